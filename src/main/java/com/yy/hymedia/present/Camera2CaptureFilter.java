/*
 * Captures camera frames into an OpenGL external texture and pushes each one downstream as a
 * YYMediaSample. init creates the texture and SurfaceTexture on the calling thread, which needs a
 * current GL context; startCamera opens an Api2Camera; startPreCapture hands the SurfaceTexture to
 * that camera. Each frame callback is moved onto the GlManager thread, where the texture is
 * latched and a sample is filled from mVideoConfig, which the camera updates through
 * OnCameraVideoConfig. A transform from configureTransform overrides the SurfaceTexture matrix
 * until stopCamera clears it.
 */
package com.yy.hymedia.present;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.util.Log;

import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.YYMediaSampleAlloc;
import com.yy.hymedia.camera.Api2Camera;
import com.yy.hymedia.camera.CameraListener;
import com.yy.hymedia.camera.FocusCallback;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.present.common.VideoLiveSession;
import com.yy.hymedia.utils.TimeUtil;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

public class Camera2CaptureFilter implements BaseCameraCaptureFilter, SurfaceTexture.OnFrameAvailableListener
        , CameraListener
{
    private static final String TAG = "Camera2CaptureFilter";

    // camera 操作无，枚举
    public static final int kCameraOperInit = 0;
    // camera 正在打开
    public static final int kCameraOperOpening = 1;
    // camera 打开成功
    public static final int kCameraOperOpenSucced = 2;
    // camera 打开失败
    public static final int kCameraOperOpenFailed = 3;

    // 初始状态
    private final AtomicInteger mCameraOperState = new AtomicInteger(kCameraOperInit);
    // stream id
    private int mStreamId = 1;

    private Api2Camera mCamera;

    /**
     * Frames are handled inline when mGlManager reports the current thread is its own, otherwise
     * they are posted to it.
     */
    private GlManager mGlManager;
    /**
     * startCamera sets this from mCameraFacing == 1, and switchCamera inverts it before reopening.
     */
    private boolean frontCamera = true;


    public YYMediaFilter mDownStream=null;

    public SurfaceTexture mCaptureSurfaceTexture;
    /**
     * Holds -1 while not initialized, and doDeInit deletes the texture only when the id is
     * positive.
     */
    public int mCaptureTextureId = -1;
    /**
     * Copied into every sample so consumers know which thread created the capture texture.
     */
    public long mTextureCreatedThreadId = -1L;//创建视频采集纹理的线程ID

    public  VideoEntities.VideoConfig mVideoConfig=new VideoEntities.VideoConfig();
    /**
     * Held weakly so this filter does not keep the session callback alive.
     */
    private WeakReference<VideoLiveSession.IVideoEncodeCallback> mVideoEncodeCB=null;
    /**
     * Guards doInit and doDeInit so each does its work once per init cycle.
     */
    private final AtomicBoolean mInited=new AtomicBoolean(false);
    private Context mContext;

    public Camera2CaptureFilter(Context context, GlManager capture) {
        mGlManager = capture;
        YMFLog.info(this, "[procedure] CameraCaptureFilter ctor");
        // mStreamId starts at 1 and is incremented once here, so every sample from an instance
        // carries stream id 2.
        mStreamId++;
        mContext = context;
    }


    /**
     * 创建采集纹理和SurfaceTexture
     *
     * @param vconfig
     */
    private void doInit(VideoEntities.VideoConfig vconfig) {
        YMFLog.info(this, "[procedure] CameraCaptureFilter.doInit begin");
        // The synchronized check makes a second init a no-op, and the notifyAll below wakes any
        // thread waiting on mInited.
        synchronized (mInited) {
            if (mInited.get()) {
                return;
            }
            mVideoConfig.assigne(vconfig);

            int[] textures = new int[1];
            // These GLES calls act on the GL context current on this thread; the texture gets
            // linear filtering and edge clamping.
            GLES20.glGenTextures(1, textures, 0);
            mCaptureTextureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCaptureTextureId);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER,
                    GL10.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER,
                    GL10.GL_LINEAR);
            GLES20.glTexParameteri(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_S,
                    GL10.GL_CLAMP_TO_EDGE
            );
            GLES20.glTexParameteri(
                    GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                    GL10.GL_TEXTURE_WRAP_T,
                    GL10.GL_CLAMP_TO_EDGE
            );

            // The SurfaceTexture feeds camera frames into that texture at preview size and reports
            // each one to onFrameAvailable.
            mCaptureSurfaceTexture = new SurfaceTexture(mCaptureTextureId);
            mCaptureSurfaceTexture.setDefaultBufferSize( mVideoConfig.mPreviewWidth
                    , mVideoConfig.mPreviewHeight);
            mCaptureSurfaceTexture.setOnFrameAvailableListener( Camera2CaptureFilter.this);

            mTextureCreatedThreadId = Thread.currentThread().getId();

            mInited.set(true);
            mInited.notifyAll();
        }
        YMFLog.info(this, "[procedure] CameraCaptureFilter.doInit end");
    }

    /**
     * @param vConfig
     */
    @Override
    public  void init(
            VideoEntities.VideoConfig vConfig
            ,VideoLiveSession.IVideoEncodeCallback videoCB
    ) {
        YMFLog.info(this, "[procedure] CameraCaptureFilter.init begin");
        mVideoEncodeCB=new WeakReference<>(videoCB);
        doInit(vConfig);
        YMFLog.info(this, "[procedure] CameraCaptureFilter.init end");
    }

    /**
     * 释放采集纹理和SurfaceTexture
     */
    private void doDeInit(){
        // getAndSet(false) checks and clears the flag in one step, so repeated deInit calls
        // release resources only once.
        if (!mInited.getAndSet(false)) {
            YMFLog.info(this, "[procedure] doDeInit: no Initalized state, so return");
            return;
        }

        YMFLog.info(this, "[procedure] doDeInit begin");
        if (mCaptureTextureId > 0) {
            int[] textures = new int[1];
            textures[0] = mCaptureTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mCaptureTextureId = -1;
        }
        try {
            if (mCaptureSurfaceTexture != null) {
                // The listener is removed first so no more frame callbacks arrive during teardown;
                // an exception is printed and swallowed, leaving the field set.
                mCaptureSurfaceTexture.setOnFrameAvailableListener(null);
                mCaptureSurfaceTexture.detachFromGLContext();
                mCaptureSurfaceTexture.release();
                mCaptureSurfaceTexture = null;
            }
        } catch (Exception err) {
            err.printStackTrace();
        }

        YMFLog.info(this, "[procedure] doDeInit end");
    }

    @Override
    public void  deInit() {
        doDeInit();
    }
    /*
     * Implement YYVideoMediaFilter
     */
    @Override
    public boolean processMediaSample(YYMediaSample sammple, Object upstream) {
        // 忽略上层传递过来的数据
        return false;
    }

    @Override
    public boolean startCamera(VideoEntities.VideoConfig expectedConfig, VideoEntities.VideoConfig resultConfig) {
        // A mCameraFacing of 1 selects the front camera, and any other value selects the back
        // camera.
        frontCamera = expectedConfig.mCameraFacing == 1;
        openCamera(expectedConfig, frontCamera);
        // resultConfig receives the sizes currently in mVideoConfig, which OnCameraVideoConfig
        // refreshes when the camera reports its config.
        if (resultConfig != null) {
            resultConfig.mPreviewWidth = mVideoConfig.mPreviewWidth;
            resultConfig.mPreviewHeight = mVideoConfig.mPreviewHeight;
            resultConfig.mEncodeHeight = mVideoConfig.mEncodeHeight;
            resultConfig.mEncodeWidth = mVideoConfig.mEncodeWidth;
        }
        // When not null, this matrix is copied into each sample instead of the SurfaceTexture's
        // own transform.
        mTransform = mCamera.configureTransform();
        return true;
    }

    private void openCamera(VideoEntities.VideoConfig expectedConfig, boolean frontCamera) {

        // The previous camera is closed first, so startCamera and switchCamera can both reuse this
        // path.
        if (mCamera != null) {
            mCamera.closeCamera();
        }
        mCamera = new Api2Camera(mContext, frontCamera);
        mCamera.setCameraListener(this);
        // The state must be Opening before openCamera, because onCameraOpenFail records a failure
        // only from that state.
        mCameraOperState.set(kCameraOperOpening);
        mCamera.openCamera(expectedConfig);
    }

    @Override
    public boolean switchCamera(VideoEntities.VideoConfig mRuntimeVideoCfg) {
        YMFLog.info(this, "[tracer] switchCamera begin");
        if (mRuntimeVideoCfg != null) {
            // The caller's config is overwritten with the current one, then used as the open
            // request for the other camera.
            mRuntimeVideoCfg.assigne(mVideoConfig);
        }
        frontCamera = !frontCamera;
        openCamera(mRuntimeVideoCfg, frontCamera);
        // handleFrameAvailble logs once and clears this on the next frame.
        mSwitchCamera = true;
        return true;
    }

    @Override
    public void stopCamera() {
        if (mCamera != null) {
            mCamera.closeCamera();
        }
        // Once this is cleared, later frames use the SurfaceTexture matrix.
        mTransform = null;
    }


    @Override
    public void stopCameraSync() {
        stopCamera();
    }

    /*
     * SurfaceTexture.OnFrameAvailableListener
     */
    private boolean mSwitchCamera = false;

    private void handleFrameAvailble(SurfaceTexture surfaceTexture) {
        // A frame is dropped when not initialized, or when it comes from a SurfaceTexture other
        // than the current one, such as a late callback after deInit.
        if (!mInited.get() || surfaceTexture==null ||!surfaceTexture.equals(mCaptureSurfaceTexture)) {
            YMFLog.error(this, "[tracer] handleFrameAvailble, not same surfaceTexture or not initialized");
            return;
        }

        if (mSwitchCamera) {
            YMFLog.error(this, "[tracer] handleFrameAvailble, not same surfaceTexture or not initialized");
            mSwitchCamera = false;
        }

        // begin and end bracket the latch and the sample fill; captureTime is their difference in
        // milliseconds, e.g. 1003 - 1000 gives 3.
        long begin = SystemClock.uptimeMillis();
        // Latches the newest camera frame into mCaptureTextureId; it needs the GL context's
        // thread, which onFrameAvailable arranges.
        surfaceTexture.updateTexImage();
        YYMediaSample sample = YYMediaSampleAlloc.instance().alloc();
        sample.mWidth = mVideoConfig.mPreviewWidth;
        sample.mHeight = mVideoConfig.mPreviewHeight;
        // Two timestamps are kept: the SurfaceTexture's frame time in nanoseconds and a tick count
        // in milliseconds taken now.
        sample.mAndoridPtsNanos = surfaceTexture.getTimestamp();
        sample.mYYPtsMillions =  TimeUtil.getTickCountLong();
        sample.mImageFormat = ImageFormat.NV21;
        sample.mCameraFacing = mVideoConfig.mCameraFacing;
        sample.mOrientation = mVideoConfig.mOrientation;
        sample.mVideoStabilization = mVideoConfig.videoStabilization;
        if (mTransform == null) {
          surfaceTexture.getTransformMatrix(sample.mTransform);
        } else {
          System.arraycopy(mTransform, 0, sample.mTransform, 0, mTransform.length);
        }
        sample.mTextureId = mCaptureTextureId;
        sample.mTextureTaget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        sample.mTextureCreatedThreadId=mTextureCreatedThreadId;
        sample.mStreamId = mStreamId;
        sample.mTransStrategy = mVideoConfig.mTransStrategy;
        long end = SystemClock.uptimeMillis();
        sample.mVideoReport.captureTime = (int) (end - begin);

        if (mDownStream != null) {
            mDownStream.processMediaSample(sample, this);
        }

        // Balances the alloc() above once the downstream call has returned, whether or not a
        // downstream exists.
        sample.decRef();
    }

    /**
     * Transform from the open Api2Camera, or null to use the per-frame SurfaceTexture matrix.
     */
    private float[]mTransform = null;

    @Override
    public void onFrameAvailable(final SurfaceTexture surfaceTexture) {
        if (mGlManager.checkSameThread()) {
            handleFrameAvailble(surfaceTexture);
        } else {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    handleFrameAvailble(surfaceTexture);
                }
            });
        }
    }

    /*
     * CameraListener
     */
    @Override
    public void OnCameraVideoConfig(VideoEntities.VideoConfig videoConfig) {
        YMFLog.info(this, "[tracer] OnCameraVidoConfig begin");
        // Only orientation, preview size, encode size and facing come from the camera;
        // mTransStrategy and stabilization keep their values.
        mVideoConfig.mOrientation = videoConfig.mOrientation;
        mVideoConfig.mPreviewHeight = videoConfig.mPreviewHeight;
        mVideoConfig.mPreviewWidth = videoConfig.mPreviewWidth;
        mVideoConfig.mEncodeHeight = videoConfig.mEncodeHeight;
        mVideoConfig.mEncodeWidth = videoConfig.mEncodeWidth;
        mVideoConfig.mCameraFacing = videoConfig.mCameraFacing;
    }

    @Override
    public void onCameraOpenFail(CameraListener.FailReason failReason, String string) {
        // Locked and notified on mCameraOperState so a waiting thread sees the failure; a report
        // in any state other than Opening is ignored.
        synchronized (mCameraOperState) {
            if (mCameraOperState.get() == kCameraOperOpening) {
                mCameraOperState.set(kCameraOperOpenFailed);
                mCameraOperState.notifyAll();
            }
        }
    }

    @Override
    public void onCameraPreviewFail(CameraListener.FailReason failReason, String string) {
    }

    @Override
    public void onCameraPreviewOk() {
        // onLiveEncodeStart fires only when init supplied a callback that is still reachable.
        if (mVideoEncodeCB!=null && mVideoEncodeCB.get()!=null) {
            mVideoEncodeCB.get().onLiveEncodeStart();
        }
    }



    /**
     * Implement YYMediaSampleCapture
     */
    // Capture media data, and transfer to down streams.
    @Override
    public void startPreCapture() {
        Log.i(TAG, "startPreCapture");
        if (mCamera != null) {
            // mCaptureSurfaceTexture is null before init and after deInit, so init has to come
            // first.
            mCamera.startPreview(mCaptureSurfaceTexture);
        }
    }

    /**
     * Does nothing, so the preview keeps running until stopCamera.
     */
    @Override
    public void stopPreCapture() {
        // 不支持暂停预览
    }

    /**
     * Zoom method
     */
    @Override
    public void setZoom(int value) {
        if (mCamera != null) {
            mCamera.setZoomIn(value);
        }
    }

    /**
     * Without a camera, the zoom queries report 0, false and 0.
     */
    @Override
    public int getZoom() {
        if (mCamera != null) {
           return mCamera.getZoom();
        }
        return 0;
    }

    @Override
    public boolean isZoomSupported() {
        if (mCamera != null) {
            return mCamera.isZoomSupported();
        }
        return false;
    }

    @Override
    public int getMaxZoom() {
        if (mCamera != null) {
            return mCamera.getMaxZoom();
        }
        return 0;
    }

    @Override
    public void quit() {
    }

    @Override
    public void setLightingOn(boolean isOn) {
        if (mCamera != null) {
            mCamera.setLightingOn(isOn);
        }
    }


    @Override
    public void setTransStrategy(int transStrategy) {
        if (mVideoConfig != null) {
            // Stored in mVideoConfig and copied onto every later sample.
            mVideoConfig.mTransStrategy = transStrategy;
        }
    }

    /**
     * The focus methods are no-ops in this implementation.
     */
    @Override
    public void onFocusTouch(float x, float y, FocusCallback onFocus) {
    }

    @Override
    public void onFocusFace(RectF rect) {
    }

    @Override
    public void setFocusWeight(int value) {
    }

    @Override
    public boolean isCameraOpenFailed() {
        // A later openCamera sets the state back to Opening, which clears this result.
        return mCameraOperState.get()==kCameraOperOpenFailed;
    }

    @Override
    public void setExposureCompensation(int exposureProgress) {
        if (mCamera != null) {
            mCamera.setExposureCompensation(exposureProgress);
        }
    }

    @Override
    public void setWhiteBalance(String whiteBalance) {
        if (mCamera != null) {
            mCamera.setWhiteBalance(whiteBalance);
        }
    }

    @Override
    public void setDownStream(YYMediaFilter duStream) {
        // Receives each sample built by handleFrameAvailble; with null, samples are built and
        // released without forwarding.
        mDownStream = duStream;
    }

    @Override
    public VideoEntities.VideoConfig getVideoConfig() {
        // Returns a new VideoConfig built from mVideoConfig, so callers never hold the live field
        // object.
        return mVideoConfig !=null ?new VideoEntities.VideoConfig( mVideoConfig):null;
    }


}
