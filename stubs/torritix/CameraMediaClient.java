package torritix;

import android.view.Surface;

import com.dallevex.mint.capture.api.video.camera.TakePictureCallback;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.filter.api.beatuty.config.BeautyFilterConfig;
import com.dallevex.mint.quatebex.api.QuateBexConfig;

/**
 * Stand-in for the gallery camera SDK's media client (camera capture, beauty and preview rendering
 * of the gallery's camera screens; native camera and GL code that no registry serves). There is no
 * camera on this host: the client keeps the configuration, lens, orientation, preview surface and
 * beauty settings it is given, the camera never opens, and so no picture is ever taken.
 */
public class CameraMediaClient {

    private final VideoHandler videoHandler = new VideoHandler();
    private final BeautyManager beautyManager = new BeautyManager();
    private VideoConfig videoConfig;
    private BeautyFilterConfig beautyConfig;
    private boolean streaming;

    public void setBeautyConfig(BeautyFilterConfig config) {
        beautyConfig = config;
    }

    public BeautyFilterConfig getBeautyConfig() {
        return beautyConfig;
    }

    /** Starts the camera stream with the config (the lens is its cameraFacing). */
    public void startVideoStream(VideoConfig config) {
        videoConfig = config;
        videoHandler.cameraFacing = config == null ? 0 : config.cameraFacing;
        streaming = true;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public boolean isStreaming() {
        return streaming;
    }

    /** The capture side of the stream (taking pictures, lens, orientation, detection). */
    public VideoHandler getCameraCapture() {
        return videoHandler;
    }

    /** The render side of the stream (the preview surface); the same handler as the capture. */
    public VideoHandler getVideoHandler() {
        return videoHandler;
    }

    public BeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Stops the preview; the stream's config stays for a later start. */
    public void stopPreview() {
        videoHandler.surface = null;
    }

    public void stopVideoStream() {
        streaming = false;
    }

    public void release() {
        streaming = false;
        videoHandler.surface = null;
    }

    /** The camera stream's handler. */
    public static class VideoHandler {
        int cameraFacing;
        int orientation;
        Surface surface;
        int surfaceWidth;
        int surfaceHeight;
        QuateBexConfig quateBexConfig;
        com.dallevex.mint.client.base.video.VideoHandler.DrawFrameListener drawFrameListener;

        /** Would hear each preview frame drawn; no camera is open, so it hears none. */
        public void setDrawFrameListener(com.dallevex.mint.client.base.video.VideoHandler.DrawFrameListener listener) {
            drawFrameListener = listener;
        }

        public void switchQuateBex(QuateBexConfig config) {
            quateBexConfig = config;
        }

        /** No camera is open, so the callback never hears of a picture. */
        public void takePicture(int orientation, TakePictureCallback callback) {
        }

        /** Front (0) and back (1) swap. */
        public void switchCamera() {
            cameraFacing = cameraFacing == 0 ? 1 : 0;
        }

        public int getCameraFacing() {
            return cameraFacing;
        }

        public void updateOrientation(int orientation) {
            this.orientation = orientation;
        }

        public void onSurfaceCreated(Surface surface) {
            this.surface = surface;
        }

        public void onSurfaceChanged(int width, int height) {
            surfaceWidth = width;
            surfaceHeight = height;
        }

        public void onSurfaceDestroyed() {
            surface = null;
        }
    }

    /** The beauty filter of the preview. */
    public static class BeautyManager {
        private String beautyParams;
        private boolean beautyEnabled = true;

        public void setBeautyParams(String params) {
            beautyParams = params;
        }

        public String getBeautyParams() {
            return beautyParams;
        }

        public void setBeautyEnabled(boolean enabled) {
            beautyEnabled = enabled;
        }

        public boolean isBeautyEnabled() {
            return beautyEnabled;
        }
    }
}
