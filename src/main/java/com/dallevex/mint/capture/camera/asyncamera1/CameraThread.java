/*
 * Owns a looper thread on which the camera operations run. Callers post numbered messages through
 * CameraHandler, and handleMessage dispatches each one to a method that creates, closes or adjusts
 * the single Camera1Capture instance. run prepares the looper, builds the handler and signals
 * awaitReady, so requests can only be queued after that handshake. openCamera publishes the
 * preview parameters and reports fps and start to the listener, either directly on this thread or
 * posted to a callback handler. Shutdown quits the looper, and run then closes any camera still
 * open.
 */
package com.dallevex.mint.capture.camera.asyncamera1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dallevex.mint.capture.api.video.camera.Camera1Param;
import com.dallevex.mint.capture.api.video.camera.CameraConfig;
import com.dallevex.mint.capture.api.video.camera.CameraFaceType;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.capture.api.video.camera.TakePictureCallback;
import com.dallevex.mint.capture.api.video.surface.ISurface;

import app.camera.Camera1Capture;
import log.MintLogFacade;

import java.lang.ref.WeakReference;

/**
 * This thread runs all camera operations.
 */
public class CameraThread extends Thread{
    private static final String TAG = "CameraThread";

    /**
     * Called after a successful open, on this thread or through callbackHandler.
     */
    public interface Listener {
        void onCameraStart(CameraParam param);

        void onCaptureFps(int fps);
        
        void onCameraStop();
    }
    /**
     * Created in run on this thread, so it is null until awaitReady returns; volatile so other
     * threads see the assignment.
     */
    public volatile CameraHandler handler;

    public final Object lock = new Object();
    /**
     * Set under lock in run; awaitReady waits on lock until it is true.
     */
    public boolean ready = false;

    /**
     * Replaced on each open and nulled on close; a failed open leaves its camera object here.
     */
    public Camera1Capture camera;
    /**
     * Parameters of the last successful open, read by other threads through getParams.
     */
    public CameraParam params;
    /**
     * Config of the last open, reused by restartCamera and switchCamera; switch flips its facing
     * field in place.
     */
    public CameraConfig config;

    public CameraThread() {
        super("\u200bcom.huya.mint.capture.camera.asyncamera1.CameraThread");
    }

    public CameraParam getParams() {
        return params;
    }

    public CameraHandler getHandler() {
        return handler;
    }
    
    /**
     * Reports the current camera object's failure state, including one kept after a failed open;
     * false before any open or after close.
     */
    public boolean isOpenFailed(){
        Camera1Capture current = camera;
        if(current != null){
            return current.isCameraOpenFailed();
        }
        return false;
    }

    /**
     * Closes and reopens with the saved config; does nothing if no open has run yet.
     */
    public void restartCamera() {
        if (config == null) {
            Log.e(TAG, "restartCamera, mConfig == null");
            return;
        }
        MintLogFacade.info(TAG, "restartCamera");
        closeCamera();
        openCamera(config);
    }

    public void setExposureCompensation(int progress) {
        if (camera != null) {
            camera.setExposureCompensation(progress);
        }
    }

    public void setFlash(boolean isOn) {
        if (camera != null) {
            camera.setFlash(isOn);
        }
    }

    public Listener listener = null;
    /**
     * When null, listener callbacks run synchronously on this thread inside openCamera.
     */
    public Handler callbackHandler = null;
    public void setListener(Listener l, Handler handler){
        this.listener = l;
        this.callbackHandler = handler;
    }


    public void setZoom(float zoom) {
        if (camera != null) {
            camera.setZoom(zoom);
        }
    }

    /**
     * Looper.quit discards messages still queued, so requests sent after shutdown are lost; run
     * then proceeds to close the camera.
     */
    private void shutdown() {
        MintLogFacade.info(TAG, "shutdown");
        Looper.myLooper().quit();
    }

