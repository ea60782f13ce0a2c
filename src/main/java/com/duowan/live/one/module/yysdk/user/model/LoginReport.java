/*
 * Constant keys for login statistics: event paths for third-party login clicks and outcomes, and
 * labels for the login type.
 */
package com.duowan.live.one.module.yysdk.user.model;

public interface LoginReport {

    String CLICK_LOGIN_THIRD_PARTY = "Click/Login/ThirdParty";
    // 第三方登录成功率
    String STATUS_THIRD_PARTY_LOGIN_SUCCESS = "Status/ThirdParty/LoginSuccess";
    // 第三方登录失败率
    String STATUS_THIRD_PARTY_LOGIN_FAIL = "Status/ThirdParty/LoginFail";
    /**
     * 统计登录类型   微信，新浪ID，QQ
     */
    String REPORT_WE_CHAT = "weixin";
    String REPORT_SI_NA = "weibo";
    String REPORT_QQ = "QQ";
}
