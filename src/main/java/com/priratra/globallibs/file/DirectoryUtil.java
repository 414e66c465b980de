package com.priratra.globallibs.file;

import java.io.File;

public class DirectoryUtil {

    /** Makes the folder with its parents; true when it is there afterwards. */
    public static boolean makeDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
