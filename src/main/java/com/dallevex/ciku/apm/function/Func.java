/*
 * Funnels feature-flow reports from anywhere in the app to a single FuncCollector held by the
 * enum's one constant. Every report overload reads func, code, msg and level from the ICode. It
 * passes them with an extra string and two optional values to FuncCollector.report. Until
 * setCollector is called, every report is silently dropped.
 */
package com.dallevex.ciku.apm.function;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

/**
 * 功能流程上报
 */
public enum Func {
    ins;

    /**
     * Null until setCollector runs. Each report overload checks it first, directly or through the
     * overload it delegates to.
     */
    private FuncCollector mFuncCollector = null;

    public interface OnExtra {
        Map<String, Object> getExtra();
    }

    /**
     * Joins entries as key=value; in the map's iteration order, skipping values that trim to
     * empty. For example, {a=1, b=" "} gives "a=1;". A null value becomes the text "null" through
     * String.valueOf and is kept.
     */
    public static String getMapToString(Map<String, ?> map){
        if (map == null) {
            return "";
        }
        Set<String> keySet = map.keySet();
        String[] keys = keySet.toArray(new String[keySet.size()]);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = String.valueOf(map.get(key)).trim();
            if (!TextUtils.isEmpty(value)) {
                sb.append(key)
                    .append("=")
                    .append(value)
                    .append(";");
            }
        }
        return sb.toString();
    }

    public static void report(ICode code) {
        report(code, null, null);
    }

    public static void setCollector(FuncCollector collector) {
        ins.mFuncCollector = collector;
    }

    /**
     * Sends an empty extra. value and value2 pass through unchanged.
     */
    public static void report(ICode code, String value, String value2) {
        if (ins.mFuncCollector == null) {
            return;
        }
        ins.mFuncCollector.report(code.func(), code.code(), code.msg(), code.level(), "", value, value2);
    }

    /**
     * code 为负数表示错误流程
     */
    public static void report(ICode code, String extra, String value, String value2) {
        if (ins.mFuncCollector == null) {
            return;
        }
        ins.mFuncCollector.report(code.func(), code.code(), code.msg(), code.level(), extra, value, value2);
    }

    /**
     * The single string resolves to the String overload's extra parameter, so it is reported as
     * extra and value and value2 are null.
     */
    public static void report(ICode code, String value) {
        report(code, value, null, null);
    }

    /**
     * code 为负数表示错误流程
     * extra 以 key1=value1;key2=value2; 的形式上报
     */
    public static void report(ICode code, Map<String, ?> extra) {
        // The null literals still pick the Map overload, because extra is statically a Map.
        report(code, extra, null, null);
    }

    public static void report(ICode code, Map<String, ?> extra, String value, String value2) {
        if (ins.mFuncCollector == null) {
            return;
        }
        ins.mFuncCollector.report(code.func(), code.code(), code.msg(), code.level(), getMapToString(extra), value, value2);
    }

    /**
     * code 为负数表示错误流程
     * extra 以 key1=value1;key2=value2; 的形式上报
     */
    public static void report(ICode code, OnExtra onExtra) {
        report(code, onExtra, null, null);
    }

    public static void report(ICode code, OnExtra onExtra, String value, String value2) {
        if (ins.mFuncCollector == null) {
            return;
        }
        // getExtra runs only after the collector check, so the map is never built while no
        // collector is set. A null onExtra yields an empty extra through getMapToString.
        Map<String, Object> extra = onExtra != null ? onExtra.getExtra() : null;
        ins.mFuncCollector.report(code.func(), code.code(), code.msg(), code.level(), getMapToString(extra), value, value2);
    }
}
