package com.dallevex.mint.filter.manager.datawrapper;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.mint.filter.api.beatuty.IBKRenderWrapper;

/**
 * Hands the AI detection results of a frame to a beauty render: dispatchDetectInfo for each
 * detect type, applyHandInfo for hand gestures (it returns the gesture found, 0 for none).
 */
public interface ITorriTixQuateBexDataAdapter {

    void dispatchDetectInfo(int type, IBKRenderWrapper wrapper, HYDetectInfo info);

    int applyHandInfo(IBKRenderWrapper wrapper, HYDetectInfo info);
}
