package util;

import config.AppContext;

import helpers.LocaleHelper;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public abstract class DateUtils {
    public static final char[] ALPHANUMERIC =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            .toCharArray();

    public static final char[] ALT_CHARS =
            "STUefghijkVWXYZaABCDEKLMHIJ34567NOPQ829Rbcdlmnopqrstuvwxyz01FG"
            .toCharArray();

    // Formats a timestamp value in a locale-friendly format.
    public static String formatDate(long timestamp) {
        // AppContext.context must be set before this is called.
        Resources res = AppContext.context.getResources();
        final Locale loc;
        final Configuration config = res.getConfiguration();
        // Before API 24 the configuration exposes a single locale; later versions give a list that
        // LocaleHelper reduces to one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            loc = config.locale;
        } else {
            loc = LocaleHelper.getPrimaryLocale(config.getLocales());
        }
        SimpleDateFormat fmt;
        // Any locale whose name contains "zh" gets year-first order; all others get month first.
        if (loc.toString().toLowerCase().indexOf("zh") >= 0) {
            fmt = new SimpleDateFormat("yyyy/MM/dd");

        } else {
            fmt = new SimpleDateFormat("MM/dd/yyyy");
        }
        return fmt.format(new Date(timestamp));
    }

    // Returns the value for the current language, or the "default" value if there is none.
    public static String getLocalizedValue(HashMap localizedValues) {
        // A null result also comes from a map with neither the current language nor a "default"
        // key.
        if (localizedValues == null) return null;

        if (localizedValues.containsKey(AppContext.language)) {
            return (String) localizedValues.get(AppContext.language);
        } else {
            return (String) localizedValues.get("default");
        }
    }
}
