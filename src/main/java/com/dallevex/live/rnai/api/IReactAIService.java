package com.dallevex.live.rnai.api;

import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;

/**
 * The AI side of the mini-app host: the files and effects that extensions hand to the app.
 * Looked up through ServiceManager; callers null-check it.
 */
public interface IReactAIService {

    /** The folder where files that an extension shares with the app are copied to. */
    String getRnSharePath();

    /** Each detection result of the engine goes to every callback added and not yet removed. */
    void addQuateBexResultCallback(QuateBexResult callback);

    void removeQuateBexResultCallback(QuateBexResult callback);

    /** Puts the effect of the given resource md5 on the live picture and answers the page. */
    void addEffect(JsCallback promise, String md5, String symbolId, boolean fromBeauty);

    /** Takes the effect of the given resource md5 off the live picture and answers the page. */
    void removeEffect(JsCallback promise, String md5);

    /** The effect that is on the live picture now (isUsingEffect false when none). */
    ExtDeviceEffect getExtDeviceEffect();

    /** The engine's detection results that an extension module asked for. */
    interface QuateBexResult {
        void onGestureDetectResult(String gestureKey);

        void onFaceDetectResult(STFaceData faceData);

        void onFaceGestureDetectResult(boolean isScanGesture, int gestureType, int gestureIndex);
    }
}
