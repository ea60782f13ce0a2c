package com.duowan.live.one.wup;

import com.dallevex.component.user.api.UserApi;
import com.duowan.HUYA.UserId;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.taf.jce.JceStruct;

/**
 * The old framework's request fields: who asks (UserId, token, UA) and the client's identity,
 * taken from the user module and the network layer's WupHelper.
 */
public class WupHelper {

    public static UserId getUserId() {
        return UserApi.getUserId();
    }

    public static String getSHuYaUA() {
        return UserApi.getHuYaUA();
    }

    public static String getClientType() {
        return com.duowan.networkmars.wup.WupHelper.getClientType();
    }

    public static String getVersion() {
        return com.duowan.networkmars.wup.WupHelper.getVersion();
    }

    public static String getYYToken() {
        return YY.safeGetToken();
    }

    public static int getYYTokenType() {
        return YY.safeGetTokenType();
    }

    public static <T extends JceStruct> T parseJce(byte[] data, T proto) {
        return com.duowan.networkmars.wup.WupHelper.parseJce(data, proto);
    }
}
