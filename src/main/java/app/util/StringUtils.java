package app.util;

/**
 * Small string checks shared by the app's helpers.
 */
public final class StringUtils {
    /** True for null or a zero-length string. */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
