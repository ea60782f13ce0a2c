/*
 * Supplies the host's channel state, CPU and GPU scores, model level, live id, AI match data, and
 * video and encode sizes to its callers, and receives smart assist setup, touch and teardown
 * calls.
 */
package com.dallevex.live.beauty.base.api;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface IStickerSetting {
    int getChannelType(); //频道状态

    int getGpuScore();  //gpu评分

    int getCpuScore(); //cpu评分

    int getModelLevel();

    long getLiveId();

    boolean isSkinSegment(); //皮肤分割

    Map<String, String> getAiMatchMap();  //AI 分类 和 json 对应表

    String getAiMatchFlag();

    int getVideoWidth(); //视频长

    int getVideoHeight(); //视频高

    /**
     * Encode size is reported apart from the video size above, so the two pairs can differ.
     */
    int getEncodeWidth();

    int getEncodeHeight();

    boolean enableGiftCount();

    boolean isHaveAssist();

    boolean isGameLandscape(); //game landscape

    float getGiftCountTranslation();

    void initSmartAssistMgr(Context context, View textureView, RectF remoteSizeRect, float contentScalingFactor);
    void onDetachedFromWindow();
    boolean onHandleSmartAssistTouch(View view, MotionEvent e);
    void onGameDisableSticker();
}
