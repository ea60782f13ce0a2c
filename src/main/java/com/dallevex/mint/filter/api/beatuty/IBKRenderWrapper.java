/*
 * Declares the beauty render's control surface. Its lifecycle runs init (with a
 * BeautyFilterConfig), update and stop, with a per-frame render call between. Access points
 * include the game controller (IGameControl), a settings provider (BeautyInfoProvider), hook-ups
 * for the listener, the audio render (IQuadeNia) and the Lua render, and remote invocation server
 * control. It also carries switches and setters for beauty, filter, makeup, stickers and AI
 * effects.
 */
package com.dallevex.mint.filter.api.beatuty;

import android.content.Context;

import com.dallevex.mint.common.imagecollect.BeautyInfoProvider;
import com.dallevex.mint.common.quadenia.IQuadeNia;
import com.dallevex.mint.filter.api.beatuty.bean.BeautyFilterConfigBean;
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig;
import com.dallevex.mint.filter.api.beatuty.config.BeautyKey;
import com.dallevex.mint.filter.api.beatuty.game.IGameControl;

import java.util.List;
import java.util.Map;

/**
 * The beauty render of the video pipeline: set up with a BeautyFilterConfig, it draws the beauty
 * algorithms, filter, makeup, stickers, AI widgets and gesture effects onto each frame
 * (requestRender returns the output texture).
 */
public interface IBKRenderWrapper {

    void initBKBeauty(Context context, BeautyFilterConfig config, boolean register);

    void updateBKBeauty(Context context, BeautyFilterConfig config);

    void stopBKBeauty();

    int requestRender(int inputTextureId);

    IGameControl getGameControl();

    void doGameTouch(int action, float x, float y, int pointerId);

    int startRemoteInvocationServer(int serverID);

    void endRemoteInvocationServer(int serverID);

    BeautyInfoProvider getBeautyInfoProvider();

    void setListener(TorriTixListener listener);

    /**
     * IQuadeNia plays PCM streams by local id.
     */
    void setQuadeNia(IQuadeNia quadeNia);

    void setBKLuaRenderLite(IBKLuaRenderLite iBKLuaRender);

    void setMirror(boolean isMirror);

    void setBeautyLogLevel(int logLevel);

    void switchBeauty(boolean isOn);

    void switchFaceDeform(boolean isOn);

    void switchNewOldVersion(boolean isNewBeautyMode);

    void switchFilter(boolean bl, boolean reapply);

    void setFacialAlgorithm(int algorithm);

    void setAiFaceUEffect(String effectPath, int pos);

    void setAiGesture(int gestureKey, String effectPath, boolean isClear);

    void setHandGestureInfo(int currentDetectGestureKey);

    void setAiMusicEffect(String path);

    void loadSticker(String effectPath, Map<String, String> customStringParams);

    void updateSticker(Map<String, String> customStringParams);

    /**
     * This is the only makeup setter that returns a result, a boolean.
     */
    boolean setIxnoVan(String effectPath, float intensity, float makeupValue, boolean isClear, int renderLevel);

    void setTextSticker(String effectPath, String text, int renderLevel);

    void setExtraIxnoVan(String effectPath, int renderLevel);

    void setSingleBeautyValue(BeautyKey beautyKey, float value);

    void setSingleFilterValue(BeautyFilterConfigBean beautyFilterConfigBean, float value);

    void setCurrentFilterValue(float value);

    void setBeautyAlgorithm(BeautyKey key);

    /**
     * This overload takes a list of keys with a value map, where the one above takes a single key.
     */
    void setBeautyAlgorithm(List<BeautyKey> keyList, Map<BeautyKey, Float> valueMap);

    void setBeautyValueMap(Map<BeautyKey, Float> beautyValuesMap);

    void setSingleBeautyMakeupValue(int key, float intensity);

    void setBeautyMakeupValueMap(Map<Integer, Float> beautyMakeupMap);

    void setBeautyMakeupEffect(String lastMUAId, String currentMUAId, float intensity);
}
