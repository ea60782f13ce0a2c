package com.dallevex.live.faceu;

/**
 * Carries a visibility flag that FaceUViewManager.onStickerFaceViewVisibleChange applies to its
 * text view.
 */
public class StickerFaceViewVisibleEvent {

    public boolean visible;
    public StickerFaceViewVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
