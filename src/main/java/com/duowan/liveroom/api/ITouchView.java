package com.duowan.liveroom.api;

/**
 * A live view that hands its touches on to a touch handler.
 */
public interface ITouchView {
    void setTouchHandler(ITouchHandler touchHandler);
}
