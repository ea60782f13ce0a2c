/*
 * Process-wide holder, created lazily by getInstance, for the ranges the current CameraKit mode
 * supports and for the HDR setting. HWCameraKit writes the ranges and hdrSupported while it reads
 * capabilities, reads hdrEnabled after configuration, and calls notifyConfigured once preview has
 * started.
 */
package com.dallevex.mint.capture.camera.huawei;

import java.util.List;

public class CameraKitHelper {
    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built helper.
     */
    public static volatile CameraKitHelper instance;

    // supported parameters
    public List<Float> apertureValues;  // 光圈值
    public float[] zoomValues;
    public int[] skinSmoothValues;  // 美容值
    public int[] faceSlenderValues;
    public int[] skinColorValues;
    public int[] bodyShapingValues;
    public List<Byte> aiMovieValues;  // 电影风格

    public int mode = 1;

    public boolean hdrEnabled = true;
    public boolean hdrSupported = false;
    public OnParameterListener parameterListener;
    public OnConfigureListener configureListener;

    public static CameraKitHelper getInstance() {
        if (instance == null) {
            synchronized (CameraKitHelper.class) {
                if (instance == null) {
                    instance = new CameraKitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void notifyConfigured() {
        if (configureListener != null) {
            configureListener.onConfigured();
        }
    }

    public interface OnModeChangedListener {
    }

    public interface OnParameterListener {
    }

    public interface OnConfigureListener {
        void onConfigured();
    }
}
