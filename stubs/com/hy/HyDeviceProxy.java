package com.hy;

/*
 * Stand-in for the Java side of the device-id SDK (com.hy.HyDeviceProxy over the native
 * "hydeviceid" library, which no registry serves). It keeps the ids the app hands it at start
 * (UDBWrapper: the sign-in app id, the install guid and the Android id) and answers with them:
 * the device id is the Android id, the safe device id the install guid. It detects no developer
 * mode.
 */
public class HyDeviceProxy {

    private static final HyDeviceProxy sInstance = new HyDeviceProxy();

    private volatile String mAppId = "";
    private volatile String mGuid = "";
    private volatile String mAndroidId = "";

    public static HyDeviceProxy instance() {
        return sInstance;
    }

    public void setAppInfoId(String appId, String guid, String androidId) {
        mAppId = appId == null ? "" : appId;
        mGuid = guid == null ? "" : guid;
        mAndroidId = androidId == null ? "" : androidId;
    }

    /** The Android id handed in by setAppInfoId; "" before. */
    public String getDeviceid() {
        return mAndroidId;
    }

    /** The install guid handed in by setAppInfoId; "" before. */
    public String getSafeDeviceid() {
        return mGuid;
    }

    /** Whether the device runs in developer mode; the stand-in detects none. */
    public static boolean getDevMode() {
        return false;
    }
}
