/*
 * Builds absolute folder paths for model assets. Each root is picked by
 * StoragePaths.useInternalStorage: the app files dir with a dot-prefixed folder name, or external
 * storage without the dot. The static versionName comes next, then "debug" or "release" from
 * VirtualContextDelegate.isDebuggable. Sub-folders are appended to getModelDir or getDressDir, so
 * they follow the same choices. versionName is read on every call, so reassigning it moves every
 * later path.
 */
package app.virtual.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.virtual.delegate.VirtualContextDelegate;

public class ModelPaths {
    /**
     * Public and non-final; for example, with the default value a model root ends in
     * "/version23/release".
     */
    public static String versionName = "version23";

    /**
     * getModelDir ends without a separator, so one is inserted; for example, "a/b.json" gives
     * ".../release/a/b.json".
     */
    public static String getModelFilePath(String filePath) {
        return getModelDir() + File.separator + filePath;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getVersionConfigName() {
        return "version.config";
    }

    public static String getMd5ConfigName() {
        return "md5.config";
    }

    /**
     * On the internal branch the context must be non-null, since getFilesDir is called on it
     * directly. For example, files dir "/data/user/0/pkg/files" on a debuggable build gives
     * "/data/user/0/pkg/files/.AAVirtualModel/version23/debug".
     */
    public static String getModelDir() {
        String dirs;
        if (StoragePaths.useInternalStorage()) {
            Context applicationContext = VirtualContextDelegate.getContext();
            String filesPath = applicationContext.getFilesDir().getAbsolutePath();
            dirs = filesPath + File.separator + ".AAVirtualModel" + File.separator + versionName + File.separator;
        } else {
            String extSdCardPath = String.valueOf(Environment.getExternalStorageDirectory());
            dirs = extSdCardPath + File.separator + "AAVirtualModel" + File.separator + versionName + File.separator;
        }
        String buildTypeName = (VirtualContextDelegate.isDebuggable() ? "debug" : "release");
        return dirs + buildTypeName;
    }
    /**
     * Same layout as getModelDir, under the AAVirtualModel3D folder.
     */
    public static String getModel3dDir() {
        String dirs;
        if (StoragePaths.useInternalStorage()) {
            Context applicationContext = VirtualContextDelegate.getContext();
            String filesPath = applicationContext.getFilesDir().getAbsolutePath();
            dirs = filesPath + File.separator + ".AAVirtualModel3D" + File.separator + versionName + File.separator;
        } else {
            String extSdCardPath = String.valueOf(Environment.getExternalStorageDirectory());
            dirs = extSdCardPath + File.separator + "AAVirtualModel3D" + File.separator + versionName + File.separator;
        }
        String buildTypeName = (VirtualContextDelegate.isDebuggable() ? "debug" : "release");
        return dirs + buildTypeName;
    }
    /**
     * Folder of the virtual idol (TalnoZa) packages: the virtual config folder.
     */
    public static String getTalnoZaDir() {
        // Gets "" when there is no context, so callers receive an empty path rather than null.
        return StoragePaths.getConfigDir();
    }

    /**
     * Folder of the face tracking bundles, beside the models.
     */
    public static String getFaceBundleDir() {
        return getModelDir() + File.separator + "facebundle";
    }

    /**
     * versionName appears twice, and unlike the other paths this one ends with a separator, for
     * example ".../version23/release/bkgversion23/".
     */
    public static String getBackgroundDir() {
        return getModelDir() + File.separator + "bkg" + versionName + File.separator;
    }


    //换装模型
    public static String getDressDir() {
        // Same root, version and build-type scheme as getModelDir, under AARalsaVex; custom image
        // and merge folders hang off it.
        String dirs;
        if (StoragePaths.useInternalStorage()) {
            Context applicationContext = VirtualContextDelegate.getContext();
            String filesPath = applicationContext.getFilesDir().getAbsolutePath();
            dirs = filesPath + File.separator + ".AARalsaVex" + File.separator + versionName + File.separator;
        } else {
            String extSdCardPath = String.valueOf(Environment.getExternalStorageDirectory());
            dirs = extSdCardPath + File.separator + "AARalsaVex" + File.separator + versionName + File.separator;
        }
        String buildTypeName = (VirtualContextDelegate.isDebuggable() ? "debug" : "release");
        return dirs + buildTypeName;
    }

    public static String getCustomImageDir() {
        return getDressDir() + File.separator + "customimage " + File.separator + versionName;
    }

    public static String getMergeDir() {
        return getDressDir() + File.separator + "merge";
    }
}
