package app.pdf.task;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.velritec.pdf.R;
import com.velritec.pdf.ui.activity.PdfCreationActivity;

// The image-to-PDF wizard's buttons: 0 to 4 are the picture sources (album, camera, document,
// scan, merge), 5 steps back and 6 steps forward through layout, cover, photos, preview, share.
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
            default:
                // Every source adds pictures to the pending list through the system picker.
                activity.pickImages();
        }
    }
}
