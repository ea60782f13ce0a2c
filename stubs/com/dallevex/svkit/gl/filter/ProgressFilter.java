package com.dallevex.svkit.gl.filter;

import com.dallevex.svkit.gl.buffer.FrameBuffer;

import java.nio.FloatBuffer;

/**
 * Stand-in for the video-edit engine's timed GL filter (SvKit's GL layer, no registry serves it):
 * keeps its time range (ms), alpha and input texture; draws nothing (no GL runs on the host).
 */
public class ProgressFilter {
    public long startTime;
    public long durationTime;
    public float alpha = 1f;
    public int inputTexture;
    public boolean inited;

    public void init() {
        inited = true;
    }

    public void setTime(long startTime, long durationTime) {
        this.startTime = startTime;
        this.durationTime = durationTime;
    }

    /**
     * Whether the time falls in the filter's range.
     */
    public boolean isActive(long time) {
        return time >= startTime && time <= startTime + durationTime;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setInputTexture(int textureId) {
        this.inputTexture = textureId;
    }

    public void draw(long time, FrameBuffer output) {
    }

    public void draw(long time, FloatBuffer cubeBuffer, FloatBuffer textureBuffer, FrameBuffer output) {
    }

    public void release() {
        inited = false;
    }
}
