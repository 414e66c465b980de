/*
 * Crop and rotate editor for the single picture held in OcrLibs.currentPicData, which the caller
 * must set before launching it. It registers itself in OcrLibs.piceditActivity while it is alive.
 * Rotation runs on a background thread behind a loading indicator, and the result is put back into
 * the crop view on the UI thread. Cropping stores the cropped bitmap back into currentPicData,
 * then either reports to the picture list or ends the capture task.
 */
package com.priratra.ocr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.priratra.globallibs.AppUtil;
import base.BaseActivity;
import com.priratra.ocr.gallery.BitmapUtils;

import me.pqpo.smartcropperlib.view.CropImageView;

public class PicEditActivity extends BaseActivity {
    View btn_cropreset;
    Button btn_crop;
    View btn_rotate_left;
    View btn_rotate_right;
    Button btn_back;
    CropImageView smartCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_edit);
        // A static reference, cleared in onDestroy only if it still points at this instance, so a
        // newer editor is never unregistered by an older one.
        OcrLibs.piceditActivity = this;
        smartCropView = findViewById(R.id.smart_iv_crop);
        // If the shared picture has no bitmap, the crop view stays empty.
        loadImg();
        btn_crop = findViewById(R.id.button_crop);
        btn_back = findViewById(R.id.button_back);

        btn_rotate_left = findViewById(R.id.button_rotate_left);
        btn_rotate_right = findViewById(R.id.button_rotate_right);
        btn_cropreset = findViewById(R.id.button_rotate_cropreset);

        btn_rotate_left.setOnClickListener(view -> {
            setRotation(-90);
        });
        btn_rotate_right.setOnClickListener(view -> {
            setRotation(90);

        });
        btn_crop.setOnClickListener(view -> {
            setCrop();
        });
        btn_back.setOnClickListener(view -> {
            // Leaving through this button discards every captured picture, not only the one being
            // edited.
            OcrLibs.clearPics();
            finish();
        });
        btn_cropreset.setOnClickListener(view -> {
            smartCropView.setFullImgCrop();
        });

    }

    @Override
    protected void onDestroy() {
        if (OcrLibs.piceditActivity == this) {
            OcrLibs.piceditActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OcrLibs.clearPics();
    }

    void loadImg() {
        Bitmap bmp = OcrLibs.currentPicData.picbmp;
        if (bmp != null) {
            smartCropView.setImageToCrop(bmp);
        }
    }

    void setRotation(int rotation) {

        showLoading();
        // Each tap rotates the bitmap currently shown, so two right taps give a 180 degree turn.
        AppUtil.newThread(() -> {
            Bitmap rotaionbmp = BitmapUtils.rotate(smartCropView.getBitmap(), rotation);
            runUI(() -> {
                smartCropView.setImageToCrop(rotaionbmp);
                hideLoading();
            });
        });
    }

    void setCrop() {

        // crop may return null; the picture then stays unchanged, but the flow below still runs
        // and reports issuccess as false.
        Bitmap result = smartCropView.crop();
        if (result != null) {

            OcrLibs.currentPicData.updateBmp(result);
        }
        // With several pictures, return to the list; with a single one, finish capturing directly
        if (OcrLibs.getList().size() > 1) {
            // The issuccess flag is read by PicListActivity.ResultContract.parseResult to decide
            // whether to refresh that picture.
            setResult(Activity.RESULT_OK, new Intent().putExtra("issuccess", result != null));
            finish();
        } else {
            OcrLibs.finishCaptureTask();
        }

    }

}
