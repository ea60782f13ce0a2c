/*
 * Keeps log tag names in one place as compile-time string constants, so code and log filters share
 * the same spelling.
 */
package com.duowan.live.one.util;

/**
 * Tag常用常量
 *
 * Tag定义前面说明服务模块，后面说明用途。
 * 如果Log过滤的时候能完全匹配Tag,最好了。
 */
public class TagConst {

    public final static String ANCHOR_LINK = "anchor_link";

    public final static String FACE_PK = "face_pk";

    public final static String STREAM_POLICY = "stream_policy";

    public final static String METRICS_REPORT = "metrics_report";
}
