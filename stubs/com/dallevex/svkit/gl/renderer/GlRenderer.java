package com.dallevex.svkit.gl.renderer;

import com.dallevex.svkit.gl.frame.FrameBuffer;

import java.nio.FloatBuffer;

/**
 * Stand-in for the video-edit engine's texture renderer (SvKit's GL layer, no registry serves
 * it): keeps its opacity and whether it runs; draws nothing (no GL runs on the host).
 */
public class GlRenderer {
    private boolean started;
    private float opacity = 1f;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    public void draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer, FrameBuffer target) {
    }

    public void release() {
        started = false;
    }
}
