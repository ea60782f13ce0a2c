package com.dallevex.hydt;

import com.dallevex.mtp.logwrapper.LogWrapper;

/**
 * Entry of the Hydt stream SDK. enable() loads its native library once per process, after which
 * the signal client, stream management and dynamic config can reach their native objects. Without
 * the library Hydt stays off and a later enable() tries again.
 */
public class Hydt {
    private static final String TAG = "Hydt";
    private static volatile Hydt sInstance;

    private boolean mEnabled = false;

    public static Hydt getInstance() {
        if (sInstance == null) {
            synchronized (Hydt.class) {
                if (sInstance == null) {
                    sInstance = new Hydt();
                }
            }
        }
        return sInstance;
    }

    public synchronized void enable() {
        if (mEnabled) {
            return;
        }
        try {
            System.loadLibrary("hydt");
        } catch (UnsatisfiedLinkError e) {
            LogWrapper.error(TAG, "enable, native library unavailable: " + e.getMessage());
            return;
        }
        mEnabled = true;
        LogWrapper.info(TAG, "enable OK");
    }
}
