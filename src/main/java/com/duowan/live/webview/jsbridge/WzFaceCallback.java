/*
 * Receives the outcome of a face verification started by the bridge's startWzFace path and records
 * a success or error state report keyed by taskId. It then posts a task to the main thread that
 * calls the page's JavaScript callback with the result. The bridge, function name and callback
 * name are kept only so those tasks can reach the page.
 */
package com.duowan.live.webview.jsbridge;

import certification.CertificationType;

import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.common.verify.api.FaceVerifyCallback;
import com.dallevex.mtp.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import util.SafeMaps;

public class WzFaceCallback implements FaceVerifyCallback {

    public final RemoteJsBridge bridge;

    public final String taskId;

    public final String funcName;

    public final String callbackName;

    public WzFaceCallback(RemoteJsBridge bridge, String taskId, String funcName, String callbackName) {
        this.bridge = bridge;
        this.taskId = taskId;
        this.funcName = funcName;
        this.callbackName = callbackName;
    }

    @Override
    public void onFailed(int i, String s, Map<String, Object> map) {
        HashMap<String, Object> failStateMap = new HashMap<>();
        // Details come from the extra map, not from the int and String arguments. A missing errMsg
        // becomes "", and an err_code that is absent or not an Integer becomes 0, so map must not
        // be null.
        String errMsg = Objects.toString(map.get("errMsg"), "");
        Object errCodeO = map.get("err_code");
        int errCode = errCodeO instanceof Integer ? (int) errCodeO : 0;
        SafeMaps.put(failStateMap,"taskId", taskId);
        SafeMaps.put(failStateMap, "err", errMsg);
        SafeMaps.put(failStateMap, "errCode", errCode);
        Func.report(CertificationType.Constants.errorState, failStateMap);
        // The page is reached through the WebView, which Android requires to be used on the main
        // thread.
        ThreadUtils.runOnMainThread(new FailedCallbackTask(this, errMsg, errCode));
    }

    @Override
    public void onVerifySuccess(Map<String, Object> map) {
        HashMap<String, Object> successStateMap = new HashMap<>();
        SafeMaps.put(successStateMap, "taskId", taskId);
        Func.report(CertificationType.Constants.successState, successStateMap);
        ThreadUtils.runOnMainThread(new SuccessCallbackTask(this));
    }
}
