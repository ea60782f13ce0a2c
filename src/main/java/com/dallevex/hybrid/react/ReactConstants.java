/*
 * Holds the shared string keys, numeric codes and templates that the React Native hybrid layer
 * uses for intent extras, URI query parameters, stored config names, error reporting and view
 * lifecycle events. Interface constants are compile-time values, so they are copied into each
 * class that reads them, and changing one needs every user recompiled. Several storage names are
 * built from ENGINE_VERSION, which ties saved data to the engine version.
 */
package com.dallevex.hybrid.react;

public interface ReactConstants {
    @Deprecated
    String DEFAULT_MODULE_NAME = "kiwi-react-native";
    String EXTRA_PAGE_NAME = "rnpagename";
    String ORIGIN_URL = "originUrl";
    String EXTRA_ANIMATE_WHEN_DISMISS = "animate_when_dismiss";
    String EXTRA_TITLE = "title";
    String EXTRA_BACKGROUND_COLOR = "backgroundColor";
    String EXTRA_DARK_BACKGROUND_COLOR = "darkBackgroundColor";
    String EXTRA_HIDE_BAR = "hideBar";
    String EXTRA_HIDE_SHARE = "hideShareButton";
    String EXTRA_BAR_TRANSLUCENT = "barTranslucent";
    String EXTRA_STATUS_BAR_LITE_CONTENT = "statusbarLiteContent";
    String KEY_SDK_VERSION = "sdkversion";
    String KEY_RN_VERSION = "rnversion";
    String KEY_RN_HOST = "host";
    String KEY_RN_PATH = "busipath";
    String KEY_RN_PRELOAD = "rnpreload";
    String KEY_RN_MODULE = "rnmodule";
    String KEY_RN_TITLE = "rntitle";
    String KEY_RN_URL = "rnurl";
    String KEY_RN_REMOTE_DEBUG = "remotedebug";
    String KEY_RN_REUSE = "rnreuse";
    String KEY_RN_BUSI_SDK = "rnbusi";
    String KEY_ANIMATE_VIEW_TAG = "animateviewtag";
    String KEY_RN_ENTRY_LIST = "rnentrylist";
    String KEY_RN_ENTRY = "rnentry";
    String KEY_RN_USE_BUNDLE = "rnusebundle";
    String KEY_RN_MD5 = "rnmd5";
    String KEY_RN_BASE_PATH = "basepath";
    String KEY_RN_BASE_URL = "rnbaseurl";
    String KEY_RN_BASE_MD5 = "rnbasemd5";
    String KEY_RN_BASE_ASSETS = "rnbaseassets";
    String KEY_RN_TYPE = "type";
    String KEY_HBC_BASE_MD5 = "hbcbasemd5";
    String KEY_HBC_MD5 = "hbcmd5";
    String KEY_HIDE_LOADING = "hideloading";
    String KEY_HIDE_LOADING_AUTO = "hideloadingauto";
    String KEY_IS_EXTENSION = "isExtApp";
    String KEY_REACT_MANAGER = "reactinstancemanager";
    String KEY_RN_NEED_NET = "rnneednet";
    String KEY_LOADING_CONFIG = "loadingConfig";
    String KEY_LOADING_TYPE = "loadingType";
    String KEY_LOADING_DISMISS_TYPE = "loadingDismissType";

    String KEY_RN_ENGINE = "rnengine";
    String KEY_RN_FORCE = "rnforce";
    String KEY_RN_EXT = "rnext";
    String KEY_RN_BUSI_GRAY = "rnbusigray";
    String KEY_RN_BASE_GRAY = "rnbasegray";
    String KEY_RN_USE_TURBO_MODULES = "useturbomodule";
    String KEY_MEDIA_HOST_WL = "mediaHostWl";
    String KEY_NETWORK_HOST_WL = "networkHostWl";
    String KEY_IMAGE_HOST_WL = "imageHostWl";
    String KEY_SECURITY_INTERCEPTOR = "securityInterceptor";
    String KEY_IMAGE_INTERCEPTOR = "imageInterceptor";
    String KEY_MEDIA_INTERCEPTOR = "mediaInterceptor";
    String KEY_NETWORK_INTERCEPTOR = "networkInterceptor";
    String KEY_FILE_CACHE_INTERCEPTOR = "cacheInterceptor";
    String KEY_RN_USE_SANDBOX = "rnuseSandbox";
    String KEY_HOST_LEVEL = "hostLevel";

