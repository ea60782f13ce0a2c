/*
 * Plays decoded video through a software render path. Frames sit in an HYCRenderFrameBuffer that
 * is linked to the data source's group and stream ids. Each time the renderer signals that it is
 * ready, mInFrameListener copies the buffer's current frame into the shared mToRenderFrame and
 * hands it back with mInPtsListener attached. Renderer callbacks update player state such as video
 * size, enhance status and per-view positions, then reach the app's listeners. The constructor
 * builds the buffer and renderer before anything else runs: startPlay links and resets, stopPlay
 * unlinks, and release tears down once, after which the atomic flag turns startPlay and stopPlay
 * into logged no-ops. View layouts supply drawing surfaces through surfaceListener, which
 * registers and removes them on the renderer.
 */
package com.dallevex.hyrender.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.didiglobal.booster.instrument.ShadowExecutors;
import com.dallevex.hyrender.GifExportConfig;
import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.HYRGIFExportListener;
import com.dallevex.hyrender.HYRPluginFilter;
import com.dallevex.hyrender.IRender;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import app.render7.SeiData;
import render.Action2;
import render.BeautyRenderWrapper;
import app.render7.BlurParam;
import render.RenderFactory;
import app.render7.EnhanceConfig;
import app.render7.EnhanceStats;
import app.render7.Logger;
import app.render7.MaskShapes;
import app.render7.MultiViewConfig;
import app.render7.RenderAttributes;
import app.render7.RenderConfig;
import app.render7.RenderFrame;
import app.render7.RenderSurface;

import render.mosaic.MosaicParser;

/**
 * Player that pulls decoded frames from an HYCRenderFrameBuffer and hands them to an IRender made
 * by RenderFactory.create. Renderer callbacks come in through the private m*Listener fields
 * below and are passed on to the listeners set by the app, each wrapped so one exception is logged
 * and not rethrown.
 */
class HYCMComSoftVideoPlayer extends HYCMVideoPlayer {
    //  timestamp 1s
    private final static long PTS_THRESHOLD = 1000;
    //  统计数据render type
    private final static String STATISTIC_RENDER_TYPE = "vrtype";
    //  统计数据view num
    private final static String STATISTIC_RENDER_VIEWNUM = "viewnum";
    //  统计数据has view
    private final static String STATISTIC_RENDER_HASVIEW = "vrhasview";
    //  统计数据render mode
    private final static String STATISTIC_RENDER_MODE = "render_mode";
    /**
     * Built from a fixed prefix plus id(), so log lines from several player instances can be told
     * apart.
     */
    private final String TAG;
    /**
     * Starts with every field at -1. updateStreamInfo compares against it and updates it in place,
     * and the enhance checks in the size and pts callbacks read it.
     */
    private final HYStreamInfo mStreamInfo = new HYStreamInfo(-1, -1, -1, -1, -1);
    //  渲染引擎.
    private IRender mVideoRender;
    //  渲染类型
    private int mRenderType;
    //  数据源.
    private HYMDataSource mDataSource;
    //  Error监听.
    private HYCMediaPlayer.OnErrorListener mErrorListener;
    //  Monitor监听.
    private HYCMediaPlayer.OnMonitorListener mMonitorLister;
    //  画面增强监听.
    private HYCMediaPlayer.OnVideoEnhanceListener mEnhanceListener;
    //  分辨率变更监听.
    private HYCMediaPlayer.OnVideoSizeListener mSizeListener;
    //  渲染监听.
    private HYCMediaPlayer.OnRenderListener mRenderListener;
    //  MediaEvent监听.
    private HYCMediaPlayer.OnMediaEventListener mMediaEventListener;
    //  渲染Pts变更监听.
    private HYCMediaPlayer.OnVideoRenderedPtsListener mRenderedPtsListener;
    //  画面截图监听.
    private HYCMediaPlayer.OnScreenshotListener mScreenshotListener;
    //  SEI数据监听.
    private HYCMediaPlayer.OnSeiDataListener mSeiDataListener;
    //  GIF导出监听.
    private HYRGIFExportListener mExportListener;
    //  视频渲染布局
    private HYMVideoLayout mVideoLayout;
    //  视频渲染上一次配置布局
    private HYMVideoLayout mLastLayout;
    //  render config.
    private RenderConfig mHYRConfig;
    /**
     * Filled through copyFrom in updateStreamInfo. The enhance manager calls read it, and it is
     * pushed to the renderer whenever enhance eligibility is recomputed.
     */
    private EnhanceConfig mEnhanceConfig;
    /**
     * Replaced by the stats object from each onVideoEnhanceUpdate, and reset after a statistics
     * request built from it has been sent.
     */
    private EnhanceStats mEnhanceInfo;
    /**
     * Created in the constructor and released and set to null in onRenderDestroy. Every later user
     * checks for null, so frame and SEI callbacks after that point do nothing.
     */
    private HYCRenderFrameBuffer mHYCRenderFrameBuffer;
    /**
     * One RenderFrame is reused for every frame. onDoFrameReady overwrites all of its fields, and
     * onCheckSeiInfo reads rotation and height from whatever frame was copied last.
     */
    private RenderFrame mToRenderFrame;
    //  上一次上报统计渲染pts
    private long mLastReportPts = 0;
    /**
     * Picks a texture view over a surface view in the three-argument addVideoLayout, and makes the
     * render_mode statistic 2 instead of 1.
     */
    private boolean mEnableTextureView = false;
    private boolean mEnableGLSurfaceView = false;
    private boolean mEnableVRMode = false;
    /**
     * With smooth switching, the old layout's view is not removed when a new layout is added;
     * onSurfaceChanged removes it once the new surface exists.
     */
    private boolean mUseSmoothSwitchView = false;
    //  当前的画面增强状态
    private boolean mIsEnhance;
    //  是否支持画面增强
    private boolean mSupportEnhance = false;
    /**
     * Last mapped enhance error code, kept so setVideoEnhanceListener can replay it to a listener
     * that is set later.
     */
    private int mEnhanceErrorCode = 0;
    /**
     * Copied into every MaskShapes sent by setRenderMosaic; values of 10000 or more also turn
     * mosaic handling off.
     */
    private final int mMosaicSwitchType;
    private final boolean mEnableMosaic;
    private final boolean mEnableMosaicWithStrategy;
    /**
     * Both this app flag and mEnableMultiView must be true for onCheckSeiInfo to act; only this
     * one can change after construction, through enableMultiView.
     */
    private boolean mAppEnableMultiView;
    private final boolean mEnableMultiView;
    private final String mPlatform;
    /**
     * Video size from the latest onVideoSizeChanged, used for enhance model queries and enhance
     * statistics.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Starts true and is set false only at the end of the constructor. release flips it back with
     * getAndSet, so a second release sees true and returns after logging.
     */
    private final AtomicBoolean mRelease = new AtomicBoolean(true);
    /**
     * 1 means a texture view and 0 a surface view. getScreenshot asks the layout directly for type
     * 1 and the renderer otherwise.
     */
    private int mVideoViewType = 0;
    /**
     * Sticky: addVideoLayout ORs each call's mosaic flag into it, and only removeVideoLayout
     * clears it.
     */
    private boolean mIsMosaicView = false;
    /**
     * Guards mRenderPosition, which the executor thread writes and getVideoPosition reads from
     * callers' threads.
     */
    private final Object mRenderPosLock = new Object();
    /**
     * Maps a view index to {left, top, right, bottom}. It is set to null on release, which turns
     * later writes and reads into no-ops.
     */
    private Map<Integer, int[]> mRenderPosition = null;
    /**
     * One worker thread, so position writes are applied in the order onRenderingInfo submitted
     * them, off the render callback thread.
     */
    private ExecutorService mExecutorService = null;
    private boolean mDeviceSupportHDR = false;
    /**
     * Set by updateStreamInfo when the stream info changed. The next rendered-pts callback applies
     * it, and onVideoSizeChanged clears it because it does the same recomputation.
     */
    private boolean mNeedResetEnhanceInfo = false;
    /**
     * Total child views across the current and previous layouts; reported as the viewnum statistic
     * and passed to the enhance statistics.
     */
    private int mMultiViewNum = 1;
    /**
     * Leading space is added so the description can be appended directly to every log message.
     */
    private final String mDescription;

