/*
 * Collects the shared string keys, numeric result codes, bundle and load type values, and view
 * lifecycle event names used across the hybrid React module as compile-time interface constants.
 */
package com.duowan.hybrid.react.api;

public interface IReactConstants {

    public static final String KIWI_BASE = "kiwi-Base";
    public static final String DEFAULT_MODULE_NAME = "kiwi-react-native";

    // 下载结果
    public static final int BUNDLE_DOWNLOAD_SUCCESS = 1;
    /**
     * Success is 1 and failure is 0, so a zero default reads as failure.
     */
    public static final int BUNDLE_DOWNLOAD_FAILED = 0;
    // 下载包类型
    public static final int BUNDLE_DOWNLOAD_BUSI = 0;
    /**
     * Business is 0 and base is 1, so a zero default means a business bundle.
     */
    public static final int BUNDLE_DOWNLOAD_BASE = 1;
    // bundle加载类型
    public static final int BUNDLE_LOAD_TYPE_LOCAL = 0;     // 本地兜底
    public static final int BUNDLE_LOAD_TYPE_LATEST = 1;    // 最新本地
    public static final int BUNDLE_LOAD_TYPE_DOWNLOAD = 2;  // 下载更新

    public static final String KEY_RN_URL = "rnurl";
    public static final String KEY_RN_EXT = "rnext";
    public static final String KEY_RN_TITLE = "rntitle";
    public static final String KEY_RN_FORCE = "rnforce";
    public static final String KEY_RN_PRELOAD = "rnpreload";
    public static final String KEY_RN_MODULE = "rnmodule";
    public static final String KEY_RN_VERSION = "rnversion";
    public static final String KEY_RN_MD5 = "rnmd5";
    public static final String KEY_RN_ENTRY = "rnentry";
    public static final String KEY_RN_BASE_MD5 = "rnbasemd5";
    public static final String KEY_RN_NEED_NET = "rnneednet";
    public static final String KEY_RN_USE_BUNDLE = "rnusebundle";
    /**
     * Unlike the other rn keys, this value mixes case, and string keys match exactly, so it must
     * be spelled as given.
     */
    public static final String KEY_RN_USE_SANDBOX = "rnuseSandbox";
    /**
     * 自定义assets目录
     */
    public static final String KEY_RN_BASE_ASSETS = "rnbaseassets";
    /**
     * 自定义bundle下载url
     */
    public static final String KEY_RN_BASE_URL = "rnbaseurl";

    // 存放到extra中的key
    public static final String KEY_IS_EXTENSION = "isExtApp";
    public static final String KEY_IMAGE_INTERCEPTOR = "imageInterceptor";

    // 自定义的扩展参数
    public static final String EXTRA_BAR_TRANSLUCENT = "barTranslucent";
    public static final String EXTRA_HIDE_BAR = "hideBar";
    public static final String EXTRA_HIDE_SHARE = "hideShareButton";
    public static final String EXTRA_TITLE = "title";

    // 路由器转递的参数
    public static final String ROUTER_PARAMS = "routerParams";

    public static final int CODE_SUCCESS = 0;
    /**
     * CODE_SUCCESS and CODE_FALSE share the value 0, so a 0 result cannot tell them apart by value
     * alone.
     */
    public static final int CODE_FALSE = 0;
    public static final int CODE_TRUE = 1;
    /**
     * These int error codes sit in the 99x range, apart from 404 and the 89x download codes below.
     */
    public static final int ERR_CODE_NOT_FOUND = 404;
    public static final int ERR_CODE_DISABLE = 991;
    public static final int ERR_CODE_TIMEOUT = 992;
    public static final int ERR_CODE_BRIDGE_IS_NULL = 993;
    // 下载相关错误码
    public static final int ERR_CODE_DOWNLOAD_UNKNOWN = 890;
    /**
     * Download failures use the 890 range, separate from the 99x bridge and state errors above.
     */
    public static final int ERR_CODE_DOWNLOAD_CHECK_FAILED = 891;
    public static final int ERR_CODE_DOWNLOAD_COPY_FAILED = 892;

    /**
     * These error codes are strings, not ints like those above, so they cannot be compared with
     * the int codes directly.
     */
    public static final String ERROR_CODE_UNKNOWN = "1";
    public static final String ERROR_CODE_TOAST_NOT_READY = "9008";
    public static final String ERROR_CODE_HAS_SUBSCRIBED = "9004";

    // 主应用原生扩展
    public static final int TYPE_HUYA = 0;
    // hybrid原生扩展
    public static final int TYPE_EXTENSION = 1;

    /**
     * The four lifecycle names pair will and did with appear and disappear, and any code matching
     * them compares these exact strings.
     */
    public static final String EVENT_VIEW_WILL_APPEAR = "viewWillAppear";
    public static final String EVENT_VIEW_DID_APPEAR = "viewDidAppear";
    public static final String EVENT_VIEW_WILL_DISAPPEAR = "viewWillDisappear";
    public static final String EVENT_VIEW_DID_DISAPPEAR = "viewDidDisappear";
}
