package com.yy.hiidostatis.api;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/*
 * Stand-in for the statistics SDK (com.yy.hiidostatis, not served by any registry; its server is
 * the maker's). It keeps its options and launch values and hands each reported event, page and error
 * as a line to the log writer, when one is set; nothing is sent.
 */
public class HiidoSDK {

    public enum PageActionReportOption {
        REPORT_ON_FUTURE_RESUME, DO_NOT_REPORT_ON_FUTURE_RESUME
    }

    public static class Options {
        public boolean isOpenCrashMonitor = true;
        public boolean isLogOn = true;
    }

    private static final HiidoSDK sInstance = new HiidoSDK();

    private Options mOptions = new Options();
    private DefaultStatisLogWriter mLogWriter;
    private OnStatisListener mStatisListener;
    private String mAppKey;
    private String mFrom;

    public static HiidoSDK instance() {
        return sInstance;
    }

    public Options getOptions() {
        return mOptions;
    }

    public void setOptions(Options options) {
        mOptions = options == null ? new Options() : options;
    }

    public void setLogWriter(DefaultStatisLogWriter writer) {
        mLogWriter = writer;
    }

    public void appStartLaunchWithAppKey(Context context, String appKey, String appId, String from,
                                         OnStatisListener listener) {
        mAppKey = appKey;
        mFrom = from;
        mStatisListener = listener;
    }

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getMac(Context context) {
        return null;
    }

    public void onResume(long uid, Activity activity) {
        record(uid, "resume", activity.getClass().getName(), null);
    }

    public void onPause(Activity activity, PageActionReportOption option) {
        record(mStatisListener == null ? 0 : mStatisListener.getCurrentUid(), "pause",
                activity.getClass().getName(), String.valueOf(option));
    }

    public void reportTimesEvent(long uid, String eventId) {
        record(uid, "times", eventId, null);
    }

    public void reportTimesEvent(long uid, String eventId, String label) {
        record(uid, "times", eventId, label);
    }

    public void reportCountEvent(long uid, String eventId, double count, String label) {
        record(uid, "count", eventId, count + " " + label);
    }

    public void reportErrorEvent(long uid, String eventId, String message, String type) {
        record(uid, "error", eventId, message + " " + type);
    }

    private void record(long uid, String kind, String id, String detail) {
        String line = kind + " uid=" + uid + " id=" + id + (detail == null ? "" : " " + detail);
        if (mLogWriter != null && mOptions.isLogOn) {
            mLogWriter.write(line);
        }
    }
}
