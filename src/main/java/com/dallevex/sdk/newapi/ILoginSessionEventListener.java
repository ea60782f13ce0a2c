package com.dallevex.sdk.newapi;

import java.util.Map;

/**
 * The events of a user login session that UserLoginSessionImpl hands on to the app.
 */
public interface ILoginSessionEventListener {
    void onAppIdChanged(int newAppId, int oldAppId);

    void onLoginVerify(int loginErrorCode);

    void onHYStreamServerTimeSync(long serverTime, long loginTime);

    void onNoAvailableVPInfo(int errorCode, long freeVPTime, long szVPStreamShadowing, int origin);

    void onMediaSdkReady(long lMediaSdkHandle, long lYYUid, int iAppId);

    void onDynamicConfigs(Map<String, String> configs);
}
