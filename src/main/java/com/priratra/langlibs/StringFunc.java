package com.priratra.langlibs;

import androidx.annotation.StringRes;

import com.priratra.globallibs.AppInfo;

/**
 * Strings of the app's resources, in the app's language, without a Context at hand.
 */
public class StringFunc {
    public static String getString(@StringRes int id) {
        return AppInfo.appContext.getString(id);
    }
}
