/*
 * Reports each login failure received on the ArkUtils bus as an empty-string change while
 * registered, that is, between onStart and onStop.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;

public class LoginFail extends ListenerBase {

    public void onStart() {
        ArkUtils.register(this);
    }

    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot()
    public void onLoginFail(LoginCallback.LoginFail loginFail){
        onChange("");
    }

}
