/*
 * Wraps a VR video layout around an HYPlayer. Callers store configs and init parameters first;
 * createPlayer then builds an RTC player bound to this view and pushes those configs, and
 * startStream starts the stored URL. Player events arrive through playerEventHandler, are reposted
 * to the main thread and are forwarded to the optional VRLiveCallback. Touch input feeds a pinch
 * detector and a scroll detector, whose listeners turn gestures into setScale and setRotate calls.
 * Rotation, scale and display-mode setters reach the player only while one exists;
 * setVideoScaleMode also keeps its mode for the next applyConfig.
 */
package com.duowan.live.thirdpush.preview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.duowan.auk.util.L;
import com.dallevex.hyrender.api.HYMVideoLayout;
import com.dallevex.mint.common.huyasdk.player.IHYDecodeData;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayer;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerCreator;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.HYPlayer.IHYPlayerEventHandler;
import util.SafeArrays;
import math.MathUtils2;

/**
 * 全局配置：
 * setConfigs(playerConfig, streamConfig);
 * <p>
 * VR配置：
 * mLiveView = new VRLiveView(this);
 * HYPlayerInitParam initParam = new HYPlayerInitParam();
 * initParam.enableVRMode = true;
 * initParam.vrStyle = HYRDefine.VRStyle.panoramic180;
 * mLiveView.setInitParam(initParam);
 * mLiveView.createPlayer();
 * <p>
 * 播放地址：
 * mLiveView.setPlayUrl(streamSign);
 * <p>
 * 播放：
 * mLiveView.play();
 * <p>
 * 旋转缩放：
 * mLiveView.setRotate(horizontalAngle, verticalAngle, 0);
 * mLiveView.setScale(0.2f);
 * <p>
 * 销毁：
 * mLiveView.releasePlayer();
 */
public class VRLiveView extends HYMVideoLayout {

    /**
     * Player callbacks are posted through this handler, so each VRLiveCallback method runs on the
     * main thread rather than on the thread the player reports from.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()); //主Handler
    public HYPlayer player = null;//播放器
    public HYPlayerInitParam initParam = null; ///< 播放器初始化参数
    public HYPlayerConfig playerConfig = null; ///< 播放器配置
    public HYLiveStreamConfig streamConfig = null; ///< 流相关配置
    public boolean initialized = false;
    /**
     * Kept so that applyConfig can reapply the mode to a player created after setVideoScaleMode
     * was called.
     */
    public HYConstant.ScaleMode scaleMode = HYConstant.ScaleMode.AspectFit;
    /**
     * Index 0 holds the width and index 1 the height, both written by videoSizeListener; the array
     * stays {0, 0} until a size arrives.
     */
    public int[] videoSize = {0, 0}; ///< 记录视频大小
    public ScaleGestureDetector scaleDetector = null; ///< 缩放手势监听
    public GestureDetector gestureDetector;
    public IHYDecodeData decodeDataCallback = null; //解码数据视频帧数据回调

    /**
     * Optional. Each forward checks it for null when the posted Runnable runs, so clearing it also
     * drops events already queued on the main thread.
     */
    public VRLiveCallback liveCallback;
    /**
     * Read by startStream; a null or empty value means start is skipped.
     */
    public String playUrl;
    public int playState = 0;

    public VRLiveView(Context context) {
        super(context);
        // Every constructor builds both detectors because onTouchEvent dereferences them without a
        // null check.
        scaleDetector = new ScaleGestureDetector(context, new VRScaleListener());
        gestureDetector = new GestureDetector(context, new VRGestureListener());
    }

