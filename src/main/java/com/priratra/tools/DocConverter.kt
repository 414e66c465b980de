package com.priratra.tools

import app.files.MediaFiles
import com.priratra.globallibs.business.AccountFlowHandler
import app.pdf.files.FileActions
import app.pdf.files.OcrResultCallback
import app.server.TaskClient
import com.priratra.globallibs.file.FileInfo
import com.priratra.globallibs.listener.IExecListener
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Document conversions through the backend's tasks: the source is uploaded, converted there and the
 * result downloaded to the given path; the listener gets the output path, or the failure.
 */
object DocConverter {
    /** PDF to ext (docx, xlsx, pptx, txt ...) into out; pwd opens a protected PDF. */
    @JvmStatic
    fun pdf2doc(info: FileInfo, ext: String, out: String, pwd: String, l: IExecListener<Any>) = convert(info, ext, out, pwd, l)

    /** An office or text document to PDF into out. */
    @JvmStatic
    fun doc2pdf(info: FileInfo, out: String, l: IExecListener<Any>) = convert(info, "pdf", out, "", l)

    /** Each page as a picture into outDir (page-1.jpg ...); outtype 2 is the finer resolution; pwd opens a protected PDF. */
    @JvmStatic
    fun doc2img(info: FileInfo, outDir: String, pwd: String, outtype: Int, l: IExecListener<Any>) = run(l) {
        val urls = FileActions.submitConvert(upload(info), info.fileExt, outtype, pwd)
        urls.forEachIndexed { i, url -> MediaFiles.downloadTo(url, File(outDir, "page-${i + 1}.jpg").path) ?: error("download failed") }
        outDir
    }

    private fun convert(info: FileInfo, ext: String, out: String, pwd: String, l: IExecListener<Any>) = run(l) {
        val url = upload(info)
        val result = suspendCoroutine<String> { cont ->
            val params = hashMapOf<String, Any>("url" to url, "from" to info.fileExt, "to" to ext, "password" to pwd)
            TaskClient.getInstance().requestTask(if (ext == "pdf") "oo_doc2pdf" else "oo_convert", params, AccountFlowHandler(3, OcrResultCallback(cont, 0)))
        }
        MediaFiles.downloadTo(result, out) ?: error("download failed")
    }

    private suspend fun upload(info: FileInfo): String = MediaFiles.fetchUri(info.fileUri) ?: error("upload failed")

    private fun run(l: IExecListener<Any>, job: suspend () -> String) {
        MainScope().launch {
            val result = try { withContext(Dispatchers.Main) { job() } } catch (e: Throwable) { l.onFailure(e.message); return@launch }
            l.onSuccess(result)
        }
    }
}
