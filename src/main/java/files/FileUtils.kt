package files

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import app.media.files.FileInfoFactory
import config.AppContext
import java.io.File

/**
 * Files of the OCR module's picture steps: sample pictures copied out of the raw resources, pictures
 * written from base64 data, and pictures read into data URLs for the scan bridge.
 */
object FileUtils {
    /** Copies the raw resource into the cache under name. */
    @JvmStatic
    fun createTempFile(rawRes: Int, name: String): File {
        val file = File(FileInfoFactory.getCachePath(name))
        AppContext.context.resources.openRawResource(rawRes).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }

    /** Writes base64 data (a data URL or bare) as a new file with the extension, in dir or the cache. */
    @JvmStatic
    fun createJpeg(data: String, ext: String, dir: File?): File? {
        val bytes = Base64.decode(data.substringAfter("base64,"), Base64.DEFAULT)
        if (bytes.isEmpty()) return null
        val file = if (dir == null) FileInfoFactory.newCacheFile(ext) else File(dir, "${System.currentTimeMillis()}.$ext")
        file.writeBytes(bytes)
        return file
    }

    /** The picture's bytes as a data URL. */
    @JvmStatic
    fun toDataUrl(uri: Uri): String {
        val resolver = AppContext.context.contentResolver
        val bytes = resolver.openInputStream(uri)!!.use { it.readBytes() }
        val mime = resolver.getType(uri) ?: "image/jpeg"
        return "data:$mime;base64," + Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /** The picture turned by degrees (clockwise), as a new JPEG in the cache; null when it can't be read. */
    @JvmStatic
    fun rotate(uri: Uri, degrees: Float): File? {
        val bitmap = AppContext.context.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) } ?: return null
        val turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
        val file = FileInfoFactory.newCacheFile("jpg")
        file.outputStream().use { turned.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return file
    }
}
