/*
 * Wraps a GL texture as a SurfaceTexture with its own Surface for a decoder to write into. destroy
 * releases both, and the reported size comes from OMXAgent rather than from the texture.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.deprecate.OMXAgent;

public class OMXTexture extends SurfaceTexture {
    private Surface mSurface = null;

    public OMXTexture(int texId) {
        super(texId);
        mSurface = new Surface(this);
    }

    public void destroy() {
        release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public int getWidth() {
        return OMXAgent.getWidth();
    }

    public int getHeight() {
        return OMXAgent.getHeight();
    }

    public Surface getSurface() {
        return mSurface;
    }
}
