/*
 * Plays one stream's video by software rendering: a RenderFrameBuffer linked to the data source's
 * group and stream supplies decoded frames, and a VideoRender draws them onto surfaces from
 * SurfaceView or TextureView children of the attached layouts. The constructor builds the buffer,
 * render config and renderer, and registers the inner listeners; startPlay links the buffer, and
 * the renderer then calls onDoFrameReady to pull each frame, copy it into one reused RenderFrame
 * and submit it. The inner listeners turn renderer callbacks into calls on the public listeners,
 * and each one catches and logs its own exceptions. Layout, surface, enhancement and statistics
 * state live in fields shared by these callbacks and the public setters. setDataSource must come
 * before startPlay, because link and unlink both read the current data source.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.graphics.Bitmap;

import com.dallevex.hyrender.GifExportConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRGIFExportListener;
import com.dallevex.hyrender.ILog;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYMSurfaceView;
import com.dallevex.hyrender.api.HYMTextureView;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.hyrender.api.HYMVideoView;
import com.dallevex.hyrender.api.HYMediaConfig;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVODExportConfig;
import com.dallevex.sdk.api.HYVODExportListener;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.HYMGaussionBlurParam;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import app.render7.BlurParam;
import render.VideoRender;
import app.render7.EnhanceConfig;
import app.render7.EnhanceStats;
import app.render7.Logger;
import app.render7.MaskShapes;
import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.RenderFrame;
import app.render7.RenderSurface;
import render.mosaic.MosaicParser;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * software render
 */
class HYMComSoftVideoPlayer extends HYMVideoPlayer {
    /**
     * Keys of the long-valued statistics map that onDoFrameReady sends through YCRenderStatistic.
     */
    private static final String STATISTIC_RENDER_MODE = "render_mode";
    private static final String STATISTIC_RENDER_HASVIEW = "vrhasview";
    private static final String STATISTIC_RENDER_VIEWNUM = "viewnum";
    private static final String STATISTIC_RENDER_TYPE = "vrtype";
    /**
     * Built once in the constructor as a fixed prefix plus the identity suffix from id(), for
     * example "HYMediaPlayer/ComSoftVideoPlayer@1b2c3d".
     */
    private final String TAG;
    /**
     * Holds a leading space plus the config's "description" string and is appended to every log
     * line, so logs from several players can be told apart.
     */
    private final String mDescription;
    /**
     * Path copied into the enhancement config on every size change: the config's
     * "app_dynamic_so_path", else the app's nativeLibraryDir, else null when there is no context.
     */
    private final String mAppDynamicLibraryDir;
    /**
     * Queried once at construction and copied into each MaskShapes; mEnableMosaic is true only for
     * values below 10000, and when it is false setRenderMosaic drops its input.
     */
    private final int mMosaicSwitchType;
    private final boolean mEnableMosaic;
    /**
     * Created in the constructor and released and set to null in onRenderDestroy, so every
     * callback that reads it checks for null first.
     */
    private RenderFrameBuffer mRenderFrameBuffer;

    /**
     * One frame object reused for every submit; onDoFrameReady overwrites all its fields before
     * each submitFrame call.
     */
    private RenderFrame mToRenderFrame;
    /**
     * Changed by enableEnhance, enableRender and setVRStyle and then passed whole to setConfig, so
     * each call resends every flag, not just the one that changed.
     */
    private RenderConfig mHYRConfig;
    private EnhanceConfig mEnhanceConfig;
    private EnhanceStats mEnhanceInfo;

