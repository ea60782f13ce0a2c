package com.dallevex.live.talnoto.module;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the mini app the link's audio stream name when it changes ("onAudioStreamNameChange"),
 * while the mini app listens for it.
 */
public class LinkExtProcessor extends BaseProcessor {

    public LinkExtProcessor(BaseMiniAppModule module) {
        super(module);
    }

    public void process(String streamName) {
        if (!isEnable) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("streamName", streamName);
        dispatchJSEvent("onAudioStreamNameChange", params);
    }
}
