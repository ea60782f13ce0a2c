package com.dallevex.svkit.edit;

import java.io.File;

/**
 * Stand-in for the video-edit engine's audio clip (SvKit, a native/GL editing engine that no
 * registry serves): a sound file placed at an in point on the timeline, until an out point (ms),
 * with its trims and volume. Its identify is the id its track finds it by. It plays nothing.
 */
public class SvAudioClip extends SvFx implements ISvItem {
    private final String filePath;
    private final byte[] fastCreateInfo;
    private final boolean inited;
    private long inPoint;
    private long outPoint;
    private long trimIn;
    private long trimOut = -1;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public SvAudioClip(String filePath, long inPoint, byte[] fastCreateInfo) {
        this.filePath = filePath;
        this.inPoint = inPoint;
        this.outPoint = inPoint;
        this.fastCreateInfo = fastCreateInfo;
        this.inited = filePath != null && new File(filePath).isFile();
    }

    public int getIdentify() {
        return getId();
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isInited() {
        return inited;
    }

    public byte[] getFastCreateInfo() {
        return fastCreateInfo;
    }

    public void setInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void setOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }

    @Override
    public long getInPoint() {
        return inPoint;
    }

    @Override
    public long getOutPoint() {
        return outPoint;
    }

    public void changeTrimInPoint(long trimIn, boolean keepOutPoint) {
        this.trimIn = Math.max(0, trimIn);
    }

    public void changeTrimOutPoint(long trimOut, boolean keepInPoint) {
        this.trimOut = trimOut;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setVolumeGain(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public float[] getVolumeGain() {
        return new float[]{leftVolume, rightVolume};
    }
}
