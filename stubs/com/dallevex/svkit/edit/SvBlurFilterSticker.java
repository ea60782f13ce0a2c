package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's mosaic (blur) sticker (SvKit, a native/GL editing engine
 * that no registry serves): a filter sticker whose package blurs its region.
 */
public class SvBlurFilterSticker extends SvFilterSticker {

    public SvBlurFilterSticker(SvTimeline timeline, String blurPath, long inPoint, long outPoint) {
        super(timeline, blurPath, inPoint, outPoint);
    }
}
