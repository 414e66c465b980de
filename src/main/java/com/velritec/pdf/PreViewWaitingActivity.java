/*
 * Shows a loading animation while it picks the preview screen to open, then forwards the extras
 * and finishes. Names containing ".zip", and calls that carry "fileUrl_old", go to
 * TransPreviewActivity with an address converted by MainMgr.getViewURL. Other files go to
 * TransPreviewActivity when FileMgr.type_new is an image extension, and to PreViewActivity
 * otherwise. The static inloading flag stops a second instance from routing while one is in
 * progress.
 */
package com.velritec.pdf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.velritec.pdf.mgr.FileMgr;
import com.velritec.pdf.mgr.MainMgr;
import com.velritec.pdf.model.FileBindModel;
import com.velritec.pdf.utils.StatusBarUtil;

import java.util.Objects;

public class PreViewWaitingActivity extends AppCompatActivity {
    private StatusBarUtil statusBarUtil;
    String[] img = {"jpeg", "jpg", "png", "gif"};
    /**
     * Static across instances: set before routing and cleared just before the next screen starts.
     */
    private static boolean inloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view_waiting);
        statusBarUtil = new StatusBarUtil(this);
        Objects.requireNonNull(statusBarUtil);
        statusBarUtil.setStatusBarTextColor(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        animationView.playAnimation();
        // A launch made while inloading is true closes at once and forwards nothing.
        if (inloading) {
            finish();
            return;
        }
        Intent intent = getIntent();
        String fileUrl = intent.getStringExtra("fileurl");
        String fileName = intent.getStringExtra("filename");
        // Binding stored under the file name, or "" when absent; it decides below whether "url1"
        // is passed.
        String filePath = (String) FileBindModel.get(this, fileName, "");
        inloading = true;
        // For zip output, "fileurl" is forwarded unchanged because TransPreviewActivity parses the
        // page count from it.
        if (fileName.contains(".zip")) {
            String fileUrl_old = intent.getStringExtra("fileUrl_old");
            String viewURL = MainMgr.getInstance().getViewURL(fileUrl_old);
            String fileUrl1 = fileUrl;
            runOnUiThread(() -> {
                inloading = false;
                Intent intent1 = new Intent(PreViewWaitingActivity.this, TransPreviewActivity.class);
                intent1.putExtra("fileurl", fileUrl1);
                intent1.putExtra("filename", fileName);
                intent1.putExtra("fileUrl_old", viewURL);
                startActivity(intent1);
                overridePendingTransition(0, 0);
                finish();
            });
        } else {
            Intent intent1;
            // With "fileUrl_old", that old address replaces fileUrl, so TransPreviewActivity gets
            // it raw as "fileurl" and converted as "fileUrl_old".
            boolean version = intent.hasExtra("fileUrl_old");
            if (version) {
                fileUrl = intent.getStringExtra("fileUrl_old");
                intent1 = new Intent(PreViewWaitingActivity.this, TransPreviewActivity.class);
            } else {
                intent1 = new Intent(PreViewWaitingActivity.this, PreViewActivity.class);
            }
            String fileUrl1 = fileUrl;
            String viewURL = MainMgr.getInstance().getViewURL(fileUrl1);
            Intent intent2 = intent1;
            runOnUiThread(() -> {
                intent2.putExtra("fileurl", fileUrl1);
                intent2.putExtra("filename", fileName);
                if (version) {
                    inloading = false;
                    intent2.putExtra("fileUrl_old", viewURL);
                    startActivity(intent2);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    inloading = false;
                    Intent intent3;
                    // Image types go to TransPreviewActivity; either target receives the view URL
                    // as "url".
                    if (equalsType()) {
                        intent3 = new Intent(PreViewWaitingActivity.this, TransPreviewActivity.class);
                    } else {
                        intent3 = new Intent(PreViewWaitingActivity.this, PreViewActivity.class);
                    }
                    intent3.putExtra("url", viewURL);
                    intent3.putExtra("filename", fileName);
                    if (LauncherActivity.isOpen) {
                        LauncherActivity.isOpen = false;
                        LauncherActivity.file = null;
                        LauncherActivity.displayName = null;
                    }
                    // An http binding is passed raw as "download_url" and converted as "url1",
                    // which is what makes PreViewActivity keep its tab bar; otherwise
                    // "download_url" is the incoming file address.
                    if (filePath != null && filePath.contains("http")) {
                        intent3.putExtra("download_url", filePath);
                        String viewURL1 = MainMgr.getInstance().getViewURL(filePath);
                        intent3.putExtra("url1", viewURL1);
                    } else {
                        intent3.putExtra("download_url", fileUrl1);
                    }
                    startActivity(intent3);
                    overridePendingTransition(0, 0);
                    finish();
                }

            });
        }
    }

    /**
     * Compares the static FileMgr.type_new directly against the lowercase image extensions, so
     * that field must be set before this screen routes.
     */
    private boolean equalsType() {
        for (String s : img) {
            if (FileMgr.type_new.equals(s)) return true;
        }
        return false;
    }
}
