/*
 * Defines five fixed report codes, all reported under the function name from func(). The nested
 * reporter builds a new extra map on each call, holding the switch status or the attempt number
 * (plus a reason for the two failure codes), and hands code and map to Func.report. Status,
 * request and success codes are positive; the two failure codes are negative and are created with
 * level 3, whose meaning is left to BaseCodeMessage.
 */
package com.dallevex.live.liveroom.baselive.impl;

import com.dallevex.ciku.apm.function.Func;

import java.util.HashMap;
import java.util.Map;

import ok.BaseCodeMessage;

/**
 * Function-flow codes of the go-live notice (the reminder sent to followers when a live starts),
 * reported under LIVE_NOTICE: the switch state, each send attempt (by attempt number) and how it
 * ended.
 */
public class LiveNoticeReport extends BaseCodeMessage {

    public static final LiveNoticeReport Status = new LiveNoticeReport(1000, "notice status");
    public static final LiveNoticeReport Request = new LiveNoticeReport(2000, "notice request");
    public static final LiveNoticeReport Success = new LiveNoticeReport(3000, "notice success");
    /**
     * Failure and InterfaceFailure carry separate codes, -3001 and -3002, so the two kinds of
     * failure can be told apart in reports; callers pick which one to report.
     */
    public static final LiveNoticeReport Failure = new LiveNoticeReport(-3001, "notice failure", 3);
    public static final LiveNoticeReport InterfaceFailure = new LiveNoticeReport(-3002, "notice interface failure", 3);

    public LiveNoticeReport(int code, String msg) {
        super(code, msg);
    }

    public LiveNoticeReport(int code, String msg, int level) {
        super(code, msg, level);
    }

    @Override
    public String func() {
        return "LIVE_NOTICE";
    }

    public static class LiveNoticeReporter {

        /** status is "on" or "off", the notice switch when the live starts. */
        public static void reportStatus(String status) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("status", status);
            Func.report(Status, extra);
        }

        public static void reportRequest(int tryNum) {
            Func.report(Request, tryExtra(tryNum));
        }

        public static void reportSuccess(int tryNum) {
            Func.report(Success, tryExtra(tryNum));
        }

        public static void reportFailure(int tryNum, String reason) {
            Map<String, Object> extra = tryExtra(tryNum);
            extra.put("reason", reason);
            Func.report(Failure, extra);
        }

        public static void reportInterfaceFailure(int tryNum, String reason) {
            Map<String, Object> extra = tryExtra(tryNum);
            extra.put("reason", reason);
            Func.report(InterfaceFailure, extra);
        }

        /**
         * Each call gets a fresh mutable map, so the failure methods can add a reason without
         * affecting any other report.
         */
        private static Map<String, Object> tryExtra(int tryNum) {
            Map<String, Object> extra = new HashMap<>();
            extra.put("tryNum", tryNum);
            return extra;
        }
    }
}
