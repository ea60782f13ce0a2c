package com.solletix;

import android.content.Context;

import com.sydarel.inter.IResponseCallBack;
import com.sydarel.msg.response.MsgAuthAppInfoRes;
import com.yy.udbauth.AuthEvent;

/*
 * Stand-in for the sign-in SDK's third-party login proxy (com.solletix, not served by any
 * registry): the third-party account data waiting for the next login answer, and the check of an
 * app that asks to share this app's login. No app is registered with the stand-in, so every such
 * check answers "not authorised".
 */
public class LoginHYProxy {
    /**
     * The code the check answers for an app the sign-in service does not know.
     */
    public static final int CODE_APP_NOT_AUTHORIZED = 1000402;

    private static final LoginHYProxy INSTANCE = new LoginHYProxy();

    public static LoginHYProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Checks the calling app (client id, package, signature) against the sign-in service's list of
     * apps allowed to share the login, and answers on the caller's thread.
     */
    public void getAuthAppInfoSync(Context context, String clientId, String packageName, String signature,
                                   boolean test, IResponseCallBack<MsgAuthAppInfoRes> callBack) {
        if (callBack != null) {
            callBack.onResponse(new MsgAuthAppInfoRes(CODE_APP_NOT_AUTHORIZED, "app not authorized: " + clientId));
        }
    }

    public static final Object mLockPart = new Object();
    public static AuthEvent.ThirdPartyInfo mPartInfo;
}
