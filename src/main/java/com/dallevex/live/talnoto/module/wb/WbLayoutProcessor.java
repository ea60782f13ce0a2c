package com.dallevex.live.talnoto.module.wb;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the mini app where the white board sits on the stream canvas ("WBLayoutChange"), once the
 * mini app has asked for that event.
 */
public class WbLayoutProcessor extends BaseProcessor {

    public WbLayoutProcessor(BaseMiniAppModule module) {
        super(module);
    }

    public void process(int offsetX, int offsetY, int canvasWidth, int canvasHeight) {
        if (!isEnable) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("offsetX", offsetX);
        params.put("offsetY", offsetY);
        params.put("canvasWidth", canvasWidth);
        params.put("canvasHeight", canvasHeight);
        dispatchJSEvent("WBLayoutChange", params);
    }
}
