/*
 * Asks the package manager for the package com.tencent.mm. If it is found the app is installed,
 * and a NameNotFoundException means it is not.
 */
package com.velritec.pdf.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the WeChat app is installed.
 */
public class IsInstallApp {
    public boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