    /**
     * Reads config keys into the final flags, creates the frame buffer, configs and renderer, and
     * registers the internal listeners on the renderer before init. Only then is the release flag
     * cleared, so startPlay and stopPlay work only after the renderer exists.
     */
    public HYCMComSoftVideoPlayer(HYMediaConfig config, HYCMediaPlayer.OnErrorListener errorListener) {
        TAG = "HYCMediaPlayer/ComSoftVideoPlayer" + id();
        mDescription = " " + config.getString("description");
        mEnableTextureView = config.getBoolean("textureView");
        mEnableVRMode = config.getBoolean("VRMode");
        mMosaicSwitchType = config.getInt("MosaicType", 0);
        // For example, MosaicType 0 (the default) enables mosaic, while 10000 or 10001 disables
        // it.
        mEnableMosaic = (mMosaicSwitchType < 10000) ? true : false;
        // Kept as 1 or 0 because the renderer receives this flag as an integer attribute further
        // down.
        int mosaicWithStrategy = config.getBoolean("enableMosaicWithStrategy") ? 1 : 0;
        mEnableMosaicWithStrategy = (mosaicWithStrategy != 0) ? true : false;
        mAppEnableMultiView = config.getBoolean("appEnableMultiView");
        mEnableMultiView = config.getBoolean("enableMultiView");
        mUseSmoothSwitchView = config.getBoolean("SwitchViewMode");
        mPlatform = config.getString("DevicePlatform");
        this.mErrorListener = errorListener;
        mRenderPosition = new HashMap<Integer, int[]>();
        String tag = TAG;
        String des = mDescription;
        // A fixed pool of one thread; the string argument only names the thread.
        mExecutorService = ShadowExecutors.newOptimizedFixedThreadPool(1, "\u200bcom.huya.hyrender.api.HYCMComSoftVideoPlayer");
        // The field has just been declared and is still null here, so this block always runs
        // during construction.
        if (mHYCRenderFrameBuffer == null) {
            mHYCRenderFrameBuffer = new HYCRenderFrameBuffer(true);
            mHYRConfig = new RenderConfig();
            mEnhanceConfig = new EnhanceConfig();
            mEnhanceInfo = new EnhanceStats();
            // VR mode selects render type 1 and converts the configured VR style; VRStyle must
            // then be present, because a switch on a null enum throws NullPointerException.
            if (mEnableVRMode) {
                mRenderType = 1;
                mHYRConfig.vrStyle = getInVRStyle((HYRDefine.VRStyle) config.getObject("VRStyle"));
            } else {
                mRenderType = 0;
            }
            int desiredType = mRenderType;
            // The render type chosen above is passed through, so VR and plain playback get
            // different renderers from the factory.
            mVideoRender = RenderFactory.create(1, desiredType, null);
            // Internal listeners are registered before init so the renderer already has them when
            // it starts calling back.
            mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_setEnhanceListener", mInEnhanceListener));
            mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_setVideoSizeListener", mInSizeListener));
            mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_setDoFrameListener", mInFrameListener));
            mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_setGaussionBlurLister", mInGaussionBlurListener));
            mVideoRender.setConfig(new RenderAttributes().setObject("attr_uint32_enableMosaicWithStrategy", mosaicWithStrategy));
            mHYRConfig.pluginFilterMode = config.getBoolean("pluginFilterMode");
            mHYRConfig.callbackRenderStartOnce = config.getBoolean("enable_only_callback_onRenderStart_once");
            // mInRenderListener receives render start, stop, destroy, statistics, SEI check and
            // rendering-info callbacks for the life of the renderer.
            mVideoRender.init(mHYRConfig, mInRenderListener);
            mToRenderFrame = new RenderFrame();
        }
        // Cleared only after the renderer is built and initialised.
        mRelease.getAndSet(false);
        Logger.info(tag, "constructor player render:" + mVideoRender + ", mosaicSwitchType:" + mMosaicSwitchType + ", enableMosaic:" + mEnableMosaic + ", mosaic version flag: " + mEnableMosaicWithStrategy + ", mEnableMultiView:" + mEnableMultiView + ", mAppEnableMultiView:" + mAppEnableMultiView + " listener:" + errorListener + des);
        Logger.info(tag, "constructor player config:" + config);
    }

    /**
     * Converts a VR style to the integer code stored in RenderConfig.vrStyle: 360 mono is 1, 360
     * left-right 3, 360 top-bottom 7, 180 mono 8, 180 left-right 10 and 180 top-bottom 14. Any
     * other style maps to -1.
     */
    private static int getInVRStyle(final HYRDefine.VRStyle vrStyle) {
        // convert VRStyle to int.
        int val;
        switch (vrStyle) {
            case panoramic360:
                val = 1;
                break;
            case panoramic360_3d_leftright:
                val = 3;
                break;
            case panoramic360_3d_topbottom:
                val = 7;
                break;
            case panoramic180:
                val = 8;
                break;
            case panoramic180_3d_leftright:
                val = 10;
                break;
            case panoramic180_3d_topbottom:
                val = 14;
                break;
            default:
                val = -1;
                break;
        }
        return val;
    }

    private String id() {
        String hashStr = "" + this;
        int indexStart = hashStr.indexOf("@");
        if (indexStart >= 0) {
            hashStr = hashStr.substring(indexStart);
        } else {
            hashStr = "@" + hashCode();
        }
        return hashStr;
    }

