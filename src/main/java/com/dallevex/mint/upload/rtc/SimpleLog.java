/*
 * Adapts the RTC log interface to MintLogFacade: each level goes to the matching call under tag
 * RtcLog, with both arguments joined by an underscore, so "Conn" and "open" become "Conn_open".
 */
package com.dallevex.mint.upload.rtc;

import com.dallevex.rtcupload.IRtcLog;

import log.MintLogFacade;

public class SimpleLog implements IRtcLog {
    private static final String TAG = "RtcLog";
    @Override
    public void debug(String s, String s1) {
        MintLogFacade.debug(TAG, s + "_" + s1);
    }

    @Override
    public void error(String s, String s1) {
        MintLogFacade.logError(TAG, s + "_" + s1);
    }

    @Override
    public void info(String s, String s1) {
        MintLogFacade.info(TAG, s + "_" + s1);
    }

    @Override
    public void warn(String s, String s1) {
        MintLogFacade.warn(TAG, s + "_" + s1);
    }
}
