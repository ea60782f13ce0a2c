package com.dallevex.live.rnai.api;

import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.base.BaseProcessor;

/**
 * Base of the gesture processors: the engine's gesture key for each recognised gesture.
 */
public abstract class IGestureDetectProcessor extends BaseProcessor {

    public IGestureDetectProcessor(BaseMiniAppModule module) {
        super(module);
    }

    public abstract void process(String gestureKey);
}
