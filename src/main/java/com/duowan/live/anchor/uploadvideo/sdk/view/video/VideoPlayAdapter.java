package com.duowan.live.anchor.uploadvideo.sdk.view.video;

/**
 * A HyVideoPlayListener that ignores every event; callers override the ones they need.
 */
public class VideoPlayAdapter implements HyVideoPlayListener {
    @Override
    public void onPlayPosition(long position) {
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
    }

    @Override
    public void onPlayStopped() {
    }

    @Override
    public void onPlayEOF() {
    }

    @Override
    public void onSeekComplete(long position) {
    }
}
