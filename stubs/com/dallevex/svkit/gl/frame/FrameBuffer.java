package com.dallevex.svkit.gl.frame;

/**
 * Stand-in for the video-edit engine's pooled GL frame buffer (SvKit's GL layer, no registry
 * serves it): the size it was made for and its texture ids.
 */
public class FrameBuffer extends com.dallevex.svkit.gl.buffer.FrameBuffer {
    public final FrameBufferSpec spec;
    public final int[] textureIds = textures;

    public FrameBuffer(FrameBufferSpec spec) {
        super(spec.width, spec.height);
        this.spec = spec;
    }
}
