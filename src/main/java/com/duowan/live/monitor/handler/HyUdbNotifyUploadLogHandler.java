/*
 * Decodes a JSON string with Gson into a CollectLogPushMsg and, when its details pass
 * isNeedUploadLog, requests a log upload through an ArkUtils event. If the details ask for
 * supplementary data, it sends AddDeviceDetails with a trailing "0"; otherwise it sends UploadLog.
 * Both events carry the feedback id, the log time window and the maximum file size. Any failure
 * inside the try, such as malformed JSON or a null field, is printed and stops processing.
 */
package com.duowan.live.monitor.handler;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.mtp.feedback.protocol.rsp.CollectLogPushMsg;
import com.duowan.live.one.module.uploadLog.FeedBackInterface;
import com.duowan.live.one.util.AppStatusReportUtil;
import com.google.gson.Gson;

public class HyUdbNotifyUploadLogHandler implements BaseHandler{
    private static final String TAG = "FeedBackHelper";
    @Override
    public void process(Object object) {
        // Gson returns null for a null or empty string, so getDetails then throws and the catch
        // stops processing.
        String sMsg = (String) object;
        try {
            Gson gson = new Gson();
            CollectLogPushMsg collectLogPushMsg = gson.fromJson(sMsg, CollectLogPushMsg.class);
            CollectLogPushMsg.Detail details = collectLogPushMsg.getDetails();
            if (isNeedUploadLog(details)) {
                // The flag is compared as a string, so only exactly "1" takes the supplementary
                // path; any other value uploads the log.
                if(details.getIsRequireSupplementary().equals("1")){
                    ArkUtils.send(new FeedBackInterface.AddDeviceDetails(details.getFbId(), details.getLogBeginTime(), details.getLogEndTime(), collectLogPushMsg.getMaxFileSize(), "0"));
                }
                else {
                    L.info(TAG, "on push uploadLog %s", details.getFbId());
                    ArkUtils.send(new FeedBackInterface.UploadLog(details.getFbId(), details.getLogBeginTime(), details.getLogEndTime(), collectLogPushMsg.getMaxFileSize()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when all four checks pass: the deadline has not passed, device type is "2", the
     * app version matches or is empty, and the app id is "400".
     */
    private boolean isNeedUploadLog(CollectLogPushMsg.Detail details) {
        // The comparison is inclusive against epoch milliseconds, so a deadline equal to the
        // current time still counts as unexpired.
        boolean isUnExpries = System.currentTimeMillis() <= details.getLogDeadlineTime() ? true : false;
        boolean isFitDeviceType = details.getDeviceType().equals("2") ? true : false;
        boolean isFitAppVersion = false;
        // An empty or null version in the message matches any app version; otherwise case is
        // ignored, so "1.0.A" matches "1.0.a".
        if(!TextUtils.isEmpty(details.getAppVersion())){
            isFitAppVersion = AppStatusReportUtil.getVersion().equalsIgnoreCase(details.getAppVersion()) ? true : false;
        }
        else {
            isFitAppVersion = true;
        }

        boolean isFitAppId = details.getAppId().equals("400") ? true : false;
        if (isUnExpries && isFitDeviceType && isFitAppVersion && isFitAppId) {
            return true;
        }
        return false;
    }

}
