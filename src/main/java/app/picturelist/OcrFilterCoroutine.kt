package app.picturelist

import app.files.FileExporter
import com.velritec.pdf.R
import com.velritec.pdf.ui.fragment.PictureListFragmentV2

private suspend fun PictureListFragmentV2.ocrFilterCoroutine() {
    FileExporter.showConfirmDialog(childFragmentManager, getString(R.string.delete_photo_backend))
    // Keep only unselected pictures; the selected ones are removed.
    val backend = ocrViewModel.pictures.filter { !it.isSelected }
    // If every picture was selected, nothing remains, so hand off to navController rather than
    // store an empty list.
    if (backend.isEmpty()) {
        navController.h()
        return
    }
    ocrViewModel.setPictures(backend)
}
