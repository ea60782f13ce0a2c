package com.dallevex.ai.adapt.HuyaAI.hyai_api.face;

import android.content.Context;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYDetectMode;
import com.dallevex.ai.adapt.utils.HYDetectParamType;
import com.dallevex.ai.adapt.utils.HYPresetParamType;

import org.json.JSONObject;

import java.util.EnumSet;

/**
 * Stand-in for the AI SDK's face detector interface (HuyaAI hyai_api, not served by any
 * registry): the base a face detector implements, holding the context, the detect mode, the
 * enabled detect functions and the listener that receives each built result.
 */
public abstract class IFaceDetect {

    public interface Listener {
        void onFaceDetectResult(HYDetectInfo detectResult);
    }

    protected Context mContext;
    protected HYDetectMode mDetectMode;
    protected Listener mListener;
    private final EnumSet<DetectFunction> mEnabled = EnumSet.noneOf(DetectFunction.class);

    public void setDetectMode(HYDetectMode mode) {
        mDetectMode = mode;
    }

    public void setListener(Listener listener) {
        mListener = listener;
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

    public abstract void buildDetectResult(HYDetectInfo detectResult);

    public abstract void setPresetParam(HYPresetParamType presetParam, float value);

    public abstract void setDetectParam(HYDetectParamType detectParam, float value);

    public abstract void detect(byte[] imageData, int imageWidth, int imageHeight, int imageStride, DataFormatType imageFormat);

    public abstract void detect(byte[] imageData, int imageWidth, int imageHeight, int imageStride, int imageOrientation, DataFormatType imageFormat);

    public abstract boolean addSubModelFromAssets(DetectFunction function, String modelFilePath);

    public abstract boolean addSubModelConfig(DetectFunction function, String assetPath, JSONObject config, boolean bAssetsSubModule);

    public abstract boolean removeSubModel(DetectFunction function);

    public abstract void destroy();

    public abstract void reset();
}
