package com.duowan.live.anchor.uploadvideo.search;

/**
 * Told by a search container when its cancel button is tapped (after the box is cleared); the
 * dialog or panel that holds the container closes itself.
 */
public interface IVideoSearchListener {
    void onCancel();
}
