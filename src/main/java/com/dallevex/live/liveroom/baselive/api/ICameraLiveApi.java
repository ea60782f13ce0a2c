package com.dallevex.live.liveroom.baselive.api;

import android.view.MotionEvent;

/**
 * Camera controls of the live room: pinch zoom with its seek bar and the zoom tip. The container
 * that shows the camera answers through Callback whether zooming is allowed now.
 */
public interface ICameraLiveApi {

    void hideZoomSeekBar();

    boolean onTouchEvent(MotionEvent event);

    void setCallback(Callback callback);

    void showZoomTipDialog();

    interface Callback {
        boolean enableZoom();
    }
}
