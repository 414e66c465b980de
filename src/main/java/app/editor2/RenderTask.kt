/*
 * Runs one UI job chosen by kind, either saving the editor document through a temp-file download
 * or rendering a PDF page thumbnail. Kind 8 renders the bitmap and posts a kind 9 RenderTask to
 * the holder's view, so the fallback branch then applies it on the UI thread.
 */
package app.editor2

import app.editor.SaveResultTask
import android.graphics.Bitmap
import com.priratra.globallibs.business.OfficeEditorMgr
import app.server.TaskClient
import app.editor.ProgressTask
import app.pdf.task.TempDownloadCallback
import logging.Logger2
import util.UrlDownloader
import app.media.files.FileInfoFactory
import app.pdf.preview.PdfPageAdapter
import app.pdf.preview.SelectablePageHolder

/**
 * Runnable that acts on target with payload and arg according to kind: 0 saves the editor file, 1
 * to 3 deliver results, 4 and 5 forward channel events, 6 and 7 forward camera callbacks, 8
 * renders a page thumbnail, and any other kind shows a bitmap in a page holder.
 * Kinds 1 to 7 are library callbacks, kept in RenderTaskLibraryParts.kt.
 */
class RenderTask(
    val target: Any?,
    val payload: Any?,
    val arg: Int,
    val kind: Int
) : Runnable {

    /**
     * Same as the primary constructor with arg and payload swapped; the kind 8 branch uses this
     * order.
     */
    constructor(target: Any?, arg: Int, payload: Any?, kind: Int) : this(target, payload, arg, kind)

    override fun run() {
        when (kind){
            0->{
                val t = target as EditorJsBridge
                // Only arg 1 requests quitting after the save.
                var quit = if(arg==1){true}else{false}
                val editor = t.editor;
                editor.ready = true;
                TaskClient.getInstance()
                val doc_path = editor.docPath;
                val result = payload as String?;
                // Result may be null, since the cast is nullable.
                TaskClient.noteSaved(doc_path, result)
                Logger2.debug("saveFile, isquit=${quit}")
                val fileName = editor.fileName
                run {
                    OfficeEditorMgr.getInstance()
                }
                val layoutHelper = editor.layoutHelper
                val action = SaveResultTask(editor, quit, result, 2)
                // The save-result action runs through this progress task, which the temp download
                // callback below receives.
                val progress = ProgressTask(editor.activity, 2131821402, action, 2)
                val scope = UrlDownloader.httpClient
                val file = FileInfoFactory.tempFile("tmp")
                UrlDownloader.downloadFile(TempDownloadCallback(progress, file, fileName), file, result)
            }

            8 -> {
                var picture = target as PdfPageAdapter
                var view2 = payload as SelectablePageHolder
                val renderer = picture.documentHelper
                val result: Bitmap?
                if (renderer != null) {
                    // Arg is the page index, rendered at the adapter's current scale.
                    result = renderer.renderImage(arg, picture.scale)
                } else {
                    result = null
                }
                // A null result is still posted, so the holder's image is cleared.
                view2.itemView.post(RenderTask(view2, arg, result, 9))
            }

            else -> {
                val holder = target as SelectablePageHolder
                // Holders are reused while rendering runs: a bitmap for page 3 is dropped if the
                // holder now shows page 7.
                if (holder.layoutPosition == arg) {
                    holder.thumbnail.setImageBitmap(payload as Bitmap?)
                }
            }
        }
    }
}
