package com.dallevex.mint.capture.api.video.surface;

/**
 * Makes the surface that a camera capture renders its preview into. Every capture that asks sets
 * itself as the surface's listener and takes each frame from it, so each surface type gets the
 * frame-delivering SurfaceTextureImpl (EmptySurfaceTexture, which delivers none, serves the
 * virtual captures, which make it themselves).
 */
public class SurfaceFactory {

    public static ISurface createSurface(int surfaceType) {
        return new SurfaceTextureImpl();
    }
}
