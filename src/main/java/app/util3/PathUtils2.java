/*
 * Builds directories under external storage, with DCIM/Camera as the ready-made case.
 */
package app.util3;

import android.os.Environment;

import java.io.File;

import log.Logger;

public class PathUtils2 {

    public static String getCameraPath() {
        return createExternalDir("DCIM/Camera");
    }

    public static String createExternalDir(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        // An existing directory is returned as is. Otherwise it is created along with any missing
        // parents, and the method returns null if that fails.
        if ((dir.exists() || dir.mkdirs())) {
            return dir.getAbsolutePath();
        } else {
            Logger.error("PathUtils", "Failed to create file dir path--->" + path);
            return null;
        }
    }
}
