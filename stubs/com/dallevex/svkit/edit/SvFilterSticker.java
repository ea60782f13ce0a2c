package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's filter sticker (SvKit, a native/GL editing engine that no
 * registry serves): a filter package applied to a movable region of the picture from an in point
 * to an out point (ms). Nothing is drawn.
 */
public class SvFilterSticker extends SvPathMoveable implements ISvItem {
    private final String filterPath;
    private long inPoint;
    private long outPoint;
    private float width;
    private float height;

    public SvFilterSticker(SvTimeline timeline, String filterPath, long inPoint, long outPoint) {
        super(null, timeline);
        this.filterPath = filterPath;
        this.inPoint = inPoint;
        this.outPoint = Math.max(inPoint, outPoint);
        if (timeline != null) {
            // The region starts as a quarter of the canvas side.
            this.width = timeline.getWidth() / 4f;
            this.height = timeline.getWidth() / 4f;
        }
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setInOutPoint(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        this.outPoint = Math.max(inPoint, outPoint);
    }

    @Override
    public long getInPoint() {
        return inPoint;
    }

    @Override
    public long getOutPoint() {
        return outPoint;
    }

    public long getDurationMs() {
        return outPoint - inPoint;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
