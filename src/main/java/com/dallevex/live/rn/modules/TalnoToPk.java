/*
 * Exposes PK controls to mini apps. Each method first requires extension info and a permission
 * check for its own API name. isPKAvailable and stopLocalAction then send an event carrying a
 * callback object, which answers the JavaScript callback later; startPk and stopPk answer at once.
 * startPk sets the shared layerLink flag and returns the current stream name, encode size and
 * bitrate. stopPk clears layerLink and layerPkFlag and sends a stop event, but only when layerLink
 * was set.
 */
package com.dallevex.live.rn.modules;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.liveconfig.api.LiveConfigUtils;

import java.util.HashMap;
import java.util.Map;

import app.link.LinkSwitch;

import app.live2.StreamNames;

import app.core.LiveConfigManager;

public class TalnoToPk extends BaseMiniAppModule {
    private static final String TAG = "TalnoToPk";


    @Override
    public String getName() {
        return TAG;
    }

    @JsApi(compatible = true)
    public void isPKAvailable(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.pk.isPKAvailable", promise)) {
            L.info(TAG, "isPKAvailable no permission");
            return;
        }
        // The callback object keeps the JsCallback so the status can be returned after this method
        // has exited, whenever the event is answered.
        GetPkStatusImpl impl = new GetPkStatusImpl();
        impl.promise = promise;
        L.info(TAG, "ext isPKAvailable");
        ArkUtils.send(new LayerPkEvent.GetPkStatus(impl));
    }

    @JsApi(compatible = true)
    public void startPk(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.pk.startPk", promise)) {
            return;
        }

        // Setting layerLink here is what lets a later stopPk send the stop event; it is set before
        // the reply is built.
        LinkSwitch.getInstance().layerLink.set(Boolean.TRUE);
        Map<String, Object> param = new HashMap<>();
        LiveConfigManager config = LiveConfigManager.getInstance();
        param.put("streamName", StreamNames.getMixStreamName());
        param.put("videoWidth", LiveConfigUtils.encodeSize().x);
        param.put("videoHeight", LiveConfigUtils.encodeSize().y);
        param.put("videoBitRate", config.getVideoBitrate2());
        param.put("mixStragy", 2);

        JsCallbackUtils.onSuccess(promise, param);
    }

    @JsApi(compatible = true)
    public void stopLocalAction(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.pk.stopLocalAction", promise)) {
            return;
        }

        L.info(TAG, "stopLocalAction");
        StopLocalActionImpl impl = new StopLocalActionImpl();
        impl.promise = promise;
        ArkUtils.send(new StopLocalPkOrLink(impl));
    }

    @JsApi(compatible = true)
    public void stopPk(JsCallback promise) {
        if (getExtInfo() == null) {
            ErrorHelper.paramError(promise);
            return;
        }
        if (!canInvoke("talnoTo.pk.stopPk", promise)) {
            return;
        }

        // When no layer PK was started, this still reports success; for example, a second stopPk
        // succeeds without sending another stop event.
        if (!LinkSwitch.getInstance().layerLink.get()) {
            JsCallbackUtils.onSuccess(promise, null);
            L.info(TAG, "layerpk not start");
            return;
        }
        // Both flags are cleared before the stop event is sent, so they are already false when it
        // goes out.
        LinkSwitch.getInstance().layerLink.set(Boolean.FALSE);
        LinkSwitch.getInstance().layerPkFlag.set(Boolean.FALSE);
        ArkUtils.send(new LayerPkEvent.StopLayerPk());
        JsCallbackUtils.onSuccess(promise, null);
    }

    /**
     * Callback passed with StopLocalPkOrLink; its private constructor limits creation to this
     * module, and it reports success with no data.
     */
    public class StopLocalActionImpl implements StopLocalPkOrLink.StopLocalActionCallback {

        public JsCallback promise;

        private StopLocalActionImpl() {}

        @Override
        public void stopLocalAction() {
            JsCallbackUtils.onSuccess(promise, null);
            L.info(TAG, "StopLocalActionImpl success");
        }
    }

    /**
     * Callback passed with GetPkStatus; it returns the status and message to JavaScript as a map
     * under the keys status and message.
     */
    public class GetPkStatusImpl implements LayerPkEvent.GetPkStatusCallback {

        public JsCallback promise;

        private GetPkStatusImpl() {}

        @Override
        public void pkStatus(int status, String msg) {
            Map<String, Object> pkStatus = new HashMap<>();
            pkStatus.put("status", status);
            pkStatus.put("message", msg);
            JsCallbackUtils.onSuccess(promise, pkStatus);
            L.info(TAG, "isPKAvailable result mode: " + status + "msg:" + msg);
        }

    }
}
