package com.duowan.live.anchor.uploadvideo.sdk.view.video;

/**
 * Hears a tap on the preview window (outside any selected item).
 */
public interface OnLiveWindowClickListener {
    void onLiveWindowClick();
}
