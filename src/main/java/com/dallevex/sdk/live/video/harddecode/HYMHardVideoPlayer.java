/*
 * Plays a live video stream by hardware decoding: encoded frames come in from a data source, are
 * queued in a pool and are decoded on a dedicated handler thread. Output goes either to an
 * internally created render, which hands the decoder an offscreen surface, or straight to an
 * external surface. The data source callbacks and the public setters run on the caller's thread
 * and post messages, which handleMessage dispatches to the handle methods on the worker thread.
 * Decoding starts in handleVideoConfig, and handleDecodeVideo then reposts itself while frames
 * remain. When the pool runs dry the loop goes IDLE, and onVideoFrame wakes it again. The
 * mIsContinueDecode, mState and mDataPool fields are shared between these threads, and the render
 * reference is guarded by mVideoRenderLock on the surface, release and external-surface paths.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderData;
import com.dallevex.sdk.live.video.deprecate.OMXRealDecoder.OMXDecoderDataPool;

import java.util.ArrayList;
import java.util.Iterator;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMHardVideoPlayer extends HYMVideoPlayer implements HYMDataSource.DataSourceListener {

    static final String TAG = "HYMediaPlayer/HardVideoPlayer";

    /**
     * The gap is measured in pts units between the newest pts and the oldest pending notify, not
     * on the wall clock.
     */
    private final long kNotifyTimeGap = 500;//多少ms回调一次
    /**
     * The batch is also flushed once this many notifies are pending, whichever limit is reached
     * first.
     */
    private final long kNotifySizeGap = 15;//多少个回调一次
    /**
     * Pending render notifies, appended per rendered frame and handed to HYMedia as one batch,
     * then cleared.
     */
    private ArrayList<MediaInvoke.VideoRenderNotify> mVideoRenderNotifies = new ArrayList<>();

    /**
     * Message codes for mWorkHandler; each one maps to one handle method in the switch in
     * setupWorker.
     */
    private static final int kMsgStartPlay = 0x01;
    private static final int kMsgStopPlay = 0x02;
    private static final int kMsgDecodeVideo = 0x03;
    private static final int kMsgVideoConfig = 0x04;
    private static final int kMsgVideoClose = 0x05;
    private static final int kMsgDecoderTryAgainTooMuch = 0x06;
    private static final int kMsgOffscreenSurfaceCreated = 0x07;
    private static final int kMsgRelease = 0x08;
    private static final int kMsgPrintLog = 0x09;
    private static final int kMsgVideoMIME = 0x0a;
    private static final int kMsgExternalSurface = 0x0b;


    /**
     * IDLE means the decode loop stopped reposting because the pool was empty, so onVideoFrame
     * must post a decode message. WORKING means one is already queued, so no duplicate is posted.
     */
    private State mState = State.IDLE;
    private enum  State{
        IDLE, WORKING
    }

    /**
     * Set true only in handleVideoConfig. Cleared by stop, stream end, decode error, codec
     * exception and the try-again-too-much callback. While false, no decode or print-log message
     * is reposted.
     */
    private boolean mIsContinueDecode = false;
    /**
     * Created and started in setupWorker before the decoder exists; every handle method runs on
     * this thread's looper.
     */
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;

    /**
     * Layout currently holding this player's video view; used to detach the old view when a
     * different layout is added.
     */
    private HYMVideoLayout mVideoLayout;
    private boolean mEnableVRMode = false;

    /**
     * Null when the decoder writes to an external surface, and after release. Set to null under
     * mVideoRenderLock, so setters that skip the lock only act while it is non-null.
     */
    private HYMVideoRender mVideoRender;
    private final Object mVideoRenderLock = new Object();

    /**
     * Built from the configured MIME with no codec config data. handleVideoMIME changes its MIME,
     * while onVideoConfig builds separate headers for the decoder.
     */
    private HYMVideoHeader mVideoHeader;
    private HYMHardVideoDecoder mVideoDecoder;

    /**
     * Encoded frames queued by onVideoFrame and consumed by handleDecodeVideo; it also keeps SEI
     * looked up by stream, group and pts.
     */
    private OMXDecoderDataPool mDataPool;

    private HYMDataSource mDataSource;

    /**
     * Defaults are no-ops so callbacks can be made before any setter supplies a real listener.
     */
    private HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderStart() {
        }

        @Override
        public void onRenderStop(long timeoutMillis) {

        }
    };
    private HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
        @Override
        public void onSeiData(byte[] data, int width, int height, int x, int y) {

        }
    };
    //错误事件回调
    private HYMediaPlayer.OnErrorListener mErrorListener = new HYMediaPlayer.OnErrorListener() {
        @Override
        public void onError(HYConstant.LivePlayerError error) {
        }
    };


    //视频尺寸改变回调
    private HYMediaPlayer.OnVideoSizeListener mSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
        }
    };

    //视频格式回调
    private HYMediaPlayer.OnVideoFormatListener mFormatListener = new HYMediaPlayer.OnVideoFormatListener() {

        @Override
        public void onVideoFormatChanged(MediaFormat mediaFormat) {
        }
    };

    //时延监控回调
    private HYMediaPlayer.OnMonitorListener mMonitorListener = new HYMediaPlayer.OnMonitorListener() {
        @Override
        public void onFirstFrameRendering(int type, long costMillis) {
        }
    };

    /**
     * Set in startPlay and used only to log decode and render delays.
     */
    private long mStartPlayTime;
    /**
     * Set when a video config arrives, giving the second delay figure in the logs.
     */
    private long mSetHeaderTime;
    /**
     * Pts of the last rendered frame, reset to 0 on stream close; it is the key for SEI lookup in
     * onRenderingInfo.
     */
    private long mRenderPts;

    /**
     * Decoder callbacks that forward rendering progress and recover from decoder failures.
     */
    private HYMHardVideoDecoder.VideoDecoderListener mDecoderListener = new HYMHardVideoDecoder.VideoDecoderListener() {

        /**
         * 首帧解码成功回调
         */
        @Override
        public void onFirstFrameDecoded() {
            // Logs two delays in ms: since startPlay and since the last video config.
            YCLog.info(TAG, "decode delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime) + mVideoDecoder.printLog() + mDescription);
        }

        /**
         * 回调视频帧渲染时间戳
         *
         * @param pts
         */
        @Override
        public void onRenderedPtsChanged(long pts) {
            // Stored before the notify so onRenderingInfo can look up SEI for this exact frame.
            mRenderPts = pts;
            // Render notifies are skipped while no data source is set.
            HYMDataSource dataSource = mDataSource;
            if (dataSource != null) {
                videoRenderNotify(dataSource.getGroupId(), dataSource.getStreamId(), pts, HYMedia.getSdkTickCount());
            }
        }

        @Override
        public void onDecodeTryAgainTooMuch() {
            YCLog.info(TAG, "onDecodeTryAgainTooMuch" + mDescription);
            // The flag is cleared before posting, so handleDecodeVideo stops reposting. Decoding
            // resumes only after a later handleVideoConfig, because handleTryAgainTooMuch does not
            // set the flag again.
            mIsContinueDecode = false;
            mWorkHandler.sendEmptyMessage(kMsgDecoderTryAgainTooMuch);
        }

        @Override
        public void onDecodeError(HYConstant.LivePlayerError error) {
            YCLog.info(TAG, "onDecodeError:" + error + " listener:" + mErrorListener + mDescription);
            // Queued frames are dropped and the loop stops; the next video config restarts
            // decoding from the incoming data.
            mDataPool.clear();
            mIsContinueDecode = false;
            if (mErrorListener != null) {
                mErrorListener.onError(error);
            }
        }

        @Override
        public void onOutputFormatChanged(MediaFormat mediaFormat) {
            YCLog.info(TAG, "onOutputFormatChanged" + mediaFormat + mDescription);
            // Reports the decoder's new output format straight to the registered format listener.
            mFormatListener.onVideoFormatChanged(mediaFormat);
        }

        @Override
        public void onCodecException(Exception e) {
            YCLog.info(TAG, "onCodecException:" + e + " listener:" + mErrorListener + mDescription);
            // Same cleanup as onDecodeError. A null listener is skipped here too.
            mDataPool.clear();
            mIsContinueDecode = false;
            // The listener is copied to a local so a concurrent setErrorListener cannot change it
            // between the null check and the call.
            HYMediaPlayer.OnErrorListener errorListener = mErrorListener;
            if (errorListener != null) {
                errorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
            }
        }
    };

    private OnOffscreenSurfaceListener mOffscreenSurfaceListener = new OnOffscreenSurfaceListener() {
        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {
            YCLog.info(TAG, "onOffscreenSurfaceCreated" + mDescription);
            // The surface is passed to the worker thread so the decoder's output surface changes
            // in order with the other decoder calls.
            mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgOffscreenSurfaceCreated, surface));
        }
    };

    private HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, HYConstant.ScaleMode scaleMode) {
            // The view's surface is wrapped with its size, its parent size and its scale mode, and
            // added as an output of the render.
            HYOutputSurface outputSurface = new HYOutputSurface();
            outputSurface.surface = surface;
            outputSurface.width = width;
            outputSurface.height = height;
            outputSurface.parentHeight = parentHeight;
            outputSurface.parentWidth = parentWidth;
            outputSurface.scaleMode = scaleMode;

            synchronized (mVideoRenderLock) {
                YCLog.info(TAG, "onSurfaceChanged surface:" + surface + " videoRender:" + mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.addOutputSurface(outputSurface);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surface) {
            // Only the surface field is filled; it identifies which output the render should drop.
            HYOutputSurface outputSurface = new HYOutputSurface();
            outputSurface.surface = surface;

            synchronized (mVideoRenderLock) {
                YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " videoRender:" + mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.removeOutputSurface(outputSurface);
                }
            }
        }
    };

    /**
     * Size from the last onVideoConfig, 0 until one arrives; onRenderStart reports it only when
     * both are non-zero.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private long mLastLogTime;
    /**
     * Frames received since the last periodic log, reset every 5 s in handlePrintLog.
     */
    private int mReceiveCount;

    /**
     * Order matters: the worker thread exists before any message can be posted. If the config asks
     * for an external surface and supplies one, the decoder writes to it and no render is built.
     * In that case screenshots, enableRender and the VR setters do nothing.
     */
    public HYMHardVideoPlayer(HYMediaConfig config, HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG,"constructor config:" + config + " listener:" + listener);
        mDescription = " " + config.getString("description");
        mErrorListener = listener;
        mMediaConfig = config;

        // Cached because the VR setters check this flag on every call.
        mEnableVRMode = config.getBoolean("VRMode");

        mVideoHeader = HYMVideoHeader.create(null, config.getString("mime"));
        setupWorker();

        mDataPool = new OMXDecoderDataPool();
        mVideoDecoder = new HYMHardVideoDecoder(config, mVideoHeader);
        mVideoDecoder.setVideoDecoderListener(mDecoderListener);

        if (config.getBoolean("externalSurface") && config.getSurface() != null) {
            mVideoDecoder.setOffscreenSurface(config.getSurface());
        } else {
            setupVideoRender(mVideoHeader);
        }
    }

    private String mDescription;
    private HYMediaConfig mMediaConfig;

    /**
     * The VR render is chosen by the "VRMode" config flag. Both renders get the offscreen-surface
     * listener, so the surface they create reaches the decoder through the worker thread.
     */
    private void setupVideoRender(HYMVideoHeader header) {
        if (mMediaConfig.getBoolean("VRMode")) {
            mVideoRender = new HYVRHardVideoRender(mDescription, mOffscreenSurfaceListener);
        } else {
            mVideoRender = new HYMHardVideoRender(mDescription, header, mOffscreenSurfaceListener);
        }
        mVideoRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {
            @Override
            public void onRenderStart() {
                YCLog.info(TAG, "onRenderStart delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime) + mDescription);
                // The size is reported again on first render, since it may have arrived before a
                // listener was set.
                if(mSizeListener != null && mWidth != 0 && mHeight != 0) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }
                mRenderListener.onRenderStart();
                mMonitorListener.onFirstFrameRendering(0, System.currentTimeMillis());
            }

            @Override
            public void onRenderingInfo(int x, int y, int width, int height) {
                // SEI is looked up by the pts of the last rendered frame. Without a data source
                // there is none.
                HYMDataSource dataSource = mDataSource;
                // Example: mRenderPts 3000 with a data source of stream 7 and group 2 asks the
                // pool for the SEI of that frame; a null result means no SEI callback.
                byte[] sei = dataSource != null ? mDataPool.getSei(dataSource.getStreamId(), dataSource.getGroupId(), mRenderPts) : null;
                if(sei != null && mSeiDataListener != null){
                    mSeiDataListener.onSeiData(sei, width, height, x, y);
                }
            }

            @Override
            public void onRenderDestroy() {
                YCLog.info(TAG, "onRenderDestroy" + mDescription);
                mRenderListener.onRenderDestroy();
            }
        });
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        if (mWorkThread.isAlive()) {
            mWorkHandler.sendEmptyMessage(kMsgRelease);
        }
    }

    /**
     * Stops the data source first so no new frames arrive, then frees the pool, decoder and
     * render. It ends by quitting the looper, which drops any messages still queued.
     */
    void handleRelease() {
        YCLog.info(TAG, "handleRelease" + mDescription);
        if (mDataSource != null) {
            mDataSource.stop();
        }
        mDataPool.clear();
        mVideoDecoder.release();

        synchronized (mVideoRenderLock) {
            if (mVideoRender != null) {
                mVideoRender.release();
                mVideoRender = null;
            }
        }
        mWorkThread.quit();
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot listener:" + listener + " render:"+mVideoRender + mDescription);
        if (null != mVideoRender) {
            mVideoRender.getScreenshot(listener);
        }
    }

    @Override
    public void addVideoLayout(Context ctx, HYMVideoLayout layout) {
        // A null layout, or the layout already in use, is ignored so the same view is not
        // recreated.
        if(layout != null && !layout.equals(mVideoLayout)) {
            if(mVideoLayout != null){
                YCLog.info(TAG, "addVideoView removeVideoView mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }

            HYMVideoView videoView = null;
            // The "textureView" config flag picks a TextureView-based or SurfaceView-based view.
            // Either one feeds surfaceListener, which attaches its surface to the render.
            if(mMediaConfig.getBoolean("textureView")){
                videoView = new HYMTextureView(mDescription, ctx);
            }else{
                videoView = new HYMSurfaceView(mDescription, ctx);
            }
            layout.addVideoView(videoView);
            mVideoLayout = layout;
            videoView.setSurfaceListener(surfaceListener);
            YCLog.info(TAG, "addVideoView ctx:" + ctx + " layout:" + layout + " VideoView:" + videoView + mDescription);
        }else{
            YCLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" + mVideoLayout);
        }
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        // The view is removed from any given layout, but mVideoLayout is cleared only when it is
        // the current one.
        if(layout != null){
            YCLog.info(TAG, "removeVideoView layout:" + layout + " equals:" + layout.equals(mVideoLayout) + mDescription);
            layout.removeVideoView();
            if(layout.equals(mVideoLayout)){
                mVideoLayout = null;
            }
        }else{
            YCLog.info(TAG, "removeVideoView layout == null" + mDescription);
        }
    }

    @Override
    public void setDataSource(HYMDataSource dataSource) {
        // The previous source is stopped before the swap. Passing null leaves no source, so render
        // notifies and SEI lookups are skipped.
        if (mDataSource != null) {
            mDataSource.stop();
        }

        mDataSource = dataSource;
        if (mDataSource != null) {
            mDataSource.start();
            mDataSource.setListener(this);
        }
    }

    @Override
    public void enableRender(boolean enabled) {
        // Does nothing when an external surface replaced the render.
        if (mVideoRender != null) {
            mVideoRender.enableRender(enabled);
        }
    }

    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG, "setErrorListener:" + listener + mDescription);
        mErrorListener = listener;
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
        YCLog.info(TAG, "setRenderListener:" + listener + mDescription);
        mRenderListener = listener;
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG, "setSeiDataListener:" + listener + mDescription);
        mSeiDataListener = listener;
    }

    /**
     * @param listener The listener invoked when the video size changes.
     */
    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener:" + listener + mDescription);
        mSizeListener = listener;
    }

    @Override
    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener listener) {
        YCLog.info(TAG, "setVideoFormatListener:" + listener + mDescription);
        mFormatListener = listener;
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + mDescription);
        mMonitorListener = listener;
    }

    @Override
    public void startPlay() {
        YCLog.info(TAG, "startPlay" + mDescription);
        // The start itself runs later on the worker thread; only the timestamp is taken here.
        mWorkHandler.sendEmptyMessage(kMsgStartPlay);
        mStartPlayTime = System.currentTimeMillis();
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay" + mDescription);
        mWorkHandler.sendEmptyMessage(kMsgStopPlay);
    }

    @Override
    public void setUseDoubleScreen(boolean useDouble) {
        YCLog.info(TAG, "setUseDoubleScreen:" + useDouble + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        // VR controls apply only when VR mode was configured and a render exists; otherwise the
        // call is just logged.
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setUseDoubleScreen(useDouble);
        }
    }

    @Override
    public void setUseAsteroid(boolean asteroid) {
        YCLog.info(TAG, "setUseAsteroid:" + asteroid + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setUseAsteroid(asteroid);
        }
    }

    @Override
    public void setRotate(float yaw, float pitch, float roll) {
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setRotate(yaw, pitch, roll);
        }
    }

    @Override
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setScale(scale);
        }
    }

    @Override
    public void setVRStyle(HYConstant.VRStyle style) {
        YCLog.info(TAG, "setVRStyle:" + style + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setVRStyle(style);
        }
    }

    /**
     * Starts the decoder and render and schedules the first periodic log 5 s later. Frames are not
     * decoded until a video config starts the loop.
     */
    private void handleStartPlay() {
        YCLog.info(TAG, "handleStartPlay" + mDescription);
        mVideoDecoder.start();
        if (mVideoRender != null) {
            mVideoRender.start();
        }

        mLastLogTime = System.currentTimeMillis();
        mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);
    }

    /**
     * Runs after onVideoStreamEnd has cleared the decode flag. The decoder is released and queued
     * frames are dropped.
     */
    private void handleDecodeVideoClose() {
        YCLog.info(TAG, "handleDecodeVideoClose" + mDescription);
        mRenderPts = 0;
        mVideoDecoder.release();
        mDataPool.clear();
    }

    /**
     * Takes the next queued frame and moves it to the free pool only if the decoder accepted it.
     * The loop reposts while decoding is on and the pool returned a frame. Example: with 3 frames
     * queued, 3 messages decode them; the fourth gets null and sets IDLE, and onVideoFrame
     * restarts the loop.
     */
    private void handleDecodeVideo() {
        OMXDecoderData data = mDataPool.getOMXDecoderData();
        if (data != null && data.mDataToDecode != null) {
            boolean ok = mVideoDecoder.decode(data);
            if (ok) {
                //已解码的帧移除，放入空闲池
                mDataPool.moveOMXDecoderData(data);
            }
        }

        if(mIsContinueDecode) {
            if (data != null) {
                mState = State.WORKING;
                mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
            } else {
                mState = State.IDLE;
            }
        }else{
            YCLog.info(TAG, "handleDecodeVideo stop loop" + mDescription);
        }
    }

    /**
     * Clears the queue and stops the decoder but leaves the render running. Decoding resumes only
     * when a later video config sets the flag again.
     */
    private void handleStopPlay() {
        YCLog.info(TAG, "handleStopPlay" + mDescription);
        mDataPool.clear();
        mIsContinueDecode = false;
        mVideoDecoder.stop();
    }

    /**
     * The header and the decoder are updated together so both use the same MIME.
     */
    private void handleVideoMIME(String mime){
        YCLog.info(TAG, "handleVideoMIME:" + mime + mDescription);
        mVideoHeader.changeMime(mime);
        mVideoDecoder.setVideoMIME(mime);
    }

    private void handleExternalSurface(Surface surface) {
        YCLog.info(TAG, "handleExternalSurface:" + surface + ", render:" + mVideoRender + mDescription);
        // Acts only when the config enables external surfaces and the surface is non-null. The
        // decoder switches to it, and the internal render is released and dropped under the lock.
        if (mMediaConfig.getBoolean("externalSurface") && surface != null) {
            mVideoDecoder.setOffscreenSurface(surface);

            synchronized (mVideoRenderLock) {
                if (mVideoRender != null) {
                    mVideoRender.release();
                    mVideoRender = null;
                }
            }
        }
    }

    /**
     * Both the decoder and the render get the new header. The loop is started only if it is not
     * already running, so repeated configs do not queue extra decode messages.
     */
    private void handleVideoConfig(HYMVideoHeader header) {
        YCLog.info(TAG, "handleVideoConfig:" + header + mDescription);
        mVideoDecoder.setVideoHeader(header);
        if (mVideoRender != null) {
            mVideoRender.setVideoHeader(header);
        }

        if(!mIsContinueDecode){
            mIsContinueDecode = true;
            YCLog.info(TAG, "start decoding:" + header + mDescription);
            mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
    }

    /**
     * Recreates the codec and makes the pool skip to the next IDR frame, so decoding restarts from
     * a key frame.
     */
    private void handleTryAgainTooMuch() {
        YCLog.info(TAG, "handleTryAgainTooMuch" + mDescription);
        mVideoDecoder.reCreateCodec();
        mDataPool.beginToNextIdr();
    }

    private void handleOffscreenSurfaceCreated(Surface surface) {
        YCLog.info(TAG, "handleOffscreenSurfaceCreated externalSurface:" + mMediaConfig.getBoolean("externalSurface") + mDescription);
		
        // With an external surface configured, the render's offscreen surface is ignored so it
        // cannot replace the external one.
        if (!mMediaConfig.getBoolean("externalSurface")) {
            mVideoDecoder.setOffscreenSurface(surface);
        }
    }

    /**
     * Runs every 5 s and reports a render stop to the render listener with a 5000 ms timeout. It
     * reschedules only while decoding continues, so if no config has arrived 5 s after start, the
     * log chain ends.
     */
    private void handlePrintLog() {
        if (mVideoRender != null) {
            if(mVideoRender.isRenderStop()){
                YCLog.info(TAG, "onRenderStop:" + 5000);
                mRenderListener.onRenderStop(5000);
            }
        }

        String renderStatistic = "";
        if (mVideoRender != null) {
            renderStatistic = mVideoRender.getStatisticString();
        }

        YCLog.info(TAG, "decode recv:" + mReceiveCount + mVideoDecoder.printLog() + renderStatistic + mDescription);
        mReceiveCount = 0;
        if(mIsContinueDecode) {
            mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);
        }
    }

    private void setupWorker() {
        YCLog.info(TAG, "setupWorker" + mDescription);
        // The worker runs at urgent-audio priority so decoding is scheduled ahead of normal
        // threads.
        mWorkThread = new HandlerThread("HYMediaPlayer", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mWorkThread.start();

        // An exception escaping the worker is logged and reported to the error listener as a codec
        // exception.
        mWorkThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                YCLog.info(TAG, "player thread uncaughtException :: " + e.getMessage() + mDescription);
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                if (mErrorListener != null) {
                    mErrorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
                }
            }
        });

        // Message codes not listed in the switch are ignored.
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case kMsgStartPlay:
                        handleStartPlay();
                        break;

                    case kMsgStopPlay:
                        handleStopPlay();
                        break;

                    case kMsgDecodeVideo:
                        handleDecodeVideo();
                        break;

                    case kMsgVideoConfig:
                        handleVideoConfig((HYMVideoHeader) msg.obj);
                        break;

                    case kMsgVideoClose:
                        handleDecodeVideoClose();
                        break;

                    case kMsgDecoderTryAgainTooMuch:
                        handleTryAgainTooMuch();
                        break;

                    case kMsgOffscreenSurfaceCreated:
                        handleOffscreenSurfaceCreated((Surface) msg.obj);
                        break;

                    case kMsgRelease:
                        handleRelease();
                        break;

                    case kMsgPrintLog:
                        handlePrintLog();
                        break;

                    case kMsgVideoMIME:
                        handleVideoMIME((String) msg.obj);
                        break;

                    case kMsgExternalSurface:
                        handleExternalSurface((Surface) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * Posted so the MIME change is ordered with the other decoder messages on the worker thread.
     */
    public void setMIME(String mime) {
        YCLog.info(TAG, "setMIME:" + mime);
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgVideoMIME, mime));
    }

    public void setExternalSurface(Surface surface) {
        YCLog.info(TAG, "setExternalSurface:" + surface);
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgExternalSurface, surface));
    }

    /**
     * Called directly on the caller's thread, not through the worker.
     */
    void enableResetDecoderIfSizeChanged(boolean enableResetDecoderIfSizeChanged) {
        if (mVideoDecoder != null) mVideoDecoder.enableResetDecoderIfSizeChanged(enableResetDecoderIfSizeChanged);
    }

    /**
     * Stores the size, then builds a header from the codec config and posts it to start or update
     * decoding. The size listener is called on the caller's thread, before the header is applied.
     */
    @Override
    public void onVideoConfig(int streamType, byte[] config, int width, int height) {
        YCLog.info(TAG, "onVideoConfig w:" + width + " h:" + height + " streamType:" + streamType + mDescription);
        mWidth = width;
        mHeight = height;

        HYMVideoHeader header = HYMVideoHeader.create(mDescription, config, streamType, width, height);
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgVideoConfig, header));

        if(mSizeListener != null){
            mSizeListener.onVideoSizeChanged(width, height);
        }
        mSetHeaderTime = System.currentTimeMillis();
    }

    /**
     * Each frame is queued. A decode message is posted only when the loop is running and idle.
     * Example: after the pool ran dry, the next frame posts one message and handleDecodeVideo sets
     * WORKING again.
     */
    @Override
    public void onVideoFrame(long groupId, long streamId, byte[] data, long pts, int videoType, int seq, int isIdr, byte[] sei) {
        mDataPool.addToPool(data, data.length, pts, videoType, seq, groupId, streamId, sei);
        if(mIsContinueDecode && mState == State.IDLE) {
            mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
        mReceiveCount++;
    }

    @Override
    public void onVideoStreamEnd() {
        YCLog.info(TAG, "onVideoStreamEnd" + mDescription);
        // The flag is cleared before the close message so the decode loop stops reposting before
        // the decoder is released.
        mIsContinueDecode = false;
        mWorkHandler.sendEmptyMessage(kMsgVideoClose);
    }

    /**
     * Appends one notify per rendered frame and flushes the batch to HYMedia when the pts span
     * since the oldest pending one reaches kNotifyTimeGap, or the count reaches kNotifySizeGap.
     * Example: oldest pts 1000 and frames every 40; at pts 1480 the span is 480 with 13 pending,
     * and at 1520 it is 520, so 14 are sent.
     */
    private void videoRenderNotify(long groupId, long streamId, long pts, long systemPts) {
        if (null != mVideoRenderNotifies) {
            mVideoRenderNotifies.add(new MediaInvoke.VideoRenderNotify(groupId, streamId, pts, systemPts));

            // only the oldest pending notify is compared against the time gap
            Iterator<MediaInvoke.VideoRenderNotify> iterator = mVideoRenderNotifies.iterator();
            if (iterator.hasNext() && (pts - iterator.next().mPts >= kNotifyTimeGap || mVideoRenderNotifies.size() >= kNotifySizeGap)) {
                HYMedia.getInstance().onVideoRenderNotify(mVideoRenderNotifies);
                mVideoRenderNotifies.clear();
            }
        }
    }

}
