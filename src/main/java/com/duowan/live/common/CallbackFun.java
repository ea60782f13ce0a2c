package com.duowan.live.common;

/**
 * Result of an asynchronous load: onSuccess with the loaded data, or onFail with an error code
 * and message.
 */
public interface CallbackFun {

    void onSuccess(Object result);

    void onFail(int code, String msg);
}
