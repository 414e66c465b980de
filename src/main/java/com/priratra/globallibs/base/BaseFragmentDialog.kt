package com.priratra.globallibs.base

import android.app.Activity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.priratra.globallibs.listener.IDialogListener

/** A dialog fragment shown over an activity; listener hears its answer. */
open class BaseFragmentDialog : DialogFragment() {
    var listener: IDialogListener? = null

    open fun pop(activity: Activity?) {
        val act = activity as? FragmentActivity ?: return
        if (act.isFinishing || act.supportFragmentManager.isStateSaved) return
        show(act.supportFragmentManager, javaClass.simpleName)
    }

    open fun pop(activity: Activity?, listener: IDialogListener?) {
        this.listener = listener
        pop(activity)
    }

    /** Shows the dialog; onOK runs when the user confirms. */
    fun pop(activity: Activity?, onOK: () -> Unit) = pop(activity, object : IDialogListener {
        override fun onOK() = onOK()
        override fun onCancel() {}
    })

    fun close() = dismissAllowingStateLoss()
}
