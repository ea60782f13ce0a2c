package com.tencent.ilivesdk;

/**
 * Stand-in for the Tencent iLive SDK's entry (no registry serves the SDK, and its log server
 * cannot be had): nothing is signed in to iLive here, so a log upload is refused through the
 * callback's onError.
 */
public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    /** Uploads the SDK's logs of the last {@code days} days with the description {@code desc}. */
    public void uploadLog(String desc, int days, ILiveCallBack<String> callBack) {
        if (callBack != null) {
            callBack.onError("ILiveSDK", -1, "iLive SDK not signed in");
        }
    }
}
