/*
 * Runs a five-step wizard (layout, cover, image, preview, share) that turns chosen images into a
 * PDF, with one radio button per step. Each change of the checked button hides every fragment,
 * adds the chosen one the first time or shows it again, rewires the top, next and share_file
 * buttons, and shows or hides the image toolbar, all in one committed transaction. The static
 * imgToPdf converter and the static ImageFragment.imgPaths list carry state between the fragments.
 * On the last step the list is converted, and the PDF is then uploaded or shared. Picked photos
 * come back through onActivityResult, are copied into the app's myfiles folder and are added to
 * the image fragment.
 */
package com.velritec.pdf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.pdf.fragments.IndexFragment;
import com.velritec.pdf.fragments.imagetopdf.CoverFragment;
import com.velritec.pdf.fragments.imagetopdf.ImageFragment;
import com.velritec.pdf.fragments.imagetopdf.LayoutFragment;
import com.velritec.pdf.fragments.imagetopdf.PreviewFragment;
import com.velritec.pdf.fragments.imagetopdf.ShareFragment;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.pdfTool.ImgToPdf;
import com.velritec.pdf.utils.PermissionUtil;
import com.velritec.pdf.utils.ScreenUtils;
import com.velritec.pdf.utils.SelectFileUtil;
import com.velritec.pdf.utils.StatusBarUtil;
import base.BaseActivity;

import droidninja.filepicker.models.sort.StorageTypes;
import droidninja.filepicker.utils.FilePickerPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 图片转PDF页
 */
public class ImageToPDFActivity extends BaseActivity {

    /**
     * Static so the fragments can reach the converter. Each onCreate replaces it with one bound to
     * a new timestamped output path.
     */
    public static ImgToPdf imgToPdf;
    /**
     * Static and replaced by every showProgress call, so the delayed timeout check acts on
     * whichever dialog the field holds when the check runs.
     */
    public static Dialog loading;
    private StatusBarUtil statusBarUtil;
    private CoverFragment coverFragment;

