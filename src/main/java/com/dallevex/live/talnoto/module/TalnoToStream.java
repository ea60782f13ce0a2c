/*
 * Bridges JavaScript calls from a mini-app into the live stream: layers, white boards, effects,
 * canvas layout, output resolution, latency mode, streaming info and audio volume. Each @JsApi
 * method checks for an ext context via getExtInfo() and passes canInvoke before it acts. It then
 * updates LayerExtManager or a service, or sends an event through ArkUtils.send. Results reach the
 * JsCallback either at once or later through a callback object the method fills in
 * (RefreshLayerImpl, RefreshResourceLayerImpl, GetCanvasCallbackImpl, GetPerformanceCallbackImpl).
 * Two pieces of state persist between calls: mPromise holds a pending latency request until
 * onLantencySuccess settles it, and mReportTimer carries the white-board heartbeat from the create
 * calls to the delete or remove calls.
 */
package com.dallevex.live.talnoto.module;

import android.graphics.Point;
import android.text.TextUtils;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.HUYA.SetRoomMediaModeReq;
import com.duowan.HUYA.SetRoomMediaModeRsp;
import com.duowan.MidExtQuery.ExtMain;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.api.IReactWhiteBoardService;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.talnoto.data.ExtLayerInfo;
import com.dallevex.live.talnoto.event.TalnoToDeviceEvent;
import com.dallevex.live.talnoto.module.extdevice.ExtDeviceHelper;
import com.dallevex.live.talnoto.module.layer.LayerEvent;
import com.dallevex.live.talnoto.module.layer.LayerExtManager;
import com.dallevex.live.talnoto.module.wb.RNWhiteBoardEvent;
import com.dallevex.live.talnoto.module.wb.WbLayoutProcessor;
import com.dallevex.live.talnoto.report.ReactReportUtils;
import com.dallevex.live.talnoto.wup.IReactWup;
import com.dallevex.live.rn.utils.ReactParamsHelper;
import com.dallevex.live.rnai.api.IReactAIService;
import com.dallevex.live.sollavo.api.IRenbeRiaService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.liveconfig.api.LiveConfigUtils;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.utils.FP;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.state.BooleanHolder;
import app.link.LinkSwitch;
import app.core.LiveConfigManager;
import app.live.model3.TimedEntry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import schedulers.RxSchedulers;
import rxutil.EmptyObserver;
import util.SafeLists;
import util.SafeMaps;
import json.JsonUtils;

public class TalnoToStream extends BaseMiniAppModule {
    private static final String TAG = "TalnoToStream";
    /**
     * Created in initialize() and read by onRNUpdateWB and addStreamEvent, so initialize must run
     * before either is reached.
     */
    private WbLayoutProcessor mWbLayoutProcessor;
    /**
     * The only mode setStreamerLatencyMode accepts; getStreamerLatencyMode reports it, or
     * NORMAL_MODE (0), as the "mode" value.
     */
    private static final int LOWLANTENCY_MODE = 1;
    private static final int NORMAL_MODE = 0;
    /**
     * Pending callback of the last accepted setStreamerLatencyMode call. It is settled and cleared
     * by onLantencySuccess; a new call before that replaces it.
     */
    private JsCallback mPromise;

    @Override
    public void initialize() {
        super.initialize();
        // Passes this module in, and the processor is switched on later by
        // addStreamEvent("WBLayoutChange").
        mWbLayoutProcessor = new WbLayoutProcessor(this);
    }

    /**
     * Answers the promise stored by setStreamerLatencyMode when a BooleanHolder arrives on this
     * slot: true resolves it with true, false rejects it with the stream-mode error text. Nothing
     * happens without an ext context or a pending promise.
     */
    @IASlot(executorID = 1)
    public void onLantencySuccess(BooleanHolder booleanHolder) {
        if (booleanHolder != null && getExtInfo() != null) {
            if (mPromise != null) {
                if (booleanHolder.value) {
                    ReactLog.info(TAG, "setLantency success");
                    JsCallbackUtils.onSuccess(mPromise, true);
                } else {
                    ReactLog.info(TAG, "setLantency fail");
                    ErrorHelper.unknownError(mPromise, ArkValue.gContext.getString(R.string.hyzs_error_set_stream_mode));
                }
                // Cleared after answering, so a second signal cannot settle the same promise
                // twice.
                mPromise = null;
            }
        }
    }

    /**
     * Forwards the white-board offset and canvas size from the event to the layout processor; a
     * null event is ignored.
     */
    @IASlot(executorID = 1)
    public void onRNUpdateWB(RNWhiteBoardEvent.NotifyRNWB notifyRNWB) {
        if (notifyRNWB != null) {
            mWbLayoutProcessor.process(notifyRNWB.offsetX, notifyRNWB.offsetY, notifyRNWB.canvasWidth, notifyRNWB.canvasHeight);
        }
    }

