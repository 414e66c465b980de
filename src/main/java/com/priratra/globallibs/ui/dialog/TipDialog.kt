package com.priratra.globallibs.ui.dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** A question over a screen; onOK runs when the user confirms. */
object TipDialog {
    @JvmStatic
    fun show(title: String, msg: String, fragment: Fragment, onOK: () -> Unit) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context).setTitle(title).setMessage(msg)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOK() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