    String DISABLE_POP_GESTURE = "disablePopGesture";

    /** Engine 版本号 */
    String ENGINE_VERSION = "07250";
    int TYPE_HUYA = 0;
    int TYPE_EXTENSION = 1;


    /** 下载配置缓存 key */
    String DOWNLOAD_CONFIG_KEY = "rn_download_config_" + ENGINE_VERSION + "_v1";

    String OPEN_TYPE_REACT_NATIVE = "react-native";

    String RN_FILE_LAST_ACCESS_TIME = "rn_file_last_access_time";

    /**
     * This is a sentinel for the last access time. A real millisecond timestamp is never negative,
     * so -1 cannot be confused with a recorded time.
     */
    long RN_FILE_LAST_ACCESS_TIME_INVALID = -1L;

    /** rn info配置 */
    String LOCAL_CONFIG_NAME = "sp_rn_config_" + ENGINE_VERSION + "_v3";

    /** 旧版本rn info配置key */
    String OLD_LOCAL_CONFIG_NAME = "sp_rn_config_" + ENGINE_VERSION + "_v2";

    /**
     * Like the two config names above it, this name is built from ENGINE_VERSION and gives
     * "sp_rn_config_hbc_07250_v3". A new engine version switches to new store names, so data
     * written under the old names is no longer read through these keys.
     */
    String LOCAL_CONFIG_HBC_NAME = "sp_rn_config_hbc_" + ENGINE_VERSION + "_v3";

    String PRE_DOWNLOAD_CONFIG_NAME = "sp_rn_miniapp_predownload_config";
    /** 本地Hook配置 */
    String LOCAL_HOOK_CONFIG_NAME = "rn_local_hook_config";
    /**
     * Engine ids are distinct ints, with 0 meaning no engine, so an int field left at its default
     * reads as ENGINE_NONE.
     */
    int ENGINE_NONE = 0;
    int ENGINE_JSC = 1;
    int ENGINE_HERMES = 2;
    int ENGINE_V8 = 3;
    int[] ENGINE_SDK_VERSION = {4, 0, 0};

    /**
     * CODE_SUCCESS and CODE_FALSE are both 0, so a raw 0 can mean either one; compare against the
     * constant that matches what the field carries.
     */
    int CODE_TRUE = 1;
    int CODE_FALSE = 0;
    int CODE_SUCCESS = 0;

    /** 组件错误码 */
    int ERR_CODE_BRIDGE_IS_NULL = 993;
    int ERR_CODE_DISABLE = 991;
    int ERR_CODE_TIMEOUT = 992;
    int ERR_CODE_RENDER_TIMEOUT = 997;

    /** RN业务包下载错误码 */
    int ERR_CODE_DOWNLOAD_UNKNOWN = 890;
    int ERR_CODE_DOWNLOAD_CHECK_FAILED = 891;
    int ERR_CODE_DOWNLOAD_COPY_FAILED = 892;

    int ERR_CODE_NOT_FOUND = 404;

    /** Uri 格式错误码 */
    int ERR_URI_INVALID = 405;
    int ERR_URI_INVALID_COMPAT_WEB = 406;

    /** Bridge 相关错误码 */
    int ERR_CODE_FETCH_FAILED = 994;
    int ERR_CODE_BASE_BUNDLE_DOWNLOAD_FAILED = 995;
    int ERR_CODE_BUSI_BUNDLE_DOWNLOAD_FAILED = 996;
    /** Manage module相关错误码 */
    int ERR_CODE_VERSION_NO_MATCH = 998;

    int DOWNLOAD_TYPE_COMPLETE = 1; //全量包下载
    int DOWNLOAD_TYPE_INCREMENT = 2; //增量包下载
    int DOWNLOAD_TYPE_INCREMENT_ERROR_COMPLETE = 3; //增量包下载失败 全量包下载

