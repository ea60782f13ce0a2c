package com.dallevex.dynamicres.api.callback;

import com.dallevex.dynamicres.api.DynamicResErrCode;

/**
 * What DynamicResLoadComponent tells the app about each module: start, progress, and the result
 * with the seconds it took. Start and progress may be left out.
 */
public interface OnDynamicResProcessOutPutListener {
    default void onStart(String businessId) {
    }

    default void onProgress(String businessId, int progress) {
    }

    void onDone(String businessId, boolean isOk, DynamicResErrCode errCode, String errMsg, boolean isTriedNet, long takenSecond);
}
