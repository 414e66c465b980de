/*
 * Bridges a Glide bitmap load into a suspended coroutine. The loaded bitmap is encoded as a JPEG
 * image in the given PDF document, and the continuation resumes with that image. It resumes with
 * null when encoding fails, when loading fails, or when the load is cleared first. The shared
 * success flag and the failed field stop the failure and clear callbacks from resuming a second
 * time.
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

class CirclePDImageXObjectTarget(
  private val success: Ref.BooleanRef, private val document: PDDocument, private val quality: Float,
  private val continuation: Continuation<PDImageXObject?>
) : CustomTarget<Bitmap>() {
  /**
   * Set once a load failure has resumed the continuation, so a later clear does not resume it
   * again.
   */
  private var failed = false

  override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
    // Marked before encoding, so later clear callbacks skip resuming even if encoding then fails.
    success.element = true
    val image = try {
      // Any exception from the encoder becomes a null result instead of reaching Glide.
      JPEGFactory.createFromImage(document, resource, quality)
    } catch (e: Exception) {
      null
    }
    continuation.resume(image)
  }

  override fun onLoadFailed(errorDrawable: Drawable?) {
    if (!success.element && !failed) {
      failed = true
      continuation.resume(null)
    }
  }

  override fun onLoadCleared(placeholder: Drawable?) {
    if (!success.element && !failed) {
      continuation.resume(null)
    }
  }
}
