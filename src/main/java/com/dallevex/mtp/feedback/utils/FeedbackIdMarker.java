/*
 * Counts how many times each feedback id has been marked for a given bid, keeps the counts in
 * private SharedPreferences files chosen by getPrefs, and sends them along with feedback state in
 * monitor reports. incrementMarker, removeMarker and getMarkCount are static synchronized, so a
 * read-then-write increment cannot interleave with another of those three calls. getPrefs caches
 * one preferences object per non-empty bid, and an empty or null bid maps to a separate default
 * file. reportFeedbackState gathers device and app details plus state, type and the current count
 * from getMarkCount, and hands the report to the monitor.
 */
package com.dallevex.mtp.feedback.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.live.utils.SystemInfoUtils;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.feedback.api.FeedbackConstant;
import com.dallevex.mtp.utils.AppInfoUtil;

import monitor.MonitorReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeedbackIdMarker {

    /**
     * Preferences objects keyed by non-empty bid, so each file is opened once; a concurrent map
     * because getPrefs itself takes no lock.
     */
    public static final Map<String, SharedPreferences> prefsCache = new ConcurrentHashMap<>();
    /**
     * Preferences used when bid is empty or null, created on the first such getPrefs call.
     */
    public static SharedPreferences defaultPrefs;

    /**
     * A first mark stores 1, and a stored 3 becomes 4; commit returns only after the write is
     * persisted, so the count is on disk before the method returns.
     */
    public static synchronized void incrementMarker(String bid, String fbId) {
        SharedPreferences prefs = getPrefs(bid);
        if (prefs.contains(fbId)) {
            int count = getPrefs(bid).getInt(fbId, 0);
            getPrefs(bid).edit().putInt(fbId, count + 1).commit();
        } else {
            getPrefs(bid).edit().putInt(fbId, 1).commit();
        }
    }

    /**
     * Deletes the key, so getMarkCount returns -1 afterwards; apply updates the in-memory value at
     * once and writes to disk in the background.
     */
    public static synchronized void removeMarker(String bid, String fbId) {
        getPrefs(bid).edit().remove(fbId).apply();
    }

    /**
     * An empty fbId, a missing key and a stored 0 all yield -1; only a positive stored count is
     * returned as is, and in debug mode the unmarked case is logged.
     */
    public static synchronized int getMarkCount(String bid, String fbId) {
        if (TextUtils.isEmpty(fbId)) {
            return -1;
        }
        SharedPreferences prefs = getPrefs(bid);
        int count = prefs.getInt(fbId, 0);
        if (count > 0) {
            return count;
        } else {
            if (FeedbackUtils.isDebug(bid)) {
                MTPApi.LOGGER.error("MonitorReportHelper",
                        "FbId is not marked before, key:%s, feedbackId:%s",
                        bid, fbId);
            }
        }
        return -1;
    }

    /**
     * The file name is the prefix plus bid, e.g. bid "live" opens "feedback_id_marker_live", while
     * an empty bid uses the bare prefix.
     */
    public static SharedPreferences getPrefs(String bid) {
        final String pkg = "feedback_id_marker_";
        if (TextUtils.isEmpty(bid)) {
            if (defaultPrefs == null) {
                defaultPrefs = MTPApi.CONTEXT.getApplicationContext()
                        .getSharedPreferences(pkg, Context.MODE_PRIVATE);
            }
            return defaultPrefs;
        }
        if (prefsCache.containsKey(bid)) {
            return prefsCache.get(bid);
        }
        SharedPreferences prefs = MTPApi.CONTEXT.getApplicationContext()
                .getSharedPreferences(pkg + bid, Context.MODE_PRIVATE);
        prefsCache.put(bid, prefs);
        return prefs;
    }

    public static void reportFeedbackState(final String bid, final String feedbackId, final String desc, final FeedbackConstant.FeedbackState feedbackState, FeedbackConstant.FeedbackType feedbackType) {
        final Context context = MTPApi.CONTEXT.getApplicationContext();
        {
            MonitorReport monitorReport = new MonitorReport();
            // In debug mode the report id gets a ".test" suffix, keeping test reports apart from
            // real ones.
            monitorReport.mTid = "mtp.quality.feedback" + (FeedbackUtils.isDebug(bid) ? ".test" : "");
            monitorReport.mTimeStamp = System.currentTimeMillis();
            monitorReport.mStringParams.add(new MonitorReport.StringParam("fb_id", feedbackId));
            monitorReport.mStringParams.add(new MonitorReport.StringParam("description", desc));
            monitorReport.mStringParams.add(new MonitorReport.StringParam("device_id", AppInfoUtil.getDeviceId(context)));
            monitorReport.mStringParams.add(new MonitorReport.StringParam("os_version", String.valueOf(Build.VERSION.SDK_INT)));
            monitorReport.mStringParams.add(new MonitorReport.StringParam("sdk_version", "1.4.18"));
            // The device field is brand and model upper-cased and joined by a space.
            monitorReport.mStringParams.add(new MonitorReport.StringParam("device", SystemInfoUtils.getBrand().toUpperCase() + " " + SystemInfoUtils.getModel().toUpperCase()));
            monitorReport.mStringParams.add(new MonitorReport.StringParam("pkg_name", context.getPackageName()));
            monitorReport.mStringParams.add(new MonitorReport.StringParam("platform", "adr"));
            monitorReport.mLongParams.add(new MonitorReport.LongParam("fb_state", feedbackState.getValue()));
            monitorReport.mLongParams.add(new MonitorReport.LongParam("fb_type", feedbackType.getValue()));
            // The execute count is -1 when this feedback id was never marked or its marker was
            // removed.
            monitorReport.mLongParams.add(new MonitorReport.LongParam("fb_execute_count", getMarkCount(bid, feedbackId)));

            MTPApi.MONITOR.request(monitorReport);
        }
    }

}
