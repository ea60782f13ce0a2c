/*
 * Contract for a player that draws onto a given Android Surface at a set size, with a loop count,
 * a progress listener and release.
 */
package com.dallevex.anchor.fenlanex.player;

import android.view.Surface;

public interface IFenlaNexPlayer {

    /**
     * 设置宽高
     */
    void setSize(int w, int h);

    /**
     * 设置surface
     */
    void setSurface(Surface surface);

    /**
     * 设置循环播放次数
     */
    void setLoopCount(int loopCount);

    /**
     * 设置播放的监听
     */
    void setPlayerListener(PlayerListener callback);

    /**
     * 释放内存
     */
    void release();
}
