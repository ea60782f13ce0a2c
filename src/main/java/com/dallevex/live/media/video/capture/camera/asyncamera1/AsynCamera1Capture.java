/*
 * Runs a Camera1Capture on its own CameraThread and turns every public call into a message on that
 * thread's handler. Camera work therefore happens off the caller's thread, in the order the calls
 * were made. The constructor starts the thread, blocks until the thread's handler exists, and
 * queues creation with the surface type. stop queues a camera stop and a shutdown, joins the
 * thread and drops it, after which every call only logs. isCameraOpenFailed reads the thread's
 * state directly instead of going through a message.
 */
package com.dallevex.live.media.video.capture.camera.asyncamera1;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.duowan.auk.util.L;
import com.dallevex.live.media.video.FrameData;
import com.dallevex.live.media.video.capture.VideoCaptureConfig;
import com.dallevex.live.media.video.capture.camera.CameraConfig;
import com.dallevex.live.media.video.capture.camera.ICameraCapture;

import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AsynCamera1Capture extends ICameraCapture {
    private static final String TAG = "AsynCamera1Capture";

    private CameraThread mCameraThread;


    /**
     * Made in initThread with the no-argument Handler constructor, so it binds to the calling
     * thread's Looper, and that thread needs one. It holds the capture only weakly.
     */
    static class GlHandler extends Handler {
        private final static int MSG_FRAME_AVAILABLE = 0;
        private final WeakReference<AsynCamera1Capture> mAsynCamera1;

        GlHandler(AsynCamera1Capture asynCamera1) {
            mAsynCamera1 = new WeakReference<>(asynCamera1);
        }


        void sendFrameAvailable(FrameData frameData) {
            sendMessage(Message.obtain(this, MSG_FRAME_AVAILABLE, frameData));
        }

        @Override
        public void handleMessage(Message msg) {
            if (mAsynCamera1.get() == null) {
                Log.d(TAG, "mAsynCamera1.get() == null");
                return;
            }
            int what = msg.what;
            switch (what) {
                case MSG_FRAME_AVAILABLE:
                    break;
            }
        }
    }

    public AsynCamera1Capture(String surfaceType) {
        if (mCameraThread != null) {
            L.error(TAG, "has already started.");
            return;
        }
        initThread();
        // The handler queue is first in, first out, so creation runs before any later
        // setPreviewCallback or start message.
        mCameraThread.getHandler().sendCreateCamera(surfaceType);
    }

    public void setPreviewCallback(Camera.PreviewCallback previewCallback) {
        if (mCameraThread == null) {
            L.error(TAG, "mCameraThread == null");
            return;
        }
        // Camera1Capture reads the callback only on start, so it must be queued before
        // sendStartCamera.
        mCameraThread.getHandler().sendSetPreviewCallback(previewCallback);

    }

    private void initThread() {
        mCameraThread = new CameraThread(new GlHandler(this));
        mCameraThread.setName(TAG);
        mCameraThread.start();
        // Blocks until run has built the handler, so getHandler never returns null after this
        // point.
        mCameraThread.waitUntilReady();
    }


    @Override
    public void start(VideoCaptureConfig config) {
        if (mCameraThread == null) {
            L.error(TAG, "mCameraThread == null");
            return;
        }

        if (config != null && config instanceof CameraConfig) {
            CameraConfig cameraConfig = (CameraConfig) config;
            // The config object is handed to the camera thread as is; switchCamera later changes
            // its facing there.
            mCameraThread.getHandler().sendStartCamera(cameraConfig);
        } else {
            L.error(TAG, "start, config is not a CameraConfig");
        }
    }

    @Override
    public void stop() {
        if (mCameraThread == null) {
            L.error(TAG, "mCameraThread == null");
            return;
        }

        // The stop is queued ahead of the shutdown, so the camera is released before the looper
        // quits. run's own final stopCamera then finds nothing to do.
        mCameraThread.getHandler().sendStopCamera();
        mCameraThread.getHandler().sendShutDown();

        try {
            // Blocks the caller until the camera thread ends. On interrupt, only a stack trace is
            // printed and the reference is dropped anyway.
            mCameraThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The thread is only created in the constructor, so this object cannot be started again
        // after stop.
        mCameraThread = null;
    }

    @Override
    public void switchCamera() {
        if (mCameraThread == null) {
            L.error(TAG, "mCameraThread == null");
            return;
        }
        mCameraThread.getHandler().sendSwitchCamera();
    }

    @Override
    public void setZoom(boolean isZoomIn) {

    }

    @Override
    public void setFlash(boolean isOn) {

    }

    @Override
    public boolean isCameraOpenFailed() {
        // Read without a message, so it can lag the queue. Right after start returns, the queued
        // open may not have run yet, so this returns false.
        return mCameraThread != null && mCameraThread.isCameraOpenFailed();
    }

    @Override
    public void updateDisplayOrientation(int previewDegree) {
        if(mCameraThread == null){
            L.error(TAG, "updateDisplayOrientation mCameraThread == null");
            return;
        }
        // The degree goes into the message boxed as an Integer in obj.
        mCameraThread.getHandler().sendUpdateDisplayOrientainon(previewDegree);
    }

}
