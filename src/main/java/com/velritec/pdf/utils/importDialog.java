package com.velritec.pdf.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velritec.androidlibs.AppUtil;
import com.velritec.pdf.R;

import base.BaseActivity;
import droidninja.filepicker.models.sort.StorageTypes;

/**
 * The bottom sheet that asks where to import from, shown as soon as it is made: the phone's storage,
 * WeChat/QQ files (not on Google Play builds, and only when showWechatQQ is set), or the photos when the types
 * are pictures. The picker's result (requests 233/234) comes back to the activity.
 */
public class importDialog {

    public importDialog(BaseActivity activity, String[][] fileType, int count, boolean showWechatQQ) {
        SelectFileUtil selectFileUtil = new SelectFileUtil(activity);
        boolean isImage = fileType[0][0].equals("jpeg");
        Dialog bottomDialog = new Dialog(activity, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.import_dialog, null);
        if (!showWechatQQ || AppUtil.isGooglePlay()) {
            root.findViewById(R.id.to_wechat_qq).setVisibility(View.GONE);
        }
        root.findViewById(R.id.to_images).setVisibility(isImage ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.to_default).setOnClickListener(v -> {
            selectFileUtil.onPickDoc(StorageTypes.COMMON, fileType, count);
            bottomDialog.dismiss();
        });
        root.findViewById(R.id.to_wechat_qq).setOnClickListener(v -> {
            selectFileUtil.onPickDoc(StorageTypes.SPECIAL, fileType, count);
            bottomDialog.dismiss();
        });
        root.findViewById(R.id.to_images).setOnClickListener(v -> {
            selectFileUtil.onPickDoc(StorageTypes.COMMON, fileType, count);
            bottomDialog.dismiss();
        });
        root.findViewById(R.id.cancel).setOnClickListener(v -> bottomDialog.dismiss());
        bottomDialog.setContentView(root);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        bottomDialog.show();
    }
}
