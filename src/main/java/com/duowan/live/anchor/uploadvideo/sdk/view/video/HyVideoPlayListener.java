package com.duowan.live.anchor.uploadvideo.sdk.view.video;

/**
 * Hears the preview player of the edit screens (BaseVideoFragment), on the main thread: the play
 * position (ms), play/pause, stop, end of the video and each finished seek.
 */
public interface HyVideoPlayListener {
    void onPlayPosition(long position);

    void onPlayStateChanged(boolean isPlaying);

    void onPlayStopped();

    void onPlayEOF();

    void onSeekComplete(long position);
}
