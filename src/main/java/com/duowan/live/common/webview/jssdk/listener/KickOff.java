/*
 * Listens for logout-finished events on the ArkUtils bus between onStart and onStop, and notifies
 * with an empty string only when the logout reason is a kick-off.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.live.one.module.yysdk.user.module.login.LoginCallback;

public class KickOff extends ListenerBase {


    public void onStart() {
        ArkUtils.register(this);
    }

    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot()
    public void onLogOutFinished(LoginCallback.LogOutFinished logOutFinished){
        if(logOutFinished.reason.equals(LoginCallback.LogOutFinished.Reason.KickOff)){
            onChange("");
        }
    }

}
