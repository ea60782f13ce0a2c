package com.dallevex.svkit.basic.entity;

/**
 * Stand-in for the video-edit engine's left/right volume pair (SvKit, no registry serves it).
 */
public class SvVolume {
    public final float leftVolume;
    public final float rightVolume;

    public SvVolume(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public float getRightVolume() {
        return rightVolume;
    }
}
