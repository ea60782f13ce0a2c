package camera;

import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.io.IOException;

/**
 * The camera of the floating camera window of screen-capture live: one camera, opened off the
 * main thread, previewed into the window's SurfaceTexture once the window hands one over.
 */
@SuppressWarnings("deprecation")
public class CameraController {

    private static final String TAG = "CameraController";

    private static final CameraController INSTANCE = new CameraController();

    /** Whether the screen was in landscape when the camera was last opened. */
    public volatile boolean isLandscape = readLandscape();

    private Camera camera;
    private SurfaceTexture previewSurface;

    public static CameraController getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the front (or back) camera; with allowOtherFacing a device without that camera uses
     * the other one. False when no camera could be opened. An open camera is closed first.
     */
    public synchronized boolean open(boolean front, boolean allowOtherFacing) {
        close();
        isLandscape = readLandscape();
        int cameraId = findCamera(front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        if (cameraId < 0 && allowOtherFacing) {
            cameraId = findCamera(front ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT);
        }
        if (cameraId < 0) {
            L.error(TAG, "open: no camera, front=" + front);
            return false;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(isLandscape ? 0 : 90);
            startPreview();
            return true;
        } catch (RuntimeException e) {
            L.error(TAG, "open failed: " + e);
            close();
            return false;
        }
    }

    public synchronized void close() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                L.error(TAG, "stopPreview failed: " + e);
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * The texture the preview goes to; an open camera switches to it at once.
     */
    public synchronized void setPreviewSurface(SurfaceTexture surfaceTexture) {
        previewSurface = surfaceTexture;
        startPreview();
    }

    private void startPreview() {
        if (camera == null || previewSurface == null) {
            return;
        }
        try {
            camera.setPreviewTexture(previewSurface);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            L.error(TAG, "startPreview failed: " + e);
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private static boolean readLandscape() {
        return ArkValue.gContext != null
                && ArkValue.gContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