    /**
     * These are the finer reasons for falling back from an incremental download to a full one,
     * numbered 3 to 6: empty diff, diff fetch error, increment download failure and patch failure.
     */
    int DOWNLOAD_TYPE_FULL_DOWNLOAD_WITH_GET_DIFF_EMPTY = 3; //增量包下载，diff为空，全量包下载
    int DOWNLOAD_TYPE_FULL_DOWNLOAD_WITH_GET_DIFF_ERROR = 4; //增量包下载，获取diff异常，全量包下载
    int DOWNLOAD_TYPE_FULL_DOWNLOAD_WITH_DOWNLOAD_INCREMENT_FAIL = 5; //增量包下载失败，全量包下载
    int DOWNLOAD_TYPE_FULL_DOWNLOAD_WITH_PATCH_FAIL = 6; //增量包下载，patch失败，全量包下载

    /**
     * Here success is 1 and failure is 0, the reverse of CODE_SUCCESS, so keep the two sets apart.
     */
    int BUNDLE_DOWNLOAD_SUCCESS = 1; //业务包下载成功
    int BUNDLE_DOWNLOAD_FAILED = 0; //业务包下载失败

    /**业务包加载源类型 0:本地 1:最新 2:下载 3:远程*/
    int BUNDLE_LOAD_TYPE_LOCAL = 0;
    int BUNDLE_LOAD_TYPE_LATEST = 1;
    int BUNDLE_LOAD_TYPE_DOWNLOAD = 2;
    int BUNDLE_LOAD_TYPE_FETCH = 3;

    /** RN组件下载类型 base 代表保底包， busi代表业务包 */
    int BUNDLE_DOWNLOAD_BASE = 1;
    /**
     * Base is 1 and business is 0, so an int field that is never assigned defaults to the business
     * bundle.
     */
    int BUNDLE_DOWNLOAD_BUSI = 0;

    /**
     * An int field left at its default reads as SOURCE_TYPE_JSBUNDLE.
     */
    int SOURCE_TYPE_JSBUNDLE = 0;
    int SOURCE_TYPE_HBC = 1;

    /** 打开页面埋点：场景上报 */
    int FCP_SCENE_NONE = 0;
    /**
     * The turbo-module scenes 1 to 3 and the plain scenes 4 to 6 repeat the same outcomes (normal,
     * timeout, page back), and 0 means no scene.
     */
    int FCP_SCENE_TURBO_MODULE_NORMAL = 1;
    int FCP_SCENE_TURBO_MODULE_TIMEOUT = 2;
    int FCP_SCENE_TURBO_MODULE_PAGE_BACK = 3;
    int FCP_SCENE_NORMAL = 4;
    int FCP_SCENE_TIMEOUT = 5;
    int FCP_SCENE_PAGE_BACK = 6;

    /**
     * Unlike the int codes above, these error codes are strings, so compare them with equals
     * rather than ==.
     */
    String ERROR_CODE_HAS_SUBSCRIBED = "9004";
    String ERROR_CODE_UNKNOWN = "1";
    String ERROR_CODE_TOAST_NOT_READY = "9008";
    String ERROR_CODE_OPEN_VIDEO_FAILED = "9016";
    String ERROR_CODE_API_AUTHORITY_UNABLE = "9015";

    String PRE_REQUEST_NOTI = "kHYRNTriggerFirstRequestNoti";

    String ROUTER_PARAMS = "routerParams";
    /**
     * Holds the four view lifecycle event names; the "will" and "did" events each come in an
     * appear and a disappear form.
     */
    String EVENT_VIEW_WILL_APPEAR = "viewWillAppear";
    String EVENT_VIEW_WILL_DISAPPEAR = "viewWillDisappear";
    String EVENT_VIEW_DID_APPEAR = "viewDidAppear";
    String EVENT_VIEW_DID_DISAPPEAR = "viewDidDisappear";
    String EXTRA_DISMISS_ANIMATION_ANCHOR_X = "dismiss_anchor_x";
    String EXTRA_DISMISS_ANIMATION_ANCHOR_Y = "dismiss_anchor_y";
    /**
     * This is a String.format template taking one argument, which lands inside a single-quoted
     * JavaScript string. For example, formatting with {"a":1} yields __HuyaInitialProperties__ =
     * '{"a":1}'. The argument must not contain an unescaped single quote or line break, or the
     * script breaks.
     */
    String ROUTER_PARAMS_FORMAT = "var __HuyaInitialProperties__; try { __HuyaInitialProperties__ = '%s'; } catch (e) { console.error(JSON.stringify(err)); }\n";
}
