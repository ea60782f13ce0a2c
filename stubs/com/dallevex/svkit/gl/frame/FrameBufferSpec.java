package com.dallevex.svkit.gl.frame;

/**
 * Stand-in for the video-edit engine's frame buffer size (SvKit's GL layer, no registry serves it).
 */
public class FrameBufferSpec {
    public final int width;
    public final int height;

    public FrameBufferSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FrameBufferSpec)) {
            return false;
        }
        FrameBufferSpec other = (FrameBufferSpec) o;
        return width == other.width && height == other.height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
