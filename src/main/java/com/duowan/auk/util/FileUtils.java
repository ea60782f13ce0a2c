package com.duowan.auk.util;

import android.os.Environment;

import java.io.File;

/**
 * File helpers used by the props and webp code.
 */
public class FileUtils {

    /**
     * The absolute path of the shared external storage directory, or "" when there is none.
     */
    public static String getExternalStorageDirectoryAbsolutePath() {
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public static boolean isFileExisted(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
