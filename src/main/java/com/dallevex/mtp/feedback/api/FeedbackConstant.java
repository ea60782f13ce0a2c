/*
 * Collects the string keys, server addresses and numeric codes shared across the feedback module.
 * The KEY_FB_ keys name the entries of a feedback request, and the KEY_LOG_ keys name the entries
 * of a log upload. Two key_ constants name a force time map and the cached upload tasks.
 * FeedbackType maps numeric feedback kinds to enum values and back, and FeedbackState numbers each
 * step of the feedback flow.
 */
package com.dallevex.mtp.feedback.api;

public class FeedbackConstant {

    public static final String KEY_FB_GID = "gid";
    public static final String KEY_FB_TYPE = "fbType";
    public static final String KEY_FB_APPID = "appId";
    public static final String KEY_FB_UID = "uid";
    public static final String KEY_FB_DETAILS = "fbDetails";
    public static final String KEY_FB_NEED_LOG = "needLog";
    public static final String KEY_FB_FILETYPE = "fileType";
    public static final String KEY_FB_NEED_METADATA = "isNeedMetaData";
    public static final String KEY_FB_DEVICETYPE = "deviceType";
    public static final String KEY_FB_APPVERSION = "appVersion";
    public static final String KEY_FB_APPVERSION_CODE = "appVersionCode";

    /**
     * Spelled in key_ form, unlike the request parameter names above; KEY_UPLOAD_LOG_TASKS follows
     * the same form.
     */
    public static final String KEY_FB_FORCE_TIME_MAP = "key_fb_force_time_map";

    public static final String KEY_LOG_BEGIN_POSITION = "beginPos";
    public static final String KEY_LOG_FILESIZE = "fileSize";
    public static final String KEY_LOG_MD5 = "md5";
    public static final String KEY_LOG_FBID = "fbId";
    public static final String KEY_LOG_DEVICE = "device";
    public static final String KEY_LOG_ISRELOAD = "isReload";

    public static final String KEY_UPLOAD_LOG_TASKS = "key_upload_log_cache_tasks";

    /**
     * 上传日志地址
     */
    public static final String SERVER_UPLOAD_ANALYZE_URL_INTER = "https://ffilelogupload-an.intl.example";
    /**
     * Each server address comes as a pair, with an _INTER and a _COUNTRY constant.
     */
    public static final String SERVER_UPLOAD_ANALYZE_URL_COUNTRY = "https://ffilelogupload-an.domestic.example";

    /**
     * GM后台接口地址
     */
    public static final String SERVER_URL_GM_INTER = "https://ffilelogapp.intl.example";
    public static final String SERVER_URL_GM_COUNTRY = "https://ffilelogapp.domestic.example";


    /**
     * 反馈类型
     */
    public enum FeedbackType {
        UNKNOWN(0),
        USER_SEND(1),
        PUSH_RECEIVE(2),
        QUERY_NEED_UPLOAD_LOG(3);

        /**
         * The fixed code for each constant, returned by getValue and matched by valueOf(int).
         */
        private final int value;

        FeedbackType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Reverse lookup by code: 1, 2 and 3 give their types, and every other value, including 0
         * and negatives, gives UNKNOWN. This overloads the built-in valueOf(String).
         */
        public static FeedbackType valueOf(int value) {
            switch (value) {
                case 1:
                    return USER_SEND;
                case 2:
                    return PUSH_RECEIVE;
                case 3:
                    return QUERY_NEED_UPLOAD_LOG;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * 反馈的步骤
     */
    public enum FeedbackState {
        /**
         * Codes are grouped by hundreds per phase: 1xx for adding a feedback, 2xx for a pushed log
         * request, 3xx for the upload query, 4xx and 5xx for the remote range, 6xx for compression
         * and 7xx for upload. Unlike FeedbackType, there is no lookup from a code back to a state.
         */
        ADD_FEEDBACK_REQUEST(100),
        ADD_FEEDBACK_RESPONSE(101),
        ADD_FEEDBACK_RESPONSE_SUCCESS(102),
        ADD_FEEDBACK_NO_NEED_LOG(103),
        ADD_FEEDBACK_RESPONSE_FAIL(104),
        RECEIVE_PUSH_LOG(200),
        RECEIVE_PUSH_LOG_SUCCESS(201),
        RECEIVE_PUSH_LOG_FAIL(202),
        QUERY_NEED_UPLOAD_LOG(300),
        REMOTE_RANGE_REQUEST(400),
        REMOTE_RANGE_RESPONSE(500),
        REMOTE_RANGE_RESPONSE_FINISH(501),
        REMOTE_RANGE_RESPONSE_FAIL(502),
        COMPRESS_START(600),
        COMPRESS_FAIL(601),
        COMPRESS_SUCCESS(602),
        UPLOAD_LOG_SUCCESS(700);

        private final int value;

        FeedbackState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
