package org.rajawali3d.materials.textures;

import android.view.Surface;

/**
 * Stand-in for the 360-camera panorama render SDK's forked Rajawali (in no Rajawali version): a
 * player that draws into the Surface of a streaming texture.
 */
public interface ISurfacePlayer {
    Surface getSurface();

    void setSurface(Surface surface);
}
