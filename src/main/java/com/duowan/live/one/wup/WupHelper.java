package com.duowan.live.one.wup;

import com.android.volley.VolleyError;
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

    /**
     * Sends req to the function funcName of servantName; the handler gets the decoded response,
     * or why the call failed.
     */
    public static <T extends JceStruct> void sendRequest(final String servantName, final String funcName, JceStruct req,
                                                         final WupEasyHandler<T> handler) {
        new KiwiWupFunction<JceStruct, T>(req) {
            @Override
            public String getServantName() {
                return servantName;
            }

            @Override
            public String getFuncName() {
                return funcName;
            }

            @Override
            public T getRspProxy() {
                return handler.getProto();
            }

            @Override
            public void onResponse(T response, boolean fromCache) {
                handler.onSuccess(response);
            }

            @Override
            public void onError(VolleyError error) {
                String message = error == null ? null : error.getMessage();
                handler.onFailure(new WupEasyHandler.FailReason(message != null && !message.isEmpty() ? message
                        : error == null ? "unknown error" : error.getClass().getSimpleName()));
            }
        }.execute();
    }
}
