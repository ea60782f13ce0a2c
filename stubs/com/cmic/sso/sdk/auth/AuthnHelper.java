package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Stand-in for the China Mobile quick-login SDK (com.cmic.sso.sdk.auth.AuthnHelper, not served by
 * any registry): the carrier's one-key sign-in, which is not rebuilt. No carrier answers here: the
 * network check names no operator, and every phone-number or token request answers failure, so a
 * quick login never passes.
 */
public class AuthnHelper {

    /** The answer code of a request that no carrier service took. */
    public static final String RESULT_NOT_AVAILABLE = "-1";

    private static AuthnHelper sInstance;
    private static boolean sDebugMode;

    private long mOverTime;

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper();
        }
        return sInstance;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public void setOverTime(long overTime) {
        mOverTime = overTime;
    }

    /** The carrier ("operatortype") and network ("networktype") of the device: none known here. */
    public JSONObject getNetworkType(Context context) {
        JSONObject result = new JSONObject();
        try {
            result.put("operatortype", "0");
            result.put("networktype", "0");
        } catch (JSONException e) {
            // the keys are plain strings; put does not fail on them
        }
        return result;
    }

    /** Drops the cached sign-in script; none is kept here. */
    public void delScrip() {
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(notAvailable());
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        listener.onGetTokenComplete(notAvailable());
    }

    private static JSONObject notAvailable() {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", RESULT_NOT_AVAILABLE);
            result.put("desc", "carrier sign-in not available");
        } catch (JSONException e) {
            // the keys are plain strings; put does not fail on them
        }
        return result;
    }
}
