/*
 * Loads the three native libraries once per process, C++ runtime first. The lock ensures that
 * concurrent callers load them only once.
 */
package com.melsatra.arcompose;

import com.melsatra.nativeutils.Log;

public class NativeLibsLoader {

    private static final String TAG = "NativeLibsLoader";
    private static boolean mLoaded;
    private static final Object mSyncObject = new Object();

    public static void load() {
        synchronized (mSyncObject) {
            if (!mLoaded) {
                Log.i(TAG, "load arcompose native libs");
                System.loadLibrary("c++_shared");
                System.loadLibrary("arffmpeg");
                System.loadLibrary("arcompose");
                // Set only after all three loads succeed, so a failed load is retried on the next
                // call.
                mLoaded = true;
                Log.i(TAG, "arcompose native libs loaded");
            }
        }
    }
}
