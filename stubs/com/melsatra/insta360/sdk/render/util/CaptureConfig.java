package com.melsatra.insta360.sdk.render.util;

import android.graphics.Bitmap;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * what a screen capture takes: a region, a scale, a bitmap format, an optional blur, and whom to
 * hand the bitmap.
 */
public class CaptureConfig {
    public interface CaptureCallback {
        void onCapture(Bitmap bitmap);
    }

    private int x;
    private int y;
    private int width;
    private int height;
    private int scale = 1;
    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private boolean needBlur;
    private int radius;
    private CaptureCallback callback;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getScale() {
        return scale;
    }

    public Bitmap.Config getConfig() {
        return config;
    }

    public boolean isNeedBlur() {
        return needBlur;
    }

    public int getRadius() {
        return radius;
    }

    public CaptureCallback getCallback() {
        return callback;
    }
}
