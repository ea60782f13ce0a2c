package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's playback listener (SvKit, a native/GL editing engine that no
 * registry serves): the play position (ms) while playing, and the stop, end and preload events.
 */
public interface SvPlaybackCallBack {
    void onPlaybackTimelinePosition(long position);

    void onPlaybackStopped();

    void onPlaybackEOF();

    void onPlaybackPreloadingCompletion();
}
