/*
 * Builds a live-video pipeline and drives it from a worker thread of its own. Camera frames pass
 * through GPU beauty preprocessing, link-live and face effects, preview, screenshot, then either
 * the hardware surface H.264 encoder or the x264 software encoder, and finally transmit/upload.
 * Most control calls wait for the worker's handler and post their work to it, so filter init,
 * deinit and capture start/stop all run on that one thread. Capture starts only once the filters
 * are initialised by a camera start or switch and the preview surface exists (or
 * mEncodedAppBackground is set), so those two events may arrive in either order. StopAndRelease
 * queues teardown on the worker thread and then blocks until that thread's looper has ended.
 */
package com.yy.hymedia.present;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.yy.hymedia.buffer.JVideoEncodedData;
import com.yy.hymedia.camera.CameraStaff;
import com.yy.hymedia.glyy.BitmapCoverHelper;
import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.FaceStickerHelper;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.glyy.ReadPixelsManager;
import com.yy.hymedia.present.common.X264SoftEncoderFilter;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.IYYVIdeoSurfaceInfoListener;
import com.yy.hymedia.videoview.YYVideoSurfaceManager;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the surface-event listener for its stream and as the Runnable body of its worker thread.
 */
public class VideoLiveSession implements IYYVIdeoSurfaceInfoListener, Runnable {

    private CameraCaptureFilter mCaptureFilter;
    private TransmitUploadFilter mTransmitUploadFilter;
    private GPUPreprocessFilter mPreprocessFilter;
    private PreviewFilter mPreviewFilter;
    /**
     * Only one of the two encoder fields is constructed, chosen in the constructor. The other
     * stays null for the whole session.
     */
    private H264SurfaceEncoderFilter mH264SurfaceEncoderFilter = null;
    private X264SoftEncoderFilter mH264SofterEncoderFitler = null;
    private ScreenshotFilter mScreenshotFilter = null;
    private LinkLiveFilter mLinkLiveFilter = null;

    /**
     * Holds the caller's requested config. startCamera swaps its preview width and height, and
     * switchCamera toggles its camera.
     */
    private VideoEntities.VideoConfig mCustomVideoConfig = new VideoEntities.VideoConfig();
    /**
     * Holds the config the camera actually reported after a successful start or switch.
     * startPreCapture re-initialises the hardware encoder from it.
     */
    private VideoEntities.VideoConfig mResultConfig = new VideoEntities.VideoConfig();

    private VideoEntities.VideoInfo mVideoInfo = new VideoEntities.VideoInfo();

    /**
     * Key under which this session registers with the surface manager, always on channel 1.
     */
    private long mStreamId = -1;
    private Thread mThread = null;
    private Handler mWorkHandler = null;
    /**
     * Set to true by the worker thread once mWorkHandler exists. checkAndWaitHandler blocks until
     * then.
     */
    private final AtomicBoolean mWorkHandlerReady = new AtomicBoolean(false);
    /**
     * Set to true by the worker thread after its looper has returned. quit() waits on this.
     */
    private final AtomicBoolean mQuitLock = new AtomicBoolean(false);

    /**
     * mPreviewReady follows surface create/destroy events, and mFilterReady is true between a full
     * filter init and the next deinit. startPreCapture needs both to be true.
     */
    private AtomicBoolean mPreviewReady = new AtomicBoolean(false);
    private AtomicBoolean mFilterReady = new AtomicBoolean(false);
    /**
     * When true, or when the surface encoder is unavailable, the x264 software path is built.
     */
    private boolean mSoftEncode = true;
    public GlManager mGlManager;
    /**
     * Handshake between the thread delivering a surface-destroy event and the GL thread that
     * releases the preview surface.
     */
    private final AtomicBoolean mSurfaceDestroyLock = new AtomicBoolean(false);

    static  {
        // Runs once per class load, before any session exists. nativeClassInit is called after the
        // library it depends on has loaded.
        System.loadLibrary("MediaFrameCodec");
        JVideoEncodedData.nativeClassInit();
    }

    /**
     * Weak reference, so the session does not keep the callback alive. get() can return null, so
     * each use checks it.
     */
    private WeakReference<IVideoEncodeCallback> mVideoEncodeCB = null;

