/*
 * Manages WebView cookies through the platform CookieManager with an API-level split. Below 21,
 * CookieSyncManager must be created before use and synced after changes; from 21 on, flush
 * persists them. getCookieManager performs that creation step, and every public method goes
 * through it. ensureAccessTokenForCookie adds a token cookie for a URL's host when its cookies
 * lack one.
 */
package com.duowan.live.one.wup;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.duowan.live.one.module.yysdk.YY;

public class WebViewUtil {
    private static final String KEY_TOKEN = "token=";

    /**
     * clear all cookie
     */
    public static void clearCookie(Context context) {
        //clear webViewCookies
        CookieManager cookieManager = getCookieManager(context);
        if (Build.VERSION.SDK_INT < 21) {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        }
    }

    public static void removeCookieForUrl(Context context, String url) {
        CookieManager cookieManager = getCookieManager(context);
        cookieManager.setCookie(url, "");
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    public static void addCookie(Context context, String url, String value) {
        CookieManager cookieManager = getCookieManager(context);
        cookieManager.setAcceptCookie(true);
        String cookieValue = cookieManager.getCookie(url);
        // New value goes first, then the existing cookies after a comma. For example, "token=abc"
        // with existing "a=1" gives "token=abc,a=1", and with no existing cookie gives
        // "token=abc,".
        cookieManager.setCookie(url, value + "," + (cookieValue == null ? "" : cookieValue));

        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            cookieManager.flush();
        }
    }

    public static void ensureAccessTokenForCookie(Context context, String url) {
        CookieManager cookieManager = getCookieManager(context);
        Uri uri = Uri.parse(url);
        String authority = uri.getAuthority();
        if (authority == null) authority = "";
        // Looks up cookies by the URL's authority (host and port), not the full URL; a URL without
        // one is looked up under "".
        String cookieValue = cookieManager.getCookie(authority);

        // Plain substring match, so any cookie text containing "token=" counts as having a token.
        if (cookieValue == null || !cookieValue.contains(KEY_TOKEN)) {
            //该cookie不包含token
            addCookie(context, authority, KEY_TOKEN + YY.safeGetToken());
        }
    }

    private static CookieManager getCookieManager(Context context) {
        if (Build.VERSION.SDK_INT < 21) {
            // Below API 21, createInstance must run before the
            // CookieSyncManager.getInstance().sync() calls in the callers.
            CookieSyncManager.createInstance(context);
        }
        return CookieManager.getInstance();
    }

}
