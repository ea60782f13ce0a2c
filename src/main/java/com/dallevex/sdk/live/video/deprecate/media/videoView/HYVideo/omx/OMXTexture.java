/*
 * A SurfaceTexture on a given GL texture, with a Surface over it that the renderer hands to the
 * decoder agent as its output.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.omx;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.live.video.deprecate.OMXAgent;

public class OMXTexture extends SurfaceTexture {
    private Surface mSurface  = null;

    public OMXTexture(int texName) {
        super(texName);
        mSurface = new Surface(this);
    }

    public void destroy() {
        // Releases the texture, then the Surface; nulling the Surface makes a second call skip it.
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