    /**
     * When true, capture may start without a preview surface, and surface create/destroy no longer
     * toggles capture.
     */
    private boolean mEncodedAppBackground = false;

    /**
     * Shared by the preview and screenshot filters, and filled by updateBitmapCover.
     */
    private BitmapCoverMgr mBitmapCoverMgr = null;

    /**
     * Starts the worker thread first, so its handler can become ready while the filters are being
     * built. Then it wires the filter chain and registers for surface events.
     */
    public VideoLiveSession(Context context, long streamId, boolean isSoftEncode, 
                            float intensity, float skinCb, float skinCr, float maxSkinVal, float whiteVal,
                            FaceStickersManager.Listener listener) {

        mStreamId = streamId;

        long beginTime = System.currentTimeMillis();
        //init gl manager
        mGlManager = new GlManager();

        //create work thread
        mThread = new Thread(this, "VideoLiveSession");
        // The constructor does not wait for the thread. Later calls synchronise through
        // checkAndWaitHandler.
        mThread.start();

        mSoftEncode = isSoftEncode;

        // mCustomVideoConfig still holds default values at this point, because startCamera fills
        // it later.
        YMFLog.info(this, "[procedure] VideoLiveSession begin, config:" + mCustomVideoConfig.toString());

        //camera capture filter
        mCaptureFilter = new CameraCaptureFilter(context, mGlManager);
        mBitmapCoverMgr = new BitmapCoverMgr();

        //preprocess filter: beauty
        mPreprocessFilter = new GPUPreprocessFilter(context, mGlManager, intensity, skinCb, skinCr, maxSkinVal, whiteVal);

        // The same availability-and-soft-encode test is repeated wherever an encoder is
        // initialised or tuned. Those later calls rely on it giving the same answer as here, since
        // only the encoder chosen here is constructed.
        if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
            //hard encode filter
            mH264SurfaceEncoderFilter = new H264SurfaceEncoderFilter(mGlManager);

            //screenshot filter
            mScreenshotFilter = new ScreenshotFilter(context, mGlManager, false, mBitmapCoverMgr);

        } else {
            //soft encode filter
            mH264SofterEncoderFitler = new X264SoftEncoderFilter(context, mGlManager);

            //screenshot filter
            mScreenshotFilter = new ScreenshotFilter(context, mGlManager, true, mBitmapCoverMgr);
        }

        //link live filter
        mLinkLiveFilter = new LinkLiveFilter(context, mGlManager, listener);

        //preview filter
        mPreviewFilter = new PreviewFilter(context, mGlManager, mBitmapCoverMgr);

        //transmit & upload filter
        mTransmitUploadFilter = new TransmitUploadFilter();

        //connect filter
        mCaptureFilter.mDownStream = mPreprocessFilter;
        // Each filter passes its output to mDownStream: capture, then preprocess, link live,
        // preview, screenshot, encoder and upload.
        mPreprocessFilter.mDownStream = mLinkLiveFilter;
        mLinkLiveFilter.mDownStream = mPreviewFilter;
        mPreviewFilter.mDownStream = mScreenshotFilter;