    private ImageFragment imageFragment;
    private LayoutFragment layoutFragment;
    private PreviewFragment previewFragment;
    private ShareFragment shareFragment;
    private RadioButton radio_button_image;
    private RadioButton radio_button_preview;
    private RadioButton radio_button_layout;
    private RadioButton radio_button_cover;
    private RadioButton radio_button_share;
    private LinearLayout view;
    SelectFileUtil selectFileUtil;
    /**
     * Extension filter for the photo picker, passed as a single group wrapped in a String[][].
     */
    String[] img = new String[]{"jpeg", "jpg", "png", "gif"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_to_pdfactivity);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil).setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        statusBarUtil.setStatusBarHeight();
        // For example, the path is the files dir plus "/myfiles/new_pdf<currentTimeMillis>.pdf",
        // so each run of the activity targets a distinct file name.
        String new_pdfFile = getFilesDir().getAbsolutePath() + "/myfiles/" + "new_pdf" + System.currentTimeMillis() + ".pdf";
        imgToPdf = new ImgToPdf(new_pdfFile, this);
        selectFileUtil = new SelectFileUtil(this);
        // Must run last, because initView ends by checking the layout button, which fires the step
        // listener at once and adds the first fragment during onCreate.
        initView();
    }

    private void initView() {
        RadioGroup radioGroup = findViewById(R.id.radio_group_button);
        radio_button_layout = findViewById(R.id.layout);
        radio_button_cover = findViewById(R.id.cover);
        radio_button_image = findViewById(R.id.image);
        radio_button_preview = findViewById(R.id.preview);
        radio_button_share = findViewById(R.id.share);
        TextView next = findViewById(R.id.next);
        TextView top = findViewById(R.id.top);
        TextView share_file = findViewById(R.id.share_file);
        // In every case the order is the same: hide all fragments, configure the chosen step, then
        // commit once at the end. Because the hide and the show or add share one transaction, only
        // the chosen fragment is visible afterwards.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fTransaction = fragmentManager.beginTransaction();
            hideAllFragment(fTransaction);
            switch (checkedId) {
                case R.id.layout:
                    // The image toolbar is hidden on every step except the image step, which calls
                    // initImageTool instead.
                    clearImageTool();
                    top.setVisibility(View.GONE);
                    share_file.setVisibility(View.GONE);
                    next.setText(getString(R.string.next));
                    // The top and next listeners are replaced on each step change, which forms the
                    // chain layout → cover → image → preview → share and back.
                    next.setOnClickListener(v -> radio_button_cover.setChecked(true));
                    // Clears the selected state on all five buttons. Checked state is separate and
                    // is set on the next lines.
                    setSelected();
                    radio_button_layout.setChecked(true);
                    // Each fragment is created and added to home_container only once. After that
                    // it is only hidden and shown, so it keeps its state between steps.
                    if (layoutFragment == null) {
                        layoutFragment = new LayoutFragment();
                        fTransaction.add(R.id.home_container, layoutFragment);
                    } else {
                        if (!layoutFragment.isVisible())
                            fTransaction.show(layoutFragment);
                    }
                    break;
                case R.id.cover:
                    clearImageTool();
                    top.setVisibility(View.VISIBLE);
                    share_file.setVisibility(View.GONE);
                    top.setOnClickListener(v -> radio_button_layout.setChecked(true));
                    next.setText(getString(R.string.next));
                    next.setOnClickListener(v -> radio_button_image.setChecked(true));
                    setSelected();
                    radio_button_cover.setChecked(true);
                    if (coverFragment == null) {
                        coverFragment = new CoverFragment();
                        fTransaction.add(R.id.home_container, coverFragment);
                    } else {
                        // Called directly so the cover fragment refreshes whenever the step is
                        // revisited, not only on a lifecycle resume.
                        coverFragment.onResume();
                        if (!coverFragment.isVisible())
                            fTransaction.show(coverFragment);
                    }
                    break;
                case R.id.image:
                    initImageTool();
                    top.setVisibility(View.VISIBLE);
                    share_file.setVisibility(View.GONE);
                    top.setOnClickListener(v -> radio_button_cover.setChecked(true));
                    next.setText(getString(R.string.next));
                    next.setOnClickListener(v -> radio_button_preview.setChecked(true));
                    setSelected();
                    radio_button_image.setChecked(true);
                    if (imageFragment == null) {
                        imageFragment = new ImageFragment();
                        fTransaction.add(R.id.home_container, imageFragment);
                    } else {
                        if (!imageFragment.isVisible())
                            fTransaction.show(imageFragment);
                    }
                    break;
                case R.id.preview:
                    clearImageTool();
                    // Runs before the step is configured. If images exist, it starts the image
                    // fragment's conversion, and when that ends it checks the preview button
                    // again, which runs this listener again.
                    transform(next, fTransaction);
                    top.setVisibility(View.VISIBLE);
                    share_file.setVisibility(View.GONE);
                    top.setOnClickListener(v -> radio_button_image.setChecked(true));
                    next.setText(getString(R.string.next));
                    next.setOnClickListener(v -> radio_button_share.setChecked(true));
                    setSelected();
                    radio_button_preview.setChecked(true);
                    if (previewFragment == null) {
                        previewFragment = new PreviewFragment();
                        fTransaction.add(R.id.home_container, previewFragment);
                    } else {
                        if (!previewFragment.isVisible())
                            fTransaction.show(previewFragment);
                    }
                    break;
                case R.id.share:
                    clearImageTool();
                    top.setVisibility(View.VISIBLE);
                    share_file.setVisibility(View.VISIBLE);
                    top.setOnClickListener(v -> radio_button_preview.setChecked(true));
                    setSelected();
                    // The last step swaps the next label for the finished text and shows the
                    // share_file button.
                    next.setText(getString(R.string.finished));
                    next.setOnClickListener(v -> {
                        if (imageFragment != null) {
                            // The conversion needs at least one image. With an empty list only a
                            // toast is shown, and a null imageFragment does nothing.
                            if (imageFragment.getImgPaths().size() > 0) {
                                // Order matters: the progress dialog is shown first, the converter
                                // is loaded with the static path list, and only then does
                                // conversion start. The end callback uploads the resulting file
                                // under its own name.
                                showProgress();
                                imgToPdf.initImg(ImageFragment.imgPaths);
                                imgToPdf.doToPdf(new ImgToPdf.TransListener() {
                                    @Override
                                    public void start() {
                                    }

                                    @Override
                                    public void error(String e) {

                                    }

                                    @Override
                                    public void end() {
                                        new FileMgr().UploadFile(imgToPdf.getPdfFile(), ImageToPDFActivity.this, imgToPdf.getPdfFile().getName(), true);
                                    }
                                });
                            } else {
                                Toast.makeText(this, getString(R.string.select_photo_tip), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Sharing converts the images again from the current list before sending,
                    // without the progress dialog.
                    share_file.setOnClickListener(v -> {
                        if (imageFragment != null) {
                            if (imageFragment.getImgPaths().size() > 0) {
                                imgToPdf.initImg(ImageFragment.imgPaths);
                                imgToPdf.doToPdf(new ImgToPdf.TransListener() {
                                    @Override
                                    public void start() {
                                    }

                                    @Override
                                    public void error(String e) {

                                    }

                                    @Override
                                    public void end() {
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        // The authority string must match a FileProvider declared
                                        // in the manifest, or getUriForFile throws.
                                        Uri uri = FileProvider.getUriForFile(ImageToPDFActivity.this, "com.velritec.pdf.fileProvider", imgToPdf.getPdfFile());
                                        shareIntent.setType("application/*");
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                        Intent shareIntents = Intent.createChooser(shareIntent, getString(R.string.file_edit_share));
                                        startActivity(shareIntents);
                                    }
                                });
                            } else {
                                Toast.makeText(this, getString(R.string.select_photo_tip), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    radio_button_share.setChecked(true);
                    if (shareFragment == null) {
                        shareFragment = new ShareFragment();
                        fTransaction.add(R.id.home_container, shareFragment);
                    } else {
                        if (!shareFragment.isVisible())
                            fTransaction.show(shareFragment);
                    }
                    break;
            }
            // A single commit applies the hide-all and the show or add for this step together.
            fTransaction.commit();
        });
        // Checking the layout button here triggers the listener above, so the wizard always opens
        // on the layout step.
        radio_button_layout.setChecked(true);
    }


    @Override
    public void onBackPressed() {
        // Back never finishes directly. It always asks for confirmation through showDialog first.
        showDialog();
    }

    /**
     * Shows a non-cancelable dialog with a looping animation and a loading label, used while the
     * PDF is built for upload.
     */
    private void showProgress() {
        loading = new Dialog(this, R.style.BottomDialog);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.progress, null);
        loading.setCancelable(false);
        LottieAnimationView animation_view = linearLayout.findViewById(R.id.animation_view);
        animation_view.playAnimation();
        TextView text = linearLayout.findViewById(R.id.text);
        text.setText(getString(R.string.loading));
        //30秒后，如果正在显示，自动关闭
        new Handler().postDelayed(() -> {
            // Closes the dialog only if the label still reads the loading text and the dialog is
            // still showing, then reports a timeout.
            if (text.getText().equals(getString(R.string.loading))) {
                if (loading.isShowing()) {
                    loading.dismiss();
                    Toast.makeText(getApplicationContext(), getString(R.string.loading_timeout), Toast.LENGTH_SHORT).show();
                }
            }
        }, 30000);
        loading.setContentView(linearLayout);
        loading.getWindow().setGravity(Gravity.CENTER);
        Window dialogWindow = loading.getWindow();
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_background));
        // Integer division happens before multiplying. For example, a width of 1080 gives 1080 / 7
        // = 154, times 6 = 924, and a height of 2340 gives 2340 / 40 = 58, times 19 = 1102. The
        // attributes below keep that width but replace the height with WRAP_CONTENT.
        dialogWindow.setLayout(ScreenUtils.getScreenWidth(this) / 7 * 6, ScreenUtils.getScreenHeight(this) / 40 * 19);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(this) / 7 * 6;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(layoutParams);
        loading.show();
    }

    /**
     * Confirms leaving the wizard. Disagree only closes the dialog.
     */
    private void showDialog() {
        View viewDialog = LayoutInflater.from(this).inflate(R.layout.tip_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.MyDialog)
                .setView(viewDialog)
                .create();
        dialog.setCancelable(false);
        viewDialog.findViewById(R.id.disagree).setOnClickListener(v -> {
            dialog.dismiss();
        });
        viewDialog.findViewById(R.id.agree).setOnClickListener(v -> {
            dialog.dismiss();
            // The static state shared with the fragments and the converter is reset before
            // finishing (empty image list, layout, cover, quality and direction set to 1, empty
            // password), so the next session starts from these values.
            ImageFragment.imgPaths = new ArrayList<>();
            ImgToPdf.now_layout = 1;
            ImgToPdf.now_cover = 1;
            ImgToPdf.quality = 1;
            ImgToPdf.direction = 1;
            ImgToPdf.password = "";
            finish();
        });
        dialog.show();
    }

    /**
     * Handles three cases. With an image fragment that has images, the PDF is built and the
     * preview is then refreshed and rechecked. With an image fragment but no images, nothing
     * happens. Without an image fragment, the preview step is set up directly in the caller's
     * transaction.
     */
    private void transform(TextView next, FragmentTransaction fTransaction) {
        if (imageFragment != null) {
            if (imageFragment.getImgPaths().size() > 0) {
                imageFragment.transPdf(new ImgToPdf.TransListener() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void error(String e) {

                    }

                    @Override
                    public void end() {
                        if (previewFragment != null) {
                            previewFragment.onResume();
                        }
                        radio_button_preview.setChecked(true);
                    }
                });
            }
        } else {
            clearImageTool();
            // A hard-coded label is used here rather than R.string.next.
            next.setText("下一步");
            next.setOnClickListener(v -> radio_button_share.setChecked(true));
            setSelected();
            radio_button_preview.setChecked(true);
            if (previewFragment == null) {
                previewFragment = new PreviewFragment();
                fTransaction.add(R.id.home_container, previewFragment);
            } else {
                if (!previewFragment.isVisible())
                    fTransaction.show(previewFragment);
            }
        }
    }

    /**
     * Shows the select, add and delete tools and rewires them each time the image step opens.
     */
    public void initImageTool() {
        LinearLayout select_photo = findViewById(R.id.select_photo);
        LinearLayout add_photo = findViewById(R.id.add_photo);
        LinearLayout rotate = findViewById(R.id.rotate);
        LinearLayout delete_photo = findViewById(R.id.delete_photo);
        select_photo.setVisibility(View.VISIBLE);
        add_photo.setVisibility(View.VISIBLE);
        delete_photo.setVisibility(View.VISIBLE);
        add_photo.setOnClickListener(v -> {
            PermissionUtil permissionUtil = new PermissionUtil();
            boolean has = permissionUtil.hasCameraPermission(this);
            if (!has) {
                // Without camera permission it only requests the permission (request code 1)
                // through IndexFragment.mActivity. The picker opens on a later tap, once the
                // permission is granted.
                ActivityCompat.requestPermissions(IndexFragment.mActivity, new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                selectFileUtil.onPickDoc(StorageTypes.SPECIAL, new String[][]{img}, 9);

            }
        });
        select_photo.setOnClickListener(v -> {
            // The imageFragment is dereferenced only on click, and by then it has been assigned,
            // because the image step creates it right after calling this method.
            imageFragment.selectAll();
        });
        //图片删除按钮
        delete_photo.setOnClickListener(v -> {
            imageFragment.deleteSelected();
        });
    }

    /**
     * Hides all four tools, including rotate, which is looked up but never made visible in this
     * file.
     */
    public void clearImageTool() {
        LinearLayout select_photo = findViewById(R.id.select_photo);
        LinearLayout add_photo = findViewById(R.id.add_photo);
        LinearLayout rotate = findViewById(R.id.rotate);
        LinearLayout delete_photo = findViewById(R.id.delete_photo);
        select_photo.setVisibility(View.GONE);
        add_photo.setVisibility(View.GONE);
        rotate.setVisibility(View.GONE);
        delete_photo.setVisibility(View.GONE);
    }

    private void setSelected() {
        radio_button_layout.setSelected(false);
        radio_button_cover.setSelected(false);
        radio_button_image.setSelected(false);
        radio_button_preview.setSelected(false);
        radio_button_share.setSelected(false);
    }

    //隐藏 hideAllFragment
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (coverFragment != null) {
            fragmentTransaction.hide(coverFragment);
        }
        if (imageFragment != null) {
            fragmentTransaction.hide(imageFragment);
        }
        if (layoutFragment != null) {
            fragmentTransaction.hide(layoutFragment);
        }
        if (previewFragment != null) {
            fragmentTransaction.hide(previewFragment);
        }
        if (shareFragment != null) {
            fragmentTransaction.hide(shareFragment);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If the picker's permission flow consumed this result, the picker is reopened with
        // SelectFileUtil.type and no further handling runs.
        if (FilePickerPermission.onActivityResult(this, requestCode, resultCode, data)) {
            selectFileUtil.onPickDoc(StorageTypes.SPECIAL, SelectFileUtil.type, 1);
            return;
        }
        new FileMgr();
        // The same myfiles folder under the files dir that the output PDF is written to.
        String path = getFilesDir().getAbsolutePath() + "/myfiles/";
        // Request code 233 returns the picked photos under "SELECTED_PHOTOS". Each Uri is resolved
        // to a File, copied into myfiles under its own name, and that copied path is added to the
        // image fragment.
        if (requestCode == 233) {
            if (resultCode == RESULT_OK && data != null) {
                //noinspection unchecked
                ArrayList<Uri> uris = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                if (!uris.isEmpty()) {
                    for (Uri uri : uris) {
                        File f = FileMgr.getFile(uri, this);
                        new FileMgr().copyFile(f, path + f.getName());
                        if (imageFragment != null) {
                            imageFragment.addImgPaths(path + f.getName());
                        }
                    }
                }
            }
        } else {
            // Any other request code is passed on to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
