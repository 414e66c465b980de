package app.pdf.task

import android.content.Intent
import app.config.DisplayConfig
import app.pdf.files.FileActions
import com.velritec.pdf.ui.activity.OcrActivity
import com.velritec.pdf.ui.fragment.PdfPhotoFragment

/** The photo page's camera: OcrActivity type 4, behind the same gate as the picture list's camera (OcrLauncher). */
suspend fun openPdfCamera(page: PdfPhotoFragment) {
    if (FileActions.runFuncFlow(page.childFragmentManager, DisplayConfig.funcFlow)) {
        page.pickImageLauncher.launch(Intent(page.requireContext(), OcrActivity::class.java).putExtra("type", 4))
    }
}
