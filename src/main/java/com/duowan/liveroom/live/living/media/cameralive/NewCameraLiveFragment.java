/*
 * Runs the camera live screen. It builds the video stream from LiveConfig, shows its preview on a
 * SurfaceView, starts audio capture and encoding once the push starts, and rearranges the picture
 * for link, PK and multi-PK layouts. Control goes from openLiveStream to startTube, which gives
 * the PresenterProxy its mode and stream info; onPushStarted then calls openLiveStreamImpl to
 * start audio and the encoder. mLiveMode holds the live mode, with 2 meaning virtual 3D. The full
 * restart paths stop with stopStream, closeLiveStream and stopTube, then rebuild with startStream,
 * startPreview and startTube. Layout state lives in mPreviewDrawData, mEncodeDrawData,
 * mLinkOutputData and mIxleVikOutputData; modifyVelnoFen turns the last two into a key-value map
 * for a LivingManagerHuya.
 */
package com.duowan.liveroom.live.living.media.cameralive;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.math.MathUtils;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.FP;
import com.duowan.auk.util.L;
import com.duowan.live.aiwidget.IxnoVanContext;
import com.duowan.live.aiwidget.WidgetEvents;
import com.duowan.live.aiwidget.WidgetReporter;
import com.duowan.live.aiwidget.model.AiWidget;
import com.duowan.live.audiokit.AudioKitEvents;
import com.duowan.live.audiokit.AudioKitUtils;
import com.duowan.live.beauty.BeautyFilterHelper;
import com.duowan.live.beauty.BeautyKey;
import com.duowan.live.beauty.BeautySwitch;
import com.duowan.live.beauty.BeautyValues;
import com.duowan.live.beauty.data.BeautyFilterConfigBean;
import com.duowan.live.beauty.event.BeautyContrastEvent;
import com.duowan.live.beauty.event.BeautyFilterEvent;
import com.duowan.live.beauty.event.BeautyMapEvent;
import com.duowan.live.beauty.event.BeautySwitchEvent;
import com.duowan.live.beauty.event.ExposureEvent;
import com.duowan.live.beauty.event.SingleBeautyEvent;
import com.duowan.live.beauty.event.SingleFilterEvent;
import com.duowan.live.beauty.filter.BeautyFilterManager;
import com.duowan.live.channelsetting.ChannelSettingStore;
import com.duowan.live.common.widget.dialog.CommonDialogBuilder;
import com.duowan.live.dynamicconfig.data.DynamicConfig;
import com.duowan.live.imgcollect.ImgCollectConfig;
import com.duowan.live.live.living.guess.GuessPosition;
import com.duowan.live.live.living.vote.VoteEvent;
import com.duowan.live.liveroom.R;
import com.duowan.live.multipk.MultiPkBitmapUtils;
import com.duowan.live.multipk.layout.IxleVikLayoutUtils;
import com.duowan.live.multipk.layout.IxleVikOutputData;
import com.duowan.live.multipk.layout.IxleVikOutputItem;
import com.duowan.live.music.MusicCacheStore;
import com.duowan.live.music.MusicSettings;
import com.duowan.live.music.MusicTrack;
import com.duowan.live.music.event.MusicClearEvent;
import com.duowan.live.music.event.MusicPauseEvent;
import com.duowan.live.music.event.MusicResumeEvent;
import com.duowan.live.music.event.MusicStartedEvent;
import com.duowan.live.music.event.MusicStopEvent;
import com.duowan.live.music.event.MusicVolumeEvent;
import com.duowan.live.music.event.MuteModeEvent;
import com.duowan.live.music.event.SpeakerVolumeEvent;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.receiver.event.HeadsetPlugEvent;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.event.ChangeClarityEvent;
import com.duowan.live.settingboard.event.EchoCancellationEvent;
import com.duowan.live.settingboard.event.QueryCameraParamsEvent;
import com.duowan.live.settingboard.event.SetCameraParamsEvent;
import com.duowan.live.textwidget.PluginEvents;
import com.duowan.live.textwidget.plugin.PluginStorage;
import com.duowan.live.virtual.VirtualProperties;
import com.duowan.live.virtual.VirtualVideoHelper;
import com.duowan.live.virtual.api.IVirtualService;
import com.duowan.live.virtual.data.HYStreamDelayStatics;
import com.duowan.live.virtual.event.StreamNameResponse;
import com.duowan.live.virtual.event.UpStreamStatusNoticeArk;
import com.duowan.live.virtual.event.VirtualHairEvent;
import com.duowan.live.virtual.event.VirtualModelFetchedNotice;
import com.duowan.live.virtual.event.VirtualModelSelectedNotice;
import com.duowan.liveroom.live.baselive.BaseLiveConfig;
import com.duowan.liveroom.live.living.LivingEvents;
import com.duowan.liveroom.live.living.helper.CloudMixUtils;
import com.duowan.liveroom.live.living.helper.TubeCallback;
import com.duowan.liveroom.live.living.module.event.StopLiveEvent;
import com.dallevex.ciku.apm.tracker.IMonitorTracker;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.UserProperties;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.DynamicBitrate;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.channelinfo.impl.ChannelInfoStore;
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeUtils;
import com.dallevex.live.cl2d.CL2DEvents;
import com.dallevex.live.cl2d.CL2DJni;
import com.dallevex.live.velnofen.VelnoFenManager;
import com.dallevex.live.common.BeautyConfigStore;
import com.dallevex.live.common.Cl2dStatus;
import com.dallevex.live.common.util.BitmapLoader;
import com.dallevex.live.common.util.RangeHelper;
import com.dallevex.live.faceu.FaceUEvents;
import com.dallevex.live.hysdk.event.HYSdkEvents;
import com.dallevex.live.hysdk.event.notice.SizeChangedEvent;
import com.dallevex.live.hysdk.player.HYDecodePlayer;
import com.dallevex.live.hysdk.player.HYStreamDelayListener;
import com.dallevex.live.hysdk.player.IHYDecodeData;
import com.dallevex.live.hysdk.player.TimePullStream;
import com.dallevex.live.link.base.config.LinkConfigs;
import com.dallevex.live.link.base.config.LinkStateStore;
import com.dallevex.live.link.event.LinkEvents;
import com.dallevex.live.link.event.notice.AnchorLinkDecodeErrorEvent;
import com.dallevex.live.link.event.notice.AnchorLinkFirstFrameEvent;
import com.dallevex.live.link.event.notice.AnchorLinkStartPlayerEvent;
import com.dallevex.live.common.linklayout.LinkLayout;
import com.dallevex.live.link.linklayout.LinkLayoutItem;
import com.dallevex.live.link.linklayout.LinkLayoutUtils;
import com.dallevex.live.link.linklayout.LinkOutputData;
import com.dallevex.live.link.linklayout.LinkOutputItem;
import com.dallevex.live.link.media.PriraRiaManager;
import com.dallevex.live.link.media.PriraRiaTrans;
import com.dallevex.live.link.media.data.StartLinkParam;
import com.dallevex.live.link.multilink.ui.MultiLinkLayouts;
import com.dallevex.live.link.pk.event.state.PkEndedEvent;
import com.dallevex.live.link.pk.event.state.PkJsonInfoEvent;
import com.dallevex.live.link.pk.event.state.PkStartedEvent;
import com.dallevex.live.link.pk.event.state.PkUiResetEvent;
import com.dallevex.live.link.pk.event.state.PkVideoEvent;
import com.dallevex.live.link.pk.event.ui.VideoSizeEvent;
import com.dallevex.live.link.pk.module.RenvaTorFlags;
import com.dallevex.live.link.pk.module.PkLayoutConstants;
import com.dallevex.live.living.LivingManager;
import com.dallevex.live.living.LivingManagerHuya;
import com.dallevex.live.media.audio.capture.AudioSession;
import com.dallevex.live.media.video.VideoEncodeParams;
import com.dallevex.live.media.video.VideoHandler;
import com.dallevex.live.media.video.VideoStreamer;
import com.dallevex.live.media.video.capture.virtual3d.Virtual3DCapture;
import com.dallevex.live.media.video.draw.BackgroundItem;
import com.dallevex.live.media.video.draw.BitmapItem;
import com.dallevex.live.media.video.draw.DrawData;
import com.dallevex.live.media.video.draw.DrawItem;
import com.dallevex.live.media.video.draw.SplitVideoItem;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.EncodedFrame;
import com.dallevex.live.media.video.encode.VideoEncoderSpec;
import com.dallevex.live.media.video.faceu.FaceUData;
import com.dallevex.live.media.video.faceu.FaceUManager;
import com.dallevex.live.media.video.link.LinkEncodeParams;
import com.dallevex.live.media.video.mirror.MirrorCover;
import com.dallevex.live.media.video.mode.VideoOrientation;
import com.dallevex.live.media.video.overlay.OverlayConfig;
import com.dallevex.live.media.video.utils.GlUtils;
import com.dallevex.live.multipk.IxleVikEvents;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.softencode.JVideoEncodedData;
import com.dallevex.live.streampolicy.PresenterProxy;
import com.dallevex.live.streamsetting.StreamSettingHelper;
import log.ThrottledLogger;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.push.PushState;
import com.dallevex.liveconfig.push.PushTypeUtils;
import com.dallevex.monitor.callback.MonitorInterface;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYSDK;
import com.dallevex.sdk.live.MediaEvent;
import com.sensetime.stmobile.model.STMobile106;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class NewCameraLiveFragment extends BaseCameraFragment implements SurfaceHolder.Callback,
    MusicTrack.StateListener,
    AVTackleListener.IAVDataExternal,
    AudioEngineJni.Listener, HYStreamDelayListener,
    IHYDecodeData, TimePullStream.Listener,
    PriraRiaTrans.IHuyaLinkData,
    VideoHandler.Listener,
    Virtual3DCapture.Virtual3DListener, FaceUManager.Listener {

    public static final String FRAG_TAG = NewCameraLiveFragment.class.getSimpleName();

    public static final String TAG = NewCameraLiveFragment.class.getSimpleName();
    /**
     * WIDTH and HEIGHT are the fixed encode size that onSwitchSplitScreen passes to
     * switchToPkSplitScreen. splitDrawData halves the width, so 704 gives two 352-pixel columns,
     * each 640 high.
     */
    private static final int WIDTH = 704;
    private static final int HEIGHT = 640;
    private ArkView<ImageView> mIvBackground;
    private SurfaceView mSurfaceView;
    private TextView txtShowDelayTime;
    private TextView txtShowVideoParams;
    /**
     * Set by setWaterMask and shown as a full-frame cover; while it is non-null the split-screen
     * code skips sending VideoSizeEvent and PkCoverEvent, and removeWaterMask recycles it.
     */
    private Bitmap mOrderBitmap;
    private VideoStreamer mVideoStream = new VideoStreamer();
    private AVTackleListener mAVListener = new AVTackleListener();
    private AudioSession mAudioSession = new AudioSession();

    /**
     * Set when openLiveStream is called before the fragment has an activity; afterCreate replays
     * openLiveStream when it is true, and openLiveStream clears it.
     */
    private boolean isOpenLiveStream;
    private MusicTrack mMusicTrack = null;
    /**
     * Draw layouts handed to mVideoStream.setDrawData. When both are null the output is full
     * screen, which is how switchToFullScreen tells it has nothing to undo; switchToPkSplitScreen
     * fills both, and switchToSplitScreen fills only the preview one.
     */
    private DrawData mPreviewDrawData;
    private DrawData mEncodeDrawData;
    private PresenterProxy mPresenterProxy = new PresenterProxy();
    private HYDecodePlayer mPreviewPlayer;
    /**
     * Current video bitrate. startStream first takes it from the config or DynamicBitrate, then
     * onDynamicBitrateInfo replaces it; every change is also passed to mAVListener.setVideoState.
     */
    private int mDynamicRate = 0;
    /**
     * One-shot flags armed together by onResetLinkFirstFrame: each lets its link callback send one
     * event and is then cleared, so later frames, plays or errors send nothing until the next
     * reset.
     */
    private boolean mFirstLinkVideoCome = false;
    private boolean mFirstLinkStartPlay = false;
    private boolean mFirstLinkDecodeError = false;
    private PriraRiaManager mPriraRiaManger;
    /**
     * Link layout data from onUpdateLinkLayouts, or built locally in onUpdateSelfPKRenderPosition;
     * when non-null it takes priority over mIxleVikOutputData in doUpdateLayout,
     * switchToSplitScreen, updateSelfPkLayout and modifyVelnoFen.
     */
    private LinkOutputData mLinkOutputData;
    /**
     * Live mode: isVirtual3DMode treats 2 as virtual 3D, the camera handler sets 0, the 2D virtual
     * handler sets 1, and switchLiveMode maps the 2D virtual mode to 0 and every other mode to 1.
     */
    private int mLiveMode = 0;
    private int mVirtualModeIndex = 0;
    private int mVirtualBgIndex = 0;
    private int hairColorIndex = 0;
    private boolean mVirtualHairHasMore = false;
    /**
     * Set by stopPkMode and cleared by onStartPKMode, so a PkEndedEvent that arrives after the PK
     * UI reset does not rebuild the split layout.
     */
    private boolean mPkHasStop = false;
    private JSONObject mPkJson;
    private IxleVikOutputData mIxleVikOutputData;
    private JSONObject mIxleVikJson;
    private List<JSONObject> mIxleVikAnimationList;
    /**
     * While true, onOtherStreamNameChanged ignores new stream names. reqLinkVpImpl clears it; the
     * multi-PK layout handler and the multi-PK stop handler set it.
     */
    private boolean mPendingStopIxleVik = false;
    private LiveConfig mLiveConfig = LiveConfig.getInstance();
    /**
     * Set by foreSwitchToHYPush just before it rebuilds the push, so that onPushStarted reapplies
     * the saved link layout once the new LivingManagerHuya starts; cleared when
     * PushTypeUtils.isHuyaPush already holds.
     */
    private AtomicBoolean mNeedReSwitchToHYPush = new AtomicBoolean(false);

    /**
     * Stream name for the virtual 3D preview player. It is kept so that startStream, onPushSuccess
     * and startPlayer can start playback later, and startPlayer clears it when called outside 3D
     * mode.
     */
    private String m3DVirtualPreviewStreamName = "";
    /**
     * Lock and flag that pair surfaceDestroyed, which waits, with onPreviewHasStop, which sets the
     * flag and notifies; the flag is only read and written while holding the lock.
     */
    private final Object mPreviewStopLock = new Object();
    private boolean mPreviewStop = false;
    private TimePullStream mTimePullStream = new TimePullStream();
    /**
     * Last decoded size seen by onSizeChangedNotify, kept so the debug text only updates when the
     * size really changes.
     */
    public int width, height;
    private IVirtualService mVirtualService;
    /**
     * Reports the current widget's pasterName once it has stayed selected for 10 seconds.
     * onSetIxnoVan reposts this runnable on each selection while living, and onStopLive removes
     * it.
     */
    private Runnable specialEffectUsingLongRunnable = new Runnable() {
        @Override
        public void run() {
            AiWidget ixnoVan = IxnoVanContext.getInstance().getCurrentWidget();
            if (ixnoVan != null) {
                WidgetReporter.report(ixnoVan.pasterName);
            }
        }
    };

    /**
     * Throttled loggers, each created with a 10000 ms interval, used by the per-frame link video
     * and audio callbacks instead of plain L.info.
     */
    private ThrottledLogger mReceiveLinkVideoLog = new ThrottledLogger("ReceiveLinkVideo", 10000L);
    private ThrottledLogger mReceiveLinkAudioLog = new ThrottledLogger("ReceiveLinkAudio", 10000L);
    /**
     * Path of the text widget image last applied; onUpdatePluginBitmap compares new paths against
     * it to skip a repeat of the same file.
     */
    private String mTextWidgetBitmapPath;
    /**
     * Set by checkStartPlayer when living but not yet pushing; onPushSuccess then starts the 3D
     * preview player, and startPlayer clears it.
     */
    private boolean shouldStartPlayer = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_camera_live;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the video stream as soon as the fragment is created, before any view exists; the
        // preview surface is attached later from the surface callbacks.
        startStream();
        mTimePullStream.setListener(this);
        // After 500 ms the surface view's size is stored in LinkConfigs.screenSize.
        // switchToPkSplitScreen and setSurfaceViewRectImpl compute margins from that value, and
        // onResume overwrites it with the background view's size.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSurfaceView != null) {
                    L.info(TAG, "screenSize, surfaceViewWidth=%d, surfaceViewHeight=%d", mSurfaceView.getWidth(), mSurfaceView.getHeight());
                    Point screenSize = new Point(mSurfaceView.getWidth(), mSurfaceView.getHeight());
                    LinkConfigs.screenSize.set(screenSize);
                }
            }
        }, 500);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        L.info(TAG, "lifecycle | Fragment %s", "onSaveInstanceState");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIvBackground.get() != null) {
            // Posting defers the size read until the view's queued work runs, and the result
            // replaces the screen size stored by onCreate.
            mIvBackground.get().post(new Runnable() {
                @Override
                public void run() {
                    L.info(TAG, "screenSize, surfaceViewWidth=%d, surfaceViewHeight=%d", mIvBackground.get().getWidth(), mIvBackground.get().getHeight());
                    Point screenSize = new Point(mIvBackground.get().getWidth(), mIvBackground.get().getHeight());
                    LinkConfigs.screenSize.set(screenSize);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown order: release the presenter, stop any link, stop the stream, stop capture and
        // release audio. stopStream then runs again, which also releases the 3D decode player and
        // stops the audio kit; the pull-stream listener is detached last.
        mPresenterProxy.release();
        stopLink();
        mVideoStream.stopStream(null);
        closeLiveStream();
        mAudioSession.unInitAudio();
        stopStream(null);
        mTimePullStream.setListener(null);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        setSignalRegisterLifeCycle(1);
        mAudioSession.setListener(this);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        mSurfaceView.getHolder().addCallback(this);
        txtShowDelayTime = (TextView) findViewById(R.id.tv_show_delay_time);
        txtShowVideoParams = (TextView) findViewById(R.id.tv_show_video_params);

        // Captured audio goes to mAVListener, the same object that receives encoded video in
        // onUploadVideo and forwards link data through setExternal.
        mAudioSession.setAudioCB(mAVListener);
        // The living manager's tube is started only from the presenter's onReady callback;
        // startTube itself just gives the presenter its mode and stream info.
        mPresenterProxy.setCallback(new PresenterProxy.OnCallback() {
            @Override
            public void onReady() {
                mLivingManager.startTube(UserApi.getUserId(), BaseLiveConfig.getResolution(), new TubeCallback(mLivingManager));
            }
        });
        {
            // Converts the channel's PK ratio from dip to pixels; switchToPkSplitScreen uses it as
            // the preview's top margin in portrait.
            float topRatio = LinkLayoutUtils.getPkRatio(LiveConfig.getInstance().getChannelId());
            PkLayoutConstants.pkTopMargin = DensityUtil.dip2px(getActivity(), topRatio);
        }
        mPriraRiaManger = new PriraRiaManager();
        initConfigViewStatus();
        // Replays an openLiveStream that arrived before the activity was ready.
        if (isOpenLiveStream) {
            openLiveStream();
        }
    }

    /**
     * Fully rebuilds capture and push. Stream, capture and tube stop first, and CL2D is set up if
     * the 2D virtual mode needs it and it is not yet initialised. Stream, preview and tube then
     * start again, and the link player is rebound to the rebuilt stream's GL handler before the
     * tube restarts.
     */
    public void restart() {
        stopStream(null);
        closeLiveStream();
        stopTube();
        if (!Cl2dStatus.getInstance().initialized.get() && VideoOrientation.isVirtual2D(mLiveMode)) {
            cl2dInit();
        }
        startStream();
        startPreview();
        if (mPriraRiaManger != null && mVideoStream != null) {
            mPriraRiaManger.updatePlayerHandler(mVideoStream.getGLHandler());
        }
        mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        startTube();
    }

    @Override
    public void changeRate() {
        // In virtual 3D a rate change does not restart anything. In other modes DynamicBitrate is
        // reset, since startStream reads it to pick the bitrate, and a layout refresh follows the
        // restart.
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            L.info(TAG, "isVirtual3D change rate do not need to restart!");
        } else {
            DynamicBitrate.value.reset();
            restart();
            ArkUtils.send(new LivingEvents.LayoutRefreshEvent());
        }
    }

    @Override
    public void setLivingManager(LivingManager livingManager) {
        // Besides storing the manager, this rewires mAVListener and the presenter to it and
        // enables push video unless in 3D mode.
        super.setLivingManager(livingManager);
        mAVListener.setLivingManager(mLivingManager);
        mPresenterProxy.setLivingManager(mLivingManager);
        //只要不是3D的 就设置true
        updatePushVideo(!VideoOrientation.isVirtual3D(mLiveMode));
    }

    @Override
    public void openLiveStream() {
        // Without an activity the request is only remembered in isOpenLiveStream. Otherwise
        // startTube configures the push, and audio and encoding start later in openLiveStreamImpl
        // when onPushStarted fires.
        if (getActivity() == null) {
            L.info("openLiveStream activity == null");
            isOpenLiveStream = true;
            return;
        }
        isOpenLiveStream = false;
        L.info(TAG, "openLiveStream...");
        startTube();
    }

    private void openLiveStreamImpl() {
        // Audio init needs the activity, so a detached or removed fragment returns before anything
        // starts.
        if (isDetached() || getActivity() == null || !isAdded()) {
            L.error(TAG, "isDetached() || getActivity() == null || !isAdded()");
            return;
        }
        HYSDK.getInstance().setAecType(0);
        mAVListener.startLiving();
        mAudioSession.initAudio(getActivity(), false, false);
        mAudioSession.startCapture();

        {
            // Reapplies the saved audio-kit effects to the fresh session. Pitch is offset by 12
            // before sending, so a stored pitch of 0 goes out as 12, the same offset
            // onSetAudioPitchParam uses.
            mAudioSession.setAudioKitChangePlusType(AudioEngineJni.ChangePlusType.valueOf(MusicSettings.getChangePlusType()));
            mAudioSession.setAudioKitReverbType(AudioEngineJni.ReverbType.valueOf(MusicSettings.getInstance().getReverbType()));
            mAudioSession.setAudioKitPitchParam(MusicSettings.getPitch() + 12);
            mAudioSession.setRenderCaptureOn(MusicSettings.getInstance().isMusicEnabled() && AudioKitUtils.isAvailable());
        }

        // Render starts if it was already running or music is enabled, and SettingConfig is marked
        // running to match.
        if (mAudioSession.renderStarted() || MusicSettings.getInstance().isMusicEnabled()) {
            mAudioSession.startRender();
            SettingConfig.setRunning(true);
        }
        // Mute follows the inverse of the audio-enabled setting.
        mAudioSession.setMuteMode(!LiveConfig.getInstance().isAudioEnabled());

        MusicSettings settings = MusicSettings.getInstance();
        int volume = settings.getVolume();
        int ratio = settings.getVolumeRatio();
        // Music volume is scaled by the percentage ratio in integer math: volume 80 and ratio 50
        // give 80*50/100 = 40, and 81 with 50 also gives 40.
        mAudioSession.setMusicVol(volume * ratio / 100);

        int speakerVolume = settings.getSpeakerVolume();
        mAudioSession.setSpeakerVol(speakerVolume);

        // Encoding starts only after audio. startEncode returns early in 3D mode or while only
        // previewing, and in those cases the stream info below is still set.
        startEncode();

        mVideoStream.setStreamInfo(UserProperties.uid.get().intValue(), ChannelTypeUtils.getChannelType(LiveConfig.getInstance().getChannelId()), disableWaterMark());
    }

    private void startEncode() {
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            L.error(TAG, "isVirtual3D Mode return startEncode");
            return;
        }
        if (!LiveConfig.getInstance().isLiving()) {
            L.error(TAG, "previewing do not startEncode");
            return;
        }
        // Encode mode 5 or the SydaLin flag selects the hardware encoder name; otherwise the
        // software encoder is used.
        boolean splitEnabled = (LiveConfig.getInstance().getEncodeMode() == 5);
        String encoderName = (LiveConfig.getInstance().isSydaLin() || splitEnabled) ? "HardVideoEncoder" : "SoftVideoEncoder";
        mVideoStream.startEncoder(new VideoEncoderSpec(encoderName));

        // The text widget and watermark covers are reapplied once the encoder has started.
        updateTextWidget();
        updateSelfFullCover(1, mOrderBitmap);

        //推流启动成功后，如果有连麦，应该重新启动连麦推流
        if (LinkConfigs.linkEnabled.get() && LinkStateStore.getInstance().linkSwitch.get()) {
            startLink();
        }
    }

    /**
     * Stops music and render, tears down any link and stops capture, then marks the config as not
     * living. The pending widget report is cancelled so it cannot fire after the live ends.
     */
    @IASlot
    public void onStopLive(StopLiveEvent event) {
        L.info(TAG, "onStopLive");
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.stopRender();
            SettingConfig.setRunning(false);
        }
        stopLink();
        closeLiveStream();
        LiveConfig.getInstance().setLiving(false);
        ArkValue.gMainHandler.removeCallbacks(specialEffectUsingLongRunnable);
    }

    /**
     * Stops audio capture, the camera and mAVListener's living state; the stream object and audio
     * session stay, so the restart paths can start them again.
     */
    private void closeLiveStream() {
        mAudioSession.stopCapture();
        mVideoStream.stopCamera();
        mAVListener.stopLiving();

    }

    @Override
    public void changeCamera() {
        // After switching, the mirror type is recomputed and beauty reapplied, because
        // getMirrorType and updateBeauty both read the camera facing from LiveConfig, and stickers
        // and FaceU only turn on for the front camera.
        mVideoStream.switchCamera();
        mVideoStream.setMirrorType(getMirrorType());
        updateBeauty();
    }

    @Override
    public void switchLighting(boolean isOpen) {
        super.switchLighting(isOpen);
        mVideoStream.switchLighting(isOpen);
    }

    /**
     * The watermark is disabled when the dynamic config says so, during a PK with both pkVelnoFen
     * and link enabled, or during a multi-link with the link switch on. For example, with
     * pkVelnoFen on but link off and no multi-link, only the config value decides.
     */
    private boolean disableWaterMark() {
        boolean pkCloudEnabled = LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get();
        boolean multiLinkEnabled = LinkConfigs.multiLinkEnabled.get() && LinkStateStore.getInstance().linkSwitch.get();
        boolean pkOrLink = pkCloudEnabled || multiLinkEnabled;
        return DynamicConfig.noWaterMark.get() || pkOrLink;
    }

    /**
     * Builds VideoEncodeParams from LiveConfig and the stores, then starts mVideoStream. An
     * invalid config returns at once and leaves the stream unstarted.
     */
    private void startStream() {
        LiveConfig config = LiveConfig.getInstance();
        if (!config.isConfigValid()) {
            L.info(TAG, "startStream isConfigValid return");
            return;
        }

        VideoEncodeParams videoProcessParams = new VideoEncodeParams();
        videoProcessParams.activity = getActivity();
        videoProcessParams.callback = this;
        videoProcessParams.liveMode = mLiveMode;
        // The front camera maps to facing 0 and the back camera to 1.
        videoProcessParams.cameraFacing = (config.isFrontCamera() ? 0 : 1);

        // configWidth is always the longer side and configHeight the shorter, so the code below
        // picks either order by isLandscape.
        int configWidth = Math.max(config.getWidth(), config.getHeight());
        int configHeight = Math.min(config.getWidth(), config.getHeight());
        boolean largerThan1080p = configWidth > 1920;
        boolean is1080p = configWidth == 1920 && configHeight == 1080;
        // The preview size follows the encode size. Above 1920 wide or at 1920x1080 the preview
        // equals the encode size, 640x360 or 640x368 previews at 1280x720, and anything else uses
        // the stored preview size. For 640x360 in portrait this gives preview 720x1280 and encode
        // 360x640.
        if (largerThan1080p) {
            videoProcessParams.previewWidth = config.isLandscape() ? configWidth : configHeight;
            videoProcessParams.previewHeight = config.isLandscape() ? configHeight : configWidth;
        } else if (is1080p) {
            videoProcessParams.previewWidth = config.isLandscape() ? configWidth : configHeight;
            videoProcessParams.previewHeight = config.isLandscape() ? configHeight : configWidth;
        } else if (configWidth == 640 && (configHeight == 360 || configHeight == 368)) {
            videoProcessParams.previewWidth = config.isLandscape() ? 1280 : 720;
            videoProcessParams.previewHeight = config.isLandscape() ? 720 : 1280;
        } else {
            int previewMax = Math.max(BeautyConfigStore.previewWidth.get(), BeautyConfigStore.previewHeight.get());
            int previewMin = Math.min(BeautyConfigStore.previewWidth.get(), BeautyConfigStore.previewHeight.get());
            videoProcessParams.previewWidth = config.isLandscape() ? previewMax : previewMin;
            videoProcessParams.previewHeight = config.isLandscape() ? previewMin : previewMax;
        }
        videoProcessParams.encodeWidth = config.isLandscape() ? configWidth : configHeight;
        videoProcessParams.encodeHeight = config.isLandscape() ? configHeight : configWidth;


        // A positive DynamicBitrate value is passed to RangeHelper.clamp with the config's minimum
        // and maximum video bitrate; zero or less keeps the config's default video bitrate.
        int bitRate = DynamicBitrate.value.get();
        int videoBitRate = config.getBitrateConfig().getVideoBitrate();
        if (bitRate > 0) {
            videoBitRate = RangeHelper.clamp(config.getBitrateConfig().getMinVideoBitrate(),
                    bitRate,
                    config.getBitrateConfig().getMaxVideoBitrate());
        }
        mDynamicRate = videoBitRate;
        if (mAVListener != null) {
            mAVListener.setVideoState(mDynamicRate);
        }

        videoProcessParams.bitRate = videoBitRate;

        // The 2D virtual mode forces draw mode 1 and the capture frame-rate policy; other modes
        // take both from BeautyConfigStore.
        videoProcessParams.useDrawMode = VideoOrientation.isVirtual2D(mLiveMode) ? 1 : BeautyConfigStore.encodeMode.get();
        videoProcessParams.frameRate = config.getFrameRate();
        videoProcessParams.codecType = LiveProperties.enableH265.get() ?
                EncodeConfig.CodecType.H265 : EncodeConfig.CodecType.H264;
        videoProcessParams.uid = UserProperties.uid.get().intValue();
        videoProcessParams.channelType = ChannelTypeUtils.getChannelType(config.getChannelId());

        videoProcessParams.mirrorMode = getMirrorType();
        videoProcessParams.disableWaterMark = disableWaterMark();
        // Hair colour settings come from the virtual service when one is registered; without it
        // the params keep their defaults.
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            videoProcessParams.hairMoreColor = virtualService.isVirtualHairHasMore();
            videoProcessParams.hairColorIndex = virtualService.getHairColorIndex();
        }
        videoProcessParams.virtualModeIndex = mVirtualModeIndex;
        videoProcessParams.virtualBgIndex = mVirtualBgIndex;
        // Passes the current split layouts, if any, so a rebuilt stream keeps the layout that was
        // active.
        videoProcessParams.previewDrawData = mPreviewDrawData;
        videoProcessParams.encodeDrawData = mEncodeDrawData;
        videoProcessParams.encoderName = config.isSydaLin() ?
                "HardVideoEncoder" : "SoftVideoEncoder";
        videoProcessParams.frameRatePolicy = VideoOrientation.isVirtual2D(mLiveMode) ?
                "CaptureFrameRatePolicy" : BeautyConfigStore.frameRatePolicy.get();
        videoProcessParams.listener = this;
        videoProcessParams.virtual3DHardDecode = VirtualProperties.liveVirtual3DHardDecode.get();
        videoProcessParams.imgCollectConfig = new ImgCollectConfig();
        videoProcessParams.imgCollectConfig.setImgCollectParam(BeautyConfigStore.imgCollectParam.get());
        if (virtualService != null) {
            String virtualModelBkgName = virtualService.getCameraVirtualModelBkgName();
            if (virtualModelBkgName != null) {
                videoProcessParams.virtualModelBkgName = virtualModelBkgName;
            }
        }
        videoProcessParams.enableLog = BeautyConfigStore.debugLog.get();
        L.info(TAG, "cameraFacing=%d, previewW=%d, previewH=%d, encodeWidth=%d, encodeHeight=%d, bitRate=%d, frameRate=%d, codecType=%d",
                videoProcessParams.cameraFacing,
                videoProcessParams.previewWidth, videoProcessParams.previewHeight,
                videoProcessParams.encodeWidth, videoProcessParams.encodeHeight,
                videoProcessParams.bitRate, videoProcessParams.frameRate,
                videoProcessParams.codecType.ordinal());

        // The audio kit starts with the stream and is stopped by stopStream.
        mVideoStream.startStream(videoProcessParams);
        mAVListener.startAudioKit();

        // Beauty, text widget and the push-video flag are reapplied to the new stream, and a held
        // 3D stream name is retried through checkStartPlayer.
        updateBeauty();
        updateTextWidget();

        updatePushVideo(VideoOrientation.isVirtual3D(mLiveMode) ? false : true);
        checkStartPlayer(m3DVirtualPreviewStreamName);
    }

    /**
     * Attaches the preview only when the holder's surface exists and is valid; restart paths and
     * the surface callbacks call this again, so an early return only defers the preview.
     */
    private void startPreview() {
        if (mSurfaceView == null || mSurfaceView.getHolder() == null) {
            L.error(TAG, "startPreview, mSurfaceView or its holder is null.");
            return;
        }

        Surface surface = mSurfaceView.getHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            L.error(TAG, "startPreview, surface is null or not valid.");
            return;
        }
        mVideoStream.startPreview(surface);
        mVideoStream.setOrientation(LiveConfig.getInstance().getDisplayMode());
    }

    private void updateBeauty() {
        L.info(TAG, "updateBeauty");
        boolean isLandscape = LiveConfig.getInstance().isLandscape();
        boolean isFrontCamera = LiveConfig.getInstance().isFrontCamera();

        // Exposure comes from the legacy per-orientation helper or from BeautySwitch, depending on
        // useLegacyBeauty.
        if (BeautyConfigStore.useLegacyBeauty.get()) {
            mVideoStream.setExposureCompensation(BeautyFilterHelper.getExposure(isLandscape, BeautyKey.EXPOSURE_COMPENSATION));
        } else {
            mVideoStream.setExposureCompensation(BeautySwitch.getInstance().getValue(BeautyKey.EXPOSURE_COMPENSATION));
        }

        // Stickers and FaceU need both the skin switch and the front camera; skin alone can stay
        // on with the back camera.
        boolean skinEnabled = DynamicConfig.skinEnabled.get();
        mVideoStream.setSkinEnabled(skinEnabled);
        mVideoStream.setStickerEnabled(skinEnabled && isFrontCamera);
        mVideoStream.setFaceUEnabled(skinEnabled && isFrontCamera, this);
        Map<BeautyKey, Float> values = BeautyValues.get(isFrontCamera, isLandscape);

        BeautyFilterConfigBean beautyFilterId = BeautyFilterHelper.getFilterBean(LiveConfig.getInstance().getChannelId(), isLandscape);

        // A filter is applied only when the channel has a filter bean and that filter is enabled;
        // otherwise no filter call is made here.
        if (null != beautyFilterId && BeautyFilterManager.getInstance().isEnabled(beautyFilterId.getId())) {
            int filterId = BeautyFilterHelper.getFilterIndex(isLandscape, beautyFilterId.getId());
            int filterStrength = BeautySwitch.getInstance().getFilterValue(filterId);
            mVideoStream.setBeautyFilter(beautyFilterId, filterStrength);

            L.info("BeautyFilter/BeautyFilterManager", "new camera use last filter");
        }

        mVideoStream.setSkinLevel(BeautySwitch.getInstance().isBeautyEnabled());

        mVideoStream.setBeautyParams(values);

        // When no widget is selected an empty path is sent.
        AiWidget ixnoVan = IxnoVanContext.getInstance().getCurrentWidget();
        mVideoStream.setIxnoVanPath(ixnoVan == null ? "" : ixnoVan.filePath);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        L.info(TAG, "surfaceCreated");

        // With deferPreview the preview does not start here; it starts 500 ms after surfaceChanged
        // instead.
        if (!BeautyConfigStore.deferPreview.get()) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int surfaceWidth, final int surfaceHeight) {
        L.info(TAG, "surfaceChanged width=%d, height=%d", surfaceWidth, surfaceHeight);
        // In defer mode the start and the size update run together after 500 ms, so the size is
        // applied right after the preview attaches.
        if (BeautyConfigStore.deferPreview.get()) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startPreview();
                    mVideoStream.updatePreviewSize(surfaceWidth, surfaceHeight);
                }
            }, 500);
        } else {
            mVideoStream.updatePreviewSize(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "surfaceDestroyed");
        // The flag is cleared first, so a stop signal from an earlier teardown cannot skip this
        // wait.
        synchronized (mPreviewStopLock) {
            mPreviewStop = false;
        }

        //等待预览停止的回调，最多等待2秒
        if (mVideoStream.isPreviewActive()) {
            // The flag is checked again under the lock, so a stop that lands between the active
            // check and here skips the wait instead of blocking until the timeout; notifyAll in
            // onPreviewHasStop ends the wait early.
            synchronized (mPreviewStopLock) {
                if (!mPreviewStop) {
                    try {
                        mPreviewStopLock.wait(2000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }
    }

    /**
     * Releases the 3D preview player before stopping the stream, because that release is given the
     * stream's GL handler; the optional listener is passed on to the stream's own stop.
     */
    private void stopStream(VideoHandler.StreamReleaseListener listener) {
        destroyDecodePlayer();
        mVideoStream.stopStream(listener);
        mAVListener.stopAudioKit();
    }

    @Override
    public void setZoom(boolean zoom) {
        mVideoStream.setZoom(zoom);
    }

    @Override
    public void setBeauty(boolean is) {
        updateBeauty();
    }

    @Override
    public void setWaterMask(int resourceId) {
        // The decoded bitmap is kept in mOrderBitmap so later layout changes can reapply it as the
        // full-frame cover.
        mOrderBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
        updateSelfFullCover(1, mOrderBitmap);
    }

    @Override
    public void removeWaterMask() {
        // The cover is cleared before the bitmap is recycled, so the stream is no longer given
        // that bitmap when it is freed.
        updateSelfFullCover(1, null);
        if (mOrderBitmap != null && !mOrderBitmap.isRecycled()) {
            mOrderBitmap.recycle();
            mOrderBitmap = null;
        }
    }

    @Override
    public void updateMirror() {
        mVideoStream.setMirrorType(getMirrorType());
    }

    @Override
    public void reqLinkVp(LinkEvents.VpRequestEvent event) {
        L.info(TAG, "reqLinkVp");
        reqLinkVpImpl(event.otherUid, event.sponsorUid, event.sessionId);
    }

    private void reqLinkVpImpl(long otherUid, long sponsorUid, long sessionId) {
        // A PK flagged as still running is torn down first, and the flag is cleared so this
        // happens only once.
        if (RenvaTorFlags.needStopLastPk.get()) {
            RenvaTorFlags.needStopLastPk.set(false);
            stopLastPk();
        }
        // Clears the multi-PK pending flag so onOtherStreamNameChanged may start players for this
        // link.
        mPendingStopIxleVik = false;
        VelnoFenManager.getInstance().reset();
        final boolean pkMode = LinkConfigs.pkMode.get();
        final boolean isLandscape = LiveProperties.isLandscape.get();
        // hasPush is true only for a link without pkVelnoFen; it is passed to the link manager and
        // is the same test startLink uses for split screen.
        boolean hasPush = !LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get();
        StartLinkParam startLinkParam = new StartLinkParam(UserApi.getUserId())
                .setAdditionParam(LiveConfig.getInstance().getAdditionParam())
                .setSid(LiveConfig.getInstance().getSid())
                .setHasPush(hasPush)
                .setOtherUid(otherUid)
                .setSponsorUid(sponsorUid)
                .setGLHandler(mVideoStream.getGLHandler())
                .setLand(isLandscape)
                .setPKMode(pkMode)
                .setSessionId(sessionId)
                .setUserId(UserApi.getUserId())
                .setVideoHeight(LinkConfigs.videoHeight(pkMode, isLandscape))
                .setVideoWidth(LinkConfigs.videoWidth(pkMode, isLandscape))
                .setEnableLinkHighAudio(LinkConfigs.enableLinkHighAudio.get())
                .setAnchorLinkFrameRate(LinkConfigs.frameRate.get())
                .setHuyaLinkMaxBitrate(LinkConfigs.maxBitrate.get())
                .setHuyaLinkRealBitrate(LinkConfigs.realBitrate.get())
                .setHuyaLinkMinBitrate(LinkConfigs.minBitrate.get())
                .setLinkAudioSydaLin(LinkConfigs.linkAudioSydaLin.get())
                .setLinkVideoSydaLin(LinkConfigs.linkVideoSydaLin.get())
                .setMediaStartTime(LiveProperties.mediaStartTime.get());
        // The link parameters include the stream's GL handler, so the link manager starts on the
        // stream that currently exists.
        mPriraRiaManger.startLink(startLinkParam);
        // Without a link push, startLink runs here; its split-screen branch uses the same test as
        // hasPush and is skipped, so only the listeners, link audio flag and audio render are set
        // up.
        if (!hasPush) {
            mVideoStream.setStreamInfo(UserProperties.uid.get().intValue(), ChannelTypeUtils.getChannelType(LiveConfig.getInstance().getChannelId()), disableWaterMark());
            startLink();
        }
    }


    /**
     * Starts a multi-PK link with zero peer, sponsor and session ids; every other parameter comes
     * from the same config as a normal link.
     */
    public void reqIxleVikVp(IxleVikEvents.VpRequestEvent event) {
        L.info(TAG, "reqIxleVikVp");
        reqLinkVpImpl(0, 0, 0);
    }


    private void stopLastPk() {
        // Stops pulling and playing the other stream, stops link upload and link audio, calls
        // stopVelnoFen when link layout data exists, then sends an overlay config with no bitmap
        // or rect.
        L.info(TAG, "stopLastPk");

        mTimePullStream.stop();
        if (mPriraRiaManger != null) {
            mPriraRiaManger.stopPlayer(mVideoStream.getGLHandler());
        }
        mVideoStream.stopLinkUpload();
        mAudioSession.setAnchorLinkStarted(false);
        if (mLinkOutputData != null) {
            stopVelnoFen();
            mLinkOutputData = null;
        }

        mVideoStream.addOverlay(new OverlayConfig(4, null, null, 2, false));
    }

    @Override
    public void startLink() {
        if (mPriraRiaManger == null) {
            L.error(TAG, "mPriraRiaManger == null");
            return;
        }
        L.info(TAG, "startLink");
        // Registers this fragment for link data and stream delay, and sets it as mAVListener's
        // external sink so encoded audio and video reach onAudioData and onVideoData and go on to
        // the link manager.
        mPriraRiaManger.setLinkDataListener(this);
        mPriraRiaManger.setStreamDelayListener(this);
        mAVListener.setExternal(this);
        mAVListener.setLinkUploadEnabled(true);
        // Split screen is used only for a link without pkVelnoFen. It lays out two halves from the
        // configured PK size and side, reapplies covers and passes link encode params, where
        // realBitrate is multiplied by 1000, so 800 becomes 800000.
        final boolean splitScreenEnabled = !LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get();
        if (splitScreenEnabled) {
            L.info(TAG, "startLink, switchToPkSplitScreen");
            switchToPkSplitScreen(LinkConfigs.pkWidth.get(), LinkConfigs.pkHeight.get(), LinkConfigs.selfLeft.get());
            updateTextWidget();
            updateSelfFullCover(1, mOrderBitmap);
            mVideoStream.setAVListener(mAVListener);
            final boolean pkMode = LinkConfigs.pkMode.get();
            final boolean isLandscape = LiveProperties.isLandscape.get();
            LinkEncodeParams linkParams = new LinkEncodeParams(LinkConfigs.videoWidth(pkMode, isLandscape), LinkConfigs.videoHeight(pkMode, isLandscape),
                    LinkConfigs.enableHighAudio.get(), LinkConfigs.linkVideoSydaLin.get(), LinkConfigs.realBitrate.get() * 1000,
                    LinkConfigs.frameRate.get(), LinkConfigs.splitMode.get());
            mVideoStream.setLinkParams(linkParams);
        }
        // 连麦模式都需要进来调用startRender(), 更新SettingConfig的运行状态
        mAudioSession.setAnchorLinkStarted(splitScreenEnabled);
        mAudioSession.startRender();
        SettingConfig.setRunning(true);
    }

    @Override
    public void stopLink() {
        // With pkVelnoFen and link both enabled only link upload stops and the layout stays; the
        // full teardown for that case runs from onStopPKMode. Every other case goes through
        // stopLinkOrPkImpl.
        if (LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get()) {
            L.info(TAG, "stopLink, pkVelnoFen so drop it.");
            if (mVideoStream != null) {
                mVideoStream.stopLinkUpload();
            }
        } else {
            stopLinkOrPkImpl();
        }
    }

    private void stopLinkOrPkImpl() {
        if (mPriraRiaManger == null) {
            L.error(TAG, "stopLinkImpl, mPriraRiaManger == null");
            return;
        }
        L.info(TAG, "stopLinkImpl");
        // Listeners are removed before the player stops, so no link frames or delay reports arrive
        // during teardown.
        mPriraRiaManger.setLinkDataListener(null);
        mPriraRiaManger.setStreamDelayListener(null);

        mTimePullStream.stop();
        mPriraRiaManger.stopPlayer(mVideoStream.getGLHandler());
        mAVListener.setExternal(null);
        mAVListener.setLinkUploadEnabled(false);

        mVideoStream.stopLinkUpload();
        // Clearing the first-video flag means no first-frame event is sent until
        // onResetLinkFirstFrame arms it again.
        mFirstLinkVideoCome = false;
        mAudioSession.setAnchorLinkStarted(false);
        // Returns to full screen and stops the mix only when link is off and displaySwitch is off;
        // in any other state the split layout and its data stay.
        if (!LinkConfigs.linkEnabled.get() && !LinkStateStore.getInstance().displaySwitch.get()) {
            mVideoStream.setStreamInfo(UserProperties.uid.get().intValue(), ChannelTypeUtils.getChannelType(LiveConfig.getInstance().getChannelId()), disableWaterMark());
            switchToFullScreen();

            if (mLinkOutputData != null || mIxleVikOutputData != null) {
                stopVelnoFen();
            }
            mLinkOutputData = null;
            mIxleVikOutputData = null;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        return handled;
    }

    @Override
    public void onFocusTouch(float x, float y) {
    }

    public void onGetFaceInfo(float[] facePoints, float[] faceRect, Camera.Size previewSize) {
        // Face points and rect are forwarded to the virtual service when one is registered.
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.onGetFaceInfo(facePoints, faceRect);
        }
    }

    @Override
    public void switchPushStream() {
        // 3D mode keeps its fixed push type and returns. Otherwise stream, capture and tube stop,
        // and the living manager is released and recreated through setLivingManager. Everything
        // then restarts in the same order as restart.
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            L.info(TAG, "LiveMode.isVirtual3D must push huya so return");
            return;
        }
        IMonitorTracker.getTracker().markPushSwitch();
        stopStream(null);
        closeLiveStream();
        stopTube();

        mLiveManager.release();
        setLivingManager(mLiveManager.create());

        if (!Cl2dStatus.getInstance().initialized.get() && VideoOrientation.isVirtual2D(mLiveMode)) {
            cl2dInit();
        }
        startStream();
        startPreview();
        mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        if (mPriraRiaManger != null && mVideoStream != null) {
            mPriraRiaManger.updatePlayerHandler(mVideoStream.getGLHandler());
        }
        startTube();
    }

    private void startTube() {
        LiveConfig config = LiveConfig.getInstance();
        // 3D mode always uses push type 5 with push video disabled; other modes use the config's
        // push type with video on.
        int pushType = VideoOrientation.isVirtual3D(mLiveMode) ? 5 : config.getPushType();
        //只要不是3D的 就设置true
        updatePushVideo(VideoOrientation.isVirtual3D(mLiveMode) ? false : true);
        config.setLiveMode(mLiveMode);
        // The presenter receives the current manager, the mode and the stream name with its
        // addition param, and the monitor tracker records which kind of manager is pushing.
        mPresenterProxy.setLivingManager(mLivingManager);
        mPresenterProxy.setMode(pushType);
        String streamName = config.getStreamName();
        String additionParam = config.getAdditionParam();
        mPresenterProxy.setStreamInfo(pushType, streamName, additionParam);
        if (mLivingManager instanceof LivingManagerHuya) {
            IMonitorTracker.getTracker().markHuyaPush();
        } else {
            IMonitorTracker.getTracker().markOtherPush();
        }
        ArkUtils.send(new LivingEvents.TubeRefreshEvent());
        // The frame-rate switch is reapplied to the stream on every tube start.
        mVideoStream.setFrameRateEnabled(BeautyConfigStore.frameRateEnabled.get());
    }

    private void stopTube() {
        mPresenterProxy.stop();
    }

    @Override
    public void onPushStarted() {
        // Push start is where audio and encoding begin. If foreSwitchToHYPush asked for it and the
        // manager is a LivingManagerHuya, the saved link layout is reapplied through
        // doUpdateLayout.
        openLiveStreamImpl();
        if (mLivingManager instanceof LivingManagerHuya) {
            if (mNeedReSwitchToHYPush.get()) {
                doUpdateLayout();
            }
        }
    }


    @Override
    public void onPushSuccess(int mode) {
        // Plays the 3D stream name that checkStartPlayer held while the push had not started.
        if (shouldStartPlayer) {
            startPlayer(m3DVirtualPreviewStreamName);
        }
    }

    @Override
    public void onPreviewHasStop() {
        L.info(TAG, "onPreviewHasStop");
        // Wakes surfaceDestroyed, which may be waiting on the same lock.
        synchronized (mPreviewStopLock) {
            //唤醒surfaceDestroyed
            mPreviewStop = true;
            mPreviewStopLock.notifyAll();
        }
    }

    @Override
    public void onVirtual3DPoints(STMobile106[] stMobile106s, Camera.Size previewSize) {
        // Only the first detected face is sent; an array FP.empty reports as empty sends null.
        STMobile106 face = FP.empty(stMobile106s) ? null : stMobile106s[0];
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.updatePoints(face, previewSize);
        }
    }

    @Override
    public void onUploadVideo(Object frameObj) {
        // Encoded output is either one EncodedFrame or an array of JVideoEncodedData, and each
        // goes to its own mAVListener method; null and any other type are dropped.
        if (frameObj == null) {
            return;
        }
        if (frameObj instanceof EncodedFrame) {
            mAVListener.onEncodeData((EncodedFrame) frameObj);
        } else if (frameObj instanceof JVideoEncodedData[]) {
            mAVListener.sendVideoFrames((JVideoEncodedData[]) frameObj);
        }

    }

    private int getMirrorType() {
        // Returns 2 only when the front camera, mirror enabled and a non-zero mirror mode all
        // hold; a back camera always gives 0.
        return LiveConfig.getInstance().isFrontCamera() && LiveConfig.getInstance().isMirrorEnabled() &&
                LiveConfig.getInstance().getMirrorMode() != 0 ? 2 : 0;
    }

    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(PkVideoEvent event) {
        // PK and vote covers share updateBitmapCover, which wraps the type, bitmap, rect and index
        // in an OverlayConfig flagged true.
        if (event != null) {
            updateBitmapCover(event.type, event.bitmap, event.rect, event.index);
        }
    }

    private void updateBitmapCover(int type, Bitmap bitmap, RectF rect, int index) {
        if (mVideoStream != null) {
            mVideoStream.addOverlay(new OverlayConfig(type, bitmap, rect, index, true));
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(VoteEvent.BitmapCoverEvent event) {
        if (event != null) {
            updateBitmapCover(event.type, event.bitmap, event.rect, event.index);
        }
    }

    @Override
    public void updateGuess(Bitmap bitmap) {
        // Places the bitmap against the right edge in normalised coordinates: with width ratio
        // 0.3, top 0.2 and height ratio 0.1 the rect is (0.7, 0.2, 1, 0.3). A null bitmap sends an
        // empty rect to the same type and index 3.
        if (bitmap != null) {
            LiveConfig config = LiveConfig.getInstance();
            float ratio = GuessPosition.getHeightRatio(config.getWidth(), config.getHeight(), bitmap.getWidth(), bitmap.getHeight());
            float top = GuessPosition.getTop();
            RectF rect = new RectF(1 - GuessPosition.getWidthRatio(), top, 1, top + ratio);
            mVideoStream.addOverlay(new OverlayConfig(1, bitmap, rect, 3, true));
        } else {
            mVideoStream.addOverlay(new OverlayConfig(1, null, new RectF(), 3, true));
        }
    }

    @IASlot
    public void onDynamicBitrateInfo(HYSdkEvents.BitrateEvent event) {
        // The event bitrate is multiplied by 1000 to match mDynamicRate, so 1500 becomes
        // 1,500,000; the encoder and listener are only updated when that value differs from the
        // current rate.
        if (event.bitrate * 1000 != mDynamicRate) {
            mDynamicRate = event.bitrate * 1000;
            mVideoStream.setEncodeBitrate(mDynamicRate);
            if (mAVListener != null) {
                mAVListener.setVideoState(mDynamicRate);
            }
        }
    }

    @Override
    public void onCaptureError(int errorCode) {
        // Posts to the main handler so the dialog is built on the UI thread, whatever thread
        // reports the error; no dialog is shown if the fragment has lost its activity.
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    new CommonDialogBuilder(getActivity())
                            .setMessage(R.string.audio_capture_error_tips)
                            .setPositiveText(R.string.alright)
                            .setCancelable(true)
                            .show();
                }
            }
        });
    }

    @Override
    public void onNeedRestartCapture() {
        // Capture restarts 10 ms later on the main handler, not inside the callback.
        ArkValue.gMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAudioSession != null) {
                    mAudioSession.restartCapture();
                }
            }
        }, 10);
    }


    @IASlot
    public void onUpdateFaceSticker(FaceUEvents.StickerEvent event) {
        if (mVideoStream == null || event == null) {
            return;
        }
        FaceUData.FaceUParam faceUParam = null;
        // Without a config, null is passed for that sticker type; otherwise level, scale and ratio
        // are copied into a FaceUParam.
        if (event.config != null) {
            faceUParam = new FaceUData.FaceUParam(event.config.level, event.config.scale, event.config.ratio);
        }
        mVideoStream.setFaceUParam(event.type, faceUParam);
    }


    @Override
    public void onHuyaLinkVideo(int width, int heigh, int length, int[] y, int[] uv, byte[] video) {
        // Every soft-decoded link frame calls resetVideoFlag on mTimePullStream, then goes to the
        // stream as Y and UV planes; the first frame after a reset sends AnchorLinkFirstFrameEvent
        // once.
        mReceiveLinkVideoLog.log("softDecode dataLen=%d, width=%d, height=%d",
                video != null ? video.length : 0, width, heigh);
        mTimePullStream.resetVideoFlag();
        if (mVideoStream != null) {
            mVideoStream.pushLinkSoftFrame(width, heigh, length, y, uv, video);
            if (mFirstLinkVideoCome) {
                mFirstLinkVideoCome = false;
                ArkUtils.send(new AnchorLinkFirstFrameEvent());
            }
        }
    }

    @Override
    public void onHuyaLinkVideo(int textureId, int width, int height, int rotation, int targetRotation) {
        // Hard-decoded frames arrive as a texture with rotations and follow the same first-frame
        // rule as soft frames.
        mReceiveLinkVideoLog.log("hardDecode width=%d, height=%d", width, height);
        mTimePullStream.resetVideoFlag();
        if (mVideoStream != null) {
            mVideoStream.pushLinkHardFrame(textureId, width, height, rotation, targetRotation);
            if (mFirstLinkVideoCome) {
                mFirstLinkVideoCome = false;
                ArkUtils.send(new AnchorLinkFirstFrameEvent());
            }
        }
    }

    @Override
    public void onHuyaLinkAudio(int length, int sampleRate, int channel, int bitPerChannel,
                                long timestamp,
                                ByteBuffer buffer, long pts) {
        mReceiveLinkAudioLog.log("dataLen=%d, sampleRate=%d, channels=%d, bits=%d",
                length, sampleRate, channel, bitPerChannel);
        // Only direct ByteBuffers reach the audio session; a heap buffer or null is dropped. The
        // buffer time the session returns is passed to the link manager only when
        // audioBufferEnabled is on.
        if (mAudioSession != null && buffer != null && buffer.isDirect()) {
            int bufferMs = mAudioSession.setLinkAudio(buffer, length, sampleRate,
                    channel, bitPerChannel, pts);
            if (DynamicConfig.audioBufferEnabled.get() && mPriraRiaManger != null) {
                mPriraRiaManger.setAudioPlayBufferTime(bufferMs);
            }
        }
    }

    @Override
    public void onHuyaLinkDecodeError(int errorCode) {
        // Sends one decode-error event per reset; later errors are only dropped until
        // onResetLinkFirstFrame arms the flag again.
        if (mFirstLinkDecodeError) {
            mFirstLinkDecodeError = false;
            ArkUtils.send(new AnchorLinkDecodeErrorEvent(errorCode));
        }
    }

    @Override
    public void onStartPlayer(String URL) {
        // Sends one start-player event per reset of the link flags.
        if (mFirstLinkStartPlay) {
            mFirstLinkStartPlay = false;
            ArkUtils.send(new AnchorLinkStartPlayerEvent());
        }
    }

    @Override
    public void onAudioData(byte[] data, int len, long dts, int samplerate, int channel, int nbit) {
        // Local encoded audio arrives through mAVListener's external hook set in startLink and
        // goes to the link manager for upload.
        if (mPriraRiaManger != null) {
            mPriraRiaManger.sendAudio(data, len, dts, samplerate, channel, nbit);
        }
    }

    @Override
    public void onVideoData(boolean bKey, byte[] data, int len, long dts, int w, int h, boolean bRotate) {
        // Local encoded video follows the same path as audio, keeping the key-frame and rotate
        // flags.
        if (mPriraRiaManger != null) {
            mPriraRiaManger.sendVideo(bKey, data, len, dts, w, h, bRotate);
        }
    }

    @IASlot(executorID = 1)
    public void onResetLinkFirstFrame(LinkEvents.ResetFirstFrameEvent event) {
        // Arms all three one-shot link flags at once, so the next first frame, first play and
        // first decode error are each reported.
        mFirstLinkVideoCome = true;
        mFirstLinkStartPlay = true;
        mFirstLinkDecodeError = true;
        L.info(TAG, "onResetLinkFirstFrame");
    }

    @Override
    public Rect getPreviewRect() {
        // Width is the display width, and top and height come from the surface view's FrameLayout
        // params; without an activity, a view or FrameLayout params the rect is empty.
        if (getActivity() != null && mSurfaceView != null) {
            if (mSurfaceView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                int width = ArkValue.gContext.getResources().getDisplayMetrics().widthPixels;
                FrameLayout.LayoutParams rlp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                int height = rlp.height;
                return new Rect(0, rlp.topMargin, width, rlp.topMargin + height);
            }
        }

        return new Rect();
    }

    @Override
    public void onFaceUResult(boolean result) {
        ArkUtils.send(new FaceUEvents.FaceUResultEvent(result));
    }

    @Override
    public void setLinkScreenMarginBottom(int bottom) {

    }

    @IASlot
    public void onSwitchMuteMode(MuteModeEvent event) {
        if (event != null && mAudioSession != null) {
            mAudioSession.setMuteMode(event.muted);
        }
    }

    private int switchLiveMode(int liveMode) {
        // Returns 0 when the given mode is 2D virtual and 1 otherwise, so a 3D mode also maps to
        // 1.
        return VideoOrientation.isVirtual2D(liveMode) ? 0 : 1;
    }

    @IASlot(executorID = 1)
    public void onSwitchLiveMode(CL2DEvents.SwitchLiveModeEvent event) {
        // The new mode is stored in LiveConfig too, because startStream and startTube read it
        // again during restart.
        mLiveMode = switchLiveMode(mLiveMode);
        LiveConfig.getInstance().setLiveMode(mLiveMode);

        restart();
    }

    @IASlot(executorID = 1)
    public void onSwitchToVirtualMode(CL2DEvents.SwitchVirtualEvent event) {
        // Coming from 3D, the whole push restarts. From camera mode, CL2D is initialised and only
        // the video stream restarts, FaceU is toggled off and the tube refreshed. Both paths then
        // resend the layout map through modifyVelnoFen.
        if (VideoOrientation.isVirtual2D(mLiveMode)) {
            L.error(TAG, "onSwitchToVirtualMode, has already in virtual2D mode.");
            return;
        }
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            L.info(TAG, "onSwitchToVirtualMode last mode isVirtual3D restart");
            mLiveMode = 1;
            LiveConfig.getInstance().setLiveMode(mLiveMode);
            mVirtualModeIndex = event.modeIndex;
            mVirtualBgIndex = event.bgIndex;
            restart();
            modifyVelnoFen();
        } else {
            L.info(TAG, "onSwitchToVirtualMode");
            mLiveMode = 1;
            LiveConfig.getInstance().setLiveMode(mLiveMode);
            mVirtualModeIndex = event.modeIndex;
            mVirtualBgIndex = event.bgIndex;

            cl2dInit();
            restartVideoStream();
            ArkUtils.send(new FaceUEvents.FaceUToggleEvent(false));
            ArkUtils.send(new LivingEvents.TubeRefreshEvent());
            modifyVelnoFen();
            ArkUtils.send(new LivingEvents.TubeRefreshEvent());
        }
    }

    @IASlot
    public void onCloudVideoPushState(UpStreamStatusNoticeArk gameSuccess) {
        L.info(TAG, "onCloudVideoPushState startPlayer gameSuccess.success = " + gameSuccess.success);
        // A successful upstream notice carries the 3D stream name, which checkStartPlayer plays
        // now or holds until pushing starts.
        if (gameSuccess.success) {
            checkStartPlayer(gameSuccess.streamName);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchToVirtual3DMode(CL2DEvents.SwitchVirtual3DEvent event) {
        // Switches to mode 2, rebuilds the stream and turns FaceU off. It then tells multi-PK
        // whether PushState.isHuyaPush holds and reapplies any saved layout.
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            L.error(TAG, "onSwitchToVirtual3DMode, has already in virtual3D mode.");
            return;
        }
        L.info(TAG, "onSwitchToVirtual3DMode");
        mLiveMode = 2;
        LiveConfig.getInstance().setLiveMode(mLiveMode);

        restartVideoStreamAndForceToHYPush();
        ArkUtils.send(new FaceUEvents.FaceUToggleEvent(false));
        ArkUtils.send(new IxleVikEvents.CloudEvent(PushState.isHuyaPush()));
        doUpdateLayout();
    }

    /**
     * Like restartVideoStream but without the CL2D check, and startEncode and stream info are
     * applied even when no living manager is set.
     */
    private void restartVideoStreamAndForceToHYPush() {
        if (mSurfaceView == null) {
            L.error(TAG, "restartVideoStream, mSurfaceView == null");
            return;
        }
        stopStream(null);

        startStream();
        startPreview();
        mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        if (mPriraRiaManger != null && mVideoStream != null) {
            mPriraRiaManger.updatePlayerHandler(mVideoStream.getGLHandler());
        }

        startEncode();
        mVideoStream.setStreamInfo(UserProperties.uid.get().intValue(), ChannelTypeUtils.getChannelType(LiveConfig.getInstance().getChannelId()), disableWaterMark());
    }

    /**
     * Rebuilds only the video stream and preview while capture and tube keep running; encoding and
     * stream info are reapplied only when a living manager exists.
     */
    private void restartVideoStream() {
        if (mSurfaceView == null) {
            L.error(TAG, "restartVideoStream, mSurfaceView == null");
            return;
        }
        stopStream(null);
        if (!Cl2dStatus.getInstance().initialized.get() && VideoOrientation.isVirtual2D(mLiveMode)) {
            cl2dInit();
        }
        startStream();
        startPreview();
        mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        if (mPriraRiaManger != null && mVideoStream != null) {
            mPriraRiaManger.updatePlayerHandler(mVideoStream.getGLHandler());
        }

        if (mLivingManager != null) {
            startEncode();
            mVideoStream.setStreamInfo(UserProperties.uid.get().intValue(), ChannelTypeUtils.getChannelType(LiveConfig.getInstance().getChannelId()), disableWaterMark());
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateVirtualMode(CL2DEvents.VirtualModeEvent event) {
        // Only stored here; it takes effect the next time startStream builds the params.
        mVirtualModeIndex = event.modeIndex;
    }

    @IASlot(executorID = 1)
    public void onUpdateVirtualBackground(CL2DEvents.VirtualBackgroundEvent event) {
        // Only stored here; it takes effect the next time startStream builds the params.
        mVirtualBgIndex = event.bgIndex;
    }

    @IASlot(executorID = 1)
    public void onVirtualHairColorChange(VirtualHairEvent.VirtualHairColorEvent event) {
        mVirtualHairHasMore = event.hasMoreHairColor;
    }

    @IASlot(executorID = 1)
    public void onVirtualHairColorIndexChange(VirtualHairEvent.VirtualHairColorIndexEvent virtualHairColorIndexEvent) {
        hairColorIndex = virtualHairColorIndexEvent.hairColorIndex;
    }

    @IASlot(executorID = 1)
    public void onSwitchToCameraMode(CL2DEvents.CL2DModelResetEvent event) {
        // From 3D the whole push restarts and the saved layout is reapplied; from the 2D virtual
        // mode only the video stream restarts and the layout map is resent.
        if (VideoOrientation.isCamera(mLiveMode)) {
            L.error(TAG, "onSwitchToCameraMode, has already in camera mode.");
            return;
        }
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            L.info(TAG, "onSwitchToCameraMode last mode isVirtual3D restart");
            mLiveMode = 0;
            LiveConfig.getInstance().setLiveMode(mLiveMode);
            restart();
            ArkUtils.send(new IxleVikEvents.CloudEvent(PushState.isHuyaPush()));
            doUpdateLayout();
        } else {
            mLiveMode = 0;
            LiveConfig.getInstance().setLiveMode(mLiveMode);
            restartVideoStream();
            modifyVelnoFen();
        }
    }

    private void cl2dInit() {
        // An existing CL2D instance is destroyed before another is created, and the flag is set
        // before the virtual service creates the new one. A model-selected notice follows so
        // onVirtualModelSelectedNotice adjusts the model matrix.
        if (Cl2dStatus.getInstance().initialized.get()) {
            L.error(TAG, "cl2dInit, has already init so destroy at first.");
            CL2DJni.onDestroy();
        }
        Cl2dStatus.getInstance().initialized.set(true);

        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.onCreateCL2DJni(getActivity());
        }

        // 切换虚拟推流的时候，修改虚拟模型的矩阵
        ArkUtils.send(new VirtualModelSelectedNotice());
    }

    private Bitmap createPkDefaultBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the resource at its stored pixel size instead of density scaling;
        // aspect flag 1 selects the PC icon and any other value the phone icon.
        options.inScaled = false;
        int resId = LinkConfigs.aspectRatioFlag.get() == 1 ? R.drawable.defualt_link_pc_icon : R.drawable.default_link_phone_icon;
        return BitmapFactory.decodeResource(ArkValue.gContext.getResources(), resId, options);
    }

    private Point encodeSize() {
        // Orients the config size: 1280x720 gives 1280x720 in landscape and 720x1280 in portrait.
        LiveConfig config = LiveConfig.getInstance();
        int configWidth = Math.max(config.getWidth(), config.getHeight());
        int configHeight = Math.min(config.getWidth(), config.getHeight());
        int width = config.isLandscape() ? configWidth : configHeight;
        int height = config.isLandscape() ? configHeight : configWidth;
        return new Point(width, height);
    }

    /**
     * Splits the frame into two halves: for width 704 the left rect spans 0 to 352 and the right
     * 352 to 704. The own video fills the self side, cropped from the link video size to the
     * encoder aspect, and the placeholder bitmap fills the other side.
     */
    private DrawData splitDrawData(int encodeWidth, int encodeHeight, boolean isSelfLeft, Bitmap orderBitmap, boolean isEncodeMode) {
        List<DrawItem> drawItems = new ArrayList<>();
        Point encoderSize = encodeSize();
        Rect leftRect = new Rect(0, 0, encodeWidth / 2, encodeHeight);
        Rect rightRect = new Rect(encodeWidth / 2, 0, encodeWidth, encodeHeight);
        boolean pkMode = LinkConfigs.pkMode.get();
        boolean isLandscape = LiveProperties.isLandscape.get();
        SplitVideoItem videoItem = new SplitVideoItem(encodeWidth, encodeHeight,
                isSelfLeft ? leftRect : rightRect,
                GlUtils.computeCropRect(LinkConfigs.videoWidth(pkMode, isLandscape),
                        LinkConfigs.videoHeight(pkMode, isLandscape), encoderSize.x, encoderSize.y));
        videoItem.setSelfLeft(isSelfLeft, 0);
        drawItems.add(videoItem);
        BitmapItem bitmapItem = new BitmapItem(encodeWidth, encodeHeight,
                isSelfLeft ? rightRect : leftRect,
                new Rect(0, 0, orderBitmap.getWidth(), orderBitmap.getHeight()));
        // The encode copy gets a GL filter on the bitmap unless SydaLin is set; the preview copy
        // never does.
        if (isEncodeMode && !LiveConfig.getInstance().isSydaLin()) {
            bitmapItem.setFilter(GlUtils.createFilter());
        }
        bitmapItem.setBitmap(orderBitmap);
        drawItems.add(bitmapItem);
        DrawData drawData = new DrawData(encodeWidth, encodeHeight, drawItems);
        return drawData;
    }

    private void switchToPkSplitScreen(int encodeWidth, int encodeHeight, boolean isSelfLeft) {
        L.info(TAG, "switchToPkSplitScreen, width=%d, height=%d, isSelfLeft=%b", encodeWidth, encodeHeight, isSelfLeft);
        LiveConfig config = LiveConfig.getInstance();
        Point screenSize = LinkConfigs.screenSize.get();
        Rect margin = new Rect();
        // In portrait the preview keeps the PK top margin and shrinks to the PK aspect at screen
        // width. For example, encode 704x640 on a 1080x2340 screen with top 200 gives height
        // 640*1080/704 = 981 and bottom margin 2340-200-981 = 1159. Landscape keeps a zero margin.
        if (!config.isLandscape()) {
            margin.top = PkLayoutConstants.pkTopMargin;
            //根据屏幕宽高和视频宽高差确定margin
            //屏幕宽度 pk视频宽度 = 屏幕高度 pk视频高度
            int pkVideoHeight = encodeHeight * screenSize.x / encodeWidth;
            margin.bottom = screenSize.y - margin.top - pkVideoHeight;
        }
        if (!config.isLandscape()) {
            setSurfaceViewRect(margin);
        }
        Bitmap orderBitmap = createPkDefaultBitmap();

        // Preview and encode layouts are built separately so that only the encode copy carries the
        // filter.
        mPreviewDrawData = splitDrawData(encodeWidth, encodeHeight, isSelfLeft, orderBitmap, false);
        mEncodeDrawData = splitDrawData(encodeWidth, encodeHeight, isSelfLeft, orderBitmap, true);

        // The config's preview size becomes the PK encode size; switchToFullScreen sets it back to
        // the config size.
        config.setPreviewWidth(encodeWidth);
        config.setPreviewHeight(encodeHeight);
        if (mOrderBitmap == null) {
            int gap = ((FrameLayout.LayoutParams) mSurfaceView.getLayoutParams()).height;
            ArkUtils.send(new VideoSizeEvent(true, gap));
        }
        ArkUtils.send(new LivingEvents.SplitScreenEvent(true));
        // clearDrawData runs before setDrawData so the old layout is dropped first;
        // changeResolution then updates the living manager and the stream settings.
        mVideoStream.clearDrawData();
        mVideoStream.setDrawData(mPreviewDrawData, mEncodeDrawData);
        ArkUtils.send(new LivingEvents.LayoutRefreshEvent());
        changeResolution();
    }

    private void switchToFullScreen() {
        // Returns early when no split layout is set, since full screen is already active.
        if (mPreviewDrawData == null && mEncodeDrawData == null) {
            L.error(TAG, "switchToFullScreen, is already in full screen.");
            return;
        }
        if (mVideoStream == null) {
            return;
        }
        // If the video thread has died, the stream is restarted before the layout is reset.
        if (!mVideoStream.isVideoThreadAlive()) {
            L.error(TAG, "switchToFullScreen, video thread is die");
            restart();
        }
        // An empty rect removes every margin so the preview fills the screen.
        setSurfaceViewRect(new Rect());

        LiveConfig config = LiveConfig.getInstance();
        config.setPreviewWidth(config.getWidth());
        config.setPreviewHeight(config.getHeight());
        if (mOrderBitmap == null) {
            ArkUtils.send(new VideoSizeEvent(false, 0));
        }
        ArkUtils.send(new LivingEvents.SplitScreenEvent(false));

        mPreviewDrawData = null;
        mEncodeDrawData = null;
        mVideoStream.setDrawData(mPreviewDrawData, mEncodeDrawData);
        ArkUtils.send(new LivingEvents.LayoutRefreshEvent());
        changeResolution();
    }

    private void changeResolution() {
        if (mLivingManager != null) {
            mLivingManager.changeResolution(BaseLiveConfig.getResolution());
        }
        StreamSettingHelper.refresh();
    }

    @IASlot(executorID = 1)
    public void onSwitchSplitScreen(CL2DEvents.SwitchSplitEvent event) {
        // Uses the fixed WIDTH by HEIGHT size with self on the left.
        switchToPkSplitScreen(WIDTH, HEIGHT, true);
    }

    private void setSurfaceViewRect(final Rect margin) {
        // Layout params are changed on the main thread only, so calls from other threads are
        // posted to the main handler.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ArkValue.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    setSurfaceViewRectImpl(margin);
                }
            });
        } else {
            setSurfaceViewRectImpl(margin);
        }
    }

    private void setSurfaceViewRectImpl(final Rect margin) {
        if (getActivity() == null || mSurfaceView == null) {
            L.error(TAG, "setSurfaceViewRectImpl, getActivity or mSurfaceView is null");
            return;
        }
        if (margin == null) {
            L.error(TAG, "setSurfaceViewRectImpl, margin is null");
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        // Skips unchanged margins. Otherwise the surface size is the screen size, oriented by
        // isLandscape, minus the margins: a 1080x2340 portrait screen with top 200 and bottom 700
        // gives 1080x1440. A non-positive result leaves the layout untouched.
        if (layoutParams.leftMargin == margin.left && layoutParams.topMargin == margin.top &&
                layoutParams.rightMargin == margin.right && layoutParams.bottomMargin == margin.bottom) {
            L.info(TAG, "setSurfaceViewRectImpl: margin is not change");
            return;
        }
        boolean isLandscape = LiveConfig.getInstance().isLandscape();
        Point screenSize = LinkConfigs.screenSize.get();
        L.info(TAG, "setSurfaceViewRectImpl, margin=%s, screenSize=%s", margin, screenSize);
        int width;
        int height;
        if (isLandscape) {
            width = Math.max(screenSize.x, screenSize.y);
            height = Math.min(screenSize.x, screenSize.y);
        } else {
            width = Math.min(screenSize.x, screenSize.y);
            height = Math.max(screenSize.x, screenSize.y);
        }

        int surfaceWidth = width - margin.left - margin.right;
        int surfaceHeight = height - margin.top - margin.bottom;
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            L.error(TAG, "setSurfaceViewRectImpl: error size");
            return;
        }
        layoutParams.width = surfaceWidth;
        layoutParams.height = surfaceHeight;
        layoutParams.topMargin = margin.top;
        layoutParams.leftMargin = margin.left;
        layoutParams.rightMargin = margin.right;
        layoutParams.bottomMargin = margin.bottom;
        mSurfaceView.setLayoutParams(layoutParams);
    }

    @IASlot
    public void onStartPKMode(PkStartedEvent event) {
        mPkHasStop = false;
        L.info(TAG, "onStartPKMode");
        // In 3D mode the virtual service switches to PK encode parameters; stopPkMode switches
        // them back.
        if (shouldChangeFps()) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null) {
                virtualService.changeEncodeParams(true);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateSelfPKRenderPosition(PkEndedEvent playEvent) {
        L.info(TAG, "onUpdateSelfPKRenderPosition");
        if (mPkHasStop) {
            L.warn(TAG, "onUpdateSelfPKRenderPosition, pk has stop");
            return;
        }
        // A split preview layout is needed; without pkVelnoFen the encode layout must exist as
        // well.
        if (mPreviewDrawData == null || (!LinkConfigs.pkVelnoFen.get() && mEncodeDrawData == null)) {
            L.warn(TAG, "onUpdateSelfPKRenderPosition, mPreviewDrawData or mEncodeDrawData is null ");
            return;
        }
        if (LinkConfigs.pkVelnoFen.get()) {
            L.info(TAG, "onUpdateSelfPKRenderPosition, switchToMultiLinkSplitScreen");
            {//兼容处理 直接产生mLinkOutPutData 假数据
                // For cloud mix, a one-item link layout is built locally so that
                // updateSelfPkLayout and modifyVelnoFen have link data to work from.
                Point encoderSize = encodeSize();
                final boolean pkMode = LinkConfigs.pkMode.get();
                final boolean isLandscape = LiveProperties.isLandscape.get();
                LinkOutputItem myOutputItem = MultiLinkLayouts.createItem(LoginApi.getUid(), UserApi.getNickname(),
                        ChannelInfoStore.channelId.get(), PushState.isHuyaPush(), LinkConfigs.pkWidth.get(), LinkConfigs.pkHeight.get(),
                        encoderSize.x, encoderSize.y,
                        LinkConfigs.videoWidth(pkMode, isLandscape), LinkConfigs.videoHeight(pkMode, isLandscape),
                        aspectRatioType(),
                        LiveProperties.isLandscape.get());
                mLinkOutputData = MultiLinkLayouts.createOutputData(myOutputItem, LinkConfigs.pkWidth.get(), LinkConfigs.pkHeight.get(),
                        aspectRatioType(), LiveProperties.isLandscape.get());
                updateSelfPkLayout(myOutputItem.linkLayout.putRect, myOutputItem.linkLayout.cropRect, false);
            }
        } else {
            // Without pkVelnoFen, the other stream's player stops and the half-and-half layout is
            // rebuilt with self on the left.
            L.info(TAG, "onUpdateSelfPKRenderPosition, switchToPkSplitScreen");
            if (mPriraRiaManger != null) {
                mTimePullStream.stop();
                mPriraRiaManger.stopPlayer(mVideoStream.getGLHandler());
            }
            switchToPkSplitScreen(LinkConfigs.pkWidth.get(), LinkConfigs.pkHeight.get(), true);
        }
        updateTextWidget();
        updateSelfFullCover(1, mOrderBitmap);
    }


    @IASlot(executorID = 1)
    public void onUpdateSelfIxleVikLayout(IxleVikEvents.LayoutEvent event) {
        L.info(TAG, "onUpdateSelfIxleVikLayout");
        // Needs an existing split preview layout, which the link start set up.
        if (mPreviewDrawData == null) {
            L.warn(TAG, "onUpdateSelfIxleVikLayout, mPreviewDrawData or mEncodeDrawData is null");
            return;
        }
        if (event == null || event.data == null) {
            L.error(TAG, "onUpdateSelfIxleVikLayout, event is null");
            return;
        }
        // Stores the multi-PK data and finds this user's item. The pending flag is set so no new
        // link player starts, and the item's rects are applied with the side set to the inverse of
        // its selfLeft.
        mIxleVikOutputData = event.data;
        IxleVikOutputItem myOutputItem = IxleVikLayoutUtils.find(mIxleVikOutputData.outputItems);
        if (myOutputItem == null) {
            L.error(TAG, "updateSelfPkLayout: myOutputItem is null.");
            return;
        }
        mPendingStopIxleVik = true;
        updateSelfPkLayout(myOutputItem.putRect, myOutputItem.cropRect, !myOutputItem.inputData.selfLeft);
    }


    /**
     * Records the surface view's current margins as the preview margin of whichever layout data
     * exists, with link data first. It then applies the split, resets the VelnoFen manager,
     * resends the map and stops link data callbacks.
     */
    private void updateSelfPkLayout(Rect putRect, Rect cropRect, boolean selfLeft) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        if (mLinkOutputData != null) {//兼容之前处理
            mLinkOutputData.outputLayout.previewMargin = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        } else if (mIxleVikOutputData != null) {
            //不兼容之前的处理
            putRect.right = putRect.right + 1;
            mIxleVikOutputData.previewMargin = new Rect(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        }
        switchToSplitScreen(putRect, cropRect, selfLeft);
        VelnoFenManager.getInstance().reset();
        modifyVelnoFen();
        if (mPriraRiaManger != null) {
            mPriraRiaManger.setLinkDataListener(null);
        }
    }

    private LinkLayout.AspectRatioType aspectRatioType() {
        //1为8：9否则为9，16
        return LinkConfigs.aspectRatioFlag.get() == 1 ? LinkLayout.AspectRatioType.RATIO_8_9 : LinkLayout.AspectRatioType.RATIO_9_16;
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(PkUiResetEvent stopPkEvent) {
        L.info(TAG, "onStopPKMode");
        // stopLink skips the link teardown when pkVelnoFen is on, so in that case this handler
        // runs it before returning to full screen.
        if (LinkConfigs.pkVelnoFen.get()) {
            stopLinkOrPkImpl();
        }
        stopPkMode();
    }

    private void stopPkMode() {
        // Restores stream info and full screen, reapplies covers and marks the PK stopped; in 3D
        // mode normal encode parameters are restored.
        mVideoStream.setStreamInfo(UserProperties.uid.get().intValue(), ChannelTypeUtils.getChannelType(LiveConfig.getInstance().getChannelId()), disableWaterMark());
        mTimePullStream.stop();
        switchToFullScreen();
        updateTextWidget();
        updateSelfFullCover(1, mOrderBitmap);
        mPkHasStop = true;
        if (shouldChangeFps()) {
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null) {
                virtualService.changeEncodeParams(false);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(IxleVikEvents.StopPkEvent event) {
        L.info(TAG, "ixlevik onStopPKMode");
        // The pending flag blocks onOtherStreamNameChanged while the multi-PK link and layout are
        // torn down.
        mPendingStopIxleVik = true;
        stopLinkOrPkImpl();
        stopPkMode();
    }

    @IASlot
    public void onUpdatePluginBitmap(PluginEvents.PluginSavedEvent event) {
        L.info(TAG, "onUpdatePluginBitmap");
        String bitmapPath = event.path;
        // The same path as last time is ignored. A new path is stored and applied only for a
        // virtual channel or when the virtual service reports the model enabled for this channel
        // label.
        if (TextUtils.equals(mTextWidgetBitmapPath, bitmapPath)) {
            L.error(this, "both bitmap path same");
            return;
        }
        mTextWidgetBitmapPath = bitmapPath;
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);

        if (virtualService != null) {
            ChannelSettingStore.ChannelLabelData labelData = ChannelSettingStore.getLabelData();
            if (ChannelTypeUtils.isVirtualChannel(labelData.getChannelType()) ||
                    virtualService.isVirtualModelEnabled(labelData)) {
                updateTextWidgetBitmap(mTextWidgetBitmapPath);
            }
        }
    }

    /**
     * Scales the image to fit inside the destination, keeping its aspect, and centres it on a
     * transparent canvas. A 1000x500 image into 720x1280 uses scale 0.72, giving 720x360 shifted
     * down by (1280-360)/2 = 460.
     */
    public Bitmap mergeThumbnailBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        Bitmap dest = Bitmap.createBitmap(destWidth, destHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(dest);
        Matrix matrix = new Matrix();
        float ratio = destWidth * 1.f / bitmap.getWidth();
        if (ratio > destHeight * 1.f / bitmap.getHeight()) {
            ratio = destHeight * 1.f / bitmap.getHeight();
        }
        float translateX = -(bitmap.getWidth() * ratio - destWidth) / 2;
        float translateY = -(bitmap.getHeight() * ratio - destHeight) / 2;
        matrix.setScale(ratio, ratio);
        matrix.postTranslate(translateX, translateY);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(bitmap, matrix, paint);
        return dest;
    }

    private Bitmap getTextWidgetBitmap(String path) {
        // Returns null for an empty path or a load failure; otherwise the loaded image is fitted
        // to the encode size and the original is recycled, so only the returned copy remains.
        Bitmap src = null;
        if (TextUtils.isEmpty(path)) {
            L.error(this, "getTextWidgetBitmap bitmap path is null");
            return null;
        }
        Bitmap bitmap = BitmapLoader.load(path);
        if (bitmap == null) {
            L.error(this, "updateCoverBitmapImpl bitmap  == null");
            return null;
        }
        Point encoderSize = encodeSize();
        src = mergeThumbnailBitmap(bitmap, encoderSize.x, encoderSize.y);
        bitmap.recycle();
        return src;
    }

    private void initTextWidgetBitmapPath() {
        LiveConfig config = LiveConfig.getInstance();
        // Landscape maps to orientation 1 and portrait to 0, and the channel id is cast to int for
        // PluginStorage.
        int orientation = config.isLandscape() ? 1 : 0;
        mTextWidgetBitmapPath = PluginStorage.getPath(orientation, (int) config.getChannelId());
    }

    private Bitmap cropBitmap(Bitmap srcBitmap, int encodeWidth, int encodeHeight) {
        Rect rect = GlUtils.computeCropRect(encodeWidth, encodeHeight, srcBitmap.getWidth(), srcBitmap.getHeight());
        return Bitmap.createBitmap(srcBitmap, rect.left, rect.top, rect.width(), rect.height());
    }


    @Override
    public void updateTextWidget() {
        // Virtual channels load the stored widget image for the current orientation and channel.
        // Other channels set an empty path, which makes getTextWidgetBitmap return null, so the
        // cover gets no bitmap.
        if (ChannelTypeUtils.isVirtualChannel(ChannelSettingStore.getLabelData().getChannelType())) {
            initTextWidgetBitmapPath();
            updateTextWidgetBitmap(mTextWidgetBitmapPath);
        } else {
            mTextWidgetBitmapPath = "";
            updateTextWidgetBitmap(mTextWidgetBitmapPath);
        }
    }

    private void updateTextWidgetBitmap(String path) {
        // The widget always covers the full frame with mirror type 0, while the watermark uses
        // updateSelfFullCover with type 1.
        Bitmap bitmap = getTextWidgetBitmap(path);
        RectF rect = new RectF(0, 0, 1, 1);
        int mirrorType = 0;
        mVideoStream.setMirrorCover(new MirrorCover(mirrorType, bitmap, rect));
    }

    private void updateSelfCover(int mirrorType, Bitmap bitmap, RectF rect) {
        mVideoStream.setMirrorCover(new MirrorCover(mirrorType, bitmap, rect));
    }

    private void updateSelfFullCover(int mirrorType, Bitmap bitmap) {
        updateSelfCover(mirrorType, bitmap, new RectF(0, 0, 1, 1));
    }

    @IASlot(executorID = 1)
    public void onSetExposureCompensation(ExposureEvent event) {
        if (event != null) {
            mVideoStream.setExposureCompensation(event.value);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchEchoCancellation(EchoCancellationEvent event) {
        if (mAudioSession != null) {
            mAudioSession.setEchoCancellationOn(event.enabled);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchBeauty(BeautySwitchEvent event) {
        if (event != null) {
            mVideoStream.setBeautySwitch(event.enabled);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchFilter(BeautyFilterEvent event) {
        if (event != null) {
            mVideoStream.setFilter(event.filter);
        }
    }

    @IASlot(executorID = 1)
    public void onStartMusic(MusicStartedEvent event) {
        // Events missing a cache key or path are ignored; the track is created once, bound to
        // mAudioSession, and reused for later songs.
        if (event == null || event.cacheKey == null || event.path == null) {
            return;
        }

        if (mMusicTrack == null) {
            mMusicTrack = new MusicTrack(mAudioSession);
        }

        mMusicTrack.setSource(event.path);
        mMusicTrack.setStateListener(this);
        mMusicTrack.setCache(MusicCacheStore.getCacheFile(event.cacheKey));
    }

    @IASlot(executorID = 1)
    public void onStopMusic(MusicStopEvent event) {
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(MusicPauseEvent event) {
        if (mMusicTrack != null) {
            mMusicTrack.pause();
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicResumeEvent event) {
        if (mMusicTrack != null) {
            mMusicTrack.resume();
        }
    }

    @IASlot(executorID = 1)
    public void onClearMusic(MusicClearEvent event) {
        // The track stops before the session's music is cleared.
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.clearMusic();
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(MusicVolumeEvent event) {
        if (mAudioSession != null && event != null) {
            // Uses the same integer percentage as openLiveStreamImpl, so volume 60 at ratio 50
            // gives 30.
            mAudioSession.setMusicVol(event.volume * event.ratio / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(SpeakerVolumeEvent event) {
        if (mAudioSession != null && event != null) {
            mAudioSession.setSpeakerVol(event.volume);
        }
    }

    @Override
    public void onMusicStart() {
        // Starting music also starts audio render, which openLiveStreamImpl otherwise starts only
        // when music is enabled.
        if (mAudioSession != null) {
            mAudioSession.startRender();
            SettingConfig.setRunning(true);
        }
    }

    @Override
    public void onMusicStop() {
        L.info(TAG, "onMusicStop()");
    }

    @IASlot
    public void onLinkOutDataCome(LinkEvents.LinkOutDataEvent event) {
        // Java precedence makes this (pkVelnoFen && linkEnabled) || multiLinkEnabled. This handler
        // only serves local-mix links. The cloud-mix and multi-link cases go to
        // onUpdateLinkLayouts, whose guard is the exact opposite.
        if (LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get() || LinkConfigs.multiLinkEnabled.get()) {
            L.error(TAG, "onLinkOutDataCome pkVelnoFen or isMultiLink so drop it.");
            return;
        }
        // Finds the other party's item for this user's uid, stores its stream name for
        // onPullStream, and plays it at the link video size with the pull watcher started.
        LinkLayoutItem otherItem = LinkLayoutUtils.findItem(event.outputData, LoginApi.getUid());
        if (otherItem == null) {
            L.error(TAG, "onLinkOutDataCome otherItem is null");
            return;
        }
        LinkConfigs.otherStreamName.set(otherItem.streamName);
        if (mPriraRiaManger != null) {
            final boolean pkMode = LinkConfigs.pkMode.get();
            final boolean isLandscape = LiveProperties.isLandscape.get();
            mPriraRiaManger.startPlayer(otherItem.streamName, "nf_live",
                    LinkConfigs.videoWidth(pkMode, isLandscape), LinkConfigs.videoHeight(pkMode, isLandscape));
            mTimePullStream.start();
        }
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(VirtualModelFetchedNotice event) {
        // 拿到模型后，去调整下位置
        ArkUtils.send(new VirtualModelSelectedNotice());
    }

    @IASlot(executorID = 1)
    public void onUpdateLinkLayouts(LinkEvents.LinkOutDataEvent event) {
        // Only pkVelnoFen links and multi-links are handled here, the opposite of
        // onLinkOutDataCome's guard.
        if (!(LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get()) && !LinkConfigs.multiLinkEnabled.get()) {
            L.error(TAG, "onUpdateLinkLayouts isMultiLink is false");
            return;
        }
        if (event == null || event.outputData == null) {
            L.error(TAG, "onUpdateLinkLayouts, linkOutDataCome or linkOutputData is null.");
            return;
        }
        // The data is stored before the push-type check, so a later doUpdateLayout, such as the
        // one after foreSwitchToHYPush, can still apply it.
        mLinkOutputData = event.outputData;
        if (!PushTypeUtils.isHuyaPush(mLiveConfig.getPushType())) {
            L.warn(TAG, "onUpdateLinkLayouts, is not huya push, so return.");
            return;
        }
        // A sound-only change resends the map without touching the layout.
        if (event.onlyChangeSound) {
            L.info(TAG, "onUpdateLinkLayouts isOnlyChangeSound=true");
            modifyVelnoFen();
            return;
        }
        L.info(TAG, "onUpdateLinkLayouts");
        doUpdateLayout();
    }

    @IASlot(executorID = 1)
    public void onUpdateIxleVikLayouts(IxleVikEvents.LayoutsEvent event) {
        if (event == null || event.data == null) {
            L.error(TAG, "onUpdateIxleVikLayouts, ixleVikOutDataCome or ixleVikOutputData is null.");
            return;
        }
        // Same storage rule as link layouts; refresh true rebuilds the layout and false only
        // resends the map.
        mIxleVikOutputData = event.data;
        if (!PushTypeUtils.isHuyaPush(mLiveConfig.getPushType())) {
            L.warn(TAG, "onUpdateIxleVikLayouts, is not huya push, so return.");
            return;
        }
        L.info(TAG, "onUpdateIxleVikLayouts: " + event.refresh);
        if (event.refresh) {
            doUpdateLayout();
        } else {
            modifyVelnoFen();
        }
    }

    /**
     * Link data is used ahead of multi-PK data. For link data the self side is always false; for
     * multi-PK it is the inverse of the item's selfLeft, and the put rect is widened by one pixel.
     * Any missing rect or margin ends the update with no change.
     */
    private void doUpdateLayout() {
        if (mLinkOutputData == null && mIxleVikOutputData == null) {
            return;
        }
        L.info(TAG, "doUpdateLinkLayout");
        Rect putRect = null, cropRect = null, previewMargin = null;
        boolean isSelfLeft = false;
        if (mLinkOutputData != null) {
            LinkOutputItem myOutputItem = LinkLayoutUtils.findOutputItem(mLinkOutputData.outputItems);
            if (myOutputItem == null) {
                return;
            }
            putRect = myOutputItem.linkLayout.putRect;
            cropRect = myOutputItem.linkLayout.cropRect;
            previewMargin = mLinkOutputData.outputLayout.previewMargin;
            isSelfLeft = false;
        } else if (mIxleVikOutputData != null) {
            IxleVikOutputItem myOutputItem = IxleVikLayoutUtils.find(mIxleVikOutputData.outputItems);
            if (myOutputItem == null) {
                return;
            }
            isSelfLeft = !myOutputItem.inputData.selfLeft;
            putRect = myOutputItem.putRect;
            putRect.right = putRect.right + 1;
            cropRect = myOutputItem.cropRect;
            previewMargin = mIxleVikOutputData.previewMargin;
        }
        if (previewMargin == null || putRect == null || cropRect == null) {
            return;
        }
        setSurfaceViewRect(previewMargin);
        switchToSplitScreen(putRect, cropRect, isSelfLeft);
        updateTextWidget();
        updateSelfFullCover(1, mOrderBitmap);
        modifyVelnoFen();
    }

    /**
     * Only a LivingManagerHuya takes the map. It is built from link data with the PK JSON, or from
     * multi-PK data with its JSON and animation list, and nothing is sent when neither exists.
     */
    private void modifyVelnoFen() {
        if (mLivingManager == null) {
            L.error(TAG, "modifyVelnoFen, mLivingManager == null");
            return;
        }
        if (!(mLivingManager instanceof LivingManagerHuya)) {
            L.error(TAG, "modifyVelnoFen, mLivingManager is not a LivingManagerHuya");
            return;
        }
        Map<String, String> livingKeyValueMap = null;
        if (mLinkOutputData != null) {
            livingKeyValueMap = CloudMixUtils.buildMap(mLinkOutputData, mPkJson);
        } else if (mIxleVikOutputData != null) {
            livingKeyValueMap = CloudMixUtils.buildMap(mIxleVikOutputData, mIxleVikJson, mIxleVikAnimationList);
        }
        if (livingKeyValueMap == null) {
            return;
        }
        ((LivingManagerHuya) mLivingManager).updateVelnoFen(PushState.isHuyaPush(), livingKeyValueMap);
    }


    private void stopVelnoFen() {
        // Stops the mix only through a LivingManagerHuya; any other manager is left alone.
        if (mLivingManager instanceof LivingManagerHuya) {
            CloudMixUtils.stop((LivingManagerHuya) mLivingManager);
        }
    }

    /**
     * Builds a preview-only layout over a background bitmap drawn from the layout data, and clears
     * the encode layout.
     */
    private void switchToSplitScreen(Rect putRect, Rect cropRect, boolean isSelfLeft) {
        if (mLinkOutputData == null && mIxleVikOutputData == null) {
            return;
        }
        L.info(TAG, "switchToSplitScreen putRect: " + putRect.toString());
        boolean isLeft = false;
        Bitmap bitmap;
        Point encoderSize;
        Rect previewMargin;
        int pkIndex = 0;
        if (mLinkOutputData != null) {
            encoderSize = mLinkOutputData.outputLayout.outputSize;
            previewMargin = mLinkOutputData.outputLayout.previewMargin;
            boolean velnoFen = LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get();
            bitmap = MultiLinkLayouts.createBitmap(mLinkOutputData, velnoFen);
            // With link data the self side needs link enabled and selfLeft; with multi-PK data it
            // is the side passed in.
            isLeft = LinkConfigs.linkEnabled.get() && LinkConfigs.selfLeft.get();
        } else {
            encoderSize = mIxleVikOutputData.outputSize;
            previewMargin = mIxleVikOutputData.previewMargin;
            bitmap = MultiPkBitmapUtils.createBitmap(mIxleVikOutputData);
            isLeft = isSelfLeft;
            //一左多右方式，根据自己的位置计算出PK序数
            int index = 0;
            // Counts items whose selfLeft differs from self's side; the PK index is that count
            // minus one, clamped to 0..3. Three such items give 2, and zero or one give 0.
            for (IxleVikOutputItem item : mIxleVikOutputData.outputItems) {
                if (item.inputData.selfLeft != isLeft) {
                    index = index + 1;
                }
            }
            pkIndex = MathUtils.clamp(index - 1, 0, 3);
        }
        mPreviewDrawData = splitDrawData(encoderSize, bitmap,
                putRect, cropRect, isLeft, pkIndex);
        mEncodeDrawData = null;
        // In portrait with a preview margin, the gap reported is the surface height; both size
        // events are skipped while a watermark bitmap is set.
        if (LinkConfigs.linkEnabled.get()) {
            int gap = 0;
            if (!LiveConfig.getInstance().isLandscape() && previewMargin != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                gap = layoutParams.height;
            }
            if (mOrderBitmap == null) {
                ArkUtils.send(new VideoSizeEvent(true, gap));
            }
        }
        if (LinkStateStore.getInstance().displaySwitch.get()) {
            int gap = 0;
            int coverTop = 0;
            if (!LiveConfig.getInstance().isLandscape() && previewMargin != null) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
                coverTop = layoutParams.topMargin;
                gap = layoutParams.height;

            }
            if (mOrderBitmap == null) {
                ArkUtils.send(new IxleVikEvents.PkCoverEvent(true, coverTop, gap));
            }
        }
        ArkUtils.send(new LivingEvents.SplitScreenEvent(true));
        //切换连麦布局时，需要发送背景图
        ArkUtils.send(new LivingEvents.BackgroundEvent(ArkValue.gContext.getResources().getDrawable(R.drawable.starshow_pk_bg)));
        L.info(TAG, "switchToSplitScreen outputSize=%s", encoderSize);
        // The old layout is cleared before the new one is set, then the layout and resolution are
        // refreshed.
        mVideoStream.clearDrawData();
        mVideoStream.setDrawData(mPreviewDrawData, mEncodeDrawData);
        ArkUtils.send(new LivingEvents.LayoutRefreshEvent());
        changeResolution();
    }

    /**
     * The background fills the whole encode canvas from the full bitmap, and the own video is
     * drawn into the put rect from the crop rect, tagged with its side and PK index.
     */
    private DrawData splitDrawData(Point encodeSize, Bitmap orderBitmap, Rect outputImageRect, Rect imageCropRect, boolean isSelfLeft, int pkIndex) {
        List<DrawItem> drawItems = new ArrayList<>();
        Rect outputBgSize = new Rect(0, 0, encodeSize.x, encodeSize.y);
        Rect imageCropSize = new Rect(0, 0, encodeSize.x, encodeSize.y);
        BackgroundItem backgroundItem = new BackgroundItem(encodeSize.x, encodeSize.y, outputBgSize, imageCropSize);
        backgroundItem.setBitmap(orderBitmap);
        drawItems.add(backgroundItem);

        SplitVideoItem videoItem = new SplitVideoItem(encodeSize.x, encodeSize.y,
                outputImageRect, imageCropRect);
        videoItem.setSelfLeft(isSelfLeft, pkIndex);
        drawItems.add(videoItem);
        DrawData drawData = new DrawData(encodeSize.x, encodeSize.y, drawItems);
        return drawData;
    }


    @IASlot
    public void onSwitchHYPush(LinkEvents.SwitchHYPushEvent switchHYPushEvent) {
        // Ignored during a PK without pkVelnoFen.
        boolean pkLocalMix = !LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get();
        if (switchHYPushEvent == null || pkLocalMix) {
            L.info(TAG, "switchHYSteamPush == null || pkLocalMix");
            return;
        }
        L.info(TAG, "onSwitchHYPush");
        foreSwitchToHYPush();
    }

    @IASlot
    public void onSwitchHYPush(IxleVikEvents.SwitchHYPushEvent switchHYPushEvent) {
        if (switchHYPushEvent == null) {
            L.info(TAG, "switchHYSteamPush == null");
            return;
        }
        L.info(TAG, "onSwitchHYPush");
        foreSwitchToHYPush();
    }

    /**
     * When a switch is needed, forceHYPush and the re-layout flag are set, the push type becomes
     * 5, and switchPushStream rebuilds the manager; onPushStarted then reapplies the saved layout.
     */
    private void foreSwitchToHYPush() {
        //已经是虎牙推流的时候 不需要切换
        if (PushTypeUtils.isHuyaPush(mLiveConfig.getPushType())) {
            L.info(TAG, "foreSwitchToHYPush isHuyaPush return");
            mNeedReSwitchToHYPush.set(false);
            return;
        }
        LinkConfigs.forceHYPush.set(true);
        mNeedReSwitchToHYPush.set(true);
        //修改配置
        mLiveConfig.setPushType(5);
        switchPushStream();
    }

    @IASlot
    public void onGetRenderBitmap(MonitorInterface.RenderBitmapRequest event) {
        if (mVideoStream != null) {
            // The listener and size are handed to the stream, which produces the render bitmap.
            mVideoStream.setRenderBitmap(event.listener, event.size);
        }
    }

    @Override
    public void stopCamera() {
        // Stops the whole video stream through stopStream with no release listener.
        mVideoStream.stopStream(null);
    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    @Override
    public void setLivingBackground(Drawable d) {
        mIvBackground.get().setImageDrawable(d);
    }


    @IASlot(executorID = 1)
    public void onVirtualModelSelectedNotice(VirtualModelSelectedNotice notice) {
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.changeModelMatrix();
        }
    }

    @Override
    public boolean isCameraOpenFailed() {
        return mVideoStream.isCameraOpenFailed();
    }

    @Override
    public void onPresenterConfigChanged() {
        // Reapplies beauty and stream info, so a changed watermark rule takes effect without a
        // restart.
        updateBeauty();
        mVideoStream.setStreamInfo(UserProperties.uid.get().intValue(),
                ChannelTypeUtils.getChannelType(LiveConfig.getInstance().getChannelId()), disableWaterMark());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoStream != null) {
            // Forwards the new orientation to the stream.
            mVideoStream.setOrientation(newConfig.orientation);
        }
    }

    /**
     * PK encode parameters change only in 3D mode.
     */
    private boolean shouldChangeFps() {
        return isVirtual3DMode();
    }

    private boolean isVirtual3DMode() {
        return mLiveMode == 2;
    }

    @IASlot(executorID = 1)
    public void onChangeClarity(ChangeClarityEvent event) {
        // The virtual service is always reset to normal encode parameters. In 3D the stream and
        // preview restart without touching capture or tube, with the preview player released
        // first.
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.changeEncodeParams(false);
        }
        if (mVideoStream != null && VideoOrientation.isVirtual3D(mLiveMode)) {
            destroyDecodePlayer();
            mVideoStream.stopStream(null);
            startStream();
            startPreview();
            mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
    }

    @Override
    public void onHYSoftDecodeVideo(int widht, int height, int length, int[] y, int[] uv, byte[] video,
                                    long timeStamp) {
        // Frames of the 3D preview stream are pushed into the video stream only in 3D mode, with
        // timestamps passed to the virtual service; in other modes they are dropped.
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            mVideoStream.pushVirtualSoftFrame(widht, height, length, y, uv, video);
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null) {
                virtualService.onHYSoftDecodeVideo(timeStamp);
            }
        }
    }

    @Override
    public void onHYDecodeError(int errorCode) {
        // A decode error in 3D releases the preview player and asks the virtual service to stop
        // the 3D game.
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            stopVirtual3DGame();
        }
    }

    private void stopVirtual3DGame() {
        destroyDecodePlayer();
        IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        if (virtualService != null) {
            virtualService.stopVirtual3DGame();
        }
    }

    @Override
    public void onHYHardDecodeVideo(int textureId, int width, int height, int rotation, int targetRotation,
                                    long timeStamp) {
        if (VideoOrientation.isVirtual3D(mLiveMode)) {
            mVideoStream.pushVirtualHardFrame(textureId, width, height, rotation, targetRotation);
            IVirtualService virtualService = ServiceManager.getInstance().getService(IVirtualService.class);
            if (virtualService != null) {
                virtualService.onHYHardDecodeVideo(timeStamp);
            }
        }
    }

    @Override
    public void onHYDecodeAudio(int sampleRate, int channels, int bits, byte[] audio,
                                long timeStamp) {

    }

    private void updatePushVideo(boolean enable) {
        // Has no effect unless the manager is a LivingManagerHuya.
        if (mLivingManager instanceof LivingManagerHuya) {
            ((LivingManagerHuya) mLivingManager).setVideoEnabled(enable);
        }
    }

    private void startPlayer(String streamName) {
        // Clears the pending flag first. Outside 3D it releases the player and forgets the name,
        // and an empty name stops here. Otherwise it creates the player if needed and plays at the
        // config width and height.
        shouldStartPlayer = false;
        if (!VideoOrientation.isVirtual3D(mLiveMode)) {
            L.info(TAG, "startPlayer is not isVirtual3D release player");
            destroyDecodePlayer();
            m3DVirtualPreviewStreamName = "";
            return;
        }
        if (TextUtils.isEmpty(streamName)) {
            L.info(TAG, "startPlayer virtual3DStreamName is null");
            return;
        }
        if (mPreviewPlayer == null) {
            initDecodePlayer();
        }
        m3DVirtualPreviewStreamName = streamName;
        LiveConfig liveConfig = LiveConfig.getInstance();
        int w = liveConfig.getWidth();
        int h = liveConfig.getHeight();
        mPreviewPlayer.startPlay(w, h, streamName, true,
                HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_VIDEO, "nf_live");
    }

    private void initDecodePlayer() {
        L.info(TAG, "initDecodePlayer");
        // The player is bound to the current stream's GL handler and reports decoded frames and
        // delay back to this fragment.
        mPreviewPlayer = new HYDecodePlayer();
        mPreviewPlayer.setVirtual3DMode(isVirtual3DMode());
        boolean hardwareDecode = VirtualProperties.liveVirtual3DHardDecode.get();
        mPreviewPlayer.init(LoginApi.getUid(), 0, hardwareDecode,
                HYConstant.ClientTypeKey.HY_YUNYOUXI_PULL, true, mVideoStream.getGLHandler());
        mPreviewPlayer.setDecodeListener(this);
        mPreviewPlayer.setDelayListener(this);
    }

    private void destroyDecodePlayer() {
        L.info(TAG, "destroyDecodePlayer");
        if (null != mPreviewPlayer) {
            mPreviewPlayer.release(mVideoStream.getGLHandler());
            mPreviewPlayer = null;
        }
    }

    private boolean isPushingData() {
        // Any manager other than LivingManagerHuya counts as not pushing.
        return mLivingManager instanceof LivingManagerHuya ? ((LivingManagerHuya) mLivingManager).isPushing() : false;
    }

    private void checkStartPlayer(String streamName) {
        final boolean isPreview = !LiveConfig.getInstance().isLiving();
        L.info(TAG, "checkStartPlayer isPreview=%b, virtual3DStreamName=%s, isPushingData=%b",
                isPreview, streamName, isPushingData());
        // An empty name does nothing and leaves any held name and pending flag as they were.
        if (TextUtils.isEmpty(streamName)) {
            return;
        }
        //未开播可以直接开始播放
        if (isPreview) {
            startPlayer(streamName);
        } else {
            //已开播未开始推流时，hold住推流名，等开始推流后再调播放
            if (isPushingData()) {
                startPlayer(streamName);
            } else {
                shouldStartPlayer = true;
                m3DVirtualPreviewStreamName = streamName;
            }
        }

    }

    @IASlot
    public void onPushStreamNameResponse(StreamNameResponse response) {
        // Handles only type 1 responses outside mode 1 that carry a name. It stops capture and
        // tube, and switches to push type 5 with a new manager if needed. It then disables push
        // video, restarts the tube and resends the map.
        if (response != null && response.type == 1) {
            if (response.mode == 1) {
                L.info(TAG, "!LiveMode.isVirtual3D || response.mode == MODE_PREVIEW");
                return;
            }
            if (TextUtils.isEmpty(response.streamName)) {
                L.info(TAG, "onPushStreamNameResponse response.streamName is null");
                return;
            }
            LiveConfig config = LiveConfig.getInstance();
            closeLiveStream();
            stopTube();
            if (!PushTypeUtils.isHuyaPush(config.getPushType())) {
                LiveConfig.getInstance().setPushType(5);
                mLiveManager.release();
                setLivingManager(mLiveManager.create());
            }
            updatePushVideo(false);
            startTube();
            modifyVelnoFen();
        } else {
            L.info(TAG, "response == null || response.type != ESTREAM_3DVIRTUAL");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //--- 主播模式中显示视频参数和延时统计，可配置打开和关闭 START
    public void showVideoParams(String params) {
        // Builds the debug text from the hard-decode setting and the pull frame rate, then appends
        // the given params when non-empty; the view is looked up again if the field is null.
        String videoParams = "";
        String showIsHard = "是否硬解 = " + VirtualProperties.liveVirtual3DHardDecode.get() + " \n";
        String showDownFps = "下行帧率 = " + VirtualVideoHelper.VirtualPullFps + "\n";
        videoParams += showIsHard;
        videoParams += showDownFps;
        if (txtShowVideoParams == null) {
            txtShowVideoParams = (TextView) findViewById(R.id.tv_show_video_params);
        }
        videoParams = TextUtils.isEmpty(params) ? videoParams : videoParams + params;
        txtShowVideoParams.setText(videoParams);
    }

    @Override
    public void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> hyStreamDelayStatics) {
        // The virtual service is looked up once and cached. Each SDK statistic is copied into the
        // virtual module's type, and a non-empty summary is posted to the delay view so it updates
        // on that view's thread.
        if (null == hyStreamDelayStatics) {
            return;
        }
        if (null == mVirtualService) {
            mVirtualService = ServiceManager.getInstance().getService(IVirtualService.class);
        }
        if (mVirtualService != null) {
            List<HYStreamDelayStatics> list = new ArrayList<>();
            for (MediaEvent.HYStreamDelayStatics statics : hyStreamDelayStatics) {
                HYStreamDelayStatics item = new HYStreamDelayStatics(statics.mHyStreamDelayMap, statics.mDecodeFrameId, statics.mPts);
                list.add(item);
            }
            final String str = mVirtualService.onHYStreamDelayReport(list);
            if (!TextUtils.isEmpty(str)) {
                txtShowDelayTime.post(new Runnable() {
                    @Override
                    public void run() {
                        txtShowDelayTime.setText(str);
                    }
                });
            }
        }
    }

    @IASlot(executorID = 1)
    public void onSizeChangedNotify(SizeChangedEvent sizeChangedEvent) {
        // Only a change in either dimension updates the debug text; 1280x720 followed by 1280x720
        // shows nothing new.
        if (sizeChangedEvent.width != width || height != sizeChangedEvent.height) {
            width = sizeChangedEvent.width;
            height = sizeChangedEvent.height;
            String showChanged = "分辨率 w = " + width + " -- h = " + height;
            showVideoParams(showChanged);
        }
    }
    //--- 主播模式中显示视频参数和延时统计，可配置打开和关闭 END

    @IASlot(executorID = 1)
    public void onOtherStreamNameChanged(HYSdkEvents.OtherStreamEvent event) {
        // Ignored while a multi-PK stop is pending; otherwise the new stream plays at the link
        // video size and the pull watcher starts.
        if (event == null || mPriraRiaManger == null || mPendingStopIxleVik) {
            return;
        }
        final boolean pkMode = LinkConfigs.pkMode.get();
        final boolean isLandscape = LiveProperties.isLandscape.get();
        int width = LinkConfigs.videoWidth(pkMode, isLandscape);
        int height = LinkConfigs.videoHeight(pkMode, isLandscape);
        mPriraRiaManger.startPlayer(event.streamName, "nf_mix", width, height);
        mTimePullStream.start();
    }

    @IASlot(executorID = 1)
    public void onUpdatePkJson(PkJsonInfoEvent event) {
        // The JSON is stored and the map resent only when the link manager exists.
        if (event != null && mPriraRiaManger != null) {
            mPkJson = event.json;
            modifyVelnoFen();
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateIxleVikJson(IxleVikEvents.PkJsonEvent event) {
        if (event != null && mPriraRiaManger != null) {
            // Stores the multi-PK JSON and animation list together, then resends the map.
            mIxleVikJson = event.json;
            mIxleVikAnimationList = event.animationList;
            modifyVelnoFen();
        }
    }

    @IASlot(executorID = 1)
    public void onQueryCameraParams(QueryCameraParamsEvent event) {
        if (event != null && event.params != null) {
            // Query and set events both hand the params to setCameraParams.
            mVideoStream.setCameraParams(event.params);
        }
    }

    @IASlot(executorID = 1)
    public void onSetCameraParams(SetCameraParamsEvent event) {
        if (event != null && event.params != null) {
            mVideoStream.setCameraParams(event.params);
        }
    }

    @Override
    public void onPullStream() {
        if (mPriraRiaManger != null) {
            //本地混音 拼接的地址
            boolean pkLocalMix = !LinkConfigs.pkVelnoFen.get() && LinkConfigs.linkEnabled.get();
            String streamName = pkLocalMix ? LinkConfigs.otherStreamName.get() : VelnoFenManager.getInstance().getStreamName(false, PushState.isMixPush());
            final boolean pkMode = LinkConfigs.pkMode.get();
            final boolean isLandscape = LiveProperties.isLandscape.get();
            int width = LinkConfigs.videoWidth(pkMode, isLandscape);
            int height = LinkConfigs.videoHeight(pkMode, isLandscape);
            mPriraRiaManger.startPlayer(streamName, "nf_mix", width, height);
        }
    }

    @IASlot(executorID = 1)
    public void onRequireAnIframe(HYSdkEvents.RequireIFrameEvent event) {
        L.info(TAG, "onRequireAnIframe");
        // Asks the encoder for a key frame when the SDK requires one.
        mVideoStream.requestKeyFrame();
    }

    private void initConfigViewStatus() {
        // Both debug views share one visibility switch.
        boolean showDelay = VirtualProperties.virtualShowDelay.get();
        int visibility = showDelay ? View.VISIBLE : View.GONE;
        txtShowDelayTime.setVisibility(visibility);
        txtShowVideoParams.setVisibility(visibility);
    }

    @IASlot(executorID = 1)
    public void onSetBeautyValueMap(BeautyMapEvent beautyMapEvent) {
        mVideoStream.setBeautyParams(beautyMapEvent.values);
    }

    @IASlot(executorID = 1)
    public void onSetSingleBeautyValue(SingleBeautyEvent event) {
        mVideoStream.setBeautyValue(event.key, event.value);
    }

    @IASlot(executorID = 1)
    public void onSetSingleFilterValueEvent(SingleFilterEvent event) {
        mVideoStream.setFilterValue(event.key, event.value);
    }

    @IASlot(executorID = 1)
    public void onSetLinkStatSoundVolume(LinkEvents.LinkSoundVolumeEvent event) {
        L.info(TAG, "onSetLinkStatSoundVolume %d, %d", event.uid, event.volume);
        // The own uid maps to stream index -1, and any other uid is used as the index, so uid 1001
        // sets stream 1001.
        long streamIndex = (LoginApi.getUid() == event.uid) ? -1L : event.uid;
        mAudioSession.setLinkSoundVol(streamIndex, event.volume);
    }

    @IASlot(executorID = 1)
    public void onBeautyContrast(BeautyContrastEvent event) {
        L.info(TAG, "onBeautyContrast " + event.enabled);
        // While contrast is on, the widget effect is removed; turning it off restores the
        // currently selected widget.
        if (event.enabled) {
            mVideoStream.setIxnoVanPath("");
        } else {
            AiWidget ixnoVan = IxnoVanContext.getInstance().getCurrentWidget();
            mVideoStream.setIxnoVanPath(ixnoVan == null ? "" : ixnoVan.filePath);
        }
    }

    @Override
    public void switchSuperHDMode() {
        restartVideoStream();
    }

    @IASlot(executorID = 1)
    public void onSetIxnoVan(WidgetEvents.WidgetSelectedEvent event) {
        L.info(TAG, "onSetIxnoVan %s", event.filePath);
        mVideoStream.setIxnoVanPath(event.filePath);

        // While living, the 10-second report is rescheduled on each selection, so only a widget
        // kept for 10 seconds is reported.
        if (LiveConfig.getInstance().isLiving()) {
            ArkValue.gMainHandler.removeCallbacks(specialEffectUsingLongRunnable);
            ArkValue.gMainHandler.postDelayed(specialEffectUsingLongRunnable, 10 * 1000);
        }
    }

    @IASlot
    public void onSwitchAudioReverbType(AudioKitEvents.ReverbTypeEvent event) {
        L.info(TAG, "onSwitchAudioReverbType " + event.type);
        mAudioSession.setAudioKitReverbType(event.type);
    }

    @IASlot
    public void onSwitchAudioChangePlusType(AudioKitEvents.ChangePlusTypeEvent event) {
        L.info(TAG, "onSwitchAudioChangePlusType " + event.type);
        mAudioSession.setAudioKitChangePlusType(event.type);
    }

    @IASlot
    public void onSetAudioPitchParam(AudioKitEvents.PitchParamEvent event) {
        L.info(TAG, "onSetAudioPitchParam " + event.pitch);
        // Applies the same plus-12 pitch offset as openLiveStreamImpl.
        mAudioSession.setAudioKitPitchParam(event.pitch + 12);
    }

    @IASlot
    public void onHeadsetPlug(HeadsetPlugEvent event) {
        // Render capture is wanted only with headphones plugged and music enabled; the result is
        // broadcast and handled by onSetRenderCaptureOn.
        boolean enabled = event.plugged && MusicSettings.getInstance().isMusicEnabled();
        ArkUtils.send(new AudioKitEvents.RenderCaptureEvent(enabled));
    }

    @IASlot
    public void onSetRenderCaptureOn(AudioKitEvents.RenderCaptureEvent event) {
        L.info(TAG, "onSetRenderCaptureOn");
        // Enabling also starts render; disabling only turns capture off and leaves render running.
        // Capture turns on only if AudioKitUtils reports it available.
        if (event.enabled) {
            mAudioSession.startRender();
        }
        mAudioSession.setRenderCaptureOn(event.enabled && AudioKitUtils.isAvailable());
    }

}
