package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's placed sticker record (SvKit, no registry serves it): the
 * sticker package, its start and duration (ms), its placement and its matrix values.
 */
public class SvStickerViewEntity {
    private final SvStickerEntity stickerEntity;
    private long startTime;
    private long durationTime;
    private Gravity gravity = Gravity.CENTER_CENTER;
    private float[] matrixArray;

    public SvStickerViewEntity(SvStickerEntity stickerEntity, long startTime, long durationTime) {
        this.stickerEntity = stickerEntity;
        this.startTime = startTime;
        this.durationTime = durationTime;
    }

    public SvStickerEntity getStickerEntity() {
        return stickerEntity;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(long durationTime) {
        this.durationTime = durationTime;
    }

    public Gravity getGravity() {
        return gravity;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    public float[] getMatrixArray() {
        return matrixArray;
    }

    public void setMatrixArray(float[] matrixArray) {
        this.matrixArray = matrixArray;
    }
}
