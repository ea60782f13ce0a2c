package com.dallevex.live.common.api.report;

import java.util.Map;

/**
 * Statistics of one business (BaseApi.getReportApi() gives the one of the current busi type):
 * events with value, label, category and extra params, and the login and live markers.
 */
public interface ReportApi {

    void event(String eventId);

    void event(String eventId, String value);

    void event(String eventId, String value, String label);

    void event(String eventId, String value, String label, Map<String, String> params);

    void event(String eventId, String value, String label, String category, Map<String, String> params);

    void eventHuya(String eventId, String value);

    void loginSuccess(long uid);

    void reportGuid(String guid);

    void startLive(long liveId, long sid, long ssid, String talnoTo);

    void stopLive();
}
