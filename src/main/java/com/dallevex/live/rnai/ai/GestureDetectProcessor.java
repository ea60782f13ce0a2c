/*
 * Forwards recognized gesture keys to JS as gestureRecognition events while enabled. On enabling,
 * it marks the shared gesture switch open and posts SwitchAIConfigForExt.
 */
package com.dallevex.live.rnai.ai;

import android.text.TextUtils;

import com.duowan.auk.ArkUtils;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.rnai.api.IGestureDetectProcessor;
import com.dallevex.live.rnai.api.ReactAISwitchManager;
import com.dallevex.live.rnai.api.SwitchAIConfigForExt;

import java.util.HashMap;
import java.util.Map;

public class GestureDetectProcessor extends IGestureDetectProcessor {

    public GestureDetectProcessor(BaseMiniAppModule gestureDetectProcessor) {
        super(gestureDetectProcessor);
    }

    @Override
    public void setEnable(boolean enable) {
        isEnable = enable;
        // Only enabling touches the shared switch; disabling clears the local flag alone, so
        // isExtGestureOpen stays true.
        if (isEnable) {
            ReactAISwitchManager.getInstance().setExtGestureOpen(enable);
            // 通知引擎开始
            ArkUtils.send(new SwitchAIConfigForExt());
        }
    }

    @Override
    public void process(String gestureKey) {
        // Null or empty keys are ignored.
        if (!isEnable || TextUtils.isEmpty(gestureKey)) {
            return;
        }

        Map<String, Object> data = new HashMap<>();
        data.put("key", gestureKey);
        dispatchJSEvent("gestureRecognition", data);
    }
}
