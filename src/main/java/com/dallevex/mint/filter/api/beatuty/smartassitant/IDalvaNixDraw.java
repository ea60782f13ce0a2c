package com.dallevex.mint.filter.api.beatuty.smartassitant;

import com.dallevex.mint.filter.api.beatuty.bean.DalvaNixDrawData;

/**
 * One assist drawing on the video: created with its size and data, drawn over the input texture
 * (returning the texture it drew into), updated with new data and released on the GL thread.
 */
public interface IDalvaNixDraw {
    void init(int key, int width, int height, DalvaNixDrawData data);

    int draw(int textureInput);

    void release();

    DalvaNixDrawData getData();

    void update(DalvaNixDrawData data);

    void setAnimation(String key);
}
