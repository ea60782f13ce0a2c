package com.duowan.liveroom.api;

import android.view.MotionEvent;

/**
 * Gets the touches of a live view after the view itself; handle tells whether the view used the
 * touch. Returns whether the handler consumed it.
 */
public interface ITouchHandler {
    boolean onTouchEvent(MotionEvent event, boolean handle);
}
