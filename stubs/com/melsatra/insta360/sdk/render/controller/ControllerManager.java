package com.melsatra.insta360.sdk.render.controller;

import org.rajawali3d.renderer.RajawaliRenderer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the renderer's controller registry (by tag). No controller is registered by the stand-in, so
 * the messages it is sent (touch events, gyro data) reach nobody.
 */
public class ControllerManager {
    private final Map<String, IPanoController> controllers = new LinkedHashMap<>();
    private boolean enabled = true;

    public ControllerManager(RajawaliRenderer renderer) {
    }

    public IPanoController getControllerByTag(String tag) {
        return controllers.get(tag);
    }

    public void dispatchMessage(int what, Object data) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void release() {
        controllers.clear();
    }
}
