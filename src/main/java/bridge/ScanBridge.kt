package bridge

import android.net.Uri
import app.files.MediaFiles
import app.pdf.files.FileActions
import contracts.QuarkScanCallback
import files.FileUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Named scan jobs of the OCR module. "quark_scan" enhances the picture given as "dataUrl" (crop to
 * the page, levels, sharpen) through the backend's enhancement task, as the app's picture list does,
 * and answers the enhanced JPEG as base64.
 */
class ScanBridge private constructor() {
    private val scope = MainScope()

    fun call(name: String, params: Map<String, String?>, callback: QuarkScanCallback) {
        scope.launch {
            try {
                if (name != "quark_scan") throw IllegalArgumentException("unknown scan job $name")
                val file = FileUtils.createJpeg(params["dataUrl"]!!, "jpg", null)!!
                val url = MediaFiles.fetchUri(Uri.fromFile(file))
                callback.onResult(FileActions.enhanceImage(url!!))
            } catch (e: Exception) {
                callback.onError(e)
            }
        }
    }

    companion object {
        private val instance = ScanBridge()

        @JvmStatic
        fun getInstance() = instance
    }
}
