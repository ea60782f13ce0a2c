/*
 * Builds and drives a video pipeline for one stream: camera capture, beauty preprocessing, face
 * operations, common overlays, link mixing, preview, screenshot, an encoder (hardware surface or
 * x264 software) and upload, chained as filters. A private worker thread with its own Looper runs
 * most public calls as posted Runnables, so camera control and filter init/deinit happen in order
 * on one thread, while surface attach and release run on the GlManager's handler. Pre-capture
 * starts only when the filters are initialised and a preview surface exists, and startCamera and
 * surface creation may arrive in either order, since whichever finishes second triggers it.
 * StopAndRelease posts teardown and then blocks until the worker thread has ended.
 */
package com.yy.hymedia.present.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.yy.hymedia.camera.FocusCallback;
import com.yy.hymedia.facedetect.FaceDetector;
import com.yy.hymedia.glyy.BitmapCoverHelper;
import com.yy.hymedia.glyy.BitmapCoverMgr;
import com.yy.hymedia.glyy.FaceStickerHelper;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.glyy.ReadPixelsManager;
import com.yy.hymedia.present.BaseCameraCaptureFilter;
import com.yy.hymedia.present.Camera2CaptureFilter;
import com.yy.hymedia.present.CameraCaptureFilter;
import com.yy.hymedia.present.IBeautyParamsCallback;
import com.yy.hymedia.present.LinkManagerFilter;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;
import com.yy.hymedia.videoview.IYYVIdeoSurfaceInfoListener;
import com.yy.hymedia.videoview.YYVideoSurfaceManager;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as listener for surface events from YYVideoSurfaceManager, for beauty output from the
 * preprocess filter (passed to the face detector) and for detection results (passed to the face
 * operator filter).
 */
public class VideoLiveSession implements IYYVIdeoSurfaceInfoListener, Runnable, GPUPreprocessFilter.Listener, FaceDetector.Listener {
    private static final String TAG = "VideoLiveSession";

    /**
     * Created by run() on the worker thread; the constructor blocks in waitUtilReady, so it is
     * non-null before any post().
     */
    private Handler mWorkHandler;
    private final Object mWorkHandlerReadyLock = new Object();
    /**
     * Guarded by mWorkHandlerReadyLock; set once by run() after mWorkHandler exists.
     */
    private boolean mWorkHandlerReady = false;
    /**
     * Used both as a monitor and as a flag; becomes true only after the worker's Looper.loop() has
     * returned, which releases quit().
     */
    private final AtomicBoolean mQuitLock = new AtomicBoolean(false);
    private Thread mThread;

    /**
     * Held weakly, so startFaceDetect may pass a null context to the detector config if the
     * context has been collected.
     */
    private final WeakReference<Context> mContext;
    public GlManager mGlManager;
    private BaseCameraCaptureFilter mCaptureFilter;
    private GPUPreprocessFilter mPreprocessFilter;
    private FaceOperatorFilter mFaceOperatorFilter;
    private CommonOperatorFilter mCommonOperatorFilter;
    private PreviewFilter mPreviewFilter;
    /**
     * Only one of this and mH264SofterEncoderFitler is created by the constructor, chosen by
     * hardware availability and mSoftEncode.
     */
    private H264SurfaceEncoderFilter mH264SurfaceEncoderFilter = null;
    private TransmitUploadFilter mTransmitUploadFilter;
    private X264SoftEncoderFilter mH264SofterEncoderFitler = null;
    private ScreenshotFilter mScreenshotFilter = null;
    private LinkManagerFilter mLinkLiveFilter = null;

    /**
     * The requested configuration; for the legacy camera API its preview width and height are
     * swapped in startCamera.
     */
    private VideoEntities.VideoConfig mCustomVideoConfig = new VideoEntities.VideoConfig();
    /**
     * The configuration the camera actually opened with, copied on the worker thread after a
     * successful start or switch; it sizes the face detector and the encoder re-init in
     * startPreCapture.
     */
    private VideoEntities.VideoConfig mResultConfig = new VideoEntities.VideoConfig();
    private VideoEntities.VideoInfo mVideoInfo = new VideoEntities.VideoInfo();
    /**
     * True between surface creation and destruction; both updates run on the worker thread, and
     * only while mEncodedAppBackground is false.
     */
    private AtomicBoolean mPreviewReady = new AtomicBoolean(false);
    /**
     * True only while every filter is initialised; startPreCapture and startOnlyPreCapture refuse
     * to run while it is false.
     */
    private AtomicBoolean mFilterReady = new AtomicBoolean(false);
    private boolean mSoftEncode = true;
    /**
     * Volatile because the worker writes it while onBeautyResult reads it from the preprocess
     * filter's callback without posting.
     */
    private volatile FaceDetector mFaceDetector;

