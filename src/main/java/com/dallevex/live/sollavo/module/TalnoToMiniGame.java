/*
 * Starts a resource download for the current mini app and reports its progress, completion and
 * failure as events tagged with the caller's `taskId`. `requestDownload` checks, in order, the
 * taskId, the ext info, the endpoint and the resource service, and rejects with codes -1 to -4
 * respectively. Once the download is requested it answers success at once, and the outcome arrives
 * later through the three events. The finished file's absolute path is AES-encrypted with the
 * module's key and IV and Base64-encoded before it is sent.
 */
package com.dallevex.live.sollavo.module;

import math.MathUtils2;

import android.text.TextUtils;
import android.util.Base64;

import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactCryptoHelper;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;

import app.download2.DownloadCallback2;
import download.DownloadKey2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class TalnoToMiniGame extends BaseMiniAppModule {

    private static final String REACT_CLASS = "TalnoToMiniGame";
    private static final String CHARSET_UTF_8 = "UTF-8";

    private static final String IV = "eXlnYW1lbGl2ZQ==";
    private static final String SECRET_KEY = "aHuWkU2hS1KbCK==";

    private static final String TAG = "TalnoToMiniGame";

    // 事件
    private static final String EVENT_NAME_DOWNLOAD_PROGRESS = "kEventDownloadProgress";
    private static final String EVENT_NAME_DOWNLOAD_FAILURE = "kEventDownloadFailed";
    private static final String EVENT_NAME_DOWNLOAD_COMPLETED = "kEventDownloadCompleted";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * Returns null for an empty path or when encryption returns null. The path, key and IV are all
     * converted to bytes as UTF-8.
     */
    private static String encryptFileLocation(String location) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }

        byte[] locationBytes = ReactCryptoHelper.aesEncrypt(location.getBytes(StandardCharsets.UTF_8), SECRET_KEY.getBytes(StandardCharsets.UTF_8), IV.getBytes(StandardCharsets.UTF_8));
        if (locationBytes == null) {
            return null;
        }

        // `Base64.DEFAULT` inserts line breaks in long output, so the string may contain newlines.
        return Base64.encodeToString(locationBytes, Base64.DEFAULT);
    }

    @JsApi(compatible = true)
    public void requestDownload(Object params, JsCallback callback) {
        // The taskId is not passed to the download. It is only echoed in each event so the mini
        // app can match events to its request.
        final String taskId = ReactHelper.webSafelyParseString(params, "taskId", null);
        if (TextUtils.isEmpty(taskId)) {
            ErrorHelper.reject(callback, -1, "taskId can not be empty");
            return;
        }

        ExtMain extInfo = getExtInfo();
        if (extInfo == null) {
            ErrorHelper.reject(callback, -2, "ext info is null");
            return;
        }

        ExtComEndpoint extComEndpoint = getExtComEndpoint();
        if (extComEndpoint == null) {
            ErrorHelper.reject(callback, -3, "ext com endpoint is null");
            return;
        }

        IRenbeRiaService renbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (renbeRiaService != null) {
            renbeRiaService.getResourceManager().requestDownload(extInfo, extComEndpoint, new DownloadCallback2<DownloadKey2<?>>() {
                @Override
                public void onProgress(DownloadKey2<?> task, int current, int total) {
                    // A current value of -1 marks the start of the download. It is logged, and no
                    // event is sent.
                    if (current == -1) {
                        ReactLog.info(TAG, "onStart");
                        return;
                    }

                    // 报告进度
                    Map<String, Object> data = new HashMap<>();
                    data.put("taskId", taskId);
                    data.put("current", current);
                    data.put("total", total);
                    try {
                        // Dividing by max(total, 1) avoids division by zero. For example, 50 of
                        // 200 gives 0.25, and 50 with a total of 0 gives 50.0.
                        float progress = current * 1.0f / MathUtils2.max(total, 1);
                        data.put("progress", progress);
                    } catch (Exception e) {
                        // Any exception while computing progress reports 0.
                        data.put("progress", 0f);
                    }

                    dispatchEvent(EVENT_NAME_DOWNLOAD_PROGRESS, data);
                }

                @Override
                public void onSuccess(DownloadKey2<?> task, File file) {
                    ReactLog.info(TAG, "onSuccess file=%s", file);

                    // 通知数据
                    Map<String, Object> data = new HashMap<>();
                    data.put("taskId", taskId);
                    // A null file, or a failed encryption, gives a null fileLocation.
                    data.put("fileLocation", encryptFileLocation(file == null ? null : file.getAbsolutePath()));
                    dispatchEvent(EVENT_NAME_DOWNLOAD_COMPLETED, data);
                }

                @Override
                public void onFailed(DownloadKey2<?> task, File file, Exception e) {
                    ReactLog.info(TAG, "onFailed error=%s", e);

                    // 通知错误信息
                    Map<String, Object> data = new HashMap<>();
                    data.put("taskId", taskId);
                    // Sends "unknown" only when there is no exception, and the message itself may
                    // be null.
                    data.put("message", e == null ? "unknown" : e.getMessage());
                    dispatchEvent(EVENT_NAME_DOWNLOAD_FAILURE, data);
                }
            });

            // Answers before the download finishes, so success here means only that the request
            // was issued.
            JsCallbackUtils.onSuccess(callback, null);
        } else {
            ErrorHelper.reject(callback, -4, "resource service is null");
        }
    }
}
