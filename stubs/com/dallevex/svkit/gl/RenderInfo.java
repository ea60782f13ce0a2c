package com.dallevex.svkit.gl;

import com.dallevex.svkit.gl.frame.FrameBufferSpec;

/**
 * Stand-in for the video-edit engine's render size of a timeline (SvKit's GL layer, no registry
 * serves it): the size of the textures its frames are drawn into.
 */
public class RenderInfo {
    public FrameBufferSpec textureSize;

    public RenderInfo(int width, int height) {
        this.textureSize = new FrameBufferSpec(width, height);
    }
}
