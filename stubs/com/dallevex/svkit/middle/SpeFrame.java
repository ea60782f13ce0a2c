package com.dallevex.svkit.middle;

/**
 * Stand-in for the video-edit engine's PCM frame (SvKit, no registry serves it): 16-bit stereo
 * samples, their presentation time (us) and the left/right volume to apply.
 */
public class SpeFrame {
    private byte[] data = new byte[0];
    private int length;
    public long pts;
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    public SpeFrame() {
    }

    public SpeFrame(int capacity) {
        data = new byte[capacity];
    }

    public byte[] getData() {
        return data;
    }

    /**
     * The frame's samples become these bytes.
     */
    public void setData(byte[] data) {
        this.data = data != null ? data : new byte[0];
        this.length = this.data.length;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = Math.max(0, Math.min(length, data.length));
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public float getRightVolume() {
        return rightVolume;
    }

    public void setVolume(float left, float right) {
        this.leftVolume = left;
        this.rightVolume = right;
    }

    public void reset() {
        length = 0;
        pts = 0;
        leftVolume = 1f;
        rightVolume = 1f;
    }

    public void release() {
        data = new byte[0];
        length = 0;
    }
}
