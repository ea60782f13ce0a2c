package com.duowan.live.anchor.uploadvideo.sdk.view.video;

/**
 * Hears the preview's seek bar: each position the user drags to (ms), and whether the player was
 * playing when the drag ended.
 */
public interface VideoProgressListener {
    void onProgressChanged(long time);

    void onPlayStateChanged(boolean isPlaying);
}
