package com.tencent.ilivesdk;

/**
 * Stand-in for the Tencent iLive SDK's result callback (no registry serves the SDK): a call ends
 * in onSuccess with its data, or in onError with the module, code and message of the failure.
 */
public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
