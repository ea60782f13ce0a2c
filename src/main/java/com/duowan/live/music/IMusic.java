package com.duowan.live.music;

import androidx.lifecycle.o_2;

/**
 * Playback control that also reports play state and can be bound to a lifecycle.
 */
public interface IMusic extends IBaseMusic {
    boolean isPlaying();

    @Override
    void stop();

    void pause();

    void bindLifecycle(o_2 lifecycle);
}
