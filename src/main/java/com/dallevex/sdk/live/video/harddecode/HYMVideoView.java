/*
 * The contract a video view meets so a layout can size it and set its scale mode.
 * OnSurfaceListener reports the drawable surface with its placement rectangle and scale mode, and
 * reports when that surface is destroyed.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.View;

import com.dallevex.sdk.api.HYConstant;

interface HYMVideoView {
    interface OnSurfaceListener {
        void onSurfaceChanged(Object surface,int x,int y,int width,int height,HYConstant.ScaleMode scaleType);
        void onSurfaceDestroyed(Object surface);
    }

    void setSurfaceListener(OnSurfaceListener listener);

    void setVideoScaleMode(HYConstant.ScaleMode type);

    void setParentSize(int width, int height);

    void setVideoOffset(int x,int y,int width,int height);

    View getView();
}
