/*
 * Holds string ids for login reports, split by network type and by whether the login was
 * self-initiated. The constants are exact values, so changing one changes the id reported. Some
 * use a slash-separated path form and some carry a _v2 suffix, and each set is kept as its own
 * distinct id.
 */
package com.duowan.live.one.module.report;

public interface ReportKey {
    String LoginEx = "login_ex";
    String Login = "login";

    String LoginWifi = "login_wifi";
    String LoginNotWifi = "login_not_wifi";

    /**
     * These path-style values differ only in suffix, e.g. the _v3 one versus the plain one, so
     * each stays a separate report id.
     */
    String STATUS_LOGIN_USER_V3 = "Status/LoginUsers_v3";
    String NEW_STATUS_LOGIN_USER = "Status/LoginUsers";
    String NEW_STATUS_LOGIN_RESULT = "Status/Login/Huya";
    String LOGIN_SUCCEED = "login_succeed";
    String LOGIN_FAIL = "login_fail";

    String LoginSelfWifi = "login_self_wifi";
    String LoginSelfNotWifi = "login_self_not_wifi";


    String AnonymousLoginWifi = "anonymous_login_wifi";
    String AnonymousLoginNotWifi = "anonymous_login_not_wifi";

    String LoginNotSelf = "login_not_self"; //导流(二次重定向)

    String LoginUnifySelfWifi = "login_unify_self_wifi_v2";//导流(二次重定向)自己登录 -- Wifi
    String LoginUnifyWifi = "login_unify_wifi_v2"; //导流(二次重定向) -- Wifi

    String LoginUnifySelfUnknown = "login_unify_self_unknown_v2";//导流(二次重定向)自己登录 -- 无网络
    String LoginUnifySelf4G = "login_unify_self_4G_v2";//导流(二次重定向)自己登录 -- 4G
    String LoginUnifySelf3G = "login_unify_self_3G_v2";//导流(二次重定向)自己登录 -- 3G
    String LoginUnifySelf3GAND4G = "login_unify_self_3G_4G_v2";//导流(二次重定向)自己登录 -- 移动网络
    String LoginUnifySelf2G = "login_unify_self_2G_v2";//导流(二次重定向)自己登录 -- 2G

    String LoginUnifySelfNotWifi = "login_unify_self_not_wifi_v2";//导流(二次重定向)自己登录 -- 非wifi
    String LoginUnifyNotWifi = "login_unify_not_wifi_v2"; //导流(二次重定向) --非wifi
}
