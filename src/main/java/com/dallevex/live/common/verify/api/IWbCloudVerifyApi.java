package com.dallevex.live.common.verify.api;

import android.content.Context;

/**
 * Starts the cloud face verification for the signed-in user: params are the page's verification
 * parameters (a JSONObject or a Map), licence the cloud service's licence; the answer goes to
 * callback.
 */
public interface IWbCloudVerifyApi {
    void startFaceVerify(Context context, long uid, Object params, String licence, FaceVerifyCallback callback);
}