    @JsApi(compatible = true)
    public void addEffect(Object param, JsCallback promise) {
        if (getExtInfo() == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.addEffect", promise)) return;

        // md5 defaults to "" and symbolId to -1 when missing. Example:
        // {"md5":"a","param":{"symbolId":7}} sends "7", while a request without "param" sends
        // "-1".
        String md5 = ReactParamsHelper.webSafelyParseString(param, "md5", "");
        Map<String, Object> paramMap = ReactParamsHelper.webSafelyParseMap(param, "param", null);
        int symbolId = -1;
        if (paramMap != null) {
            symbolId = ReactParamsHelper.webSafelyParseInt(paramMap, "symbolId", -1);
        }
        IReactAIService iReactAIService = ServiceManager.getInstance().getService(IReactAIService.class);
        if (iReactAIService != null) {
            // The last argument is passed as false on every call from here; the AI service answers
            // the promise itself.
            iReactAIService.addEffect(promise, md5, String.valueOf(symbolId), false);
        }
    }

    @JsApi(compatible = true)
    public void addExtraWhiteBoard(Object param, JsCallback promise) {
        // Unlike most methods here, canInvoke runs before the ext-context check.
        if (!canInvoke("talnoTo.stream.addExtraWhiteBoard", promise)) return;

        ExtMain extReq = getExtInfo();
        if (extReq == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        // The white-board service owns the promise; this method only adds the heartbeat
        // afterwards.
        ServiceManager.getInstance().getService(IReactWhiteBoardService.class).addExtraWhiteBoard(param, promise, extReq, getExtType());
        // The timer is created only when absent, so repeated calls reuse one timer.
        // heartBeatReport still schedules one more task on it per call.
        if (mReportTimer == null) {
            mReportTimer = new ShadowTimer("\u200bcom.huya.live.talnoto.module.TalnoToStream");
        }
        // The session id is the current time in milliseconds as a string, fixed for the life of
        // the scheduled task.
        heartBeatReport(extReq, String.valueOf(System.currentTimeMillis()), "extra");
    }

    @JsApi(compatible = true)
    public void addLayer(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.addLayer", promise)) return;

        IRenbeRiaService iRenbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        // A non-empty string from canOpenSollaVo is the reason the layer cannot be changed, and it
        // is returned to the caller as the error message.
        if (iRenbeRiaService != null && !TextUtils.isEmpty(iRenbeRiaService.canOpenSollaVo())) {
            ErrorHelper.unknownError(promise, iRenbeRiaService.canOpenSollaVo());
            return;
        }
        // Layer changes are refused while LinkSwitch reports linking, and the PK-layer error text
        // is returned.
        if (LinkSwitch.getInstance().isLinking()) {
            ErrorHelper.unknownError(promise, ArkValue.gContext.getString(R.string.hyzs_error_pk_layer));
            return;
        }
        final LayerExtManager layerExtManager = LayerExtManager.getInstance();
        ExtLayerInfo extLayerInfo = ExtLayerInfo.fromMap(param, "");
        // Only TEXT and IMAGE layers get a freshly generated id, based on extUuid, and go into the
        // resource map. Any other type adds nothing, and layerId keeps whatever fromMap set.
        if (TextUtils.equals(extLayerInfo.type, "TEXT")
                || TextUtils.equals(extLayerInfo.type, "IMAGE")) {
            extLayerInfo.layerId = LayerExtManager.getInstance().generateLayerId(extReq.extUuid);
            layerExtManager.putResource(extLayerInfo.layerId, extLayerInfo);
        }

        // This checks the whole resource map, not just this request. An unsupported type therefore
        // still reaches the refresh when earlier resources exist, and fails only when the map is
        // empty.
        if (layerExtManager.isResourceEmpty()) {
            L.error(TAG, "add layer error");
            ErrorHelper.paramError(promise);
            return;
        }
        // The callback carries the new layer id so onRefreshResourceLayer can answer LAYER_ADD
        // with that layer's data.
        RefreshResourceLayerImpl cb = new RefreshResourceLayerImpl();
        cb.promise = promise;
        cb.layerId = extLayerInfo.layerId;
        ArkUtils.send(new LayerEvent.RefreshResourceLayer(LayerEvent.LAYER_ADD, cb));
    }

    @JsApi(compatible = true)
    public void addLayers(Object param, JsCallback promise) {
        // Takes a list under "layers"; a missing or empty list is a parameter error.
        List layers = ReactParamsHelper.webSafelyParseList(param, "layers", null);
        ExtMain extReq = getExtInfo();
        if (extReq == null || layers == null || layers.size() == 0) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.addLayers", promise)) return;

        List<String> layerIds = new ArrayList<>();
        final LayerExtManager layerExtManager = LayerExtManager.getInstance();
        // Entries that don't convert to a map are skipped, and only "PK" entries are stored.
        // Example: [PK, TEXT, PK] stores two layers and returns their two new ids in request
        // order.
        for (int i = 0; i < layers.size(); i++) {
            Map map = ReactParamsHelper.toMap(layers.get(i));
            if (map == null) continue;
            ExtLayerInfo info = ExtLayerInfo.fromMap(map, "");
            if (TextUtils.equals(info.type, "PK")) {
                info.layerId = LayerExtManager.getInstance().generateLayerId(extReq.extUuid);
                layerExtManager.put(info.layerId, info);
                SafeLists.add(layerIds, info.layerId);
            }
        }

        // Checks the whole layer map, so a request with no PK entries still proceeds if earlier
        // layers exist, and the refresh then carries an empty id list.
        if (layerExtManager.isLayerEmpty()) {
            L.error(TAG, "add layer error");
            ErrorHelper.paramError(promise);
            return;
        }
        // data stays null here; that only works because the LAYER_ADD branch of onRefreshLayer
        // never reads it.
        RefreshLayerImpl callback = new RefreshLayerImpl();
        callback.promise = promise;
        ArkUtils.send(new LayerEvent.RefreshLayers(LayerEvent.LAYER_ADD, layerIds, callback));
        L.info(TAG, "addLayers:" + JsonUtils.toJson(layerExtManager.getLayerMap()));
    }

    @JsApi(compatible = true)
    public void addStreamEvent(Object param, JsCallback promise) {
        String s = ReactParamsHelper.webSafelyParseString(param, "notificationName", null);
        ReactParamsHelper.webSafelyParseMap(param, "options", null);
        ReactLog.info(TAG, "eventName = " + s + "extuuid = " + (getExtInfo() != null ? getExtInfo().extUuid : ""));
        // "WBLayoutChange" is the only name with an effect: it enables the layout processor so
        // onRNUpdateWB events are processed. Every name, known or not, resolves with true.
        if (TextUtils.equals("WBLayoutChange", s)) {
            mWbLayoutProcessor.setEnable(true);
        }
        JsCallbackUtils.onSuccess(promise, true);
    }

    @JsApi(compatible = true)
    public void createWB(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.createWB", promise)) return;

        // Same flow as addExtraWhiteBoard: the service answers the promise, then the heartbeat
        // timer is created if needed and a new report task is scheduled.
        ServiceManager.getInstance().getService(IReactWhiteBoardService.class).createWB(param, promise, extReq, getExtType());
        if (mReportTimer == null) {
            mReportTimer = new ShadowTimer("\u200bcom.huya.live.talnoto.module.TalnoToStream");
        }
        heartBeatReport(extReq, String.valueOf(System.currentTimeMillis()), "extra");
    }

    @JsApi(compatible = true)
    public void deleteWB(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.deleteWB", promise)) return;

        // Cancelling a java.util.Timer drops all its scheduled tasks, and a cancelled Timer cannot
        // be rescheduled. Nulling the field lets the next create call build a new one.
        ServiceManager.getInstance().getService(IReactWhiteBoardService.class).deleteWB(param, promise, extReq);
        if (mReportTimer != null) {
            mReportTimer.cancel();
            mReportTimer = null;
        }
    }

    @JsApi(compatible = true)
    public void getLayers(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.getLayers", promise)) return;

        List<Map<String, Object>> list = new ArrayList<>();
        // Layers go in first, then resources, and the insertion order is kept. A resource whose id
        // matches a layer replaces that entry's value but keeps the layer's position.
        LinkedHashMap<String, ExtLayerInfo> layers = new LinkedHashMap<>();
        SafeMaps.putAll(layers, LayerExtManager.getInstance().getLayerMap());
        SafeMaps.putAll(layers, LayerExtManager.getInstance().getResourceMap());

        Collection<ExtLayerInfo> info = SafeMaps.values(layers);
        for (ExtLayerInfo extLayerInfo : info) {
            Map<String, Object> rsp = new HashMap<>();

            // Each entry carries the same common fields; the type-specific fields go under
            // "param".
            rsp.put("layerId", extLayerInfo.layerId);
            rsp.put("type", extLayerInfo.type);
            rsp.put("layerName", extLayerInfo.layerName);
            rsp.put("offsetX", extLayerInfo.offsetX);
            rsp.put("offsetY", extLayerInfo.offsetY);
            rsp.put("canvasWidth", extLayerInfo.canvasWidth);
            rsp.put("canvasHeight", extLayerInfo.canvasHeight);
            rsp.put("weight", extLayerInfo.weight);

            Map<String, Object> param = new HashMap<>();
            // The type is matched case-insensitively. A type with no matching branch, or with a
            // null detail object, gets an empty "param" map.
            if (extLayerInfo.type.equalsIgnoreCase("PK") && extLayerInfo.videoInfo != null) {
                param.put("url", extLayerInfo.videoInfo.url);
                param.put("x", extLayerInfo.videoInfo.x);
                param.put("y", extLayerInfo.videoInfo.y);
                param.put("width", extLayerInfo.videoInfo.width);
                param.put("height", extLayerInfo.videoInfo.height);
                param.put("uid", extLayerInfo.videoInfo.uid);
                param.put("nick", extLayerInfo.videoInfo.nick);
            } else if (extLayerInfo.type.equalsIgnoreCase("TEXT") && extLayerInfo.textInfo != null) {
                param.put("text", extLayerInfo.textInfo.text);
                param.put("fontFamily", extLayerInfo.textInfo.fontFamily);
                param.put("fontSize", extLayerInfo.textInfo.fontSize);
                param.put("fontColor", extLayerInfo.textInfo.fontColor);
                param.put("useBackground", extLayerInfo.textInfo.useBackground);
                param.put("backgroundColor", extLayerInfo.textInfo.backgroundColor);
                param.put("alpha", extLayerInfo.textInfo.alpha);
                param.put("bold", extLayerInfo.textInfo.bold);
                param.put("italic", extLayerInfo.textInfo.italic);
                param.put("underline", extLayerInfo.textInfo.underline);
                param.put("scroll", extLayerInfo.textInfo.scroll);
            } else if (extLayerInfo.type.equalsIgnoreCase("IMAGE") && extLayerInfo.imageInfo != null) {
                param.put("md5", extLayerInfo.imageInfo.md5);
                param.put("url", extLayerInfo.imageInfo.url);
            }

            rsp.put("param", param);

            list.add(rsp);
        }

        // The result is a list with one map per merged entry; with no layers or resources it is an
        // empty list.
        JsCallbackUtils.onSuccess(promise, list);
        L.info(TAG, "getLayers:" + LayerExtManager.getInstance().getLayerMap());
    }

    @Override
    public String getName() {
        return "TalnoToStream";
    }

    @JsApi(compatible = true)
    public void getStreamCanvasLayout(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.getStreamCanvasLayout", promise)) return;

        // The answer comes back asynchronously through GetCanvasCallbackImpl.success from whoever
        // handles GetStreamCanvasLayout.
        GetCanvasCallbackImpl cb = new GetCanvasCallbackImpl();
        cb.promise = promise;
        ArkUtils.send(new LayerEvent.GetStreamCanvasLayout(cb));
    }

    @JsApi(compatible = true)
    public void getStreamResolution(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.getStreamResolution", promise)) return;

        Map<String, Object> res = new HashMap<>();
        // Returns the output size last stored through setOutPointSize, for example by
        // setStreamResolution.
        Point point = LayerExtManager.getInstance().getOutPointSize();
        res.put("width", point.x);
        res.put("height", point.y);
        JsCallbackUtils.onSuccess(promise, res);
    }

    @JsApi(compatible = true)
    public void getStreamerLatencyMode(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.getStreamerLatencyMode", promise)) return;

        Map<String, Object> res = new HashMap<>();
        // The mode is chosen from LiveConfigManager.isPaused(): true reports 1, false reports 0.
        res.put("mode", LiveConfigManager.getInstance().isPaused() ? LOWLANTENCY_MODE : NORMAL_MODE);
        JsCallbackUtils.onSuccess(promise, res);
    }

    @JsApi(compatible = true)
    public void getStreamingInfo(Object param, JsCallback promise) {
        if (getExtInfo() == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.getStreamingInfo", promise)) return;

        // A missing "keys" defaults to an empty list, which ends with a null success below.
        List keys = ReactParamsHelper.webSafelyParseList(param, "keys", new ArrayList<String>());
        List<String> keyList = new ArrayList<>();
        for (int i = 0; i < keys.size(); i++) {
            // Every key is converted with String.valueOf, so a numeric key 5 becomes "5" and a
            // null element becomes "null".
            SafeLists.add(keyList, String.valueOf(keys.get(i)));
        }
        if (FP.isCollectionEmpty(keyList)) {
            JsCallbackUtils.onSuccess(promise, null);
            return;
        }

        Map<String, Object> res = new HashMap<>();
        // The "quality" key needs bitrate and frame rate. Other keys are filled by ExtDeviceHelper
        // at once, and a quality request fills them in the callback together with the quality
        // data.
        if (SafeLists.contains(keyList, "quality")) {
            GetPerformanceCallbackImpl cb = new GetPerformanceCallbackImpl();
            cb.promise = promise;
            cb.writableMap = res;
            cb.keys = keyList;
            // During screen capture the values are requested through an event and answered
            // asynchronously. Otherwise the callback runs synchronously with the configured
            // bitrate, cast to int, and frame rate.
            if (LiveConfigManager.getInstance().isScreenCapture()) {
                ArkUtils.send(new TalnoToDeviceEvent.GetPerformanceParams(cb));
            } else {
                cb.performanceCallback((int) LiveConfigManager.getInstance().getVideoBitrate2(),
                        LiveConfigManager.getInstance().getVideoFrameRate());
            }
        } else {
            JsCallbackUtils.onSuccess(promise, ExtDeviceHelper.getDeviceInfo(keyList, res));
        }
    }

    @JsApi(compatible = true)
    public void removeEffect(Object param, JsCallback promise) {
        if (getExtInfo() == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.removeEffect", promise)) return;

        // An absent md5 is passed on as "", and the AI service answers the promise.
        String md5 = ReactParamsHelper.webSafelyParseString(param, "md5", "");
        IReactAIService iReactAIService = ServiceManager.getInstance().getService(IReactAIService.class);
        if (iReactAIService != null) {
            iReactAIService.removeEffect(promise, md5);
        }
    }

    @JsApi(compatible = true)
    public void removeExtraWhiteBoard(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.removeExtraWhiteBoard", promise)) return;

        // Mirrors deleteWB: after the service call, any heartbeat timer is cancelled and dropped.
        ServiceManager.getInstance().getService(IReactWhiteBoardService.class).removeExtraWhiteBoard(param, promise, extReq);
        if (mReportTimer != null) {
            mReportTimer.cancel();
            mReportTimer = null;
        }
    }

    @JsApi(compatible = true)
    public void removeLayer(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.removeLayer", promise)) return;

        IRenbeRiaService iRenbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (iRenbeRiaService != null && !TextUtils.isEmpty(iRenbeRiaService.canOpenSollaVo())) {
            ErrorHelper.unknownError(promise, iRenbeRiaService.canOpenSollaVo());
            return;
        }
        if (LinkSwitch.getInstance().isLinking()) {
            ErrorHelper.unknownError(promise, ArkValue.gContext.getString(R.string.hyzs_error_pk_layer));
            return;
        }
        // An empty layerId is a parameter error; a non-empty one not found among resources is
        // still accepted.
        String layerId = ReactParamsHelper.webSafelyParseString(param, "layerId", "");
        if (TextUtils.isEmpty(layerId)) {
            ErrorHelper.paramError(promise);
            return;
        }
        final LayerExtManager layerExtManager = LayerExtManager.getInstance();
        // Only resource-map entries are removed here. The LAYER_REMOVE refresh below is sent
        // whether or not the id was found.
        if (SafeMaps.containsKey(layerExtManager.getResourceMap(), layerId, false)) {
            layerExtManager.removeResource(layerId);
        }
        // No layerId is set, and the LAYER_REMOVE branch of the callback does not use it.
        RefreshResourceLayerImpl cb = new RefreshResourceLayerImpl();
        cb.promise = promise;
        ArkUtils.send(new LayerEvent.RefreshResourceLayer(LayerEvent.LAYER_REMOVE, cb));
    }

    @JsApi(compatible = true)
    public void removeLayers(Object param, JsCallback promise) {
        List layers = ReactParamsHelper.webSafelyParseList(param, "layers", null);
        ExtMain extReq = getExtInfo();
        if (extReq == null || layers == null || layers.size() == 0) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.removeLayers", promise)) return;

        final LayerExtManager layerExtManager = LayerExtManager.getInstance();
        for (int i = 0; i < layers.size(); i++) {
            Map map = ReactParamsHelper.toMap(layers.get(i));
            if (map == null) continue;

            // Entries without a layerId, or whose id is not in the layer map, are skipped with no
            // error.
            String layerId = ReactParamsHelper.webSafelyParseString(map, "layerId", "");
            if (!TextUtils.isEmpty(layerId)) {
                if (SafeMaps.containsKey(layerExtManager.getLayerMap(), layerId, false)) {
                    layerExtManager.remove(layerId);
                }
            }
        }
        RefreshLayerImpl callback = new RefreshLayerImpl();
        callback.promise = promise;
        // The original request list is stored so the reply has one result per requested entry,
        // skipped ones included.
        callback.data = layers;
        // The id list is null for removal; the layers to drop are already gone from the layer map.
        ArkUtils.send(new LayerEvent.RefreshLayers(LayerEvent.LAYER_REMOVE, null, callback));
        L.info(TAG, "removeLayers:" + JsonUtils.toJson(layerExtManager.getLayerMap()));
    }

    @JsApi(compatible = true)
    public void sendToExtraWhiteBoard(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.sendToExtraWhiteBoard", promise)) return;

        ServiceManager.getInstance().getService(IReactWhiteBoardService.class).sendToExtraWhiteBoard(param, promise, extReq);
    }

    @JsApi(compatible = true)
    public void setStreamCanvasLayout(Object param, JsCallback promise) {
        if (getExtInfo() == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.setStreamCanvasLayout", promise)) return;

        // Missing coordinates default to 0. x, y, width and height are converted with
        // DisplayUtil.dpToPx before being sent, unlike setStreamResolution, which stores raw
        // values.
        int x = ReactParamsHelper.webSafelyParseInt(param, "x", 0);
        int y = ReactParamsHelper.webSafelyParseInt(param, "y", 0);
        int width = ReactParamsHelper.webSafelyParseInt(param, "width", 0);
        int height = ReactParamsHelper.webSafelyParseInt(param, "height", 0);
        // A zero width or height ends the call here: no event is sent and the promise is not
        // answered.
        if (width == 0 || height == 0) return;
        ArkUtils.send(new LayerEvent.SetStreamCanvasLayout(DisplayUtil.dpToPx(x)
                , DisplayUtil.dpToPx(y), DisplayUtil.dpToPx(width), DisplayUtil.dpToPx(height)));
        JsCallbackUtils.onSuccess(promise, null);
    }

    @JsApi(compatible = true)
    public void setStreamResolution(Object param, JsCallback promise) {
        if (getExtInfo() == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.setStreamResolution", promise)) return;

        // Both values are stored as given; a zero in either ends the call without storing or
        // answering.
        int width = ReactParamsHelper.webSafelyParseInt(param, "width", 0);
        int height = ReactParamsHelper.webSafelyParseInt(param, "height", 0);
        if (width == 0 || height == 0) return;

        LayerExtManager.getInstance().setOutPointSize(width, height);
        JsCallbackUtils.onSuccess(promise, null);
    }

    @JsApi(compatible = true)
    public void setStreamerLatencyMode(Object param, JsCallback promise) {
        if (getExtInfo() == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.setStreamerLatencyMode", promise)) return;

        // A missing mode reads as 0. Only 1 is accepted: 1 during linking gets the PK stream-mode
        // error, and any other value gets the generic stream-mode error.
        int mode = ReactParamsHelper.webSafelyParseInt(param, "mode", 0);
        if (mode == LOWLANTENCY_MODE) {
            if (LinkSwitch.getInstance().isLinking()) {
                ErrorHelper.unknownError(promise, ArkValue.gContext.getString(R.string.hyzs_error_pk_stream_mode));
                return;
            }
            // Stored before the request so onLantencySuccess can resolve it later; setLantency
            // itself only rejects on failure.
            mPromise = promise;
            setLantency(mode, promise);
        } else {
            ErrorHelper.unknownError(promise, ArkValue.gContext.getString(R.string.hyzs_error_stream_mode));
        }
    }

    @JsApi(compatible = true)
    public void setWBEditMode(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.setWBEditMode", promise)) return;

        // The white-board service receives the request unchanged and owns the reply.
        ServiceManager.getInstance().getService(IReactWhiteBoardService.class).setWBEditMode(param, promise, extReq);
    }

    @JsApi(compatible = true)
    public void updateAudioPlay(Object param, JsCallback promise) {
        if (getExtInfo() == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.updateAudioPlay", promise)) return;

        ReactParamsHelper.webSafelyParseString(param, "unionId", "");
        // uid defaults to 0 and volume to 0; streamName is the one required field.
        long uid = ReactParamsHelper.webSafelyParseLong(param, "uid", 0L);
        String streamName = ReactParamsHelper.webSafelyParseString(param, "streamName", "");
        int volume = ReactParamsHelper.webSafelyParseInt(param, "volume", 0);
        if (TextUtils.isEmpty(streamName)) {
            ErrorHelper.paramError(promise);
            return;
        }
        // The volume change goes out as a TimedEntry event, and the reply is an empty map without
        // waiting for a handler.
        ArkUtils.send(new TimedEntry(uid, streamName, volume));
        JsCallbackUtils.onSuccess(promise, new HashMap<String, Object>());
    }

    @JsApi(compatible = true)
    public void updateLayer(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null || param == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.updateLayer", promise)) return;

        IRenbeRiaService iRenbeRiaService = ServiceManager.getInstance().getService(IRenbeRiaService.class);
        if (iRenbeRiaService != null && !TextUtils.isEmpty(iRenbeRiaService.canOpenSollaVo())) {
            ErrorHelper.unknownError(promise, iRenbeRiaService.canOpenSollaVo());
            return;
        }
        if (LinkSwitch.getInstance().isLinking()) {
            ErrorHelper.unknownError(promise, ArkValue.gContext.getString(R.string.hyzs_error_pk_layer));
            return;
        }
        // An unknown id is not an error by itself: nothing is replaced, and the refresh still runs
        // if the resource map holds anything.
        String layerId = ReactParamsHelper.webSafelyParseString(param, "layerId", "");
        final LayerExtManager layerExtManager = LayerExtManager.getInstance();
        ExtLayerInfo info = SafeMaps.get(layerExtManager.getResourceMap(), layerId, null);
        if (info != null) {
            // The stored entry's type is passed to fromMap, so the update is parsed with the
            // layer's original type, for example TEXT stays TEXT.
            ExtLayerInfo extLayerInfo = ExtLayerInfo.fromMap(param, info.type);
            // The entry is stored under the id parsed from the request.
            layerExtManager.putResource(extLayerInfo.layerId, extLayerInfo);
        }
        if (layerExtManager.isResourceEmpty()) {
            L.error(TAG, "update layer error");
            ErrorHelper.paramError(promise);
            return;
        }

        RefreshResourceLayerImpl cb = new RefreshResourceLayerImpl();
        cb.promise = promise;
        ArkUtils.send(new LayerEvent.RefreshResourceLayer(LayerEvent.LAYER_UPDATE, cb));
    }

    @JsApi(compatible = true)
    public void updateLayers(Object param, JsCallback promise) {
        List layers = ReactParamsHelper.webSafelyParseList(param, "layers", null);
        ExtMain extReq = getExtInfo();
        if (extReq == null || layers == null || layers.size() == 0) {
            ErrorHelper.paramError(promise);
            return;
        }

        if (!canInvoke("talnoTo.stream.updateLayers", promise)) return;

        final LayerExtManager layerExtManager = LayerExtManager.getInstance();
        for (int i = 0; i < layers.size(); i++) {
            Map map = ReactParamsHelper.toMap(layers.get(i));
            if (map == null) continue;

            // Each entry is parsed with "PK" as fromMap's second argument, and only ids already in
            // the layer map are replaced. New ids are ignored, not added.
            ExtLayerInfo extLayerInfo = ExtLayerInfo.fromMap(map, "PK");
            ExtLayerInfo info = SafeMaps.get(layerExtManager.getLayerMap(), extLayerInfo.layerId, null);
            if (info != null) {
                layerExtManager.put(extLayerInfo.layerId, extLayerInfo);
            }
        }

        // Fails only when no layers exist at all, not when none of the requested ids matched.
        if (layerExtManager.isLayerEmpty()) {
            L.error(TAG, "update layer error");
            ErrorHelper.paramError(promise);
            return;
        }

        RefreshLayerImpl cb = new RefreshLayerImpl();
        cb.promise = promise;
        // Keeps the request list so the reply has one result per requested entry.
        cb.data = layers;
        ArkUtils.send(new LayerEvent.RefreshLayers(LayerEvent.LAYER_UPDATE, null, cb));
        L.info(TAG, "updateLayers:" + JsonUtils.toJson(layerExtManager.getLayerMap()));
    }

    @JsApi(compatible = true)
    public void updateWB(Object param, JsCallback promise) {
        ExtMain extReq = getExtInfo();
        if (extReq == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.stream.updateWB", promise)) return;

        ServiceManager.getInstance().getService(IReactWhiteBoardService.class).updateWB(param, promise, extReq);
    }

    /**
     * Exists only between a white-board create call and the matching delete or remove; null means
     * no heartbeat runs.
     */
    private Timer mReportTimer;

    /**
     * Does nothing without a timer, so callers create mReportTimer first. The task reports with
     * the "zs_anchor_panel_h5" label, the given session id and the given type.
     */
    private void heartBeatReport(final ExtMain param, final String sessionId, final String type) {
        if (mReportTimer == null) {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 每次需要执行的代码放到这里面。
                if (param == null) {
                    return;
                }
                ReactReportUtils.heartWhiteboardBeatReport(param, "zs_anchor_panel_h5", sessionId, type);
            }
        };
        // The first report comes 10,000 ms after scheduling and then one every 10,000 ms until the
        // timer is cancelled.
        mReportTimer.schedule(task, 10 * 1000, 10 * 1000);
    }

    /**
     * Carries the promise, and for update and remove the request list, from addLayers,
     * removeLayers or updateLayers into the asynchronous layer refresh.
     */
    public class RefreshLayerImpl implements LayerEvent.RefreshLayerCallback {
        public List<Object> data;
        public JsCallback promise;

        private RefreshLayerImpl() {}

        @Override
        public void onRefreshLayer(int type, List<String> layerIds) {
            if (type == LayerEvent.LAYER_ADD) {
                JsCallbackUtils.onSuccess(promise, ExtLayerInfo.fromList(layerIds));
            } else if (type == LayerEvent.LAYER_UPDATE || type == LayerEvent.LAYER_REMOVE) {
                Map<String, Object> rsp = new HashMap<>();
                List<Map<String, Object>> resList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("res", 0);
                    resList.add(map);
                }
                rsp.put("resList", resList);
                JsCallbackUtils.onSuccess(promise, rsp);
            }
        }
    }

    /**
     * Carries the promise, and for additions the new layer id, into the resource-layer refresh
     * started by addLayer, removeLayer and updateLayer.
     */
    public class RefreshResourceLayerImpl implements LayerEvent.RefreshResourceLayerCallback {
        public String layerId;
        public JsCallback promise;

        private RefreshResourceLayerImpl() {}

        @Override
        public void onRefreshResourceLayer(int type, boolean hasLostResource) {
            // A lost resource rejects with code -1 and the image error text, whatever the
            // operation type.
            if (hasLostResource) {
                ErrorHelper.reject(promise, -1, ArkValue.gContext.getString(R.string.hyzs_layer_image_error));
                return;
            }
            if (type == LayerEvent.LAYER_ADD) {
                // An addition resolves with the data rebuilt from the stored layer id; updates and
                // removals resolve with true.
                JsCallbackUtils.onSuccess(promise, ExtLayerInfo.fromResource(layerId));
            } else if (type == LayerEvent.LAYER_UPDATE || type == LayerEvent.LAYER_REMOVE) {
                JsCallbackUtils.onSuccess(promise, true);
            }
        }
    }

    /**
     * Answers getStreamCanvasLayout with the four values the event handler reports, passed on
     * unchanged.
     */
    public class GetCanvasCallbackImpl implements LayerEvent.GetStreamCanvasCallback {
        public JsCallback promise;

        private GetCanvasCallbackImpl() {}

        @Override
        public void success(int x, int y, int w, int h) {
            Map<String, Object> res = new HashMap<>();
            res.put("x", x);
            res.put("y", y);
            res.put("width", w);
            res.put("height", h);
            JsCallbackUtils.onSuccess(promise, res);
        }
    }

    /**
     * Static, unlike the other callbacks, so it holds no reference to the module; getStreamingInfo
     * fills its fields before use.
     */
    public static class GetPerformanceCallbackImpl implements TalnoToDeviceEvent.GetPerformanceParamsCallback {
        public JsCallback promise;
        /**
         * The same map getStreamingInfo created, so the result is built into the request's own
         * map.
         */
        Map<String, Object> writableMap;
        List<String> keys;

        private GetPerformanceCallbackImpl() {}

        @Override
        public void performanceCallback(int bitrate, int fps) {
            Map<String, Object> quality = new HashMap<>();

            quality.put("bitRate", bitrate);
            quality.put("frameRate", fps);
            Map<String, Object> resolution = new HashMap<>();
            // The resolution comes from LiveConfigUtils.encodeSize(), not from the output size set
            // through setStreamResolution.
            resolution.put("width", LiveConfigUtils.encodeSize().x);
            resolution.put("height", LiveConfigUtils.encodeSize().y);
            quality.put("resolution", resolution);
            writableMap.put("quality", quality);
            // The other requested keys are added by ExtDeviceHelper only now, after quality is in
            // place, and the promise is resolved once with the combined map.
            JsCallbackUtils.onSuccess(promise, ExtDeviceHelper.getDeviceInfo(keys, writableMap));
        }
    }

    /**
     * Sends a media-mode request for the current user. A failure rejects the given promise
     * directly, and a zero return code is left for onLantencySuccess to resolve through mPromise.
     */
    private void setLantency(int mode, JsCallback promise) {
        SetRoomMediaModeReq req = new SetRoomMediaModeReq();
        req.tId = UserApi.getUserId();
        req.iMode = mode;
        NS.get(IReactWup.class).setRoomMediaMode(req)
                .subscribeOn(RxSchedulers.io()) // 去执行函数
                .observeOn(AndroidSchedulers.mainThread()) // 回调
                .as(RxLife.as(TalnoToStream.this))
                .subscribe(new EmptyObserver<SetRoomMediaModeRsp>() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request is logged with its message and rejected with
                        // code -1.
                        ReactLog.error(TAG, "setLantency->onError:%s ", e.getMessage());
                        ErrorHelper.error(promise, -1, "onError");
                    }

                    @Override
                    public void onNext(SetRoomMediaModeRsp response) {
                        if (response != null) {
                            ReactLog.info(TalnoToStream.TAG, "setLantency->onResponse... %s", response);
                            // A non-zero iRetCode rejects with that code; a zero code resolves
                            // nothing here.
                            if (response.iRetCode != 0) {
                                ErrorHelper.error(promise, response.iRetCode, "");
                            }
                        } else {
                            ReactLog.info(TalnoToStream.TAG, "setLantency->onResponse... null");
                            // A null response counts as a failure and rejects with -1.
                            ErrorHelper.error(promise, -1, "onResponse null");
                        }
                    }
                });
    }
}
