package com.dallevex.svkit.playback.api;

import com.dallevex.svkit.edit.videosave.TimelineSaveCallBack;
import com.dallevex.svkit.gl.MediaMuxerWrapper;

/**
 * Stand-in for the video-edit engine's player face (SvKit, no registry serves it).
 */
public interface PlayerApi {
    void seekTo(long ms);

    void release();

    void start();

    void stop();

    long getDuration();

    void save(MediaMuxerWrapper mediaMuxer, long maxDuration, TimelineSaveCallBack callBack);

    void pause();

    void setMute(boolean mute);
}
