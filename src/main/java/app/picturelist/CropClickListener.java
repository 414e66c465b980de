/*
 * Handles the crop screen's buttons, one listener instance per button, with the kind picking the
 * action at construction. The rotate and full-image actions work on the bitmap held by the
 * fragment's crop view. The save action reads the view's corner points, crops the bitmap, writes
 * it to a cache file and passes that file's uri to the shared picture list view model. After
 * saving, a list of exactly one picture starts a coroutine in the view's lifecycle scope, while a
 * longer list goes back. Failures in the rotate, full-image and save actions are logged rather
 * than thrown.
 */
package app.picturelist;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import app.files.FileExporter;
import app.files.MediaFiles;
import logging.Logger2;
import app.pdf.events.PictureListViewModel;
import app.pdfmerge.PdfMergeBinding;
import kotlin.jvm.internal.Intrinsics;
import com.velritec.pdf.ui.fragment.CropFragment;
import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Kind 0 goes back, 1 rotates the image a quarter turn counterclockwise, 2 rotates it clockwise,
 * and 3 selects the full image on the crop view. Any other kind saves the cropped image as a JPEG and hands it to
 * the picture list.
 */
public final class CropClickListener implements View.OnClickListener {

        /**
         * Selects the action in onClick; every value above 3 reaches the save branch.
         */
        public final int kind;
        public final CropFragment fragment;

