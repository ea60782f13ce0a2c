/*
 * Per-instance logger that drops any call within intervalMillis of the last printed line, timed
 * with SystemClock.uptimeMillis.
 */
package com.duowan.live.one.util;

import android.os.SystemClock;

import com.duowan.auk.util.L;

/**
 * 按时间间隔限流输出日志：距上次输出未超过间隔的调用会被丢弃。
 */
public class ThrottledLogger {

    public long lastLogTime = 0;
    public long intervalMillis;
    public String tag;

    public ThrottledLogger(String tag, long intervalMillis) {
        this.tag = tag;
        this.intervalMillis = intervalMillis;
    }

    public void logInfo(String msg) {
        long nowTime = SystemClock.uptimeMillis();
        // The test is strictly greater. With interval 1000 and a log at 5000, a call at 6000 is
        // dropped and one at 6001 logs.
        if (nowTime - lastLogTime > intervalMillis) {
            lastLogTime = nowTime;
            L.info(tag, msg);
        }
    }

    public void logInfoFormatted(String format, Object... args) {
        long nowTime = SystemClock.uptimeMillis();
        if (nowTime - lastLogTime > intervalMillis) {
            lastLogTime = nowTime;
            // Formatting happens only after the check passes, so dropped calls never format.
            L.info(tag, String.format(format, args));
        }
    }
}
