package com.dallevex.hydt.modules.StreamManagement.Impl;

/**
 * One-shot answer to a stream-management request: the result code (0 on success) and the decoded
 * result object, or the error message for a request exception.
 */
public interface ISMCallback {
    void onResponse(int resCode, Object data);
}
