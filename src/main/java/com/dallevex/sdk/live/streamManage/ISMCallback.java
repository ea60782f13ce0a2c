package com.dallevex.sdk.live.streamManage;

/**
 * The answer of one stream-management request: the result code (0, or the error type of a
 * request exception) and the answer's object (an SMObject info, or the error message).
 */
public interface ISMCallback {

    void onResponse(int retCode, Object ret);
}
