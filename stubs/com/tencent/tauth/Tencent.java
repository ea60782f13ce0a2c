package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/*
 * Stand-in for the QQ open SDK's entry point (com.tencent.tauth.Tencent, not served by any
 * registry). QQ sign-in and sharing are an outside service that is not rebuilt: there is never a
 * session, and login, share and mini-app calls report through the listener that QQ is not there.
 */
public class Tencent {
    /** Code the stand-in reports: the QQ client and its service are not available. */
    public static final int ERROR_NOT_AVAILABLE = -6;

    private static boolean sPermissionGranted;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener);
        return -1;
    }

    public void logout(Context context) {
    }

    public int startMiniApp(Activity activity, String miniAppId, String miniPath, String miniType) {
        return miniAppId == null || miniAppId.length() == 0 ? -1 : ERROR_NOT_AVAILABLE;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private void notAvailable(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NOT_AVAILABLE, "QQ is not available", "appId=" + mAppId));
        }
    }
}
