/*
 * Lets a mini app report an audience count through a JS call. updateAudienceInfo reads "count"
 * from the params and broadcasts a TalnoToAudienceUpdateEvent through ArkUtils. It then answers
 * the callback with success and an empty map. getName returns TAG, so the module's name is that
 * string.
 */
package com.dallevex.giftlist.extModule;

import com.duowan.auk.ArkUtils;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;

import java.util.HashMap;

import extevent.TalnoToAudienceUpdateEvent;

/**
 * 观众信息更新模块
 */
public class NMExtAudienceModule extends BaseMiniAppModule {

    private static final String TAG = "NMExtAudienceModule";

    @Override
    public String getName() {
        return TAG;
    }

    @JsApi(compatible = true)
    public void updateAudienceInfo(Object params, JsCallback callback) {
        // If "count" is missing or cannot be parsed, it falls back to 0, and the event is still
        // sent.
        long count = ReactParamsHelper.webSafelyParseLong(params, "count",0);
        ArkUtils.send(new TalnoToAudienceUpdateEvent(count));
        HashMap rep = new HashMap<>();
        // Success is reported as soon as the event is sent, with an empty payload.
        JsCallbackUtils.onSuccess(callback, rep);

    }
}
