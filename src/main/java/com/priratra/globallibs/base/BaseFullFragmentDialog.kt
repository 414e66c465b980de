package com.priratra.globallibs.base

import android.app.Activity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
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
}
