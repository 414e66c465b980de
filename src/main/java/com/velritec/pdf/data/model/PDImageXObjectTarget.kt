/*
 * Bridges a Glide bitmap load into a suspended coroutine by encoding the loaded bitmap as a JPEG
 * image in the document. Unlike the circle variant, an encoding exception is delivered to the
 * suspended caller rather than turned into null. The shared success flag alone guards the failure
 * and clear paths.
 */
package com.velritec.pdf.data.model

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

class PDImageXObjectTarget(
  private val success: Ref.BooleanRef, private val document: PDDocument, private val quality: Float,
  private val continuation: Continuation<PDImageXObject?>
) : CustomTarget<Bitmap>() {
  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    success.element = true
    // runCatching captures the encoder outcome, so the caller either receives the image or has the
    // encoder's exception thrown where it suspended.
    continuation.resumeWith(runCatching { JPEGFactory.createFromImage(document, resource, quality) })
  }

  override fun onLoadFailed(errorDrawable: Drawable?) {
    if (!success.element) {
      // Setting the shared flag on failure stops a following onLoadCleared from resuming again.
      success.element = true
      continuation.resume(null)
    }
  }

  override fun onLoadCleared(placeholder: Drawable?) {
    if (!success.element) {
      continuation.resume(null)
    }
  }
}
