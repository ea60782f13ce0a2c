/*
 * Passes caller registration, user info and version requests straight to native functions after
 * logging them. getInstance creates one shared instance lazily. The native side calls back into
 * the static onNativeLog and onNativeStat. onNativeLog routes native log lines into HYCLog by a
 * numeric level. setStatCallback only stores a listener in the instance.
 */
package com.dallevex.hyencoder;

/**
 * hycodec core
 */
public class HYCodecCore {

    private final String TAG = "Core";

    /**
     * Created by the first getInstance call and returned by every later call.
     */
    private static HYCodecCore instance;
    private HYCDefine.OnStatListener mOnStatListener;

    public static HYCodecCore getInstance() {
        if (instance == null) {
            instance = new HYCodecCore();
        }
        return instance;
    }

    private HYCodecCore() {
    }

    public int regist(String app, String id, String ext) {
        HYCLog.info(TAG, "regist app=" + app + " version=" + id + " ext=" + ext);
        // The id argument is logged under the label "version".
        return coreRegist(app, id, ext);
    }

    public int setUserInfo(String uid, String ext) {
        HYCLog.info(TAG, "setUserInfo uid=" + uid + " ext=" + ext);
        return coreSetUserInfo(uid, ext);
    }

    public String version() {
        return coreVerson();
    }

    public int setStatCallback(HYCDefine.OnStatListener listener) {
        HYCLog.info(TAG, "setStatCallback listener=" + listener);
        // The listener is only stored, and 0 is returned whatever the listener is, including null.
        mOnStatListener = listener;
        return 0;
    }

    //////////////////////////////////////////////////////////////////////
    ////////////////////// Native Method Declaration ///////////////////////
    //////////////////////////////////////////////////////////////////////

    static {
        // Loads the native library on class initialisation, so coreRegist and the other native
        // methods are bound before first use.
        System.loadLibrary("hyencoder");
    }

    private native String coreVerson();

    private native int coreRegist(String app, String id, String ext);

    private native int coreSetUserInfo(String uid, String ext);

    //////////////////////////////////////////////////////////////////////
    ////////////////////// Called From Native ///////////////////////
    //////////////////////////////////////////////////////////////////////


    /**
     * Native Logger
     * Forwards native log lines to HYCLog by level
     */
    private static void onNativeLog(int level, String log) {
        // Levels 1, 2 and 3 map to debug, info and warn. Levels 4 and 5 both go to error. Any
        // other value, such as 0 or 6, falls through to verbose.
        switch (level) {
            case 1:
                HYCLog.debug("[Native]", log);
                break;
            case 2:
                HYCLog.info("[Native]", log);
                break;
            case 3:
                HYCLog.warn("[Native]", log);
                break;
            case 4:
                HYCLog.error("[Native]", log);
                break;
            case 5:
                HYCLog.error("[Native]", log);
                break;
            default:
                HYCLog.verbose("[Native]", log);
        }
    }

    private static void onNativeStat(String applicationStatus) {
    }
}
