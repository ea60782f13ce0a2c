/*
 * Abstract base for video capture sources. A subclass is started with a VideoCaptureConfig and
 * stopped with stop(), and it reports frames, measured fps, errors and camera start through the
 * Listener given to setListener. The nested config holds the requested size, frame rate, drawers,
 * collector and orientation flags; autoWidth and autoHeight derive the effective size from those
 * flags. The update and looper hooks do nothing here, so a subclass overrides only the ones it
 * supports.
 */
package com.dallevex.mint.capture.api.video;

import android.content.Context;
import android.os.Looper;

import com.dallevex.mint.capture.api.CaptureError;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.common.capturecollect.ICaptureCollect;
import com.dallevex.mint.common.gles.GlDrawer;

import app.detect.DetectFrame;

import java.lang.ref.WeakReference;

public abstract class IVideoCapture {

    public interface Listener {
        void onCaptureResult(DetectFrame frame);
        void onCaptureFps(int realFps);
        void onCaptureError(CaptureError error);
        void onCameraStart(CameraParam cameraParam);
    }//Listener end

    public static class VideoCaptureConfig {
        /**
         * The context is held weakly so that a config kept by a capture does not keep the context
         * alive; code that reads it must handle get() returning null.
         */
        public WeakReference<Context> weakContext;
        public int width;
        public int height;
        public int fps;
        public boolean waitCameraPermission = false;

        public GlDrawer drawExt;
        public GlDrawer draw2d;
        public boolean autoOrientation = false;
        public boolean isLandOrientation = false;
        public ICaptureCollect iCaptureCollect;

        public VideoCaptureConfig(Context context, int width, int height, int fps) {
            this.weakContext = new WeakReference<>(context);
            this.width = width;
            this.height = height;
            this.fps = fps;
        }

        public VideoCaptureConfig(Context context, int width, int height, int fps, GlDrawer drawExt, GlDrawer draw2d) {
            this(context, width, height, fps);
            this.drawExt = drawExt;
            this.draw2d = draw2d;
        }

        public VideoCaptureConfig(Context context, int width, int height, int fps, GlDrawer drawExt, GlDrawer draw2d, ICaptureCollect iCaptureCollect) {
            this(context, width, height, fps, drawExt, draw2d);
            this.iCaptureCollect = iCaptureCollect;
        }

        /**
         * With autoOrientation on, the longer side becomes the width in landscape and the shorter
         * in portrait. For example, width 720 and height 1280 in landscape gives 1280. With
         * autoOrientation off, the raw width is returned unchanged.
         */
        public int autoWidth(){
            if(autoOrientation) {
                if(isLandOrientation) {
                    return Math.max(width, height);
                }else{
                    return Math.min(width, height);
                }
            }
            return width;
        }

        /**
         * Mirrors autoWidth: 720 x 1280 gives 720 in landscape and 1280 in portrait, or the raw
         * height when autoOrientation is off.
         */
        public int autoHeight(){
            if(autoOrientation) {
                if(isLandOrientation) {
                    return Math.min(width, height);
                }else{
                    return Math.max(width, height);
                }
            }
            return height;
        }
    }

    /**
     * Stays null until setListener is called, so subclasses must check it before delivering
     * callbacks.
     */
    protected Listener mListener;

    public void setListener(Listener mListener) {
        this.mListener = mListener;
    }

    public abstract boolean start(VideoCaptureConfig config);

    public abstract void stop();

    public boolean isFpsLongWait() { return false; }

    public void updateCaptureSize(int width, int height) { }

    public void updateAutoOrientation(boolean autoOrientation) { }

    public void updateDisplayOrientation() { }

    public void setLooper(Looper looper){ }

}
