/*
 * Declares the calls that apply beauty settings to a video stream, and IFaceService.updateBeauty
 * takes an implementation along with a StreamState and the forceBeauty and faceDeform flags.
 * Beauty values are keyed by LiveBeautyKey, makeup strengths by Integer part, and filters by their
 * config bean. Beauty values can be sent all at once as a map or one key at a time.
 */
package com.dallevex.live.beauty.base.api;

import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean;
import com.dallevex.live.beauty.base.bean.LiveBeautyKey;

import java.util.List;
import java.util.Map;

/**
 * The beauty side of the video stream (SimpleBeautyStream hands each call on to the stream commander):
 * beauty values and algorithms, filters, makeup, stickers, AI gestures and the face deform switch.
 */
public interface IBeautyStream {

    void setIxnoVan(String path, float width, float height, boolean isClear, int user);

    void setAiGesture(int id, String path, boolean enable);

    void setAiGestureNone(String path, boolean isClear);

    /**
     * Pairs the keys to set with a value map; the one-key overload below covers a single
     * algorithm.
     */
    void setBeautyAlgorithm(List<LiveBeautyKey> keys, Map<LiveBeautyKey, Float> values);

    void setBeautyAlgorithm(LiveBeautyKey value);

    void setBeautyLogLevel(int logLevel);

    void setBeautyMakeupEffect(String key, String path, float value);

    void setBeautyMakeupValueMap(Map<Integer, Float> values);

    void setBeautyValueMap(Map<LiveBeautyKey, Float> values);

    void setCurrentFilterValue(float value);

    void setExposureCompensation(int i);

    void setExtraIxnoVan(String effectPath, int value);

    void setFacialAlgorithm(int value);

    void setSingleBeautyValue(LiveBeautyKey live, float value);

    void setSingleFilterValue(LiveBeautyFilterConfigBean config, float value);

    void setTextSticker(String effectPath, String text, int isCustom);

    void switchQuateBex();

    void switchBeauty(boolean isOpen);

    void switchBeautyVersion(boolean isRestart);

    void switchFaceDeform(boolean isOpen);

    void switchFilter(boolean isOpen, boolean isForward);
}
