/*
 * Carries one media request as a request id plus an open key-value map of attributes, with the
 * ATTR_ string constants used as the keys. Callers fill the map with set and read it back through
 * get, getInt or getLong, each of which returns the supplied default when a key is absent or holds
 * a value of another type. The id can be given either as the enum or as its integer value.
 */
package com.dallevex.hyrender.api;

import java.util.HashMap;
import java.util.Map;

public class HYCMediaRequest {

    public static final String ATTR_INT_DECODER_FLAG = "attr_int_decoder_flag";

    public static final String ATTR_OBJECT_RENDER_NOTIFY_LIST = "attr_object_render_notify_list";
    public static final String ATTR_OBJECT_DIMENSIONS = "attr_object_dimensions";

    public static final String ATTR_INT_DECODER_IS_FULL = "attr_int_decoder_is_full";


    public static final String ATTR_UINT32_API_VERSION = "attr_uint32_api_version";
    public static final String ATTR_UINT32_FPS = "attr_uint32_fps";
    public static final String ATTR_UINT32_DECODED_FPS = "attr_uint32_decoded_fps";
    public static final String ATTR_UINT32_AUTO_SWITCH_STATUS = "attr_uint32_auto_switch_status";
    public static final String ATTR_OBJECT_FIELDS = "attr_object_fields";

    public static final String ATTR_UINT32_MICROCHIPS = "attr_uint32_microchips";

    public static final String ATTR_UINT64_STREAMID = "attr_uint64_streamid";
    //图像增强字段
    public static final String ATTR_INT_ENHANCE_TOTAL_COUNT = "attr_int_enhance_total_count";
    public static final String ATTR_INT_ENHANCE_LARGE200COUNT = "attr_int_enhance_large200count";
    public static final String ATTR_INT_ENHANCE_LESS200COUNT = "attr_int_enhance_less200count";
    public static final String ATTR_INT_ENHANCE_LESS150COUNT = "attr_int_enhance_less150count";
    public static final String ATTR_INT_ENHANCE_LESS30COUNT = "attr_int_enhance_less30count";
    public static final String ATTR_STR_ENHANCE_FEATURES = "attr_str_enhance_features";

    /**
     * Each constant's value equals its position in values(), running 0 through 10 without gaps,
     * which is what lets setRequestId(int) index that array directly.
     */
    public enum MediaRequestId {
        MEDIA_REQ_UNDEFINE(0),
        MEDIA_REQ_AUTO_SWITCH(1),          //切换到auto状态
        MEDIA_REQ_RENDER_NOTIFY(2),
        MEDIA_REQ_REPORT_RENDER_STATICS(3),    //渲染日志汇报
        MEDIA_REQ_REPORT_DECODE_STATICS(4),    //解码日志汇报
        MEDIA_REQ_REPORT_DECODE_SLOW(5),    //解码卡顿汇报
        MEDIA_REQ_REPORT_ENHANCE_STATICS(6),    //图像增强日志汇报

        MEDIA_REQ_GET_SCREEN_BRIGHTNESS(7),    //查询系统亮度
        MEDIA_REQ_GET_TICK_COUNT(8),    //查询系统时间

        MEDIA_REQ_DECODER_STATUS_NOTIFY(9),    //解码status通知

        MEDIA_REQ_GET_GAUSSIAN_PARAM(10),  //高斯模糊参数
        ;


        private final int value;

        MediaRequestId(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Keys are not checked against the ATTR_ constants, so any string is accepted, and setting a
     * key again overwrites the earlier value.
     */
    private final Map<String, Object> content = new HashMap<>();
    private MediaRequestId requestId;

    public HYCMediaRequest(MediaRequestId requestId) {
        setRequestId(requestId);
    }

    public HYCMediaRequest(int requestId) {
        setRequestId(requestId);
    }

    public MediaRequestId gRequestId() {
        return requestId;
    }

    /**
     * Returns the stored value only when it is non-null and an instance of t; a null entry and a
     * type mismatch both fall back to defaultVal.
     */
    public <T> T get(String key, T defaultVal, Class<T> t) {
        Object ret = content.get(key);
        if (ret == null || (!t.isInstance(ret))) {
            return defaultVal;
        }
        return t.cast(ret);
    }

    public int getInt(String key, int defaultVal) {
        return get(key, defaultVal, Integer.class);
    }

    /**
     * Only a boxed Long matches, so a value stored as an Integer, for example
     * set(ATTR_UINT64_STREAMID, 5), yields defaultVal here rather than 5.
     */
    public long getLong(String key, long defaultVal) {
        return get(key, defaultVal, Long.class);
    }

    /**
     * Throws NullPointerException if the request was built with a null enum.
     */
    public int getRequestId() {
        return requestId.value;
    }

    public void set(String key, Object val) {
        content.put(key, val);
    }

    public void setRequestId(int requestId) {
        // Maps the number by array index, so 3 becomes MEDIA_REQ_REPORT_RENDER_STATICS; a number
        // below 0 or above 10 throws ArrayIndexOutOfBoundsException.
        this.requestId = MediaRequestId.values()[requestId];
    }

    public void setRequestId(MediaRequestId requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "HYCMediaRequest{" +
                "requestId=" + requestId +
                ", content=" + content +
                '}';
    }
}
