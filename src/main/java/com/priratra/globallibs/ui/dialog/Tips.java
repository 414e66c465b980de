/*
 * Shows short toast messages and turns error objects into user-facing text. Activity-based entry
 * points check that the activity is still alive and post to its UI thread. The error paths then
 * choose among a raw string, a ServiceErr's own message, a ServiceCode's resource message and a
 * fallback resource id. The many tipXxx helpers are fixed presets over tip and tipErr. A single
 * static Toast is shared so a new message replaces the one on screen rather than queueing behind
 * it.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.R;
import com.priratra.globallibs.entity.ServiceErr;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.service.ServiceCode;
import com.priratra.globallibs.ui.UIUtil;

public class Tips {

    /**
     * Does nothing for a destroyed activity; otherwise posts to the UI thread so callers on worker
     * threads can use it.
     */
    public static void tip(Activity activity, String msg) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        activity.runOnUiThread(() -> {
            showToast(activity, msg);
        });
    }

    /**
     * Resolves the resource to text before delegating, after the same destroyed-activity check.
     */
    public static void tip(Activity activity, int resid) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        String msg = activity.getResources().getString(resid);
        tip(activity, msg);
    }

    /**
     * Behaves exactly like tip(Activity, String); errors and plain tips look the same.
     */
    public static void err(Activity activity, String msg) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        activity.runOnUiThread(() -> {
            showToast(activity, msg);
        });
    }

    public static void err(Activity activity, int resid) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        tip(activity, activity.getResources().getString(resid));
    }

    /**
     * Shared by every caller; holds the most recent toast so the next showToast can cancel it.
     */
    private static Toast mToast;

    /**
     * Called from tip and err inside runOnUiThread; cancelling first keeps only one toast visible
     * at a time.
     */
    public static void showToast(Context mContext, String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }


    /**
     * Only shows a long toast built from the application context, so it needs no activity.
     */
    public static void launchPlayStore() {
        Toast.makeText(AppInfo.appContext
                , R.string.googleplay_keep_active
                , Toast.LENGTH_LONG).show();
    }


    /**
     * Strings pass through unchanged; anything else is mapped by ServiceErr.getErrCode, and an
     * unrecognised object falls back to the generic ServiceCode.ERR message.
     */
    public static String getErrStr(Object obj) {
        if (obj instanceof String) {
            return (String) obj;
        }

        ServiceCode bizCode = ServiceErr.getErrCode(obj);
        if(bizCode == null){
            bizCode = ServiceCode.ERR;
        }
        return AppInfo.appContext.getString(bizCode.getMsg());
    }


    /**
     * Checks run in order: Integer, String, ServiceErr with its own message, then code lookup. The
     * first match shows its text and returns.
     */
    public static void tipErr(Activity activity, Object obj, int defaultMsg) {
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        //错误码
        if(obj instanceof Integer){
            // An Integer becomes a String, so the recursive call takes the String branch; for
            // example 404 shows "errcode:404".
            tipErr(activity, "errcode:" + obj, defaultMsg);
            return;
        }

        // 直接使用 string
        if (obj instanceof String) {
            tip(activity, (String) obj);
            return;
        }

        // 如果有原始的message msg, 那么就输出原始的msg
        if (obj instanceof ServiceErr) {
            ServiceErr mErr = (ServiceErr) obj;
            if (!StringUtil.isEmpty(mErr.msg)) {
                tip(activity, mErr.msg);
                return;
            }
        }


        // Reached for ServiceErr with an empty msg and for any other type, including null.
        ServiceCode bizCode = ServiceErr.getErrCode(obj);
        if (bizCode == null) {
            tip(activity, defaultMsg);
            return;
        }

        // Auth errors are deliberately silent here; tipAuthErr shows its own message by a
        // different path.
        if (bizCode == ServiceCode.AUTH_ERR) {
            return;
        }

        tip(activity, bizCode.getMsg());
    }

    /**
     * Passing null skips the type checks, so the outcome depends on what getErrCode returns for
     * null.
     */
    public static void tipErr(Activity activity, int defaultMsg) {
        tipErr(activity, null, defaultMsg);
    }

    public static void tipSysErr(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_operation_failed);
    }

    /**
     * Reuses the error path with a success string; with a null object this shows the default
     * message if getErrCode gives no code.
     */
    public static void tipSysOK(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_operation_successful);
    }

    public static void tipSysErr(Activity activity, Object obj) {
        tipErr(activity, obj, com.priratra.langlibs.R.string.lb_operation_failed);
    }


    /**
     * isAdded is checked first because requireActivity throws IllegalStateException when the
     * fragment is not attached.
     */
    public static void tipSysErr(Fragment fragment, Object obj) {
        if(!fragment.isAdded()){
            return;
        }
        tipSysErr(fragment.requireActivity(), obj);
    }

    public static void tipBuyErr(Activity activity, Object obj) {
        tipErr(activity, obj, com.priratra.langlibs.R.string.lb_buy_failed);
    }

    public static void tipBuyOK(Activity activity) {
        // Goes straight to tip, bypassing the error-object logic.
        tip(activity, com.priratra.langlibs.R.string.lb_buy_sucess);
    }

    public static void tipAuthErr(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_auth_failed);
    }

    public static void tipVipRequired(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.msg_free_exhausted_tip);
    }

    public static void tipNoneVipOnlyExperience(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_non_members_can_only_experience);
    }

    public static void tipFilenameValid(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_filename_valid);
    }

    public static void tipUploadFailed(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_upload_failed);
    }

    public static void tipConvertFailed(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_convert_failed);
    }

    public static void tipFileSizeLimit(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.msg_filesize_limit);
    }

    public static void tipFileIsEncrypted(Activity activity) {
        tipErr(activity, com.priratra.langlibs.R.string.lb_file_is_encrypted);
    }
}
