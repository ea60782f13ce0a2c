/*
 * Connects a JS extension to the shared CloudExtMediaCollector. startCollect parses the period and
 * stream names and starts the collector. Only when the collector reports it started does it
 * install a callback that turns each batch into plain maps and dispatches it as an event.
 * addStream, removeStream and flushData pass straight to the collector and resolve the promise
 * with its boolean result. The private stopCollect detaches the callback before stopping, and
 * onDestroy calls it only when mCollecting shows this instance started a collection, so a module
 * that never started one leaves the collector alone on destroy.
 */
package com.dallevex.live.talnoto.module.media;

import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.leaf.cloudreport.CloudExtMediaCollector;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Lets a link extension collect the media statistics of the streams it names (CloudExtMediaCollector):
 * each batch of per-second fps samples, stall flags and ticks goes to the extension as
 * "message.NMExtCloudReportModule.onMediaData".
 */
public class NMExtCloudReportModule extends BaseMiniAppModule {

    public static String ModuleName = "NMExtCloudReportModule";

    protected static String TAG = ModuleName;

    /** Whether this module started the collection, so that it stops it when it goes. */
    private boolean mCollecting;

    @Override
    public String getName() {
        return ModuleName;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Each instance logs under its own tag, the module name joined to its uuid by an
        // underscore, so logs of several instances can be told apart.
        TAG = ModuleName + "_" + getUuid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mCollecting is also cleared by the JS stopCollect, so a collection already stopped from
        // JS is not stopped a second time here.
        if (mCollecting) {
            stopCollect();
        }
    }

    /**
     * {period: number (seconds per batch), streams: string[]}
     */
    @JsApi(compatible = true)
    public void startCollect(Object params, JsCallback promise) {
        // A missing or unreadable period becomes 1. Values below 1, such as 0 or -5, are raised to
        // 1 before the collector sees them, but the log line below shows the value as given.
        int period = ReactParamsHelper.webSafelyParseInt(params, "period", 1);
        // Each entry is turned into text with String.valueOf, so a number 7 becomes "7". A missing
        // list gives an empty stream list, which is still passed to the collector.
        List streams = ReactParamsHelper.webSafelyParseList(params, "streams", null);
        ArrayList<String> streamList = new ArrayList<>();
        if (streams != null) {
            for (Object stream : streams) {
                streamList.add(String.valueOf(stream));
            }
        }
        boolean started = CloudExtMediaCollector.Companion.startCollect(period < 1 ? 1 : period, streamList);
        if (started) {
            // The first batch comes after a whole period, so the callback is in place in time.
            mCollecting = true;
            CloudExtMediaCollector.Companion.setDataCallback((fpsDataMap, kbDataMap, ticks) -> {
                dispatchEvent("message.NMExtCloudReportModule.onMediaData", toEventParams(fpsDataMap, kbDataMap, ticks));
                // The callback is a Kotlin function type returning Unit, so the lambda must return
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
        L.info(TAG, "startCollect period=" + period + " streams=" + streamList + " started=" + started);
        // The promise resolves with the boolean whether or not collection started; a failed start
        // is not a rejection.
        JsCallbackUtils.onSuccess(promise, started);
    }

    @JsApi(compatible = true)
    public void stopCollect(Object params, JsCallback promise) {
        JsCallbackUtils.onSuccess(promise, stopCollect());
    }

    /**
     * {streamName: string}
     */
    @JsApi(compatible = true)
    public void addStream(Object params, JsCallback promise) {
        // A missing streamName reaches the collector as an empty string, and its boolean result is
        // passed back unchanged.
        String streamName = ReactParamsHelper.webSafelyParseString(params, "streamName", "");
        JsCallbackUtils.onSuccess(promise, CloudExtMediaCollector.Companion.addStream(streamName));
    }

    /**
     * {streamName: string}
     */
    @JsApi(compatible = true)
    public void removeStream(Object params, JsCallback promise) {
        String streamName = ReactParamsHelper.webSafelyParseString(params, "streamName", "");
        JsCallbackUtils.onSuccess(promise, CloudExtMediaCollector.Companion.removeStream(streamName));
    }

    /** Sends the batch collected so far at the next tick. */
    @JsApi(compatible = true)
    public void flushData(Object params, JsCallback promise) {
        JsCallbackUtils.onSuccess(promise, CloudExtMediaCollector.Companion.flushData());
    }

    /**
     * Clears the flag and detaches the callback before stopping, so this instance dispatches no
     * further onMediaData events. Returns the collector's own stop result.
     */
    private boolean stopCollect() {
        mCollecting = false;
        CloudExtMediaCollector.Companion.setDataCallback(null);
        return CloudExtMediaCollector.Companion.stopCollect();
    }

    /** Copies the batch: the collector clears its maps as soon as the callback returns. */
    private static Map<String, Object> toEventParams(Map<String, ArrayList<CloudExtMediaCollector.FPSData>> fpsDataMap,
                                                     Map<String, CloudExtMediaCollector.KBData> kbDataMap,
                                                     List<String> ticks) {
        // fpsData maps each stream name to a list of sample maps, each holding ts and the five fps
        // values, for example {"s1": [{ts, processFps, decodeFps, encodeFps, pushFps, pullFps}]}.
        Map<String, Object> fpsData = new HashMap<>();
        for (Map.Entry<String, ArrayList<CloudExtMediaCollector.FPSData>> entry : fpsDataMap.entrySet()) {
            List<Object> samples = new ArrayList<>();
            for (CloudExtMediaCollector.FPSData data : entry.getValue()) {
                Map<String, Object> sample = new HashMap<>();
                sample.put("ts", data.getTs());
                sample.put("processFps", data.getProcessFps());
                sample.put("decodeFps", data.getDecodeFps());
                sample.put("encodeFps", data.getEncodeFps());
                sample.put("pushFps", data.getPushFps());
                sample.put("pullFps", data.getPullFps());
                samples.add(sample);
            }
            fpsData.put(entry.getKey(), samples);
        }
        Map<String, Object> kbData = new HashMap<>();
        // kbData maps each stream name to one map holding its hykb and zskb values.
        for (Map.Entry<String, CloudExtMediaCollector.KBData> entry : kbDataMap.entrySet()) {
            Map<String, Object> kb = new HashMap<>();
            kb.put("hykb", entry.getValue().getHykb());
            kb.put("zskb", entry.getValue().getZskb());
            kbData.put(entry.getKey(), kb);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("fpsData", fpsData);
        params.put("kbData", kbData);
        // ticks is copied into a new list for the same reason as the maps.
        params.put("ticks", new ArrayList<>(ticks));
        return params;
    }
}
