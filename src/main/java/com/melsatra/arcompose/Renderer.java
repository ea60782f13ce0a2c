package com.melsatra.arcompose;

/**
 * One render stage of the compose pipeline, run on its GL thread: init once, then render the
 * source texture (with its sampler matrix) into the target framebuffer; 0 means success.
 */
public interface Renderer {

    int init();

    void deInit();

    void setTargetFb(int fb);

    int render(int texture, float[] texMatrix);
}
