/*
 * Shows a full-screen dialog fragment and connects AppEventCallback handlers to the app's
 * Analytics event bus. pop shows it only when the activity is a FragmentActivity that is not
 * finishing and has not saved its state. onStart then stretches the window to fill the screen. For
 * each callback, events keeps the bus listener registered for it, so that listener can be
 * unregistered later.
 */
package com.priratra.globallibs.base

import analytics.Analytics
import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.events.LogoutListener
import com.priratra.globallibs.event.AppEventCallback
import com.priratra.globallibs.event.EventMessage
import com.priratra.globallibs.listener.IDialogListener

/** A dialog fragment that fills the screen; listener hears its answer. */
open class BaseFullFragmentDialog : DialogFragment() {
    var listener: IDialogListener? = null

    open fun pop(activity: Activity) {
        val act = activity as? FragmentActivity ?: return
        if (act.isFinishing || act.supportFragmentManager.isStateSaved) return
        show(act.supportFragmentManager, javaClass.simpleName)
    }

    open fun pop(activity: Activity, listener: IDialogListener?) {
        this.listener = listener
        pop(activity)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun close() = dismissAllowingStateLoss()

    private val events = mutableMapOf<AppEventCallback, Pair<Int, LogoutListener>>()

    /** Hears code's events on the app's bus (Analytics) until removed. */
    fun addListener(code: Int, callback: AppEventCallback) {
        // When the bus payload is an android.os.Message, its obj goes into the EventMessage; any
        // other payload gives null.
        val listener = LogoutListener { event -> callback.handleMessage(EventMessage(code, (event.payload as? android.os.Message)?.obj)) }
        // Adding a callback again first unregisters its earlier listener, so each callback has at
        // most one listener on the bus.
        events.remove(callback)?.let { Analytics.getInstance().unregister(it.second) }
        events[callback] = code to listener
        Analytics.getInstance().addListener(code, listener)
    }

    fun removeListener(code: Int, callback: AppEventCallback) {
        events.remove(callback)?.let { Analytics.getInstance().unregister(it.second) }
    }
}
