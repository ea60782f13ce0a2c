/*
 * Static front over the ReportApi from BaseApi.getReportApi, which each sending method fetches
 * afresh on every call. Each sending method checks that api for null and drops the event silently
 * when it is absent, so callers get no error and nothing is queued. The short overloads are
 * aliases that funnel into reportEvent, reportEventWithValue or reportEventWithFieldsAndParams. An
 * optional StatisticEvent is reduced to its getParams result before it reaches the api. The login,
 * guid, start and stop calls also write an info log after sending.
 */
package app.report4;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.report.ReportApi;

import app.statistics.StatisticEvent;
import app.statistics2.StatisticsHelper;

public class ReportUtils2 {
    public static void reportEvent(String s) {
        ReportApi api = BaseApi.getReportApi();
        if (api != null) {
            api.event(s);
        }
    }

    /**
     * Same as reportEventWithValue; the two-argument report, reportWithDesc and onEvent below are
     * further aliases of it.
     */
    public static void reportEvent(String s, String value) {
        reportEventWithValue(s, value);
    }

    /**
     * Sends with a null StatisticEvent, so no extra params reach the api.
     */
    public static void reportEvent(String s, String value, String label, String category) {
        reportEventWithFields(s, value, label, category);
    }

    public static void report(String s) {
        reportEvent(s);
    }

    public static void report(String s, String value) {
        reportEventWithValue(s, value);
    }

    public static void reportWithDesc(String s, String desc) {
        reportEventWithValue(s, desc);
    }

    public static void onEvent(String s, String desc) {
        reportEventWithValue(s, desc);
    }

    public static void reportEventWithValue(String s, String value) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.event(s, value);
        }
    }

    public static void reportEventWithValues(String s, String value, String label) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.event(s, value, label);
        }
    }

    /**
     * A null sEvent becomes a null params argument rather than an empty one.
     */
    public static void reportEventWithParams(String s, String value, String label, StatisticEvent sEvent) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.event(s, value, label, sEvent == null ? null : sEvent.getParams());
        }
    }


    public static void reportEventWithFields(String s, String value, String label, String category) {
        reportEventWithFieldsAndParams(s, value, label, category, null);
    }
    public static void reportEventWithFieldsAndParams(String s, String value, String label, String category, StatisticEvent sEvent) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.event(s, value, label, category, sEvent == null ? null : sEvent.getParams());
        }
    }


    public static void reportEventHuya(String s, String value) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.eventHuya(s, value);
        }
    }

    /**
     * The log line is written only when the api exists, so a missing api leaves no trace at all.
     */
    public static void reportLoginSuccess(long uid) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.loginSuccess(uid);
            L.info("Report", "login.");
        }
    }

    public static void reportGuid(String guid) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.reportGuid(guid);
            L.info("Report", "login.");
        }
    }

    /**
     * Touches no ReportApi; it only sets the StatisticsHelper debug flag and logs the value.
     */
    public static void setPrivacyAuthority(boolean bEnable) {
        StatisticsHelper.setDebug(bEnable);
        L.info("Report", "setPrivacyAuthority:value " + bEnable);
    }

    /**
     * The ids and talnoTo are passed through as given, with no validation.
     */
    public static void reportStartLive(long liveId, long sid, long ssid, String talnoTo) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.startLive(liveId, sid, ssid, talnoTo);
            L.info("Report", "startLive.");
        }
    }

    public static void reportStopLive() {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.stopLive();
            L.info("Report", "stopLive.");
        }
    }
}