    /**
     * Monitor and completion flag for preview surface release: false while a release is pending,
     * true once the preview filter has dropped the surface.
     */
    private final AtomicBoolean mSurfaceDestroyLock = new AtomicBoolean(false);

    public interface IVideoEncodeCallback {
        void onLiveEncodeStart();
        void onLiveEncodeStop();
        void onSurfaceCreate();
        void onSurfaceChanged();
        void onSurfaceDestroyed();
    }

    public interface ILinkVideoDataCallback {
        void onLinkData(boolean isReinit , byte[] data, int dataLen, long timeStamp, int width, int height, boolean isAnchorLink);
    }

    private WeakReference<IVideoEncodeCallback> mVideoEncodeCB = null;

    private long mStreamId = -1;
    /**
     * When true, surface create and destroy leave mPreviewReady and pre-capture alone, and
     * pre-capture may start without a preview surface.
     */
    private boolean mEncodedAppBackground = false;
    private BitmapCoverMgr mBitmapCoverMgr = null;
    private boolean mIsCamera2Enabled = false;

    /**
     * Starts the worker thread and waits for its handler, builds every filter on the caller
     * thread, links them into one chain and registers for surface events; the camera is not opened
     * until startCamera.
     */
    public VideoLiveSession(Context context, long streamId, boolean isSoftEncode , FaceStickersManager.Listener listener , boolean isCamera2Enabled) {
        long beginMs = System.currentTimeMillis();

        mThread = new Thread(this, "VideoLiveSession");
        mThread.start();
        waitUtilReady();


        // The config logged here still holds defaults, because startCamera has not yet copied the
        // caller's values.
        YMFLog.info(this, "[procedure] VideoLiveSession begin, config:" + mCustomVideoConfig.toString());
        mContext = new WeakReference<>(context);
        mStreamId = streamId;
        mSoftEncode = isSoftEncode;
        mIsCamera2Enabled = isCamera2Enabled;

        mGlManager = new GlManager();
        if(isCamera2Enabled){
            mCaptureFilter = new Camera2CaptureFilter(context, mGlManager);
        } else{
            mCaptureFilter = new CameraCaptureFilter(context, mGlManager);
        }
        mBitmapCoverMgr = new BitmapCoverMgr();
        mPreprocessFilter = new GPUPreprocessFilter(context, mGlManager);
        mPreprocessFilter.setListener(this);
        mFaceOperatorFilter = new FaceOperatorFilter(mGlManager, listener);
        mCommonOperatorFilter = new CommonOperatorFilter(mGlManager);
        // The hardware surface encoder is used only if it is available and software encoding was
        // not requested; the screenshot filter gets a matching false or true flag.
        if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
            mH264SurfaceEncoderFilter = new H264SurfaceEncoderFilter(mGlManager);

            mScreenshotFilter = new ScreenshotFilter(context, mGlManager, false, mBitmapCoverMgr);

        } else {
            mH264SofterEncoderFitler = new X264SoftEncoderFilter(context, mGlManager);

            mScreenshotFilter = new ScreenshotFilter(context, mGlManager, true, mBitmapCoverMgr);
        }
        mLinkLiveFilter = new LinkManagerFilter(context, mGlManager, false);
        mPreviewFilter = new PreviewFilter(context, mGlManager, mBitmapCoverMgr);
        mTransmitUploadFilter = new TransmitUploadFilter();

        // connect filter stream
        mCaptureFilter.setDownStream(mPreprocessFilter);
        // Frames flow capture → preprocess → face operator → common operator → link → preview →
        // screenshot → encoder → upload.
        mPreprocessFilter.mDownStream = mFaceOperatorFilter;
        mFaceOperatorFilter.mDownStream = mCommonOperatorFilter;
        mCommonOperatorFilter.mDownStream = mLinkLiveFilter;
        mLinkLiveFilter.setDownStream(mPreviewFilter);
        mPreviewFilter.mDownStream = mScreenshotFilter;

