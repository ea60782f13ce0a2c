package com.dallevex.live.talnoto.utils;

import android.text.TextUtils;

/**
 * Tells the kinds of a mini-app endpoint apart by its extType: the anchor panel, the anchor pop-up
 * and the inner (in-video) H5 endpoints.
 */
public class TalnoToTypeHelper {

    public static final String TYPE_ANCHOR_PANEL_H5 = "zs_anchor_panel_h5";
    public static final String TYPE_ANCHOR_POPUP_H5 = "zs_anchor_popup_h5";
    public static final String TYPE_INNER_H5 = "zs_inner_h5";

    public static boolean isPanelExt(String extType) {
        return TextUtils.equals(TYPE_ANCHOR_PANEL_H5, extType);
    }

    public static boolean isPopUpExt(String extType) {
        return TextUtils.equals(TYPE_ANCHOR_POPUP_H5, extType);
    }

    public static boolean isInnerExt(String extType) {
        return TextUtils.equals(TYPE_INNER_H5, extType);
    }
}
