package com.duowan.live.virtual.statistics;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import org.json.JSONException;
import org.json.JSONObject;

import app.report4.ReportUtils2;

/**
 * Daily-active report of virtual live: while a live with a virtual model is on, a heartbeat with
 * the model type (2D or 3D) and the helper's preset goes out every minute.
 */
public class SellaLorDauLiveManager {
    private static final String TAG = "SellaLorDauLiveManager";

    private static final long REPORT_INTERVAL_MS = 60 * 1000L;

    private static boolean sTimerStarted = false;
    private static boolean sIs2D = false;
    private static boolean sLiving = false;
    private static String sFirstParam = "";
    private static String sSecondParam = "";

    private static final Runnable sReportTask = new Runnable() {
        @Override
        public void run() {
            reportOnce();
            ArkValue.gMainHandler.postDelayed(this, REPORT_INTERVAL_MS);
        }
    };

    /**
     * The live has started: heartbeats of a running timer are sent from now on.
     */
    public static void pridaTorReport() {
        L.info(TAG, "pridaTorReport");
        sLiving = true;
    }

    /**
     * (Re)starts the timer for a 2D or a 3D model.
     */
    public static void startReportTimer(boolean is2D) {
        restartTimer(is2D, "", "");
    }

    private static void restartTimer(boolean is2D, String first, String second) {
        L.info(TAG, "startReportTimer is2D=" + is2D);
        ArkValue.gMainHandler.removeCallbacks(sReportTask);
        sFirstParam = first;
        sSecondParam = second;
        sIs2D = is2D;
        sTimerStarted = true;
        ArkValue.gMainHandler.post(sReportTask);
    }

    /**
     * A 3D model started by the smart helper, with its preset.
     */
    public static void startReportTimerOnIntellHelper(String first, String second) {
        restartTimer(false, first == null ? "" : first, second == null ? "" : second);
    }

    public static boolean hasStart3DReportTimer() {
        return sTimerStarted && !sIs2D;
    }

    public static void stopReportTimer() {
        L.info(TAG, "stopReportTimer");
        ArkValue.gMainHandler.removeCallbacks(sReportTask);
        sTimerStarted = false;
        sFirstParam = "";
        sSecondParam = "";
    }

    /**
     * The live has ended: the timer stops.
     */
    public static void endLiveReport() {
        L.info(TAG, "endLiveReport");
        sLiving = false;
        stopReportTimer();
    }

    private static void reportOnce() {
        if (!sLiving) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", sIs2D ? "2d" : "3d");
            json.put("param1", sFirstParam);
            json.put("param2", sSecondParam);
        } catch (JSONException e) {
            L.error(TAG, e);
        }
        ReportUtils2.reportEventWithFields("sys/status/avatar_live_dau", "系统/状态/虚拟形象直播", null, json.toString());
    }
}