    public VRLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new VRScaleListener());
        gestureDetector = new GestureDetector(context, new VRGestureListener());
    }

    public VRLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new VRScaleListener());
        gestureDetector = new GestureDetector(context, new VRGestureListener());
    }

    /**
     * 播放主流程初始化
     */
    public void createPlayer() {
        // Builds at most one player. A call while a player exists does nothing, and nothing is
        // created until setInitParam has supplied a param.
        if (player == null && initParam != null) {
            // VR mode is forced on, so a caller-supplied param with VR off is still created in VR
            // mode.
            initParam.enableVRMode = true;
            player = HYPlayerCreator.createRtcPlayer(initParam);
            // Binds this layout as the render target; releasePlayer removes it again.
            player.addVideoView(getContext(), this);

            player.setPlayerEventHandler(playerEventHandler);
            // Requires setConfigs to have run first. Otherwise applyConfig throws, and the newly
            // created player stays assigned but unconfigured.
            applyConfig();
        }
    }

    public void setInitParam(HYPlayerInitParam initParam) {
        this.initParam = initParam;
    }

    public void releasePlayer() {
        if (player != null) {
            // The field is cleared afterwards so that a later createPlayer builds a fresh player
            // instead of returning early.
            player.release();
            player.removeVideoView(this);
            player = null;
        }
    }

    /**
     * 配置生效
     */
    public void applyConfig() {
        // A missing player config is a hard error, while a null streamConfig is passed through to
        // the player as is.
        if (playerConfig == null) {
            throw new NullPointerException("live player config is null");
        }

        // Without a player this call only validates; the stored configs are applied when
        // createPlayer calls it again.
        if (player != null) {
            player.setPlayerConfig(playerConfig);
            player.setStreamConfig(streamConfig);
            player.setVideoScaleMode(this, scaleMode);
        }
    }

    /**
     * 保存配置
     *
     * @param config       HYPlayerConfig
     * @param streamConfig HYLiveStreamConfig
     */
    public void setConfigs(HYPlayerConfig config, HYLiveStreamConfig streamConfig) {
        // Only stores the objects; they reach the player on the next applyConfig, so call this
        // before createPlayer or play.
        this.playerConfig = config;
        this.streamConfig = streamConfig;
    }

    /**
     * 旋转
     *
     * @param h HorizontalAngle
     * @param v VerticalAngle
     * @param o angle
     */
    public void setRotate(float h, float v, float o) {
        YCLog.info("HyLiveView", "setRotate horizontalAngle:" + h + " verticalAngle:" + v + " angle:" + o);
        if (player != null) {
            player.setRotate(h, v, o);
        }
    }

    public boolean startPlayback() {
        // createPlayer does nothing when a player already exists, so repeated plays reuse it.
        // startStream then reapplies the config, so a fresh player receives it twice. The result
        // is a constant true.
        createPlayer();
        startStream();
        return true;
    }

    public void play() {
        startPlayback();
    }


    /**
     * 播放直播
     */
    public void startStream() {
        // Reapplying here lets configs replaced through setConfigs after creation take effect on
        // the next start.
        applyConfig();
        // A null or empty playUrl leaves the player idle without error. Otherwise start uses the
        // standard link-mic type and an empty third argument.
        if (!TextUtils.isEmpty(playUrl)) {
            player.start(playUrl, HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD, "");
        }
    }


    /*-----------------------通用事件通知----------------------------*/
    public interface VRLiveCallback {

        /**
         * 解码错误回调
         *
         * @param code HYPlayerVideoDecodeError
         */
        void onDecodeError(HYConstant.HYPlayerVideoDecodeError code);

        /**
         * 接口回调
         *
         * @param code code
         */
        void onSetVpListResult(int code);

        /**
         * 状态变化回调
         *
         * @param event HYConstant.LivePlayerPlayEventType
         */
        void onEvent(HYConstant.LivePlayerPlayEventType event);
    }

    /**
     * Each method calls the base implementation, logs, then reposts the work to mainHandler before
     * touching liveCallback.
     */
    public IHYPlayerEventHandler playerEventHandler = new IHYPlayerEventHandler() {
        @Override
        public void onPlayEvent(HYPlayer player, final HYConstant.LivePlayerPlayEventType event) {
            super.onPlayEvent(player, event);
            YCLog.debug(this, "onPlayEvent " + event);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The callback receives every event, including ones that fall to the default
                    // branch. The switch below only logs and changes no state.
                    if (liveCallback != null) {
                        liveCallback.onEvent(event);
                    }
                    switch (event) {
                        case STREAM_LINK_CONNECT:
                            YCLog.info("HyLiveView", "STREAM_LINK_CONNECT");
                            break;
                        case STREAM_LINK_CONNECTED:
                            YCLog.info("HyLiveView", "STREAM_LINK_CONNECTED");
                            break;
                        case STREAM_LINK_DISCONNECTED:
                            YCLog.info("HyLiveView", "STREAM_LINK_DISCONNECTED");
                            break;
                        case STREAM_LINK_SERVER_REJECT:
                            YCLog.info("HyLiveView", "STREAM_LINK_SERVER_REJECT");
                            break;
                        case STREAM_BROKEN_NOTIFY:
                            YCLog.info("HyLiveView", "STREAM_BROKEN_NOTIFY");
                            break;
                        case VIDEO_STREAM_ARRIVE:
                            YCLog.info("HyLiveView", "VIDEO_STREAM_ARRIVE");
                            break;
                        case VIDEO_STREAM_START:
                            YCLog.info("HyLiveView", "VIDEO_STREAM_START");
                            break;
                        case VIDEO_STREAM_STOP:
                            YCLog.info("HyLiveView", "VIDEO_STREAM_STOP");
                            break;
                        case VIDEO_RENDER_START:
                            YCLog.info("HyLiveView", "VIDEO_RENDER_START");
                            break;
                        case VIDEO_RENDER_STOP:
                            YCLog.info("HyLiveView", "VIDEO_RENDER_STOP");
                            break;
                        case AUDIO_STREAM_ARRIVE:
                            YCLog.info("HyLiveView", "AUDIO_STREAM_ARRIVE");
                            break;
                        case AUDIO_STREAM_STOP:
                            YCLog.info("HyLiveView", "AUDIO_STREAM_STOP");
                            break;
                        default: //未识别的事件
                            YCLog.info("HyLiveView", "PLAY_EVENT_UNKNOW");
                            break;
                    }
                }
            });
        }


        @Override
        public void onSetVpListResult(final int status, String msg) {
            super.onSetVpListResult(status, msg);
            L.info(this, "onSetVpListResult status = %d ", status);
            // status is captured for the posted Runnable; msg goes only to the base method and the
            // log, not to liveCallback.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (liveCallback != null) {
                        liveCallback.onSetVpListResult(status);
                    }
                }
            });
        }

        @Override
        public void onVideoDecodeError(final HYConstant.HYPlayerVideoDecodeError decodeError) {
            super.onVideoDecodeError(decodeError);
            YCLog.debug(this, "onError LivePlayerError:" + decodeError);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (liveCallback != null) {
                        liveCallback.onDecodeError(decodeError);
                    }
                }
            });
        }
    };

    public void setHYDecodeDataCallback(IHYDecodeData decodeDataCallback) {
        this.decodeDataCallback = decodeDataCallback;
    }

    public void setLiveCallback(VRLiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    /*-----------------------缩放及旋转手势监听----------------------------*/
    public void setScale(float scale) {
        YCLog.info("HyLiveView", "setScale:" + scale);
        if (player != null) {
            // The value is handed to the player unchanged. VRScaleListener sends per-step
            // increments here, not absolute zoom levels.
            player.setScale(scale);
        }
    }

    public void setUseAsteroid(boolean userAsteroid) {
        YCLog.info("HyLiveView", "setUseAsteroid:" + userAsteroid);
        // The choice is not stored, so it only affects the player that exists at call time.
        if (player != null) {
            player.setUseAsteroid(userAsteroid);
        }
    }

    public void setUseDoubleScreen(boolean userDoubleScreen) {
        YCLog.info("HyLiveView", "setUseDoubleScreen:" + userDoubleScreen);
        // The choice is not stored, so it only affects the player that exists at call time.
        if (player != null) {
            player.setUseDoubleScreen(userDoubleScreen);
        }
    }

    public void setVideoScaleMode(HYConstant.ScaleMode scaleMode) {
        // The mode is stored first so that it survives player recreation, then applied at once if
        // a player exists.
        this.scaleMode = scaleMode;
        if (player != null) {
            player.setVideoScaleMode(this, scaleMode);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. The scale detector runs first, and the gesture detector
        // call sits left of || so short-circuiting never skips it. The view consumes the event if
        // either detector handled it.
        boolean retVal = scaleDetector.onTouchEvent(event);
        retVal = gestureDetector.onTouchEvent(event) || retVal;
        return retVal;
    }


    public HYMediaPlayer.OnVideoSizeListener videoSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            SafeArrays.setInt(videoSize, 0, width);
            SafeArrays.setInt(videoSize, 1, height);
        }
    };


    public class VRScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
        /**
         * Product of the scale factors within the current pinch; it is reset to 1 at each begin
         * and end.
         */
        public float currentScale = 1;

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            currentScale = 1;
            // Returning true lets the detector go on to deliver onScale for this pinch.
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            float oldScale = currentScale;
            currentScale *= scaleFactor;
            // Sends only the change since the last step. With factors 1.1 then 1.1, currentScale
            // goes from 1 to 1.1 to 1.21, and setScale receives 0.1 then about 0.11. A factor of
            // 0.9 from 1 sends -0.1.
            setScale(currentScale - oldScale);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            currentScale = 1;
        }
    }

    public class VRGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Cached measured size. It is filled on the first scroll that sees a positive measurement
         * and is not refreshed afterwards.
         */
        public float viewWidth = 0;

        public float viewHeight = 0;

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event makes onTouchEvent return true, so the view keeps receiving
            // the move events that become onScroll.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Until the view has been measured with a positive size, the scroll is ignored and
            // reported as unhandled.
            if (0 >= viewWidth || 0 >= viewHeight) {
                View view = VRLiveView.this;
                if (null != view) {
                    viewWidth = view.getMeasuredWidth();
                    viewHeight = view.getMeasuredHeight();
                }
                if (0 >= viewWidth || 0 >= viewHeight) {
                    return false;
                }
            }

            // A drag across the full view width maps to 360/3 = 120 degrees horizontally, and one
            // across the full height to 360/5 = 72 degrees vertically. For example, distanceX 30
            // on a 1080-wide view gives 30/1080*360/3 ≈ 3.3 degrees.
            float curHorizontalAngle = distanceX / MathUtils2.atLeast(viewWidth, 1.0F) * 360 / (float) 3;
            float curVerticalAngle = distanceY / MathUtils2.atLeast(viewHeight, 1.0F) * 360 / (float) 5;
            // The vertical angle is negated before rotating, the horizontal one keeps the sign of
            // the scroll distance, and the third angle stays 0.
            setRotate(curHorizontalAngle, -1 * curVerticalAngle, 0);
            return true;
        }
    }

}
