package com.dallevex.mint.quatebex.api;

import android.content.Context;

import com.dallevex.ai.adapt.DetectInfo.HYDetectInfo;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;

/**
 * An AI detect manager of the video pipeline: started with a QuateBexConfig and the app's detect
 * provider, it detects on the frames drawn into it and reports faces, face gestures and detect
 * results to its listener. The cartoon style detect is set up once for the process
 * (initCartoonDetect) and is in use until releaseCartoonDetect.
 */
public abstract class IQuateBexManager {

    /** The app's access to its AI models and detectors, handed to start and initCartoonDetect. */
    public interface DetectProvider {
    }

    public interface Listener {

        void onFaceResult(STFaceData faceData);

        void onFaceGestureResult(boolean compareResult, int hallPos, int maxIndex);

        void onDetectResult(int typeFlag, int resultFlag, HYDetectInfo detectInfo);
    }

    private static DetectProvider cartoonDetectProvider;
    private static int cartoonLiveType;
    private static String cartoonModelPath;

    protected Listener mListener;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public abstract void start(QuateBexConfig config, DetectProvider provider);

    public abstract void switchDetect(QuateBexConfig config);

    public abstract void draw(int textureId, int textureWidth);

    public abstract QuateBexConfig getConfig();

    public abstract void stop();

    public abstract boolean needCreateEglContext();

    public static synchronized void initCartoonDetect(Context context, DetectProvider provider, int liveType, String modelPath) {
        cartoonDetectProvider = provider;
        cartoonLiveType = liveType;
        cartoonModelPath = modelPath;
    }

    public static synchronized void releaseCartoonDetect() {
        cartoonDetectProvider = null;
        cartoonModelPath = null;
    }
}
