package app.picturelist;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.velritec.pdf.ui.fragment.PdfPhotoFragment;

import app.core.dispatch.TaggedHandler;
import app.permission.PermissionCallback;
import util.AppUtils;

/**
 * The PDF photo page's image button (PhotoPickClickListener 1) after the storage permission
 * request: once granted, the gallery opens for one image, which TaggedHandler.onResult puts in
 * the view model's saveEvent (the picture the titled and full-page covers draw). A refusal does
 * nothing more; PermissionHelper has already told the user.
 */
public final class PhotoPermissionCallback implements PermissionCallback {
    public final PdfPhotoFragment fragment;

    public PhotoPermissionCallback(PdfPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean granted) {
        if (!granted || !fragment.isAdded()) {
            return;
        }
        PictureSelector.create(fragment)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDirectReturnSingle(true)
                .setDefaultLanguage(2)
                .setImageEngine(AppUtils.helper)
                .isDisplayCamera(false)
                .forResult(new TaggedHandler(20, fragment));
    }
}
