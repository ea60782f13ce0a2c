/*
 * Owns a Camera1Capture on a dedicated looper thread and carries out each camera operation that a
 * CameraHandler message requests. run prepares the looper, creates the handler, then wakes the
 * caller blocked in waitUntilReady. After the looper quits, run stops any camera still held. Each
 * message maps to one private method that checks mCamera first. Apart from isCameraOpenFailed, the
 * capture is only touched on this thread; isCameraOpenFailed copies the field once before reading
 * it.
 */
package com.dallevex.live.media.video.capture.camera.asyncamera1;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.media.video.capture.camera.Camera1Capture;
import com.dallevex.live.media.video.capture.camera.CameraConfig;

import java.lang.ref.WeakReference;

public class CameraThread extends Thread {
    private static final String TAG = "CameraThread";

    private final Object mStartLock = new Object();
    /**
     * Guarded by mStartLock; set once in run and read by waitUntilReady.
     */
    private boolean mReady = false;


    /**
     * Volatile, so the handler written in run is visible to the caller thread calling getHandler.
     */
    private volatile CameraHandler mHandler;

    /**
     * Set by a create message and nulled by stopCamera; later start or switch messages then only
     * log.
     */
    private Camera1Capture mCamera;

    private AsynCamera1Capture.GlHandler mGlHandler;

    CameraThread(AsynCamera1Capture.GlHandler handler) {
        mGlHandler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created after Looper.prepare, so it binds to this thread's looper and its messages run
        // here.
        mHandler = new CameraHandler(this);
        synchronized (mStartLock) {
            mReady = true;
            // mReady is set before notify, so a caller that starts waiting later sees true and
            // does not block.
            mStartLock.notify();    // signal waitUntilReady()
        }
        // Blocks here, running messages, until shutdown quits the looper.
        Looper.loop();
        // Runs on this thread after the loop ends, releasing a camera if no stop message came
        // before the shutdown.
        stopCamera();
    }

    void waitUntilReady() {
        synchronized (mStartLock) {
            // The loop checks mReady again after each wake; an interrupt is ignored and waiting
            // resumes.
            while (!mReady) {
                try {
                    mStartLock.wait();
                } catch (InterruptedException ie) { /* not expected */ }
            }
        }
    }

    /**
     * Shuts everything down.
     */
    private void shutdown() {
        Log.d(TAG, "shutdown");
        // Quitting discards messages still queued, so anything sent after the shutdown message
        // never runs.
        Looper.myLooper().quit();
    }

    /**
     * Null until run creates the handler; callers must have passed waitUntilReady first.
     */
    public CameraHandler getHandler() {
        return mHandler;
    }

    public static class CameraHandler extends Handler {
        private static final int MSG_CREATE = 0;
        private static final int MSG_SET_PREVIEW_CALLBACK = 1;
        private static final int MSG_START_CAMERA = 2;
        private static final int MSG_SWITCH_CAMERA = 3;
        private static final int MSG_STOP_CAMERA = 4;
        private static final int MSG_SHUT_DOWN = 5;
        private static final int MSG_UPDATE_DISPLAY_ORIENTATION = 6;
        private WeakReference<CameraThread> mWeakCameraThread;

        CameraHandler(CameraThread cameraThread) {
            mWeakCameraThread = new WeakReference<>(cameraThread);
        }

        public void sendCreateCamera(String surfaceType) {
            sendMessage(Message.obtain(this, MSG_CREATE, surfaceType));
        }

        public void sendSetPreviewCallback(Camera.PreviewCallback previewCallback) {
            sendMessage(Message.obtain(this, MSG_SET_PREVIEW_CALLBACK, previewCallback));
        }

        public void sendStartCamera(CameraConfig config) {
            sendMessage(Message.obtain(this, MSG_START_CAMERA, config));
        }

        public void sendSwitchCamera() {
            sendMessage(Message.obtain(this, MSG_SWITCH_CAMERA));
        }

        public void sendStopCamera() {
            sendMessage(Message.obtain(this, MSG_STOP_CAMERA));
        }

        public void sendShutDown() {
            sendMessage(Message.obtain(this, MSG_SHUT_DOWN));
        }
        public void sendUpdateDisplayOrientainon(int previewDegree) {
            sendMessage(Message.obtain(this, MSG_UPDATE_DISPLAY_ORIENTATION,previewDegree));
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakCameraThread.get() == null) {
                Log.i(TAG, "mWeakCameraThread.get() == null");
                return;
            }
            int what = msg.what;
            switch (what) {
                case MSG_CREATE:
                    // Each cast matches the object that the corresponding send method put in obj.
                    mWeakCameraThread.get().createCamera((String) msg.obj);
                    break;
                case MSG_SET_PREVIEW_CALLBACK:
                    mWeakCameraThread.get().setPreviewCallback((Camera.PreviewCallback) msg.obj);
                    break;
                case MSG_START_CAMERA:
                    mWeakCameraThread.get().startCamera((CameraConfig) msg.obj);
                    break;
                case MSG_SWITCH_CAMERA:
                    mWeakCameraThread.get().switchCamera();
                    break;
                case MSG_STOP_CAMERA:
                    mWeakCameraThread.get().stopCamera();
                    break;
                case MSG_SHUT_DOWN:
                    mWeakCameraThread.get().shutdown();
                    break;
                case MSG_UPDATE_DISPLAY_ORIENTATION:
                    // the orientation is sent boxed in obj, not in arg1
                    mWeakCameraThread.get().updateDisplayOrientation((Integer) msg.obj);
                    break;
            }
        }
    }

    private void createCamera(String surfaceType) {
        // A second create only logs and keeps the first capture and surface type.
        if (mCamera == null) {
            mCamera = new Camera1Capture(surfaceType);
        } else {
            L.error(TAG, "createCamera, mCamera has already created.");
        }
    }

    private void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(previewCallback);
        } else {
            L.error(TAG, "setPreviewCallback, mCamera is null.");
        }
    }

    private void startCamera(CameraConfig config) {
        if (mCamera != null) {
            // The open runs synchronously on this thread, so the failure flag is set before the
            // next message is handled.
            mCamera.start(config);
        } else {
            L.error(TAG, "startCamera, mCamera is null.");
        }
    }

    private void switchCamera() {
        if (mCamera != null) {
            // Camera1Capture does a full stop, facing flip and restart with its stored config.
            mCamera.switchCamera();
        } else {
            L.error(TAG, "switchCamera, mCamera is null.");
        }
    }
    private void stopCamera() {
        if (mCamera != null) {
            mCamera.stop();
            // Nulled, so run's final stopCamera and any later messages find no camera.
            mCamera = null;
        }

    }
    private void updateDisplayOrientation(int previewDegree) {
        if (mCamera != null) {
            // Silently ignored without a camera, unlike the other operations, which log.
            mCamera.updateDisplayOrientation(previewDegree);
        }

    }

    public boolean isCameraOpenFailed(){
        // Copied once, so a null written on the camera thread between the check and the call
        // cannot cause a NullPointerException.
        Camera1Capture camera = mCamera;
        return camera != null && camera.isCameraOpenFailed();
    }

}
