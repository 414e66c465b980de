/*
 * Small static helpers: a null-or-empty list check, and a .jpg name made from the current
 * millisecond time.
 */
package com.priratra.ocr.gallery;

import java.util.List;

public class Misc {
    /**
     * 判断数组是否为空数组或Null
     */
    public static boolean isEmptyList(List list) {
        return list == null || list.size() == 0;
    }

    public static String getRandPicName() {
        return System.currentTimeMillis() + ".jpg";
    }
}