    /**
     * Packs an int little-endian, so 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}. The byte casts
     * keep only the low eight bits, so the sign-extending shift in the last byte has no effect.
     */
    private byte[] intToBytes(int source) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte) (source & 0xFF);
        bytes[1] = (byte) ((source & 0xFF00) >> 8);
        bytes[2] = (byte) ((source & 0xFF0000) >> 16);
        bytes[3] = (byte) (source >> 24);
        return bytes;
    }

    /**
     * Does nothing until both the buffer and a data source exist. The media event listener hears
     * about the buffer before it is linked, and it must already be set at that point or the call
     * throws.
     */
    private void link() {
        Logger.info(TAG, "link source:" + mDataSource + " renderFrameBuffer:" + mHYCRenderFrameBuffer + mDescription);
        if (mHYCRenderFrameBuffer != null && mDataSource != null) {
            mMediaEventListener.onMediaEventLink(mHYCRenderFrameBuffer);
            mHYCRenderFrameBuffer.linkToStream(mDataSource.getGroupId(), mDataSource.getStreamId());
        }
    }

    /**
     * Parses the buffer's SEI blob: a little-endian count, then per record a 4-byte type, a 4-byte
     * length and the payload. Records are grouped by type into the same layout minus the type
     * fields. Only type-5 groups go to onSeiData, and the whole original blob then goes to
     * onSeiDataAndType. For example, count 2 with {type 5, len 3, "abc"} and {type 7, len 1, "d"}
     * gives an 11-byte type-5 blob: count 1, length 3, "abc".
     */
    private void processSeiData(long pts, int x, int y, int width, int height) {
        byte[] totalSeis = mHYCRenderFrameBuffer != null ? mHYCRenderFrameBuffer.getSeiData() : null;
        // A blob of 4 bytes or fewer holds no record and is skipped, as is any blob when no SEI
        // listener is set.
        if (totalSeis != null && totalSeis.length > 4 && mSeiDataListener != null) {
            //先安排所有的数据进入list
            Vector<SeiData> seiList = new Vector<>();
            int seiCount = MosaicParser.readInt32LE(java.util.Arrays.copyOfRange(totalSeis, 0, 4));
            int seiIndex = 4;//现在拿到sei数量了
            while (seiCount > 0) {
                SeiData tempSeiData = new SeiData();
                // Each record needs 8 header bytes. A short blob returns here, so onSeiDataAndType
                // is skipped for that frame as well.
                if (totalSeis.length < seiIndex + 8) {
                    Logger.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                    return;
                }
                tempSeiData.type = MosaicParser.readInt32LE(java.util.Arrays.copyOfRange(totalSeis, seiIndex, seiIndex + 4));
                seiIndex += 4;
                int seiLength = MosaicParser.readInt32LE(java.util.Arrays.copyOfRange(totalSeis, seiIndex, seiIndex + 4));
                seiIndex += 4;
                // The declared payload length must fit in the remaining bytes; otherwise parsing
                // stops the same way.
                if (totalSeis.length < seiIndex + seiLength) {
                    Logger.error(TAG, "SoftVideoPlayer onRenderingInfo seiData size error!");
                    return;
                }
                tempSeiData.payload = java.util.Arrays.copyOfRange(totalSeis, seiIndex, seiIndex + seiLength);
                seiIndex += seiLength;
                seiList.add(tempSeiData);
                seiCount--;
            }
            //将List中的数据按type分组后发送
            while (seiList.size() > 0) {
                int seiType = seiList.get(0).type;
                // The input size is always enough, because a group keeps 4 bytes per record for
                // the length but drops the 4-byte type each input record carried.
                byte[] finalSei = new byte[totalSeis.length];
                // Writing starts after 4 bytes, leaving room for the group count that is filled in
                // once the loop knows it.
                int finalSeiLength = 4;//在sei中依然要按照格式写出总sei数量
                int seiCount2 = 0;
                for (int i = 0; i < seiList.size(); i++) {
                    if (seiList.get(i).type == seiType) {
                        System.arraycopy(intToBytes(seiList.get(i).payload.length), 0, finalSei, finalSeiLength, 4);
                        finalSeiLength += 4;
                        System.arraycopy(seiList.get(i).payload, 0, finalSei, finalSeiLength, seiList.get(i).payload.length);
                        finalSeiLength += seiList.get(i).payload.length;
                        seiCount2++;
                        // Matched records are removed as they are copied, and i is stepped back so
                        // the element that slides into slot i is not skipped.
                        seiList.remove(i);
                        i--;
                    }
                }
                System.arraycopy(intToBytes(seiCount2), 0, finalSei, 0, 4);
                // Trims the oversized work array to the bytes actually written.
                byte[] finalSei2 = new byte[finalSeiLength];
                System.arraycopy(finalSei, 0, finalSei2, 0, finalSeiLength);
                //两数组 final sei1 割下长度为finalSeiLength的数组赋给finalsei2
                if (seiType == 5) {
                    mSeiDataListener.onSeiData(finalSei2, width, height, x, y);
                }
            }
            Logger.debug(TAG, "SoftVideoPlayer onRenderingInfo onSeiDataAndType : totalSeis: " + java.util.Arrays.toString(totalSeis) + " seiIndex:" + totalSeis.length);
            mSeiDataListener.onSeiDataAndType(totalSeis, width, height, x, y);
        }
    }

    /**
     * Reverses link(): the stream is unlinked first, then the media event listener is told, under
     * the same null checks.
     */
    private void unlink() {
        Logger.info(TAG, "unlink source:" + mDataSource + " renderFrameBuffer:" + mHYCRenderFrameBuffer + mDescription);
        if (mHYCRenderFrameBuffer != null && mDataSource != null) {
            mHYCRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            mMediaEventListener.onMediaEventUnlink(mHYCRenderFrameBuffer);
        }
    }

    /**
     * Hands the filter to the renderer as an attribute when both exist, and returns false either
     * way.
     */
    @Override
    public boolean addPluginFilter(HYRPluginFilter pluginFilterListter) {
        if(mVideoRender != null && pluginFilterListter != null){
            mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_addPluginFilter", pluginFilterListter));
        }
        return false;
    }

    /**
     * Adding the current layout again does nothing. The old layout's view is removed only for a
     * plain switch: no mosaic, the same video index and no smooth switching. Otherwise both views
     * coexist, and the view count adds the child counts of the previous and current layouts, so
     * one child in each gives mMultiViewNum 2.
     */
    @Override
    public void addVideoLayout(Context context, HYMVideoLayout videoLayout, boolean isMosaic) {
        if (videoLayout == null || videoLayout.equals(mVideoLayout)) {
            Logger.info(TAG, "addVideoView no need update, datasource:" + mDataSource + ", layout:" + videoLayout + ", last videoLayout:" + mVideoLayout + mDescription);
            return;
        }

        // OR-ed in, so once any mosaic layout has been added, old views stay attached until
        // removeVideoLayout resets the flag.
        mIsMosaicView |= isMosaic;
        // A different video index means this layout shows another view of a multi-view stream, so
        // the previous layout must keep its view.
        boolean isMultiView = videoLayout != null && mVideoLayout != null && videoLayout.getVideoIndex() != mVideoLayout.getVideoIndex();
        if (!mIsMosaicView && !isMultiView && !mUseSmoothSwitchView) {
            if (mVideoLayout != null) {
                Logger.info(TAG, "addVideoView removeVideoView datasource:" + mDataSource + ", mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }
        }
        // The view kind comes from the constructor's textureView flag, and mVideoViewType records
        // it for getScreenshot.
        HYMVideoView videoView;
        if (mEnableTextureView) {
            videoView = new HYMTextureView(mDescription, context, !isMosaic);
            mVideoViewType = 1;
        } else {
            videoView = new HYMSurfaceView(mDescription, context, !isMosaic);
            mVideoViewType = 0;
        }
        videoLayout.addVideoView(videoView);
        // The previous layout is kept so the view count covers it and smooth switching can remove
        // its view once the new surface is ready.
        mLastLayout = mVideoLayout;
        mVideoLayout = videoLayout;
        // Surface callbacks from the new view are what hand its surface to the renderer.
        videoView.setSurfaceListener(surfaceListener);
        int viewNum = 0;
        if (mLastLayout != null) {
            viewNum = mLastLayout.getChildCount();
        }
        if (mVideoLayout != null) {
            viewNum += mVideoLayout.getChildCount();
        }
        mMultiViewNum = viewNum;
        Logger.info(TAG, "addVideoView ctx:" + context + " layout:" + videoLayout + " VideoView:" + videoView + " mosaicView:" + isMosaic + " currMosaicView:" + mIsMosaicView + " multiView:" + isMultiView + " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView + ", datasource:" + mDataSource + mDescription);
    }

    @Override
    public boolean checkIsEnhance() {
        return mIsEnhance;
    }

    @Override
    public void clearAllMosaicInfo() {
        Logger.info(TAG, "clearAllMosaicInfo dataSource:" + mDataSource + ", render:" + mVideoRender + mDescription);
        if(mVideoRender != null){
            mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_clearAllMosaicInfo", null));
        }
    }

    @Override
    public void enableEnhance(boolean enable) {
        Logger.info(TAG, "enableEnhance:" + enable +", " + mDescription);
        if (mVideoRender != null) {
            mHYRConfig.enableEnhance = enable;
            RenderAttributes attributes = new RenderAttributes();
            attributes.setInt("attr_uint32_enableEnhance", enable ? 1 : 0);
            mVideoRender.setConfig(attributes);
        }
    }

    @Override
    public void enableMultiView(boolean multiView) {
        mAppEnableMultiView = multiView;
        Logger.info(TAG, "enableMultiView " + mAppEnableMultiView + ", datasource:" + mDataSource + mDescription);
    }

    @Override
    public boolean enablePluginFilter(boolean enable) {
        Logger.info(TAG, "enablePluginFilter bEnable:" + enable + mDescription);
        if(mVideoRender != null){
            mHYRConfig.pluginFilterMode = enable;
            mVideoRender.init(mHYRConfig, mInRenderListener);
        }
        return false;
    }

    @Override
    public void enableRender(boolean render) {
        Logger.info(TAG, "enableRender:" + render + mDescription);
        if (mVideoRender != null) {
            mHYRConfig.enableRender = render;
            mVideoRender.init(mHYRConfig, mInRenderListener);
        }
    }

    @Override
    public void exportMedia(GifExportConfig exportConfig, HYRGIFExportListener callback){
        mExportListener = callback;
        if (mVideoRender != null) {
            // Fields are copied into a new config whose listener is mInExportListener, so the
            // renderer reports to the player, which maps error results before calling the app.
            final GifExportConfig exportConfigInner = new GifExportConfig();
            exportConfigInner.outputFilename = exportConfig.outputFilename;
            exportConfigInner.waterMarkFile = exportConfig.waterMarkFile;
            exportConfigInner.beginTimestamp = exportConfig.beginTimestamp;
            exportConfigInner.durationMs = exportConfig.durationMs;
            exportConfigInner.fps = exportConfig.fps;
            exportConfigInner.maxWidth = exportConfig.maxWidth;
            exportConfigInner.maxHeight = exportConfig.maxHeight;
            exportConfigInner.offsetX = exportConfig.offsetX;
            exportConfigInner.offsetY = exportConfig.offsetY;
            exportConfigInner.waterMarkRatio = exportConfig.waterMarkRatio;
            exportConfigInner.mGIFListener = mInExportListener;
            mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_startGIFExport", exportConfigInner));
        }
    }

    @Override
    public void getScreenshot(HYCMediaPlayer.OnScreenshotListener listener, int multiViewType) {
        Logger.info(TAG, "getScreenshot mStreamId: " + mDataSource + ", videoIndex: " + multiViewType + ", listener:" + listener + " render:" + mVideoRender + " videoLayout:" + mVideoLayout + mDescription);
        if (mVideoRender == null || mVideoLayout == null) {
            listener.onScreenshot(null);
        } else {
            if (mVideoViewType == 1) {
                mVideoLayout.getScreenShot(listener);
            } else {
                // Only one screenshot listener is kept, so a second request before the first
                // completes redirects both results to the newer listener.
                mScreenshotListener = listener;
                RenderAttributes attributes = new RenderAttributes();
                attributes.setInt("attr_uint32_screenShotWidth", mVideoLayout.getWidth());
                attributes.setInt("attr_uint32_screenShotHeight", mVideoLayout.getHeight());
                attributes.setInt("attr_obj_screenshotVideoIndex", multiViewType);
                attributes.setObject("attr_obj_startScreenshot", mInScreenshotListener);
                mVideoRender.setConfig(attributes);
            }
        }
    }

    @Override
    public int[] getVideoPosition(int viewIndex) {
        synchronized (mRenderPosLock) {
            if (mRenderPosition != null && mRenderPosition.containsKey(viewIndex)) {
                int[] res = mRenderPosition.get(viewIndex);
                return res != null ? res.clone() : null;
            }
            return null;
        }
    }

    @Override
    public void release() {
        if (mRelease.getAndSet(true)) {
            Logger.error(TAG, "release player failed, has been released" + mDescription);
            return;
        }
        Logger.info(TAG, "release softVideoPlayer" + mDescription);
        if (mVideoLayout != null && mEnableGLSurfaceView) {
            //  the render is kept while a GL surface view is attached
        } else if (mVideoRender != null) {
            mVideoRender.destroy();
            mVideoRender = null;
        }
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            Logger.info(TAG, "release player, streamId:" + mDataSource + ", mExecutorService:" + mExecutorService + mDescription);
        }
        mExecutorService = null;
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
    public boolean removePluginFilter(HYRPluginFilter pluginFilterListter) {
        if (mVideoRender != null && pluginFilterListter != null) {
            mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_removePluginFilter", pluginFilterListter));
        }
        return false;
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        if (layout != null) {
            Logger.info(TAG, "removeVideoView datasource:" + mDataSource + ", mosaicView:" + mIsMosaicView + ", layout:" + layout + " equals:" + layout.equals(mVideoLayout) + mDescription);
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
            if (layout.equals(mLastLayout)) {
                mLastLayout = null;
            }
            int viewNum = 0;
            if (mLastLayout != null) {
                viewNum = mLastLayout.getChildCount();
            }
            if (mVideoLayout != null) {
                viewNum += mVideoLayout.getChildCount();
            }
            mIsMosaicView = false;
            mMultiViewNum = viewNum;
        } else {
            Logger.info(TAG, "removeVideoView datasource:" + mDataSource + ", layout == null" + mDescription);
        }
    }

    @Override
    public void removeVideoRenderedPtsListener() {
        Logger.info(TAG, "removeVideoRenderedPtsListener" + mDescription);
        mRenderedPtsListener = null;
    }

    @Override
    public void setDataSource(HYMDataSource source) {
        Logger.info(TAG, "setDataSource:" + source + mDescription);
        mDataSource = source;
    }

    @Override
    public void setErrorListener(HYCMediaPlayer.OnErrorListener errorListener) {
        Logger.info(TAG, "setErrorListener:" + errorListener + mDescription);
        mErrorListener = errorListener;
    }

    @Override
    public void setMediaEventListener(HYCMediaPlayer.OnMediaEventListener mediaEventListener) {
        Logger.info(TAG, "setMediaEventListener:" + mediaEventListener + "render:" + mVideoRender + mDescription);
        mMediaEventListener = mediaEventListener;
    }

    @Override
    public void setMonitorListener(HYCMediaPlayer.OnMonitorListener monitorListener) {
        Logger.info(TAG, "setMonitorListener:" + monitorListener + mDescription);
        mMonitorLister = monitorListener;
    }

    @Override
    public void setRenderListener(HYCMediaPlayer.OnRenderListener renderListener) {
        Logger.info(TAG, "setRenderListener:" + renderListener + " render:" + mVideoRender + mDescription);
        mRenderListener = renderListener;
    }

    @Override
    public void setRenderMosaic(long dataId, long startPts, BeautyRenderWrapper info) {
        if (!mEnableMosaic) {
            Logger.info(TAG, "setRenderMosaic switch is off dataSource:" + mDataSource + mDescription);
            return;
        }
        if (info == null || info.contrs == null) {
            Logger.info(TAG, "setRenderMosaic illegal input!" + mDescription);
            return;
        }
        if (mVideoRender != null) {
            if (info.imageInfo != null && !info.imageInfo.isEmpty()) {
                mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_setRenderMosaicPicture", info.imageInfo));
            }
            Vector<MaskShapes.MaskShape> shapes = new Vector<MaskShapes.MaskShape>();
            MaskShapes mosaic = new MaskShapes(info.frameWidth, info.frameHeight);
            mosaic.switchType = mMosaicSwitchType;
            for (Action2 item : info.contrs) {
                MaskShapes.MaskShape shape = new MaskShapes.MaskShape(
                        item.x
                        , item.y
                        , item.w
                        , item.h
                        , item.pixelColor
                        , item.image
                        , item.picId
                        , item.blurriness
                        , item.style);
                shape.fallbackPictureId = item.picIdFallback;
                shape.buildPriority(item.priority);
                shape.addStyles(item.fallbackFlags);
                shapes.add(shape);
            }
            mosaic.setShapes(dataId, startPts, shapes);
            mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_addRenderMosaicInfo", mosaic));
        }
    }

    @Override
    public void setRotate(float horizontalAngle, float verticalAngle, float rotateAngle) {
        Logger.info(TAG, "setRotate horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + rotateAngle + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mVideoRender != null) {
            RenderAttributes attributes = new RenderAttributes();
            attributes.setFloat("attr_float_horizontalAngle", horizontalAngle);
            attributes.setFloat("attr_float_verticalAngle", verticalAngle);
            attributes.setFloat("attr_float_rotateAngle", rotateAngle);
            attributes.setFloat("attr_float_startRotate", 1);
            mVideoRender.setConfig(attributes);
        }
    }

    @Override
    public void setScale(float scaleRatio) {
        Logger.info(TAG, "setScale:" + scaleRatio + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setConfig((new RenderAttributes()).setFloat("attr_float_scaleRatio", scaleRatio));
        }
    }

    @Override
    public void setSeiDataListener(HYCMediaPlayer.OnSeiDataListener seiDataListener) {
        Logger.info(TAG, "setSeiDataListener:" + seiDataListener + " render:" + mVideoRender + mDescription);
        mSeiDataListener = seiDataListener;
        if (mHYCRenderFrameBuffer != null) {
            mHYCRenderFrameBuffer.setSeiDataListener(mSeiDataListener);
        }
    }

    @Override
    public void setUseAsteroid(boolean enble) {
        Logger.info(TAG, "setUseAsteroid:" + enble + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setConfig((new RenderAttributes()).setInt("attr_uint32_enableAsteroid", enble ? 1 : 0));
        }
    }

    @Override
    public void setUseDoubleScreen(boolean enble) {
        Logger.info(TAG, "setUseDoubleScreen:" + enble + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setConfig((new RenderAttributes()).setInt("attr_uint32_enableDoubleScreen", enble ? 1 : 0));
        }
    }

    @Override
    public void setVRStyle(HYRDefine.VRStyle vrStyle) {
        Logger.info(TAG, "setVRStyle:" + vrStyle + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mRenderType = 1;
            mHYRConfig.vrStyle = getInVRStyle(vrStyle);
            mVideoRender.init(mHYRConfig, mInRenderListener);
        }
    }

    @Override
    public void setVideoEnhanceListener(HYCMediaPlayer.OnVideoEnhanceListener enhanceListener) {
        Logger.info(TAG, "setVideoEnhanceListener:" + enhanceListener + " render:" + mVideoRender + mDescription);
        mEnhanceListener = enhanceListener;
        if (mEnhanceListener != null) {
            mEnhanceListener.onVideoEnhanceSupport(mSupportEnhance);
            mEnhanceListener.onVideoEnhanceError(mEnhanceErrorCode);
        }
    }

    @Override
    public void setVideoRenderedPtsListener(HYCMediaPlayer.OnVideoRenderedPtsListener ptsListener) {
        Logger.info(TAG, "setVideoRenderedPtsListener:" + ptsListener + mDescription);
        mRenderedPtsListener = ptsListener;
    }

    @Override
    public void setVideoSizeListener(HYCMediaPlayer.OnVideoSizeListener sizeListener) {
        Logger.info(TAG, "setVideoSizeListener:" + sizeListener + "render:" + mVideoRender + mDescription);
        mSizeListener = sizeListener;
    }

    @Override
    public void startPlay() {
        Logger.info(TAG, "startPlay dataSource:" + mDataSource + mDescription);
        if (mRelease.get()) {
            Logger.error(TAG, "startPlay failed, player has been released" + mDescription);
            return;
        }
        link();
        if (mVideoRender != null) {
            mVideoRender.reset();
        }
        if (mHYRConfig != null) {
            mHYRConfig.videoWidth = 0;
            mHYRConfig.videoHeight = 0;
        }
    }

    @Override
    public void stopExport(boolean discardPackage) {
        if (mVideoRender != null) {
            mVideoRender.setConfig((new RenderAttributes()).setInt("attr_uint32_stopGIFExport", discardPackage ? 1 : 0));
        }
    }

    @Override
    public void stopPlay() {
        Logger.info(TAG, "stopPlay dataSource:" + mDataSource + ", isLink:" + mDescription);
        if (mRelease.get()) {
            Logger.error(TAG, "stopPlay failed, player has been released" + mDescription);
            return;
        }
        unlink();
        if (mHYRConfig != null) {
            mHYRConfig.videoWidth = 0;
            mHYRConfig.videoHeight = 0;
        }
    }

    @Override
    public void updateMosaicBlurriness(int blurriness) {
        Logger.info(TAG, "updateMosaicBlurriness dataSource:" + mDataSource + ", blurriness:" + blurriness + ", render:" + mVideoRender + mDescription);
        if (mVideoRender != null) {
            mVideoRender.setConfig((new RenderAttributes()).setInt("attr_uint32_updateMosaicBlurriness", blurriness));
        }
    }

    @Override
    public void updateStreamInfo(HYStreamInfo info, EnhanceConfig config) {
        mEnhanceConfig.copyFrom(config);
        boolean change = false;
        if (!mStreamInfo.isEqualTo(info)) {
            change = true;
            mStreamInfo.update(info);
            Logger.info(TAG, "updateStreamInfo streamInfoChanged, render:" + mVideoRender + mDescription);
        }
        mNeedResetEnhanceInfo = change;
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout videoLayout, int type, boolean isMosaic) {
        if (videoLayout == null || (videoLayout.equals(mVideoLayout) && type == mVideoViewType)) {
            Logger.info(TAG, "addVideoView no need update, datasource:" + mDataSource + ", layout:" + videoLayout + ", last videoLayout:" + mVideoLayout + ", type:" + type + mDescription);
            return;
        }

        mIsMosaicView |= isMosaic;
        boolean isMultiView = videoLayout != null && mVideoLayout != null && videoLayout.getVideoIndex() != mVideoLayout.getVideoIndex();
        if (!mIsMosaicView && !isMultiView && !mUseSmoothSwitchView) {
            if (mVideoLayout != null) {
                Logger.info(TAG, "addVideoView removeVideoView datasource:" + mDataSource + ", type:" + type + ", mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }
        }
        HYMVideoView videoView;
        if (type == 1) {
            videoView = new HYMTextureView(mDescription, context, !isMosaic);
        } else {
            videoView = new HYMSurfaceView(mDescription, context, !isMosaic);
        }
        videoLayout.addVideoView(videoView);
        mLastLayout = videoLayout.equals(mVideoLayout) ? null : mVideoLayout;
        mVideoLayout = videoLayout;
        mVideoViewType = type;
        videoView.setSurfaceListener(surfaceListener);
        int viewNum = 0;
        if (mLastLayout != null) {
            viewNum = mLastLayout.getChildCount();
        }
        if (mVideoLayout != null) {
            viewNum += mVideoLayout.getChildCount();
        }
        mMultiViewNum = viewNum;
        Logger.info(TAG, "addVideoView ctx:" + context + " layout:" + videoLayout + " VideoView:" + videoView + " type:" + type + " mosaicView:" + isMosaic + " currMosaicView:" + mIsMosaicView + " multiView:" + isMultiView + " viewNum:" + mMultiViewNum + " useSmoothSwitchView:" + mUseSmoothSwitchView + ", datasource:" + mDataSource + mDescription);
    }

    /**
     * Main renderer callback set. Each handler except onCheckSeiInfo wraps its work in try/catch,
     * so an exception from an app listener is logged and not thrown back into the renderer.
     */
    private final HYRDefine.OnRenderListener mInRenderListener = new HYRDefine.OnRenderListener() {
        @Override
        public void onCheckSeiInfo(long pts) {
            if(!mAppEnableMultiView){
                return;
            }
            if(!mEnableMultiView){
                return;
            }

            java.util.List<SeiData> seiList = MosaicParser.splitSei(mHYCRenderFrameBuffer.getDecodedSeiData());
            Iterator it = seiList.iterator();

            while (it.hasNext()) {
                SeiData tempSeiData = (SeiData) it.next();
                // multi-view SEI type
                if (10001 == tempSeiData.type) {
                    MultiViewConfig newConfig = MosaicParser.parseMosaic(tempSeiData.payload, mToRenderFrame.rotation, mToRenderFrame.height);
                    MultiViewConfig multiConfig = (MultiViewConfig)mVideoRender.getOption("attr_obj_getMultiViewConfig");
                    if(multiConfig != null && multiConfig.differsFrom(newConfig)) {
                        Logger.info(TAG, "SoftVideoPlayer onCheckSeiInfo onSeiData dataSource:" + mDataSource + ", " + "width:" + mToRenderFrame.rotation + ", height:" + mToRenderFrame.height + ", seiType:" + tempSeiData.type + " finalSei: " + java.util.Arrays.toString(tempSeiData.payload));

                        mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_updateMultiViewConfig", newConfig));
                        if (mSeiDataListener != null) {
                            mSeiDataListener.onMultiViewInfo(newConfig);
                        }
                    }
                }
            }
        }
        @Override
        public void onRenderDestroy() {
            Logger.info(TAG, "onRenderDestroy" + mDescription);
            if (mHYCRenderFrameBuffer != null) {
                unlink();
                mHYCRenderFrameBuffer.release();
                mHYCRenderFrameBuffer = null;
            }
            try {
                if (mRenderListener != null) {
                    mRenderListener.onRenderDestroy();
                }
            } catch (Exception e) {
                Logger.error(TAG, "onRenderDestroy exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }

        public void onRenderError(int error, int r, String desc) {
        }

        @Override
        public void onRenderStart() {
            Logger.info(TAG, "onRenderStart" + mDescription);
            try {
                if (mRenderListener != null) {
                    mRenderListener.onRenderStart();
                }
                if (mMonitorLister != null) {
                    mMonitorLister.onFirstFrameRendering(0, System.currentTimeMillis());
                }
            } catch (Exception e) {
                Logger.error(TAG, Logger.getStackTraceString(e) + mDescription);
            }
        }

        @Override
        public void onRenderStatistic(Map<String, String> dimensions, Map<String, Long> fields) {
            try {
                if (mDataSource != null) {
                    HYCMediaRequest request = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_REPORT_RENDER_STATICS);
                    request.set("attr_uint64_streamid", mDataSource.getStreamId());
                    request.set("attr_object_dimensions", dimensions);
                    request.set("attr_object_fields", fields);
                    mMediaEventListener.onMediaEventRequest(request);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onRenderStatistic exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }

        @Override
        public void onRenderStop() {
            Logger.info(TAG, "onRenderStop:" + (long) 0x1388 + mDescription);
            try {
                if (mRenderListener != null) {
                    mRenderListener.onRenderStop((long) 0x1388);
                }
            } catch (Exception e) {
                Logger.error(TAG, Logger.getStackTraceString(e) + mDescription);
            }
        }

        @Override
        public void onRenderingInfo(final int videoIndex, final long pts, final int left, final int top, final int width, final int height) {
            try {
                processSeiData(pts, left, top, width, height);
                final int[] pos = {left, top, left + width, top + height};
                if (mExecutorService != null && !mExecutorService.isShutdown()) {
                    mExecutorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            synchronized(mRenderPosLock){
                                if(mRenderPosition != null) {
                                    mRenderPosition.put(videoIndex, pos);
                                }
                            }
                        }
                    });
                }
                if (mRenderListener != null) {
                    mRenderListener.onRenderingInfo(videoIndex, left, top, width, height);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onRenderingInfo exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }
    };

    private final HYRDefine.OnVideoEnhanceListener mInEnhanceListener = new HYRDefine.OnVideoEnhanceListener() {

        @Override
        public void onVideoEnhanceError(int errCode) {
            Logger.info(TAG, "onVideoEnhanceError errCode last:" + mEnhanceErrorCode + ", now:" + errCode + mDescription);
            try {
                mEnhanceErrorCode = HYCVideoEnhanceManager.getErrorInfo(errCode);
                if (mEnhanceListener != null) {
                    mEnhanceListener.onVideoEnhanceError(mEnhanceErrorCode);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onVideoEnhanceError exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceSupport(boolean bEnable) {
            Logger.info(TAG, "onVideoEnhanceSupport: from:" + mSupportEnhance + " to " + bEnable + ", listener:" + mEnhanceListener);
            try {
                if (mEnhanceListener != null) {
                    mEnhanceListener.onVideoEnhanceSupport(bEnable);
                }
                mSupportEnhance = bEnable;
            } catch (Exception e) {
                Logger.error(TAG, "onVideoEnhanceSupport exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }

        @Override
        public void onVideoEnhanceUpdate(boolean isEnhance, EnhanceStats stats) {
            try {
                mIsEnhance = isEnhance;
                mEnhanceInfo = stats;
                int screenBright = (int) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_SCREEN_BRIGHTNESS));
                HYCMediaRequest request = HYCVideoEnhanceManager.updateStatistics(mStreamInfo, mEnhanceConfig, false, mEnhanceInfo, mIsEnhance, false, screenBright, mDeviceSupportHDR, mPlatform, mWidth, mHeight, mMultiViewNum);
                if (request != null) {
                    mMediaEventListener.onMediaEventRequest(request);
                    mEnhanceInfo.reset();
                }
            } catch (Exception e) {
                Logger.error(TAG, "onVideoEnhanceUpdate exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }
    };

    private final HYRDefine.OnGaussionBlurListener mInGaussionBlurListener = new HYRDefine.OnGaussionBlurListener() {
        @Override
        public BlurParam[] onGetGaussianBlurParams() {
            return (BlurParam[]) mMediaEventListener.onMediaEventGetData(new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_GET_GAUSSIAN_PARAM));
        }
    };

    private final HYRDefine.OnVideoSizeListener mInSizeListener = new HYRDefine.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            try {
                mWidth = width;
                mHeight = height;
                mNeedResetEnhanceInfo = false;
                HYCVideoEnhanceManager.checkEnableEnhance(mStreamInfo, mEnhanceConfig, false, mWidth, mHeight);
                String model = null;
                if (mEnhanceConfig.enabled) {
                    model = HYCVideoEnhanceManager.queryModelName(mStreamInfo, mEnhanceConfig, width, height);
                }
                if (mVideoRender != null) {
                    mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_updateEnhanceConfig", mEnhanceConfig));
                    mVideoRender.setConfig(new RenderAttributes().setString("attr_uint32_resetEnhanceModelInfo", model));
                }

                if (mSizeListener != null) {
                    mSizeListener.onVideoSizeChanged(width, height);
                }

                if (mHYRConfig != null) {
                    mHYRConfig.videoWidth = width;
                    mHYRConfig.videoHeight = height;
                }
            } catch (Exception e) {
                Logger.error(TAG, "onVideoSizeChanged exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }
    };

    private final HYRDefine.OnScreenshotListener mInScreenshotListener = new HYRDefine.OnScreenshotListener() {
        @Override
        public void onScreenshot(Bitmap bmp) {
            try {
                if (mScreenshotListener != null) {
                    mScreenshotListener.onScreenshot(bmp);
                }
            } catch (Exception e) {
                Logger.error(TAG, "onScreenshot exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }
    };

    private final HYRGIFExportListener mInExportListener = new HYRGIFExportListener(){
        @Override
        public void completeCallback(String path) {
            if (mExportListener != null) {
                mExportListener.completeCallback(path);
            }
        }

        @Override
        public void errorCallback(HYRGIFExportListener.ExportResult result) {
            HYRGIFExportListener.ExportResult errorCode = HYRGIFExportListener.ExportResult.DecodingError;
            if(result == HYRGIFExportListener.ExportResult.Busy) {
                errorCode = HYRGIFExportListener.ExportResult.Busy;
            }
            else if(result == HYRGIFExportListener.ExportResult.OutputNotReachable) {
                errorCode = HYRGIFExportListener.ExportResult.OutputNotReachable;
            }

            if (mExportListener != null) {
                mExportListener.errorCallback(errorCode);
            }
        }

        @Override
        public void progressCallback(float progress){
            if (mExportListener != null) {
                mExportListener.progressCallback(progress);
            }
        }
    };

    private final HYRDefine.OnDoFrameListener mInFrameListener = new HYRDefine.OnDoFrameListener() {
        @Override
        public void onDoFrameReady(long decodeTime) {
            try {
                if (mHYCRenderFrameBuffer == null) {
                    return;
                }
                mToRenderFrame.keyFrame = mHYCRenderFrameBuffer.render();
                mToRenderFrame.format = mHYCRenderFrameBuffer.getFrameFormat();
                mToRenderFrame.width = mHYCRenderFrameBuffer.getWidth();
                mToRenderFrame.height = mHYCRenderFrameBuffer.getHeight();
                mToRenderFrame.rotation = mHYCRenderFrameBuffer.getPixWidth();
                mToRenderFrame.stride = mHYCRenderFrameBuffer.getWidthY();
                mToRenderFrame.sliceHeight = mHYCRenderFrameBuffer.getHeightY();
                mToRenderFrame.cropLeft = mHYCRenderFrameBuffer.getWidthUV();
                mToRenderFrame.cropTop = mHYCRenderFrameBuffer.getHeightUV();
                mToRenderFrame.cropWidth = mHYCRenderFrameBuffer.getOffsetY();
                mToRenderFrame.cropHeight = mHYCRenderFrameBuffer.getOffsetU();
                mToRenderFrame.planeCount = mHYCRenderFrameBuffer.getOffsetV();
                mToRenderFrame.ptsInMs = mHYCRenderFrameBuffer.getRenderPts();
                mToRenderFrame.originPts = mHYCRenderFrameBuffer.getOriginPts();
                mToRenderFrame.decodeTime = decodeTime;
                mToRenderFrame.buffer = mHYCRenderFrameBuffer.getFrame();
                mToRenderFrame.dataPlane0 = mHYCRenderFrameBuffer.getSeiData();
                mToRenderFrame.dataPlane1 = mHYCRenderFrameBuffer.getDecodedSeiData();
                // A frame rendered with no data source carries stream id 0.
                mToRenderFrame.streamId = mDataSource == null ? 0 : mDataSource.getStreamId();
                boolean hasView = false;
                if (mVideoRender != null) {
                    hasView = true;
                    mVideoRender.setRenderedPtsListener(mToRenderFrame, mInPtsListener);
                }
                // The backward check also reports after a seek or stream restart, when pts drops
                // by more than the threshold.
                if (mToRenderFrame.ptsInMs - mLastReportPts > PTS_THRESHOLD || mLastReportPts == 0 || mToRenderFrame.ptsInMs - mLastReportPts < - PTS_THRESHOLD) {
                    mLastReportPts = mToRenderFrame.ptsInMs;
                    try {
                        Map<String, Long> staticsFields = new HashMap<String, Long>();
                        staticsFields.put(STATISTIC_RENDER_HASVIEW, hasView ? (long) 1 : 0L);
                        // A plain render with extendedRender set is reported as type 4; otherwise
                        // the stored render type (0 or 1) is reported.
                        if (mRenderType == 0 && mHYRConfig.extendedRender) {
                            staticsFields.put(STATISTIC_RENDER_TYPE, (long) 4);
                        } else {
                            staticsFields.put(STATISTIC_RENDER_TYPE, (long) mRenderType);
                        }
                        staticsFields.put(STATISTIC_RENDER_VIEWNUM, (long) mMultiViewNum);
                        staticsFields.put(STATISTIC_RENDER_MODE, mEnableTextureView ? (long) 2 : (long) 1);
                        if (mDataSource != null) {
                            HYCMediaRequest req = new HYCMediaRequest(HYCMediaRequest.MediaRequestId.MEDIA_REQ_REPORT_RENDER_STATICS);
                            req.set("attr_uint64_streamid", mDataSource.getStreamId());
                            req.set("attr_object_fields", staticsFields);
                            mMediaEventListener.onMediaEventRequest(req);
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, Logger.getStackTraceString(e) + mDescription);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "onDoFrameReady exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }
    };

    private final HYRDefine.OnVideoRenderedPtsListener mInPtsListener = new HYRDefine.OnVideoRenderedPtsListener() {
        @Override
        public void onVideoRenderedPtsChanged(long dts, long pts, int hasFrame) {
            try {
                if (mHYCRenderFrameBuffer != null) {
                    mHYCRenderFrameBuffer.onRenderNofity(hasFrame);
                }
                if (mRenderListener != null) {
                    // 2: mosaic begins, -2: mosaic ends
                    if(hasFrame == 2){
                        mRenderListener.onRenderMosaicIsEnd(false);
                        Logger.info(TAG, "onRenderMosaic begin, " + mDescription);
                    }
                    else if(hasFrame == -2){
                        mRenderListener.onRenderMosaicIsEnd(true);
                        Logger.info(TAG, "onRenderMosaic end, " + mDescription);
                    }
                }

                if (mRenderedPtsListener != null) {
                    mRenderedPtsListener.onVideoRenderedPtsChanged(dts);
                }
                if (mNeedResetEnhanceInfo) {
                    String model = null;
                    if (!mIsEnhance) {
                        HYCVideoEnhanceManager.checkEnableEnhance(mStreamInfo, mEnhanceConfig, false, mWidth, mHeight);
                        if (mEnhanceConfig.enabled) {
                            model = HYCVideoEnhanceManager.queryModelName(mStreamInfo, mEnhanceConfig, mWidth, mHeight);
                        }
                        if (mVideoRender != null) {
                            mVideoRender.setConfig(new RenderAttributes().setObject("attr_obj_updateEnhanceConfig", mEnhanceConfig));
                            mVideoRender.setConfig(new RenderAttributes().setString("attr_uint32_resetEnhanceModelInfo", model));
                        }
                    }
                    mNeedResetEnhanceInfo = false;
                }
            } catch (Exception e) {
                Logger.error(TAG, "onVideoRenderedPtsChanged exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }
    };

    private final HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceChanged(Object surface, int viewWidth, int viewHeight, int width, int height, int scaleType, boolean isBase, int videoIndex) {
            try {
                RenderSurface renderSurface = new RenderSurface();
                renderSurface.isBaseView = isBase;
                renderSurface.surface = surface;
                renderSurface.viewWidth = viewWidth;
                renderSurface.viewHeight = viewHeight;
                renderSurface.parentWidth = width;
                renderSurface.parentHeight = height;
                renderSurface.scaleMode = scaleType;
                renderSurface.videoIndex = videoIndex;
                Logger.info(TAG, "onSurfaceChanged surface:" + surface + ", mode:" + scaleType + ", index:" + videoIndex + ", isBaseView:" + isBase + " mRender:" + mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_addRenderSurface", renderSurface));
                }
                //  with smooth switching, the previous layout's view is removed once the new surface is ready
                if (mUseSmoothSwitchView && mLastLayout != null) {
                    Logger.info(TAG, "onSurfaceChanged removeVideoView mLastLayout:" + mLastLayout + mDescription);
                    mLastLayout.removeVideoView();
                }
            } catch (Exception e) {
                Logger.error(TAG, "onSurfaceChanged exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surface) {
            try {
                RenderSurface renderSurface = new RenderSurface();
                renderSurface.surface = surface;
                Logger.info(TAG, "onSurfaceDestroyed surface:" + surface + " mRender:" + mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.setConfig((new RenderAttributes()).setObject("attr_obj_removeRenderSurface", renderSurface));
                }
            } catch (Exception e) {
                Logger.error(TAG, "onSurfaceDestroyed exception:" + Logger.getStackTraceString(e) + mDescription);
            }
        }
    };
}
