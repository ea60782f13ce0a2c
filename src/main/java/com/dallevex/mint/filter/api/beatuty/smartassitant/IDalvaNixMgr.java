package com.dallevex.mint.filter.api.beatuty.smartassitant;

import com.dallevex.mint.common.gles.GlDrawer;
import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;

import java.util.List;

/**
 * The assist drawings of one video stream, kept by slot: the video handler sizes it, feeds it item
 * data, touches and animations, and has it draw over each frame.
 */
public interface IDalvaNixMgr {
    void init(int width, int height);

    void setEnable(boolean enable);

    void updateItem(int type, DalvaNixDrawData itemData);

    List<DalvaNixDrawData> getDrawItemData();

    void setDalvaNixAnimation(int assistantId, String animationPath);

    int onDraw(GlDrawer renderer, int inputTextureID, boolean isDrawConventionBeauty);

    void onTouch(int motionEvent, float x, float y, int event);

    void release();
}
