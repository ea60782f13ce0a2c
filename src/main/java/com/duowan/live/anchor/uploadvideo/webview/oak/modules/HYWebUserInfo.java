/*
 * Returns the logged-in user's profile and login token to the page under the module name
 * HYUserInfo. Values from LoginApi, UserApi and AvatarConfig are gathered into a UserInfo, whose
 * toHashMap form is sent through WrapUtils.createDetailedResponse.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak.modules;

import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.live.anchor.uploadvideo.webview.oak.JsStruct;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import app.jsbridge.JsCallbackHelper;

import avatar.AvatarConfig;

/**
 * 用户信息相关功能的jssdk实现类
 */
public class HYWebUserInfo extends BaseJsModule {

    /**
     * Public fields form the reply map; several of them repeat the same source value, as
     * getCurrentUserInfo shows.
     */
    public static class UserInfo extends JsStruct implements NoProguard {
        public int ret;
        public long uid;
        public long imid;
        public String name;
        public String sex;
        public String sign;
        public String avatarUrl;
        public int ticketType;
        public int udbTokenType;
        public String udbToken;
        public String ticket;
        public long tid;
        public long sid;
        public long pid;
        public String presenterNick;
    }

    @Override
    public String getName() {
        return "HYUserInfo";
    }

    /**
     * 获取当前用户的用户信息
     */
    @JsApi(compatible = true)
    public void getCurrentUserInfo(Object params, JsCallback callback) {
        UserInfo userInfo = new UserInfo();
        userInfo.ret = 0;
        userInfo.uid = LoginApi.getUid();
        userInfo.imid = LoginApi.getYY();
        userInfo.name = UserApi.getNickname();
        // Gender becomes a string by concatenation, so a stored 1 is sent as "1".
        userInfo.sex = AvatarConfig.gender.get() + "";
        userInfo.sign = AvatarConfig.sign.get();
        userInfo.avatarUrl = AvatarConfig.logoUrl.get();
        // One default token fills both naming pairs: ticketType and udbTokenType get its type, and
        // ticket and udbToken get its token string.
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        userInfo.ticketType = tokenInfo.getTokenType();
        userInfo.udbToken = tokenInfo.getToken();
        userInfo.udbTokenType = tokenInfo.getTokenType();
        userInfo.ticket = tokenInfo.getToken();
        // tid, sid and pid all repeat the logged-in uid.
        userInfo.tid = LoginApi.getUid();
        userInfo.sid = LoginApi.getUid();
        userInfo.pid = LoginApi.getUid();
        userInfo.presenterNick = AvatarConfig.nickName.get();
        // The log line records the uid and token type only, not the token string.
        L.info(getName(), "jssdk GetCurrentUserInfo uid %d, ticketType %d", LoginApi.getUid(), tokenInfo.getTokenType());
        JsCallbackHelper.invokeSuccess(callback, WrapUtils.createDetailedResponse(userInfo.toHashMap(), "ok", "", "", 0));
    }
}
