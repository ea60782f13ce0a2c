/*
 * Lets a web page show a native toast through the HYToast module: the message string of a map
 * argument is passed to ArkToast.show, and any other argument is ignored.
 */
package com.duowan.live.webview.jsmodule;

import com.duowan.auk.ui.widget.ArkToast;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import java.util.Map;

import js.bridge.JsParamsHelper;

public class HYWebToast extends BaseJsModule {

    @JsApi(compatible = true)
    public void showToast(final Object data) {
        if (!(data instanceof Map)) {
            return;
        }

        String msg = JsParamsHelper.parseString(data, "message");
        ArkToast.show(msg);
    }

    @Override
    public String getName() {
        return "HYToast";
    }
}
