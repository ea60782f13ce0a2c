package com.dallevex.svkit.gl.frame;

/**
 * Stand-in for the video-edit engine's sticker frame source (SvKit's GL layer, no registry serves
 * it): the sticker folder its frames are read from and the largest side they are decoded at.
 */
public class StickerFrameSource extends StickerLayout {
    public final String path;
    public final int maxSize;

    public StickerFrameSource(String path, int maxSize) {
        super(maxSize, maxSize);
        this.path = path;
        this.maxSize = maxSize;
    }
}
