/*
 * Turns an Appear event from the ArkUtils bus into onChange(""). onStart registers this listener
 * and onStop unregisters it, so events arrive only between those calls.
 */
package com.duowan.live.common.webview.jssdk.listener;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;

/**
 * 当列表重新被显示的时候，call jsCallbackMethod
 */

public class ViewAppear extends ListenerBase {

    public static class Appear {

    }

    @Override
    public void onStart() {
        ArkUtils.register(this);
    }

    @Override
    public void onStop() {
        ArkUtils.unregister(this);
    }

    @IASlot
    public void viewAppear(Appear event) {
        onChange("");
    }
}
