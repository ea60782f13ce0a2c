package com.dallevex.svkit.filter;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * Stand-in for the video-edit engine's GPU image filter (SvKit's GL layer, no registry serves it):
 * keeps its input, display and frame-buffer sizes; draws nothing (no GL runs on the host), so its
 * frame buffer stays 0.
 */
public class GpuFilter {

    private final Context context;
    private int inputWidth;
    private int inputHeight;
    private int displayWidth;
    private int displayHeight;
    private int frameBuffer;

    public GpuFilter(Context context) {
        this.context = context;
    }

    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public void initFrameBuffer(int width, int height) {
        inputWidth = width;
        inputHeight = height;
    }

    public int getFrameBuffer() {
        return frameBuffer;
    }

    public boolean drawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return false;
    }
}
