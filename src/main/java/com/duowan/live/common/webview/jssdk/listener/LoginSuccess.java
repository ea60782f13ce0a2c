/*
 * Reports each successful login received on the ArkUtils bus as an empty-string change, but only
 * while registered between onStart and onStop.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;

public class LoginSuccess extends ListenerBase {

    public void onStart() {
        ArkUtils.register(this);
    }

    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot()
    public void onLoginSuccess(LoginCallback.LoginSuccess loginSuccess){
        onChange("");
    }

}