    /**
     * Set to null by release, which is why every method that uses it checks for null.
     */
    private VideoRender mVideoRender;
    /**
     * The layout holding the newest view; mLastLayout holds the previous one, which smooth
     * switching keeps until the new surface arrives.
     */
    private HYMVideoLayout mVideoLayout;
    private HYMVideoLayout mLastLayout;
    private HYMDataSource mDataSource;
    //回调对外接口
    private HYMediaPlayer.OnErrorListener mErrorListener;
    private HYMediaPlayer.OnVideoSizeListener mSizeListener;
    private HYMediaPlayer.OnScreenshotListener mScreenshotListener;
    private HYMediaPlayer.OnVideoRenderedPtsListener mRenderedPtsListener;
    private HYMediaPlayer.OnMonitorListener mMonitorLister;
    private HYMediaPlayer.OnRenderListener mRenderListener;
    private HYMediaPlayer.OnVideoEnhanceListener mEnhanceListener;
    private HYMediaPlayer.OnSeiDataListener mSeiDataListener;
    private HYVODExportListener mExportListener;
    /**
     * Passed with every setConfig call; it logs each render event and forwards it to
     * mRenderListener and mMonitorLister.
     */
    private final HYRDefine.OnRenderListener mInRenderListener = new HYRDefine.OnRenderListener() {
        @Override
        public void onRenderStart() {
            YCLog.info(TAG, "onRenderStart" + mDescription);
            try {
                if (null != mRenderListener) {
                    mRenderListener.onRenderStart();
                }
                // The monitor gets index 0 and the current wall-clock time in milliseconds as the
                // first-frame moment.
                if (null != mMonitorLister) {
                    mMonitorLister.onFirstFrameRendering(0, System.currentTimeMillis());
                }
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onRenderDestroy() {
            YCLog.info(TAG, "onRenderDestroy" + mDescription);
            try {
                // Unlinking before release detaches the buffer from the stream and from the
                // HYMedia sync list first; after the buffer is set to null, onDoFrameReady returns
                // early and SEI parsing finds no data.
                if (null != mRenderFrameBuffer) {
                    unlink();
                    mRenderFrameBuffer.release();
                    mRenderFrameBuffer = null;
                }
                if (null != mRenderListener) {
                    mRenderListener.onRenderDestroy();
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onRenderDestroy exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onRenderingInfo(int index, long pts, int left, int top, int width, int height) {
            try {
                // Turns width and height into right and bottom edges: left 10, top 20, width 640,
                // height 360 gives [10, 20, 650, 380]. After release the array is null and this
                // step is skipped.
                if (null != mRenderPosition) {
                    mRenderPosition[0] = left;
                    mRenderPosition[1] = top;
                    mRenderPosition[2] = left + width;
                    mRenderPosition[3] = top + height;
                }
                // The pts and the four rectangle values are passed by position into
                // processSeiData, which hands them on to the SEI listener.
                processSeiData(pts, left, top, width, height);
                if (null != mRenderListener) {
                    mRenderListener.onRenderingInfo(left, top, width, height);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onRenderingInfo exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        public void onRenderError(int type, int code, String message) {

        }

        @Override
        public void onRenderStop() {
            // The stop callback always reports a fixed value of 5000 to the listener.
            YCLog.info(TAG, "onRenderStop:5000" + mDescription);
            try {
                if (null != mRenderListener) {
                    mRenderListener.onRenderStop(5000L);
                }
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onRenderStatistic(Map<String, String> map, Map<String, Long> map1) {
            try {
                // Renderer statistics are forwarded, keyed by stream id, only once a data source
                // has been set; without one they are dropped.
                if (null != mDataSource) {
                    HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRenderStatistic(mDataSource.getStreamId(), map, map1));
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onRenderStatistic exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onCheckSeiInfo(long pts) {

        }
    };
    private final HYRDefine.OnVideoEnhanceListener mInEnhanceListener = new HYRDefine.OnVideoEnhanceListener() {
        @Override
        public void onVideoEnhanceSupport(boolean support) {
            // The support flag is cached so that a listener set later through
            // setVideoEnhanceListener gets the current value right away.
            YCLog.info(TAG, "onVideoEnhanceSupport: from:" + mSupportEnhance + " to " + support + ", listener:" + mEnhanceListener);
            try {
                if (null != mEnhanceListener) {
                    mEnhanceListener.onVideoEnhanceSupport(support);
                }
                // This runs after the listener call, so if the listener throws, the cached flag
                // keeps its old value.
                mSupportEnhance = support;
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoEnhanceSupport exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceError(int i) {
            YCLog.info(TAG, "onVideoEnhanceError errCode last:" + mEnhanceErrorCode + ", now:" + i + mDescription);
            try {
                // The raw renderer code is mapped through getErrorInfo and cached, so
                // setVideoEnhanceListener can replay the mapped value.
                mEnhanceErrorCode = HYMVideoEnhanceCenter.getErrorInfo(i);
                if (null != mEnhanceListener) {
                    mEnhanceListener.onVideoEnhanceError(mEnhanceErrorCode);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoEnhanceError exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceUpdate(boolean enhance, EnhanceStats enhanceStats) {
            try {
                // Stores the state that checkIsEnhance returns; the statistics call also receives
                // the last known size and view count.
                mIsEnhance = enhance;
                mEnhanceInfo = enhanceStats;
                //statistics
                HYMVideoEnhanceCenter.sendStatistics(mStreamInfo, mEnhanceConfig, false, mEnhanceInfo, mIsEnhance, false, -1, mWidth, mHeight, mMultiViewNum);
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoEnhanceUpdate exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };
    private final HYRDefine.OnGaussionBlurListener mInGaussionBlurListener = new HYRDefine.OnGaussionBlurListener() {
        @Override
        public BlurParam[] onGetGaussianBlurParams() {
            // Returns null when no parameters are available. The array has the input's full length
            // and null inputs are skipped, so trailing slots stay null: inputs [a, null, c] give
            // [a, c, null].
            BlurParam[] render7BlurParams = null;
            HYMGaussionBlurParam[] params = HYMedia.getInstance().getGaussionBlurParam();
            if (params != null && params.length > 0) {
                render7BlurParams = new BlurParam[params.length];
                int index = 0;
                for (HYMGaussionBlurParam param : params) {
                    if (param != null) {
                        render7BlurParams[index++] = new BlurParam(param.mBlurriness,
                                param.mRadius,
                                param.mSigma,
                                param.mScale);
                    }
                }
            }
            return render7BlurParams;
        }
    };
    private final HYRDefine.OnVideoSizeListener mInSizeListener = new HYRDefine.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            try {
                mWidth = width;
                mHeight = height;
                HYMVideoEnhanceCenter.checkEnableEnhance(mStreamInfo, mEnhanceConfig, false, width, height);
                mEnhanceConfig.qualcommSoPath = mAppDynamicLibraryDir;
                mEnhanceConfig.supportReportIMEBattery = HYMedia.getInstance().isSupportReportIMEBattery();
                mEnhanceConfig.suitableTemperature = HYMedia.getInstance().getSuitableTemperature();
                mEnhanceConfig.aiImageEnhancementStrategy = HYMedia.getInstance().getAiImageEnhancementStrategy();
                mEnhanceConfig.aiImageEnhancementHatConfig = HYMedia.getInstance().getAiImageEnhancementHatConfig();
                String modelName = null;
                if (mEnhanceConfig.enabled) {
                    modelName =
                            HYMVideoEnhanceCenter.queryModelName(mStreamInfo, mEnhanceConfig.frameworkType, width, height);
                }
                if (null != mVideoRender) {
                    // Sent as two separate attribute calls, first the updated config and then the
                    // model reset.
                    mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_updateEnhanceConfig", mEnhanceConfig));
                    mVideoRender.setAttributes(new RenderAttributes().putString("attr_uint32_resetEnhanceModelInfo", modelName));
                }
                if (null != mSizeListener) {
                    mSizeListener.onVideoSizeChanged(width, height);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoSizeChanged exception:" + YCLog.getExceptionString(e) + mDescription);
            }
            // Placed outside the try, so the new size is logged even when a step above threw.
            YCLog.info(TAG, "onVideoSizeChanged width:" + mWidth + ", height:" + mHeight + mDescription);
        }
    };
    private final HYRDefine.OnScreenshotListener mInScreenshotListener = new HYRDefine.OnScreenshotListener() {
        @Override
        public void onScreenshot(Bitmap bitmap) {
            try {
                if (null != mScreenshotListener) {
                    mScreenshotListener.onScreenshot(bitmap);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onScreenshot exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };
    private final HYRGIFExportListener mInExportListener = new HYRGIFExportListener() {
        @Override
        public void errorCallback(ExportResult result) {
            // Busy and OutputNotReachable pass through unchanged, and every other result is
            // reported as DecodingError.
            ExportResult errInfo = ExportResult.DecodingError;
            if (result == ExportResult.Busy) {
                errInfo = ExportResult.Busy;
            } else if (result == ExportResult.OutputNotReachable) {
                errInfo = ExportResult.OutputNotReachable;
            }
            if (mExportListener != null) {
                mExportListener.errorCallback(errInfo);
            }
        }

        @Override
        public void progressCallback(float percentage) {
            if (mExportListener != null) {
                mExportListener.progressCallback(percentage);
            }
        }

        @Override
        public void completeCallback(String filePath) {
            if (mExportListener != null) {
                mExportListener.completeCallback(filePath);
            }
        }
    };
    private final HYRDefine.OnDoFrameListener mInFrameListener = new HYRDefine.OnDoFrameListener() {
        @Override
        public void onDoFrameReady(long l) {
            try {
                // Returns when onRenderDestroy has already released the buffer. render() pulls the
                // next frame and its result becomes keyFrame.
                if (null == mRenderFrameBuffer) return;
                mToRenderFrame.keyFrame = mRenderFrameBuffer.render();
                mToRenderFrame.format = mRenderFrameBuffer.getFrameFormat();
                mToRenderFrame.width = mRenderFrameBuffer.getWidth();
                mToRenderFrame.height = mRenderFrameBuffer.getHeight();
                // Each RenderFrame field takes the getter on its own line and the pairing does not
                // follow the names, so to know what a field carries read its getter; keep this
                // mapping as it stands when editing.
                mToRenderFrame.rotation = mRenderFrameBuffer.getPixWidth();
                mToRenderFrame.stride = mRenderFrameBuffer.getWidthY();
                mToRenderFrame.sliceHeight = mRenderFrameBuffer.getHeightY();
                mToRenderFrame.cropLeft = mRenderFrameBuffer.getWidthUV();
                mToRenderFrame.cropTop = mRenderFrameBuffer.getHeightUV();
                mToRenderFrame.cropWidth = mRenderFrameBuffer.getOffsetY();
                mToRenderFrame.cropHeight = mRenderFrameBuffer.getOffsetU();
                mToRenderFrame.planeCount = mRenderFrameBuffer.getOffsetV();
                mToRenderFrame.ptsInMs = mRenderFrameBuffer.getRenderPts();
                mToRenderFrame.originPts = mRenderFrameBuffer.getOriginPts();
                mToRenderFrame.decodeTime = l;
                mToRenderFrame.buffer = mRenderFrameBuffer.getFrame();
                // The frame's SEI bytes travel to the renderer in dataPlane0.
                mToRenderFrame.dataPlane0 = mRenderFrameBuffer.getSeiData();
                int hasView = 0;
                if (null != mVideoRender) {
                    // mInPtsListener goes with each frame so the renderer can report that frame's
                    // rendered pts and render state.
                    mVideoRender.submitFrame(mToRenderFrame, mInPtsListener);
                    hasView = 1;
                }
                //Statistics
                long pass = (mToRenderFrame.ptsInMs - mLastReportPts);
                if (pass > 1000L || mLastReportPts == 0 || pass < -1000) {
                    mLastReportPts = mToRenderFrame.ptsInMs;
                    try {
                        Map<String, Long> longStatistic = new HashMap<>();
                        longStatistic.put(STATISTIC_RENDER_HASVIEW, (long) hasView);
                        // Type 4 marks 2D rendering with altRenderMode; otherwise the render type
                        // is sent as is, 0 for 2D or 1 for VR.
                        if (mRenderType == 0 && mHYRConfig.altRenderMode) {
                            longStatistic.put(STATISTIC_RENDER_TYPE, 4L);
                        } else {
                            longStatistic.put(STATISTIC_RENDER_TYPE, (long) mRenderType);
                        }
                        longStatistic.put(STATISTIC_RENDER_VIEWNUM, (long) mMultiViewNum);
                        // Mode follows the config's textureView flag (2 for texture, 1 for
                        // surface), not the view type a caller chose in addVideoLayout.
                        longStatistic.put(STATISTIC_RENDER_MODE, mEnableTextureView ? 2L : 1L);
                        if (null != mDataSource) {
                            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCRenderStatistic(mDataSource.getStreamId(), null, longStatistic));
                        }
                    } catch (Exception e) {
                        YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                    }
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onDoFrameReady exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };
    /**
     * Zero means nothing has been reported yet; a frame whose pts is 0 leaves it at 0, so the next
     * frame reports again.
     */
    private long mLastReportPts = 0;
    /**
     * Declared after mInFrameListener, which still works because the anonymous class reads this
     * field through the outer instance when a frame arrives, not when it is built.
     */
    private final HYRDefine.OnVideoRenderedPtsListener mInPtsListener = new HYRDefine.OnVideoRenderedPtsListener() {
        @Override
        public void onVideoRenderedPtsChanged(long thisPts, long lastPts, int renderState) {
            try {
                if (null != mRenderFrameBuffer) {
                    // The buffer gets every render state before any listener is told.
                    mRenderFrameBuffer.onRenderNofity(renderState);
                }
                if (null != mRenderListener) {
                    // State 2 marks the start of a mosaic and -2 its end; any other state only
                    // updates the rendered pts.
                    if (renderState == 2) {
                        mRenderListener.onRenderMosaicIsEnd(false);
                        YCLog.info(TAG, "onRenderMosaic begin, " + mDescription);
                    } else if (renderState == -2) {
                        mRenderListener.onRenderMosaicIsEnd(true);
                        YCLog.info(TAG, "onRenderMosaic end, " + mDescription);
                    }
                }
                if (null != mRenderedPtsListener) {
                    mRenderedPtsListener.onVideoRenderedPtsChanged(thisPts);
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onVideoRenderedPtsChanged exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };
    /**
     * Starts with -1 placeholders and is updated in place by updateStreamInfo, so the enhancement
     * calls that hold this same instance see the new values.
     */
    private final HYStreamInfo mStreamInfo = new HYStreamInfo(-1L, -1L, -1, -1, -1);
    private final HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceChanged(Object surface, int surfaceWidth, int surfaceHeight, int viewWidth, int viewHeight, int bgColor, boolean isTopSurface, int streamIndexKey) {
            try {
                // Translates the view's callback into a RenderSurface: the surface size goes into
                // viewWidth and viewHeight, the view size into the parent fields, and the bgColor
                // argument into scaleMode.
                RenderSurface renderSurface = new RenderSurface();
                renderSurface.isBaseView = isTopSurface;
                renderSurface.surface = surface;
                renderSurface.viewWidth = surfaceWidth;
                renderSurface.viewHeight = surfaceHeight;
                renderSurface.parentWidth = viewWidth;
                renderSurface.parentHeight = viewHeight;
                renderSurface.scaleMode = bgColor;
                renderSurface.videoIndex = streamIndexKey;
                YCLog.info(TAG, "onSurfaceChanged surface:" + surface + ", mode:" + bgColor + ", index:" + streamIndexKey + ", isBaseView:" + isTopSurface + " mRender:" + mVideoRender + mDescription);
                if (null != mVideoRender) {
                    mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_addRenderSurface", renderSurface));
                }
                // In smooth-switch mode the old layout's view is removed only here, once a new
                // surface exists, so the previous view stays until then.
                if (mUseSmoothSwitchView && mLastLayout != null) {
                    YCLog.info(TAG, "onSurfaceChanged removeVideoView mLastLayout:" + mLastLayout + mDescription);
                    mLastLayout.removeVideoView();
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onSurfaceChanged exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surface) {
            try {
                // Only the surface field is filled in the removal request.
                RenderSurface renderSurface = new RenderSurface();
                renderSurface.surface = surface;
                YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " mRender:" + mVideoRender + mDescription);
                if (null != mVideoRender) {
                    mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_removeRenderSurface", renderSurface));
                }
            } catch (Exception e) {
                YCLog.error(TAG, "onSurfaceDestroyed exception:" + YCLog.getExceptionString(e) + mDescription);
            }
        }
    };
    /**
     * Read from the config's "textureView" flag; it picks the view type in the three-argument
     * addVideoLayout and the mode reported in the statistics.
     */
    private boolean mEnableTextureView = false;
    private boolean mEnableGLSurfaceView = false;
    private boolean mEnableVRMode = false;
    private boolean mUseSmoothSwitchView = false;
    private int mWidth;
    private int mHeight;
    private boolean mSupportEnhance = false;
    private boolean mIsEnhance;
    private int mEnhanceErrorCode = 0;
    /**
     * 0 for 2D and 1 for VR; passed to VideoRender.create and reported as vrtype.
     */
    private int mRenderType;
    /**
     * 1 for a texture view and 0 for a surface view; getScreenshot uses it to choose its path.
     */
    private int mVideoViewType = 0;
    private boolean mIsMosaicView = false;
    private int[] mRenderPosition = null;
    /**
     * Child views counted across the current and previous layouts; removeVideoLayout sets it to 0.
     */
    private int mMultiViewNum = 1;

    /**
     * HYMComSoftVideoPlayer constructor
     */
    public HYMComSoftVideoPlayer(HYMediaConfig mediaConfig, HYMediaPlayer.OnErrorListener errorListener) {
        TAG = "HYMediaPlayer/ComSoftVideoPlayer" + id();
        mDescription = " " + mediaConfig.getString("description");
        mEnableTextureView = mediaConfig.getBoolean("textureView");
        mEnableVRMode = mediaConfig.getBoolean("VRMode");
        mErrorListener = errorListener;
        mRenderPosition = new int[4];
        mMosaicSwitchType = HYMedia.getInstance().queryMosaicType();
        // For example, a type of 3 enables mosaics and 10000 or more disables them.
        mEnableMosaic = mMosaicSwitchType < 10000;
        mUseSmoothSwitchView = HYMedia.getInstance().getSwitchViewMode();
        Context ctx = HYMedia.getInstance().getAppContext();
        String dynamicLibPath = mediaConfig.getString("app_dynamic_so_path");
        // An empty or missing config path falls back to the app's native library directory, and to
        // null when HYMedia has no context.
        if (dynamicLibPath == null || dynamicLibPath.isEmpty()) {
            if (ctx != null) {
                mAppDynamicLibraryDir = ctx.getApplicationInfo().nativeLibraryDir;
            } else {
                mAppDynamicLibraryDir = null;
            }
        } else {
            mAppDynamicLibraryDir = dynamicLibPath;
        }
        // Registered before the renderer is created, so the render library's logs go through YCLog
        // from the start.
        registerRenderLog();

        // The field is still null at construction, so this block builds the buffer, configs,
        // renderer and frame object every time.
        if (null == mRenderFrameBuffer) {
            mRenderFrameBuffer = new RenderFrameBuffer(true);
            mHYRConfig = new RenderConfig();
            mEnhanceConfig = new EnhanceConfig();
            mEnhanceInfo = new EnhanceStats();

            // 以下情形跑VR播放，非VR则跑2D播放
            if (mEnableVRMode) {
                mRenderType = 1;
                mHYRConfig.vrStyle = getInVRStyle((HYRDefine.VRStyle) mediaConfig.getObject("VRStyle"));
            } else {
                mRenderType = 0;
            }
            // The listeners are set as attributes before the first setConfig, so they are in place
            // before any frame or size callback.
            mVideoRender = VideoRender.create(1, mRenderType, null);
            mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_setEnhanceListener", mInEnhanceListener));
            mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_setVideoSizeListener", mInSizeListener));
            mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_setDoFrameListener", mInFrameListener));
            mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_setGaussionBlurLister", mInGaussionBlurListener));
            mHYRConfig.pluginFilterMode = mediaConfig.getBoolean("pluginFilterMode");
            mHYRConfig.onlyCallbackRenderStartOnce = mediaConfig.getBoolean("enable_only_callback_onRenderStart_once");
            mVideoRender.setConfig(mHYRConfig, mInRenderListener);
            mToRenderFrame = new RenderFrame();
        }
        YCLog.info(TAG, "constructor config:" + mediaConfig + " listener:" + errorListener + ", render:" + mVideoRender + ", mosaicSwitchType:" + mMosaicSwitchType + ", enableMosaic:" + mEnableMosaic + mDescription);
    }

    /**
     * Splits an int into four bytes, low byte first: 300 (0x012C) gives [0x2C, 0x01, 0x00, 0x00].
     * Only the low eight bits of each shift survive the byte cast.
     */
    private byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (value & 0xFF);
        bytes[1] = (byte) ((value & 0xFF00) >> 8);
        bytes[2] = (byte) ((value & 0xFF0000) >> 16);
        bytes[3] = (byte) (value >> 24);
        return bytes;
    }

    /**
     * Does nothing unless both the buffer and a data source exist; it registers the buffer with
     * HYMedia's sync list and then links it to the source's group and stream.
     */
    private void link() {
        YCLog.info(TAG, "link source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        if (null != mRenderFrameBuffer && null != mDataSource) {
            HYMedia.getInstance().addRenderFrameBufferSync(mRenderFrameBuffer);
            mRenderFrameBuffer.linkToStream(mDataSource.getGroupId(), mDataSource.getStreamId());
        }
    }

    /**
     * Parses the buffer's SEI blob: a 4-byte header whose first byte is the count, then per entry
     * a 4-byte type, a 4-byte little-endian length and the payload. For example [2,0,0,0, 5,0,0,0,
     * 3,0,0,0, a,b,c, 7,0,0,0, 1,0,0,0, d] holds type 5 "abc" and type 7 "d". A truncated blob
     * returns without calling any listener.
     */
    private void processSeiData(long timesStamp, int angle, int intScaleRatio, int leftOffset, int topOffeset) {
        byte[] seiData = null != mRenderFrameBuffer ? mRenderFrameBuffer.getSeiData() : null;
        // Needs more than four bytes and a listener; a blob holding only the header is ignored.
        if (seiData != null && seiData.length > 4 && null != mSeiDataListener) {
            Vector<MediaEvent.OneVideoSei> seis = new Vector<>();
            if (seiData.length < 4) {
                YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                return;
            }
            ByteArrayInputStream stream_totalSeis = new ByteArrayInputStream(Arrays.copyOfRange(seiData, 0, 4));
            int totalSeis = stream_totalSeis.read();
            int seiIndex = 4;
            while (totalSeis > 0) {
                MediaEvent.OneVideoSei sei = new MediaEvent.OneVideoSei();
                // Each entry needs its 8 header bytes before its length can be read.
                if (seiData.length < (seiIndex + 8)) {
                    YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                    return;
                }
                ByteArrayInputStream stream_seiType = new ByteArrayInputStream(Arrays.copyOfRange(seiData, seiIndex, seiIndex + 4));
                // As with the count, only the first byte of the type field is read, so the type is
                // 0..255. The payload length is read as a whole low-byte-first int.
                sei.type = stream_seiType.read();
                int seiLen = MosaicParser.readInt32LE(Arrays.copyOfRange(seiData, seiIndex + 4, seiIndex + 8));
                // The whole payload must fit too, or parsing stops and nothing is delivered.
                if (seiData.length < (seiIndex + 8 + seiLen)) {
                    YCLog.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                    return;
                }
                sei.sei = Arrays.copyOfRange(seiData, (seiIndex + 8), (seiIndex + 8 + seiLen));
                seiIndex = (seiIndex + 8 + seiLen);
                totalSeis--;

                seis.add(sei);
            }
            // Groups entries by type: each pass takes the first remaining entry's type and moves
            // every entry of that type into a new blob with a 4-byte count and a length-prefixed
            // payload per entry. Types [5, 7, 5] make one pass with count 2 and one with count 1.
            while (seis.size() > 0) {
                int currType = seis.get(0).type;
                // Sized to the source blob, which is always enough, since each regrouped entry
                // drops its 4-byte type field.
                byte[] newSeiData = new byte[seiData.length];
                int len = 4;
                int currTypeCount = 0;
                for (int i = 0; i < seis.size(); i++) {
                    if (seis.get(i).type == currType) {
                        System.arraycopy(intToBytes(seis.get(i).sei.length), 0, newSeiData, len, 4);
                        len += 4;
                        System.arraycopy(seis.get(i).sei, 0, newSeiData, len, seis.get(i).sei.length);
                        len += seis.get(i).sei.length;
                        currTypeCount++;
                        // Stepping i back after remove keeps the loop on the element that shifted
                        // into this slot.
                        seis.remove(i);
                        i--;
                    }
                }
                System.arraycopy(intToBytes(currTypeCount), 0, newSeiData, 0, 4);
                byte[] newSeiData_First = new byte[len];
                System.arraycopy(newSeiData, 0, newSeiData_First, 0, newSeiData_First.length);
                // Only a group of type 5 is passed to onSeiData, as the trimmed blob.
                if (currType == 5) {
                    mSeiDataListener.onSeiData(newSeiData_First, angle, intScaleRatio, leftOffset, topOffeset);
                }
            }
            YCLog.info(TAG, "SoftVideoPlayer onRenderingInfo onSeiDataAndType : totalSeis: " + Arrays.toString(seiData) + " seiIndex:" + seiData.length);
            // After the grouping, the full original blob is also delivered, types included.
            mSeiDataListener.onSeiDataAndType(seiData, angle, intScaleRatio, leftOffset, topOffeset);
        }
    }

    private void registerRenderLog() {
        // Routes the render library's log calls to YCLog; the three-argument error logs the
        // message and then the exception's stack text.
        Logger.setLogger(new ILog() {
            public void verbose(String tag, String info) {
                YCLog.verbose(tag, info);
            }

            @Override
            public void debug(String tag, String info) {
                YCLog.debug(tag, info);
            }

            @Override
            public void info(String tag, String info) {
                YCLog.info(tag, info);
            }

            @Override
            public void warn(String tag, String info) {
                YCLog.warn(tag, info);
            }

            @Override
            public void error(String tag, String info) {
                YCLog.error(tag, info);
            }

            public void error(String tag, String info, Throwable e) {
                YCLog.error(tag, info);
                YCLog.error(tag, YCLog.getExceptionString(e));
            }
        });
    }

    /**
     * Undoes link in reverse order; it too does nothing without both a buffer and a data source.
     */
    private void unlink() {
        YCLog.info(TAG, "unlink source:" + mDataSource + " renderFrameBuffer:" + mRenderFrameBuffer + mDescription);
        if (null != mRenderFrameBuffer && null != mDataSource) {
            mRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            HYMedia.getInstance().removeRenderFrameBufferSync(mRenderFrameBuffer);
        }
    }

    /**
     * Maps the public VR style to the renderer's numeric code; any style not listed maps to -1.
     */
    private static int getInVRStyle(HYRDefine.VRStyle style) {
        switch (style) {
            case panoramic360:
                return 1;
            case panoramic360_3d_leftright:
                return 3;
            case panoramic360_3d_topbottom:
                return 7;
            case panoramic180:
                return 8;
            case panoramic180_3d_leftright:
                return 10;
            case panoramic180_3d_topbottom:
                return 14;
            default:
                return -1;
        }
    }

    /**
     * Takes the "@..." part of toString, which for a default toString is the hex identity hash; if
     * there is no '@', it uses "@" plus the decimal hashCode.
     */
    private String id() {
        String id = "" + this;
        int pos = id.indexOf("@");
        if (pos >= 0) {
            return id.substring(pos);
        } else {
            return ("@" + this.hashCode());
        }
    }

    @Override
    public void updateStreamInfo(HYStreamInfo info) {
        // Updates the shared instance in place rather than replacing it.
        mStreamInfo.update(info);
    }

    @Override
    public boolean checkIsEnhance() {
        return mIsEnhance;
    }

    @Override
    public void enableEnhance(boolean enhance) {
        // Sets the flag and resends the full config; does nothing once the renderer is released.
        YCLog.info(TAG, "enableEnhance:" + enhance + ", " + mDescription);
        if (null != mVideoRender) {
            mHYRConfig.enhanceEnabled = enhance;
            mVideoRender.setConfig(mHYRConfig, mInRenderListener);
        }
    }

    @Override
    public void setVideoEnhanceListener(HYMediaPlayer.OnVideoEnhanceListener enhanceListener) {
        // The new listener at once receives the cached support flag and mapped error code, so it
        // does not have to wait for the next renderer event.
        YCLog.info(TAG, "setVideoEnhanceListener:" + enhanceListener + " render:" + mVideoRender + mDescription);
        mEnhanceListener = enhanceListener;
        if (null != mEnhanceListener) {
            mEnhanceListener.onVideoEnhanceSupport(mSupportEnhance);
            mEnhanceListener.onVideoEnhanceError(mEnhanceErrorCode);
        }
    }

    @Override
    public void setVideoRenderedPtsListener(HYMediaPlayer.OnVideoRenderedPtsListener ptsListener) {
        YCLog.info(TAG, "setVideoRenderedPtsListener:" + ptsListener + mDescription);
        mRenderedPtsListener = ptsListener;
    }

    @Override
    public void removeVideoRenderedPtsListener() {
        YCLog.info(TAG, "removeVideoRenderedPtsListener" + mDescription);
        mRenderedPtsListener = null;
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener sizeListener) {
        YCLog.info(TAG, "setVideoSizeListener:" + sizeListener + "render:" + mVideoRender + mDescription);
        mSizeListener = sizeListener;
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener renderListener) {
        YCLog.info(TAG, "setRenderListener:" + renderListener + " render:" + mVideoRender + mDescription);
        mRenderListener = renderListener;
    }

    @Override
    public void setDataSource(HYMDataSource dataSource) {
        YCLog.info(TAG, "setDataSource:" + dataSource + mDescription);
        mDataSource = dataSource;
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout videoLayout) {
        if (null != videoLayout) {
            YCLog.info(TAG, "removeVideoView datasource:" + mDataSource + ", mosaicView:" + mIsMosaicView + ", layout:" + videoLayout + " equals:" + videoLayout.equals(mVideoLayout) + mDescription);
            videoLayout.removeVideoView();
            if (videoLayout.equals(mVideoLayout)) mVideoLayout = null;
            if (videoLayout.equals(mLastLayout)) mLastLayout = null;
            mIsMosaicView = false;
            mMultiViewNum = 0;
        } else {
            YCLog.info(TAG, "removeVideoView datasource:" + mDataSource + ", layout == null" + mDescription);
        }
    }

    @Override
    public void enableRender(boolean playMode) {
        // Toggles renderEnabled and resends the whole config.
        YCLog.info(TAG, "enableRender:" + playMode + mDescription);
        if (null != mVideoRender) {
            mHYRConfig.renderEnabled = playMode;
            mVideoRender.setConfig(mHYRConfig, mInRenderListener);
        }
    }

    @Override
    public void startPlay() {
        YCLog.info(TAG, "startPlay" + mDescription);
        link();
        if (null != mVideoRender) {
            mVideoRender.start();
        }
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay isLink:" + mDescription);
        unlink();
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release softVideoPlayer" + mDescription);
        if (null == mVideoLayout || !mEnableGLSurfaceView) {
            if (null != mVideoRender) {
                mVideoRender.release();
                mVideoRender = null;
            }
        }
        // A null position array makes getVideoPosition return null and onRenderingInfo skip its
        // update.
        mRenderPosition = null;
        mVideoLayout = null;
        mLastLayout = null;
        mSeiDataListener = null;
        mMonitorLister = null;
        mEnhanceListener = null;
        mSizeListener = null;
        mScreenshotListener = null;
        mRenderedPtsListener = null;
        mExportListener = null;
        mErrorListener = null;
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot listener:" + listener + " render:" + mVideoRender + " videoLayout:" + mVideoLayout + mDescription);
        if (null != mVideoRender && null != mVideoLayout) {
            if (mVideoViewType == 1) {
                mVideoLayout.getScreenShot(listener);
            } else {
                mScreenshotListener = listener;
                RenderAttributes attributes = new RenderAttributes();
                attributes.putInt("attr_uint32_screenShotWidth", mVideoLayout.getWidth());
                attributes.putInt("attr_uint32_screenShotHeight", mVideoLayout.getHeight());
                attributes.putObject("attr_obj_startScreenshot", mInScreenshotListener);
                mVideoRender.setAttributes(attributes);
            }
        } else {
            listener.onScreenshot(null);
        }
    }

    @Override
    public void setVRStyle(HYRDefine.VRStyle vrStyle) {
        YCLog.info(TAG, "setVRStyle:" + vrStyle + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && null != mVideoRender) {
            mRenderType = 1;
            mHYRConfig.vrStyle = getInVRStyle(vrStyle);
            mVideoRender.setConfig(mHYRConfig, mInRenderListener);
        }
    }

    @Override
    public void setUseDoubleScreen(boolean doubleScreen) {
        // Takes effect only in VR mode, sent as 1 or 0.
        YCLog.info(TAG, "setUseDoubleScreen:" + doubleScreen + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && null != mVideoRender) {
            mVideoRender.setAttributes(new RenderAttributes().putInt("attr_uint32_enableDoubleScreen", doubleScreen ? 1 : 0));
        }
    }

    @Override
    public void setUseAsteroid(boolean isAsteroid) {
        // Takes effect only in VR mode, sent as 1 or 0.
        YCLog.info(TAG, "setUseAsteroid:" + isAsteroid + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && null != mVideoRender) {
            mVideoRender.setAttributes(new RenderAttributes().putInt("attr_uint32_enableAsteroid", isAsteroid ? 1 : 0));
        }
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + mDescription);
        mMonitorLister = listener;
    }

    @Override
    public int[] getVideoPosition() {
        if (null != mRenderPosition) {
            return mRenderPosition.clone();
        } else {
            return null;
        }
    }

    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG, "setErrorListener:" + listener + mDescription);
        mErrorListener = listener;
    }

    @Override
    public void clearAllMosaicInfo() {
        YCLog.info(TAG, "clearAllMosaicInfo dataSource:" + mDataSource + ", render:" + mVideoRender + mDescription);
        if (null != mVideoRender) {
            mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_clearAllMosaicInfo", null));
        }
    }

    @Override
    public void updateMosaicBlurriness(int blurriness) {
        YCLog.info(TAG, "updateMosaicBlurriness dataSource:" + mDataSource + ", blurriness:" + blurriness + ", render:" + mVideoRender + mDescription);
        if (null != mVideoRender) {
            mVideoRender.setAttributes(new RenderAttributes().putInt("attr_uint32_updateMosaicBlurriness", blurriness));
        }
    }

    @Override
    public void setRenderMosaic(long startPts, long endPts, HYConstant.HySafeRoiMaskProto proto) {
        if (!mEnableMosaic) {
            YCLog.info(TAG, "setRenderMosaic switch is off dataSource:" + mDataSource + mDescription);
            return;
        }
        if (null == proto || null == proto.contrs) {
            YCLog.info(TAG, "setRenderMosaic illegal input!" + mDescription);
            return;
        }
        YCLog.info(TAG, "setRenderMosaic begin:" + startPts + ", endPts:" + endPts + " w:" + proto.frameWidth + " h:" + proto.frameHeight + ", size:" + proto.contrs.size() + ", type:" + mMosaicSwitchType + mDescription);
        if (null != mVideoRender) {
            Vector<MaskShapes.MaskShape> shapes = new Vector<>();
            MaskShapes maskShapes = new MaskShapes(proto.frameWidth, proto.frameHeight);
            maskShapes.switchType = mMosaicSwitchType;
            for (HYConstant.HyMaskShape shape : proto.contrs) {
                shapes.add(new MaskShapes.MaskShape(shape.x, shape.y, shape.w, shape.h, shape.pixelColor, shape.image, shape.pic_id, shape.blurriness, shape.style));
            }
            maskShapes.setShapes(startPts, endPts, shapes);
            mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_addRenderMosaicInfo", maskShapes));
        }
    }

    @Override
    public void setScale(float scale) {
        // The scale applies only in VR mode, while setRotate below is sent in any mode.
        YCLog.info(TAG, "setScale:" + scale + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && null != mVideoRender) {
            mVideoRender.setAttributes(new RenderAttributes().putFloat("attr_float_scaleRatio", scale));
        }
    }

    @Override
    public void setRotate(float rotateX, float rotateY, float rotateZ) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + rotateX + " verticalAngle:" + rotateY + " angle:" + rotateZ + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (null != mVideoRender) {
            RenderAttributes attributes = new RenderAttributes();
            attributes.putFloat("attr_float_horizontalAngle", rotateX);
            attributes.putFloat("attr_float_verticalAngle", rotateY);
            attributes.putFloat("attr_float_rotateAngle", rotateZ);
            // startRotate is sent as 1.0 together with the three angles.
            attributes.putFloat("attr_float_startRotate", 1.0f);
            mVideoRender.setAttributes(attributes);
        }
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout videoLayout, boolean isMosaicView) {
        if (null != videoLayout && !videoLayout.equals(mVideoLayout)) {
            mIsMosaicView |= isMosaicView;
            if (!mIsMosaicView && !mUseSmoothSwitchView && mVideoLayout != null) {
                YCLog.info(TAG, "addVideoView removeVideoView datasource:" + mDataSource + ", mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }
            HYMVideoView videoView;
            if (mEnableTextureView) {
                mVideoViewType = 1;
                videoView = new HYMTextureView(mDescription, context, !isMosaicView);
            } else {
                mVideoViewType = 0;
                videoView = new HYMSurfaceView(mDescription, context, !isMosaicView);
            }
            videoLayout.addVideoView(videoView);
            mLastLayout = mVideoLayout;
            mVideoLayout = videoLayout;
            videoView.setSurfaceListener(surfaceListener);
            int lastListSize = 0;
            if(mLastLayout != null) {
                lastListSize = mLastLayout.getChildCount();
            }
            mMultiViewNum = mVideoLayout != null ? (lastListSize + mVideoLayout.getChildCount()) : lastListSize;
            YCLog.info(TAG, "addVideoView ctx:" + context + " layout:" + videoLayout + " VideoView:" + videoView + " mosaicView:" + isMosaicView + " currMosaicView:" + mIsMosaicView + " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView + ", datasource:" + mDataSource + mDescription);
        } else {
            YCLog.info(TAG, "addVideoView no need update, datasource:" + mDataSource + ", layout:" + videoLayout + ", last videoLayout:" + mVideoLayout + mDescription);
        }
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener seiDataListener) {
        YCLog.info(TAG, "setSeiDataListener:" + seiDataListener + " render:" + mVideoRender + mDescription);
        mSeiDataListener = seiDataListener;
        if (null != mRenderFrameBuffer) {
            mRenderFrameBuffer.setSeiDataListener(seiDataListener);
        }
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout videoLayout, int videoViewType, boolean isMosaicView) {
        // Also re-adds to the same layout when the view type changes. Then mLastLayout becomes
        // null and, unless in mosaic mode, the old view is removed at once, even with smooth
        // switching.
        if (null != videoLayout && (!videoLayout.equals(mVideoLayout) || videoViewType != mVideoViewType)) {
            mIsMosaicView |= isMosaicView;
            if (!mIsMosaicView && (!mUseSmoothSwitchView || videoLayout.equals(mVideoLayout)) && mVideoLayout != null) {
                YCLog.info(TAG, "addVideoView removeVideoView datasource:" + mDataSource + ", type:" + videoViewType + ", mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }
            HYMVideoView videoView;
            if (videoViewType == 1) {
                videoView = new HYMTextureView(mDescription, context, !isMosaicView);
            } else {
                videoView = new HYMSurfaceView(mDescription, context, !isMosaicView);
            }
            videoLayout.addVideoView(videoView);
            mLastLayout = videoLayout.equals(mVideoLayout) ? null : mVideoLayout;
            mVideoLayout = videoLayout;
            mVideoViewType = videoViewType;
            videoView.setSurfaceListener(surfaceListener);
            int lastListSize = 0;
            if(mLastLayout != null){
                lastListSize = mLastLayout.getChildCount();
            }
            mMultiViewNum = mVideoLayout != null ? (lastListSize + mVideoLayout.getChildCount()) : lastListSize;
            YCLog.info(TAG, "addVideoView ctx:" + context + " layout:" + videoLayout + " VideoView:" + videoView + " type:" + videoViewType + " mosaicView:" + isMosaicView + " currMosaicView:" + mIsMosaicView + " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView + ", datasource:" + mDataSource + mDescription);
        } else {
            YCLog.info(TAG, "addVideoView no need update, datasource:" + mDataSource + ", layout:" + videoLayout + ", last videoLayout:" + mVideoLayout + ", type:" + videoViewType + mDescription);
        }
    }

    @Override
    public void exportMedia(HYVODExportConfig config, HYVODExportListener listener) {
        mExportListener = listener;
        if (null != mVideoRender) {
            GifExportConfig exportConfig = new GifExportConfig();
            exportConfig.outputFilename = config.outputFilename;
            exportConfig.waterMarkFile = config.waterMarkFile;
            exportConfig.beginTimestamp = config.beginTimestamp;
            exportConfig.durationMs = config.durationMs;
            exportConfig.fps = config.fps;
            exportConfig.maxWidth = config.maxWidth;
            exportConfig.maxHeight = config.maxHeight;
            exportConfig.offsetX = config.offsetX;
            exportConfig.offsetY = config.offsetY;
            exportConfig.waterMarkRatio = config.waterMarkRatio;
            exportConfig.mGIFListener = mInExportListener;
            mVideoRender.setAttributes(new RenderAttributes().putObject("attr_obj_startGIFExport", exportConfig));
        }
    }

    @Override
    public void stopExport(boolean userAbortOperation) {
        if (null != mVideoRender) {
            mVideoRender.setAttributes(new RenderAttributes().putInt("attr_uint32_stopGIFExport", userAbortOperation ? 1 : 0));
        }
    }
}
