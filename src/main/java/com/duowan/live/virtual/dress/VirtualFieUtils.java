package com.duowan.live.virtual.dress;

import com.duowan.auk.util.L;

import java.io.File;
import java.io.IOException;

/**
 * Files of the dress-up materials: makes a file (and its folders) before a picture is written to it.
 */
public class VirtualFieUtils {

    private static final String TAG = "VirtualFieUtils";

    /** Creates the file at path with its missing parent folders; false when it can't be made. */
    public static boolean createFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            L.error(TAG, "createFile: can't make " + parent);
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            L.error(TAG, "createFile: " + e.getMessage());
            return false;
        }
    }
}
