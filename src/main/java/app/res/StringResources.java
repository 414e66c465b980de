package app.res;

import config.AppContext;

/** The app's strings by resource id, read from the application context. */
public final class StringResources {
    public static String getString(int resId) {
        return AppContext.context.getString(resId);
    }

    public static String get(int resId) {
        return getString(resId);
    }

    /** The message shown when a long editor operation is given up: the generic failure text. */
    public static String getMessage(int mode) {
        return getString(2131821297);
    }
}
