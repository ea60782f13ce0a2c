package com.dallevex.svkit.gl.filter;

import com.dallevex.svkit.gl.buffer.FrameBuffer;

/**
 * Stand-in for the video-edit engine's GPU image filter (SvKit's GL layer, no registry serves it):
 * keeps whether it is set up; draws nothing (no GL runs on the host).
 */
public class GlRenderer {
    private boolean inited;

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public void draw(int textureId, FrameBuffer target) {
    }

    public void destroy() {
        inited = false;
    }
}
