package com.dallevex.live.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera in portrait, shows its preview on a surface and hands out one preview
 * frame per request. The framing rect (in the coordinates of the portrait screen) limits decoding
 * to the part of a frame that lies inside the scan frame.
 */
public class CameraManager {

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens the camera (once) and sets its preview on holder. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no back camera");
            }
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The next preview frame goes to callback, once. */
    public synchronized void requestPreviewFrame(Camera.PreviewCallback callback) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    /** The camera's frame size (landscape, as the sensor gives it); null before openDriver. */
    public synchronized Point getPreviewSize() {
        return previewSize;
    }

    /** The scan frame in screen coordinates; null decodes whole frames. */
    public synchronized void setFramingRect(Rect rect) {
        framingRect = rect == null ? null : new Rect(rect);
    }

    /**
     * The framing rect scaled into a portrait frame of width x height, cut to the frame; null when
     * nothing of it lies inside.
     */
    public synchronized Rect getFramingRectInPreview(int width, int height) {
        if (framingRect == null) {
            return new Rect(0, 0, width, height);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = Math.max(1, metrics.widthPixels);
        int screenHeight = Math.max(1, metrics.heightPixels);
        Rect rect = new Rect(framingRect.left * width / screenWidth, framingRect.top * height / screenHeight,
                framingRect.right * width / screenWidth, framingRect.bottom * height / screenHeight);
        if (!rect.intersect(0, 0, width, height) || rect.isEmpty()) {
            return null;
        }
        return rect;
    }

    /** The luminance of the part of a portrait frame inside the framing rect; null when none is. */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview(width, height);
        if (rect == null) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
