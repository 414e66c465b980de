package helpers;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

import util.AppUtils;

/** Locale look-ups for the app's language setting. */
public final class LocaleHelper {
    public static Locale getPrimaryLocale(LocaleList locales) {
        return locales.get(0);
    }

    /** A context in the language the user picked (see AppUtils.wrapContext). */
    public static Context wrap(Context context) {
        return AppUtils.wrapContext(context);
    }
}
