package com.dallevex.ai.adapt.HuyaAI.hyai_api.gesture;

import android.content.Context;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;

import org.json.JSONObject;

/**
 * Stand-in for the AI SDK's gesture detector interface (HuyaAI hyai_api, not served by any
 * registry): the base a hand/gesture detector implements, holding the context and detect mode.
 */
public abstract class IHYGesture {
    protected Context mContext;
    protected HYDetectCommonNative.HYDetectMode mDetectMode;

    public void setDetectMode(HYDetectCommonNative.HYDetectMode mode) {
        mDetectMode = mode;
    }

    public abstract void init(Context context);

    public abstract void setPresetParam(HYPresetParamType paramType, float param);

    public abstract void setDetectParam(HYDetectParamType paramType, float param);

    public abstract boolean addSubModelFromAssets(HYDetectCommonNative.DetectFunction detectTypeBits, String modelPath);

    public abstract boolean addSubModelConfig(HYDetectCommonNative.DetectFunction detectTypeBits, String dynamicModelPath, JSONObject config, boolean support);

    public abstract boolean removeSubModel(HYDetectCommonNative.DetectFunction detectTypeBits);

    public abstract void updateDetectConfig();

    public abstract void reset();

    public abstract void destroy();

    public abstract void detect(byte[] data, int width, int height, int orientation, HYDetectCommonNative.DataFormatType format);

    public abstract void detect(byte[] data, int width, int height, int numInputBytes, int orientation, HYDetectCommonNative.DataFormatType format);

    public abstract void buildDetectResult(HYDetectInfo detectInfo);
}
