/*
 * Moves media between content URIs, remote URLs and app-private storage: it downloads into the
 * cache or a given path, copies or reads content URIs, and writes JPEGs from base64 or bitmaps. A
 * document folder lives at storageDir/fileId, with source files in an "origins" subfolder and
 * downloaded or text results in a "results" subfolder. exportPdf and exportFiles fill these
 * folders and return a DocumentRecord built over the folder. Both export methods delete the whole
 * folder on any exception and rethrow it as CancellationException, so callers see one failure
 * type. Downloads turn the listener-based UrlDownloader into suspend calls with suspendCoroutine.
 */
package app.files

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import config.AppContext
import api.ApiClient
import app.callbacks.ResultListener
import app.documents.DocumentRecord
import app.media.files.FileInfoFactory
import app.media.files.FileUtils
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.priratra.globallibs.file.FileInfo
import util.UrlDownloader
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object MediaFiles {

    /**
     * Shared ApiClient, used only by fetchUri to submit files.
     */
    private val downloader = ApiClient.getInstance()

    /**
     * Root of the per-document folders under the app's internal files directory; getStorageFile
     * and the export methods build on it.
     */
    val storageDir: String = AppContext.context.filesDir.absolutePath + "/myfiles2"

    fun getStorageFile(fileId: String): File? =
        FileInfoFactory.getDir("$storageDir/$fileId")

    /**
     * A null or empty parentDir gives null rather than a relative "origins" directory.
     */
    fun getOriginsDir(parentDir: String?): File? =
        parentDir?.ifEmpty { null }?.let { FileInfoFactory.getDir("$it/origins") }

    /**
     * A non-empty fileName names the cache file and a null or empty one falls back to a timestamp
     * name. For example, url "h/a/b.pdf" with fileName "x" downloads to the cache path for
     * "x.pdf". The result is whatever downloadTo resumes with.
     */
    suspend fun downloadToCache(
        url: String?,
        fileName: String?
    ) = run {
        // A null url ends the call as a cancellation instead of a download error.
        if (url == null) {
            throw CancellationException()
        }

        val path = fileName?.ifEmpty { null }
            ?.let { cachePath(it, extensionOf(url)) }
            ?: newCachePath(extensionOf(url))
        downloadTo(url, path)
    }

    /**
     * Suspends until the listener reports back. The result is cast to String?, and an error
     * resumes with null, so callers test for null to detect failure, as exportFiles does.
     */
    suspend fun downloadTo(url: String?, path: String) = suspendCoroutine { continuation ->
        if (url == null) {
            // Thrown inside the suspendCoroutine block, so it leaves the call before any download
            // is started.
            throw CancellationException()
        }
        UrlDownloader.downloadFile(object : ResultListener {
            override fun onResult(result: Any?) = continuation.resume(result as String?)

            // A failed download gives null, as a download that found nothing does.
            override fun onError(error: Any?) = continuation.resume(null)
        }, File(path), url)
    }

    @JvmStatic
    fun newCachePath(extension: String ): String {
        // The name is a millisecond timestamp, so two calls in the same millisecond with the same
        // extension give the same path.
        return FileInfoFactory.getCachePath("${System.currentTimeMillis()}.$extension")
    }

    @JvmStatic
    fun cachePath(id: String, extension: String): String {
        return FileInfoFactory.getCachePath("${id}.$extension")
    }

    /**
     * A file URI is mapped through FileUtils.getShareUri and a content URI passes through
     * unchanged. Any other scheme, or a file URI with no path, throws IOException.
     */
    fun toFileUri(uri: Uri): Uri {
        return when (uri.scheme) {
            "file" -> {
                val path = uri.path ?: throw IOException()
                FileUtils.getShareUri(File(path))
            }
            "content" -> uri
            else -> throw IOException()
        }
    }

    fun fileInfoOf(path: String): FileInfo = FileInfoFactory.getFileInfo(path)

    /**
     * A file URI returns its own path with no copy. Any other URI is copied into cacheDir under
     * "<millis>-<display name without extension>", so "photo.jpg" becomes "<millis>-photo"; with
     * no display name the name part is "null".
     */
    @JvmStatic
    fun resolveUriToPath(uri: Uri): String {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path!!
        }

        val file = File(
            AppContext.context.cacheDir,
            "${System.currentTimeMillis()}-${baseDisplayName(uri)?.substringBeforeLast('.')}"
        )

        AppContext.context.contentResolver.openInputStream(uri)?.use { inputStream ->
            FileOutputStream(file).use { outputStream ->
                val buffer = ByteArray(4096)
                var bytesRead: Int
                // Reads in 4 KB chunks until read returns -1; also stores the count in bytesRead,
                // so the loop test and the write use the same value.
                while (inputStream.read(buffer).also {
                        bytesRead = it
                    } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                }
                outputStream.flush()
            }
        }

        return file.path
    }

    /**
     * A null URI or no usable display name gives null, and a name without a dot gives "". Only the
     * part after the last dot is kept, so "a.tar.gz" gives "gz".
     */
    fun getExtension(uri: Uri?): String? {
        if (uri == null) return null
        val filename = baseDisplayName(uri) ?: return null
        val lastDotIndex = filename.lastIndexOf(".")
        if (lastDotIndex == -1) {
            return ""
        }
        return filename.substring(lastDotIndex + 1)
    }

    // Display name reduced to its last path segment, so it can only name a file inside a local directory
    private fun baseDisplayName(uri: Uri): String? =
        getDisplayName(uri)?.substringAfterLast('/')?.substringAfterLast('\\')
            ?.takeIf { it != "." && it != ".." }

    /**
     * A content URI takes OpenableColumns.DISPLAY_NAME from the first row of the query. A file URI
     * uses its last path segment. Other schemes, a missing column or an empty cursor give null.
     */
    fun getDisplayName(uri: Uri): String? {
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                val cursor = AppContext.context.contentResolver.query(uri, null, null, null, null)
                cursor?.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1 && it.moveToFirst()) {
                        return it.getString(nameIndex)
                    }
                }
            }
            ContentResolver.SCHEME_FILE -> {
                return uri.lastPathSegment
            }
        }
        return null
    }


    // Extension of the last non-empty path segment, without the dot
    private fun extensionOf(url: String): String {
        // The query is dropped first so a dot inside it is not taken for the extension.
        // "h/a/b.pdf?v=1.2" gives "pdf".
        val queryStart = url.indexOf('?')
        val urlWithoutQuery = if (queryStart != -1) {
            url.substring(0, queryStart)
        } else {
            url
        }
        // Trailing slashes are skipped, so "h/doc.txt/" still gives "txt". A url with no
        // non-empty segment throws NoSuchElementException.
        val lastPathSegment = urlWithoutQuery.split('/').last {
            it.isNotEmpty()
        }
        // A segment without a dot gives "", so "h/file" yields an empty extension and names built
        // from it end in a bare dot.
        val dotIndex = lastPathSegment.lastIndexOf('.')
        val extension = if (dotIndex != -1) lastPathSegment.substring(dotIndex + 1) else ""
        return extension
    }

    /**
     * Appends "\n" after every line, so a final newline is added even when the source has none,
     * and "\r\n" endings become "\n". Any exception is printed and "" is returned, so an empty
     * file and a failed read look the same.
     */
    fun readText(uri: Uri, charsetName: String?): String {
        var `in`: InputStream? = null
        var inputReader: BufferedReader? = null
        try {
            `in` = AppContext.context.contentResolver.openInputStream(uri)
            inputReader = BufferedReader(InputStreamReader(`in`, charsetName))

            val buffer = StringBuilder()
            var line: String?
            while (inputReader.readLine().also { line = it } != null) {
                buffer.append(line).append("\n")
            }
            return buffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The reader is closed before the stream it wraps, and the stream is still closed when
            // the reader was never built.
            inputReader?.close()
            `in`?.close()
        }
        return ""
    }

    /**
     * Decodes with Base64.DEFAULT and writes the bytes unchanged to a new cache file with a "jpeg"
     * extension; nothing checks that they form a JPEG. Malformed base64 (IllegalArgumentException)
     * or a write failure gives null.
     */
    fun saveBase64Jpeg(base64: String): File? {
        try {
            val imageBytes =
                Base64.decode(base64, Base64.DEFAULT)
            val file = FileInfoFactory.newCacheFile("jpeg")
            FileOutputStream(file).use { outputFileStream ->
                outputFileStream.write(imageBytes)
            }
            return file
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Compresses at quality 100 to a timestamp-named cache path, and an IOException gives null.
     */
    fun saveBitmapJpeg(bitmap: Bitmap): File? {
        val photoFile = File(newCachePath("jpeg"))

        try {
            val outputStream = FileOutputStream(photoFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        return photoFile
    }

    /**
     * Writes the PDF to storageDir/fileId/origins/fileId.pdf and returns a record of the folder,
     * not of the PDF itself.
     */
    fun exportPdf(pdfDocument: PDDocument, fileId: String): DocumentRecord {
        var file: File? = null
        try {
            file = getStorageFile(fileId) ?: throw CancellationException()
            val originsDir = getOriginsDir(file.path) ?: throw CancellationException()
            val mainFile = File("${originsDir.path}/${fileId}.pdf")
            pdfDocument.save(
                BufferedOutputStream(FileOutputStream(mainFile))
            )
            return DocumentRecord(file)
        } catch (e: Exception) {
            // Removes the whole document folder so that a half-written export does not stay
            // behind.
            file?.let { it.deleteRecursively() }
            throw CancellationException()
        }
    }

    suspend fun exportFiles(
        fileId: String,
        fileUris: List<Uri>,
        resultUrls: List<String> = emptyList(),
        isBinaryResult: Boolean = true
    ): DocumentRecord {
        var file: File? = null
        try {
            file = getStorageFile(fileId) ?: throw CancellationException()
            val originsDir = getOriginsDir(file.path) ?: throw CancellationException()
            // Uses the same null-or-empty guard as getOriginsDir, here for the "results"
            // subfolder.
            val resultsDir = file.path.ifEmpty { null }?.let { FileInfoFactory.getDir("$it/results") } ?: throw CancellationException()

            // A single source is named "<fileId>.<ext>", and with several sources the index is
            // appended, so fileId "d" with two PDFs gives "d0.pdf" and "d1.pdf". A null extension
            // is written as "null".
            fileUris.forEachIndexed { index, uri ->
                val extension = getExtension(uri)
                copyUriToFile(
                    uri, if (fileUris.size == 1) {
                        "${originsDir.path}/${fileId}.$extension"
                    } else {
                        "${originsDir.path}/${fileId}${index}.${extension}"
                    }
                )
            }

            // With isBinaryResult each entry is a URL, downloaded to result<i>.<ext>, and a null
            // download aborts the whole export. Otherwise each entry is text, written as
            // result<i>.txt.
            resultUrls.forEachIndexed { index, resultUrl ->
                if (isBinaryResult) {
                    val extension = extensionOf(resultUrl)
                    downloadTo(resultUrl, "${resultsDir.path}/result${index}.${extension}")
                        ?: throw CancellationException()
                } else {
                    writeText(resultUrl, "${resultsDir.path}/result${index}.txt")
                }
            }

            return DocumentRecord(file)
        } catch (e: Exception) {
            e.printStackTrace()
            file?.let { it.deleteRecursively() }
            throw CancellationException()
        }
    }

    private fun writeText(
        text: String,
        outputPath: String
    ) {
        // Overwrites any file already at outputPath and encodes the text as UTF-8.
        FileOutputStream(File(outputPath)).use {
            it.write(text.toByteArray(charset = Charsets.UTF_8))
        }
    }

    /**
     * Creates missing parent directories first. If the resolver returns a null stream, nothing is
     * written and no error is raised.
     */
    fun copyUriToFile(uri: Uri, filePath: String) {
        val file = File(filePath)
        file.parentFile?.mkdirs()
        AppContext.context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use {
                val buffer = ByteArray(4 * 1024)
                var n: Int
                while (input.read(buffer).also { n = it } != -1) {
                    it.write(buffer, 0, n)
                }
                it.flush()
            }
        }
    }

    /**
     * Suspends until JsonResultCallback resumes the continuation after the shared ApiClient
     * handles the submitted FileInfo.
     */
    suspend fun fetchUri(uri: Uri) = suspendCoroutine<String?> { continuation ->
        // The upload's URL resumes the caller; a failure is reported and cancels it.
        downloader.submitFile(FileInfoFactory.getFileInfoFromUri(uri), JsonResultCallback(continuation, 0))
    }
}
