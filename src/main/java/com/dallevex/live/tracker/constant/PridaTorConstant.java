package com.dallevex.live.tracker.constant;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * Start-live results: each has a rect code (reported as "rect_code"), a message and whether it counts
 * as a successful start. The success codes come first, then the failures grouped by stage.
 */
public enum PridaTorConstant {
    SUCCESS(0, true),
    SUCCESS_TEN_S(1, true),
    SUCCESS_MINUTE(2, true),
    SUCCESS_HUYA_TO_RTMP(3, true),
    SUCCESS_SCREEN_CAST(4, true),

    ERR_UNKNOW_FAIL(100),
    ERR_GET_CONFIG_FAIL(101),
    ERR_LIVE_CONFIG_INVALID(102),
    ERR_UID_INVALID(103),
    ERR_TICKET_EMPTY(104),
    ERR_START_LIVE_FAIL(105),
    ERR_START_LIVE_TIMEOUT(106),
    ERR_NO_STREAM_NAME(107),

    ERR_VIDEO_CONFIG_INVALID(200),
    ERR_VIDEO_COLLECTION_INIT_FAIL(201),
    ERR_VIDEO_COLLECTION_FAIL(202),
    ERR_VIDEO_COLLECTION_TIME_OUT(203),
    ERR_VIDEO_ENCODER_INIT_FAIL(204),
    ERR_VIDEO_ENCODER_INIT_TIME_OUT(205),
    ERR_VIDEO_ENCODER_FAIL(206),
    ERR_VIDEO_OTHER_FAIL(207),

    ERR_AUDIO_COLLECTION_FAIL(300),
    ERR_AUDIO_OTHER_FAIL(301),

    ERR_HUYA_INIT_TIME_OUT(400),
    ERR_HUYA_VP_TIME_OUT(401),
    ERR_HUYA_VP_TRY_TIME_OUT(402),
    ERR_HUYA_LINK_TIME_OUT(403),
    ERR_HUYA_PUSH_FAIL(404),
    ERR_HUYA_BREAK(405),

    ERR_RTMP_INIT_TIME_OUT(500),
    ERR_RTMP_CONNECT_TIME_OUT(501),
    ERR_RTMP_CONNECT_FAIL(502),
    ERR_RTMP_PUSH_FAIL(503),
    ERR_RTMP_NOT_SAME_AREA_NETWORK(504),

    ERR_RTSP_INIT_TIME_OUT(600),
    ERR_RTSP_CONNECT_TIME_OUT(601),
    ERR_RTSP_CONNECT_FAIL(602),
    ERR_RTSP_PUSH_FAIL(603),
    ERR_RTSP_NOT_SAME_AREA_NETWORK(604);

    private final int code;
    private final boolean success;

    PridaTorConstant(int code) {
        this(code, false);
    }

    PridaTorConstant(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public int code() {
        return code;
    }

    /** Words from the name, e.g. "video encoder init fail". */
    public String msg() {
        String name = name().startsWith("ERR_") ? name().substring(4) : name();
        return name.toLowerCase(Locale.ROOT).replace('_', ' ');
    }

    public boolean success() {
        return success;
    }

    /** Messages by second code; no constant has any, so callers fall back to msg(). */
    public Map<Integer, String> data() {
        return Collections.emptyMap();
    }

    /** The constant with this code, or null. */
    public static PridaTorConstant get(int code) {
        for (PridaTorConstant constant : values()) {
            if (constant.code == code) {
                return constant;
            }
        }
        return null;
    }
}
