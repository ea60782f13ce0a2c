package com.dallevex.mint.quatebex.api;

import android.content.Context;
import android.os.SystemClock;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.ai.adapt.DetectInfo.HYFaceInfo;
import com.dallevex.ai.adapt.HYDetectTools;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DataFormatType;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.DetectFunction;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYDetectMode;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.HYResultCode;
import com.dallevex.ai.adapt.utils.HYDetectCommonNative.SDKType;

import java.util.EnumMap;
import java.util.Map;

import log.MintLogFacade;

/**
 * Base of a synchronous AI detector: init keeps the context, mode and model folder, start builds
 * the detect tools and adds the detector's own function (plus the extra face and the extra
 * functions asked for before), and each detect runs the tools on the calling thread and hands the
 * result to the listener before it returns.
 */
public abstract class AbsQuateBex implements IQuateBex {
    protected Context mContext;
    protected HYDetectMode mDetectMode = HYDetectMode.HY_DETECT_MODE_VIDEO;
    protected String mModelPath;
    protected HYDetectTools mDetectTools;
    /** Extra detect functions turned on, with their model folders. */
    protected Map<DetectFunction, String> mExtraFunction;
    protected boolean mHasStart;
    protected boolean mEnableExtraFace;
    /** Whether start turns the extra face points on. */
    protected boolean mUseExtraFace;
    protected float mFace106Model = 1f;
    protected volatile IQuateBex.Listener mListener;

    public abstract DetectFunction getDetectFunction();

    /** The detect mode flag reported with each result (1 face, 8 hand, ...). */
    public abstract int getAIMode();

    public String getTag() {
        return getClass().getSimpleName();
    }

    public void setListener(IQuateBex.Listener listener) {
        mListener = listener;
    }

    public void setUseExtraFace(boolean useExtraFace) {
        mUseExtraFace = useExtraFace;
    }

    public void init(Context context, HYDetectMode detectMode, String modelPath) {
        mContext = context;
        if (detectMode != null) {
            mDetectMode = detectMode;
        }
        mModelPath = modelPath;
    }

    /** Does nothing without init or when already started. */
    public void start() {
        if (mHasStart || mContext == null) {
            return;
        }
        if (mDetectTools == null) {
            mDetectTools = new HYDetectTools(mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext);
        }
        mDetectTools.setDetectMode(mDetectMode);
        mDetectTools.setModelPath(getDetectFunction(), mModelPath);
        HYResultCode ret = mDetectTools.addDetectOption(getDetectFunction(), getDetectSdkType());
        MintLogFacade.info(getTag(), "AI detect start, ret=" + ret);
        mHasStart = true;
        setPresetParam();
        setEnableExtraFace(mUseExtraFace);
        if (mExtraFunction != null) {
            for (Map.Entry<DetectFunction, String> entry : mExtraFunction.entrySet()) {
                mDetectTools.setModelPath(entry.getKey(), entry.getValue());
                mDetectTools.addDetectOption(entry.getKey(), getDetectSdkType());
            }
        }
    }

    public void setEnableExtraFace(boolean enabled) {
        mEnableExtraFace = enabled;
    }

    /**
     * Turns an extra detect function (e.g. face animation) on with its model folder, or off. It
     * is kept and added at start when the tools do not exist yet.
     */
    public void setEnableExtraDetectFunction(boolean enabled, DetectFunction function, String modelPath) {
        if (function == null) {
            return;
        }
        if (enabled) {
            if (mExtraFunction == null) {
                mExtraFunction = new EnumMap<>(DetectFunction.class);
            }
            mExtraFunction.put(function, modelPath);
            if (mDetectTools != null && mHasStart) {
                mDetectTools.setModelPath(function, modelPath);
                HYResultCode ret = mDetectTools.addDetectOption(function, getDetectSdkType());
                MintLogFacade.info(getTag(), "AI detect add " + function + ", ret=" + ret);
            }
        } else {
            if (mExtraFunction != null) {
                mExtraFunction.remove(function);
            }
            if (mDetectTools != null) {
                mDetectTools.removeDetectOption(function);
            }
        }
    }

    public void setMaxFaceCount(int maxFaceCount) {
    }

    public void setPresetParam() {
    }

    public float getFace106Model() {
        return mFace106Model;
    }

    public SDKType getDetectSdkType() {
        return SDKType.HYAI_DETECTOR;
    }

    /**
     * Detects one frame with rows of no padding: 4 bytes a pixel for RGBA/BGRA, 3 for RGB/BGR, 1
     * (the Y plane) for YUV and gray.
     */
    public void detect(int id, HYFaceInfo[] faceInfos, byte[] data, DataFormatType type, int orientation, int width, int height) {
        int stride;
        switch (type) {
            case FORMAT_RGBA8888:
            case FORMAT_BGRA8888:
                stride = width * 4;
                break;
            case FORMAT_RGB888:
            case FORMAT_BGR888:
                stride = width * 3;
                break;
            default:
                stride = width;
                break;
        }
        detectImpl(id, faceInfos, data, type, orientation, width, stride, height);
    }

    /**
     * Runs the tools on the frame and reports the result (null when nothing ran) under the frame's
     * id. Frames before start or after release are dropped.
     */
    public void detectImpl(int id, HYFaceInfo[] faceInfos, byte[] data, DataFormatType type, int orientation, int width, int stride, int height) {
        HYDetectTools tools = mDetectTools;
        if (tools == null || !mHasStart || data == null) {
            return;
        }
        long start = needCalculateCostTime() ? SystemClock.uptimeMillis() : 0;
        HYDetectInfo detectInfo = tools.executeDetect(data, type, orientation, width, height, stride);
        if (needCalculateCostTime() && needLogCost(detectInfo)) {
            logCost(detectInfo, SystemClock.uptimeMillis() - start);
        }
        IQuateBex.Listener listener = mListener;
        if (listener != null) {
            listener.onDetectResult(id, getAIMode(), data, type.ordinal(), detectInfo);
        }
    }

    public boolean needCalculateCostTime() {
        return false;
    }

    public boolean needLogCost(HYDetectInfo detectInfo) {
        return detectInfo != null;
    }

    public void logCost(HYDetectInfo detectInfo, long costTime) {
        MintLogFacade.debug(getTag(), "AI detect cost=" + costTime);
    }

    /** Removes the detector's function and frees the tools; start may build them again. */
    public void release() {
        if (mDetectTools != null) {
            HYResultCode ret = mDetectTools.removeDetectOption(getDetectFunction());
            mDetectTools.destroyDetectTools();
            mDetectTools = null;
            mHasStart = false;
            MintLogFacade.info(getTag(), "AI detect release, ret=" + ret);
        }
    }
}
