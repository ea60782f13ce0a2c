/*
 * Holds one SdkConfig and passes it to AudienceSdkManager: dispatchStart starts the audience SDK,
 * dispatchStop calls initBase. Call setCallback first, or both pass null.
 */
package com.duowan.live;

import app.sdk.SdkConfig;
import audience.sdk.AudienceSdkManager;

public class CallbackHolder {

    public SdkConfig callback;

    public SdkConfig getCallback() {
        return callback;
    }

    public void dispatchStart() {
        AudienceSdkManager.startAudienceSdk(callback);
    }

    public void dispatchStop() {
        AudienceSdkManager.initBase(callback);
    }

    public void setCallback(SdkConfig callback) {
        this.callback = callback;
    }
}
