package com.duowan.live.one.module.report;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.crash.ICrashReportApi;
import com.yy.hiidostatis.api.StatisContent;

import app.report4.ReportUtils2;
import app.statistics.StatisticEvent;

/**
 * Statistics events: each is sent as a ReportInterface.ReportEvent signal, which HiidoModule
 * passes on to the statistics SDK.
 */
public class Report {

    public static void event(String id) {
        ArkUtils.send(new ReportInterface.ReportEvent(id));
    }

    public static void event(String id, String desc) {
        ArkUtils.send(new ReportInterface.ReportEvent(id, desc));
    }

    public static void event(String id, String desc, String type) {
        ArkUtils.send(new ReportInterface.ReportEvent(id, desc, type));
    }

    /** A live started: the statistics heartbeat of the live runs from now on. */
    public static void startLive() {
        ArkUtils.send(new ReportInterface.StartHuyaHeartBeat());
    }

    /** The live ended or failed to start: the statistics heartbeat stops. */
    public static void stopLive() {
        ArkUtils.send(new ReportInterface.StopHuyaHeartBeat());
    }

    /**
     * An event with extra params, sent straight to the report api.
     */
    public static void event(String id, String desc, String label, StatisticEvent content) {
        ReportUtils2.reportEventWithParams(id, desc, label, content);
    }

    /** A custom statistics event: its content goes as the event's description. */
    public static void reportCustom(String act, StatisContent content) {
        ArkUtils.send(new ReportInterface.ReportEvent(act, content.toString()));
    }

    /**
     * Hands a crash to the app's crash report api when one is registered; the api takes only the
     * throwable, so uid is not sent.
     */
    public static void reportCrashIfNeed(long uid, Throwable ex) {
        ICrashReportApi crashReportApi = BaseApi.getApi(ICrashReportApi.class);
        if (crashReportApi != null && ex != null) {
            crashReportApi.postCatchedException(ex);
        }
    }
}
