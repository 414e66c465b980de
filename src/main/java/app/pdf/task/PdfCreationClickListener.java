package app.pdf.task;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.activity.OcrActivity;
import com.velritec.pdf.ui.activity.PdfCreationActivity;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;

import app.picturelist.PhotoPickClickListener;

// The image-to-PDF wizard's buttons: 0 to 4 are the picture sources (album, camera, document,
// scan, merge), 5 steps back and 6 steps forward through layout, cover, photos, preview, share.
// The sources show on the photos step; camera and scan open OcrActivity from that page, whose
// launcher adds the pictures OcrActivity hands back (type 4 returns the photos taken, type 3 the
// scanned pictures after their list).
public final class PdfCreationClickListener implements View.OnClickListener {
    public final PdfCreationActivity activity;
    public final int kind;

    public PdfCreationClickListener(PdfCreationActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 5:
                activity.onBackPressed();
                return;
            case 6: {
                NavController navController = activity.navController;
                NavDestination current = navController.getCurrentDestination();
                int id = current == null ? 0 : current.getId();
                if (id == R.id.pdf_layout_fragment) {
                    navController.navigate(R.id.action_to_cover);
                } else if (id == R.id.pdf_cover_fragment) {
                    navController.navigate(R.id.action_to_photo);
                } else if (id == R.id.pdf_photo_fragment) {
                    navController.navigate(R.id.action_to_preview);
                } else if (id == R.id.pdf_preview_fragment) {
                    navController.navigate(R.id.pdf_share_fragment);
                }
                return;
            }
            case 1: {
                PdfPhotoFragment page = photoPage();
                if (page != null) {
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(page), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> PdfCameraTaskKt.openPdfCamera(page, continuation));
                }
                return;
            }
            case 2:
                activity.pickDocuments();
                return;
            case 3: {
                PdfPhotoFragment page = photoPage();
                if (page != null) {
                    new PhotoPickClickListener(page, 0).onClick(view);
                }
                return;
            }
            default:
                // The album (and merge) add pictures to the pending list through the system picker.
                activity.pickImages();
        }
    }

    private PdfPhotoFragment photoPage() {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.pdf_creation_nav_host);
        Fragment page = host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
        return page instanceof PdfPhotoFragment ? (PdfPhotoFragment) page : null;
    }
}
