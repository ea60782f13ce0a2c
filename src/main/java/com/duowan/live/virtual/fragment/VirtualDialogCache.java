package com.duowan.live.virtual.fragment;

import android.text.TextUtils;

import com.duowan.auk.util.Config;

import app.virtual.delegate.VirtualContextDelegate;

/**
 * The page the virtual model dialog was left on (portrait and landscape), kept so that the next
 * open starts on it.
 */
public class VirtualDialogCache {
    private static final String CONFIG_NAME = "virtual_dialog_cache";
    private static final String KEY_PAGE = "virtual_dialog_page";
    private static final String KEY_PAGE_LAND = "virtual_dialog_page_land";
    private static final int DEFAULT_PAGE = 0;

    private static Config getConfig() {
        return Config.getInstance(VirtualContextDelegate.getContext(), CONFIG_NAME);
    }

    /**
     * The portrait page as stored, or an empty string when none was stored yet.
     */
    public static String getCachePageWithoutDef() {
        return getConfig().getString(KEY_PAGE, "");
    }

    public static int getCachePage() {
        return toPage(getCachePageWithoutDef());
    }

    public static void setCachePage(int page) {
        getConfig().setString(KEY_PAGE, String.valueOf(page));
    }

    public static int getCachePageLand() {
        return toPage(getConfig().getString(KEY_PAGE_LAND, ""));
    }

    public static void setCachePageLand(int page) {
        getConfig().setString(KEY_PAGE_LAND, String.valueOf(page));
    }

    private static int toPage(String value) {
        if (TextUtils.isEmpty(value)) {
            return DEFAULT_PAGE;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return DEFAULT_PAGE;
        }
    }
}