        // Connects the tail of the chain to whichever encoder was constructed above.
        if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
            mScreenshotFilter.mDownStream = mH264SurfaceEncoderFilter;
            mH264SurfaceEncoderFilter.mDownStream = mTransmitUploadFilter;
        } else {
            mScreenshotFilter.mDownStream = mH264SofterEncoderFitler;
            mH264SofterEncoderFitler.mDownStream = mTransmitUploadFilter;
        }

        // The listener is added before the readiness check, so the session is already listening
        // for anything the check reports.
        YYVideoSurfaceManager.instance().addSurfaceInfoListener(mStreamId, this, 1);
        YYVideoSurfaceManager.instance().checkSurfaceReady(mStreamId, 1);
        long endTime = System.currentTimeMillis();

        YMFLog.info(this, "[procedure] videoLiveSession end, cost=" + (endTime - beginTime));
    }
    
    /**
     * Runs on the caller's thread, unlike the beauty switches below, which are posted to the
     * worker.
     */
    public void updateGuess(final Bitmap guessImg) {
        if(mPreprocessFilter != null) {
            mPreprocessFilter.updateGuess(guessImg);
        }
    }

    /**
     * Blocks until the worker handler exists, then applies the switch on the worker thread.
     */
    public void switchOldBeauty(final GPUPreprocessFilter.FaceFilterType filterType, final float beautyWhite, final float beautyDermabrasion) {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                 if(mPreprocessFilter != null) {
                     mPreprocessFilter.switchOldBeauty(filterType, beautyWhite, beautyDermabrasion);
                 }
            }
        });
    }

    public void switchNewBeauty(final GPUPreprocessFilter.NewFaceFilterType newFilterType, final float beautyWhite, final float beautyDermabrasion) {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                 if(mPreprocessFilter != null) {
                     mPreprocessFilter.switchNewBeauty(newFilterType, beautyWhite, beautyDermabrasion);
                 }
            }
        });
    }
    
    public void setNewBeautyWhite(float beautyWhite) {
        if(mPreprocessFilter != null) {
            mPreprocessFilter.setNewBeautyWhite(beautyWhite);
        }
    }
    
    public void setNewBeautyDermabrasion(float beautyDermabrasion) {
        if(mPreprocessFilter != null) {
            mPreprocessFilter.setNewBeautyDermabrasion(beautyDermabrasion);
        }
    }

    /**
     * The capture filter receives whatever this reference holds when startCamera or switchCamera
     * runs its init. Surface and stop notifications read it again at each event.
     */
    public void setVideoEncodeCB(IVideoEncodeCallback cb) {
        mVideoEncodeCB = new WeakReference<IVideoEncodeCallback>(cb);
    }

    public void setLinkVideoCB(ILinkVideoDataCallback cb) {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.setLinkDataCB(cb);
        }
    }

    public void setRenderData(int dataLen, int width, int height, long rotate, int videoFormat, ByteBuffer data) {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.setRenderData(dataLen, width, height, rotate, videoFormat, data);
        }
    }

    public void setVideoDataCB(TransmitUploadFilter.IVideoCallBack callback) {
        if (mTransmitUploadFilter != null) {
            mTransmitUploadFilter.setVideoDataCB(callback);
        }
    }

    /**
     * Defaults the cover to showing for both the anchor and the audience.
     */
    public void updateBitmapCover(int id, Bitmap bitmap, RectF rectScreen) {
        updateBitmapCover(id, bitmap, rectScreen, BitmapCoverHelper.ShowType.BOTH_ANCHOR_AND_AUDIENCE);
    }

    /**
     * A helper is created only for an unknown id with a non-null bitmap. update is called in every
     * case, including a null bitmap.
     */
    public void updateBitmapCover(int id, Bitmap bitmap, RectF rectScreen, BitmapCoverHelper.ShowType type) {
        if (mBitmapCoverMgr.get(id) == null && bitmap != null) {
            mBitmapCoverMgr.add(id, new BitmapCoverHelper(mGlManager));
        }
        mBitmapCoverMgr.update(id, bitmap, rectScreen, type);
    }

    public void updateFaceSticker(int id, FaceStickerHelper.StickerData stickerData) {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.updateFaceSticker(id, stickerData);
        }

    }

    /**
     * On the worker thread, sets the codec and starts the hardware encoder if one exists, then
     * lets the preview pass frames downstream. On the software path only the preview flag changes.
     */
    public void startEncode(final VideoEntities.CodecItem.CodecId codecId) {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.setCodecId(codecId);
                    mH264SurfaceEncoderFilter.startEncode();
                }
                if (mPreviewFilter != null) {
                    mPreviewFilter.setCanDownStream(true);
                }

            }
        });
    }

    public void getVideoImage(ReadPixelsManager.Listener listener) {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.getVideoImage(listener);
        }
    }

    /**
     * The listener is removed first so no further surface events arrive. Camera teardown and the
     * quits of the capture filter and GL manager are then queued on the worker in that order, and
     * quit() blocks until the looper ends.
     */
    public void StopAndRelease() {
        YMFLog.info(this, "[procedure] VideoLiveSession StopAndRelease begin");
        YYVideoSurfaceManager.instance().removeSurfaceInfoListener(mStreamId, 1);

        stopCamera();

        post(new Runnable() {
            @Override
            public void run() {
                mCaptureFilter.quit();
                mGlManager.quit();
            }
        });

        // quitSafely runs after the two tasks queued above, so both finish before the worker
        // thread exits.
        quit();

        YMFLog.info(this, "[procedure] VideoLiveSession StopAndRelease end");
    }

    /**
     * Applied immediately on the caller's thread and also recorded in the custom config.
     */
    public void setTransStrategy(int transStrategy) {
        mCustomVideoConfig.mTransStrategy = transStrategy;
        if (mCaptureFilter != null) {
            mCaptureFilter.setTransStrategy(transStrategy);
        }
    }
    
    public void startLink(final Rect linkVideoRect) {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                if (mLinkLiveFilter != null) {
                    mLinkLiveFilter.startLink(linkVideoRect);
                }
            }
        });
    }

    /**
     * Read directly on the caller's thread. Returns null when there is no link filter.
     */
    public Rect getLinkScreenRect() {
        return mLinkLiveFilter != null ? mLinkLiveFilter.getLinkScreenRect() : null;
    }

    public void stopLink() {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                if (mLinkLiveFilter != null) {
                    mLinkLiveFilter.stopLink();
                }
            }
        });
    }

    /**
     * Detection start and both scales go in one posted task, so the scales are applied after
     * detection has started.
     */
    public void startFaceDetect(final float eyeScale, final float thinFaceScale) {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                if (mLinkLiveFilter != null) {
                    mLinkLiveFilter.startFaceDetect();

                    mLinkLiveFilter.setEyeScale(eyeScale);
                    mLinkLiveFilter.setThinScale(thinFaceScale);
                }
            }
        });
    }

    /**
     * Runs directly on the caller's thread, unlike startFaceDetect, which is posted.
     */
    public void stopFaceDetect() {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.stopFaceDetect();
        }
    }

    public void setEyeScale(float scale) {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.setEyeScale(scale);
        }
    }

    public void setThinScale(float scale) {
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.setThinScale(scale);
        }
    }

    public void setBeautyWhite(float beautyWhite) {
        if (mPreprocessFilter != null) {
            mPreprocessFilter.setBeautyWhite(beautyWhite);
        }
    }

    public void setBeautyDermabrasion(float beautyDermabrasion) {
        if (mPreprocessFilter != null) {
            mPreprocessFilter.setBeautyDermabrasion(beautyDermabrasion);
        }
    }

    public void setExposureCompensation(final int progress) {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                if (mCaptureFilter != null) {
                    mCaptureFilter.setExposureCompensation(progress);
                }
            }
        });
    }

    /**
     * Passes the makeup flag to both the preprocess filter and the link filter.
     */
    public void setHasMakeup(final boolean hasMakeup) {
        if (mPreprocessFilter != null) {
            mPreprocessFilter.setHasMakeup(hasMakeup);
        }
        if (mLinkLiveFilter != null) {
            mLinkLiveFilter.setHasMakeup(hasMakeup);
        }
    }
    
    public void onFocusTouch(float x, float y, CameraStaff.FocusCallback fcb) {
        if(mCaptureFilter != null) {
            mCaptureFilter.onFocusTouch(x, y, fcb);
        }
    }

    /**
     * The swap happens on the caller's thread before posting. For example, a requested 1280x720
     * preview reaches the camera as 720x1280.
     */
    public void startCamera(VideoEntities.VideoConfig videoConfig) {
        checkAndWaitHandler();
        mCustomVideoConfig.assigne(videoConfig);
        int width = mCustomVideoConfig.mPreviewWidth;
        mCustomVideoConfig.mPreviewWidth = mCustomVideoConfig.mPreviewHeight;
        mCustomVideoConfig.mPreviewHeight = width;

        post(new Runnable() {
            @Override
            public void run() {

                mVideoInfo.videoStabilization = mCustomVideoConfig.videoStabilization;
                // Starts as a copy of the request, so fields the camera does not write keep their
                // requested values.
                VideoEntities.VideoConfig resultConfig = new VideoEntities.VideoConfig(mCustomVideoConfig);
                // If the camera fails to start, no filter is initialised and mFilterReady keeps
                // its previous value.
                if (mCaptureFilter.StartCamera(mCustomVideoConfig, resultConfig)) {

                    mResultConfig.assigne(resultConfig);

                    mCaptureFilter.init(resultConfig, mVideoEncodeCB != null ? mVideoEncodeCB.get() : null);

                    mPreviewFilter.init(resultConfig);
                    mLinkLiveFilter.init(resultConfig, true);
                    mPreprocessFilter.init(resultConfig);
                    mScreenshotFilter.init(resultConfig);
                    if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                        mH264SurfaceEncoderFilter.init(resultConfig);
                    } else {
                        mH264SofterEncoderFitler.init(resultConfig);
                    }
                    // Set only after every filter is initialised, so startPreCapture never starts
                    // capture on a partly initialised chain.
                    mFilterReady.set(true);
                    // Starts capture only if the preview surface is already ready. Otherwise the
                    // later surface-create event starts it.
                    startPreCapture();
                }
            }
        });
    }

    /**
     * Stops the camera, deinitialises every filter and clears mFilterReady, all on the worker
     * thread, then tells the callback that encoding stopped.
     */
    private void stopCamera() {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {

                mCaptureFilter.stopCamera();
                //call de_init
                mCaptureFilter.deInit();
                mPreprocessFilter.deInit();
                mPreviewFilter.deInit();
                mLinkLiveFilter.deInit(true);
                mScreenshotFilter.deInit();
                // A null check picks the encoder that was constructed, since the other is always
                // null.
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.deInit();
                } else if (mH264SofterEncoderFitler != null) {
                    mH264SofterEncoderFitler.deInit();
                }
                mFilterReady.set(false);
                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onLiveEncodeStop();
                }
            }
        });
    }

    /**
     * The camera toggle is recorded in the custom config on the caller's thread. The full teardown
     * and rebuild happen on the worker.
     */
    public void switchCamera() {
        checkAndWaitHandler();

        mCustomVideoConfig.switchCamera();

        post(new Runnable() {
            @Override
            public void run() {

                //call de_init
                mCaptureFilter.deInit();
                mPreprocessFilter.deInit();
                mPreviewFilter.deInit();
                // The link filter is deinitialised and initialised with false here, whereas start
                // and stop pass true.
                mLinkLiveFilter.deInit(false);
                mScreenshotFilter.deInit();
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.deInit();
                } else if (mH264SofterEncoderFitler != null) {
                    mH264SofterEncoderFitler.deInit();
                }
                mFilterReady.set(false);
                //switch camera
                VideoEntities.VideoConfig resultConfig = new VideoEntities.VideoConfig();

                // If the switch fails, every filter stays deinitialised and mFilterReady stays
                // false, so capture cannot restart.
                if (mCaptureFilter.switchCamera(resultConfig)) {
                    mResultConfig.assigne(resultConfig);
                    mCaptureFilter.init(resultConfig, mVideoEncodeCB != null ? mVideoEncodeCB.get() : null);
                    
                    mPreviewFilter.init(resultConfig);
                    mPreprocessFilter.init(resultConfig);
                    mLinkLiveFilter.init(resultConfig, false);
                    mScreenshotFilter.init(resultConfig);
                    
                    if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                        mH264SurfaceEncoderFilter.init(resultConfig);
                        // The hardware encoder is started here, and startPreCapture re-initialises
                        // and starts it again when the preview is ready.
                        mH264SurfaceEncoderFilter.startEncode();
                    } else {
                        mH264SofterEncoderFitler.init(resultConfig);
                    }

                    mFilterReady.set(true);
                    YMFLog.info(this, "[tracer] switch camera, before startPreCapture");                    
                    startPreCapture();
                    YMFLog.info(this, "[tracer] switch camera, after startPreCapture");
                }
            }

        });
    }

    /**
     * Queues a looper quit on the worker thread, then waits for run() to set mQuitLock. run() sets
     * and notifies it under the same lock, so rechecking inside the lock means the wake-up cannot
     * be missed.
     */
    private void quit() {
        if (!mQuitLock.get()) {
            checkAndWaitHandler();
            synchronized (mQuitLock){
                if (!mQuitLock.get()) {
                    mWorkHandler.post(new Runnable() {
                        @Override
                        @SuppressLint("NewApi")
                        public void run() {
                            Looper loop = Looper.myLooper();
                            if (loop != null) {
                                // quitSafely delivers messages already due, such as the teardown
                                // tasks from StopAndRelease, before the loop ends.
                                loop.quitSafely();
                            }
                        }
                    });

                    try {
                        mQuitLock.wait();
                     }catch (InterruptedException e) {
                         e.printStackTrace();
                     }
                }
            }
        }
    }

    /**
     * Exceptions from Handler.post are logged and swallowed. Callers run checkAndWaitHandler first
     * so that mWorkHandler is set.
     */
    private void post(Runnable r) {
        try {
            mWorkHandler.post(r);
        } catch (Throwable t) {
            YMFLog.error(this, "[exception] VideoLiveSession post exception: " + t.toString());
        }
    }

    /**
     * Runs on the worker thread. For example, if the camera has started but no surface exists yet,
     * it logs and returns. The surface-create event then sets mPreviewReady and calls it again,
     * and capture starts.
     */
    private void startPreCapture() {
        //start the hard encoder (if any) and the capture to begin streaming frames downstream
        YMFLog.info(this, "[tracer] startPreCapture");
        if (mFilterReady.get() && (mPreviewReady.get() || mEncodedAppBackground)) {
            if (mH264SurfaceEncoderFilter != null) {
                mH264SurfaceEncoderFilter.init(mResultConfig);

                mH264SurfaceEncoderFilter.startEncode();
            }
            mCaptureFilter.startPreCapture();
        } else {
            YMFLog.error(this, "[tracer] filterReady or previewReady is false!!, so return");
        }
    }

    /**
     * Called when the surface is destroyed. The filters stay initialised and mFilterReady stays
     * true, so the next surface-create event can restart capture without reinitialising them.
     */
    private void stopPreCaptue() {
        YMFLog.error(this, "[tracer] stopPreCaptue");
        if (mH264SurfaceEncoderFilter != null) {
            mH264SurfaceEncoderFilter.deInit();
        }
        mCaptureFilter.stopPreCapture();
    }

    /**
     * Type 1 handles surface creation, 2 a surface change and 3 destruction. The method runs on
     * the thread that delivers the event.
     */
    @Override
    public void onSurfaceInfoEvent(int type, final YYVideoSurfaceManager.SurfaceInfo surfaceInfo) {
        YMFLog.info(this, "[tracer] onSurfaceInfoEvent.evtType:" + type);
        switch (type) {
            case 1:
                if (!mEncodedAppBackground) {
                    checkAndWaitHandler();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is set on the worker thread, in order with filter init, so
                            // startPreCapture sees consistent state.
                            mPreviewReady.set(true);
                            startPreCapture();
                        }
                    });
                }

                // The preview filter's surface work is posted to the GL manager's thread rather
                // than the worker.
                mGlManager.post(new Runnable() {
                    @Override
                    public void run() {
                        mPreviewFilter.onSurfaceChanged(surfaceInfo.mSurface, surfaceInfo.mWidth, surfaceInfo.mHeight);
                    }
                });

                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onSurfaceCreate();
                }
                break;
            case 2:
                mGlManager.post(new Runnable() {
                    @Override
                    public void run() {
                        mPreviewFilter.onSurfaceChanged(surfaceInfo.mSurface, surfaceInfo.mWidth, surfaceInfo.mHeight);
                    }
                });
                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onSurfaceChanged();
                }
                break;
            case 3:
                if (!mEncodedAppBackground) {
                    checkAndWaitHandler();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mPreviewReady.set(false);
                            stopPreCaptue();
                        }
                    });
                }

                // Cleared before posting, so a true value left over from an earlier destroy cannot
                // skip the wait below.
                mSurfaceDestroyLock.set(false);
                mGlManager.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (mSurfaceDestroyLock) {
                            mPreviewFilter.onSurfaceDestroy(surfaceInfo.mSurface);

                            mSurfaceDestroyLock.set(true);
                            mSurfaceDestroyLock.notifyAll();
                        }
                    }
                });

                // Blocks the event thread until the GL thread has released the preview surface, so
                // the caller regains its surface only after rendering to it has stopped. The GL
                // side sets the flag under the same lock, so a notify cannot be missed.
                if (!mSurfaceDestroyLock.get()) {
                    synchronized (mSurfaceDestroyLock) {
                        if (!mSurfaceDestroyLock.get()){
                            try {
                                YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock wait begin");
                                mSurfaceDestroyLock.wait();
                                YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock wait end");
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // The callback fires only after the GL thread has released the surface.
                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onSurfaceDestroyed();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Waits once, with no loop around the wait, until run() publishes the handler.
     */
    private void checkAndWaitHandler() {
        if (!mWorkHandlerReady.get()) {
            synchronized (mWorkHandlerReady) {
                if (!mWorkHandlerReady.get()) {
                    try {
                        YMFLog.info(this, "[thdsync] VideoLiveSession mWorkHandlerReady begin");
                        mWorkHandlerReady.wait();
                        YMFLog.info(this, "[thdsync] VideoLiveSession mWorkHandlerReady end");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Body of the worker thread. It prepares a looper, builds the handler bound to it, announces
     * readiness, then processes posted tasks until the loop quits.
     */
    @Override
    public void run() {
        YMFLog.info(this, "[procedure] VidoeLiveSession.thread start");
        Looper.prepare();
        // new Handler() binds to the looper just prepared on this thread.
        mWorkHandler = new Handler();
        synchronized (mWorkHandlerReady) {
            mWorkHandlerReady.set(true);
            mWorkHandlerReady.notifyAll();
        }

        try {
            Looper.loop();
        } catch (Throwable t) {
            YMFLog.error(this, "[exception] Video live session work thread exit, exception:" + t.toString());
        }
        // Reached after quitSafely or after an exception escapes the loop. It wakes any thread
        // blocked in quit().
        synchronized (mQuitLock) {
            mQuitLock.set(true);
            mQuitLock.notifyAll();
        }

        YMFLog.info(this, "[procedure] VidoeLiveSession.thread end");
    }

    /**
     * Applied on the worker thread to whichever encoder the session uses.
     */
    public void adjuestBitRate(final int bitRate) {
        YMFLog.info(this, "[procedure] adjustBitRate " + bitRate);
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                    mH264SurfaceEncoderFilter.adjustBitRate(bitRate);
                } else if (mH264SofterEncoderFitler != null) {
                    mH264SofterEncoderFitler.adjustBitRate(bitRate);
                }
            }
        });
    }

    /**
     * The zoom is set on the worker thread, while the zoom getters below read the capture filter
     * directly on the caller's thread.
     */
    public void setZoom(final int value) {
        checkAndWaitHandler();
        post(new Runnable() {
            @Override
            public void run() {
                mCaptureFilter.setZoom(value);
            }
        });
    }

    public boolean isZoomSupported(){
        return mCaptureFilter.isZoomSupported();
    }
    public int getMaxZoom(){
        return mCaptureFilter.getMaxZoom();
    }
    public int getZoom(){
        return mCaptureFilter.getZoom();
    }
    public void setLightingOn(boolean isOn) {
        if(mCaptureFilter != null) {
            mCaptureFilter.setLightingOn(isOn);
        }
    }

    /**
     * Touch events go to the link filter. The result is false when there is no link filter.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mLinkLiveFilter != null ? mLinkLiveFilter.onTouchEvent(ev) : false;
    }

    public interface ILinkVideoDataCallback {
        void onLinkData(byte[] linkVideoData, int linkVideoSize, long ts, int rotate, int beautyResult);
    }

    /**
     * onLiveEncodeStop is called from stopCamera, and the three surface callbacks from
     * onSurfaceInfoEvent.
     */
    public interface IVideoEncodeCallback {
        void onLiveEncodeStart();
        void onLiveEncodeStop();
        void onSurfaceCreate();
        void onSurfaceChanged();
        void onSurfaceDestroyed();
    }
}
