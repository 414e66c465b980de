package app.picturelist;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.pdf.events.PdfExportViewModel;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;

import java.util.ArrayList;

/**
 * Receives the pictures OcrActivity hands back to the PDF photo page and appends them to the
 * pictures waiting for the PDF.
 */
public final class PhotoPickListener implements ActivityResultCallback<ActivityResult> {
    public final PdfPhotoFragment fragment;

    public PhotoPickListener(PdfPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // OcrActivity.finishWithUris answers with result code 1 and the pictures under "uris";
        // anything else (such as a cancel) adds nothing.
        if (result.getResultCode() != 1 || data == null) {
            return;
        }
        ArrayList<Uri> picked = data.getParcelableArrayListExtra("uris");
        PdfExportViewModel viewModel = fragment.pdfCreationViewModel;
        if (picked == null || picked.isEmpty() || viewModel == null) {
            return;
        }
        ArrayList<Uri> pending = new ArrayList<>();
        ArrayList<Uri> current = viewModel.getPendingImages().getValue();
        if (current != null) {
            pending.addAll(current);
        }
        pending.addAll(picked);
        viewModel.getPendingImages().setValue(pending);
        // the preview makes the PDF anew with them
        viewModel.getExportStatus().setValue(0);
    }
}
