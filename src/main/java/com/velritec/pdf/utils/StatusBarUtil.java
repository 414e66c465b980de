/*
 * Wraps ImmersionBar to set up immersive status bars for one activity, switch the status bar font
 * between dark and light, and size the view with id statusBarHeight to the system status bar
 * height.
 */
package com.velritec.pdf.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.velritec.pdf.R;

public class StatusBarUtil {

    public final int black = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    public final int white = 0;

    private final Activity activity;

    public StatusBarUtil(Activity activity) {
        this.activity = activity;
        ImmersionBar.with(activity).init();
    }

    public void setStatusBarTextColor(int flag) {
        // 8192 is the value of SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so passing black gives a dark font
        // and passing white, or any other value, gives a light one.
        ImmersionBar.with(activity).statusBarDarkFont(flag == 8192).init();
    }

    public void setStatusBarTrans() {

    }

    public void deStatusBarGrey() {
    }

    public void setStatusBarHeight() {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height;
        // A zero id means the platform resource was not found, and the view keeps its layout.
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
            View ll = activity.findViewById(R.id.statusBarHeight);
            LinearLayout.LayoutParams l_p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            ll.setLayoutParams(l_p);
        }
    }
}
