/*
 * Registers with ArkUtils in onStart and unregisters in onStop, so a LoginSuccess event reaches
 * onLoginSuccess only between those calls. Each such event calls the inherited onChange with an
 * empty string.
 */
package com.duowan.live.anchor.mastercertificate;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.common.webview.jssdk.listener.ListenerBase;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;

public class AudioPermissionListener extends ListenerBase {

    @Override
    public void onStart() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot
    public void onLoginSuccess(LoginCallback.LoginSuccess loginSuccess) {
        onChange("");
    }
}
