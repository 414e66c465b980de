package com.priratra.globallibs.misc;

public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The name without the characters a file name cannot hold, trimmed; "" for null. */
    public static String filterFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\n\\r\\t]", "").trim();
    }
}
