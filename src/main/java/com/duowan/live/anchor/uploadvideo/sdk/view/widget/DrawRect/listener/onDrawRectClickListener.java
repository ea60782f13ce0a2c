package com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.listener;

/**
 * Hears a tap inside the frame of the selected caption.
 */
public interface onDrawRectClickListener {
    void onDrawRectClick();
}
