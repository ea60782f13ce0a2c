package com.dallevex.svkit.edit;

/**
 * Stand-in for the video-edit engine's picture sticker (SvKit, a native/GL editing engine that no
 * registry serves): a sticker package (or an empty sticker of a given size) shown from a start time
 * for a duration (ms), movable by key frames (SvPathMoveable). It can follow a clip it is bound to.
 * Nothing is drawn.
 */
public class SvTimelineSticker extends SvPathMoveable implements ISvItem {
    private String stickerPath;
    private float width;
    private float height;
    private long startTimeMs;
    private long durationTimeMs;
    private ISvItem bindTimelineEntity;

    public SvTimelineSticker(SvTimeline timeline, String stickerPath, float width, float height,
                             long startTimeMs, long durationTimeMs) {
        super(null, timeline);
        this.stickerPath = stickerPath;
        this.width = width;
        this.height = height;
        this.startTimeMs = startTimeMs;
        this.durationTimeMs = durationTimeMs;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    /**
     * Shows another sticker package (a folder or file on disk) in this sticker's place; false, with
     * nothing changed, when the path does not exist. The engine's option flag is not used here.
     */
    public boolean setStickerFile(String path, boolean option) {
        if (path == null || !new java.io.File(path).exists()) {
            return false;
        }
        this.stickerPath = path;
        return true;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public long getDurationTimeMs() {
        return durationTimeMs;
    }

    public void setDurationTimeMs(long durationTimeMs) {
        this.durationTimeMs = durationTimeMs;
    }

    /**
     * Shows the sticker from inPoint to outPoint (ms).
     */
    public void setInOutPoint(long inPoint, long outPoint) {
        this.startTimeMs = inPoint;
        this.durationTimeMs = Math.max(0, outPoint - inPoint);
    }

    /**
     * Makes the sticker follow the item: its times then count from the item's in point.
     */
    public void bindTimelineEntity(ISvItem entity) {
        this.bindTimelineEntity = entity;
    }

    public void unBindTimelineEntity() {
        this.bindTimelineEntity = null;
    }

    public ISvItem getBindTimelineEntity() {
        return bindTimelineEntity;
    }

    @Override
    public long getInPoint() {
        return (bindTimelineEntity != null ? bindTimelineEntity.getInPoint() : 0) + startTimeMs;
    }

    @Override
    public long getOutPoint() {
        return getInPoint() + durationTimeMs;
    }
}
