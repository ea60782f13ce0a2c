/*
 * Posts a block report to a remote endpoint as a map of string fields, using a one-off
 * Volley-based JSON request with no retries and no cache key. The endpoint is fixed when the class
 * loads, chosen by isTestEnv. The same check decides whether block notifications are shown.
 * Responses and errors are only logged.
 */
package com.duowan.live.blockcanary;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.v2.json.JsonFunction;
import com.duowan.auk.util.L;

import java.util.HashMap;
import java.util.Map;

public class BlockUploadHelper {
    private final static String TAG = "BlockUpload";
    private final static String BLOCK_APP_KEY = "live_android";
    /**
     * Resolved once at class initialization, so later changes to the flags that isTestEnv reads do
     * not switch the endpoint.
     */
    private final static String sBaseUrl = isTestEnv() ?
            "http://block-test.example" :
            "http://block.example";

    /**
     * Each argument becomes one map entry. A fixed appId and version "2" are added to every
     * report, and time becomes its decimal text, so 2600 becomes "2600".
     */
    public static void reportBlockContent(String content, String versionName, String versionCode, long time,
                                          String performanceInfo, String model, String os) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appId", BLOCK_APP_KEY);
        map.put("versionName", versionName);
        map.put("versionCode", versionCode);
        map.put("time", "" + time);
        map.put("performanceInfo", performanceInfo);
        map.put("model", model);
        map.put("os", os);
        map.put("content", content);
        map.put("version", "2");
        networkPost(sBaseUrl, map);
    }

    private static void networkPost(String baseUrl, Map<String, String> map) {
        L.debug(TAG, "BlockUpload report post url: " + baseUrl);
        // The request URL is built from sBaseUrl and the function path "report". Because
        // getMaxRetryTimes returns 0, a failed post is not retried and the report is lost after
        // being logged.
        new JsonFunction<String>(map) {
            @Override
            protected String getServerUrl() {
                return sBaseUrl;
            }

            @Override
            public String getCacheKey() {
                return null;
            }

            @Override
            protected String getFuncPath() {
                return "report";
            }

            @Override
            public void onResponse(String response, boolean isFromCache) {
                L.info(TAG, "onResponse:" + response);
            }

            @Override
            public void onError(VolleyError e) {
                L.info(TAG, "onError:");
            }

            @Override
            public int getMaxRetryTimes() {
                return 0;
            }

            @Override
            public int getMethod() {
                return Request.Method.POST;
            }
        }.execute();
    }

    public static boolean isTestEnv() {
        // True for a snapshot build on the "official" channel and for any debuggable build; every
        // other build counts as production.
        if (ArkValue.gIsSnapshot && ArkValue.channelName().equals("official")) {
            return true;
        } else if (ArkValue.debuggable()) {
            return true;
        } else {
            return false;
        }
    }
}
