/*
 * Adds a playing query, pause and LifecycleOwner binding to IBaseMusic.
 */
package com.duowan.live.music;

import androidx.lifecycle.LifecycleOwner;

public interface IMusic extends IBaseMusic {
    boolean isPlaying();

    @Override
    void stop();

    void pause();

    void bindLifecycle(LifecycleOwner lifecycle);
}
