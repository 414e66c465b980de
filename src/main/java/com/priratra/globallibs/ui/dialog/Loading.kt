package com.priratra.globallibs.ui.dialog

import android.app.Dialog
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity

/** A wait indicator over a screen while a request runs; one at a time. */
object Loading {
    private var dialog: Dialog? = null

    @JvmStatic
    fun show(activity: AppCompatActivity) {
        hide()
        if (activity.isFinishing) return
        dialog = Dialog(activity).apply {
            setCancelable(false)
            setContentView(ProgressBar(activity))
            show()
        }
    }

    @JvmStatic
    fun hide() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
