/*
 * Routes integer-level log messages to one installed IRtcLog. onLog turns the number into a
 * LogLevel, prefixes the tag with TAG and an underscore, and calls the matching sink method.
 * Nothing is written until setIRtcLog installs a sink. TAG is static and shared, and RtcUpload
 * sets it when its class loads.
 */
package com.dallevex.rtcupload;

public class RtcLog {
    /**
     * Prefix for every message tag; setTag changes it for all later calls.
     */
    private static String TAG = "RtcLog";
    private static IRtcLog sRtcLog;

    public enum LogLevel {
        Level_Debug(3),
        Level_Info(4),
        Level_Warning(5),
        Level_Error(6),
        Level_FATAL(7);

        private final int value;

        LogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown numbers fall back to Level_Info, e.g. 2 or 8 log as info.
         */
        public static LogLevel fromValue(int value) {
            for (LogLevel level : LogLevel.values()) {
                if (level.value == value) {
                    return level;
                }
            }
            return Level_Info; // 默认值
        }
    }

    private static void log(String tag, String message, LogLevel logLevel, IRtcLog rtcLog) {
        if (rtcLog == null) {
            return;
        }

        switch (logLevel) {
            case Level_Debug:
                rtcLog.debug(tag, message);
                break;
            case Level_Info:
                rtcLog.info(tag, message);
                break;
            case Level_Warning:
                rtcLog.warn(tag, message);
                break;
            case Level_Error:
                rtcLog.error(tag, message);
                break;
            // IRtcLog has no fatal method, so fatal messages go to error with a "[FATAL] " marker.
            case Level_FATAL:
                rtcLog.error(tag, "[FATAL] " + message);
                break;
            default:
                rtcLog.info(tag, message);
                break;
        }
    }

    /**
     * For example, onLog(6, "ice", "x") with TAG "RtcUpload" calls error("RtcUpload_ice", "x").
     */
    public static void onLog(int level, String tag, String message) {
        LogLevel logLevel = LogLevel.fromValue(level);
        if (logLevel != null) {
            log(TAG + "_" + tag, message, logLevel, sRtcLog);
        } else {
            log(TAG + "_" + tag, message, LogLevel.Level_Info, sRtcLog);
        }
    }

    public static void setIRtcLog(IRtcLog rtcLog) {
        sRtcLog = rtcLog;
    }

    public static void setTag(String tag) {
        TAG = tag;
    }
}
