package com.dallevex.live.common.verify.api;

import java.util.Map;

/**
 * The result of a face verification (FaceVerifyHelper.authenticateThenVerify): success with the
 * verifier's result map, or failure with a code, a message and the extra map (its "errMsg" and
 * "err_code" entries are what the web bridge reports).
 */
public interface FaceVerifyCallback {
    void onVerifySuccess(Map<String, Object> result);

    void onFailed(int errCode, String msg, Map<String, Object> extra);
}
