/*
 * Receives changes to a music item's loading and playing states.
 */
package com.duowan.live.music.callback;

public interface IMusicCallback {
    void onLoadingChanged(boolean isLoading);
    void onPlayingChanged(boolean isPlaying);
}
