/*
 * Tells the script side that the PK stream changed. process reads the current encode width and
 * height from LiveConfigManager, puts them in a map with the stream name, and dispatches the map
 * as the streamChanged event.
 */
package com.dallevex.live.rn.modules;

import androidx.lifecycle.LifecycleOwner;

import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.IProcessorInfoProvider;
import com.dallevex.live.rn.modules.api.IPkStreamExtProcessor;

import java.util.HashMap;
import java.util.Map;

import app.core.LiveConfigManager;

public class PkStreamExtProcessor extends IPkStreamExtProcessor {

    private static final String TAG = "PkStreamExtProcessor";

    public PkStreamExtProcessor(BaseMiniAppModule baseMiniAppModule, LifecycleOwner lifecycle, IProcessorInfoProvider provider) {
        super(baseMiniAppModule, lifecycle, provider);
    }

    @Override
    public void process(String sStreamName) {
        // isEnable belongs to the parent class. While it is false, no payload is built and no
        // event is sent.
        if (!isEnable) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The living params are read again on every call, so the reported size is the encode size
        // in effect when the event is sent.
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        params.put("video_width", livingParams.encodeWidth());
        params.put("video_height", livingParams.encodeHeight());
        params.put("stream_name", sStreamName);
        L.info(TAG, "pk stream process");
        dispatchJSEvent("streamChanged", params);
    }
}
