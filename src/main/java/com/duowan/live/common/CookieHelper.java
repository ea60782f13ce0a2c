/*
 * Builds login jump URLs in two steps through LoginProxy with fixed identifiers. It first turns a
 * target page URL into a business URL, then wraps that in a jump URL for a login host. The two
 * format-string constants are templates whose placeholders must be filled in before use.
 */
package com.duowan.live.common;

import android.text.TextUtils;

import com.duowan.live.one.wup.WupHelper;
import com.solletix.LoginProxy;

public class CookieHelper {
    private static final String TAG = "CookieHelper";

    private final static String BIND_SEPARATOR = "?";
    private final static String BIND_AND = "&";
    /**
     * Placeholders, in order: ticket, ticket type, ticket app id, yyuid, device id, device data
     * and version.
     */
    public static final String BIND_PARAM =
            "http://" + BIND_SEPARATOR
                    + "appid=5582" + BIND_AND
                    + "ticket=%s" + BIND_AND
                    + "ticketType=%d" + BIND_AND
                    + "ticketAppid=%s" + BIND_AND
                    + "yyuid=%d" + BIND_AND
                    + "deviceId=%s" + BIND_AND
                    + "deviceData=%s" + BIND_AND
                    + "version=%s" + BIND_AND
                    + "client_ua=adr_game";

    public static final String BASE_JUMP_URL = "https://%s/lgn/jump/authentication.do" + BIND_SEPARATOR +
            "ticket=%s" + BIND_AND +
            "appid=5060" + BIND_AND +
            "busiId=5480" + BIND_AND +
            "busiUrl=url" + BIND_AND +
            "yyuid=%s" + BIND_AND +
            "reqDomainList=%s" + BIND_AND +
            "action=authenticate";

    public final static String BASE_JUMP_SERVICE = "login.example";

    public static String getLoginUrl(String bindUrl) {
        return CookieHelper.getBusiUrl(BASE_JUMP_SERVICE, CookieHelper.getBindUrl(bindUrl));
    }


    public static String getLoginUrl(String bindUrl, String baseJumpUrl) {
        // A null or empty host falls back to BASE_JUMP_SERVICE.
        return CookieHelper.getBusiUrl(TextUtils.isEmpty(baseJumpUrl) ? BASE_JUMP_SERVICE : baseJumpUrl, CookieHelper.getBindUrl(bindUrl));
    }

    public static String getBindUrl(String url) {
        return LoginProxy.getInstance().getBusinessUrl(url, "5480", WupHelper.getVersion(), "adr_zs");
    }

    public static String getBusiUrl(String baseJumpUrl, String bindUrl) {
        // baseJumpUrl is passed to LoginProxy twice, both as the host and as a later argument.
        return LoginProxy.getInstance().getLgnJumpUrl(baseJumpUrl, "5480", bindUrl, baseJumpUrl, "adr_zs");
    }
}
