/*
 * Opens a DocListFragment item after a gate flow has run. Word, Excel, PowerPoint and PDF
 * extensions go through DisplayConfig.openDocFlow and then openDocument; every other extension
 * goes through viewerFlow and then openViewer. A false result from FileActions.runFuncFlow ends
 * the call without opening anything.
 */
package app.picturelist

import app.documents.DocumentRecord
import app.filetypes.FileTypes
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.MainActivity
import app.config.DisplayConfig

suspend fun DocListFragment.openFileFlow(item: DocumentRecord) {
    val fm = childFragmentManager
    val ext = item.extension

    when {
        // Office 与 PDF 类
        ext in FileTypes.wordExts
                || ext in FileTypes.excelExts
                || ext in FileTypes.pptExts
                || ext in FileTypes.pdfExts -> {
            // Once the flow passes, a null hostActivity makes the safe call skip the open
            // silently; a non-null activity that is not a MainActivity makes the cast throw.
            if (!FileActions.runFuncFlow(fm, DisplayConfig.openDocFlow)) {
                return
            }
            (hostActivity as MainActivity?)?.openDocument(item)
        }

        // 其他类型
        else -> {
            if (!FileActions.runFuncFlow(fm, DisplayConfig.viewerFlow)) {
                return
            }
            (hostActivity as MainActivity?)?.openViewer(item)
        }
    }
}
