/*
 * Playback control shared by music sources: pause or resume, and stop.
 */
package com.duowan.live.music;

public interface IBaseMusic {
    void setPaused(boolean paused);

    void stop();
}
