/*
 * Answers web pages' questions about the logged-in user through the HYUserInfo module.
 * getCurrentUserInfo fills a UserInfo struct from LoginApi, UserApi, AvatarConfig and the default
 * token, converts it with toHashMap, and returns it through WrapUtils.createDetailedResponse.
 * getMyPresenterInfo returns the certification state and the presenter nickname.
 */
package com.duowan.live.webview.jsmodule;

import com.duowan.auk.ArkValue;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.webview.oak.utils.WrapUtils;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.live.base.hybrid.JsStruct;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;

import avatar.AvatarConfig;

import java.util.HashMap;
import java.util.Map;

import app.presenter2.PresenterConfig;

import util.SafeMaps;

public class HYWebUserInfo extends BaseJsModule {

    /**
     * Holds the fields sent back by getCurrentUserInfo, which sets ret to 0 and fills every other
     * field before converting the struct with toHashMap.
     */
    public static class UserInfo extends JsStruct implements NoProguard {
        public String avatarUrl;

        public long imid;

        public int ret;

        public int ticketType;

        public String sex;

        public int udbTokenType;

        public long uid;

        public long tid;

        public long sid;

        public long pid;

        public String udbToken;

        public String ticket;

        public String presenterNick;

        public String name;

        public String sign;
    }

    @JsApi(compatible = true)
    public void getCurrentUserInfo(Object data, final JsCallback callback) {
        UserInfo userInfo = new UserInfo();
        userInfo.ret = 0;
        userInfo.uid = LoginApi.getUid();
        userInfo.imid = LoginApi.getYY();

        userInfo.name = UserApi.getNickname();
        String sex;

        // Any gender other than Male, including an unset one, is reported with the female string,
        // localized through the application context.
        int sexStrId = AvatarConfig.gender.get() == com.dallevex.component.user.api.data.UserInfo.Gender.Male
                ? R.string.hyzs_male : R.string.hyzs_female;
        sex = ArkValue.gContext.getString(sexStrId);
        userInfo.sex = sex;

        userInfo.sign = AvatarConfig.sign.get();
        userInfo.avatarUrl = AvatarConfig.avatarUrl.get();

        // The same token fills both pairs, so ticket equals udbToken and ticketType equals
        // udbTokenType. tid, sid and pid are all set from the login uid, just like uid itself.
        TokenInfo tokenInfo = LoginApi.getDefaultToken();
        userInfo.ticketType = tokenInfo.getTokenType();
        userInfo.udbToken = tokenInfo.getToken();
        userInfo.udbTokenType = tokenInfo.getTokenType();
        userInfo.ticket = tokenInfo.getToken();
        userInfo.tid = LoginApi.getUid();
        userInfo.sid = LoginApi.getUid();
        userInfo.pid = LoginApi.getUid();
        userInfo.presenterNick = AvatarConfig.presenterNick.get();

        L.info(getName(),"jssdk GetCurrentUserInfo uid %d, ticketType %d", LoginApi.getUid(), tokenInfo.getTokenType());
        JsCallbackUtils.onSuccess(callback, WrapUtils.createDetailedResponse(userInfo.toHashMap(), "ok", "", "", 0));
    }

    @JsApi(compatible = true)
    public void getMyPresenterInfo(Object data, JsCallback callback) {
        Map<String, Object> result = new HashMap<>();
        // certified is 1 when presenterVerifyInfo is true and 0 otherwise, while isPresenter is
        // fixed at 1 on this path.
        SafeMaps.put(result, "certified", PresenterConfig.presenterVerifyInfo.get() ? 1 : 0);//是否认证主播
        SafeMaps.put(result, "presenterName", AvatarConfig.presenterNick.get());
        SafeMaps.put(result, "isPresenter", 1);//主播或者游客，0表示游客，1表示主播
        JsCallbackUtils.onSuccess(callback, WrapUtils.createStatusResponse(result, "ok"));
    }


    @Override
    public String getName() {
        return "HYUserInfo";
    }
}
