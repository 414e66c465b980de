/*
 * Handles two kinds of click on a PdfPhotoFragment, chosen by the mode given at construction. Mode
 * 0 starts a PdfPhotoOcrTask coroutine in the fragment's lifecycle scope when the fragment has an
 * activity. Any other mode resets the export status to 0 and asks PermissionHelper for the
 * permission set that matches the SDK level, passing a PhotoPermissionCallback for the result.
 */
package app.picturelist;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.pdf.events.PdfExportViewModel;
import app.permission.PermissionHelper;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoPickClickListener implements View.OnClickListener {
    public final int mode;
    public final PdfPhotoFragment fragment;

    public PhotoPickClickListener(PdfPhotoFragment pdfPhotoFragment, int i7) {
        this.mode = i7;
        this.fragment = pdfPhotoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PdfPhotoFragment pdfPhotoFragment = this.fragment;
                Intrinsics.checkNotNullParameter(pdfPhotoFragment, "this$0");
                // getActivity returns null when the fragment has no host activity; in that case
                // the click does nothing and no task starts.
                FragmentActivity activity = pdfPhotoFragment.getActivity();
                if (activity != null) {
                    // Launching in the fragment's lifecycle scope ties the coroutine to that
                    // lifecycle, so it is cancelled when the lifecycle is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pdfPhotoFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PdfPhotoOcrTask(pdfPhotoFragment, activity, null));
                }
                break;
            default:
                PdfPhotoFragment pdfPhotoFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(pdfPhotoFragment2, "this$0");
                PdfExportViewModel pdfExportViewModel = pdfPhotoFragment2.pdfCreationViewModel;
                if (pdfExportViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pdfCreationViewModel");
                    throw null;
                }
                // The export status is reset before the activity check, so it changes even when no
                // permission request follows.
                pdfExportViewModel.getExportStatus().setValue(0);
                Activity activity2 = pdfPhotoFragment2.getActivity();
                // A missing or destroyed activity skips the permission request.
                if (activity2 != null && !activity2.isDestroyed()) {
                    // The host activity must be an AppCompatActivity, otherwise this cast throws
                    // ClassCastException.
                    androidx.appcompat.app.AppCompatActivity appActivity = (androidx.appcompat.app.AppCompatActivity) activity2;
                    PhotoPermissionCallback onImagesPicked = new PhotoPermissionCallback(pdfPhotoFragment2);
                    // SDK level 33 and above uses MEDIA_IMAGE_PERMISSIONS and lower levels use
                    // LEGACY_STORAGE_PERMISSIONS; the same callback instance is passed either way.
                    if (Build.VERSION.SDK_INT >= 33) {
                        PermissionHelper.requestStoragePermission(appActivity, PermissionHelper.MEDIA_IMAGE_PERMISSIONS, onImagesPicked);
                    } else {
                        PermissionHelper.requestStoragePermission(appActivity, PermissionHelper.LEGACY_STORAGE_PERMISSIONS, onImagesPicked);
                    }
                }
                break;
        }
    }
}
