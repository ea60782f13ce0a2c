/*
 * Shows a native toast with the message string a page passes to showToast under the module name
 * HYToast; a call whose params is not a map does nothing.
 */
package com.duowan.live.anchor.uploadvideo.webview.oak.modules;

import com.duowan.auk.ui.widget.ArkToast;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;

import app.jsbridge.JsParamsHelper;

import java.util.Map;

/**
 * Toast展示相关功能的jssdk实现类
 */
public class HYWebToast extends BaseJsModule {
    @Override
    public String getName() {
        return "HYToast";
    }

    /**
     * 展示Toast
     */
    @JsApi(compatible = true)
    public void showToast(Object params) {
        if (!(params instanceof Map)) {
            return;
        }
        String message = JsParamsHelper.parseString(params, "message");
        ArkToast.show(message);
    }
}
