package com.dallevex.sdk.live.video;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;

import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.live.utils.YCLog;
import com.yy.hymedia.camera.CameraStaff;
import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.utils.VideoSizeUtils;

/**
 * The camera of one ChannelSession: a CameraStaff (its own camera thread) plus the settings the
 * session hands in (status listener, GPU filter, target bitrate, torch). The session creates one
 * per startCamera and releases it when the camera stops or is replaced.
 */
public class CameraClient {
    private static final String TAG = "CameraClient";

    private final Handler mCallerHandler;
    private CameraStaff mCamera;
    private HYCameraStatusListener mStatusListener;
    private GPUImageFilter mFilter;
    private int mTargetBitrate;
    private boolean mTorchOn = false;
    private boolean mStarted = false;
    /** Off where the device cannot render through the GPU (HwCodecConfig: below API 18). */
    private static volatile boolean sGpuRenderEnabled = true;

    public CameraClient(Context context, Handler callerThreadHandler) {
        mCallerHandler = callerThreadHandler;
        mCamera = new CameraStaff(context);
        mStarted = true;
    }

    public void setStatusListener(HYCameraStatusListener listener) {
        mStatusListener = listener;
    }

    /** A width x height size. */
    public static class Size {
        public int width;
        public int height;
    }

    /** The size to cut from a srcW x srcH source for an expected size, as the camera fits it. */
    public static Size CalcFitSize(int srcW, int srcH, int expectedW, int expectedH) {
        VideoSizeUtils.Size fit = CameraStaff.CalcFitSize(srcW, srcH, expectedW, expectedH);
        Size size = new Size();
        size.width = fit.width;
        size.height = fit.height;
        return size;
    }

    /** The supported preview size that the camera picks for a video size. */
    public static Camera.Size selectPreferredSize(Camera.Parameters params, int videoWidth, int videoHeight) {
        return CameraStaff.selectPreferredSize(params, videoWidth, videoHeight);
    }

    public static void enableGpuRender(boolean enable) {
        YCLog.info(TAG, "enableGpuRender " + enable);
        sGpuRenderEnabled = enable;
    }

    /** A GPU filter needs the GPU render; without it the filter is not kept. */
    public void setGPUImageFilter(GPUImageFilter filter) {
        YCLog.info(TAG, "setGPUImageFilter " + filter);
        mFilter = sGpuRenderEnabled ? filter : null;
    }

    public void setTargetBitrate(int bitrate) {
        mTargetBitrate = bitrate;
    }

    public boolean isCameraStarted() {
        return mCamera != null && mStarted;
    }

    public int getZoom() {
        return mCamera == null ? 0 : mCamera.getZoom();
    }

    public void setZoom(int zoom) {
        if (mCamera != null && mCamera.isZoomSupported()) {
            mCamera.setZoomIn(Math.max(0, Math.min(zoom, mCamera.getMaxZoom())));
        }
    }

    public boolean isZoomSupported() {
        return mCamera != null && mCamera.isZoomSupported();
    }

    public int getMaxZoom() {
        return mCamera == null ? 0 : mCamera.getMaxZoom();
    }

    /** Returns false when there is no camera to light; the torch state is kept otherwise. */
    public boolean setTorch(boolean on) {
        if (mCamera == null) {
            return false;
        }
        mCamera.setLightingOn(on);
        mTorchOn = on;
        return true;
    }

    public boolean getTorch() {
        return mCamera != null && mTorchOn;
    }

    /** Stops the camera thread (blocking until the camera is closed); the client is unusable after. */
    public void release() {
        if (mCamera != null) {
            mCamera.StopCamera();
            mCamera.Quit();
            mCamera = null;
        }
        if (mStarted && mStatusListener != null) {
            final HYCameraStatusListener listener = mStatusListener;
            mCallerHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onPreviewStopped();
                }
            });
        }
        mStarted = false;
        mTorchOn = false;
        mFilter = null;
    }
}