        public CropClickListener(CropFragment cropFragment, int i) {
                this.kind = i;
                this.fragment = cropFragment;
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
                int i = this.kind;
                CropFragment cropFragment = this.fragment;
                switch (i) {
                        case 0:
                                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                                // Goes through the activity's back handling, as a system back
                                // press would; requireActivity throws if the fragment is not
                                // attached.
                                cropFragment.requireActivity().onBackPressed();
                                break;
                        case 1:
                                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                                try {
                                        PdfMergeBinding pdfMergeBinding = cropFragment.binding;
                                        Intrinsics.checkNotNull(pdfMergeBinding);
                                        Bitmap bitmap = ((CropImageView) pdfMergeBinding.cropImageView).getBitmap();
                                        Matrix matrix = new Matrix();
                                        // Android's y axis points down, so a negative angle turns
                                        // the picture counterclockwise.
                                        matrix.postRotate(-90.0f);
                                        // The whole source is used with filtering on, and
                                        // createBitmap sizes the result for the turn: a 400x300
                                        // bitmap comes back 300x400. A null bitmap from the view
                                        // makes getWidth throw, which the catch below logs.
                                        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                        // The rotated bitmap becomes the new crop source, so taps
                                        // compound: two taps on the same button turn the image
                                        // half a turn.
                                        PdfMergeBinding pdfMergeBinding2 = cropFragment.binding;
                                        Intrinsics.checkNotNull(pdfMergeBinding2);
                                        ((CropImageView) pdfMergeBinding2.cropImageView).setImageToCrop(createBitmap);
                                        break;
                                } catch (Exception e) {
                                        // Any failure, the null bitmap case included, is only
                                        // logged and the view keeps its current image.
                                        Logger2.logError(e.getMessage());
                                        break;
                                }
                        case 2:
                                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                                try {
                                        PdfMergeBinding pdfMergeBinding3 = cropFragment.binding;
                                        Intrinsics.checkNotNull(pdfMergeBinding3);
                                        Bitmap bitmap2 = ((CropImageView) pdfMergeBinding3.cropImageView).getBitmap();
                                        Matrix matrix2 = new Matrix();
                                        // A positive angle turns the picture clockwise; otherwise
                                        // this matches the branch above.
                                        matrix2.postRotate(90.0f);
                                        Bitmap createBitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix2, true);
                                        PdfMergeBinding pdfMergeBinding4 = cropFragment.binding;
                                        Intrinsics.checkNotNull(pdfMergeBinding4);
                                        ((CropImageView) pdfMergeBinding4.cropImageView).setImageToCrop(createBitmap2);
                                        break;
                                } catch (Exception e) {
                                        Logger2.logError(e.getMessage());
                                        break;
                                }
                        case 3:
                                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                                try {
                                        // The crop view is asked to select the whole bitmap;
                                        // errors are logged like the other actions.
                                        PdfMergeBinding pdfMergeBinding5 = cropFragment.binding;
                                        Intrinsics.checkNotNull(pdfMergeBinding5);
                                        ((CropImageView) pdfMergeBinding5.cropImageView).setFullImgCrop();
                                        break;
                                } catch (Exception e) {
                                        Logger2.logError(e.getMessage());
                                        break;
                                }
                        default:
                                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                                try {
                                        MediaFiles mediaFiles = MediaFiles.INSTANCE;
                                        // The output path comes from MediaFiles.newCachePath with
                                        // a jpeg extension; opening the stream below creates the
                                        // file or truncates an existing one.
                                        String newCachePath = MediaFiles.INSTANCE.newCachePath("jpeg");
                                        File file = new File(newCachePath);
                                        PdfMergeBinding pdfMergeBinding6 = cropFragment.binding;
                                        Intrinsics.checkNotNull(pdfMergeBinding6);
                                        CropImageView cropImageView = (CropImageView) pdfMergeBinding6.cropImageView;
                                        // These are the corner points as they stand on the view;
                                        // they are checked before any crop is made.
                                        Point[] pointArr = cropImageView.getCropPoints();
                                        Bitmap cropped = null;
                                        // A crop is taken only when checkPoints accepts the view's corner
                                        // points and the view has a bitmap.
                                        if (CropImageView.checkPoints(pointArr)) {
                                                Bitmap source = cropImageView.getBitmap();
                                                if (source != null) {
                                                        cropped = SmartCropper.crop(source, pointArr);
                                                }
                                        }
                                        // When no crop was made nothing is written or passed on;
                                        // break leaves the switch without any navigation.
                                        if (cropped == null) {
                                                Logger2.logError("Crop points rejected or no bitmap to crop");
                                                break;
                                        }
                                        // try-with-resources closes the stream even when compress
                                        // or flush throws; quality 100 is the top JPEG quality,
                                        // and an IOException from here is caught below with a
                                        // toast.
                                        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                                cropped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                                fileOutputStream.flush();
                                        }
                                        PictureListViewModel pictureListViewModel = cropFragment.ocrViewModel;
                                        if (pictureListViewModel == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                                                throw null;
                                        }
                                        // A file uri for the file just written is what the view
                                        // model receives.
                                        Uri fromFile = Uri.fromFile(file);
                                        Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(...)");
                                        // The file must be fully written before this call, since
                                        // the view model gets only its uri.
                                        pictureListViewModel.replacePicture(fromFile);
                                        PictureListViewModel pictureListViewModel2 = cropFragment.ocrViewModel;
                                        if (pictureListViewModel2 == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("ocrViewModel");
                                                throw null;
                                        }
                                        // With exactly one picture the coroutine below handles the
                                        // next step and DELETE_PAGE runs when it completes; with
                                        // two or more the screen goes back.
                                        if (pictureListViewModel2.pictures.size() == 1) {
                                                LifecycleOwner viewLifecycleOwner = cropFragment.getViewLifecycleOwner();
                                                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                                                // The job lives in the view lifecycle scope, so it
                                                // is cancelled when the fragment's view is
                                                // destroyed, and the completion callback still runs
                                                // then.
                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OcrResultDelivery(cropFragment, null)).invokeOnCompletion((kotlin.jvm.functions.Function1) ItemBindingCallback.DELETE_PAGE);
                                                break;
                                        } else {
                                                cropFragment.requireActivity().onBackPressed();
                                                break;
                                        }
                                } catch (IOException e) {
                                        // I/O failures also show a toast through the shared
                                        // notifier; this narrower catch must stay above the
                                        // general one, as Java rejects a narrower catch after a
                                        // broader one.
                                        Logger2.logError(e.getMessage());
                                        FileExporter.notifier.showToast(2131820946);
                                        break;
                                } catch (Exception e) {
                                        // Other failures, such as an unset ocrViewModel, which
                                        // throws UninitializedPropertyAccessException, are only
                                        // logged.
                                        Logger2.logError(e.getMessage());
                                        break;
                                }
                }
        }
}
