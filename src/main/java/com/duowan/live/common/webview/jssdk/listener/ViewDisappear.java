/*
 * Turns each Disappear event posted on the ArkUtils bus into an empty-string change while
 * registered; Disappear carries no data.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;

public class ViewDisappear extends ListenerBase {

    public void onStart() {
        ArkUtils.register(this);
    }

    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot()
    public void viewDisappear(Disappear disappear){
        onChange("");
    }

    public static class Disappear{}
}
