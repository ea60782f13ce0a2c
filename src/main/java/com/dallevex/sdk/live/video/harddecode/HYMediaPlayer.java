/*
 * Wraps one video player, either a hard-decoding HYMComHardVideoPlayer or a soft-decoding
 * HYMComSoftVideoPlayer, and forwards nearly every call to it. The private constructor, reached
 * through create, picks the kind from the config's mime and decode flags. The public
 * three-argument constructor always builds a hard player. The wrapper itself keeps only the
 * config, a description used in log lines, the mime, the data source, the current scale mode and a
 * cleanup stack. Callers set the data source before start, and stop undoes what start registered.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.view.Surface;

import com.dallevex.hyrender.HYRDefine;
import com.dallevex.hyrender.api.HYCMediaPlayer;
import com.dallevex.hyrender.api.HYMDataSource;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.hyrender.api.HYMediaConfig;
import com.dallevex.hyrender.api.HYStreamInfo;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYVODExportConfig;
import com.dallevex.sdk.api.HYVODExportListener;
import com.dallevex.sdk.live.utils.YCLog;

import app.render7.MultiViewConfig;

public class HYMediaPlayer {
    static final String TAG = "HYMediaPlayer";

    public static final long LogIntervalInMs = 5000;

    public static final int HY_VIDEO_ENHANCE_INI_FAIL = 2;                  //初始化模型失败
    public static final int HY_VIDEO_ENHANCE_SUCC = 0;                      //视频增强成功
    public static final int HY_VIDEO_LOAD_MODEL_FAIL = 1;                   //无法获取视频增强模型
    public static final int HY_VIDEO_ENHANCE_ENHANCE_FAIL = 3;              //模型运行错误
    public static final int HY_VIDEO_ENHANCE_FRAMERATE_TOO_HIGH = 4;        //视频帧率过高
    public static final int HY_VIDEO_ENHANCE_COST_TOO_MUCH_TIME = 5;        //系统运行耗时猛增
    public static final int HY_VIDEO_ENHANCE_READ_DATA_TIMEOUT = 6;         //读完数据超时
    public static final int HY_VIDEO_ENHANCE_UNSUPPORTED = 7;                //系统不支持视频增强

    public static final int HY_VIDEO_ENHANCE_SWITCH_OFF = 8;                //开关关
    public static final int HY_VIDEO_ENHANCE_OUT_TEMPERATURE = 9;           //温度过高
    /**
     * Starts as a single space, so the create path appends the config description after it. For
     * example, description "main" gives " main", which is then tacked onto log lines.
     */
    private String mDescription = " ";

    public HYMediaPlayer() {
    }

    public static HYMediaPlayer create(HYMediaConfig config, OnErrorListener listener) {
        return new HYMediaPlayer(config, listener);
    }

    /**
     * The mime and config must be stored before isHardDecode runs, because it reads both. The
     * error listener is stored before createPlayer so whichever player is built receives it.
     */
    private HYMediaPlayer(HYMediaConfig config, OnErrorListener listener) {
        mMediaConfig = config;
        mDescription += mMediaConfig.getString("description");
        mMime = mMediaConfig.getString("mime");
        mErrorListener = listener;
        boolean isHardDecode = isHardDecode(mMime);
        createPlayer(isHardDecode);
    }

    /**
     * Skips the mime check and always builds a hard player with no error listener. The description
     * is stored as given, without the leading space the other path adds.
     */
    public HYMediaPlayer(String description, String mime, Surface surface) {
        mDescription = description;
        mMediaConfig = new HYMediaConfig();
        mMediaConfig.setString("mime", mime);
        mMediaConfig.setSurface(surface);
        mVideoPlayer = new HYMComHardVideoPlayer(mMediaConfig, null);
    }

    /**
     * The forwarding methods below all go through this field. It is assigned only in a
     * constructor, so updateMediaConfig cannot switch between hard and soft decoding.
     */
    private HYMVideoPlayer mVideoPlayer;
    private OnErrorListener mErrorListener;
    private HYMediaConfig mMediaConfig;

    /**
     * Start pushes its stopPlay runnable here under the label "start", and stop flushes it.
     */
    private HYMCleanup mCleanup = new HYMCleanup("MediaPlayer");

    public interface OnErrorListener {

        void onError(HYConstant.LivePlayerError error);

    }

    public interface OnMonitorListener extends HYCMediaPlayer.OnMonitorListener {
        void onFirstFrameRendering(int uid, long timestamp);
    }

    /**
     * Only onRenderStart and onRenderMosaicIsEnd must be implemented. The other callbacks have
     * empty bodies, so subclasses override just what they need.
     */
    public abstract static class OnRenderListener {
        public abstract void onRenderStart();

        public abstract void onRenderMosaicIsEnd(boolean isEnd);

        public void onRenderingInfo(int fps, int bitRate, int gop, int freeze) {}

        public void onRenderedPtsChanged(long nPTS) {}

        public void onRenderStop(long nPTS) {}

        public void onRenderDestroy() {}
    }

    public interface OnScreenshotListener extends HYCMediaPlayer.OnScreenshotListener {
        void onScreenshot(Bitmap bitmap);
    }

    public interface OnVideoSizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    public interface OnVideoFormatListener {
        void onVideoFormatChanged(MediaFormat format);
    }

    public interface OnVideoEnhanceListener extends HYCMediaPlayer.OnVideoEnhanceListener {
        void onVideoEnhanceSupport(boolean isSupport);

        void onVideoEnhanceError(int ErrCode);
    }

    public interface OnVideoRenderedPtsListener extends HYCMediaPlayer.OnVideoRenderedPtsListener {
        /**
         * 视频渲染的当前帧时间戳
         *
         * @param nPTS 毫秒
         */
        void onVideoRenderedPtsChanged(long nPTS);
    }

    public interface OnSeiDataListener extends HYCMediaPlayer.OnSeiDataListener {
        void onSeiDataEx(byte[] strJson);

        void onSeiData(byte[] strSeiData, int nOffset, int nLen, int nSeiType, int nStreamType);

        void onSeiDataAndType(byte[] strSeiData, int nOffset, int nLen, int nSeiType, int nFromUserId);

        void onMultiViewInfo(MultiViewConfig config);
    }

    public int[] getVideoPosition() {
        return mVideoPlayer.getVideoPosition();
    }

    /**
     * Chooses hard decoding only when the mime and its matching flag agree: "video/avc" or
     * "video/unknow" need "hardDecode" true, and "video/hevc" needs "hevcHardDecode" true. For
     * example, "video/hevc" with hevcHardDecode false gives false and a soft player, and so does
     * any other mime. The mime must not be null, since equals is called on it.
     */
    private boolean isHardDecode(String mime) {
        boolean isHardDecode = false;
        if ((mime.equals("video/avc") || mime.equals("video/unknow"))
                && mMediaConfig.getBoolean("hardDecode")) {
            isHardDecode = true;
        } else if (mime.equals("video/hevc") && mMediaConfig.getBoolean("hevcHardDecode")) {
            isHardDecode = true;
        }
        return isHardDecode;
    }

    private void createPlayer(boolean isHardDecode) {
        YCLog.info(TAG, "create player hard:" + isHardDecode + " config:" + mMediaConfig);
        if (isHardDecode) {
            mVideoPlayer = new HYMComHardVideoPlayer(mMediaConfig, mErrorListener);
        } else {
            mVideoPlayer = new HYMComSoftVideoPlayer(mMediaConfig, mErrorListener);
        }
    }


    public boolean checkIsEnhance() {
        return mVideoPlayer != null && mVideoPlayer.checkIsEnhance();
    }


    private String mMime = null;

    /**
     * Replaces the config and rederives description and mime from it. Only a hard player also gets
     * the new mime plus the decoder-reset and low-delay flags; a soft player gets just the VR
     * style.
     */
    public void updateMediaConfig(HYMediaConfig config) {
        YCLog.info(TAG, "updateMediaConfig:" + config + mDescription);
        this.mMediaConfig = config;
        mDescription = " " + mMediaConfig.getString("description");
        mMime = mMediaConfig.getString("mime");
        if (mVideoPlayer instanceof HYMComHardVideoPlayer) {
            ((HYMComHardVideoPlayer) mVideoPlayer).setMIME(mMime);
            ((HYMComHardVideoPlayer) mVideoPlayer).enableResetDecoderIfSizeChanged(mMediaConfig.getBoolean("resetHardDecoderIfSizeChanged"));
            ((HYMComHardVideoPlayer) mVideoPlayer).enableDecoderLowDelayMode(mMediaConfig.getBoolean("decode_lowdelay_mode"));
        }
        // A missing "VRStyle" object leaves the player's current style as it was.
        HYRDefine.VRStyle vrStyle = (HYRDefine.VRStyle) config.getObject("VRStyle");
        if (vrStyle != null) {
            mVideoPlayer.setVRStyle(vrStyle);
        }
    }

    public void clearAllMosaicInfo() {
        // 通知render   组间清空数据
        mVideoPlayer.clearAllMosaicInfo();
    }

    public void updateStreamInfo(HYStreamInfo info) {
        YCLog.info(TAG, "updateStreamInfo:" + info);
        if (mVideoPlayer != null) {
            mVideoPlayer.updateStreamInfo(info);
        }
    }

    public void setRotate(float pitch, float yaw, float roll) {
        mVideoPlayer.setRotate(pitch, yaw, roll);
    }


    /**
     * The layout is handed to the player first and then given the mode last set through
     * setVideoScaleMode, or AspectFit if none was set. The overload below does the same.
     */
    public void addVideoLayout(Context context, HYMVideoLayout HYMVideoLayout, boolean renderFrame) {
        mVideoPlayer.addVideoLayout(context, HYMVideoLayout, renderFrame);
        HYMVideoLayout.setVideoScaleMode(mScaleMode.value);
    }

    public void addVideoLayout(Context context, HYMVideoLayout HYMVideoLayout, int offset, boolean renderFrame) {
        mVideoPlayer.addVideoLayout(context, HYMVideoLayout, offset, renderFrame);
        HYMVideoLayout.setVideoScaleMode(mScaleMode.value);
    }


    public void setRenderMosaic(long startFrameCount, long endFrameCount, HYConstant.HySafeRoiMaskProto proto) {
        mVideoPlayer.setRenderMosaic(startFrameCount, endFrameCount, proto);

    }

    public void removeVideoLayout(HYMVideoLayout HYMVideoLayout) {
        mVideoPlayer.removeVideoLayout(HYMVideoLayout);
    }

    public void enableVideoRender(boolean enable) {
        mVideoPlayer.enableRender(enable);
    }

    public void enableEnhance(boolean isEnhance) {
        mVideoPlayer.enableEnhance(isEnhance);
    }

    public void setScale(float imageRate) {
        mVideoPlayer.setScale(imageRate);
    }

    public void setUseDoubleScreen(boolean face) {
        mVideoPlayer.setUseDoubleScreen(face);
    }

    public void setUseAsteroid(boolean b) {
        mVideoPlayer.setUseAsteroid(b);
    }

    public void getScreenshot(OnScreenshotListener listener) {
        mVideoPlayer.getScreenshot(listener);
    }

    /**
     * Must come before start, which refuses to run while mDataSource is null.
     */
    public void setDataSource(HYMDataSource dataSource) {
        mDataSource = dataSource;
        mVideoPlayer.setDataSource(dataSource);
        YCLog.info(TAG, "setDataSource " + mDescription);
    }

    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;

    /**
     * Stores the mode for layouts added later and applies it at once to the given layout. A null
     * layout only updates the stored mode, and other layouts already added keep their old mode.
     */
    public void setVideoScaleMode(HYMVideoLayout layout, HYConstant.ScaleMode mode) {
        mScaleMode = mode;
        if (layout != null) {
            layout.setVideoScaleMode(mScaleMode.value);
        }

    }

    /**
     * Without a data source it logs and returns, starting and registering nothing. Otherwise it
     * starts playback and pushes a runnable that calls stopPlay, so a later stop can end playback.
     */
    public void start() {
        if (mDataSource == null) {
            YCLog.error(TAG, "start error data source is null");
            return;
        }
        mVideoPlayer.startPlay();
        final Runnable stopRunnable = new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.stopPlay();
            }
        };
        mCleanup.push("start", stopRunnable);
    }

    /**
     * Calls the player's release directly and leaves mCleanup untouched, so stopPlay is reached
     * only through stop.
     */
    public void release() {
        mVideoPlayer.release();
    }

    /**
     * Flushes the cleanup stack that start pushed its stopPlay runnable onto; that runnable is the
     * only caller of stopPlay in this class.
     */
    public void stop() {
        mCleanup.flush();
    }

    private HYMDataSource mDataSource = null;

    public void setErrorListener(OnErrorListener listener) {
        mVideoPlayer.setErrorListener(listener);
    }

    public void setVideoSizeListener(OnVideoSizeListener listener) {
        mVideoPlayer.setVideoSizeListener(listener);
    }

    public void setVideoFormatListener(OnVideoFormatListener listener) {
        mVideoPlayer.setVideoFormatListener(listener);
    }

    public void setVideoEnhanceListener(OnVideoEnhanceListener listener) {
        mVideoPlayer.setVideoEnhanceListener(listener);
    }

    public void setVideoRenderedPtsListener(OnVideoRenderedPtsListener listener) {
        mVideoPlayer.setVideoRenderedPtsListener(listener);
    }

    public void removeVideoRenderedPtsListener() {
        mVideoPlayer.removeVideoRenderedPtsListener();
    }

    public void setRenderListener(OnRenderListener listener) {
        mVideoPlayer.setRenderListener(listener);
    }

    public void updateMosaicBlurriness(int nMosaicBlurriness) {
        mVideoPlayer.updateMosaicBlurriness(nMosaicBlurriness);
    }

    public void setSeiDataListener(OnSeiDataListener listener) {
        mVideoPlayer.setSeiDataListener(listener);
    }

    public void setMonitorListener(OnMonitorListener listener) {
        mVideoPlayer.setMonitorListener(listener);
    }

    public void enableAutoBitrate(boolean enable) {
        if (mVideoPlayer != null) {
            mVideoPlayer.enableAutoBitrate(enable);
        }
    }

    /**
     * Returns 0 instead of calling through when mVideoPlayer is null; getRenderOriginPTS below
     * does the same.
     */
    public long getRendrPTS() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getRenderPTS();
        }

        return 0;
    }

    public long getRenderOriginPTS() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getRenderOriginPTS();
        }

        return 0;
    }

    public void exportMedia(HYVODExportConfig config, HYVODExportListener listener) {
        mVideoPlayer.exportMedia(config, listener);
    }

    public void stopExport(boolean bSync) {
        mVideoPlayer.stopExport(bSync);
    }

    public void openAutoSwitch() {
        if (mVideoPlayer != null) {
            mVideoPlayer.openAutoSwitch();
        }
    }
}
