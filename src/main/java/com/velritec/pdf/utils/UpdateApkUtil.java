/*
 * Declares update, taking a context, an APK URL, a title and content.
 */
package com.velritec.pdf.utils;

import android.content.Context;

public class UpdateApkUtil {
    //更新方法
    public void update(Context context, String apkUrl, String updateTitle, String updateContent){

    }
}
