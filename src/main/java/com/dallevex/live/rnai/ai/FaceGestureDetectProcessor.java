/*
 * Relays face-gesture results to JS as faceGestureRecognition events and pushes face-gesture
 * settings into the shared ReactAISwitchManager. Toggling it updates the shared switch and posts a
 * SwitchAIConfigForExt event through ArkUtils.
 */
package com.dallevex.live.rnai.ai;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;
import com.dallevex.live.rnai.api.ReactAISwitchManager;
import com.dallevex.live.rnai.api.SwitchAIConfigForExt;

import java.util.HashMap;
import java.util.Map;

public class FaceGestureDetectProcessor extends BaseProcessor {

    public FaceGestureDetectProcessor(BaseMiniAppModule talnoToAIModule) {
        super(talnoToAIModule);
    }

    public void dispatchGestureResult(boolean isRight, int type, int index) {
        // Results that arrive while disabled are dropped, not queued.
        if (!isEnable) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("result", isRight);
        data.put("type", type);
        data.put("faceGestureIndex", index);

        dispatchJSEvent("faceGestureRecognition", data);
    }

    public void setFaceGestureConfig(int frequency, int type, int index) {
        ReactAISwitchManager.getInstance().setFaceGestureBean(frequency, type, index);
    }

    /**
     * Unlike setFaceGestureConfig, this also overwrites stopGame in the shared bean.
     */
    public void setFaceGestureConfigWithStop(int frequency, int type, int index, int stopGame) {
        ReactAISwitchManager.getInstance().setFaceGestureBean(frequency, type, index, stopGame);
    }

    @Override
    public void setEnable(boolean enable) {
        isEnable = enable;
        ReactAISwitchManager.getInstance().setExtFaceGestureOpen(enable);
        ArkUtils.send(new SwitchAIConfigForExt());
        // On disable, frequency, type and index are reset to -1, while stopGame keeps its last
        // value because the three-argument overload leaves it alone.
        if (!enable) {
            setFaceGestureConfig(-1, -1, -1);
        }
    }
}
