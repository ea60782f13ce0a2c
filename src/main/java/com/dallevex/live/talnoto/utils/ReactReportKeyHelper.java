/*
 * Holds only string constants, so nothing here is computed or stored at run time. Each value is
 * its constant's name without the KEY_ prefix, in lower camel case: KEY_LOAD_BASEBUNDLE_END is
 * "loadBasebundleEnd". A key seen in a report therefore leads straight back to its constant.
 * Constants are listed in alphabetical order of name, not in the order the stages run.
 */
package com.dallevex.live.talnoto.utils;

/**
 * Names of the timing points of a mini-app's life (entrance, list fetch, auth, download, install,
 * bundle load, run) under which IReactService.updateReactExtTime records when each was reached.
 */
public final class ReactReportKeyHelper {

    /**
     * The auth check has a start key plus a success and a failure key, as do exec, fetch list,
     * install and offline download.
     */
    public static final String KEY_CHECK_AUTH_FAIL = "checkAuthFail";
    public static final String KEY_CHECK_AUTH_START = "checkAuthStart";
    public static final String KEY_CHECK_AUTH_SUCC = "checkAuthSucc";
    /**
     * Each of the three create keys marks only a start; no end or outcome key for them is defined
     * here.
     */
    public static final String KEY_CREATE_BRIDGE_START = "createBridgeStart";
    public static final String KEY_CREATE_ROOTVIEW_START = "createRootviewStart";
    public static final String KEY_CREATE_VC_START = "createVcStart";
    /**
     * Base and business downloads, like the base and business bundle loads, come in start/end
     * pairs with no separate failure key.
     */
    public static final String KEY_DOWNLOAD_BASE_END = "downloadBaseEnd";
    public static final String KEY_DOWNLOAD_BASE_START = "downloadBaseStart";
    public static final String KEY_DOWNLOAD_BUSI_END = "downloadBusiEnd";
    public static final String KEY_DOWNLOAD_BUSI_START = "downloadBusiStart";
    public static final String KEY_ENTRANCE_ROOM_STAR = "entranceRoomStar";
    public static final String KEY_EXEC_FAIL = "execFail";
    public static final String KEY_EXEC_START = "execStart";
    public static final String KEY_EXEC_SUCC = "execSucc";
    public static final String KEY_FETCH_LIST_FAIL = "fetchListFail";
    public static final String KEY_FETCH_LIST_STAR = "fetchListStar";
    public static final String KEY_FETCH_LIST_SUCC = "fetchListSucc";
    public static final String KEY_INSTALL_FAIL = "installFail";
    public static final String KEY_INSTALL_START = "installStart";
    public static final String KEY_INSTALL_SUCC = "installSucc";
    public static final String KEY_LOAD_BASEBUNDLE_END = "loadBasebundleEnd";
    public static final String KEY_LOAD_BASEBUNDLE_START = "loadBasebundleStart";
    public static final String KEY_LOAD_BUSIBUNDLE_END = "loadBusibundleEnd";
    public static final String KEY_LOAD_BUSIBUNDLE_START = "loadBusibundleStart";
    public static final String KEY_OFFLINE_DOWNLOAD_FAIL = "offlineDownloadFail";
    public static final String KEY_OFFLINE_DOWNLOAD_START = "offlineDownloadStart";
    public static final String KEY_OFFLINE_DOWNLOAD_SUCC = "offlineDownloadSucc";
    public static final String KEY_RN_VIEW_APPEAR = "rnViewAppear";
    /**
     * Showing the entrance has success and failure keys but no start key.
     */
    public static final String KEY_SHOW_ENTRANCE_FAIL = "showEntranceFail";
    public static final String KEY_SHOW_ENTRANCE_SUCC = "showEntranceSucc";

    private ReactReportKeyHelper() {
    }
}
