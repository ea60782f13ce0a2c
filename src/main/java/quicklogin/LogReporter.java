/*
 * Sends login-flow log reports to the SDK's report URL. newTraceId records a start time for each
 * trace id, and reportElapsedLog later turns that into an elapsed time. reportLogAsync moves the
 * work onto a new thread, and reportLog builds a LogReportReq whose json is a one-element array
 * holding a report object filled from SdkConfig and HyDeviceProxy, then hands it to WupSender.
 * Responses are only logged.
 */
package quicklogin;

import android.util.Log;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.udb.mobilequicklogin.model.LogReportReq;
import com.dallevex.udb.mobilequicklogin.model.LogReportResp;
import com.dallevex.udb.mobilequicklogin.model.RequestHeader;
import com.dallevex.udb.mobilequicklogin.model.TerminalType;
import com.hy.HyDeviceProxy;

import udb.login.internal.SdkConfig;

import json.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReporter {

    /**
     * Shared static map from trace id to start time in milliseconds since the epoch; newTraceId
     * writes it and reportElapsedLog reads it.
     */
    public static Map<String, Long> requestTimes = new HashMap();

    public static String newTraceId() {
        String traceId = UUID.randomUUID().toString();
        requestTimes.put(traceId, System.currentTimeMillis());
        return traceId;
    }

    /**
     * Starts a new named thread for each call, so the request built and sent in reportLog runs off
     * the caller's thread.
     */
    public static void reportLogAsync(final String uri, final int rescode, final String detail, final long rspTime) {
        ShadowThread.setThreadName(new ShadowThread(new Runnable() {
            @Override
            public void run() {
                LogReporter.reportLog(uri, rescode, detail, rspTime);
            }
        }, "\u200bcom.huya.udb.mobilequicklogin.server.LogReportWupServer"), "\u200bcom.huya.udb.mobilequicklogin.server.LogReportWupServer").start();
    }

    /**
     * If building the JSON throws, the stack trace is printed and nothing is sent. Values come
     * from the SdkConfig getters exactly as paired below: for example, "app_ver" holds getToken()
     * and "sdk_ver" holds getUserId(), the same pairing OperatorSelector uses for appVer and
     * sdkVer.
     */
    public static void reportLog(String uri, int rescode, String detail, long rspTime) {
        LogReportReq logReportReq = new LogReportReq();
        RequestHeader requestHeader = new RequestHeader();
        logReportReq.header = requestHeader;
        requestHeader.uri = 0;
        requestHeader.version = "1.0";
        requestHeader.context = "hyudb_" + System.currentTimeMillis();
        logReportReq.header.appId = SdkConfig.getInstance().getSessionId();
        logReportReq.header.sdid = HyDeviceProxy.instance().getSafeDeviceid();
        logReportReq.topic = "huyaudb";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uri", uri);
            jsonObject.put("rescode", rescode);
            jsonObject.put("detail", detail);
            jsonObject.put("term_type", TerminalType.TERM_ANDROID.value());
            jsonObject.put("device_id", HyDeviceProxy.instance().getDeviceid());
            jsonObject.put("device_name", SdkConfig.getInstance().getAppKey());
            jsonObject.put("system_ver", SdkConfig.getInstance().getBizId());
            jsonObject.put("appid", SdkConfig.getInstance().getSessionId());
            jsonObject.put("app_ver", SdkConfig.getInstance().getToken());
            jsonObject.put("sdk_ver", SdkConfig.getInstance().getUserId());
            jsonObject.put("local_time", System.currentTimeMillis());
            jsonObject.put("pid", android.os.Process.myPid());
            jsonObject.put("trace_id", SdkConfig.getInstance().getDeviceId());
            jsonObject.put("system_info", "android");
            jsonObject.put("channel", "hyudb");
            jsonObject.put("level", 0);
            jsonObject.put("bypass", 3);
            jsonObject.put("carrier_type", 0);
            jsonObject.put("net_type", 0);
            jsonObject.put("server_host", "");
            jsonObject.put("user_type", 9);
            jsonObject.put("user", "");
            jsonObject.put("uid", 0);
            jsonObject.put("rsp_time", rspTime);
            jsonObject.put("net_state", 0);
            jsonObject.put("requestId", 0);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject);
            // The json field holds the single report object wrapped in an array, in the form
            // [{"uri":...}].
            logReportReq.json = jsonArray.toString();
            Log.i("LogReportWupServer", "reportLog log=" + logReportReq.json);
            SdkConfig.getInstance().log("LogReportWupServer", "reportLog log=" + logReportReq.json);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Sent with servant "huyaudbwebui" and function "report". The callback only logs the code
        // (0, -1 or -2 from WupSender) and the response, so a failed report is not retried.
        WupSender.sendRequest(logReportReq, SdkConfig.getInstance().getReportUrl(), "huyaudbwebui", "report", new WupCallback<LogReportResp>(LogReportResp.class) {
            @Override
            public void onResult(int code, LogReportResp logReportResp) {
                Log.i("LogReportWupServer", "reportLog onResponse code=" + code + ", logReportResp=" + (logReportResp != null ? logReportResp.toString() : "null"));
                SdkConfig.getInstance().log("LogReportWupServer", "reportLog onResponse code=" + code + ", logReportResp=" + (logReportResp != null ? JsonUtils.toJson(logReportResp) : "null"));
            }
        });
    }

    // Reports only when a start time was recorded for the trace id
    public static void reportElapsedLog(String uri, int rescode, String detail, String traceId) {
        // Example: a trace recorded at 1000 ms that finishes at 1350 ms reports rsp_time 350. The
        // entry stays in the map after reporting.
        if (requestTimes.containsKey(traceId)) {
            reportLogAsync(uri, rescode, detail, System.currentTimeMillis() - (requestTimes.get(traceId).longValue()));
        }
    }
}
