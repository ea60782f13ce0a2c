package com.dallevex.live.talnoto.common.utils;

import android.text.TextUtils;

import com.duowan.MidExtQuery.ExtComEndpoint;
import com.duowan.MidExtQuery.ExtMain;

/**
 * Reads the anchor endpoints of a mini app (ext).
 */
public final class ReactExtHelper {

    private static final String ENDPOINT_ANCHOR = "anchor_zs";
    private static final String EXT_TYPE_PANEL = "zs_anchor_panel_h5";
    private static final String EXT_TYPE_POPUP = "zs_anchor_popup_h5";

    /** The md5 of the last Lua game package that an update fetched (LuaGameHelper.updateLuaGame). */
    public static String lastNewMd5;

    private ReactExtHelper() {
    }

    /**
     * The page type of the ext's anchor endpoint: the panel when it has one, else the first anchor
     * endpoint's type, else the panel.
     */
    public static String getExtType(ExtMain extMain) {
        if (extMain == null || extMain.extVersionDetail == null || extMain.extVersionDetail.extEndpoints == null) {
            return EXT_TYPE_PANEL;
        }
        String first = null;
        for (ExtComEndpoint endpoint : extMain.extVersionDetail.extEndpoints) {
            if (endpoint == null || !TextUtils.equals(ENDPOINT_ANCHOR, endpoint.endpointType)) {
                continue;
            }
            if (TextUtils.equals(EXT_TYPE_PANEL, endpoint.extType)) {
                return EXT_TYPE_PANEL;
            }
            if (first == null && !TextUtils.isEmpty(endpoint.extType)) {
                first = endpoint.extType;
            }
        }
        return first != null ? first : EXT_TYPE_PANEL;
    }

    /** Whether the ext has an anchor panel page. */
    public static boolean isPanelExt(ExtMain extMain) {
        return hasAnchorExtType(extMain, EXT_TYPE_PANEL);
    }

    /** Whether the ext has an anchor pop-up page. */
    public static boolean isPopUpExt(ExtMain extMain) {
        return hasAnchorExtType(extMain, EXT_TYPE_POPUP);
    }

    private static boolean hasAnchorExtType(ExtMain extMain, String extType) {
        if (extMain == null || extMain.extVersionDetail == null || extMain.extVersionDetail.extEndpoints == null) {
            return false;
        }
        for (ExtComEndpoint endpoint : extMain.extVersionDetail.extEndpoints) {
            if (endpoint != null && TextUtils.equals(ENDPOINT_ANCHOR, endpoint.endpointType)
                    && TextUtils.equals(extType, endpoint.extType)) {
                return true;
            }
        }
        return false;
    }

    /** The url of the ext's anchor page of extType, or null when it has none. */
    public static String getExtUrl(ExtMain extMain, String extType) {
        return WebExtHelper.getExtUrl(extMain, extType);
    }
}
