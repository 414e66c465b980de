/*
 * Runs a full-screen back-camera screen that captures photos or picks one from the album for OCR.
 * Each accepted image goes into the shared picture list held by OcrLibs, after a pixel-count
 * check. Camera setup is asynchronous: initCamera waits for the CameraX provider, then bindPreview
 * attaches preview and capture to this activity's lifecycle. A hidden mode switch decides the
 * path. When checked, photos accumulate and a thumbnail with a count is shown. When unchecked,
 * each new photo replaces the list and the user goes straight to the list or edit screen.
 * isCapturing stops a second shutter press while a capture is still pending.
 */
package com.priratra.ocr;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.priratra.globallibs.AppUtil;
import base.BaseActivity;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.file.ImageUtil;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.dialog.Tips;
import com.priratra.ocr.model.PicModel;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class CaptureActivity extends BaseActivity {
    Button btn_capture;
    Button btn_selectpic;
    Button btn_back;
    PreviewView previewView;
    /**
     * Resolved on the main executor in initCamera; mImageCapture stays null until it completes.
     */
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    ImageCapture mImageCapture;      // 执行拍照的对象
    Camera cameraInstance;           // 获取和控制相机操作的摄像头
    Preview preview;                 // 视频对象
    SwitchCompat switch_mode;        // 拍摄模式
    ImageView imagepreview;          // 最新拍摄的图片
    TextView textpiccounter;         // 图片计数
    TextView textviewarrow;          // 箭头
    /**
     * Last accepted captured image; shown as the thumbnail by updatePicPreview.
     */
    Uri fileUri;
    /**
     * Set by showLoading and cleared by hideLoading around each takePicture call.
     */
    boolean isCapturing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_capture);
        // Static reference so OcrLibs.finishCaptureTask can close this screen. Cleared in
        // onDestroy.
        OcrLibs.captureActivity = this;

        previewView = findViewById(R.id.previewView);
        btn_capture = findViewById(R.id.button_camera_capture);
        btn_back = findViewById(R.id.button_camera_back);
        btn_selectpic = findViewById(R.id.button_camera_selectpic);
        switch_mode = findViewById(R.id.switch1);
        imagepreview = findViewById(R.id.imagepreview);
        textpiccounter = findViewById(R.id.textpiccounter);
        textviewarrow = findViewById(R.id.textViewArrow);

        // The switch is hidden, but its checked state still decides the batch or single-photo path
        // in takeFilePhoto, handleAdded and updatePicPreview.
        switch_mode.setVisibility(View.GONE);
        // Leaving batch mode discards what was collected and hides the thumbnail and counter.
        switch_mode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                hidePreview();
                OcrLibs.clearPics();
            }
        });

        btn_back.setOnClickListener(v -> {
            finish();
        });

        // 响应拍照按钮
        btn_capture.setOnClickListener(view -> takeFilePhoto());
        btn_selectpic.setOnClickListener(view -> selectimage());
        // With one picture this opens the editor, with several the list (see
        // OcrLibs.jump2piclist).
        imagepreview.setOnClickListener(view -> OcrLibs.jump2piclist(this));
        // Binding finishes later on the main thread, so capture presses before then are ignored by
        // the null check in takeFilePhoto.
        initCamera();
        hidePreview();
        hideLoading();
        isCapturing = false;
    }

    void initCamera() {
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);  // 构造获取相机服务
        // The listener runs on the main executor; if the provider cannot be obtained the error is
        // logged and the screen closes.
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                AppUtil.e(e);
                errExit();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    //照片权限检查
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so PermissionTool can complete requests started from this screen.
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the counter and thumbnail after returning from the list or editor, where
        // pictures may have been removed.
        updatePicPreview();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still points to this instance, so a newer capture screen's
        // reference is kept.
        if (OcrLibs.captureActivity == this) {
            OcrLibs.captureActivity = null;
        }
        super.onDestroy();
    }

    //隐藏照片预览
    void hidePreview() {
        imagepreview.setVisibility(android.view.View.INVISIBLE);
        textpiccounter.setVisibility(android.view.View.INVISIBLE);
        textviewarrow.setVisibility(android.view.View.INVISIBLE);
    }

    //显示照片预览
    void showPreview() {
        imagepreview.setVisibility(android.view.View.VISIBLE);
        textpiccounter.setVisibility(android.view.View.VISIBLE);
        textviewarrow.setVisibility(android.view.View.VISIBLE);
    }

    //相机属性设置
    @SuppressLint("RestrictedApi")
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        // 拍照设置
        mImageCapture = new ImageCapture.Builder()
                .build();
        mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);

        //视图配置
        preview = new Preview.Builder().build();
        preview.setSurfaceProvider(previewView.getSurfaceProvider());

        //相机参数配置，信息+画布
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        cameraInstance = cameraProvider.bindToLifecycle(this, cameraSelector, preview, mImageCapture);

    }

    /**
     * In batch mode the user stays to shoot more; otherwise they move on with the single picture
     * just added.
     */
    private void handleAdded() {

        if (switch_mode.isChecked()) {
            updatePicPreview();
        } else {
            OcrLibs.jump2piclist(this);
        }
    }


    @Override
    public void showLoading() {
        isCapturing = true;
    }

    @Override
    public void hideLoading() {
        isCapturing = false;
    }

    public void takeFilePhoto() {
        // Drops taps while a capture is in flight or before bindPreview has created mImageCapture.
        if (isCapturing) return;
        if (mImageCapture == null) {
            return;
        }

        showLoading();

        // In single mode the list is emptied first so it ends up holding only the new photo.
        if (!switch_mode.isChecked()) {
            OcrLibs.clearPics();
        }

        // 创建图片文件
        File file = OcrLibs.makePicFile(this);

        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
        mImageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
                hideLoading();
                // Uses the resized image when resizeImage returns one, otherwise the file just
                // written.
                Uri imgUri = ImageUtil.resizeImage(outputFileResults.getSavedUri());
                if (imgUri == null) {
                    imgUri = Uri.fromFile(file);
                }

                // A rejected image is not added; isImgValid has already shown the size tip.
                if (!isImgValid(imgUri)) {
                    return;
                }

                fileUri = imgUri;
                OcrLibs.addPic(PicModel.Create(fileUri));
                handleAdded();
            }

            @Override
            public void onError(ImageCaptureException error) {
                // Clears the guard so the user can retry, then shows a save-failed tip.
                hideLoading();
                tip(R.string.lb_save_failed);
            }
        });
    }

    /**
     * The counter is always refreshed, but the thumbnail views are shown only in batch mode with
     * at least one picture, and are never hidden here.
     */
    void updatePicPreview() {
        imagepreview.setImageURI(fileUri);
        textpiccounter.setText("" + OcrLibs.getList().size());

        if (!switch_mode.isChecked()) {
            return;
        }

        if (OcrLibs.getList().size() > 0) {
            showPreview();
        }
    }

    /**
     * Album picks always start a fresh list; only the first returned image is used, and a null
     * result (nothing chosen) does nothing.
     */
    void selectimage() {
        OcrLibs.clearPics();

        openAlbum("image/*", images -> {
            if (images == null) {
                return;
            }

            Uri imgUri = ((FileInfo) images.get(0)).fileUri;
            if (!isImgValid(imgUri)) {
                return;
            }

            OcrLibs.addPic(PicModel.Create(imgUri));
            // Navigation is deferred through AppUtil.execAfterOpenAdComplete rather than done at
            // once.
            AppUtil.execAfterOpenAdComplete(() -> {
                OcrLibs.jump2piclist(this);
            });
        });
    }

    private void errExit() {
        finish();
    }

    /**
     * Compares width × height with OcrLibs.MAX_IMG_PIXELS: 4000×3000 = 12,000,000 passes under
     * 15,000,000, while 5000×4000 = 20,000,000 is rejected.
     */
    private boolean isImgValid(Uri imgUri) {
        BitmapFactory.Options info = ImageUtil.getBmpOptions(imgUri);
        boolean isValid = info.outWidth * info.outHeight < OcrLibs.MAX_IMG_PIXELS;
        if (!isValid) {
            Tips.tipFileSizeLimit(this);
        }
        return isValid;
    }
}