        // Repeats the constructor's encoder test, so the chain ends in the encoder that was
        // actually created.
        if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
            mScreenshotFilter.mDownStream = mH264SurfaceEncoderFilter;
            mH264SurfaceEncoderFilter.mDownStream = mTransmitUploadFilter;
        } else {
            mScreenshotFilter.mDownStream = mH264SofterEncoderFitler;
            mH264SofterEncoderFitler.mDownStream = mTransmitUploadFilter;
        }

        // Registers this session for mStreamId's surface events, which arrive in
        // onSurfaceInfoEvent; checkSurfaceReady follows registration so the check runs with the
        // listener in place.
        YYVideoSurfaceManager.instance().addSurfaceInfoListener(mStreamId, this, 1);
        YYVideoSurfaceManager.instance().checkSurfaceReady(mStreamId, 1);

        YMFLog.info(this, "[procedure] videoLiveSession end, cost=" + (System.currentTimeMillis() - beginMs));
    }

    /**
     * Posted so the preprocess filter switch is ordered with its init and deinit on the worker
     * thread.
     */
    public void switchNewBeauty(final GPUPreprocessFilter.NewFaceFilterType newFilterType, final float white, final float dermabrasion, final float filter) {

        post(new Runnable() {
            @Override
            public void run() {
                if(mPreprocessFilter != null) {
                    mPreprocessFilter.switchNewBeauty(newFilterType, white, dermabrasion, filter);
                }
            }
        });
    }

    /**
     * Unlike switchNewBeauty, this and setNewBeautyDermabrasion call the filter directly on the
     * caller's thread.
     */
    public void setNewBeautyWhite(float whiteIntensity) {
        if(mPreprocessFilter != null) {
            mPreprocessFilter.setNewBeautyWhite(whiteIntensity);
        }
    }

    public void setNewBeautyDermabrasion(float dermabrasion) {
        if(mPreprocessFilter != null) {
            mPreprocessFilter.setNewBeautyDermabrasion(dermabrasion);
        }
    }


    /**
     * Only a weak reference is kept, so the caller must hold its own strong reference or encode
     * and surface callbacks stop once it is collected.
     */
    public void setVideoEncodeCB(IVideoEncodeCallback videoEncodeCB) {
        mVideoEncodeCB = new WeakReference<IVideoEncodeCallback>(videoEncodeCB);
    }

    public void setLinkVideoCB(ILinkVideoDataCallback linkVideoCB) {
        if(mLinkLiveFilter != null) {
            mLinkLiveFilter.setLinkDataCB(linkVideoCB);
        }
    }

    /**
     * Raw buffer overload; the texture overload below passes a GL texture id and its source and
     * target sizes instead.
     */
    public void setRenderData(int dataLen, int width, int height, long rotate, int videoFormat, ByteBuffer data) {
        if(mLinkLiveFilter != null) {
            mLinkLiveFilter.setRenderData(dataLen, width, height, rotate, videoFormat, data);
        }
    }

    public void setRenderData(int textureId, int targetWidth, int targetHeight, int srcWidth, int srcHeight) {
        if(mLinkLiveFilter != null) {
            mLinkLiveFilter.setRenderData(textureId, targetWidth, targetHeight, srcWidth, srcHeight);
        }
    }

    /**
     * Encoded output reaches this callback from the upload filter at the tail of the chain.
     */
    public void setVideoDataCB(TransmitUploadFilter.IVideoCallBack mVideoDataCB) {
        if(mTransmitUploadFilter != null) {
            mTransmitUploadFilter.setVideoDataCB(mVideoDataCB);
        }

    }

    /**
     * Update bitmap cover.
     *
     * @param id cover id
     */
    public void updateBitmapCover(int id, Bitmap bitmap, RectF rectf) {
        // Defaults to showing the cover to both anchor and audience and to not restricting preview
        // to bounds.
        updateBitmapCover(id, bitmap, rectf, BitmapCoverHelper.ShowType.BOTH_ANCHOR_AND_AUDIENCE);
    }

    public void updateBitmapCover(int id, Bitmap bitmap, RectF rectf, BitmapCoverHelper.ShowType showType) {
        updateBitmapCover(id, bitmap, rectf, showType, false);
    }

    public void updateBitmapCover(int id, Bitmap bitmap, RectF rectf, BitmapCoverHelper.ShowType showType, boolean isPreViewInBounds) {
        // A helper is created only the first time an id appears with a non-null bitmap; update
        // still runs for every call, so a null bitmap reaches the manager for existing and unknown
        // ids alike.
        if (mBitmapCoverMgr.get(id) == null && bitmap != null) {
            mBitmapCoverMgr.add(id, new BitmapCoverHelper(mGlManager, isPreViewInBounds));
        }
        mBitmapCoverMgr.update(id, bitmap, rectf, showType);
    }

    public void updateFaceSticker(int id, FaceStickerHelper.StickerData stickerData) {
        if(mFaceOperatorFilter != null)
            mFaceOperatorFilter.updateFaceSticker(id, stickerData);
    }

    /**
     * Start encode.
     */
    public void startEncode(final VideoEntities.CodecItem.CodecId codecId) {
        // Sets the codec before starting the hardware encoder; in software mode only the preview
        // filter is opened to pass frames downstream.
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
        if(mLinkLiveFilter != null) {
        }
    }

    /**
     * Stop the camera and release the session.
     */
    public void StopAndRelease() {
        // Unregisters first so no surface event arrives during teardown; stopCamera's deinit and
        // the capture/GL quit are queued in that order, and quit() queues a looper quit behind
        // them and blocks until the thread has ended.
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

        quit();
        YMFLog.info(this, "[procedure] VideoLiveSession StopAndRelease end");
    }

    public void setTransStrategy(int transStrategy) {
        // Recorded in the requested config and applied to the capture filter directly on the
        // caller's thread, not posted.
        mCustomVideoConfig.mTransStrategy =  transStrategy;
        if (mCaptureFilter != null) {
            mCaptureFilter.setTransStrategy(transStrategy);
        }
    }

    /**
     * Start link.
     */
    public void startLink(final Rect avatarRect) {
        // Posted so link start is ordered with the link filter's init and deinit.
        post(new Runnable() {
            @Override
            public void run() {
                if(mLinkLiveFilter != null) {
                    mLinkLiveFilter.startLink();
                }
            }
        });
    }

    public Rect getLinkScreenRect() {
        return null;
    }

    public Handler getGlHandler() {
        // Returns the GL thread's handler, or null if no GlManager exists.
        return mGlManager!= null ? mGlManager.getHandler() : null;
    }

    /**
     * Stop link.
     */
    public void stopLink() {
        // Posted so link stop runs after any pending link start.
        post(new Runnable() {
            @Override
            public void run() {
                if( mLinkLiveFilter != null) {
                    mLinkLiveFilter.stopLink();
                }

            }
        });
    }


    /**
     * Detect face(thinFace&healEyes)
     */
    public void startFaceDetect(final float eyesScale, final float faceScale) {
        // Enables face processing with the given scales and creates the detector once; later calls
        // reuse it and only reset the scales.
        post(new Runnable() {
            @Override
            public void run() {
                if(mFaceOperatorFilter != null) {
                    mFaceOperatorFilter.startFaceDetect();
                    mFaceOperatorFilter.setEyeScale(eyesScale);
                    mFaceOperatorFilter.setThinScale(faceScale);
                }

                if (mFaceDetector == null) {
                    FaceDetector detector = new FaceDetector();
                    detector.setListener(VideoLiveSession.this);

                    // Built with the GL manager's context and the encode size in mResultConfig,
                    // which holds the last successful camera start or switch, so calling this
                    // before the camera opens uses the config's default size.
                    FaceDetector.Config config = new FaceDetector.Config(mContext.get(),
                            mGlManager.getContext(), mResultConfig.mEncodeWidth, mResultConfig.mEncodeHeight);
                    detector.init(config);
                    mFaceDetector = detector;

                }
            }
        });
    }

    public void stopFaceDetect() {
        post(new Runnable() {
            @Override
            public void run() {
                if(mFaceOperatorFilter != null){
                    mFaceOperatorFilter.stopFaceDetect();
                }

                // The listener is cleared before uninit so no detect result reaches the face operator
                // after stopping. This runs on the worker; uninit runs on the GL thread when it is running.
                final FaceDetector detector = mFaceDetector;
                // The field is cleared first so onBeautyResult, which reads a local copy, stops
                // drawing into this detector.
                mFaceDetector = null;
                if (detector != null) {
                    detector.setListener(null);
                    Runnable release = new Runnable() {
                        @Override
                        public void run() {
                            detector.uninit();
                        }
                    };
                    // Uninit runs on the GL thread while it is running; otherwise it runs inline
                    // on the worker thread.
                    if (mGlManager.mIsRuning) {
                        mGlManager.post(release);
                    } else {
                        release.run();
                    }
                }
            }
        });
    }

    public void setEyeScale(final float scale) {
        if(mFaceOperatorFilter != null) {
            mFaceOperatorFilter.setEyeScale(scale);
        }
    }

    public void setThinScale(final float scale) {
        if(mFaceOperatorFilter != null){
            mFaceOperatorFilter.setThinScale(scale);
        }
    }

    public void setFilterScale(final float scale) {
        if(mPreprocessFilter != null) {
            mPreprocessFilter.setFilterScale(scale);
        }
    }


    /**
     * Posted so exposure changes apply after any pending camera start or switch.
     */
    public void setExposureCompensation(final int progress) {
        post(new Runnable() {
            @Override
            public void run() {
                if(mCaptureFilter != null) {
                    mCaptureFilter.setExposureCompensation(progress);
                }
            }
        });
    }

    /**
     * Posted for the same ordering; the mode string goes to the capture filter unchanged.
     */
    public void setWhiteBalance(final String mdoe) {

        post(new Runnable() {
            @Override
            public void run() {
                if(mCaptureFilter != null) {
                    mCaptureFilter.setWhiteBalance(mdoe);
                }
            }
        });
    }

    /**
     * Called directly on the caller's thread; the focus result comes back through cb.
     */
    public void onFocusTouch(float x, float y, FocusCallback cb) {
        if(mCaptureFilter != null) {
            mCaptureFilter.onFocusTouch(x , y, cb);
        }
    }

    /**
     * Posted so the overlay update runs on the worker with the common operator filter's other
     * calls.
     */
    public void updateTextWidgetBitmapPath(final String filePath) {
        post(new Runnable() {
            @Override
            public void run() {
                if(mCommonOperatorFilter != null) {
                    mCommonOperatorFilter.updateTextWidgetBitmapPath(filePath);
                }
            }
        });
    }

    public void updateOrderCover(final Bitmap orderCover) {
        post(new Runnable() {
            @Override
            public void run() {
                // A non-null order cover first resets the bitmap covers; a null one is passed
                // straight to the filter.
                if (orderCover != null && mBitmapCoverMgr != null) {
                    mBitmapCoverMgr.resetCoverBitmap();
                }
                if(mCommonOperatorFilter != null) {
                    mCommonOperatorFilter.updateOrderBitmap(orderCover);
                }
            }
        });
    }

    /**
     * Start camera capture.
     */
    public void startCamera(VideoEntities.VideoConfig expectedConfig) {
        // The requested config is copied on the caller's thread before the worker opens the
        // camera.
        mCustomVideoConfig.assigne(expectedConfig);

        if(!mIsCamera2Enabled){
            // For the legacy camera API the preview size is swapped, e.g. 1280x720 becomes
            // 720x1280; the Camera2 path keeps it as given.
            int tmp = mCustomVideoConfig.mPreviewWidth;
            mCustomVideoConfig.mPreviewWidth = mCustomVideoConfig.mPreviewHeight;
            mCustomVideoConfig.mPreviewHeight = tmp;
        }

        post(new Runnable() {
            @Override
            public void run() {
                mVideoInfo.videoStabilization = mCustomVideoConfig.videoStabilization;
                // Starts as a copy of the request; startCamera writes the opened values into it.
                VideoEntities.VideoConfig resultConfig = new VideoEntities.VideoConfig(mCustomVideoConfig);

                // open camera
                if (mCaptureFilter.startCamera(mCustomVideoConfig, resultConfig)) {
                    mResultConfig.assigne(resultConfig);

                    // init all
                    mCaptureFilter.init(resultConfig, mVideoEncodeCB != null ? mVideoEncodeCB.get() : null);
                    mPreviewFilter.init(resultConfig);
                    mLinkLiveFilter.init(resultConfig, true);
                    mPreprocessFilter.init(resultConfig);
                    mFaceOperatorFilter.init(resultConfig, true);
                    mCommonOperatorFilter.init(resultConfig, true);
                    mScreenshotFilter.init(resultConfig, true);

                    if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                        mH264SurfaceEncoderFilter.init(resultConfig, true);
                    } else {
                        mH264SofterEncoderFitler.init(resultConfig);
                    }
                    // Must be set before startPreCapture, which returns early while it is false.
                    mFilterReady.set(true);


                    // start precapture
                    startPreCapture();
                }
            }
        });
    }

    /**
     * Posted, so it runs after any queued camera start; it deinitialises the whole chain and then
     * reports onLiveEncodeStop on the worker thread.
     */
    private void stopCamera() {
        post(new Runnable() {
            @Override
            public void run() {
                mCaptureFilter.stopCamera();
                mCaptureFilter.deInit();

                mPreprocessFilter.deInit();
                mFaceOperatorFilter.deInit(true);
                mCommonOperatorFilter.deInit(true);
                mPreviewFilter.deInit();
                mLinkLiveFilter.deInit(true);
                mScreenshotFilter.deInit();
                // Else-if because the constructor creates only one encoder.
                if (mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.deInit();
                } else if (mH264SofterEncoderFitler != null){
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
     * Start switching camera.
     */
    public void switchCamera() {
        // Flips the requested camera on the caller's thread; the worker then reinitialises every
        // stage but the encoders, which keep running.
        mCustomVideoConfig.switchCamera();

        post(new Runnable() {
            @Override
            public void run() {
                mCaptureFilter.deInit();
                mPreprocessFilter.deInit();
                mPreviewFilter.deInit();
                mFaceOperatorFilter.deInit(false);
                mCommonOperatorFilter.deInit(false);
                mLinkLiveFilter.deInit(false);
                mScreenshotFilter.deInit();
                mFilterReady.set(false);

                // Left empty for switchCamera to fill with the new camera's settings.
                VideoEntities.VideoConfig resultConfig = new VideoEntities.VideoConfig();
                if (mCaptureFilter.switchCamera(resultConfig)) {
                    mResultConfig.assigne(resultConfig);

                    // init for switch camera
                    mCaptureFilter.init(resultConfig, mVideoEncodeCB != null ? mVideoEncodeCB.get() : null);
                    mPreviewFilter.init(resultConfig);
                    mPreprocessFilter.init(resultConfig);
                    mFaceOperatorFilter.init(resultConfig, false);
                    mCommonOperatorFilter.init(resultConfig, false);
                    mLinkLiveFilter.init(resultConfig, false);
                    mScreenshotFilter.init(resultConfig, true);
                    mFilterReady.set(true);

                    YMFLog.info(this, "[tracer] switch camera, before startOnlyPreCapture");
                    // Unlike startPreCapture, this leaves the encoder alone, so the stream
                    // continues across the switch.
                    startOnlyPreCapture();
                    YMFLog.info(this, "[tracer] switch camera, after startOnlyPreCapture");
                }
            }
        });
    }

    /**
     * Double-checked on mQuitLock: posts quitSafely to the worker and waits until run() sets the
     * flag and notifies; once the thread has ended it returns at once.
     */
    private void quit() {
        if (! mQuitLock.get()) {
            synchronized (mQuitLock) {
                if (! mQuitLock.get()) {
                    mWorkHandler.post(new Runnable() {
                        @Override
                        @SuppressLint("NewApi")
                        public void run() {
                            // Runs on the worker, so myLooper() is the session's looper;
                            // quitSafely still runs messages already due, including teardown
                            // posted just before.
                            Looper loop = Looper.myLooper();
                            if (loop != null) {
                                loop.quitSafely();
                            }
                        }
                    });

                    try {
                        mQuitLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * After the worker's looper has quit, Handler.post returns false and the Runnable is dropped
     * without error; only thrown exceptions are logged here.
     */
    private void post(Runnable rn) {
        try {
            mWorkHandler.post(rn);
        } catch (Throwable t) {
            YMFLog.error(this, "[exception] VideoLiveSession post exception: " + t.toString());
        }
    }

    /**
     * Example: if startCamera finishes first, mFilterReady is true and mPreviewReady false, so
     * this returns; surface creation later sets mPreviewReady and calls again, which passes.
     */
    private void startPreCapture() {
        YMFLog.info(this, "[tracer] startPreCapture");
        if (!mFilterReady.get() ||
                !(mPreviewReady.get() || mEncodedAppBackground)) {
            YMFLog.error(this, "[tracer] filterReady or previewReady is false!!, so return");
            return;
        }

        if (mH264SurfaceEncoderFilter != null) {
            // The surface encoder is re-initialised from mResultConfig on every start, pairing
            // with the deInit in stopPreCaptue.
            mH264SurfaceEncoderFilter.init(mResultConfig, true);
            mH264SurfaceEncoderFilter.startEncode();
        }

        mCaptureFilter.startPreCapture();
    }

    /**
     * Same gate as startPreCapture but without touching the encoder; used after a camera switch.
     */
    private void startOnlyPreCapture() {
        YMFLog.info(this, "[tracer] startPreCapture");
        if (!mFilterReady.get() ||
                !(mPreviewReady.get() || mEncodedAppBackground)) {
            YMFLog.error(this, "[tracer] filterReady or previewReady is false!!, so return");
            return;
        }

        mCaptureFilter.startPreCapture();
    }


    /**
     * Run on surface destruction: tears down the hardware encoder, then stops pre-capture.
     */
    private void stopPreCaptue() {
        YMFLog.error(this, "[tracer] stopPreCaptue");
        if (mH264SurfaceEncoderFilter != null ) {
            mH264SurfaceEncoderFilter.deInit();
        }
        mCaptureFilter.stopPreCapture();
    }

    /**
     * On surface created.
     * @param holder
     */
    public void onPreviewSurfaceCreated(final SurfaceHolder holder) {

        // Preview readiness is changed on the worker thread so it orders with startCamera's flag
        // and init.
        if (!mEncodedAppBackground) {
            post(new Runnable() {
                @Override
                public void run() {
                    mPreviewReady.set(true);
                    startPreCapture();
                }
            });
        }

        // Attaches the surface on the GL thread with a size of 0x0; the real size arrives through
        // onPreviewSurfaceChanged.
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mPreviewFilter.onSurfaceChanged(holder.getSurface(), 0, 0);
            }
        });

        // Called on the caller's thread right away, possibly before the worker or GL runnables
        // have run.
        if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
            mVideoEncodeCB.get().onSurfaceCreate();
        }
    }

    public void onPreviewSurfaceChanged(final SurfaceHolder holder, int format, final int width, final int height) {
        // Only the GL thread touches the preview surface; the size is passed as given.
        mGlManager.post(new Runnable() {
            @Override
            public void run() {
                mPreviewFilter.onSurfaceChanged(holder.getSurface(), width, height);
            }
        });

        if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
            mVideoEncodeCB.get().onSurfaceChanged();
        }
    }

    /**
     * Releases the preview surface and blocks until the GL thread has done so.
     */
    public void onPreviewSurfaceDestroyed(final SurfaceHolder holder) {

        // Stopping pre-capture is queued on the worker, while the surface release below runs on
        // the GL thread or inline.
        if (!mEncodedAppBackground) {
            post(new Runnable() {
                @Override
                public void run() {
                    mPreviewReady.set(false);
                    stopPreCaptue();
                }
            });
        }

        // Cleared before either path so the wait below can tell whether release has finished.
        mSurfaceDestroyLock.set(false);

        // If the GL thread is not running, the release runs inline on the caller's thread and the
        // wait below is skipped.
        if (mGlManager.mIsRuning) {
            mGlManager.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mSurfaceDestroyLock) {
                        mPreviewFilter.onSurfaceDestroy(holder.getSurface());

                        mSurfaceDestroyLock.set(true);
                        YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll begin");
                        mSurfaceDestroyLock.notifyAll();
                        YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll end");
                    }
                }
            });
        } else {
            synchronized (mSurfaceDestroyLock) {
                mPreviewFilter.onSurfaceDestroy(holder.getSurface());

                mSurfaceDestroyLock.set(true);
                YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll1 begin");
                mSurfaceDestroyLock.notifyAll();
                YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll1 end");
            }
        }

        // The lock-free check skips waiting when release is already done; rechecking under the
        // same monitor the GL runnable holds while setting the flag prevents a missed notify.
        if (mSurfaceDestroyLock.get() != true) {
            synchronized (mSurfaceDestroyLock) {
                if (! mSurfaceDestroyLock.get()) {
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

        // Reported only after the preview filter has released the surface, so the caller can
        // dispose of it afterwards.
        if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
            mVideoEncodeCB.get().onSurfaceDestroyed();
        }
    }


    @Override
    public void onSurfaceInfoEvent(final int evtType, final YYVideoSurfaceManager.SurfaceInfo surfaceInfo) {
        YMFLog.info(this, "[tracer] onSurfaceInfoEvent.evtType:" + evtType);
        switch (evtType) {
            case 1: { // CREATE
                if (!mEncodedAppBackground) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mPreviewReady.set(true);
                            startPreCapture();
                        }
                    });
                }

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
            }

            case 2: { // CHANGE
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
            }

            case 3: { // DESTROY
                if (!mEncodedAppBackground) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mPreviewReady.set(false);
                            stopPreCaptue();
                        }
                    });
                }

                // Reset before the release path, as in onPreviewSurfaceDestroyed, so the wait
                // below blocks until release is done.
                mSurfaceDestroyLock.set(false);

                if (mGlManager.mIsRuning) {
                    mGlManager.post(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (mSurfaceDestroyLock) {
                                mPreviewFilter.onSurfaceDestroy(surfaceInfo.mSurface);

                                mSurfaceDestroyLock.set(true);
                                YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll begin");
                                mSurfaceDestroyLock.notifyAll();
                                YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll end");
                            }
                        }
                    });
                } else {
                    synchronized (mSurfaceDestroyLock) {
                        mPreviewFilter.onSurfaceDestroy(surfaceInfo.mSurface);

                        mSurfaceDestroyLock.set(true);
                        YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll1 begin");
                        mSurfaceDestroyLock.notifyAll();
                        YMFLog.info(this, "[thdsync] VideoLiveSession  mSurfaceDestroyLock notifyAll1 end");
                    }
                }

                // Blocks the event thread until the GL thread has released the surface, then
                // reports onSurfaceDestroyed.
                if (mSurfaceDestroyLock.get() != true) {
                    synchronized (mSurfaceDestroyLock) {
                        if (!mSurfaceDestroyLock.get()) {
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

                if (mVideoEncodeCB != null && mVideoEncodeCB.get() != null) {
                    mVideoEncodeCB.get().onSurfaceDestroyed();
                }

                break;
            }

            default:
                break;
        }
    }

    /**
     * Loops so a spurious wakeup cannot return before the handler exists; an interrupt is logged
     * and waiting goes on.
     */
    private void waitUtilReady() {
        synchronized (mWorkHandlerReadyLock) {
            while (! mWorkHandlerReady) {
                try {
                    mWorkHandlerReadyLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Worker thread body: prepares a Looper, creates the handler on it, wakes the constructor,
     * then runs posted work until quitSafely.
     */
    @Override
    public void run() {
        YMFLog.info(this, "[procedure] VidoeLiveSession.thread start");

        Looper.prepare();
        mWorkHandler = new Handler();

        synchronized (mWorkHandlerReadyLock) {
            mWorkHandlerReady = true;
            mWorkHandlerReadyLock.notify();
        }

        try {
            // An exception thrown by a posted Runnable ends the loop and thus the worker; it is
            // logged and posted work is then dropped.
            Looper.loop();
        } catch (Throwable t) {
            YMFLog.error(this, "[exception] Video live session work thread exit, exception:" + t.toString());
        }

        // Reached on a normal quit and after an exception alike, so a thread blocked in quit() is
        // always released.
        synchronized (mQuitLock) {
            mQuitLock.set(true);
            mQuitLock.notifyAll();
        }

        YMFLog.info(this,"[procedure] VidoeLiveSession.thread end");
    }

    /**
     * Uses the constructor's encoder test, so the call reaches whichever encoder is in the chain.
     */
    public void adjustBitRate(final int bitRate) {
        YMFLog.info(this, "[procedure] adjustBitRate " + bitRate);
        post(new Runnable() {
            @Override
            public void run() {
                if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode) {
                    mH264SurfaceEncoderFilter.adjustBitRate(bitRate);
                } else if (mH264SofterEncoderFitler != null){
                    mH264SofterEncoderFitler.adjustBitRate(bitRate);
                }
            }
        });
    }

    public void syncRequestKeyFrame() {
        YMFLog.info(this, "syncRequestKeyFrame ");
        post(new Runnable() {
            @Override
            public void run() {
                // Same test plus a null check; otherwise the software encoder is asked, if
                // present.
                if (H264SurfaceEncoderFilter.isAvaible() && !mSoftEncode && mH264SurfaceEncoderFilter != null) {
                    mH264SurfaceEncoderFilter.syncRequestKeyFrame();
                } else if (mH264SofterEncoderFitler != null) {
                    mH264SofterEncoderFitler.syncRequestKeyFrame();
                }
            }
        });
    }

    /**
     * Zoom changes are posted, while the three zoom queries below read the capture filter directly
     * on the caller's thread.
     */
    public void setZoom(final int value) {
        post(new Runnable() {
            @Override
            public void run() {
                mCaptureFilter.setZoom(value);
            }
        });
    }

    public boolean isZoomSupported() {
        return mCaptureFilter.isZoomSupported();
    }

    public int getMaxZoom() {
        return mCaptureFilter.getMaxZoom();
    }

    public int getZoom() {
        return mCaptureFilter.getZoom();
    }

    /**
     * Applied directly on the caller's thread, not posted.
     */
    public void setLightingOn(boolean isOn) {
        if(mCaptureFilter != null) {
            mCaptureFilter.setLightingOn(isOn);
        }
    }

    /**
     * Posted so watermark setup runs on the worker after any pending init of the screenshot
     * filter.
     */
    public void initWaterMark(final long channelId, final boolean isFaceMark, final boolean isOff) {
        post(new Runnable() {
            @Override
            public void run() {
                if(mScreenshotFilter != null) {
                    mScreenshotFilter.initWaterMark(channelId, isFaceMark, isOff);
                }
            }
        });
    }

    @Override
    public void onBeautyResult(int texId) {
        // Reads the volatile field once, so stopFaceDetect clearing it between the check and draw
        // cannot cause a null dereference.
        FaceDetector detector = mFaceDetector;
        if (detector != null) {
            detector.draw(texId);
        }
    }

    @Override
    public void onDetectResult(RectF faceRect, float[] keys106Points, float[] keys68Points, float interocular, float headUpAngle) {
        // Landmarks, interocular distance and head angle go to the face operator filter.
        if (mFaceOperatorFilter != null) {
            mFaceOperatorFilter.updateDetectResult(keys106Points, keys68Points, interocular, headUpAngle);
        }
    }

    public void setBeautyParams(final Map<String, String> params){
        // Once the worker thread has ended, posted work would be dropped, so the call is logged
        // and ignored.
        if (!mThread.isAlive()) {
            YMFLog.error("GPUPreprocessFilter", "!mThread.isAlive()");
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                // The "beauty_type" entry picks the target: "beauty_type_thinface" goes to the
                // face operator filter and every other value to the preprocess filter.
                if (params.get("beauty_type").equals("beauty_type_thinface")) {
                    if(mFaceOperatorFilter != null){
                        mFaceOperatorFilter.setBeautyParams(params);
                    }
                } else if(mPreprocessFilter != null){
                    mPreprocessFilter.setBeautyParams(params);
                }
            }
        });
    }
    /**
     * Routes like setBeautyParams but runs on the caller's thread; values come back through
     * callback.
     */
    public void getBeautyParams(final String beautyType, final IBeautyParamsCallback callback){
        if (beautyType.equals("beauty_type_thinface")) {
            if(mFaceOperatorFilter != null){
                mFaceOperatorFilter.getBeautyParams(beautyType,callback);
            }
        } else {
            if(mPreprocessFilter != null) {
                mPreprocessFilter.getBeautyParams(beautyType,callback);
            }
        }
    }
}
