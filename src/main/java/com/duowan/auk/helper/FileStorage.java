package com.duowan.auk.helper;

import android.os.Environment;

import com.duowan.auk.ArkValue;

import java.io.File;

/**
 * The app's storage roots: SDCard is the app's folder on shared (external) storage, null when
 * that is not mounted; Internal is the app's private files folder.
 */
public class FileStorage {

    public enum Location {
        SDCard,
        Internal
    }

    private static final FileStorage sInstance = new FileStorage();

    public static FileStorage getInstance() {
        return sInstance;
    }

    public File getRootDir(Location location) {
        if (ArkValue.gContext == null) {
            return null;
        }
        if (location == Location.Internal) {
            return ArkValue.gContext.getFilesDir();
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return ArkValue.gContext.getExternalFilesDir(null);
    }
}
