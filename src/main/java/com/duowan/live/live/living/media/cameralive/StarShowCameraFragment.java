/*
 * Drives camera capture, beauty and face effects, encoding, audio and stream pushing for a
 * star-show broadcast, and mixes in remote link audio and video. afterCreate builds the preview
 * view and, through prepareLive, a StarShowVideoSession; openLiveStream starts the push tube, and
 * encoding and capture begin in openLiveStreamImpl once the push side is ready. Changes of
 * bitrate, resolution, push type, PK mode or live mode tear the session down with closeLiveStream
 * and rebuild it, one at a time under mRestart. Requests that arrive during a rebuild are queued
 * in flags and drained by onLiveEncodeStart. Most other methods are event slots that forward one
 * setting to the current session or audio object.
 */
package com.duowan.live.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.duowan.live.live.living.guess.GuessUtils;
import com.duowan.live.live.living.music.MusicTrack;
import com.duowan.live.live.living.music.MusicUtil;
import com.duowan.live.live.living.ordercover.OrderCoverUtils;
import com.duowan.live.live.living.starshow.pk.StarShowPkConst;
import com.duowan.live.live.living.streampolicy.PresenterProxy;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingManagerHuya;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.huyasdk.HuyaSdkModule;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.link.MediaTrans;
import com.duowan.live.one.module.huyasdk.live.AudioLink;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.live.starshow.media.StarShowVideoSession;
import com.duowan.liveroom.live.living.media.cameralive.FocusImageView;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.metricsdetailsv2.ReportManager;
import com.duowan.live.one.util.CountFrameTimeLog;
import com.duowan.live.plugin.PluginEvent;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.cl2d.CL2DEvent;
import com.dallevex.live.common.FunSwitch;
import com.dallevex.live.common.Properties;
import com.dallevex.live.common.linklayout.LinkLayout;
import com.dallevex.live.common.linklayout.LinkOutputData;
import com.dallevex.live.common.linklayout.LinkOutputItem;
import com.dallevex.sdk.live.YCMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.hymedia.audio.YYAudio;
import com.yy.hymedia.glyy.BitmapCoverHelper;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.present.IBeautyParamsCallback;
import com.yy.hymedia.present.common.GPUPreprocessFilter;
import com.yy.hymedia.present.common.VideoLiveSession;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.LiveMode;
import com.yy.hymedia.utils.Utils;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.videoview.YYVideoSurfaceView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 直播的Fragment,主要负责音视频的采集和推流.
 */
