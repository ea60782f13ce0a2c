package com.duowan.live.anchor.uploadvideo.sdk.view.caption;

/**
 * Hears that the user asked to edit the text of the selected caption.
 */
public interface VideoCaptionTextEditListener {
    void onEditText();
}
