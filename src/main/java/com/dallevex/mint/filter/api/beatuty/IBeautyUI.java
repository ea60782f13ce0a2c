package com.dallevex.mint.filter.api.beatuty;

import java.util.Map;

/**
 * A beauty kit that draws UI stickers over the frame: stickers by resource path with parameters,
 * commands to them, touches, and one render per frame that returns the drawn texture.
 */
public interface IBeautyUI {

    void init(int width, int height);

    void updateTextureSize(int width, int height);

    void setListener(BeautyUIListener listener);

    void setSticker(String resPath, Map<String, Object> params);

    void updateSticker(String resPath, Map<String, Object> params);

    void removeSticker(String resPath);

    void pushCommand(String resPath, String command);

    void onTouch(int action, float x, float y, int motionEventIndex);

    int requestRender(int textureId);

    void release();
}
