/*
 * Resolves the virtual config folder from the app context, the storage choice and the build type.
 * useInternalStorage returns true unconditionally, so callers here and in ModelPaths take the
 * files-dir branches.
 */
package app.virtual.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.virtual.delegate.VirtualContextDelegate;

public class StoragePaths {
    public static String getTag() {
       return "jw_000";
    }

    public static String getConfigDir() {
        Context applicationContext = VirtualContextDelegate.getContext();
        // Without a context it returns "" before any storage path is read.
        if (applicationContext == null) {
            return "";
        }
        String extSdCardPath = Environment.getExternalStorageDirectory().getPath();
        String filesPath = applicationContext.getFilesDir().getAbsolutePath();
        String configDir;
        if (useInternalStorage()) {
            configDir = filesPath + File.separator + ".HyTalnoZa" + File.separator;
        } else {
            configDir = extSdCardPath + File.separator + "HyTalnoZa" + File.separator;
        }
        String buildTypeName = (VirtualContextDelegate.isDebuggable() ? "debug" : "release");
          // debug builds read the config from external storage
          if(VirtualContextDelegate.isDebuggable()){
                 return Environment.getExternalStorageDirectory() + File.separator + "AA" + "HyTalnoZa";
          }
        // Reaching here means the build is not debuggable, so the suffix is always "release"; for
        // example, files dir "/data/x/files" gives "/data/x/files/.HyTalnoZa/release".
        return configDir + buildTypeName;
    }

    public static boolean useInternalStorage() {
        return true;
    }
}
