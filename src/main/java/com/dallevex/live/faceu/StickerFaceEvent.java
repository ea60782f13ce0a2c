package com.dallevex.live.faceu;

/**
 * Carries whether a face is present; FaceUViewManager.onStickerFace passes it to updateFaceState.
 */
public class StickerFaceEvent {

    public boolean hasFace;
    public StickerFaceEvent(boolean hasFace) {
        this.hasFace = hasFace;
    }
}
