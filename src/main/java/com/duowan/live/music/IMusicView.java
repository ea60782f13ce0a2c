/*
 * Callback that MusicContainer calls when its volume button is clicked.
 */
package com.duowan.live.music;

public interface IMusicView {
    void onVolumeClick();
}
