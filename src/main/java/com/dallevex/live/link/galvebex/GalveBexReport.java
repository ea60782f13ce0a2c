package com.dallevex.live.link.galvebex;

import com.dallevex.ciku.apm.function.Func;

import java.util.HashMap;
import java.util.Map;

import ok.BaseCodeMessage;

/**
 * The function-flow reports of a melee PK of the anchor link. Like SytaToReportEvent they share the
 * LINK_MIC function, each event has its own code, and a failure uses the negated code of its success.
 */
public class GalveBexReport extends BaseCodeMessage {

    public GalveBexReport(int code, String msg) {
        super(code, msg);
    }

    @Override
    public String func() {
        return "LINK_MIC";
    }

    public static class GalveBexReporter {

        /** The owner asks to start a melee of the given time limit (seconds, as sent in the context). */
        public static void reportRequestStart(long sessionId, String limitTime) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", sessionId);
            map.put("limitTime", limitTime);
            Func.report(new GalveBexReport(7000, "请求开始乱斗"), map);
        }

        public static void reportStartSuccess() {
            Func.report(new GalveBexReport(7001, "开始乱斗成功"));
        }

        public static void reportStartFailure(String code, String err) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("err", err);
            Func.report(new GalveBexReport(-7001, "开始乱斗失败"), map);
        }

        /** The melee started, as the link state told (time: the count-down, count: the seats). */
        public static void reportCallbackStart(long sessionId, long ownerUid, int time, int count) {
            Func.report(new GalveBexReport(7002, "乱斗开始"), callbackMap(sessionId, ownerUid, time, count));
        }

        /** The owner asks to end the melee; reason tells how. */
        public static void reportEndRequest(long sessionId, String reason) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", sessionId);
            map.put("reason", reason);
            Func.report(new GalveBexReport(7100, "请求结束乱斗"), map);
        }

        public static void reportEndSuccess() {
            Func.report(new GalveBexReport(7101, "结束乱斗成功"));
        }

        public static void reportEndFailure(String code, String err) {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code);
            map.put("err", err);
            Func.report(new GalveBexReport(-7101, "结束乱斗失败"), map);
        }

        /** The melee ended, as the link state told. */
        public static void reportCallbackEnd(long sessionId, long ownerUid, int time, int count) {
            Func.report(new GalveBexReport(7102, "乱斗结束"), callbackMap(sessionId, ownerUid, time, count));
        }

        private static Map<String, Object> callbackMap(long sessionId, long ownerUid, int time, int count) {
            Map<String, Object> map = new HashMap<>();
            map.put("sessionId", sessionId);
            map.put("ownerUid", ownerUid);
            map.put("time", time);
            map.put("count", count);
            return map;
        }
    }
}
