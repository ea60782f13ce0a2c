/*
 * Script-facing module that turns JS calls into ExtMediaEventCall commands: volume listening,
 * stream play and stop, and cloud stream task updates. Each call parses its arguments with
 * defaults through ReactParamsHelper and looks up the media call through the IModuleCallback
 * passed to setMediaCall. It resolves the promise with true when that call exists, and otherwise
 * reports through ErrorHelper.toastLimit. Events going the other way are sent by
 * ExtMediaEventCallImpl under this module's name.
 */
package com.dallevex.live.talnoto.module.media;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.link.api.ExtMediaEventCall;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.liveconfig.api.LiveProperties;

import app.velnofen.MixTaskJsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.core.LiveConfigManager;

import util.SafeMaps;

import app.live2.StreamNames;

/**
 * 混音模块
 */
public class NMExtMediaModule extends BaseMiniAppModule {

    public static String ModuleName = "NMExtMediaModule";

    /**
     * Empty until initialize runs, then shared by all instances and set with the last initialized
     * one's uuid.
     */
    protected static String TAG = "";

    private IModuleCallback mCb;

    public ExtMediaEventCall getMedia() {
        if (mCb != null) {
            return mCb.getMediaCall();
        }
        return null;
    }


    @Override
    public String getName() {
        return ModuleName;
    }

    @Override
    public void initialize() {
        super.initialize();
        TAG = ModuleName + "_" + getUuid();
    }

    @JsApi(compatible = true)
    public void listenAudioVolume(Object readableMap, JsCallback promise) {

        int interval = ReactParamsHelper.webSafelyParseInt(readableMap, "interval", 1000);
        boolean listen = ReactParamsHelper.webSafelyParseBoolean(readableMap, "listen", true);

        // Values under 100 ms are reset to the 1000 ms default rather than raised to 100: 50 gives
        // 1000, while 100 stays 100.
        interval = interval < 100 ? 1000 : interval;

        ExtMediaEventCall media = getMedia();
        if (media != null) {
            media.listenAudioVolume(interval, listen);
            JsCallbackUtils.onSuccess(promise, true);
        } else {
            ErrorHelper.toastLimit(promise);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCb = null;
    }

    public interface IModuleCallback {
        ExtMediaEventCall getMediaCall();
    }

    public NMExtMediaModule setMediaCall(IModuleCallback bizCb) {
        mCb = bizCb;
        return this;
    }

    @JsApi(compatible = true)
    public void startPlayStream(Object readableMap, JsCallback promise) {

        // The script key "flag" becomes the tag argument, default 1. Sizes default to 0 and the
        // stream name to "".
        int tag = ReactParamsHelper.webSafelyParseInt(readableMap, "flag", 1);
        int videoWidth = ReactParamsHelper.webSafelyParseInt(readableMap, "videoWidth", 0);
        int videoHeight = ReactParamsHelper.webSafelyParseInt(readableMap, "videoHeight", 0);
        String streamName = ReactParamsHelper.webSafelyParseString(readableMap, "streamName", "");
        boolean hardDecode = ReactParamsHelper.webSafelyParseBoolean(readableMap, "hardDecode", false);
        long uid = ReactParamsHelper.webSafelyParseLong(readableMap, "uid", 0L);

        L.info(TAG, "startPlayStream: " + streamName);

        ExtMediaEventCall media = getMedia();
        if (media != null) {
            // Also makes streamName the name that later SEI events carry.
            media.playStream(streamName, hardDecode, videoWidth, videoHeight, uid, tag);
            JsCallbackUtils.onSuccess(promise, true);
        } else {
            ErrorHelper.toastLimit(promise);
        }
    }

    @JsApi(compatible = true)
    public void stopPlayStream(Object readableMap, JsCallback promise) {
        ExtMediaEventCall media = getMedia();
        if (media != null) {
            media.stopPlayStream();
            JsCallbackUtils.onSuccess(promise, true);
        } else {
            ErrorHelper.toastLimit(promise);
        }
    }

    @JsApi(compatible = true)
    public void updateVelnoFenTask(Object readableMap, JsCallback promise) {
        // Read only for the log line below; the update itself is keyed by
        // StreamNames.getPlayStreamName().
        String taskId = ReactParamsHelper.webSafelyParseString(readableMap, "outputStreamName", "");
        String cdnInputStreamName = ReactParamsHelper.webSafelyParseString(readableMap, "cdnInputStreamName", "");
        Map param = ReactParamsHelper.webSafelyParseMap(readableMap, "json", null);
        Map<String, String> val = new HashMap<>();

        // Each json value is stringified with String.valueOf, so 3 becomes "3" and a null value
        // becomes "null". Without json, val stays empty, no forward_cdn_key is added, and the
        // empty update is still sent.
        if (param != null) {
            Set keys = param.keySet();
            for (Object key : keys) {
                String entryValue = String.valueOf(param.get(key));
                val.put(String.valueOf(key), entryValue);
            }

            // Added after the copied entries. The input stream is cdnInputStreamName, or the
            // source stream name when that is empty; the output is the live stream name.
            SafeMaps.put(val, "forward_cdn_key", MixTaskJsonBuilder.buildMixTaskJsonWithParams(false, TextUtils.isEmpty(cdnInputStreamName) ?
                                                                                                      LiveProperties.srcStreamName.get() :
                                                                                                      cdnInputStreamName, LiveProperties.liveStreamName.get(), false,
                    LiveConfigManager.getInstance().getAdditionParam()));
        }

        ExtMediaEventCall media = getMedia();
        if (media != null) {
            L.info(TAG, "updateVelnoFenTask: " + taskId + " readableMap:" + val);
            //不传值 统一走播放流
            media.updateVelnoFenTask(StreamNames.getPlayStreamName(), val);
            JsCallbackUtils.onSuccess(promise, true);
        } else {
            ErrorHelper.toastLimit(promise);
        }
    }

    @JsApi(compatible = true)
    public void updateRenderLayout(Object readableMap, JsCallback promise) {
        //do nothing
    }
}
