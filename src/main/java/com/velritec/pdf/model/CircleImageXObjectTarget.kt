package com.velritec.pdf.model

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class CircleImageXObjectTarget(
    private val success: Ref.BooleanRef,
    private val document: PDDocument,
    private val quality: Float,
    private val continuation: Continuation<PDImageXObject?>
) : CustomTarget<Bitmap>() {
    private var failed = false

    /**
     * Flag is set before resuming, so a later onLoadCleared cannot resume the continuation a
     * second time.
     */
    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
        success.element = true
        val image = JPEGFactory.createFromImage(document, bitmap, quality)
        continuation.resume(image)
    }

    /**
     * A failed load resumes with null once, so the waiting coroutine is never left suspended.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (!success.element && !failed) {
            failed = true
            continuation.resume(null)
        }
    }

    /**
     * Resumes with null only when cleared before any bitmap arrived or any load failed, so the
     * waiting coroutine is never left suspended.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if (!success.element && !failed) {
            continuation.resume(null)
        }
    }
}
