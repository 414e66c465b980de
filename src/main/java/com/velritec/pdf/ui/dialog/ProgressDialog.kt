/*
 * Keeps one app-wide progress dialog whose bar creeps forward on a main-looper timer, with all
 * state held in the object's fields. show() first calls hide() to tear down any earlier dialog,
 * then builds a non-cancelable dialog, starts the self-reposting runnable and hides itself when
 * the owner is destroyed. hide() undoes all of this and resets progress to 0.
 */
package com.velritec.pdf.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.velritec.pdf.R

object ProgressDialog {
    private var progressDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())
    private var handlerTask: Runnable? = null
    /**
     * Shared by the ticker and setProgress; at 99 or more, ticking stops.
     */
    private var progress = 0
    private var observedLifecycle: Lifecycle? = null
    private var lifecycleObserver: LifecycleEventObserver? = null

    fun show(owner: LifecycleOwner, context: Context?, loadingTextId: Int = R.string.lb_processing) {
        if (context == null) return
        hide()
        val dialog = Dialog(context)
        dialog.setCancelable(false)

        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
        dialog.setContentView(dialogView)

        val textView: TextView = dialogView.findViewById<TextView>(R.id.text)!!
        textView.setText(loadingTextId)

        val progressBar: ProgressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)!!

        // Advance quickly up to 50, then slowly until 99
        handlerTask = Runnable {
            // From 0, ten ticks of +5 reach 50, then 49 ticks of +1, one second apart, reach 99,
            // after which nothing is reposted.
            if (progress < 50) {
                progress += 5
                progressBar.progress = progress
                handler.postDelayed(handlerTask!!, 1000)
            } else if (progress < 99) {
                progress += 1
                progressBar.progress = progress
                handler.postDelayed(handlerTask!!, 1000)
            }
        }

        handler.post(handlerTask!!)

        progressDialog = dialog

        // Show the dialog
        dialog.show()

        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) hide()
        }
        observedLifecycle = owner.lifecycle
        lifecycleObserver = observer
        owner.lifecycle.addObserver(observer)
    }

    fun hide() {
        // Removing the old observer keeps a later destroy of a previous owner from hiding a newer
        // dialog.
        lifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
        lifecycleObserver = null
        observedLifecycle = null
        progressDialog?.dismiss()
        handlerTask?.let {
            handler.removeCallbacks(it)
        }
        progressDialog = null
        handlerTask = null
        progress = 0
    }

    /**
     * The bar is redrawn only at the next tick, so a value of 99 or more ends ticking without
     * showing it.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
    }
}
