package com.melsatra.insta360.sdk.render.renderer.menu;

import org.rajawali3d.Object3D;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the in-scene menu overlay. It shows no menu.
 */
public class MenuManager {
    public void onRender(Object3D renderModel) {
    }

    public void destroy() {
    }
}
