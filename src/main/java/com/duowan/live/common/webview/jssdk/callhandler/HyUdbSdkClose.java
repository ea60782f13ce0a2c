/*
 * Answers the HYUDBMSDKClose bridge call: it logs, posts an empty HyUdbClose event through
 * ArkUtils.send, and returns a map with status ok whatever the parameter is.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.HashMap;
import java.util.Map;

public class HyUdbSdkClose extends HandlerBase {
    private static final String TAG = "HyUdbSdkClose";

    @Override
    public Object call(Object param, Context context) {
        Map<String, String> data = new HashMap<>();
        data.put("status", "ok");
        L.info(TAG, "HYUDBMSDKClose");
        ArkUtils.send(new JsSdkCallback.HyUdbClose());
        return data;
    }

    @Override
    public String getFuncName() {
        return "HYUDBMSDKClose";
    }
}
