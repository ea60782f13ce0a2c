/*
 * Bridges mini-app calls to an NMExtLiveAudioManager owned by this module, created with the module
 * and released in onDestroy after the base class. startAec and stopAec forward to the manager and
 * reply with an empty map straight away, without waiting on any result. pushAudioStream accepts
 * PCM data only when encodeType is "base64", and passes both channel strings and the sample rate
 * through unchanged.
 */
package com.dallevex.live.talnoto.nmmodule;

import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.talnoto.manager.NMExtLiveAudioManager;
import com.dallevex.mtp.utils.StringUtils2;

import java.util.HashMap;

public class NMExtLiveAudio extends BaseMiniAppModule {

    private static final String TAG = "NMExtLiveAudio";

    private NMExtLiveAudioManager mManager;

    public NMExtLiveAudio() {
        mManager = new NMExtLiveAudioManager();
    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager lives exactly as long as the module instance, so it is released here.
        mManager.onDestroy();
    }

    @JsApi(compatible = true)
    public void startAec(Object params, final JsCallback promise) {
        // A missing aecType falls back to 0 and is passed to the manager unchecked.
        int type = ReactHelper.webSafelyParseInt(params, "aecType", 0);
        ReactLog.info(TAG, "startAec type", type);

        mManager.startAec(type);
        JsCallbackUtils.onSuccess(promise, new HashMap<String, Object>());
    }

    @JsApi(compatible = true)
    public void stopAec(Object params, final JsCallback promise) {
        ReactLog.info(TAG, "stopAec");

        mManager.stopAec();
        JsCallbackUtils.onSuccess(promise, new HashMap<String, Object>());
    }

    @JsApi(compatible = true)
    public void pushAudioStream(Object params, final JsCallback promise) {
        String encodeType = ReactHelper.webSafelyParseString(params, "encodeType", "");
        String pcmLeft = ReactHelper.webSafelyParseString(params, "pcmLeft", "");
        String pcmRight = ReactHelper.webSafelyParseString(params, "pcmRight", "");
        // A missing sampleRate falls back to 44100.
        int sampleRate = ReactHelper.webSafelyParseInt(params, "sampleRate", 44100);

        if (StringUtils2.isEqual("base64", encodeType)) {
            mManager.pushToAudioStream(pcmLeft, pcmRight, sampleRate);
            JsCallbackUtils.onSuccess(promise, new HashMap<String, Object>());
            return;
        }
        // Any other encodeType, including the empty default, is rejected as a parameter error
        // without touching the manager.
        ErrorHelper.paramError(promise, "data error");
    }
}