    /**
     * Closes any previous camera first. On failure the new camera is stopped but kept in the
     * field, params keep their old value and the listener is not told. On success params come from
     * the camera: a 1280x720 preview with max zoom 4 gives previewWidth 1280, previewHeight 720
     * and zoomRange {0, 4}.
     */
    public void openCamera(CameraConfig config){
        this.config = config;

        closeCamera();
        camera = new Camera1Capture();
        boolean success = camera.startCamera(this.config);

        if(!success){
            MintLogFacade.errorMessage("CameraThread:开启摄像头失败");
            camera.stopCamera();
            return;
        }

        final int fps = camera.getMaxPreviewFps();

        final Camera1Param param = new Camera1Param();
        Camera.Size size = camera.getPreviewSize();
        if(size != null){
            param.previewWidth = size.width;
            param.previewHeight = size.height;
        }
        param.fps = fps;
        param.currentSceneMode = camera.getCurrentSceneMode();
        param.sceneModeList = camera.getSceneModeList();
        param.currentWhiteBalance = camera.getCurrentWhiteBalance();
        param.whiteBalanceList = camera.getWhiteBalanceList();
        param.isSupportWideAngle = false;
        param.zoomRange = new float[]{0f, camera.getMaxZoom()};
        param.zoom = camera.getZoom();

        this.params = param;
        if(callbackHandler != null){
            // fps is reported before onCameraStart in both paths.
            callbackHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        listener.onCaptureFps(fps);
                        listener.onCameraStart(param);
                    }
                }
            });
        } else {
            if(listener != null) {
                listener.onCaptureFps(fps);
                listener.onCameraStart(param);
            }
        }

        // Gives the image collector the new camera's info provider on every successful open.
        if(this.config != null){
            if(this.config.iImageCollect != null){
                this.config.iImageCollect.setCameraInfoProvider(camera.getInfoProvider());
            }
        }

    }

    /**
     * Does nothing when no camera object exists, such as after close.
     */
    public void startPreview2(ISurface surface, Camera.PreviewCallback mPreviewCallback) {
        if(camera != null){
            camera.startPreviewWithCallback(surface, mPreviewCallback);
        }
    }

    public void closeCamera() {
        if(camera != null) {
            camera.stopCamera();
            camera = null;
        }

    }

    /**
     * Flips facing in the shared config, so the outer capture's saved config sees the new side,
     * then reopens the camera.
     */
    public void switchCamera() {
        if (config == null) {
            Log.e(TAG, "switchCamera, mConfig == null");
            return;
        }
        MintLogFacade.info(TAG, "switchCamera");
        closeCamera();
        if (config != null) {
            config.facing = CameraFaceType.switchType(config.facing);
        }
        openCamera(config);
    }

    public void takePicture(int degrees, TakePictureCallback pictureCallback){
        if(camera != null){
            camera.takePicture(degrees, pictureCallback);
        }
    }

    @Override
    public void run() {
        // The looper must be prepared before the handler is built so the handler binds to this
        // thread's queue.
        Looper.prepare();
        handler = new CameraHandler(this);
        // Notifying under lock pairs with the wait in awaitReady.
        synchronized (lock) {
            ready = true;
            lock.notify();
        }
        Looper.loop();

        // Reached after shutdown quits the looper; releases any camera left open.
        closeCamera();
    }

    public void switchCameraFacing() {
        if (camera != null) {
            camera.updateOrientation(config.facing);
        }
    }

    /**
     * Loops on the flag to ignore spurious wakeups; an interrupt is swallowed and waiting
     * continues.
     */
    public void awaitReady(){
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {

                }
            }
        }

    }

    /**
     * Request methods only queue messages; handling runs later on the camera thread in the order
     * sent.
     */
    public static class CameraHandler extends Handler {
        /**
         * Weak so queued messages do not keep the thread object alive; messages arriving after it
         * is collected are logged and dropped.
         */
        public WeakReference<CameraThread> threadRef;

        public CameraHandler(CameraThread cameraThread) {
            threadRef = new WeakReference<>(cameraThread);
        }

        public void requestOpen(CameraConfig config) {
            sendMessage(obtainMessage(0,
                    config));
        }
        public void requestPreview(ISurface surface, Camera.PreviewCallback mPreviewCallback) {
            sendMessage(
                    obtainMessage(1,
                            new Object[] { surface , mPreviewCallback })
            );
        }

        public void requestClose() {
            sendMessage(obtainMessage(3));
        }

        public void requestSwitch() {
            sendMessage(obtainMessage(2));
        }

        public void requestRestart() {
            sendMessage(obtainMessage(4));
        }

        public void requestZoom(float zoom) {
            // Zoom, flash and exposure values are boxed into obj and unboxed by handleMessage with
            // matching casts, so the argument types must stay the same.
            sendMessage(obtainMessage(5,
                            zoom));
        }

        public void requestFlash(boolean isOn) {
            sendMessage(obtainMessage(6,
                            isOn));
        }

        public void requestExposure(int progress) {
            sendMessage(obtainMessage(7,
                    progress));
        }

        public void requestSwitchFacing() {
            sendMessage(obtainMessage(8));
        }

        public void requestShutdown() {
            sendMessage(obtainMessage(9));
        }

        /**
         * The display value and callback travel together in an array, unpacked in the same order
         * in case 10.
         */
        public void requestTakePicture(int display, TakePictureCallback callback) {
            sendMessage(obtainMessage(10,
                            new Object[] { display, callback }));
        }

        @Override
        public void handleMessage(Message msg) {
            CameraThread cameraThread = threadRef.get();
            if (cameraThread == null) {
                Log.i(TAG, "mWeakCameraThread.get() == null");
                return;
            }

            // Codes: 0 open, 1 preview, 2 switch, 3 close, 4 restart, 5 zoom, 6 flash, 7 exposure,
            // 8 orientation update, 9 shutdown, 10 picture; unknown codes are ignored.
            switch (msg.what) {
                case 0:
                    cameraThread.openCamera((CameraConfig) msg.obj);
                    break;
                case 1:
                    Object []params = (Object []) msg.obj;
                    cameraThread.startPreview2((ISurface) params[0], (Camera.PreviewCallback) params[1]);
                    break;
                case 3:
                    cameraThread.closeCamera();
                    break;
                case 2:
                    cameraThread.switchCamera();
                    break;
                case 4:
                    cameraThread.restartCamera();
                    break;
                case 5:
                    cameraThread.setZoom((float)msg.obj);
                    break;
                case 6:
                    cameraThread.setFlash((boolean)msg.obj);
                    break;
                case 7:
                    cameraThread.setExposureCompensation((int)msg.obj);
                    break;
                case 8:
                    cameraThread.switchCameraFacing();
                    break;
                case 9:
                    cameraThread.shutdown();
                    break;
                case 10:
                    Object []params1 = (Object []) msg.obj;
                    cameraThread.takePicture((int)params1[0], (TakePictureCallback)params1[1]);
                    break;
                default:
                    break;
            }

        }
    }
}
