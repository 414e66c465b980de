/*
 * Reads image dimensions without decoding pixels, either from a content Uri or from a file path,
 * and loads a full bitmap through Glide as a suspending call. The Uri variant returns null when
 * the stream cannot be opened or opening it throws an IOException. The path variant always returns
 * its options object.
 */
package com.velritec.pdf.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.priratra.globallibs.AppInfo

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ImageUtil {

    fun getOption(uri: Uri): BitmapFactory.Options? {
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true // 只获取图片尺寸
            }
            AppInfo.appContext.contentResolver.openInputStream(uri).use { inputStream ->
                if (inputStream != null) {
                    BitmapFactory.decodeStream(inputStream, null, options)
                    // This return leaves getOption itself because use is inline, so the options
                    // come back with the decoded bounds filled and the stream already closed.
                    return options
                }
            }
            null // 如果输入流为 null，则返回 null
        } catch (e: IOException) {
            // 处理文件读取错误，例如文件不存在、无法访问等
            null // 返回 null 表示失败
        }
    }

    fun getOption(path: String): BitmapFactory.Options {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return options
    }

    /**
     * Suspends until Glide delivers the bitmap, fails the load, or clears the target. Returns null
     * if the load fails or the target is cleared before any resource arrives.
     */
    suspend fun getBitmap(uri: Uri?): Bitmap? {
        return suspendCoroutine {
            // Guards the continuation, because resuming it twice throws. Glide may still call
            // onLoadCleared after a ready or failed result, and only the first of these callbacks
            // may resume.
            var isResourceReadyCalled = false
            // The request is bound to the application context and started inside a non-cancellable
            // suspendCoroutine, so cancelling the calling coroutine does not stop the load.
            Glide.with(AppInfo.appContext)
                .asBitmap()
                .load(uri)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        isResourceReadyCalled = true
                        it.resume(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        if (!isResourceReadyCalled) {
                            isResourceReadyCalled = true
                            it.resume(null)
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        if (!isResourceReadyCalled) {
                            isResourceReadyCalled = true
                            it.resume(null)
                        }
                    }
                })
        }
    }
}
