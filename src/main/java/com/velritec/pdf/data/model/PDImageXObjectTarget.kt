package com.velritec.pdf.data.model

import O.e_2
import T2.b_2
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import c5.c_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

class PDImageXObjectTarget(
  private val success: Ref.BooleanRef, private val document: c_2, private val quality: Float,
  private val continuation: Continuation<q5.b_2?>
) : b_2<Bitmap>() {
  override fun onResourceReady(resource: Bitmap, transition: U2.c_2<in Bitmap>?) {
    // Flagged first so onLoadCleared, which may still follow, does not resume the continuation
    // again and throw.
    success.element = true
    continuation.resume(e_2.g(document, resource, quality))
  }

  override fun onLoadCleared(placeholder: Drawable?) {
    // Null signals that the load ended without a bitmap.
    if (!success.element) {
      continuation.resume(null)
    }
  }
}
