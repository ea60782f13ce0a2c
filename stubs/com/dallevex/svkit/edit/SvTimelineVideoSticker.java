package com.dallevex.svkit.edit;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the video-edit engine's video sticker (SvKit, a native/GL editing engine that no
 * registry serves): a picture-in-picture clip on the timeline. It keeps the in and out points
 * (timeline ms), trims, speed, crop, opacity, volume and filters its callers set, and moves like a
 * sticker; the engine that would play it is not here.
 */
public class SvTimelineVideoSticker extends SvPathMoveable implements ISvItem, ISvResolution {
    private final String filePath;
    private final byte[] fastCreateInfo;
    private long inPoint;
    private long outPoint;
    private long trimIn;
    private long trimOut;
    private float speed = 1f;
    private float opacity = 1f;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private final RectF cutRect = new RectF(0, 0, 1, 1);
    private final List<SvVideoFx> fxList = new ArrayList<>();

    public SvTimelineVideoSticker() {
        this(null, null, null, null);
    }

    public SvTimelineVideoSticker(com.dallevex.svkit.PlayerContext2 playerContext, SvTimeline timeline,
                                  String filePath, byte[] fastCreateInfo) {
        super(playerContext, timeline);
        this.filePath = filePath;
        this.fastCreateInfo = fastCreateInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public byte[] getFastCreateInfo() {
        return fastCreateInfo;
    }

    @Override
    public long getInPoint() {
        return inPoint;
    }

    @Override
    public long getOutPoint() {
        return outPoint;
    }

    public void setInPointOutPoint(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public void changeTrimInPoint(long trimIn, boolean keepOutPoint) {
        this.trimIn = Math.max(0, trimIn);
    }

    public void changeTrimOutPoint(long trimOut, boolean keepInPoint) {
        this.trimOut = Math.max(trimIn, trimOut);
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void changeSpeed(float speed) {
        if (speed > 0) {
            this.speed = speed;
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setCutRectF(RectF rect) {
        if (rect != null) {
            cutRect.set(rect);
        }
    }

    public void getCutRectF(RectF out) {
        out.set(cutRect);
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * The sticker's own sound: the engine decodes it natively, which cannot run on the host, so a
     * video sticker has no audio clip here.
     */
    public SvAudioClip getAudioClip() {
        return null;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setVolumeGain(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public SvVideoFx addVideoFxPackage(String packagePath, float strength) {
        SvVideoFx fx = new SvVideoFx((com.dallevex.svkit.PlayerContext2) playerContext,
                (com.dallevex.svkit.gl.SvTimeline2) svTimeline, this, packagePath, strength);
        fxList.add(fx);
        return fx;
    }

    /**
     * The sticker's size on the canvas: the cropped part of the timeline's canvas.
     */
    @Override
    public float getWidth() {
        return svTimeline == null ? 0 : svTimeline.getWidth() * cutRect.width();
    }

    @Override
    public float getHeight() {
        return svTimeline == null ? 0 : svTimeline.getHeight() * cutRect.height();
    }

    /**
     * The source picture is the timeline's canvas (the sticker is a cropped part of it).
     */
    @Override
    public int getSrcWidth() {
        return svTimeline == null ? 0 : svTimeline.getWidth();
    }

    @Override
    public int getSrcHeight() {
        return svTimeline == null ? 0 : svTimeline.getHeight();
    }

    @Override
    public int getSrcRotation() {
        return 0;
    }
}
