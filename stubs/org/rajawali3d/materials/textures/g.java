package org.rajawali3d.materials.textures;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/**
 * Stand-in for the 360-camera panorama render SDK's forked Rajawali video texture (in no Rajawali
 * version; the callers use its obfuscated name): a streaming texture whose Surface is handed to
 * the current player, with a frame listener that can be swapped. a(..) sets the player or the
 * frame listener, b() takes the newest frame.
 */
public class g extends StreamingTexture {
    private ISurfacePlayer player;

    public g(String rendererId, String name, ISurfacePlayer player, SurfaceTexture.OnFrameAvailableListener listener) {
        this(name, new SurfaceForwarder(), player, listener);
    }

    private g(String name, SurfaceForwarder forwarder, ISurfacePlayer player, SurfaceTexture.OnFrameAvailableListener listener) {
        super(name, forwarder);
        forwarder.texture = this;
        this.player = player;
        mOnFrameAvailableListener = listener;
    }

    public void a(ISurfacePlayer player) {
        this.player = player;
    }

    public void a(SurfaceTexture.OnFrameAvailableListener listener) {
        mOnFrameAvailableListener = listener;
    }

    public void b() {
        update();
    }

    private static class SurfaceForwarder implements ISurfaceListener {
        g texture;

        @Override
        public void setSurface(Surface surface) {
            if (texture != null && texture.player != null) {
                texture.player.setSurface(surface);
            }
        }
    }
}