@IAFragment(R.layout.fragment_star_show_camera)
public class StarShowCameraFragment extends BaseCameraFragment implements
        FaceStickersManager.Listener, VideoLiveSession.IVideoEncodeCallback, MediaTrans.IHuyaLinkData,
        AVTackleListener.IAVDataExternal, AudioLink.Listener, AudioEngineJni.Listener, SurfaceHolder.Callback,
        MusicTrack.StateListener, StarShowVideoSession.VideoSessionListener {
    private static final String TAG = "StarShowCameraFragment";
    private static final int MAX_SWITCH_PUSH_STREAM_TYPE_RETRYCOUNT = 3;
    public static final String FRAG_TAG = StarShowCameraFragment.class.getSimpleName();
    /**
     * Modes for openLiveStream(int): the default starts the push tube, while the other two
     * re-apply a bitrate or resolution change on the living manager and reopen encoding without
     * restarting the tube.
     */
    private static final int OPEN_LIVE_STREAM_TYPE_DEFAULT = 0;
    private static final int OPEN_LIVE_STREAM_TYPE_CHANGE_BIT_RATE = 1;
    private static final int OPEN_LIVE_STREAM_TYPE_CHANGE_RESOLUTION = 2;
    private ArkView<ImageView> mIvBackground;
    private RelativeLayout mContainerLayout;

    /**
     * Newest multi-link layout that arrived while the session was missing or restarting; held
     * under mMultiLinkDataLock and applied by onLiveEncodeStart once encoding resumes.
     */
    private HuyaSdkInterface.LinkOutDataCome mLinkOutDataCome;
    /**
     * Last layout applied, compared against each new one so unchanged layouts are skipped;
     * resetSurfaceViewSize clears it so the next layout always counts as a change.
     */
    private LinkOutputData mLinkOutputData;

    private ImageView imageView;

    private FocusImageView mFivFocus;

    private YYVideoSurfaceView mSurfaceView;

    /**
     * Replaced on every rebuild by initVideoSession; most slots check it for null because events
     * can arrive before prepareLive has built a session.
     */
    private StarShowVideoSession mVLiveSession;
    private YYAudio mAudioSession = new YYAudio();
    /**
     * Link request stored by reqLinkVp when no session exists yet; initVideoSession sends it when
     * mReqLinkVP is set and then clears it.
     */
    private LiveEvent.StartLink mReqLinkInfo;
    private HuyaSdkModule mHuyaSdkModule;

    private AVTackleListener mAVListener;

    /**
     * Set through getAndSet by the open paths so encoding and capture start at most once per open;
     * closeLiveStream and foreSwitchToHYPush set it back to false.
     */
    private AtomicBoolean mLiveStreamOpened = new AtomicBoolean(false);
    private AtomicBoolean mForeSwitchHYPush = new AtomicBoolean(false);   //强制切到互娱推流

    /**
     * Armed by onResetLinkFirstFrame and consumed by the next link video frame, so
     * AnchorLinkFirstFrame is sent once per arming.
     */
    private AtomicBoolean mFirstLinkVideoCome = new AtomicBoolean(false);
    /**
     * True between startLink and stopLink; restarts read it to stop the link before release and to
     * start it again when encoding reopens.
     */
    private AtomicBoolean mHasVideoLink = new AtomicBoolean(false);
    private AtomicBoolean mReqLinkVP = new AtomicBoolean(false);

    /**
     * Requests that arrived while mRestart was set; onLiveEncodeStart runs at most one of them per
     * finished restart, checking push type first, then resolution, then the forced push switch.
     */
    private AtomicBoolean mNeedReChangeResolution = new AtomicBoolean(false);
    private AtomicBoolean mNeedReSwitchPushType = new AtomicBoolean(false);
    private AtomicBoolean mNeedReSwitchToHYPush = new AtomicBoolean(false);
    /**
     * Set by onStart so that the first onSurfaceChanged afterwards re-adds the preview view.
     */
    private AtomicBoolean mReAddSurface = new AtomicBoolean(false);

    private PresenterProxy mPresenterProxy = new PresenterProxy();
    private ReportManager mReportManager = new ReportManager();

    /**
     * Throttled loggers for incoming link frames, each built with its label and the 10 * 1000
     * value shown.
     */
    private CountFrameTimeLog mReceiveLinkVideoLog = new CountFrameTimeLog(
            "ReceiveLinkVideo", 10 * 1000);
    private CountFrameTimeLog mReceiveLinkAudioLog = new CountFrameTimeLog(
            "ReceiveLinkAudio", 10 * 1000);

    /**
     * startAudioLink and stopAudioLink flip this with getAndSet so each acts only on a real
     * change; openLiveStreamImpl also reads it to re-pull the audio link.
     */
    private AtomicBoolean mAudioLinkStarted = new AtomicBoolean(false);
    /**
     * True from the start of a restart or push switch until onLiveEncodeStart clears it; while
     * set, new restart requests return early or are queued.
     */
    private AtomicBoolean mRestart = new AtomicBoolean(false);

    private MusicTrack mMusicTrack;

    // 最后一次的配置
    private LiveConfigManger mLiveConfig = LiveConfigManger.getInstance();
    /**
     * One parameter object, refilled by initVideoParameters before every new session.
     */
    private VideoEntities.VideoParameters mVideoParameters = new VideoEntities.VideoParameters();
    /**
     * Last bitrate given to the session; starts as the kbps value set in prepareLive and is
     * replaced by each differing dynamic bitrate report.
     */
    private int mDynamicRate;
    /**
     * Stream id shared by the preview view and the session, offset from the clock when the object
     * is built, e.g. 10000000 plus the current milliseconds.
     */
    private long mHardcodeUploadStreamId = 10000000L + System.currentTimeMillis();
    private long mHardcodeUserGroup = 0;
    /**
     * -1 means not in PK mode. Otherwise it holds sytaToEncodeSize at the time PK started.
     */
    private volatile int mPKModeEncodeSize = -1;
    private String mTextWidgetBitmapPath;

    /**
     * Live mode (0 camera, 1 virtual, per switchLiveMode) plus the chosen virtual model and
     * background; all three are read only when a new session is built.
     */
    private int mLiveMode = 0;
    private int mVirtualModeIndex = 0;
    private int mVirtualBgIndex = 0;

    /**
     * Stepped one unit per setZoom call and kept between 0 and the session's maximum zoom.
     */
    private int mCurZoom; // 记录提前前的Zoom

    /**
     * Encode size captured from the config, where 0 by 0 means not yet captured;
     * initVideoParameters uses it instead of the current config, and changeRate refreshes it.
     */
    private int mInitEncodeWidth;
    private int mInitEncodeHeight;

    /**
     * Bitmap loaded by setWaterMask with its resource id; while it is loaded and not recycled,
     * guess covers and other bitmap covers are ignored and UpdatePKVideoSize is not sent.
     */
    private Bitmap mWaterMaskBitmap;
    private int mZhiXuPicResId;

    /**
     * Guards mLinkOutputData and mLinkOutDataCome, which the layout slot, onLiveEncodeStart,
     * resetSurfaceViewSize and foreSwitchToHYPush1 all touch.
     */
    private final Object mMultiLinkDataLock = new Object();

    /**
     * Read by afterCreate to replay an openLiveStream call that came before the fragment had an
     * activity.
     */
    private volatile boolean isOpenLiveStream = false;//当前界面是否按下开始直播，如果按下，preference未完成，排队等待中

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);

        mAudioSession.setListener(this);

        mHuyaSdkModule = (HuyaSdkModule) Helper.getModule(HuyaSdkModule.class);
        mFivFocus = (FocusImageView) findViewById(R.id.fiv_focus);

        mContainerLayout = (RelativeLayout) findViewById(R.id.rl_camera_preview);

        imageView = (ImageView) findViewById(R.id.test_image_view);

        int statusBarHeight = StatusBarHelper.getStatusBarHeight(BaseApp.gContext);

        // Shared top margin for the PK preview: 79dp for face-score channels, else 49dp, plus the
        // status bar; at density 3 with a 72 px bar, 49dp gives about 147 + 72 = 219 px.
        StarShowPkConst.STAR_SHOW_DEFAULT_TOP_MARGIN = DensityUtil.dip2px(BaseApp.gContext,
                ChannelTypeHelper.isFaceScoreLive(LiveConfigManger.getInstance().getGameId()) ? 79f : 49f) + statusBarHeight;

        // The listener must exist and hold the living manager before prepareLive, which hands it
        // to the new session and to the audio object.
        mAVListener = new AVTackleListener();
        mAVListener.setLivingManager(mLivingManager);

        // addSurfaceView needs mContainerLayout found above; prepareLive then builds the session,
        // and a queued openLiveStream request is replayed last, once both exist.
        addSurfaceView();
        prepareLive();
        mPresenterProxy.onStart();
        if (isOpenLiveStream) {
            openLiveStream();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The three SurfaceHolder callbacks only forward to the session; with no session the event
        // is dropped.
        if (mVLiveSession != null) {
            mVLiveSession.onPreviewSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mVLiveSession != null) {
            mVLiveSession.onPreviewSurfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mVLiveSession != null) {
            mVLiveSession.onPreviewSurfaceDestroyed(holder);
        }
    }

    private void setSurfaceViewSize(final Rect margin) {
        // Posted through BaseApp.runAsync and skipped if the fragment has lost its activity or
        // container by the time it runs.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mContainerLayout != null) {
                    L.info(TAG, "setSurfaceViewSize margin = " + margin.toString());

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainerLayout.getLayoutParams();
                    Point size = Properties.screenSize.get();
                    boolean isLand = LiveConfigManger.getInstance().getLandscape();
                    int tempWidth = size.x;
                    int temHeight = size.y;
                    int width;
                    int height;
                    // Width and height are ordered by orientation: a 1080x1920 screen in portrait
                    // with top margin 200 and bottom 300 gives 1080 by 1420, while landscape would
                    // start from 1920 by 1080.
                    if (isLand) {
                        width = Math.max(tempWidth, temHeight);
                        height = Math.min(tempWidth, temHeight);
                    } else {
                        width = Math.min(tempWidth, temHeight);
                        height = Math.max(tempWidth, temHeight);
                    }

                    layoutParams.width = width - margin.left - margin.right;
                    layoutParams.height = height - margin.top - margin.bottom;

                    layoutParams.topMargin = margin.top;
                    layoutParams.leftMargin = margin.left;
                    layoutParams.rightMargin = margin.right;
                    layoutParams.bottomMargin = margin.bottom;

                    mContainerLayout.setLayoutParams(layoutParams);

                    // An empty margin, as passed by resetSurfaceViewSize, reports false, telling
                    // listeners the preview is back to full size.
                    ArkUtils.send(new LiveEvent.UpdatePreviewSize(margin != null && !margin.isEmpty()));
                }
            }
        });
    }

    private void resetSurfaceViewSize() {
        // Multi-link only: clears both cached layouts so a later layout is applied even if it
        // equals the old one, restores the full preview and stops the session's link.
        if (!Properties.isMultiLink.get()) {
            L.error(TAG, "resetSurfaceViewSize is not MultiLink");
            return;
        }
        L.info(TAG, "resetSurfaceViewSize");

        synchronized (mMultiLinkDataLock) {
            mLinkOutputData = null;
            mLinkOutDataCome = null;
        }

        setSurfaceViewSize(new Rect());

        if (mVLiveSession != null) {
            L.info(TAG, "stopLink");
            mVLiveSession.stopLink();
        }
    }

    private void resizePreviewSize(final boolean isLink) {
        // With a link, height follows the encode aspect at full screen width, e.g. width 1080 and
        // encode 720x640 give 1080 * 0.889, about 960, before Utils.formatTo16Multiple, with the
        // shared PK top margin; without a link it uses the decor view height and a zero margin.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && mContainerLayout != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainerLayout.getLayoutParams();

                    final int screenWidth = BaseApp.gContext.getResources().getDisplayMetrics().widthPixels;
                    final float proportion = ((float) com.duowan.live.one.module.yysdk.Properties.starShowEncodeHeight.get())
                            / (com.duowan.live.one.module.yysdk.Properties.starShowEncodeWidth.get());

                    // Params are rewritten and listeners told only when height or top margin
                    // actually change, so repeated calls with the same state do nothing.
                    boolean hasChange = false;
                    int height = isLink ? Utils.formatTo16Multiple((int)(screenWidth * proportion)) : getActivity().getWindow().getDecorView().getHeight();
                    int topMargin = isLink ? StarShowPkConst.STAR_SHOW_DEFAULT_TOP_MARGIN : 0;

                    if (height != layoutParams.height) {
                        hasChange = true;
                        layoutParams.height = height;
                    }
                    if(layoutParams.topMargin != topMargin){
                        hasChange = true;
                        layoutParams.topMargin = topMargin;
                    }
                    if (hasChange) {
                        mContainerLayout.setLayoutParams(layoutParams);
                        postVideoResize(isLink, screenWidth, height);
                    }
                }
            }
        });
    }

    private void postVideoResize(boolean isLink, int screenWidth, int height) {
        // UpdatePKVideoSize is held back while a ZhiXu bitmap is loaded; UpdatePreviewSize is
        // always sent with the link flag.
        if(mWaterMaskBitmap == null) {
            ArkUtils.send(new LiveEvent.UpdatePKVideoSize(isLink, screenWidth, height));
        }

        ArkUtils.send(new LiveEvent.UpdatePreviewSize(isLink));
        L.info(TAG, "postVideoResize %b, %d, %d", isLink, screenWidth, height);
    }

    private void addSurfaceView() {
        // The view is created once, bound to the same stream id as the session, and on every call
        // is re-added as the container's only child.
        if (mSurfaceView == null) {
            mSurfaceView = new YYVideoSurfaceView(getActivity(), 1);
            mSurfaceView.link2Stream(mHardcodeUploadStreamId, mHardcodeUserGroup);
        }
        mContainerLayout.removeAllViews();
        mContainerLayout.addView(mSurfaceView);
        L.info(TAG, "add mSurfaceView");
    }

    private int initBitRate() {
        // Starting bitrate in bps: the configured rate, unless a positive last rate was stored, in
        // which case that rate goes through Utils.range with the configured minimum and maximum.
        // changeRate resets the stored value so a rate change starts from the config.
        int lastVideoBitrateInbps = com.duowan.live.one.module.yysdk.Properties.lastVideoBitrateInbps.get();
        int bitrate = (int) mLiveConfig.getVideoBitrate();
        if (lastVideoBitrateInbps > 0) {
            bitrate = Utils.range(mLiveConfig.getMinVideoBitrate(), lastVideoBitrateInbps, mLiveConfig.getMaxVideoBitrate());
        }
        return bitrate;
    }

    private void initVideoParameters(int bitrate) {
        // The saved initial size is filled from the config only while both values are 0, so later
        // calls keep the first captured size until changeRate replaces it.
        if (mInitEncodeWidth == 0 && mInitEncodeHeight == 0) {
            mInitEncodeWidth = mLiveConfig.getVideoWidth();
            mInitEncodeHeight = mLiveConfig.getVideoHeight();
        }
        mVideoParameters.width = mInitEncodeWidth;
        mVideoParameters.height = mInitEncodeHeight;
        // Integer division to kbps, e.g. 1500000 bps becomes 1500 and 1999 bps becomes 1.
        mVideoParameters.bitRateInKbps = bitrate / 1000;
        mVideoParameters.frameRate = mLiveConfig.getVideoFrameRate();
        mVideoParameters.cameraFacing = mLiveConfig.isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
        mVideoParameters.videoStabilization = true;
        mVideoParameters.saveVideoToFile = false;
        mVideoParameters.enableHardware = mLiveConfig.isEnableHardware();
        mVideoParameters.transStrategy = mLiveConfig.getTransStrategy();
        mVideoParameters.linkWidth = com.duowan.live.one.module.yysdk.Properties.linkUploadWidth();
        mVideoParameters.linkHeight = com.duowan.live.one.module.yysdk.Properties.linkUploadHeight();
        mVideoParameters.linkVideoSydaLin = com.duowan.live.one.module.yysdk.Properties.linkVideoSydaLin.get();
    }

    private void initVideoSession() {
        // PK is on if the global flag is set or onStartPKMode has recorded an encode size.
        boolean isPKMode = com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get() || mPKModeEncodeSize != -1;

        // Order matters: the session is created first, then settings are replayed, PK mode decides
        // the preview layout, and any pending or hard-decoded link is resent with this session's
        // GL handler.
        mVLiveSession = new StarShowVideoSession(getActivity(), mHardcodeUploadStreamId, isPKMode,
                mLiveMode, mVirtualModeIndex, mVirtualBgIndex, this, this);
        mVLiveSession.initSession(new VideoEntities.VideoConfig(mVideoParameters), isPKMode, mAVListener, mAVListener, this);

        if (com.duowan.live.one.module.yysdk.Properties.enableExposureCompensation.get() && mVLiveSession != null) {
            mVLiveSession.setExposureCompensation(ChannelConfig.exposureCompensationPercent());
        }

        if (com.duowan.live.one.module.yysdk.Properties.enableFaceDetect.get()) {
            float eyeSize = Utils.eyeSizeScale(ChannelConfig.eyeSizeScalePercent());
            float thinFaceSize = Utils.thinFaceScale(ChannelConfig.thinFaceScalePercent());
            float faceChinSize = Utils.faceChinScale(ChannelConfig.faceChinScalePercent());
            float smallFaceSize = Utils.smallFaceScale(ChannelConfig.smallFaceScalePercent());
            float shavedFaceSize = Utils.shavedFaceScale(ChannelConfig.shavedFaceScalePercent());
            float thinNoseSize = Utils.thinNoseScale(ChannelConfig.thinNoseScalePercent());
            float brightEyesSize = Utils.brightEyesScale(ChannelConfig.brightEyesScalePercent());

            if (mVLiveSession != null) {
                mVLiveSession.startFaceDetect(eyeSize, thinFaceSize, faceChinSize, smallFaceSize,
                        shavedFaceSize, thinNoseSize, brightEyesSize);
            }
        }

        updateBeauty();

        L.info(TAG, "openStarShowPk == " + String.valueOf(com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get()));

        if (isPKMode) {
            startPKModeAndRestUi();
        } else {
            stopPKModeAndRestUi();
        }

        // A link requested before the session existed is sent now; otherwise an active
        // hard-decoded link is restarted so it uses this session's GL handler.
        if (mReqLinkVP.get()) {
            L.info(TAG, "mReqLinkVP.get() == true");
            mReqLinkVP.set(false);
            if (mReqLinkInfo != null) {
                ArkUtils.send(new HuyaSdkInterface.StartAnchorLink(mReqLinkInfo.sponsorUid,
                        mReqLinkInfo.sessionId, mVLiveSession.getGlHandler()));
            } else {
                L.info(TAG, "mReqLinkInfo == null");
            }
            mReqLinkInfo = null;
        } else if (mHasVideoLink.get() && com.duowan.live.one.module.yysdk.Properties.linkVideoHardDecode.get()) {
            L.info("mHasVideoLink.get() && Properties.linkVideoHardDecode.get()");
            ArkUtils.send(new HuyaSdkInterface.ReStartAnchorLink(mVLiveSession.getGlHandler()));
        }

        if (ChannelTypeHelper.isEnableTextWidget(ChannelConfig.getLastChannelLabelData().getGameId())) {
            initTextWidgetBitmapPath();
            if (mVLiveSession != null) {
                mVLiveSession.updateTextWidgetBitmapPath(mTextWidgetBitmapPath);
            }
        }

        // A ZhiXu bitmap still held from before the rebuild is applied again, reloading only if
        // the resource chosen for the current orientation and PK state differs.
        if (hasZhiXuWaterMask()) {
            initZhiXuWaterMask();
        }

        // Face-score and star-show channels use the no-bitmap watermark with id 3; other channels
        // use id 0.
        boolean isNoBitmap = ChannelTypeHelper.isFaceScoreLive(mLiveConfig.getGameId()) || ChannelTypeHelper.isStarShowLive(mLiveConfig.getGameId());
        final int bitmapId = isNoBitmap ? 3 : 0;
        if (mVLiveSession != null) {
            mVLiveSession.initWaterMark(com.duowan.live.one.module.yysdk.Properties.roomId.get(), isNoBitmap, bitmapId,
                    com.duowan.live.one.module.yysdk.Properties.disableWatermark.get());
        }
    }

    private void initZhiXuWaterMask() {
        // Picks the cover resource from orientation, the PK flag and whether sytaToEncodeSize is
        // 1; a new id triggers a synchronous reload in setWaterMask, the same id only resends the
        // held bitmap.
        int zhixuWaterMaskResId = OrderCoverUtils.getOrderCoverResId(com.duowan.live.one.module.yysdk.Properties.isLandscape.get(),
                com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get(),
                (com.duowan.live.one.module.yysdk.Properties.sytaToEncodeSize.get() == 1));
        if (zhixuWaterMaskResId != mZhiXuPicResId) {
            setWaterMask(zhixuWaterMaskResId);
        } else {
            setZhiXuWaterMask(mWaterMaskBitmap);
        }
    }

    private void prepareLive() {
        // Returns without building a session when the living parameters are invalid, leaving
        // mVLiveSession as it was.
        if (!mLiveConfig.isLivingParamValid()) {
            L.error(TAG, "mLiveConfig == null || mLiveConfig.getLivingParams() == null");
            return;
        }
        int bitrate = initBitRate();
        initVideoParameters(bitrate);
        initVideoSession();
        // The kbps value becomes the baseline that onDynamicBitrateInfo compares new reports
        // against.
        mDynamicRate = mVideoParameters.bitRateInKbps;
        if (mAVListener != null) {
            mAVListener.setBitrate(bitrate);
        }

        if (mAudioSession != null) {
            // Routes the audio object's callbacks to the same listener the session was given.
            mAudioSession.setAudioCB(mAVListener);
        }
    }

    private void initTextWidgetBitmapPath() {
        LiveConfigManger liveConfig = LiveConfigManger.getInstance();
        // The plugin path depends on orientation (1 landscape, 0 portrait) and the game id
        // truncated to int.
        int isLandscape = liveConfig.getLandscape() ? 1 : 0;
        long gameId = liveConfig.getGameId();

        mTextWidgetBitmapPath = ChannelConfig.getPluginImgPath(isLandscape, (int) gameId);
        L.info(TAG, "initTextWidgetBitmapPath %b, %d, %s", liveConfig.getLandscape(), gameId, mTextWidgetBitmapPath);
    }

    @Override
    public void onStart() {
        super.onStart();

        L.info(TAG, "[Self Encode] onStart.");
        // Arms a single re-add of the preview view on the next surface change.
        mReAddSurface.set(true);
    }

    @Override
    public void onStop() {
        super.onStop();

        L.info(TAG, "[Self Encode] onStop.");
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop the presenter, end any link, fully release session and tube, then
        // release audio.
        mPresenterProxy.onStop();
        stopLink();
        closeLiveStream(true, false, null);
        if (mAudioSession != null) {
            mAudioSession.unInitAudio();
        }
        VirtualModelManager.getInstance().setVirtualModelLiving(false);
        L.info(TAG, "onDestroy");
        super.onDestroy();
    }

    private void openLiveStreamImpl() {
        // Returns if detached, or if already opened; the getAndSet lets repeated push-started
        // callbacks through only once per open.
        if (isDetached() || getActivity() == null) {
            return;
        }

        if (mLiveStreamOpened.getAndSet(true)) {
            L.error(TAG, "mLiveStreamOpened has already been true");
            return;
        }

        if (mAVListener != null) {
            L.info(TAG, "start trans");
            mAVListener.startTrans();
            mAVListener.startAudioKit();
        }

        if (mVLiveSession != null) {
            // H.265 when enabled, otherwise H.264.
            mVLiveSession.startEncode(com.duowan.live.one.module.yysdk.Properties.enableH265.get()
                    ? VideoEntities.CodecItem.CodecId.H265 : VideoEntities.CodecItem.CodecId.H264);
        }

        if (mAudioSession != null) {
            L.info(TAG, "initAudio");
            mAudioSession.initAudio(getActivity(), false, ChannelConfig.echoCancellationOn());
            mAudioSession.startCapture();

        }

        // A video link or audio link that was active before a rebuild is resumed here, after
        // encoding and capture have started.
        if (mHasVideoLink.get() && mVLiveSession != null) {
            mVLiveSession.startLink();
            mVLiveSession.setTransStrategy(mLiveConfig.getTransStrategy());
        }

        if (mAudioLinkStarted.get() && mHuyaSdkModule != null) {
            mHuyaSdkModule.rePullAudioLink();
        }

        updateLighting();

        ArkUtils.send(new LiveEvent.StartLiveStream());
    }

    private void updateLighting() {
        if (mVLiveSession != null) {
            mVLiveSession.setLightingOn(mIsLightOn);
        }
    }

    /**
     * 关闭直播流
     */
    private void closeLiveStream(boolean stopTube, boolean onlyStopVideoEncode, StarShowVideoSession.ISessionReleaseListener releaseListener) {
        // stopTube also stops the push tube and reporting; onlyStopVideoEncode keeps face
        // detection and the session object, only stopping the encoder. releaseListener goes to the
        // session and is how rebuilds learn the release finished; with null nothing follows.
        L.info(TAG, "[Self Encode] stopLiveStream...");
        if (com.duowan.live.one.module.yysdk.Properties.enableFaceDetect.get() && mVLiveSession != null && !onlyStopVideoEncode) {
            mVLiveSession.stopFaceDetect();
        }
        if (mVLiveSession != null) {
            if (onlyStopVideoEncode) {
                mVLiveSession.stopEncode(releaseListener);
            } else {
                mVLiveSession.StopAndRelease(releaseListener);
            }
        }

        if (mAudioSession != null) {
            mAudioSession.stopCapture();
        }

        if (mAVListener != null) {
            mAVListener.stopTrans();
            mAVListener.stopAudioKit();
        }
        if (stopTube) {
            stopTube();
        }
        // Cleared last so the next open path can start encoding again.
        mLiveStreamOpened.set(false);
    }

    @Override
    public void changeCamera() {
        if (mVLiveSession != null) {
            mVLiveSession.switchCamera();
            // Beauty settings are sent again 500 ms after the camera switch is requested.
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    updateBeauty();
                }
            }, 500);
        }
    }

    @Override
    public void stopCamera() {
        if (mVLiveSession != null) {
            mVLiveSession.stopCameraSync();
        }
    }

    @Override
    public void setZoom(boolean isZoomIn) {
        // Moves one step per call and stays within 0 and max, e.g. with max 3 and mCurZoom at 3,
        // zooming in leaves 3; the value is sent even when unchanged.
        if (mVLiveSession != null && mVLiveSession.isZoomSupported()) {
            int max = mVLiveSession.getMaxZoom();

            if (isZoomIn) {
                if (mCurZoom < max) {
                    mCurZoom++;
                }
            } else {
                if (mCurZoom > 0) {
                    mCurZoom--;
                }
            }

            mVLiveSession.setZoom(mCurZoom);
        }
    }

    private void stopTube() {
        L.info(TAG, "[Self Encode] stopTube...");
        // The presenter proxy is used when push switching is enabled, else the living manager;
        // reporting stops either way.
        if (com.duowan.live.one.module.yysdk.Properties.enablePushSwitch.get()) {
            stopTubeNew();
        } else if (mLivingManager != null) {
            mLivingManager.stopTube();
        }

        mReportManager.stop();
    }

    private void stopTubeNew() {
        mPresenterProxy.stopPublish();
    }

    private void updateBeauty() {
        final boolean isLandBeautyOn = ChannelConfig.hasLandBeauty();
        int newFilterType = GPUPreprocessFilter.NewFaceFilterType.NONE.ordinal();
        int newBeautyWhiteScalePercent;
        int newBeautyDermabrasionScalePercent;

        // Landscape uses the land filter only when land beauty is on, otherwise NONE, but always
        // the land white and dermabrasion values; portrait uses the new* values.
        if (LiveConfigManger.getInstance().getLandscape()) {
            if (isLandBeautyOn) {
                newFilterType = ChannelConfig.landFilterType();
            }
            newBeautyWhiteScalePercent = ChannelConfig.landBeautyWhiteScalePercent();
            newBeautyDermabrasionScalePercent = ChannelConfig.landBeautyDermabrasionScalePercent();

        } else {
            newFilterType = ChannelConfig.newFilterType();
            newBeautyWhiteScalePercent = ChannelConfig.newBeautyWhiteScalePercent();
            newBeautyDermabrasionScalePercent = ChannelConfig.newBeautyDermabrasionScalePercent();
        }

        // The filter type is an ordinal used to index values(), so it must lie within the enum's
        // range.
        GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();

        if (mVLiveSession != null) {
            // The fourth argument is the filter strength, read for the chosen filter's ordinal and
            // scaled by the dermabrasion helper.
            mVLiveSession.switchNewBeauty(newFaceFilterTypes[newFilterType],
                    Utils.newBeautyWhiteScale(newBeautyWhiteScalePercent),
                    Utils.newBeautyDermabrasionScale(newBeautyDermabrasionScalePercent),
                    Utils.newBeautyDermabrasionScale(ChannelConfig.filterScalePercent(newFaceFilterTypes[newFilterType].ordinal())));
        }
    }

    private void restart(final int openType) {
        L.info(TAG, String.format(Locale.US, "[Self Encode] restart process id:%d,openType=%d,mRestart=%s", android.os.Process.myPid(), openType, mRestart.get() ? "true" : "false"));
        // Single-entry: while a restart runs, this returns at once without queuing anything;
        // callers that need a retry set their own flag first.
        if (mRestart.getAndSet(true)) {
            return;
        }

        // An active link is stopped first, and the hard-decoded link through StopAnchorLink,
        // before the stream is torn down.
        if (mHasVideoLink.get() && mVLiveSession != null) {
            mVLiveSession.stopLink();
            if (com.duowan.live.one.module.yysdk.Properties.linkVideoHardDecode.get()) {
                ArkUtils.send(new HuyaSdkInterface.StopAnchorLink());
            }
        }

        restLiveStream(openType);
    }

    private void restLiveStream(final int openType){
        // Releases the session but keeps the tube running; prepareLive and the reopen with the
        // given type wait for the release callback.
        closeLiveStream(false, false, new StarShowVideoSession.ISessionReleaseListener() {
            @Override
            public void onReleaseVideoSession() {
                prepareLive();
                openLiveStream(openType);
            }
        });
    }

    @Override
    public void setLivingManager(LivingManagerBase livingManager) {
        super.setLivingManager(livingManager);
        // May run before afterCreate has created mAVListener; then only the base class and proxy
        // get the manager, and afterCreate passes it on later.
        if (mAVListener != null) {
            mAVListener.setLivingManager(mLivingManager);
        } else {
            L.info("mAVListener == null");
        }

        if (mPresenterProxy != null) {
            mPresenterProxy.setLivingManager(mLivingManager);
        }
    }

    @Override
    public void openLiveStream() {
        // Before the fragment is attached the request is only recorded; afterCreate replays it.
        if (getActivity() == null) {
            //StarShowCameraFragment没有添加到Activity中
            L.info("openLiveStream activity == null");
            isOpenLiveStream = true;
            return;
        } else {
            isOpenLiveStream = false;
        }
        final LiveConfigManger liveConfig = LiveConfigManger.getInstance();
        if (liveConfig.isConfigValid()) {
            // Music volume is the product of two percentages, e.g. 80 and 50 give 80 * 50 / 100 =
            // 40; integer division drops fractions, so 33 and 33 give 10.
            int vol = liveConfig.getMusicVol();
            int secondVol = liveConfig.getSecondMusicVol();
            mAudioSession.setMusicVol(vol * secondVol / 100);
            mAudioSession.setSpeakerVol(liveConfig.getSpeakerVol());
        }
        openLiveStream(OPEN_LIVE_STREAM_TYPE_DEFAULT);
    }

    private void openLiveStream(int openType) {
        L.info(TAG, "[Self Encode] openLiveStream... " + openType);
        // The default type starts the tube; the other types re-apply the change on the living
        // manager, notify listeners and open at once, since restLiveStream kept the tube up.
        if (openType == OPEN_LIVE_STREAM_TYPE_DEFAULT) {
            startTube();
        } else {
            if (openType == OPEN_LIVE_STREAM_TYPE_CHANGE_BIT_RATE) {
                changeRateImpl();
                ArkUtils.send(new LiveEvent.RateChanged());
            } else if (openType == OPEN_LIVE_STREAM_TYPE_CHANGE_RESOLUTION) {
                changeResolution();
                ArkUtils.send(new LiveInterface.ChangeResolution());
            }
            openLiveStreamImpl();
        }
    }

    private void changeResolution() {
        L.info(TAG, "[Self Encode] changeResolution... ");
        if (mLivingManager != null) {
            mLivingManager.changeResolution();
        }
    }

    private void changeRateImpl(){
        L.info(TAG, "[Self Encode] changeRate... ");
        if (mLivingManager != null) {
            mLivingManager.changeRate();
        }
    }

    private void startTube() {
        L.info(TAG, "[Self Encode] startTube... ");
        // With a LivingManagerHuya or the presenter path nothing is opened here, so
        // openLiveStreamImpl must come from a later push-started callback such as
        // onHuyaPushStarted or onRtmpPushStarted; other living managers open right away.
        if (com.duowan.live.one.module.yysdk.Properties.enablePushSwitch.get()) {
            startTubeNew();
        } else if (mLivingManager != null) {
            mLivingManager.startTube();
            if (!(mLivingManager instanceof LivingManagerHuya)) {
                openLiveStreamImpl();
            }
        }
        mReportManager.start();
    }

    private void startTubeNew() {
        if (mPresenterProxy != null) {
            // Stream type, upstream address and extra parameters all come from the current config.
            mPresenterProxy.setLivingManager(mLivingManager);
            mPresenterProxy.setStreamType(mLiveConfig.getIStreamType());
            mPresenterProxy.startPublish(mLiveConfig.getIStreamType(), mLiveConfig.getsUpStreamAddress(),
                    mLiveConfig.getSAdditionParam());
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so touch events are not consumed here.
        return false;
    }

    @Override
    public void changeRate() {
        // Takes the current config size as the new initial size and resets the stored last
        // bitrate, so the rebuilt session starts from the configured rate; live-mode switches also
        // rebuild through here.
        mInitEncodeWidth = mLiveConfig.getVideoWidth();
        mInitEncodeHeight = mLiveConfig.getVideoHeight();
        com.duowan.live.one.module.yysdk.Properties.lastVideoBitrateInbps.reset();
        restart(OPEN_LIVE_STREAM_TYPE_CHANGE_BIT_RATE);
    }

    @Override
    public void setBeauty(boolean isOn) {
        L.info(TAG, "[Self Encode] setBeauty " + isOn);
        if (mVLiveSession != null) {
            // On selects the SUMMER filter with the landscape white and dermabrasion settings; off
            // selects NONE with the fixed values shown.
            if (isOn) {
                GPUPreprocessFilter.NewFaceFilterType newFaceFilterType = GPUPreprocessFilter.NewFaceFilterType.SUMMER;
                float newDermabrasionValue = Utils.newBeautyDermabrasionScale(ChannelConfig.filterScalePercent(newFaceFilterType.ordinal()));
                mVLiveSession.switchNewBeauty(newFaceFilterType, Utils.newBeautyWhiteScale(ChannelConfig.landBeautyWhiteScalePercent()), Utils.newBeautyDermabrasionScale(ChannelConfig.landBeautyDermabrasionScalePercent()), newDermabrasionValue);
            } else {
                mVLiveSession.switchNewBeauty(GPUPreprocessFilter.NewFaceFilterType.NONE, 0.3f, 0.5f, 0.7f);
            }
        }
    }

    private boolean hasZhiXuWaterMask() {
        // A recycled bitmap counts as absent, so recycling disables the cover for every check that
        // uses this.
        return mWaterMaskBitmap != null && !mWaterMaskBitmap.isRecycled();
    }

    /**
     * 设置 videobaseSession 水印(直接用资源id)
     */
    @Override
    public void setWaterMask(int resId) {
        L.info(TAG, "[Self Encode] setWaterMask");
        // Loads synchronously on the calling thread and records the id even if the load yields
        // null; only a usable bitmap is sent to the session.
        mWaterMaskBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + resId);
        mZhiXuPicResId = resId;

        if (hasZhiXuWaterMask()) {
            setZhiXuWaterMask(mWaterMaskBitmap);
        }
    }

    private void setZhiXuWaterMask(Bitmap bitmap) {
        if (mVLiveSession != null) {
            mVLiveSession.updateOrderCover(bitmap);
        }
    }

    @Override
    public void removeWaterMask() {
        L.info(TAG, "[Self Encode] removeWaterMask");
        // Only acts while a bitmap is held: recycles it, resets the id to 0 so initZhiXuWaterMask
        // reloads, clears the session cover and sends the PK video size that postVideoResize held
        // back.
        if (hasZhiXuWaterMask()) {
            mWaterMaskBitmap.recycle();
            mWaterMaskBitmap = null;
            mZhiXuPicResId = 0;
            setZhiXuWaterMask(null);
            updateVideoSize();
        }
    }

    private void updateVideoSize() {
        // Only in PK: reports screen width and the container's current height.
        if (com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get()) {
            int screenWidth = BaseApp.gContext.getResources().getDisplayMetrics().widthPixels;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mContainerLayout.getLayoutParams();

            ArkUtils.send(new LiveEvent.UpdatePKVideoSize(com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get(),
                    screenWidth, layoutParams.height));
        }
    }

    @Override
    public void updateGuess(Bitmap bitmap) {
        // Skipped while a ZhiXu cover is shown or no session exists.
        if (hasZhiXuWaterMask() || mVLiveSession == null) {
            return;
        }

        if (bitmap != null) {
            // Cover key 1 is placed with its right edge at 1, left edge at 1 minus
            // GuessUtils.widthScale(), and a height from video and bitmap sizes; a null bitmap is
            // sent with an empty rect.
            float height = GuessUtils.heightScale(mLiveConfig.getVideoWidth(), mLiveConfig.getVideoHeight(),
                    bitmap.getWidth(), bitmap.getHeight());
            float top = GuessUtils.topScale();
            RectF right = new RectF(1 - GuessUtils.widthScale(), top, 1, top + height);
            mVLiveSession.updateBitmapCover(1, bitmap, right, BitmapCoverHelper.ShowType.BOTH_ANCHOR_AND_AUDIENCE, true);
        } else {
            mVLiveSession.updateBitmapCover(1, null, new RectF(),
                    BitmapCoverHelper.ShowType.BOTH_ANCHOR_AND_AUDIENCE, true);
        }
    }

    @Override
    public void updateMirror() {
        if (mVLiveSession != null) {
            mVLiveSession.setTransStrategy(mLiveConfig.getTransStrategy());
        }
    }

    @Override
    public void reqLinkVp(LiveEvent.StartLink startLink) {
        // With no session or a null request the request is stored, and initVideoSession sends it
        // after the next build.
        if (mVLiveSession == null || startLink == null) {
            L.error(TAG, "mVLiveSession == null");
            mReqLinkVP.set(true);
            mReqLinkInfo = startLink;
            return;
        }

        ArkUtils.send(new HuyaSdkInterface.StartAnchorLink(startLink.sponsorUid, startLink.sessionId, mVLiveSession.getGlHandler()));
    }

    @Override
    public void startLink() {
        if (mHuyaSdkModule == null) {
            L.error(TAG, "mHuyaSdkModule == null");
            return;
        }

        L.info(TAG, "startLink");

        // Registers this fragment for link rendering and external AV data, starts the session's
        // link and audio render and turns echo cancellation on; anchor-link audio is flagged only
        // outside multi-link mode.
        mHasVideoLink.set(true);
        mHuyaSdkModule.setLinkRenderCB(this);
        if (mAVListener != null) {
            mAVListener.setAVExternal(this);
            mAVListener.setLink(true);
        }

        if (mVLiveSession != null) {
            mVLiveSession.startLink();
            mVLiveSession.setMultiLinkStateInWaterMark(Properties.isMultiLink.get() && FunSwitch.i().anchorLink.get());
        }
        mAudioSession.setAnchorLinkStarted(!Properties.isMultiLink.get());

        mAudioSession.startRender();
        ChannelConfig.setEchoCancellationOn(true);
    }

    private void startPKModeAndRestUi() {
        // Does nothing unless onStartPKMode recorded a size; landscape only posts a resize with
        // the full display, portrait resizes the container to the link layout.
        if (mPKModeEncodeSize == -1) {
            L.info("mPKModeEncodeSize == -1 || ueType == -1");
            return;
        }

        mPKModeEncodeSize = com.duowan.live.one.module.yysdk.Properties.sytaToEncodeSize.get();
        if (mVLiveSession != null) {
            if(LiveConfigManger.getInstance().getLandscape()){
                DisplayMetrics metrics = BaseApp.gContext.getResources().getDisplayMetrics();
                postVideoResize(true, metrics.widthPixels, metrics.heightPixels);
            } else {
                resizePreviewSize(true);
            }
            mVLiveSession.startPKMode();
        }
    }

    private void stopPKModeAndRestUi() {
        // Clears the PK size and returns the preview to the full window.
        mPKModeEncodeSize = -1;
        if (mVLiveSession != null) {
            mVLiveSession.stopPKMode(true);
            resizePreviewSize(false);
        }
    }

    /**
     * 重置分辨率. 如果重置成功,会返回true, 否则返回false.
     */
    private boolean changeResolution(boolean isPK) {
        if (mLiveConfig == null) {
            L.info(TAG, "mLiveConfig == null isPK ? " + isPK);
            return false;
        }

        // Refused while a restart runs; callers then set mNeedReChangeResolution so
        // onLiveEncodeStart retries.
        if (mRestart.get()) {
            //正在重新拉流，所以放弃此次请求
            L.info(TAG, "is restarting");
            return false;
        }

        // For PK, saves the initial size once and writes the star-show encode size into the
        // config; otherwise writes the saved size back.
        if (isPK) {
            if (mInitEncodeWidth == 0 && mInitEncodeHeight == 0) {
                mInitEncodeWidth = mLiveConfig.getVideoWidth();
                mInitEncodeHeight = mLiveConfig.getVideoHeight();
            }
            mLiveConfig.setVideoWidth(com.duowan.live.one.module.yysdk.Properties.starShowEncodeWidth.get());
            mLiveConfig.setVideoHeight(com.duowan.live.one.module.yysdk.Properties.starShowEncodeHeight.get());
        } else {
            mLiveConfig.setVideoWidth(mInitEncodeWidth);
            mLiveConfig.setVideoHeight(mInitEncodeHeight);
        }

        restart(OPEN_LIVE_STREAM_TYPE_CHANGE_RESOLUTION);
        return true;
    }

    @Override
    public void stopLink() {
        // The preview is reset and StopAnchorLink sent even with no active video link; the rest
        // undoes startLink only for an active link, leaving audio render and echo cancellation as
        // they are.
        resetSurfaceViewSize();
        ArkUtils.send(new HuyaSdkInterface.StopAnchorLink());
        if (!mHasVideoLink.get()) {
            L.error(TAG, "!mHasVideoLink");
            return;
        }

        L.error(TAG, "stopLink");
        if (mHuyaSdkModule == null) {
            L.error(TAG, "mHuyaSdkModule == null");
            return;
        }

        if (mVLiveSession != null) {
            mVLiveSession.stopLink();
            mVLiveSession.setMultiLinkStateInWaterMark(Properties.isMultiLink.get() && FunSwitch.i().anchorLink.get());
        }

        mHuyaSdkModule.setLinkRenderCB(null);
        if (mAVListener != null) {
            mAVListener.setAVExternal(null);
            mAVListener.setLink(false);
        }

        mAudioSession.setAnchorLinkStarted(false);

        mFirstLinkVideoCome.set(false);
        mHasVideoLink.set(false);
    }

    @Override
    public void onFocusTouch(final float x, final float y) {
        // The focus indicator is started at the touch point through BaseApp.runAsync, with
        // coordinates truncated to int.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (mFivFocus != null) {
                    mFivFocus.startFocus(new Point((int) x, (int) y));
                }
            }
        });
    }

    @Override
    public void switchPushStream() {
        L.info(TAG, "switchPushStream");

        // Refused during an anchor multi-link; queued through mNeedReSwitchPushType during a
        // restart.
        if (Properties.isMultiLink.get() && FunSwitch.i().anchorLink.get()) {
            L.info(TAG, "mutilink is working should not switch push stream");
            return;
        }

        //正在重新拉流，所以放弃此次请求
        if (mRestart.get()) {
            L.info(TAG, "mRestart is true return");
            mNeedReSwitchPushType.set(true);
            return;
        }

        mRestart.set(true);

        if (mHasVideoLink.get() && mVLiveSession != null) {
            mVLiveSession.stopLink();
            if (com.duowan.live.one.module.yysdk.Properties.linkVideoHardDecode.get()) {
                ArkUtils.send(new HuyaSdkInterface.StopAnchorLink());
            }
        }

        // Releases everything including the tube, then resets the living manager, rebuilds and
        // calls the public openLiveStream, so volumes are re-applied and the default open starts
        // the new tube.
        closeLiveStream(true, false, new StarShowVideoSession.ISessionReleaseListener() {
            @Override
            public void onReleaseVideoSession() {
                if (mLiveManager == null) {
                    L.info("mLiveManager == null");
                    return;
                }
                mLiveManager.resetLivingManager();
                setLivingManager(mLiveManager.getLivingManager());
                prepareLive();
                openLiveStream();
            }
        });
    }

    @Override
    public void onHuyaPushStarted(HuyaSdkCallback.GetPInfoFromVGResp getPInfoFromVGResp) {
        // A null response is ignored; after a forced switch the reduced reopen path runs,
        // otherwise the normal open.
        if (getPInfoFromVGResp != null) {
            if (mForeSwitchHYPush.get()) {
                openLiveForForeSwitchHYPush();
            } else {
                openLiveStreamImpl();
            }
        }
    }

    @Override
    public void onRtmpPushStarted() {
        openLiveStreamImpl();
    }

    @Override
    public void onFaceStickers(boolean isFace) {
        ArkUtils.send(new LiveEvent.StickerFace(isFace));
    }

    @Override
    public void onLiveEncodeStart() {
        L.info(TAG, "[Self Encode] live encode start.");

        // Ends a restart by clearing mRestart and running at most one queued request; without a
        // pending restart this only logs.
        if (mRestart.get()) {
            mRestart.set(false);

            if (mNeedReSwitchPushType.get()) {
                mNeedReSwitchPushType.set(false);
                L.info(TAG, "[Self Encode] live encode start switchPushStream.");
                switchPushStream();
            } else if (mNeedReChangeResolution.get()) {
                mNeedReChangeResolution.set(false);
                L.info(TAG, "[Self Encode] live encode start changeResolution.");
                changeResolution(com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get());
            } else if (mNeedReSwitchToHYPush.get()) {
                // mNeedReSwitchToHYPush is cleared inside foreSwitchToHYPush, not here.
                L.info(TAG, "[Self Encode] live encode start mNeedReSwitchToHYPush.");
                foreSwitchToHYPush();
            } else {
                // Only with no queued request is a layout stored during the restart applied, and
                // ChangedResolution sent when not in PK.
                synchronized (mMultiLinkDataLock) {
                    if (mLinkOutDataCome != null) {
                        doUpdateLinkLayout(mLinkOutDataCome);
                        mLinkOutDataCome = null;
                    }
                }
                if (!com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get()) {
                    ArkUtils.send(new LiveEvent.ChangedResolution());
                }
            }
        }
    }

    @Override
    public void onLiveEncodeStop() {
        L.info(TAG, "[Self Encode] live encode stop.");
    }

    @Override
    public void onSurfaceCreate() {
        L.info(TAG, "onSurfaceCreate");
    }

    @Override
    public void onSurfaceChanged() {
        // Runs once per onStart; two device models get a 500 ms delay before the view is removed
        // and re-added, all others re-add on the next handler post.
        if (mReAddSurface.getAndSet(false)) {
            final String model = Build.MODEL;
            if (model.equals("LG-D802") || model.equals("Coolpad 9190_T00")) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L.info(TAG, "[Self Encode] readd surface. for " + model);
                        mContainerLayout.removeAllViews();
                        mContainerLayout.addView(mSurfaceView);
                    }
                }, 500);
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.info(TAG, "[Self Encode] readd surface.");
                        mContainerLayout.removeAllViews();
                        mContainerLayout.addView(mSurfaceView);
                    }
                });
            }
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        L.info(TAG, "onSurfaceDestroyed");
    }

    @IASlot
    public void onDynamicBitrateInfo(HuyaSdkCallback.DynamicBitrateInfo info) {
        // A report equal to the last applied rate is ignored; a differing one goes to both the
        // session and the listener.
        if (info.flow != mDynamicRate && mVLiveSession != null) {
            mDynamicRate = info.flow;
            mVLiveSession.adjustBitRate(info.flow);
            if (mAVListener != null) {
                mAVListener.setBitrate(info.flow);
            }
        }

    }

    @IASlot
    public void onStartAudioLink(HuyaSdkInterface.StartAudioLink startAudioLink) {
        startAudioLink(startAudioLink);
    }

    private void startAudioLink(HuyaSdkInterface.StartAudioLink startAudioLink) {
        // Starts audio render with echo cancellation and the module's audio link once; a second
        // start before a stop is ignored.
        if (!mAudioLinkStarted.getAndSet(true)) {
            if (mAudioSession != null) {
                mAudioSession.startRender();
                ChannelConfig.setEchoCancellationOn(true);
            }

            if (mHuyaSdkModule != null) {
                mHuyaSdkModule.setAudioLinkListener(this);
                mHuyaSdkModule.startAudioLink(startAudioLink);
            }
        }
    }

    private void stopAudioLink(HuyaSdkInterface.StopAudioLink stopAudioLink) {
        // Acts only if started, and leaves audio render running.
        if (mAudioLinkStarted.getAndSet(false)) {
            if (mHuyaSdkModule != null) {
                mHuyaSdkModule.setAudioLinkListener(null);
                mHuyaSdkModule.stopAudioLink(stopAudioLink);
            }
        }
    }

    @IASlot
    public void onStopAudioLink(HuyaSdkInterface.StopAudioLink stopAudioLink) {
        stopAudioLink(stopAudioLink);
    }

    @IASlot(executorID = 1)
    public void onResetLinkFirstFrame(LiveEvent.ResetFirstLinkVideoCome event) {
        // Arms first-frame reporting for the next incoming link video frame.
        mFirstLinkVideoCome.set(true);
    }

    @IASlot(executorID = 1)
    public void onSwitchEchoCancellation(LiveEvent.SwitchEchoCancellation event) {
        if (mAudioSession != null) {
            mAudioSession.setEchoCancellationOn(event.isOn);
        }
    }

    @IASlot
    public void onSetExposureCompensation(LiveEvent.SetExposureCompensation event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setExposureCompensation(event.progress);
        }
    }

    @IASlot
    public void onSetWhiteBalance(LiveEvent.SetWhiteBalance event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setWhiteBalance(event.mode);
        }
    }

    @IASlot(executorID = 1)
    public void stopLiveStream(LiveInterface.StopLive stop) {

        L.info(TAG, "[Self Encode] Receive stoplive message.");
        // Ends any link and music, stops render with echo cancellation off, then stops the tube
        // and only the video encoder, keeping the session object.
        stopLink();

        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.stopRender();
            ChannelConfig.setEchoCancellationOn(false);
        }
        closeLiveStream(true,true,  null);
    }

    @Override
    public void onHuyaLinkVideo(int dataLen, int width, int height, long rotate, int videoFormat, long timestamp, ByteBuffer data) {
        mReceiveLinkVideoLog.info("softDecode dataLen=%d, width=%d, height=%d", dataLen, width, height);
        if (mVLiveSession != null) {
            // Software-decoded link frame handed to the session; the first frame after arming also
            // sends AnchorLinkFirstFrame.
            mVLiveSession.setRenderData(dataLen, width, height, rotate, videoFormat, data);
            if (mFirstLinkVideoCome.getAndSet(false)) {
                ArkUtils.send(new LiveEvent.AnchorLinkFirstFrame());
            }
        }
    }

    @Override
    public void onHuyaLinkVideo(int textureId, int width, int height, int cropWidth, int cropHeight) {
        mReceiveLinkVideoLog.info("hardDecode width=%d, height=%d", width, height);
        if (mVLiveSession != null) {
            // Hardware-decoded variant, passing a texture id and crop size instead of a buffer.
            mVLiveSession.setRenderData(textureId, width, height, cropWidth, cropHeight);
            if (mFirstLinkVideoCome.getAndSet(false)) {
                ArkUtils.send(new LiveEvent.AnchorLinkFirstFrame());
            }
        }
    }

    @Override
    public void onHuyaLinkAudio(int dataLen, int nSampleRate, int nChannel, int nBitPerSample, long timeStamp, ByteBuffer data) {
        mReceiveLinkAudioLog.info("dataLen=%d, sampleRate=%d, channels=%d, bits=%d", dataLen, nSampleRate, nChannel, nBitPerSample);
        // Only direct buffers are used; the returned play buffer time is reported to the module
        // when link sync is enabled.
        if (mAudioSession != null && data != null && data.isDirect()) {
            int playBufferTime = mAudioSession.setLinkAudio(data, dataLen, nSampleRate, nChannel, nBitPerSample);
            if (com.duowan.live.one.module.yysdk.Properties.enableLinkSync.get() && mHuyaSdkModule != null) {
                mHuyaSdkModule.setAudioPlayBufferTime(playBufferTime);
            }
        }
    }

    @Override
    public void onAudioData(byte[] data, int lenth, long timeStamp, int sampleRate, int channel, int bitPerSample) {
        // Local audio reaches here while this fragment is the listener's external sink, set in
        // startLink and cleared in stopLink.
        if (mHuyaSdkModule != null) {
            mHuyaSdkModule.sendLinkAudioData(data, lenth, timeStamp, sampleRate, channel, bitPerSample);

        }
    }

    @Override
    public void onVideoData(boolean hasEncoded, byte[] data, int len, long timeStamp, int width, int height, boolean isHeader) {
        // Local video, raw or encoded, sent to the module for the link under the same sink
        // registration.
        if (mHuyaSdkModule != null) {
            mHuyaSdkModule.sendLinkVideoData(hasEncoded, data, len, timeStamp, width, height, isHeader);
        }
    }

    @Override
    public void onAudioLink(YCMessage.AudioData data) {
        if (mAudioSession != null && data != null) {
            // The whole data array length is used as the packet length.
            mAudioSession.setAudioLink(data.uid, data.data, data.data.length);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(LiveEvent.UpdateBitmapCover event) {
        // Ignored while a ZhiXu cover is shown.
        if (hasZhiXuWaterMask() || mVLiveSession == null || event == null) {
            return;
        }

        mVLiveSession.updateBitmapCover(event.key, event.bitmap, event.rectf, event.showType);
    }

    /**
     * Enters PK by restarting the encoder at the star-show encode size. If sytaToEncodeSize
     * matches the size already in use, only the invite flag is refreshed and nothing restarts.
     */
    @IASlot
    public void onStartPKMode(LiveEvent.StartPKMode startPKMode) {
        if (startPKMode == null) {
            return;
        }
        L.info(TAG, "onStartPKMode");

        // Same size as the running PK: only the invite flag is refreshed and nothing restarts.
        if (mPKModeEncodeSize == com.duowan.live.one.module.yysdk.Properties.sytaToEncodeSize.get()) {
            L.info(TAG, "ueType same not need to restart");
            if (mVLiveSession != null) {
                mVLiveSession.updateInviteFlag(com.duowan.live.one.module.yysdk.Properties.starShowLinkIsOwnerInvite.get());
            }
            return;
        }

        // Recorded before changeResolution so the rebuilt session is built in PK mode even if the
        // global flag is not set.
        mPKModeEncodeSize = com.duowan.live.one.module.yysdk.Properties.sytaToEncodeSize.get();

        // A refusal during a restart is retried later by onLiveEncodeStart.
        boolean isChangedResolution = changeResolution(true);
        if (!isChangedResolution) {
            L.info(TAG, "changeResolution is restarting");
            mNeedReChangeResolution.set(true);
        }
    }

    @IASlot
    public void onStopPKMode(LiveEvent.StopPKMode stopPKMode) {
        L.info(TAG, "onStopPKMode");

        // When not in PK, only ChangedResolution is sent and nothing restarts.
        if (mPKModeEncodeSize == -1) {
            ArkUtils.send(new LiveEvent.ChangedResolution());
            return;
        }

        // Cleared before the rebuild so the new session is not in PK mode unless the global flag
        // is still set.
        mPKModeEncodeSize = -1;

        boolean isChangedResolution = changeResolution(false);
        if (!isChangedResolution) {
            L.info(TAG, "changeResolution is restarting");
            mNeedReChangeResolution.set(true);
        }
    }

    @IASlot
    public void onUpdatePluginBitmap(PluginEvent.PluginUpdate pluginUpdate) {
        L.info(TAG, "onUpdatePluginBitmap");
        if (pluginUpdate != null) {
            // Refreshes the plugin image path for the current orientation and game.
            initTextWidgetBitmapPath();
            if (mVLiveSession != null) {
                mVLiveSession.updateTextWidgetBitmapPath(mTextWidgetBitmapPath);
            }
        }
    }

    @IASlot
    public void onUpdateSelfPKRenderPosition(LiveEvent.ReSizeSelfPKPosition event) {
        L.info(TAG, "onUpdateSelfPKRenderPosition");
        if (mVLiveSession != null) {
            // Only the invite flag is refreshed here.
            mVLiveSession.updateInviteFlag(com.duowan.live.one.module.yysdk.Properties.starShowLinkIsOwnerInvite.get());
        }
    }

    @Override
    public void onCaptureError(int grabResult) {
        // The alert is shown through BaseApp.runAsync and skipped if the fragment has no activity
        // by then.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    new LiveAlert.Builder(getActivity()).message(R.string.audio_capture_error_tips).positive(R.string.alright).cancelable(true).show();
                }
            }
        });
    }

    @Override
    public void switchLighting(boolean isLightOn) {
        super.switchLighting(isLightOn);
        updateLighting();
    }

    @IASlot
    public void onUpdateBigEye(LiveEvent.UpdateBigEye event) {
        // The face slots below forward one value each and are dropped when no session exists; a
        // rebuilt session takes its values from ChannelConfig instead.
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setEyeScale(event.value);
        }
    }

    @IASlot
    public void onUpdateThinFace(LiveEvent.UpdateThinFace event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setThinScale(event.value);
        }
    }

    @IASlot
    public void onUpdateFaceChin(LiveEvent.UpdateFaceChin event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setFaceChin(event.value);
        }
    }

    @IASlot
    public void onUpdateSmallFace(LiveEvent.UpdateSmallFace event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setSmallFace(event.value);
        }
    }

    @IASlot
    public void onUpdateShavedFace(LiveEvent.UpdateShavedFace event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setShavedFace(event.value);
        }
    }

    @IASlot
    public void onUpdateThinNose(LiveEvent.UpdateThinNose event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setThinNose(event.value);
        }
    }

    @IASlot
    public void onUpdateBrightEyes(LiveEvent.UpdateBrightEyes event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setBrightEyes(event.value);
        }
    }

    @IASlot
    public void onSwitchNewBeauty(LiveEvent.SwitchNewBeauty event) {
        if (mVLiveSession != null && event != null) {
            mVLiveSession.switchNewBeauty(event.newFaceFilterType, event.white, event.dermabrasion, event.filter);
        }
    }

    @IASlot
    public void onSetNewBeautyWhite(LiveEvent.SetNewBeautyWhite event) {
        if (mVLiveSession != null && event != null) {
            mVLiveSession.setNewBeautyWhite(event.intensity);
        }
    }

    @IASlot
    public void onSetNewBeautyDermabrasion(LiveEvent.SetNewBeautyDermabrasion event) {
        if (mVLiveSession != null && event != null) {
            mVLiveSession.setNewBeautyDermabrasion(event.intensity);
        }
    }

    @Override
    public Rect getPreviewRect() {
        // Returns an empty rect without an activity, container or margin params.
        if (getActivity() == null || mContainerLayout == null){
            return new Rect();
        }

        if (!(mContainerLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)){
            return new Rect();
        }

        // Screen-width rect from the top margin down by the height, e.g. top 200, height 960 and
        // width 1080 give (0, 200, 1080, 1160).
        int width = BaseApp.gContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContainerLayout.getLayoutParams();
        int height = layoutParams.height;
        return  new Rect(0, layoutParams.topMargin, width, layoutParams.topMargin + height);
    }

    @IASlot
    public void onUpdateFaceSticker(LiveEvent.UpdateFaceSticker event) {
        if (mVLiveSession != null && event != null) {
            mVLiveSession.updateFaceSticker(event.type, event.stickerData);
        }
    }

    @IASlot
    public void onUpdateFilterScale(LiveEvent.UpdateFilterScale event) {
        if (event != null && mVLiveSession != null) {
            mVLiveSession.setFilterScale(event.value);
        }
    }

    @IASlot(executorID = 1)
    public void onStartMusic(LiveEvent.StartMusic startMusic) {
        // Needs music data and a listener; the track is created once and reused, with this
        // fragment as state listener so onMusicStart turns render on.
        if (startMusic == null || startMusic.musicData == null || startMusic.listener == null) {
            return;
        }

        if (mMusicTrack == null) {
            mMusicTrack = new MusicTrack(mAudioSession);
        }

        mMusicTrack.setListener(startMusic.listener);
        mMusicTrack.setStateListener(this);
        mMusicTrack.start(MusicUtil.getMusicFilePath(startMusic.musicData));
    }

    @IASlot(executorID = 1)
    public void onStopMusic(LiveEvent.StopMusic stopMusic) {
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(LiveEvent.PauseMusic pause) {
        if (mMusicTrack != null) {
            mMusicTrack.pause();
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(LiveEvent.ResumeMusic music) {
        if (mMusicTrack != null) {
            mMusicTrack.resume();
        }
    }

    @IASlot(executorID = 1)
    public void onClearMusic(LiveEvent.ClearMusic clearMusic) {
        // Stops the track and also clears music in the audio object.
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }

        if (mAudioSession != null) {
            mAudioSession.clearMusic();
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(LiveEvent.SetMusicVol setMusicVol) {
        if (mAudioSession != null && setMusicVol != null) {
            // Same percentage product as openLiveStream, e.g. 100 and 60 give 60.
            mAudioSession.setMusicVol(setMusicVol.vol * setMusicVol.secondVol / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(LiveEvent.SetSpeakerVol setSpeakerVol) {
        if (mAudioSession != null && setSpeakerVol != null) {
            mAudioSession.setSpeakerVol(setSpeakerVol.vol);
        }
    }

    @Override
    public void onMusicStart() {
        // Audio render and echo cancellation are switched on whenever music starts.
        if (mAudioSession != null) {
            mAudioSession.startRender();
            ChannelConfig.setEchoCancellationOn(true);
        }
    }

    @Override
    public void onMusicStop() {
        L.info(TAG, "onMusicStop()");
    }

    @IASlot
    public void onUpdateBeautyParams(LiveEvent.UpdateBeautyParams event) {
        if (event == null || event.params == null || mVLiveSession == null) {
            return;
        }

        mVLiveSession.setBeautyParams(event.params);
    }

    @IASlot
    public void onGetBeautyParams(LiveEvent.GetBeautyParams event) {
        if (event == null || mVLiveSession == null) {
            return;
        }

        // The params come back through the callback and are rebroadcast as an event.
        mVLiveSession.getBeautyParams(event.beautyType, new IBeautyParamsCallback() {
            @Override
            public void onGetBeautyParams(Map<String, String> params) {
                ArkUtils.send(new LiveEvent.GetBeautyParamsCallback(params));
            }
        });
    }

    /**
     * 设置互动直播界面的按钮距离底部距离
     */
    @Override
    public void setLinkScreenMarginBottom(int bottom) {
    }

    private List<LinkOutputItem> getPreviewLayouts(Point outputSize, LinkOutputItem myOutputItem, List<LinkOutputItem> sourList) {
        List<LinkOutputItem> destList;
        // Returns null for a null source list; otherwise exactly two items: the given own item,
        // then a source-less item covering the whole output at the 8:9 type with equal put and
        // crop rects; the source items are not read.
        if (sourList == null) {
            L.error(TAG, "getPreviewLayouts sourList == null");
            destList = null;
        } else {
            destList = new ArrayList<>();
            destList.add(myOutputItem);
            {
                Rect putRect = new Rect(0, 0, outputSize.x, outputSize.y);
                Rect cropRect = new Rect(0, 0, outputSize.x, outputSize.y);
                LinkLayout linkLayout = new LinkLayout(LinkLayout.AspectRatioType.RATIO_8_9,
                        putRect, cropRect, 0);
                LinkOutputItem observersItem = new LinkOutputItem(null, linkLayout);
                destList.add(observersItem);
            }
        }
        return destList;
    }

    @IASlot(executorID = 1)
    public void onUpdateLinkLayouts(HuyaSdkInterface.LinkOutDataCome linkOutDataCome) {
        // Multi-link only; a missing payload is ignored.
        if (!Properties.isMultiLink.get()) {
            L.error(TAG, "onUpdateLinkLayouts isMultiLink is false");
            return;
        }

        L.info(TAG, "onUpdateLinkLayouts");
        if (linkOutDataCome == null || linkOutDataCome.linkOutputData == null) {
            return;
        }

        // While the session is missing or restarting, the newest layout replaces any stored one
        // and waits for onLiveEncodeStart.
        if (mVLiveSession == null || mRestart.get()) {
            synchronized (mMultiLinkDataLock) {
                L.info(TAG, "mVLiveSession == null || mRestart.get()");
                mLinkOutDataCome = linkOutDataCome;
            }
            return;
        }

        LinkOutputData linkOutputData = linkOutDataCome.linkOutputData;
        if (!com.dallevex.live.common.linklayout.Utils.previewLinkLayoutChanged(linkOutputData,
                mLinkOutputData)) {
            Log.i(TAG, "onUpdateLinkLayouts linkOutputData not changed");
            return;
        }

        // The layout is recorded before applying, so an identical one arriving next is skipped.
        synchronized (mMultiLinkDataLock) {
            mLinkOutputData = linkOutputData;
        }

        doUpdateLinkLayout(linkOutDataCome);
    }

    private void doUpdateLinkLayout(HuyaSdkInterface.LinkOutDataCome linkOutDataCome) {
        L.info(TAG, "doUpdateLinkLayout");
        LinkOutputData linkOutputData = linkOutDataCome.linkOutputData;

        Point outputSize = linkOutputData.outputLayout.outputSize;
        // Nothing is applied unless this client's own item is found in the output items.
        LinkOutputItem myOutputItem = com.dallevex.live.common.linklayout.Utils.myOutputItem(linkOutputData.outputItems);
        if (myOutputItem == null) {
            return;
        }

        List<LinkOutputItem> linkOutputItems = getPreviewLayouts(outputSize, myOutputItem, linkOutputData.outputItems);
        if (FP.empty(linkOutputItems)) {
            L.error(TAG, "onUpdateLinkLayouts linkOutputItems is empty");
            return;
        }

        // Preview margins come from the layout, then a placeholder bitmap and background are set
        // before the session gets the output size and the two preview items.
        setSurfaceViewSize(linkOutputData.outputLayout.previewMargin);

        Bitmap bitmap = com.dallevex.live.common.linklayout.Utils.createNoDataBitmap(linkOutputData);
        mVLiveSession.setLinkBitmap(bitmap);

        ArkUtils.send(new LiveEvent.SetMultiLinkLivingBackGround(
                FP.empty(linkOutputItems) ? null : BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_bg)));

        L.info(TAG, "onUpdateLinkLayouts outputSize=%s, linkOutputItems=%s", outputSize,
                linkOutputItems);
        mVLiveSession.setLinkLayout(outputSize, linkOutputItems);
    }

    /**
     * 外部通知切换到互娱推流
     */
    @IASlot
    public void onSwitchHYPush(LiveInterface.SwitchHYSteamPush hYSteamPush) {
        // Refused during PK.
        if (hYSteamPush == null || com.duowan.live.one.module.yysdk.Properties.openStarShowPk.get()) {
            L.info(TAG, "switchHYSteamPush == null || Properties.openStarShowPk.get()");
            return;
        }

        L.info(TAG, "onSwitchHYPush");
        foreSwitchToHYPush();
    }

    /**
     * 强制切换到互娱推流
     */
    private void foreSwitchToHYPush() {
        // When LivingParams.isHuyaPush already holds for the current type, this returns and clears
        // the queue flag; during a restart it queues itself.
        if (LivingParams.isHuyaPush(mLiveConfig.getIStreamType())) {
            L.info(TAG, "foreSwitchToHYPush isHuyaPush return");
            mNeedReSwitchToHYPush.set(false);
            return;
        }

        if (mRestart.get()) {
            L.info(TAG, "Restarting");
            mNeedReSwitchToHYPush.set(true);
            return;
        }

        mNeedReSwitchToHYPush.set(false);
        mRestart.set(true);

        // Switches to stream type 5 without releasing the video session: audio capture and
        // transfer stop, the tube restarts on a reset living manager, and mForeSwitchHYPush routes
        // the next onHuyaPushStarted to openLiveForForeSwitchHYPush.
        if (mLiveManager != null) {

            if (mAudioSession != null) {
                mAudioSession.stopCapture();
            }
            if (mAVListener != null) {
                mAVListener.stopTrans();
            }

            //先停止推流，等重新开始推互娱推流之后，再打开视频、音频编码等
            stopTube();
            mLiveConfig.setIStreamType(5);
            mLiveManager.resetLivingManager();

            setLivingManager(mLiveManager.getLivingManager());

            final LiveConfigManger liveConfig = LiveConfigManger.getInstance();
            if (liveConfig.isConfigValid()) {
                int vol = liveConfig.getMusicVol();
                int secondVol = liveConfig.getSecondMusicVol();
                mAudioSession.setMusicVol(vol * secondVol / 100);
                mAudioSession.setSpeakerVol(liveConfig.getSpeakerVol());
            }

            startTube();

            // Cleared so the reopen path's getAndSet guard lets encoding start again.
            mLiveStreamOpened.set(false);
            mForeSwitchHYPush.set(true);
        }
    }

    private void foreSwitchToHYPush1() {
        // Variant that fully releases the session first, then resets the manager, rebuilds,
        // reopens and applies any stored link layout in the release callback.
        if (LivingParams.isHuyaPush(mLiveConfig.getIStreamType())) {
            L.info(TAG, "foreSwitchToHYPush isHuyaPush return");
            mNeedReSwitchToHYPush.set(false);
            return;
        }

        if (mRestart.get()) {
            L.info(TAG, "Restarting");
            mNeedReSwitchToHYPush.set(true);
            return;
        }

        mNeedReSwitchToHYPush.set(false);
        mRestart.set(true);

        if (mHasVideoLink.get() && mVLiveSession != null) {
            mVLiveSession.stopLink();
            if (com.duowan.live.one.module.yysdk.Properties.linkVideoHardDecode.get()) {
                ArkUtils.send(new HuyaSdkInterface.StopAnchorLink());
            }
        }

        closeLiveStream(true, false, new StarShowVideoSession.ISessionReleaseListener() {
            @Override
            public void onReleaseVideoSession() {
                mLiveConfig.setIStreamType(5);
                mLiveManager.resetLivingManager();

                setLivingManager(mLiveManager.getLivingManager());

                prepareLive();
                openLiveStream();

                synchronized (mMultiLinkDataLock) {
                    if (mLinkOutDataCome != null) {
                        doUpdateLinkLayout(mLinkOutDataCome);
                        mLinkOutDataCome = null;
                    }
                }
            }
        });
    }

    /**
     * 强制切换到互娱推流后，重启编码
     */
    private void openLiveForForeSwitchHYPush() {
        // Runs only after foreSwitchToHYPush armed it, and disarms it at once.
        if (!mForeSwitchHYPush.get()) {
            L.error(TAG, "mForeSwitchHYPush false");
            return;
        }
        mForeSwitchHYPush.set(false);

        if (mLiveStreamOpened.getAndSet(true)) {
            L.error(TAG, "mLiveStreamOpened has already been true");
            return;
        }

        if (mVLiveSession != null) {
            mVLiveSession.startSoftEncodeIfNeed();
            mVLiveSession.startEncode(com.duowan.live.one.module.yysdk.Properties.enableH265.get()
                    ? VideoEntities.CodecItem.CodecId.H265 : VideoEntities.CodecItem.CodecId.H264);
        }

        if (mAVListener != null) {
            L.info(TAG, "start trans");
            mAVListener.startTrans();
        }

        if (mAudioSession != null) {
            L.info(TAG, "initAudio");
            mAudioSession.initAudio(getActivity(), false, ChannelConfig.echoCancellationOn());
            mAudioSession.startCapture();
        }

        // Called directly to clear mRestart and drain queued requests, as a full rebuild would.
        onLiveEncodeStart();
    }

    @IASlot
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode event) {
        if (event != null && mAudioSession != null) {
            mAudioSession.setMuteMode(event.isOn);
        }
    }

    // 在摄像头模式(0)与虚拟形象模式(1)之间切换
    private int switchLiveMode(int liveMode) {
        // The result depends only on LiveMode.isTelbeRa, so any mode for which it is false maps to
        // 1.
        boolean isVirtualMode = LiveMode.isTelbeRa(liveMode);
        return isVirtualMode ? 0 : 1;
    }

    @IASlot(executorID = 1)
    public void onSwitchLiveMode(CL2DEvent.SwitchLiveMode event) {
        // Toggles the mode and rebuilds through changeRate, since the mode is read only when a
        // session is built.
        mLiveMode = switchLiveMode(mLiveMode);
        changeRate();
    }

    @IASlot(executorID = 1)
    public void onSwitchToVirtualMode(CL2DEvent.SwitchToVirtualMode event) {
        // Ignored if already virtual; stores model and background indices for the rebuilt session.
        if (LiveMode.isTelbeRa(mLiveMode)) {
            L.error(TAG, "onSwitchToVirtualMode, has already in virtual mode.");
            return;
        }

        mLiveMode = 1;
        mVirtualModeIndex = event.modeIndex;
        mVirtualBgIndex = event.bgIndex;
        changeRate();
    }

    @IASlot(executorID = 1)
    public void onUpdateVirtualMode(CL2DEvent.UpdateVirtualMode event) {
        // Changes the model in place without a rebuild, keeping the current background.
        mVirtualModeIndex = event.modeIndex;

        if (mVLiveSession != null) {
            mVLiveSession.setVirtualIndex(mVirtualModeIndex, mVirtualBgIndex);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateVirtualBackground(CL2DEvent.UpdateVirtualBackground event) {
        // Changes the background in place without a rebuild, keeping the current model.
        mVirtualBgIndex = event.bgIndex;

        if (mVLiveSession != null) {
            mVLiveSession.setVirtualIndex(mVirtualModeIndex, mVirtualBgIndex);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchToCameraMode(CL2DEvent.SwitchToCameraMode event) {
        // Rebuilds in camera mode unless LiveMode.isCamera already holds.
        if (LiveMode.isCamera(mLiveMode)) {
            L.error(TAG, "onSwitchToCameraMode, has already in camera mode.");
            return;
        }

        mLiveMode = 0;
        changeRate();
    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    @Override
    public void setLivingBackground(Drawable drawable) {
        mIvBackground.get().setImageDrawable(drawable);
    }

    @Override
    public boolean isCameraOpenFailed() {
        // Reports false when no session exists.
        return mVLiveSession == null ? false : mVLiveSession.isCameraOpenFailed();
    }

    @IASlot(executorID = 1)
    public void onVirtualModelSelectedNotice(LiveEvent.VirtualModelSelectedNotice event) {
        VirtualModelManager.getInstance().onVirtualModelSelectedNotice();
    }

    @Override
    public void onCameraStarted() {
        // Exposure compensation is applied again each time the camera starts, when enabled.
        if (com.duowan.live.one.module.yysdk.Properties.enableExposureCompensation.get() && mVLiveSession != null) {
            mVLiveSession.setExposureCompensation(ChannelConfig.exposureCompensationPercent());
        }
    }

    @Override
    public void onPresenterConfigChanged() {
        // Re-applies watermark, exposure, face shaping and beauty to the current session, the same
        // steps initVideoSession runs, without a rebuild.
        boolean isNoBitmap = ChannelTypeHelper.isFaceScoreLive(mLiveConfig.getGameId()) || ChannelTypeHelper.isStarShowLive(mLiveConfig.getGameId());
        final int bitmapId = isNoBitmap ? 3 : 0;
        if (mVLiveSession != null) {
            mVLiveSession.initWaterMark(com.duowan.live.one.module.yysdk.Properties.roomId.get(), isNoBitmap, bitmapId,
                    com.duowan.live.one.module.yysdk.Properties.disableWatermark.get());
        }
        if (com.duowan.live.one.module.yysdk.Properties.enableExposureCompensation.get() && mVLiveSession != null) {
            mVLiveSession.setExposureCompensation(ChannelConfig.exposureCompensationPercent());
        }
        if (com.duowan.live.one.module.yysdk.Properties.enableFaceDetect.get()) {
            float eyeSize = Utils.eyeSizeScale(ChannelConfig.eyeSizeScalePercent());
            float thinFaceSize = Utils.thinFaceScale(ChannelConfig.thinFaceScalePercent());
            float faceChinSize = Utils.faceChinScale(ChannelConfig.faceChinScalePercent());
            float smallFaceSize = Utils.smallFaceScale(ChannelConfig.smallFaceScalePercent());
            float shavedFaceSize = Utils.shavedFaceScale(ChannelConfig.shavedFaceScalePercent());
            float thinNoseSize = Utils.thinNoseScale(ChannelConfig.thinNoseScalePercent());
            float brightEyesSize = Utils.brightEyesScale(ChannelConfig.brightEyesScalePercent());

            if (mVLiveSession != null) {
                mVLiveSession.startFaceDetect(eyeSize, thinFaceSize, faceChinSize, smallFaceSize,
                        shavedFaceSize, thinNoseSize, brightEyesSize);
            }
        }
        updateBeauty();
    }

    @Override
    public void updateTextWidget() {
        // A disabled text widget sends an empty path to the session.
        if (ChannelTypeHelper.isEnableTextWidget(ChannelConfig.getLastChannelLabelData().getGameId())) {
            initTextWidgetBitmapPath();
            if (mVLiveSession != null) {
                mVLiveSession.updateTextWidgetBitmapPath(mTextWidgetBitmapPath);
            }
        } else {
            mTextWidgetBitmapPath = "";
            if (mVLiveSession != null) {
                mVLiveSession.updateTextWidgetBitmapPath(mTextWidgetBitmapPath);
            }
        }
    }
}
