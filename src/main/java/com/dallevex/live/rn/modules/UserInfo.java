/*
 * Assembles a snapshot of the logged-in user for the script side. getUserInfo copies the identity
 * fields from LoginProperties, the profile fields from AvatarConfig, and the token and login state
 * from LoginApi into a new object. It then attaches the noble details built by
 * NobleInfo.getNobleInfo.
 */
package com.dallevex.live.rn.modules;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.component.login.LoginProperties;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.login.api.TokenInfo;
import com.dallevex.live.rn.data.JsStruct;

import userinfo.AvatarConfig;

public class UserInfo extends JsStruct {

    public int ret;
    public long uid;
    public long imid;
    public String name;
    public String sex;
    public String sign;
    public String avatarUrl;
    /**
     * 登录用token
     */
    public String udbToken;
    public int ticketType;

    /**
     * 等级信息
     */
    public int userLevel;
    public long userCurrentExp; // 这个信息欠缺
    public long nextLevelExp;   // 这个信息欠缺
    public long dailyExp;       // 这个信息欠缺

    /**
     * 贵族信息
     */
    public NobleInfo nobleInfo;

    /**
     * 是否绑定手机号
     */
    public boolean bindPhone;

    /**
     * 是否三方登录
     */
    public boolean isThirdPartyLogin;

    /**
     * 是否登录
     */
    public boolean isLoggedIn;

    public static UserInfo getUserInfo() {

        UserInfo userInfo = new UserInfo();

        // ret is always 0 here; nothing in getUserInfo reports a failure through it.
        userInfo.ret = 0;
        userInfo.uid = LoginProperties.uid.get();
        userInfo.imid = LoginProperties.yy.get();
        userInfo.name = AvatarConfig.nickName.get();

        com.dallevex.component.user.api.data.UserInfo.Gender gender = AvatarConfig.gender.get();
        // When no gender is stored, sex stays null instead of taking either localized string.
        if (gender != null) {
            // 第一个枚举值为男性，其余均视为女性
            if (gender.ordinal() == 0) {
                userInfo.sex = ArkValue.gContext.getString(R.string.hyzs_sex_male);
            } else {
                userInfo.sex = ArkValue.gContext.getString(R.string.hyzs_sex_female);
            }
        }

        userInfo.sign = AvatarConfig.sign.get();
        userInfo.avatarUrl = AvatarConfig.avatarUrl.get();

        // The token string and its type come from the same TokenInfo object, so they describe one
        // token.
        TokenInfo token = LoginApi.getDefaultToken();
        userInfo.udbToken = token.getToken();
        userInfo.ticketType = token.getTokenType();
        userInfo.userLevel = AvatarConfig.userLevel.get();
        userInfo.bindPhone = LoginProperties.uidPhoneBind.get();
        userInfo.isThirdPartyLogin = LoginApi.is3rdLogined();
        userInfo.isLoggedIn = LoginApi.isLogined();

        // The noble snapshot is built afresh on every call. Its isNoble is false when AvatarConfig
        // holds no noble record.
        userInfo.nobleInfo = NobleInfo.getNobleInfo();

        return userInfo;
    }
}
