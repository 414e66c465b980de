/*
 * Collects URIs for the pictures held by owner, taking each picture's result URI over its source
 * and swapping in a newly saved JPEG file URI only when a rotation has to be applied; positions in
 * the returned list line up with owner.pictures.
 */
package app.pdf.events

import android.graphics.BitmapFactory
import android.net.Uri
import app.files.MediaFiles
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.velritec.pdf.data.bean.PictureBean
import config.AppContext
import kotlinx.coroutines.CoroutineScope
import logging.Logger2
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation

/**
 * Builds one URI per entry of owner.pictures, in the same order: a rotated JPEG copy when rotation
 * is non-zero, otherwise the existing URI. Runs as a coroutine block or through run().
 */
class RotatePicturesContinuation @JvmOverloads constructor(
    val owner: PictureListViewModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> ArrayList<Uri> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<Uri> = run()

    fun run(): ArrayList<Uri> {
        val arrayList = ArrayList<Uri>()
        for (item in owner.pictures) {
            val bean = item as PictureBean
            // Taking the angle modulo 360 means a full turn, such as 360 or 720, writes no copy,
            // while 450 rotates by 90.
            val rotation = bean.rotation % 360
            val inputUri = bean.resultUri ?: bean.uri
            // Any failure keeps the unrotated picture.
            try {
                if (rotation != 0) {
                    val inputStream = AppContext.context.contentResolver.openInputStream(inputUri)
                    val inputBitmap = BitmapFactory.decodeStream(inputStream)
                    try {
                        inputStream?.close()
                    } catch (closeError: IOException) {
                        Logger2.logException(closeError)
                    }
                    // An undecodable stream gives a null bitmap, so the !! throws and the catch
                    // below keeps the input URI.
                    val output = TransformationUtils.rotateImage(inputBitmap!!, rotation)
                    // A failed save likewise throws, so the catch below falls back to the input
                    // URI.
                    val file = MediaFiles.saveBitmapJpeg(output) ?: throw CancellationException()
                    arrayList.add(Uri.fromFile(file))
                } else {
                    arrayList.add(inputUri)
                }
            } catch (rotateError: Exception) {
                arrayList.add(inputUri)
            }
        }
        return arrayList
    }
}
