/*
 * Exposes share-related bridge calls to web pages under the module name HYShare. setShareInfo
 * publishes the page's share configuration as a ConfigEntry on the ArkUtils event bus, and shareTo
 * posts a ShareEvent to start a share right away. Both read the same url, title, content, shareUrl
 * and imageUrl keys, and both ignore input that is not a map.
 */
package com.duowan.live.webview.jsmodule;

import com.duowan.auk.ArkUtils;
import com.duowan.live.common.webview.jssdk.WebEvents;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.base.BaseJsModule;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.Map;

import app.model.ConfigEntry;
import js.bridge.JsParamsHelper;

public class HYWebShare extends BaseJsModule {

    /**
     * When shareUrl is non-empty it replaces url before the ConfigEntry is built, so a page can
     * send both and the shared link wins.
     */
    @JsApi(compatible = true)
    public void setShareInfo(final Object data) {
        if (!(data instanceof Map)) {
            return;
        }

        String url = JsParamsHelper.parseString(data, "url");
        boolean isShow = JsParamsHelper.parseBoolean(data, "isShow");
        String title = JsParamsHelper.parseString(data, "title");
        String text = JsParamsHelper.parseString(data, "content");
        final String realUrl = JsParamsHelper.parseString(data, "shareUrl");
        String icon = JsParamsHelper.parseString(data, "imageUrl");
        if (!StringUtils2.isEmpty(realUrl)) {
            url = realUrl;
        }
        ArkUtils.send(new ConfigEntry(isShow, title, text, url, icon));
    }

    @JsApi(compatible = true)
    public void shareTo(final Object data) {
        if (!(data instanceof Map)) {
            return;
        }

        String url = JsParamsHelper.parseString(data, "url");
        String title = JsParamsHelper.parseString(data, "title");
        String text = JsParamsHelper.parseString(data, "content");
        final String realUrl = JsParamsHelper.parseString(data, "shareUrl");
        String icon = JsParamsHelper.parseString(data, "imageUrl");

        String platform = JsParamsHelper.parseString(data, "platform");
        String needRequestUrl = JsParamsHelper.parseString(data, "needRequestShareUrl");
        // needRequestShareUrl arrives as a string, and Boolean.parseBoolean yields true only for
        // "true" in any letter case, so "1" or a missing value gives false.
        boolean needRequestShareUrl = Boolean.parseBoolean(needRequestUrl);

        // An empty platform falls back to "circle", and, as in setShareInfo, a non-empty shareUrl
        // takes the place of url.
        String realPlatform = StringUtils2.isEmpty(platform) ? "circle" : platform;
        final String realShareUrl = StringUtils2.isEmpty(realUrl) ? url : realUrl;

        ArkUtils.send(new WebEvents.ShareEvent(realPlatform, title, text, realShareUrl, icon, needRequestShareUrl));
    }

    @Override
    public String getName() {
        return "HYShare";
    }
}
