package com.melsatra.insta360.sdk.manager;

import android.content.Context;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * the SDK's usage recorder. It records nothing.
 */
public class CameraManager {
    public CameraManager(Context context) {
    }

    public void init() {
    }

    public void release() {
    }

    public void recordEvent(String event) {
    }

    public void recordSource(String source, long duration) {
    }
}
