/*
 * Forwards analytics events to the ReportApi that BaseApi currently holds, and drops them when
 * none is set. It also times how long each activity class stays resumed: resume records a start
 * time for the class name, and the matching pause removes it and logs the elapsed milliseconds at
 * debug level.
 */
package com.duowan.auk.app;

import android.app.Activity;

import com.duowan.auk.util.L;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.report.ReportApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Event reporting front for the base activities and helpers: events go to the registered
 * ReportApi; pause/resume time how long each page stays in front.
 */
public class ArkReport {

    private static final String TAG = "ArkReport";

    /**
     * Start times are keyed by the activity's class name and guarded by the class lock that resume
     * and pause share. If a second instance of the same class resumes before the first pauses, it
     * replaces the first one's start time.
     */
    private static final Map<String, Long> sResumeTimes = new HashMap<>();

    public static void event(String eventId) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.event(eventId);
        }
    }

    public static void event(String eventId, String value) {
        ReportApi reportApi = BaseApi.getReportApi();
        if (reportApi != null) {
            reportApi.event(eventId, value);
        }
    }

    public static synchronized void resume(Activity activity) {
        sResumeTimes.put(activity.getClass().getName(), System.currentTimeMillis());
    }

    public static synchronized void pause(Activity activity) {
        // remove rather than get, so each resume is timed only once; a pause with no earlier
        // resume logs nothing.
        Long start = sResumeTimes.remove(activity.getClass().getName());
        if (start != null) {
            L.debug(TAG, activity.getClass().getSimpleName() + " shown " + (System.currentTimeMillis() - start) + "ms");
        }
    }
}
