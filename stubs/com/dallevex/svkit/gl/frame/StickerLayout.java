package com.dallevex.svkit.gl.frame;

/**
 * Stand-in for the video-edit engine's sticker layout (SvKit's GL layer, no registry serves it):
 * the pixel size a sticker's frames are laid out at.
 */
public class StickerLayout {
    public int width;
    public int height;

    public StickerLayout() {
    }

    public StickerLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
