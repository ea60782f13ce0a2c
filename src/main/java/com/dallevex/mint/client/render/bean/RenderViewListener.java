package com.dallevex.mint.client.render.bean;

import android.view.Surface;

/**
 * Callbacks follow the render view's surface lifecycle: create, then size changes, then destroy.
 */
public interface RenderViewListener {

    /*
     * @brief 新的renderview创建的回调。
     * @param surface，创建的新的surface句柄
     * */
    void surfaceCreate(Surface surface);

    /*
     * @brief renderview销毁时的回调。
     * */
    void surfaceDestroyed();

    /*
     * @brief renderview尺寸改变时的回调。
     * @param width 改变的宽度
     * @param height 改变的高度
     * */
    void surfaceChanged(int width, int height);
}
