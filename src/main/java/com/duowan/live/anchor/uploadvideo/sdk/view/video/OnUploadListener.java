package com.duowan.live.anchor.uploadvideo.sdk.view.video;

/**
 * Hears a tap on the preview's upload button.
 */
public interface OnUploadListener {
    void onUploadClick();
}
