package com.dallevex.svkit.gl.buffer;

/**
 * Stand-in for the video-edit engine's GL frame buffer (SvKit's GL layer, no registry serves it):
 * its size and texture ids; binding, clearing and activating do nothing (no GL object exists on
 * the host).
 */
public class FrameBuffer {
    public final int width;
    public final int height;
    public final int[] textures = new int[1];

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void bind() {
    }

    public void unbind() {
    }

    public void clear() {
    }

    public void activate() {
    }
}
