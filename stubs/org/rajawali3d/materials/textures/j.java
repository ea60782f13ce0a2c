package org.rajawali3d.materials.textures;

import android.view.Surface;

/**
 * Stand-in for the 360-camera panorama render SDK's forked Rajawali stream texture (in no Rajawali
 * version; the callers use its obfuscated name): an external (OES) texture whose id the camera
 * pipeline sets each frame; no player writes into its Surface.
 */
public class j extends StreamingTexture {
    public j(String rendererId, String name) {
        super(name, new ISurfaceListener() {
            @Override
            public void setSurface(Surface surface) {
            }
        });
    }
}
