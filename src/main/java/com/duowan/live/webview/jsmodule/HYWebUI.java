/*
 * Handles the HYUI bridge call that asks the native page to make its title bar translucent,
 * turning a map whose translucent key is true into a TranslucentTitleEvent on the ArkUtils bus.
 */
package com.duowan.live.webview.jsmodule;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import java.util.Map;

import events.TranslucentTitleEvent;

import util.SafeMaps;

public class HYWebUI extends BaseJsModule {
    @JsApi(compatible = true)
    public void setNavigationBarTranslucent(Object data) {
        if (data instanceof Map) {
            Object translucent = SafeMaps.get((Map<String, Object>) data, "translucent", null);
            try {
                // Only a real Boolean true goes on. False, a missing key or a string such as
                // "true" returns without sending, and nothing here turns translucency off.
                if (!(translucent instanceof Boolean) || !(Boolean) translucent) {
                    return;
                }
            } catch (Exception e) {
                L.error(getName(), e);
                return;
            }
            ArkUtils.send(new TranslucentTitleEvent());
        }
    }

    @Override
    public String getName() {
        return "HYUI";
    }
}
