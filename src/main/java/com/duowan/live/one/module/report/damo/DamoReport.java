package com.duowan.live.one.module.report.damo;

import android.content.Context;

import com.dallevex.component.login.api.LoginApi;
import com.dallevex.live.feedback.api.IFeedbackApiService;
import com.dallevex.live.service.ServiceManager;

/**
 * The old screens' feedback report: each call hands its text to the feedback service registered
 * with ServiceManager, together with the user's uid and the channel's sub sid when given. Nothing
 * is sent while no feedback service is registered.
 */
public class DamoReport {

    private static IFeedbackApiService service() {
        return ServiceManager.getInstance().getService(IFeedbackApiService.class);
    }

    /** A sub sid that is null, empty or not a number counts as 0 (no channel). */
    private static long parseSid(String ssid) {
        try {
            return ssid == null ? 0 : Long.parseLong(ssid.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static void sendFeedback(String feed) {
        IFeedbackApiService service = service();
        if (service != null) {
            service.sendFeedback(feed);
        }
    }

    public static void sendFeedback(String title, String desc, String ssid) {
        IFeedbackApiService service = service();
        if (service != null) {
            service.sendFeedback(title, desc, LoginApi.getUid(), parseSid(ssid));
        }
    }

    /** Also uploads the log from liveStartTime on, under the title, for the same uid and channel. */
    public static void sendFeedback(String title, String desc, String ssid, long liveStartTime) {
        IFeedbackApiService service = service();
        if (service != null) {
            long sid = parseSid(ssid);
            service.sendFeedback(title, desc, LoginApi.getUid(), sid);
            service.uploadLog(title, LoginApi.getUid(), sid, liveStartTime, true);
        }
    }

    /**
     * Sends the feedback when send is set; with uploadDynamicLog the service is asked whether the
     * log is wanted, and uploads it if so.
     */
    public static void sendFeedback(Context context, String feed, boolean send, boolean uploadDynamicLog) {
        IFeedbackApiService service = service();
        if (service == null) {
            return;
        }
        if (send) {
            service.sendFeedback(feed);
        }
        if (uploadDynamicLog) {
            service.isNeedUploadLog();
        }
    }
}
