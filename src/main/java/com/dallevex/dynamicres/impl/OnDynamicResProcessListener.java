package com.dallevex.dynamicres.impl;

import com.dallevex.dynamicres.api.DynamicResErrCode;

import java.util.List;

/**
 * DyResMgr's progress events for the modules it loads: start, progress and the final result.
 */
public interface OnDynamicResProcessListener {
    void onStart(List<String> businessId);

    void onProgress(String businessId, int curProgress);

    void onDone(String businessId, boolean isOk, DynamicResErrCode mErrCode, String errMsg, boolean isTriedNet);
}
