package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

/**
 * Stands in for Tencent's MMKV on the JVM host: the served MMKV loads its JNI library (libmmkv.so,
 * built for Android's bionic) in initialize, which cannot load under Robolectric. The app only calls
 * initialize (LiveApplication.initMmkv); its config storage is SharedPreferences (ConfigStorageImpl).
 * Like MMKV, initialize makes the root folder files/mmkv and returns its path.
 */
public class MMKV {

    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
