package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's player state listener (SvKit, a native/GL editing engine that
 * no registry serves): the new state, PlayerContext.STATE_*.
 */
public interface SvPlayContextStateCallBack {
    void onStateChanged(int nowState);
}
