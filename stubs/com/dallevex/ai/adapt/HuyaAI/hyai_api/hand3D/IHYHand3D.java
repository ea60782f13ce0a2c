package com.dallevex.ai.adapt.HuyaAI.hyai_api.hand3D;

import android.content.Context;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;

import java.util.EnumSet;

import org.json.JSONObject;

/**
 * Stand-in for the AI SDK's 3D hand detector interface (HuyaAI hyai_api, not served by any
 * registry): the base a 3D hand detector implements, holding the context, the detect mode and the
 * enabled detect functions.
 */
public abstract class IHYHand3D {
    protected Context mContext;
    protected HYDetectCommonNative.HYDetectMode mDetectMode;
    private final EnumSet<DetectFunction> mEnabled = EnumSet.noneOf(DetectFunction.class);

    public void setDetectMode(HYDetectCommonNative.HYDetectMode mode) {
        mDetectMode = mode;
    }

    public boolean IsEnabled(DetectFunction function) {
        return mEnabled.contains(function);
    }

    /** Enables or disables a detect function, then updates the per-frame detect config. */
    public void setEnabled(DetectFunction function, boolean enabled) {
        if (enabled) {
            mEnabled.add(function);
        } else {
            mEnabled.remove(function);
        }
        updateDetectConfig();
    }

    public abstract void init(Context context);

    public abstract void updateDetectConfig();

    public abstract boolean addSubModelFromAssets(DetectFunction function, String modelPath);

    public abstract boolean addSubModelConfig(DetectFunction function, String modelPath, JSONObject config, boolean assetModel);

    public abstract boolean removeSubModel(DetectFunction function);

    public abstract void setPresetParam(HYPresetParamType type, float value);

    public abstract void setDetectParam(HYDetectParamType type, float value);

    public abstract void detect(byte[] data, int width, int height, int rotateType, DataFormatType format);

    public abstract void detect(byte[] data, int width, int height, int rotateType, int extra, DataFormatType format);

    public abstract void buildDetectResult(HYDetectInfo result);

    public abstract void reset();

    public abstract void destroy();
}
