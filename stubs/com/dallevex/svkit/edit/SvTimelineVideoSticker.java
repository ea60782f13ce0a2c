package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's video sticker (SvKit, a native/GL editing engine that no
 * registry serves): a picture-in-picture clip on the timeline. It keeps the in and out points
 * (timeline ms) its callers set; the engine that would play it is not here.
 */
public class SvTimelineVideoSticker extends SvFx {

    private long inPoint;
    private long outPoint;

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void setInPointOutPoint(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }
}
