/*
 * Answers the HYUDBMSDKVersion bridge call with a fixed map of version and status ok, ignoring its
 * parameter and context; the same version string is logged.
 */
package com.duowan.live.common.webview.jssdk.callhandler;

import android.content.Context;

import com.duowan.auk.util.L;
import com.duowan.live.common.webview.jssdk.callhandler.base.HandlerBase;

import java.util.HashMap;
import java.util.Map;

public class HyUdbSdkVersion extends HandlerBase {
    private static final String TAG = "HyUdbSdkVersion";

    @Override
    public Object call(Object param, Context context) {
        // A new map is built on every call, so one caller's changes never reach another.
        Map<String, String> data = new HashMap<>();
        data.put("version", "HYUDBMSDK-1.0");
        data.put("status", "ok");
        L.info(TAG, "version:" + "HYUDBMSDK-1.0");
        return data;
    }

    @Override
    public String getFuncName() {
        return "HYUDBMSDKVersion";
    }
}
