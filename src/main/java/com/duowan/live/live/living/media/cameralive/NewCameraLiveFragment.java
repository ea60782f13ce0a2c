/*
 * Runs the live video surface in camera or virtual-model mode and drives the capture, beauty,
 * encode, audio and link pipelines of a broadcast. startTube asks PresenterProxy to publish; when
 * the push callback that matches the current LivingManager arrives, openLiveStreamImpl starts
 * audio capture and startEncode, and encoded frames come back through onUploadVideo to
 * AVTackleListener. SurfaceHolder callbacks start and stop the preview. Many @IASlot handlers pass
 * beauty, music, PK and multi-link events on to VideoStream and YYAudio. Split layouts are held as
 * preview and encode DrawData that switchToPkSplitScreen, switchToMultiLinkSplitScreen and
 * switchToFullScreen rebuild and push together with new SurfaceView margins.
 */
package com.duowan.live.live.living.media.cameralive;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.common.StatusBarHelper;
import com.duowan.live.live.living.guess.GuessUtils;
import com.duowan.live.live.living.music.MusicTrack;
import com.duowan.live.live.living.music.MusicUtil;
import com.duowan.live.live.living.starshow.pk.StarShowPkConst;
import com.duowan.live.live.living.streampolicy.PresenterProxy;
import com.duowan.live.live.living.virtual.VirtualModelManager;
import com.duowan.live.live.living.virtual.model.ModelItem;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingManagerHuya;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.library.media.manager.rtmp.LivingManagerRtmp;
import com.duowan.live.one.module.channeltype.ChannelTypeHelper;
import com.duowan.live.one.module.huyasdk.HuyaSdkModule;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.link.MediaTrans;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.user.module.login.LoginInterface;
import com.duowan.live.one.util.CountFrameTimeLog;
import com.duowan.live.plugin.PluginEvent;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.cl2d.CL2DEvent;
import com.dallevex.live.cl2d.CL2DJni;
import com.dallevex.live.common.FunSwitch;
import com.dallevex.live.common.SafeSwitch;
import com.dallevex.live.common.linklayout.LinkOutputData;
import com.dallevex.live.common.linklayout.LinkOutputItem;
import com.dallevex.live.media.video.VideoConfig;
import com.dallevex.live.media.video.VideoHandler;
import com.dallevex.live.media.video.VideoStream;
import com.dallevex.live.media.video.beauty.BeautyFilterFactory;
import com.dallevex.live.media.video.bitmapcover.BitmapCoverData;
import com.dallevex.live.media.video.common.LiveMode;
import com.dallevex.live.media.video.draw.DrawData;
import com.dallevex.live.media.video.draw.IDraw;
import com.dallevex.live.media.video.draw.MultiLinkDefaultDraw;
import com.dallevex.live.media.video.draw.PkDefaultDraw;
import com.dallevex.live.media.video.draw.SelfTextureDraw;
import com.dallevex.live.media.video.encode.EncodeConfig;
import com.dallevex.live.media.video.encode.EncodeData;
import com.dallevex.live.media.video.faceu.FaceUHelper;
import com.dallevex.live.media.video.faceu.FaceUManager;
import com.dallevex.live.media.video.imagecollect.ImageCollectCallback;
import com.dallevex.live.media.video.link.LinkConfig;
import com.dallevex.live.media.video.mirror.SelfCoverData;
import com.dallevex.live.media.video.utils.GlHelper;
import com.dallevex.live.softencode.JVideoEncodedData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.hymedia.audio.YYAudio;
import com.yy.hymedia.glyy.BitmapCoverHelper;
import com.yy.hymedia.utils.DensityUtil;
import com.yy.hymedia.utils.ImageUtil;
import com.yy.hymedia.utils.StringUtils;
import com.yy.hymedia.utils.Utils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the surface, video, audio, link-data, face-sticker and music callbacks itself, so the
 * collaborators wired up in afterCreate and startLink call straight back into this fragment.
 */
@IAFragment(R.layout.fragment_new_camera_live)
public class NewCameraLiveFragment extends BaseCameraFragment implements SurfaceHolder.Callback, VideoHandler.Listener,
        AudioEngineJni.Listener, MediaTrans.IHuyaLinkData, AVTackleListener.IAVDataExternal, FaceUManager.Listener,
        MusicTrack.StateListener {
    /**
     * Together with HEIGHT, the fixed PK output size used only by onSwitchSplitScreen; it is split
     * into two 352x640 halves.
     */
    private static final int WIDTH = 704;
    private static final int HEIGHT = 640;
    public static final String FRAG_TAG = NewCameraLiveFragment.class.getSimpleName();
    public static final String TAG = NewCameraLiveFragment.class.getSimpleName();
    /**
     * Found in afterCreate and registered with this fragment as its SurfaceHolder callback, so
     * preview start and stop follow the surface's life rather than the fragment's.
     */
    private SurfaceView mSurfaceView;
    /**
     * Owns camera capture, beauty, draw layouts and encoding; almost every handler below forwards
     * to it.
     */
    private VideoStream mVideoStream = new VideoStream();
    /**
     * Bridges encoded audio and video to the LivingManager and, during a link, to the link SDK; it
     * receives the manager in setLivingManager and the bitrate whenever mDynamicRate changes.
     */
    private AVTackleListener mAVListener = new AVTackleListener();
    private YYAudio mAudioSession = new YYAudio();
    /**
     * Created lazily by onStartMusic around mAudioSession and kept for later stop, pause and
     * resume calls.
     */
    private MusicTrack mMusicTrack = null;
    private PresenterProxy mPresenterProxy = new PresenterProxy();
    /**
     * Video bitrate currently in use, taken from the saved or configured rate in startPreview and
     * replaced by onDynamicBitrateInfo.
     */
    private int mDynamicRate = 0;
    private HuyaSdkModule mHuyaSdkModule = null;
    /**
     * Armed by onResetLinkFirstFrame, so that the next link video frame of either decode path
     * sends AnchorLinkFirstFrame once before the flag drops back.
     */
    private boolean mFirstLinkVideoCome = false;
    /**
     * Set when the surface is destroyed, so that the next surfaceCreated calls startEncode as well
     * as restarting the preview.
     */
    private boolean mAppToBackground = false;
    private ArkView<ImageView> mIvBackground;

    /**
     * Passed to VideoConfig.liveMode; onSwitchToVirtualMode sets it to 1, onSwitchToCameraMode to
     * 0, and onSwitchLiveMode flips it through switchLiveMode.
     */
    private int mLiveMode = 0;
    /**
     * Model and background indexes copied into VideoConfig by startPreview, so a change takes
     * effect only at the next preview start.
     */
    private int mVirtualModeIndex = 0;
    private int mVirtualBgIndex = 0;
    /**
     * Preview and encode layouts; both null means full screen. PK mode fills both, while
     * multi-link fills only the preview layout.
     */
    private DrawData mPreviewDrawData;
    private DrawData mEncodeDrawData;
    /**
     * Last multi-link layout taken in, kept so unchanged layouts can be skipped and replayed after
     * a forced switch to huya push.
     */
    private LinkOutputData mLinkOutputData;
    /**
     * Set by onStopPKMode and cleared by onStartPKMode; it blocks late position updates from
     * bringing the split screen back.
     */
    private boolean mPkHasStop = false;
    private LiveConfigManger mLiveConfig = LiveConfigManger.getInstance();
    // 当前播放时是否是切换回虎牙的推流方式
    private AtomicBoolean mNeedReSwitchToHYPush = new AtomicBoolean(false);
    /**
     * Watermark bitmap shown as self cover key 1; it is re-sent after every layout change and
     * recycled by removeWaterMask.
     */
    private Bitmap mOrderBitmap;
    /**
     * Throttled loggers for link video and audio callbacks, each built with a 10000 ms argument so
     * per-frame calls do not flood the log.
     */
    private CountFrameTimeLog mReceiveLinkVideoLog = new CountFrameTimeLog("ReceiveLinkVideo", 10000L);
    private CountFrameTimeLog mReceiveLinkAudioLog = new CountFrameTimeLog("ReceiveLinkAudio", 10000L);


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Teardown runs from the outside in: publishing stops, the link is closed, the camera
        // stream stops, encoding and capture close, and only then is the audio engine
        // uninitialised.
        super.onDestroy();
        mAppToBackground = false;
        mPresenterProxy.onStop();
        stopLink();
        mVideoStream.stopStream();
        closeLiveStream();
        mAudioSession.unInitAudio();
        VirtualModelManager.getInstance().setVirtualModelLiving(false);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Wires up the surface, audio listener and module before any signal can arrive; the
        // surface callback later starts the preview.
        setSignalRegisterLifeCycle(1);
        mAudioSession.setListener(this);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        mSurfaceView.getHolder().addCallback(this);
        // Captured audio goes to AVTackleListener, which sends it to the LivingManager given in
        // setLivingManager.
        mAudioSession.setAudioCB(mAVListener);
        mHuyaSdkModule = Helper.getModule(HuyaSdkModule.class);
        mPresenterProxy.onStart();
        int statusBarHeightOld = StatusBarHelper.getStatusBarHeight(BaseApp.gContext);
        // PK top margin in pixels: 79 dp for face-score channels or 49 dp otherwise, plus the
        // status bar height. switchToPkSplitScreen uses it as the portrait preview's top margin.
        StarShowPkConst.STAR_SHOW_DEFAULT_TOP_MARGIN = DensityUtil.dip2px(BaseApp.gContext,
                ChannelTypeHelper.isFaceScoreLive(LiveConfigManger.getInstance().getGameId()) ? 79.0F : 49.0F) +
                statusBarHeightOld;
    }

    /**
     * Full rebuild of the stream with the current settings: preview, encode and publishing are
     * torn down, cl2d is started if the mode needs it and isn't running, then preview and
     * publishing start again. Encoding restarts later from the push-started callback.
     */
    public void restart() {
        stopPreview();
        closeLiveStream();
        stopTube();
        // cl2d must be ready before startPreview because VideoConfig carries mLiveMode and the
        // virtual model indexes.
        if (!SafeSwitch.i().cl2dInited.get()) {
            if (LiveMode.isTelbeRa(mLiveMode)) {
                cl2dInit();
            }
        }
        startPreview();
        // The surface itself is not recreated, so surfaceChanged will not fire; the current size
        // is pushed by hand.
        mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        startTube();
        ArkUtils.send(new LiveEvent.RateChanged());
    }

    @Override
    public void changeRate() {
        // Clearing the saved bitrate makes startPreview fall back to the configured living params
        // bitrate instead of the last dynamic rate.
        Properties.lastVideoBitrateInbps.reset();
        restart();
    }

    @Override
    public void setLivingManager(LivingManagerBase livingManagerBase) {
        // The listener and presenter keep their own reference, so every manager change must go
        // through here to keep all three in step.
        super.setLivingManager(livingManagerBase);
        mAVListener.setLivingManager(mLivingManager);
        mPresenterProxy.setLivingManager(mLivingManager);
    }


    @Override
    public void openLiveStream() {
        L.info(TAG, "openLiveStream...");
        // Only asks for publishing; audio and encoding start later in openLiveStreamImpl, once
        // onHuyaPushStarted or onRtmpPushStarted confirms the push.
        startTube();
    }

    private void openLiveStreamImpl() {
        // Transmission is enabled before capture starts, so the first captured audio already has
        // somewhere to go.
        mAVListener.startTrans();
        mAudioSession.initAudio(getActivity(), false, false);          //创建audio
        mAudioSession.startCapture();               //startCapture
        // Rendering starts only if the engine reports it already started, and echo cancellation is
        // switched on with it.
        if (mAudioSession.renderStarted()) {
            mAudioSession.startRender();
            ChannelConfig.setEchoCancellationOn(true);
        }

        if (!LiveConfigManger.getInstance().isMicOpen()) {
            mAudioSession.setMuteMode(true);
        }

        LiveConfigManger manger = LiveConfigManger.getInstance();
        if (manger.isConfigValid()) {
            int musicVol = manger.getMusicVol();
            int secondVol = manger.getSecondMusicVol();
            // Effective music volume is the product of both percentages: music 80 and second
            // volume 50 give 80 * 50 / 100 = 40. Integer division drops fractions.
            mAudioSession.setMusicVol(musicVol * secondVol / 100);
            mAudioSession.setSpeakerVol(manger.getSpeakerVol());
        }
        // Video encoding is started last, after the audio path is set up.
        startEncode();
    }

    /**
     * Starts the encoder only while actually living; during preview it logs and returns. It then
     * re-applies the text widget and watermark covers and, when PK and anchor link are both on,
     * resumes the link.
     */
    private void startEncode() {
        LiveConfigManger manger = LiveConfigManger.getInstance();
        if (!manger.isLiving()) {
            L.error(TAG, "previewing do not startEncode");
            return;
        }
        mVideoStream.startEncode(this);
        updateTextWidget();
        // Covers are re-sent after the encoder starts so the new encode path carries them.
        updateSelfFullCover(1, mOrderBitmap);
        if (Properties.openStarShowPk.get() && FunSwitch.i().anchorLink.get()) {
            startLink();
        }
    }

    @IASlot
    public void onStopLive(LiveInterface.StopLive stopLive) {
        L.info(TAG, "onStopLive");
        if (mMusicTrack != null)
            mMusicTrack.stop();
        if (mAudioSession != null) {
            mAudioSession.stopRender();
            ChannelConfig.setEchoCancellationOn(false);
        }

        closeLiveStream();
    }

    /**
     * Counterpart of openLiveStreamImpl: stops audio capture, then the encoder, then transmission.
     * The audio engine itself stays initialised until onDestroy.
     */
    private void closeLiveStream() {
        mAudioSession.stopCapture();
        mVideoStream.stopEncode();
        mAVListener.stopTrans();
    }

    @Override
    public void changeCamera() {
        mVideoStream.switchCamera();
        // Mirror type depends on camera facing through getMirrorType, so it is re-sent after every
        // switch.
        mVideoStream.updateMirror(getMirrorType());
    }

    @Override
    public void switchLighting(boolean flash) {
        super.switchLighting(flash);
        mVideoStream.setFlash(flash);
    }

    /**
     * Returns early, doing nothing, without a valid surface or valid config. Otherwise it builds a
     * VideoConfig from the config manager, fragment state and Properties, starts the camera
     * stream, then applies beauty and the text widget cover.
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
        LiveConfigManger config = LiveConfigManger.getInstance();
        if (config.isConfigValid()) {
            VideoConfig vc = new VideoConfig();
            vc.context = getActivity();
            vc.liveMode = mLiveMode;
            vc.previewSurface = surface;
            vc.cameraFacing = config.isFrontCamera() ? 0 : 1;
            // Size order is normalised first, so 1280x720 and 720x1280 both give max 1280 and min
            // 720; orientation is then reapplied from getLandscape.
            final int maxUnit = Math.max(config.getVideoWidth(), config.getVideoHeight());
            final int minUnit = Math.min(config.getVideoWidth(), config.getVideoHeight());
            boolean landscape = config.getLandscape();
            // 1920x1080 is captured at its own size; 640x360 or 640x368 is captured at 1280x720
            // (landscape) or 720x1280 (portrait). Every other size uses the camera expected size
            // from Properties.
            boolean bFullHd = maxUnit == 1920 && minUnit == 1080;
            if (bFullHd) {
                vc.previewWidth = config.getLandscape() ? maxUnit : minUnit;
                vc.previewHeight = config.getLandscape() ? minUnit : maxUnit;
            } else if (maxUnit == 640 && (minUnit == 360 || minUnit == 368)) {
                vc.previewWidth = config.getLandscape() ? 1280 : 720;
                vc.previewHeight = config.getLandscape() ? 720 : 1280;
            } else {
                final int maxPreviewUnit = Math.max(com.dallevex.live.common.Properties.cameraExpectWidth.get(), com.dallevex.live.common.Properties.cameraExpectHeight.get());
                final int minPreviewUnit = Math.min(com.dallevex.live.common.Properties.cameraExpectWidth.get(), com.dallevex.live.common.Properties.cameraExpectHeight.get());

                vc.previewWidth = config.getLandscape() ? maxPreviewUnit : minPreviewUnit;
                vc.previewHeight = config.getLandscape() ? minPreviewUnit : maxPreviewUnit;

            }
            // Encoding always uses the configured video size, whatever the preview size: a 640x360
            // portrait config captures at 720x1280 but encodes at 360x640.
            vc.encodeWidth = landscape ? maxUnit : minUnit;
            vc.encodeHeight = landscape ? minUnit : maxUnit;
            int dynamicRate = Properties.lastVideoBitrateInbps.get();
            int configBitRate = config.getLivingParams().getVideoBitrate();

            // A positive saved bitrate is passed through Utils.range with the living params
            // minimum and maximum bitrates; zero or less, for example after changeRate, falls back
            // to the configured bitrate.
            if (dynamicRate > 0) {
                dynamicRate = Utils.range(config.getLivingParams().getMinVideoBitrate(), dynamicRate, config.getLivingParams().getMaxVideoBitrate());
            } else {
                dynamicRate = configBitRate;
            }

            mDynamicRate = dynamicRate;
            if (mAVListener != null) {
                mAVListener.setBitrate(mDynamicRate);
            }

            vc.bitRate = dynamicRate;
            // When LiveMode.isTelbeRa(mLiveMode) is true, bitrate mode 1 and the capture frame
            // rate policy are forced; otherwise both come from Properties.
            vc.bitRateMode = LiveMode.isTelbeRa(mLiveMode) ?
                    1 : com.dallevex.live.common.Properties.liveBitrateMode.get();
            vc.frameRate = config.getVideoFrameRate();
            vc.codecType = Properties.enableH265.get() ? EncodeConfig.CodecType.H265 : EncodeConfig.CodecType.H264;
            vc.channelId = Properties.roomId.get().intValue();
            vc.isFaceMark = ChannelTypeHelper.isFaceScoreLive(config.getGameId());
            vc.mirrorType = getMirrorType();
            vc.disableWatermark = Properties.disableWatermark.get();
            vc.vituralModeIndex = mVirtualModeIndex;
            vc.vituralBgIndex = mVirtualBgIndex;
            vc.previewDrawData = mPreviewDrawData;
            vc.encodeDrawData = mEncodeDrawData;
            // Hardware or software encoder is picked by name from the config's hardware flag.
            vc.encoderType = config.isEnableHardware() ? "HardVideoEncoder" : "SoftVideoEncoder";
            vc.frameRatePolicy = LiveMode.isTelbeRa(mLiveMode) ? "CaptureFrameRatePolicy" : com.dallevex.live.common.Properties.liveFrameRatePolicy.get();
            L.info(TAG, "cameraFacing=%d, encodeWidth=%d, encodeHeight=%d, bitRate=%d, frameRate=%d, codecType=%d", vc.cameraFacing, vc.encodeWidth, vc.encodeHeight, vc.bitRate, vc.frameRate, vc.codecType.ordinal());
            mVideoStream.startPreview(vc);
            // Beauty and text widget settings are applied after startPreview, so they land on the
            // newly created stream.
            mAVListener.startAudioKit();
            updateBeauty();
            updateTextWidget();
            ArkUtils.send(new LiveEvent.VirtualModelSelectedNotice());
        }
    }

    /**
     * Applies the stored beauty settings to the stream: landscape uses the land settings, portrait
     * the new ones. Face detection, deform and shape scales are enabled only in portrait. If the
     * stored filter ordinal maps to NONE, every effect, including FaceU and image collection, is
     * switched off.
     */
    private void updateBeauty() {
        if (Properties.enableExposureCompensation.get()) {
            mVideoStream.setExposureCompensation(ChannelConfig.exposureCompensationPercent());
        }
        int filterTypeOrdinal;
        if (LiveConfigManger.getInstance().getLandscape()) {
            /* 横屏使用旧的设置 */
            filterTypeOrdinal = ChannelConfig.landFilterType();
        } else {
            /* 竖屏使用新的设置 */
            filterTypeOrdinal = ChannelConfig.newFilterType();
        }
        // Stored ordinals beyond the enum's range come back as NONE through beautyFilterType,
        // which takes the fully disabled branch.
        BeautyFilterFactory.Type filterType = beautyFilterType(filterTypeOrdinal);
        if (filterType != BeautyFilterFactory.Type.NONE) {
            mVideoStream.switchBeauty(filterType);
            //更新美颜美白度
            int percent;
            if (LiveConfigManger.getInstance().getLandscape()) {
                percent = ChannelConfig.landBeautyWhiteScalePercent();
            } else {
                percent = ChannelConfig.newBeautyWhiteScalePercent();
            }
            // Stored percentages are turned into stream values by the Utils scale helpers, not
            // passed on raw.
            mVideoStream.setBeautyWhite(Utils.newBeautyWhiteScale(percent));

            //更新美颜磨皮度
            percent = LiveConfigManger.getInstance().getLandscape() ? ChannelConfig.landBeautyDermabrasionScalePercent() : ChannelConfig.newBeautyDermabrasionScalePercent();
            mVideoStream.setBeautyDermabrasion(Utils.newBeautyDermabrasionScale(percent));
            // 仅竖屏开启keypoint检测
            boolean isKeyPoint = !LiveConfigManger.getInstance().getLandscape();
            // 大眼瘦脸必须在叠加keypoint下使用
            mVideoStream.switchFaceDetect(isKeyPoint);
            mVideoStream.switchFaceDeform(isKeyPoint);
            if (isKeyPoint) {
                // 大眼
                float eyeScale = Utils.eyeSizeScale(ChannelConfig.eyeSizeScalePercent());
                mVideoStream.setEyeScale(eyeScale);

                // 显示瘦脸
                float thinScale = Utils.thinFaceScale(ChannelConfig.thinFaceScalePercent());
                mVideoStream.setThinScale(thinScale);

                float faceChinScale = Utils.faceChinScale(ChannelConfig.faceChinScalePercent());
                mVideoStream.setFaceChinScale(faceChinScale);

                float smallFaceScale = Utils.smallFaceScale(ChannelConfig.smallFaceScalePercent());
                mVideoStream.setSmallFaceScale(smallFaceScale);

                float shavedFaceScale = Utils.shavedFaceScale(ChannelConfig.shavedFaceScalePercent());
                mVideoStream.setShavedFaceScale(shavedFaceScale);
            }
            // FaceU follows the keypoint switch, and this fragment receives its face results
            // through onFaceUResult.
            mVideoStream.switchFaceU(isKeyPoint, this);
            mVideoStream.switchImageCollect(com.dallevex.live.common.Properties.enableImageCollectForAI.get());
        } else {
            // switchBeauty is still called with NONE so that any active filter is removed.
            mVideoStream.switchBeauty(filterType);
            mVideoStream.switchFaceDetect(false);
            mVideoStream.switchFaceDeform(false);
            mVideoStream.switchFaceU(false, null);
            mVideoStream.switchImageCollect(false);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        L.info(TAG, "surfaceCreated");
        // Same cl2d guard as restart: the virtual model must exist before the preview asks for it.
        if (!SafeSwitch.i().cl2dInited.get()) {
            if (LiveMode.isTelbeRa(mLiveMode)) {
                cl2dInit();
            }
        }
        startPreview();
        // Coming back from a destroyed surface also restarts encoding, since surfaceDestroyed
        // stopped the stream that carried it.
        if (mAppToBackground) {
            startEncode();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.info(TAG, "surfaceChanged width=%d, height=%d", width, height);
        mVideoStream.updatePreviewSize(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "surfaceDestroyed");
        stopPreview();
        // The flag is set after stopping, so the next surfaceCreated knows to restart encoding.
        mAppToBackground = true;
    }

    /**
     * Stops the camera stream and the audio kit that startPreview started; encoding and publishing
     * are not touched.
     */
    private void stopPreview() {
        mVideoStream.stopStream();
        mAVListener.stopAudioKit();
    }

    @Override
    public void setZoom(boolean zoom) {
        mVideoStream.setZoom(zoom);
    }

    @Override
    public void setBeauty(boolean open) {
        updateBeauty();
    }

    @Override
    public void setWaterMask(int resID) {
        // Loads the drawable synchronously through the universal image loader and shows it
        // full-frame as self cover key 1.
        mOrderBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + resID);
        updateSelfFullCover(1, mOrderBitmap);
    }

    @Override
    public void removeWaterMask() {
        // The cover is detached before the bitmap is recycled, so the stream does not keep a
        // recycled bitmap.
        updateSelfFullCover(1, null);
        if (mOrderBitmap != null && !mOrderBitmap.isRecycled()) {
            mOrderBitmap.recycle();
            mOrderBitmap = null;
        }
    }

    @Override
    public void updateMirror() {
        mVideoStream.updateMirror(getMirrorType());
    }

    @Override
    public void reqLinkVp(LiveEvent.StartLink linkInfo) {
        // The link SDK is given the stream's GL handler so it can share the GL context for link
        // video.
        if (mVideoStream == null) {
            L.error(TAG, "reqLinkVp mVideoStream == null");
            return;
        }
        ArkUtils.send(new HuyaSdkInterface.StartAnchorLink(linkInfo.sponsorUid, linkInfo.sessionId,
                mVideoStream.getGlHandler()));
    }

    @Override
    public void startLink() {
        if (mHuyaSdkModule == null) {
            L.error(TAG, "mHuyaSdkModule == null");
            return;
        }
        mHuyaSdkModule.setLinkRenderCB(this);
        mAVListener.setAVExternal(this);
        mAVListener.setLink(true);
        // Upload size and settings are read from Properties; the real bitrate property is
        // multiplied by 1000 before being passed.
        LinkConfig linkConfig = new LinkConfig(Properties.linkUploadWidth(), Properties.linkUploadHeight(),
                Properties.linkVideoSydaLin.get(),
                Properties.linkVideoHardDecode.get(),
                com.dallevex.live.common.Properties.huyaLinkRealBitrate.get() * 1000,
                com.dallevex.live.common.Properties.anchorLinkFrameRate.get(),
                com.dallevex.live.common.Properties.linkBitrateMode.get());
        if (Properties.openStarShowPk.get()) {
            // The layout is rebuilt before the upload starts, so the first uploaded frames already
            // use the split draw data, and covers are re-sent onto the new layout.
            switchToPkSplitScreen(Properties.starShowEncodeWidth.get(), Properties.starShowEncodeHeight.get(),
                    Properties.starShowLinkIsOwnerInvite.get());
            updateTextWidget();
            updateSelfFullCover(1, mOrderBitmap);
            mVideoStream.setAnchorLinkListener(mAVListener);
            mVideoStream.startAnchorLinkUpload(linkConfig);
        }

        // The engine is told an anchor link started only when this is not a multi-link session.
        mAudioSession.setAnchorLinkStarted(!com.dallevex.live.common.Properties.isMultiLink.get());
        mAudioSession.startRender();
        ChannelConfig.setEchoCancellationOn(true);
    }

    @Override
    public void stopLink() {
        if (mHuyaSdkModule == null) {
            L.error(TAG, "mHuyaSdkModule == null");
            return;
        }
        ArkUtils.send(new HuyaSdkInterface.StopAnchorLink());
        mHuyaSdkModule.setLinkRenderCB(null);
        mAVListener.setAVExternal(null);
        mAVListener.setLink(false);
        mVideoStream.stopAnchorLink();
        mFirstLinkVideoCome = false;
        mAudioSession.setAnchorLinkStarted(false);
        if (!Properties.openStarShowPk.get()) {
            switchToFullScreen();
            mLinkOutputData = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only when the stream exists and reports it consumed them.
        return mVideoStream != null && mVideoStream.onTouchEvent(event);
    }

    @Override
    public void onFocusTouch(float x, float y) {
    }

    @Override
    public void switchPushStream() {
        stopPreview();
        closeLiveStream();
        stopTube();
        mLiveManager.resetLivingManager();

        this.setLivingManager(mLiveManager.getLivingManager());
        if (!SafeSwitch.i().cl2dInited.get()) {
            if (LiveMode.isTelbeRa(mLiveMode)) {
                cl2dInit();
            }
        }
        startPreview();
        mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        startTube();

    }


    /**
     * Reads stream type, upstream address and extra parameters from the config and starts
     * publishing through PresenterProxy with the current LivingManager. The presenter's
     * push-started callback then leads into openLiveStreamImpl.
     */
    private void startTube() {
        LiveConfigManger manger = LiveConfigManger.getInstance();

        int iStreamType = manger.getIStreamType();
        mPresenterProxy.setLivingManager(mLivingManager);
        mPresenterProxy.setStreamType(iStreamType);
        String upStreamAddress = manger.getsUpStreamAddress();
        String additionParam = manger.getSAdditionParam();
        mPresenterProxy.startPublish(iStreamType, upStreamAddress, additionParam);
        ArkUtils.send(new LiveEvent.StartLiveStream());
    }

    private void stopTube() {
        mPresenterProxy.stopPublish();
    }

    @Override
    public void onHuyaPushStarted(HuyaSdkCallback.GetPInfoFromVGResp audioVideoParam) {
        // Acts only if parameters came back and the current manager is the huya one; after a
        // forced switch to huya push it also replays the stored multi-link layout.
        if (audioVideoParam != null && mLivingManager instanceof LivingManagerHuya) {
            openLiveStreamImpl();
            if (mNeedReSwitchToHYPush.get()) {
                doUpdateLinkLayout(mLinkOutputData);
            }
        }
    }

    @Override
    public void onRtmpPushStarted() {
        // An RTMP push needs no parameters; it only has to match the manager type.
        if (mLivingManager instanceof LivingManagerRtmp) {
            openLiveStreamImpl();
        }
    }

    @Override
    public void onUploadVideo(Object encodeData) {
        // Hardware encoder output arrives as a single EncodeData and software output as a
        // JVideoEncodedData array; anything else is dropped.
        if (encodeData == null) {
            return;
        }
        if (encodeData instanceof EncodeData) {
            mAVListener.onEncodeData((EncodeData) encodeData);
        } else if (encodeData instanceof JVideoEncodedData[]) {
            mAVListener.onVideoSoftEncodedData(null, (JVideoEncodedData[]) encodeData);
        }
    }

    private int getMirrorType() {
        // Mirror type 2 only for the front camera with valid living params and a non-zero trans
        // strategy; every other case gives 0.
        if (LiveConfigManger.getInstance().isFrontCamera() && LiveConfigManger.getInstance().isLivingParamValid()) {
            int transStrategy = LiveConfigManger.getInstance().getTransStrategy();
            return transStrategy == 0 ? 0 : 2;
        }
        return 0;
    }


    @IASlot
    public void onUpdateBeautyWhite(LiveEvent.UpdateBeautyWhite beautyWhite) {
        if (beautyWhite != null) {
            mVideoStream.setBeautyWhite(beautyWhite.value);
        }
    }

    @IASlot
    public void onUpdateBeautyDermabrasion(LiveEvent.UpdateBeautyDermabrasion beautyDermabrasion) {
        if (beautyDermabrasion != null) {
            mVideoStream.setBeautyDermabrasion(beautyDermabrasion.value);
        }
    }

    @IASlot
    public void onSetNewBeautyWhite(LiveEvent.SetNewBeautyWhite setNewBeautyWhite) {
        if (setNewBeautyWhite != null) {
            mVideoStream.setBeautyWhite(setNewBeautyWhite.intensity);
        }
    }

    @IASlot
    public void onSetNewBeautyDermabrasion(LiveEvent.SetNewBeautyDermabrasion setNewBeautyDermabrasion) {
        if (setNewBeautyDermabrasion != null) {
            mVideoStream.setBeautyDermabrasion(setNewBeautyDermabrasion.intensity);
        }
    }

    private int switchShowType(BitmapCoverHelper.ShowType showType) {
        // Maps the cover show type to the stream's int: ONLY_ANCHOR gives 1, ONLY_AUDIENCE gives
        // 2, and any other value gives 3.
        int type = 3;
        switch (showType) {
            case ONLY_ANCHOR:
                type = 1;
                break;
            case ONLY_AUDIENCE:
                type = 2;
                break;
        }
        return type;
    }

    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(final LiveEvent.UpdateBitmapCover updateBitmapCover) {
        if (mVideoStream != null && updateBitmapCover != null) {
            mVideoStream.updateBitmapCover(new BitmapCoverData(updateBitmapCover.key, updateBitmapCover.bitmap,
                    updateBitmapCover.rectf, switchShowType(updateBitmapCover.showType), true, null));
        }
    }

    @Override
    public void updateGuess(Bitmap bitmap) {
        if (bitmap != null) {
            // Places the guess image as bitmap cover key 1 in normalised coordinates,
            // right-aligned: left is 1 minus GuessUtils.widthScale, top is GuessUtils.topScale,
            // and height comes from the video and bitmap sizes.
            float heightScale = GuessUtils.heightScale(LiveConfigManger.getInstance().getVideoWidth(), LiveConfigManger.getInstance().getVideoHeight(),
                    bitmap.getWidth(), bitmap.getHeight());
            float topScale = GuessUtils.topScale();
            RectF rectF = new RectF(1 - GuessUtils.widthScale(), topScale, 1, topScale + heightScale);
            mVideoStream.updateBitmapCover(new BitmapCoverData(1, bitmap,
                    rectF, 3, true, null));
        } else {
            // A null bitmap sends key 1 again with no bitmap and an empty rect.
            mVideoStream.updateBitmapCover(new BitmapCoverData(1, null, new RectF(),
                    3,
                    true, null));
        }
    }

    @IASlot
    public void onDynamicBitrateInfo(HuyaSdkCallback.DynamicBitrateInfo dynamicBitrateInfo) {
        // The reported flow is multiplied by 1000 before being stored and applied; a flow of 800
        // sets 800000 on both the stream and the AV listener.
        if (dynamicBitrateInfo.flow != mDynamicRate) {
            if (mVideoStream != null) {
                mDynamicRate = dynamicBitrateInfo.flow * 1000;
                mVideoStream.adjustBitRate(mDynamicRate);
                if (mAVListener != null) {
                    mAVListener.setBitrate(mDynamicRate);
                }
            }
        }
    }

    @Override
    public void onCaptureError(int error) {
        // The alert is built inside a Runnable handed to BaseApp.runAsync instead of being built
        // on the capture callback's thread.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                new LiveAlert.Builder(getActivity()).message(R.string.audio_capture_error_tips)
                        .positive(R.string.alright).cancelable(true).show();
            }
        });
    }

    @IASlot
    public void onUpdateBigEye(LiveEvent.UpdateBigEye updateBigEye) {
        if (updateBigEye != null && mVideoStream != null) {
            mVideoStream.setEyeScale(updateBigEye.value);
        }
    }

    @IASlot
    public void onUpdateThinFace(LiveEvent.UpdateThinFace updateThinFace) {
        if (updateThinFace != null && mVideoStream != null) {
            mVideoStream.setThinScale(updateThinFace.value);
        }
    }

    @IASlot
    public void onUpdateFaceSticker(LiveEvent.UpdateFaceSticker updateFaceSticker) {
        if (mVideoStream != null && updateFaceSticker != null) {
            FaceUHelper.StickerData stickerData = null;
            if (updateFaceSticker.stickerData != null) {
                stickerData = new FaceUHelper.StickerData(updateFaceSticker.stickerData.mBitmap,
                        updateFaceSticker.stickerData.mAnchorPoint, updateFaceSticker.stickerData.mSizeScale);
            }
            mVideoStream.updateFaceU(updateFaceSticker.type, stickerData);
        }
    }

    @Override
    public void onHuyaLinkVideo(int dataLen, int width, int height,
                                long rotate, int videoFormat, long timeStamp, ByteBuffer data) {
        // Soft-decoded link frames arrive as a ByteBuffer and go to the stream as soft data.
        mReceiveLinkVideoLog.info("softDecode dataLen=%d, width=%d, height=%d", dataLen, width, height);
        if (mVideoStream == null) {
            return;
        }
        mVideoStream.setAnchorLinkSoftData(data, width, height);
        // Sends the first-frame event once per reset made by onResetLinkFirstFrame, not on every
        // frame.
        if (mFirstLinkVideoCome) {
            mFirstLinkVideoCome = false;
            ArkUtils.send(new LiveEvent.AnchorLinkFirstFrame());
        }
    }

    @Override
    public void onHuyaLinkVideo(int textureId, int width, int height, int cropWidth, int cropHeight) {
        mReceiveLinkVideoLog.info("hardDecode width=%d, height=%d", width, height);
        if (mVideoStream == null) {
            return;
        }
        mVideoStream.setAnchorLinkHardData(textureId, width, height, cropWidth, cropHeight);
        if (mFirstLinkVideoCome) {
            mFirstLinkVideoCome = false;
            ArkUtils.send(new LiveEvent.AnchorLinkFirstFrame());
        }
    }

    @Override
    public void onHuyaLinkAudio(int dataLen, int sampleRate, int channels, int bits, long timeStamp, ByteBuffer data) {
        mReceiveLinkAudioLog.info("dataLen=%d, sampleRate=%d, channels=%d, bits=%d", dataLen, sampleRate, channels, bits);
        // Only direct buffers are passed to the audio engine. The buffer time it returns is sent
        // back to the SDK when link sync is enabled.
        if (mAudioSession != null && data != null && data.isDirect()) {
            int bufferTime = mAudioSession.setLinkAudio(data, dataLen, sampleRate, channels, bits);
            if (Properties.enableLinkSync.get() && mHuyaSdkModule != null) {
                mHuyaSdkModule.setAudioPlayBufferTime(bufferTime);
            }
        }
    }

    @Override
    public void onAudioData(byte[] data, int len, long timeStamp, int sampleRate,
                            int channels, int bits) {
        // Local audio and video handed over by AVTackleListener during a link go on to the link
        // SDK.
        if (mHuyaSdkModule != null) {
            mHuyaSdkModule.sendLinkAudioData(data, len, timeStamp, sampleRate, channels, bits);
        }
    }

    @Override
    public void onVideoData(boolean hasEncoded, byte[] data, int len, long timeStamp, int width,
                            int height, boolean isHeader) {
        if (mHuyaSdkModule != null) {
            mHuyaSdkModule.sendLinkVideoData(hasEncoded, data, len, timeStamp, width, height, isHeader);
        }
    }

    @IASlot(executorID = 1)
    public void onResetLinkFirstFrame(LiveEvent.ResetFirstLinkVideoCome event) {
        // Arms first-frame reporting for the next link video frame; see mFirstLinkVideoCome.
        mFirstLinkVideoCome = true;
    }

    @IASlot
    public void onSwitchNewBeauty(LiveEvent.SwitchNewBeauty filterType) {
        if (mVideoStream != null && filterType != null) {
            // The event's filter enum is matched to BeautyFilterFactory.Type by ordinal, so both
            // enums must list their types in the same order.
            BeautyFilterFactory.Type type = beautyFilterType(filterType.newFaceFilterType.ordinal());
            mVideoStream.switchBeauty(type);
            // 无滤镜没必要设置美白/磨皮
            if (type != BeautyFilterFactory.Type.NONE) {
                mVideoStream.setBeautyWhite(filterType.white);
                mVideoStream.setBeautyDermabrasion(filterType.dermabrasion);
            }
        }
    }

    private BeautyFilterFactory.Type beautyFilterType(final int ordinal) {
        BeautyFilterFactory.Type[] types = BeautyFilterFactory.Type.values();
        // Ordinals at or above the number of types fall back to NONE.
        return ordinal < types.length ? types[ordinal] : BeautyFilterFactory.Type.NONE;
    }


    @Override
    public Rect getPreviewRect() {
        Rect rect;
        if (getActivity() == null || mSurfaceView == null) {
            rect = new Rect();
        } else if (mSurfaceView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            final int phoneWidth = BaseApp.gContext.getResources().getDisplayMetrics().widthPixels;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
            rect = new Rect(0, params.topMargin, phoneWidth, params.topMargin + params.height);
        } else {
            rect = new Rect();
        }
        return rect;
    }

    @Override
    public void onFaceUResult(boolean hasFace) {
        ArkUtils.send(new LiveEvent.StickerFace(hasFace));
    }

    @Override
    public void setLinkScreenMarginBottom(int bottomMargin) {

    }

    @IASlot
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode muteModeEvent) {
        if (muteModeEvent != null && mAudioSession != null) {
            mAudioSession.setMuteMode(muteModeEvent.isOn);
        }
    }

    private int switchLiveMode(int liveMode) {
        // Toggles the mode: a mode for which LiveMode.isTelbeRa is true becomes 0, any other mode
        // becomes 1.
        return LiveMode.isTelbeRa(liveMode) ? 0 : 1;
    }

    @IASlot(executorID = 1)
    public void onSwitchLiveMode(CL2DEvent.SwitchLiveMode switchLiveModeEvent) {
        //根据 mLiveMode 切换到某种模式
        mLiveMode = switchLiveMode(mLiveMode);
        // 重新startPreViews
        restart();
    }

    @IASlot(executorID = 1)
    public void onSwitchToVirtualMode(CL2DEvent.SwitchToVirtualMode switchToVirtualModeEvent) {
        if (LiveMode.isTelbeRa(mLiveMode)) {
            L.error(TAG, "onSwitchToVirtualMode, has already in virtual mode.");
            return;
        }
        mLiveMode = 1;
        mVirtualModeIndex = switchToVirtualModeEvent.modeIndex;
        mVirtualBgIndex = switchToVirtualModeEvent.bgIndex;
        cl2dInit();
        restartVideoStream();
    }

    /**
     * Rebuilds only the camera stream, without touching publishing: the preview stops, cl2d starts
     * if needed, the preview starts at the current surface size, and encoding resumes when a
     * LivingManager is set. startEncode still returns early when not living.
     */
    private void restartVideoStream() {
        if (mSurfaceView == null) {
            L.error(TAG, "restartVideoStream, mSurfaceView == null");
            return;
        }
        stopPreview();
        if (!SafeSwitch.i().cl2dInited.get()) {
            if (LiveMode.isTelbeRa(mLiveMode)) {
                cl2dInit();
            }
        }
        startPreview();
        mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        if (mLivingManager != null) {
            startEncode();
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateVirtualMode(CL2DEvent.UpdateVirtualMode updateVirtualModeEvent) {
        // Only stores the indexes; they are read at the next startPreview.
        mVirtualModeIndex = updateVirtualModeEvent.modeIndex;
    }

    @IASlot(executorID = 1)
    public void onUpdateVirtualBackground(CL2DEvent.UpdateVirtualBackground updateVirtualBackgroundEvent) {
        mVirtualBgIndex = updateVirtualBackgroundEvent.bgIndex;
    }

    @IASlot(executorID = 1)
    public void onSwitchToCameraMode(CL2DEvent.SwitchToCameraMode switchToCameraModeEvent) {
        if (LiveMode.isCamera(mLiveMode)) {
            L.error(TAG, "onSwitchToCameraMode, has already in camera mode.");
            return;
        }
        mLiveMode = 0;
        restartVideoStream();
    }

    /**
     * Starts the cl2d engine, destroying any running instance first. The shared inited flag is set
     * even when there are no models, in which case onCreate is not called. The saved model is
     * matched by name, and index 0 is used when there is no match or the index does not parse.
     */
    private void cl2dInit() {
        if (SafeSwitch.i().cl2dInited.get()) {
            L.error(TAG, "cl2dInit, has already init so destroy at first.");
            CL2DJni.onDestroy();
        }
        // Setting the flag before creation keeps restart, surfaceCreated and restartVideoStream
        // from starting cl2d again.
        SafeSwitch.i().cl2dInited.set(true);
        String[] modelPathArray = VirtualModelManager.getInstance().getModelPathArray();
        if (modelPathArray != null && modelPathArray.length > 0) {
            String[] bkgPathArray = VirtualModelManager.getInstance().getBkgPathArray();
            ModelItem saveModel = ChannelConfig.getLastSelectedVirtualModel();
            String modelIndex = getSelectModelIndex(modelPathArray, saveModel);
            int index = 0;
            try {
                index = Integer.valueOf(modelIndex);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            L.info(TAG, "modelIndex = " + index + " modelPathArray 0 = " + modelPathArray[0]
                    + "  modelPathArray size = " + modelPathArray.length);
            CL2DJni.onCreate(getActivity(), modelPathArray, index, bkgPathArray, "");
            ArkUtils.send(new LiveEvent.VirtualModelSelectedNotice());
        }
    }

    private String getSelectModelIndex(String[] modes, ModelItem saveModel) {
        // Returns the position of the first path equal to the saved model's name, as a string;
        // null or empty input or no match gives "0".
        if (modes == null || modes.length == 0 || saveModel == null) {
            return "0";
        }
        for (int i = 0; i < modes.length; ++i) {
            if (StringUtils.equal(modes[i], saveModel.name)) {
                return "" + i;
            }
        }
        return "0";
    }

    /**
     * inScaled false keeps the placeholder at its pixel size. sytaToEncodeSize 1 picks the first
     * drawable.
     */
    private Bitmap createDefaultBitmap() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        int defualtDrawableId = Properties.sytaToEncodeSize.get() == 1 ?
                R.drawable.defualt_link_pc_icon :
                R.drawable.default_link_phone_icon;
        return BitmapFactory.decodeResource(BaseApp.gContext.getResources(),
                defualtDrawableId,
                opts);
    }

    /**
     * Configured video size in the current orientation: a 1280x720 config in portrait gives (720,
     * 1280). It reads video width and height, not the encode size that the split layouts store.
     */
    private Point encodeSize() {
        Point encodeSize;
        LiveConfigManger manger = LiveConfigManger.getInstance();
        final int maxUnit = Math.max(manger.getVideoWidth(), manger.getVideoHeight());
        final int minUnit = Math.min(manger.getVideoWidth(), manger.getVideoHeight());
        int encodeWidth = manger.getLandscape() ? maxUnit : minUnit;
        int encodeHeight = manger.getLandscape() ? minUnit : maxUnit;
        encodeSize = new Point(encodeWidth, encodeHeight);
        return encodeSize;
    }

    // 左右分屏.
    private DrawData splitDrawData(int outputWidth, int outputHeight, boolean isSelfLeft, Bitmap bitmap, boolean isEncoder) {
        List<IDraw> drawList = new ArrayList<>();
        Point encodeSize = encodeSize();
        Rect selfPutRect = new Rect(0, 0, outputWidth / 2, outputHeight);
        Rect selfRect = new Rect(outputWidth / 2, 0, outputWidth, outputHeight);
        SelfTextureDraw selfTextureDraw = new SelfTextureDraw(outputWidth, outputHeight, isSelfLeft ? selfPutRect : selfRect,
                GlHelper.cropRect(Properties.linkUploadWidth(), Properties.linkUploadHeight(), encodeSize.x, encodeSize.y));
        drawList.add(selfTextureDraw);

        PkDefaultDraw pkDefaultDraw = new PkDefaultDraw(outputWidth, outputHeight, isSelfLeft ? selfRect : selfPutRect,
                new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

        // With software encoding, the encode copy of the placeholder draw gets an identity
        // transform; preview and hardware copies keep the draw's own transform.
        if (isEncoder && (!LiveConfigManger.getInstance().isEnableHardware())) {
            pkDefaultDraw.setTransform(GlHelper.newIdentityTransform());
        }
        pkDefaultDraw.setBitmap(bitmap);
        drawList.add(pkDefaultDraw);
        return new DrawData(outputWidth, outputHeight, drawList);
    }

    /**
     * Switches to the PK layout. In portrait the preview gets the PK top margin and a bottom
     * margin so its height keeps the output's aspect ratio. It then builds preview and encode draw
     * data from one placeholder, stores the output as the encode size, notifies listeners and
     * changes the resolution.
     */
    private void switchToPkSplitScreen(int outputWidth, int outputHeight, boolean selfLeft) {
        LiveConfigManger manger = LiveConfigManger.getInstance();
        Point windowSize = com.dallevex.live.common.Properties.screenSize.get();
        Rect previewRect = new Rect();
        int heightPreview = windowSize.y;
        if (!manger.getLandscape()) {
            previewRect.top = StarShowPkConst.STAR_SHOW_DEFAULT_TOP_MARGIN;
            // Example: 1080x2340 window, 704x640 output and a 200 px top margin give height 1080 *
            // 640 / 704 = 981 and bottom 2340 - 200 - 981 = 1159, so setSurfaceViewRectImpl gives
            // the view height 2340 - 200 - 1159 = 981.
            heightPreview = windowSize.x * outputHeight / outputWidth;
            previewRect.bottom = windowSize.y - previewRect.top - heightPreview;
        }
        setSurfaceViewRect(previewRect);

        Bitmap defaultBitmap = createDefaultBitmap();
        mPreviewDrawData = splitDrawData(outputWidth, outputHeight, selfLeft, defaultBitmap, false);
        mEncodeDrawData = splitDrawData(outputWidth, outputHeight, selfLeft, defaultBitmap, true);

        // Stored before changeResolution, so the manager rebuild sees the PK output size.
        manger.setEncodeWidth(outputWidth);
        manger.setEncodeHeight(outputHeight);
        // The PK video size event is sent only when no watermark bitmap is set.
        if (mOrderBitmap == null) {
            ArkUtils.send(new LiveEvent.UpdatePKVideoSize(true, windowSize.x, heightPreview));
        }
        ArkUtils.send(new LiveEvent.UpdatePreviewSize(true));
        // Draw data is swapped only after link frame dropping is reset. RateChanged and
        // changeResolution follow, so resolution listeners see the new layout.
        mVideoStream.resetLinkDropFrame();
        mVideoStream.updateDrawData(mPreviewDrawData, mEncodeDrawData);
        ArkUtils.send(new LiveEvent.RateChanged());
        changeResolution();
    }

    private void switchToFullScreen() {
        // An empty Rect means zero margins, so the surface fills the screen again.
        Rect previewRect = new Rect();
        setSurfaceViewRect(previewRect);

        LiveConfigManger manger = LiveConfigManger.getInstance();
        // Encode size goes back to the configured video size, and null draw data returns the
        // stream to its single full-frame layout.
        manger.setEncodeWidth(manger.getVideoWidth());
        manger.setEncodeHeight(manger.getVideoHeight());
        mPreviewDrawData = null;
        mEncodeDrawData = null;

        if (mOrderBitmap == null) {
            Point windowSize = com.dallevex.live.common.Properties.screenSize.get();
            ArkUtils.send(new LiveEvent.UpdatePKVideoSize(false, windowSize.x, windowSize.y));
        }

        ArkUtils.send(new LiveEvent.UpdatePreviewSize(false));
        mVideoStream.updateDrawData(mPreviewDrawData, mEncodeDrawData);
        ArkUtils.send(new LiveEvent.RateChanged());
        changeResolution();
    }

    private void changeResolution() {
        // The LivingManager changes resolution first, then the ChangeResolution event is
        // broadcast.
        if (mLivingManager != null) {
            mLivingManager.changeResolution();
        }
        ArkUtils.send(new LiveInterface.ChangeResolution());
    }

    @IASlot(executorID = 1)
    public void onSwitchSplitScreen(CL2DEvent.SwitchSplitScreen splitScreenEvent) {
        switchToPkSplitScreen(WIDTH, HEIGHT, true);
    }

    private void setSurfaceViewRect(Rect margin) {
        // Layout params belong to the main thread. Off the main looper the work is handed to
        // BaseApp.runAsync; on it, it runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    setSurfaceViewRectImpl(margin);
                }
            });
        } else {
            setSurfaceViewRectImpl(margin);
        }
    }

    /**
     * Sizes the SurfaceView from the screen size in the live orientation minus the margins.
     * Example: portrait 1080x2340 screen with margins top 200 and bottom 1159 gives width 1080 and
     * height 981, placed 200 px down.
     */
    private void setSurfaceViewRectImpl(Rect margin) {
        // The call may run after the fragment has lost its activity, in which case the layout is
        // not changed.
        if (getActivity() == null || mSurfaceView == null) {
            return;
        }
        L.info(TAG, "setSurfaceViewRectImpl margin = " + margin.toString());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
        Point point = com.dallevex.live.common.Properties.screenSize.get();
        boolean isLand = LiveConfigManger.getInstance().getLandscape();
        int tempWidth = point.x;
        int tempHeight = point.y;
        int width;
        int height;
        if (isLand) {
            // Screen size is ordered by orientation, so a 2340x1080 report in portrait still gives
            // width 1080.
            width = Math.max(tempWidth, tempHeight);
            height = Math.min(tempWidth, tempHeight);
        } else {
            width = Math.min(tempWidth, tempHeight);
            height = Math.max(tempWidth, tempHeight);
        }
        layoutParams.width = width - margin.left - margin.right;
        layoutParams.height = height - margin.top - margin.bottom;
        layoutParams.topMargin = margin.top;
        layoutParams.leftMargin = margin.left;
        layoutParams.rightMargin = margin.right;
        layoutParams.bottomMargin = margin.bottom;
        mSurfaceView.setLayoutParams(layoutParams);
    }

    @IASlot
    public void onStartPKMode(LiveEvent.StartPKMode startPKMode) {
        mPkHasStop = false;
        L.info(TAG, "onStartPKMode");
    }

    @IASlot(executorID = 1)
    public void onUpdateSelfPKRenderPosition(LiveEvent.ReSizeSelfPKPosition updateSelfPKRenderPosition) {
        // Position updates that arrive after onStopPKMode are dropped so that full screen is not
        // replaced by the split layout again.
        if (mPkHasStop) {
            L.warn(TAG, "onUpdateSelfPKRenderPosition, pk has stop");
            return;
        }
        // Only acts while a PK layout exists; the layout is then rebuilt with self on the left and
        // covers re-sent.
        if (mPreviewDrawData == null || mEncodeDrawData == null) {
            L.warn(TAG, "onUpdateSelfPKRenderPosition, mPreviewDrawData or mEncodeDrawData is null ");
            return;
        }
        L.info(TAG, "onUpdateSelfPKRenderPosition");
        switchToPkSplitScreen(Properties.starShowEncodeWidth.get(), Properties.starShowEncodeHeight.get(), true);
        updateTextWidget();
        updateSelfFullCover(1, mOrderBitmap);
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(LiveEvent.StopPKMode stopPKMode) {
        L.info(TAG, "onStopPKMode");
        // The layout is changed first and the covers re-applied to it; mPkHasStop is set last.
        switchToFullScreen();
        updateTextWidget();
        updateSelfFullCover(1, mOrderBitmap);
        mPkHasStop = true;
    }

    @IASlot
    public void onUpdatePluginBitmap(PluginEvent.PluginUpdate pluginUpdate) {
        L.info(TAG, "onUpdatePluginBitmap");
        final String path = pluginUpdate.path;
        // A path equal to the current one is ignored. A new path is stored even when the widget is
        // disabled, so updateTextWidget can use it later.
        if (TextUtils.equals(mTextWidgetBitmapPath, path)) {
            L.error(this, "both bitmap path same");
            return;
        }
        mTextWidgetBitmapPath = path;
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        if (!ChannelTypeHelper.isEnableTextWidget(labelData.getGameId()) &&
                !VirtualModelManager.isVirtualModelEnabled(labelData)) {
            return;
        }
        updateTextWidgetBitmap(mTextWidgetBitmapPath);
    }

    /**
     * Fits the whole bitmap into newWidth x newHeight at the smaller scale factor and centers it,
     * leaving transparent bands. Example: 1000x500 into 640x360 uses scale min(0.64, 0.72) = 0.64,
     * giving 640x320 at dX 0 and dY 20.
     */
    public Bitmap mergeThumbnailBitmap(Bitmap oldBitmap, int newWidth, int newHeight) {
        Bitmap newBmp = Bitmap.createBitmap(newWidth, newHeight, oldBitmap.getConfig());
        Canvas canvas = new Canvas(newBmp);
        Matrix matrix = new Matrix();
        // The bitmap's config is reused, and a source with zero width or height would divide by
        // zero here.
        float scale = newWidth * 1.0f / oldBitmap.getWidth();
        float scaleHeight = newHeight * 1.0f / oldBitmap.getHeight();
        scale = (scale > scaleHeight) ? scaleHeight : scale;
        float dX = -(oldBitmap.getWidth() * scale - newWidth) / 2;
        float dY = -(oldBitmap.getHeight() * scale - newHeight) / 2;
        matrix.setScale(scale, scale);
        matrix.postTranslate(dX, dY);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(oldBitmap, matrix, paint);
        return newBmp;
    }

    /**
     * Decodes the image at path and fits it to encodeSize through mergeThumbnailBitmap, recycling
     * the decoded source. An empty path or a failed decode returns null.
     */
    private Bitmap getTextWidgetBitmap(final String path) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(path)) {
            L.error(this, "both bitmap path same");
        } else {
            final Bitmap bmp = ImageUtil.getBitmapByPath(path);
            if (bmp == null) {
                L.error(this, "updateCoverBitmapImpl bitmap  == null");
            } else {
                Point realEncodeSize = encodeSize();
                bitmap = mergeThumbnailBitmap(bmp, realEncodeSize.x, realEncodeSize.y);
                bmp.recycle();
            }
        }
        return bitmap;
    }

    private void initTextWidgetBitmapPath() {
        // Picks the plugin image by orientation (1 landscape, 0 portrait) and the game id cast to
        // int.
        LiveConfigManger manger = LiveConfigManger.getInstance();
        mTextWidgetBitmapPath = ChannelConfig.getPluginImgPath(manger.getLandscape() ? 1 : 0,
                (int) manger.getGameId());
    }

    /**
     * Cuts from bitmap the rect that GlHelper.cropRect gives for the target width and height.
     */
    private Bitmap cropBitmap(Bitmap bitmap, int width, int height) {
        final int srcWidth = bitmap.getWidth();
        final int srcHeight = bitmap.getHeight();
        Rect cropRect = GlHelper.cropRect(width, height, srcWidth, srcHeight);
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    public void updateTextWidget() {
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        if (ChannelTypeHelper.isEnableTextWidget(labelData.getGameId()) ||
                VirtualModelManager.isVirtualModelEnabled(labelData)) {
            initTextWidgetBitmapPath();
            updateTextWidgetBitmap(mTextWidgetBitmapPath);
        } else {
            mTextWidgetBitmapPath = "";
            updateTextWidgetBitmap(mTextWidgetBitmapPath);
        }
    }

    /**
     * The text widget always uses self cover key 0 over the full frame, apart from the watermark
     * at key 1.
     */
    private void updateTextWidgetBitmap(String path) {
        Bitmap bitmap = getTextWidgetBitmap(path);
        RectF rectF = new RectF(0, 0, 1, 1);
        mVideoStream.updateSelftCover(new SelfCoverData(0, bitmap, rectF));
    }

    private void updateSelfCover(final int key, final Bitmap bitmap, final RectF rectF) {
        mVideoStream.updateSelftCover(new SelfCoverData(key, bitmap, rectF));
    }

    /**
     * Full-frame self cover at normalised rect (0,0,1,1) under the given key.
     */
    private void updateSelfFullCover(final int key, final Bitmap bitmap) {
        updateSelfCover(key, bitmap, new RectF(0, 0, 1, 1));
    }

    @IASlot(executorID = 1)
    public void onUpdateFaceChin(LiveEvent.UpdateFaceChin updateFaceChin) {
        if (updateFaceChin != null) {
            mVideoStream.setFaceChinScale(updateFaceChin.value);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateSmallFace(LiveEvent.UpdateSmallFace updateSmallFace) {
        if (updateSmallFace != null) {
            mVideoStream.setSmallFaceScale(updateSmallFace.value);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateShavedFace(LiveEvent.UpdateShavedFace updateShavedFace) {
        if (updateShavedFace != null) {
            mVideoStream.setShavedFaceScale(updateShavedFace.value);
        }
    }

    @IASlot(executorID = 1)
    public void onSetExposureCompensation(LiveEvent.SetExposureCompensation exposureCompensation) {
        if (exposureCompensation != null) {
            mVideoStream.setExposureCompensation(exposureCompensation.progress);
        }
    }

    @IASlot(executorID = 1)
    public void onSwitchEchoCancellation(LiveEvent.SwitchEchoCancellation echoCancellation) {
        // This handler reads echoCancellation.isOn without a null check.
        if (mAudioSession != null)
            mAudioSession.setEchoCancellationOn(echoCancellation.isOn);
    }

    @IASlot(executorID = 1)
    public void onUpdateThinNose(LiveEvent.UpdateThinNose updateThinNose) {
        if (updateThinNose != null) {
            mVideoStream.setThinNose(updateThinNose.value);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateBrightEyes(LiveEvent.UpdateBrightEyes updateBrightEyes) {
        if (updateBrightEyes != null) {
            mVideoStream.setBrightEyes(updateBrightEyes.value);
        }
    }

    @IASlot(executorID = 1)
    public void onStartMusic(LiveEvent.StartMusic startMusic) {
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
    public void onStopMusic(LiveEvent.StopMusic event) {
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(LiveEvent.PauseMusic event) {
        if (mMusicTrack != null) {
            mMusicTrack.pause();
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(LiveEvent.ResumeMusic event) {
        if (mMusicTrack != null) {
            mMusicTrack.resume();
        }
    }

    @IASlot(executorID = 1)
    public void onClearMusic(LiveEvent.ClearMusic event) {
        if (mMusicTrack != null) {
            // clearMusic runs on the audio session after the track is stopped.
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.clearMusic();
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(LiveEvent.SetMusicVol event) {
        if (mAudioSession != null && event != null) {
            // Same volume product as openLiveStreamImpl: vol 60 and secondVol 50 give 30.
            mAudioSession.setMusicVol(event.vol * event.secondVol / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(LiveEvent.SetSpeakerVol event) {
        if (mAudioSession != null && event != null) {
            mAudioSession.setSpeakerVol(event.vol);
        }
    }

    @Override
    public void onMusicStart() {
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
    public void onUpdateFilterScale(LiveEvent.UpdateFilterScale updateFilterScale) {
        if (updateFilterScale != null) {
            mVideoStream.setFilterScale(updateFilterScale.value);
        }
    }

    @IASlot(executorID = 1)
    public void onVirtualModelFetched(LiveEvent.VirtualModelFetchedNotice notice) {
        ArkUtils.send(new LiveEvent.VirtualModelSelectedNotice());
    }

    @IASlot(executorID = 1)
    public void onUpdateLinkLayouts(HuyaSdkInterface.LinkOutDataCome linkOutData) {
        if (!com.dallevex.live.common.Properties.isMultiLink.get()) {
            L.error(TAG, "onUpdateLinkLayouts isMultiLink is false");
            return;
        }
        L.info(TAG, "onUpdateLinkLayouts");
        if (linkOutData != null && linkOutData.linkOutputData != null) {
            LinkOutputData newLinkOutputData = linkOutData.linkOutputData;
            if (!com.dallevex.live.common.linklayout.Utils.previewLinkLayoutChanged(newLinkOutputData, mLinkOutputData)) {
                Log.i(TAG, "onUpdateLinkLayouts linkOutputData not changed");
                return;
            }
            mLinkOutputData = newLinkOutputData;
            // 忽略其他推流方式
            if (!LivingParams.isHuyaPush(mLiveConfig.getIStreamType())) {
                L.info(TAG, "onUpdateLinkLayouts, is not huya push, so return.");
                return;
            }
            doUpdateLinkLayout(newLinkOutputData);
        }
    }

    private void doUpdateLinkLayout(LinkOutputData newLinkOutputData) {
        // Applies a layout only when it has an item for this anchor: it sets the preview margins,
        // rebuilds the draw data, then re-applies both self covers.
        if (newLinkOutputData != null) {
            L.info(TAG, "doUpdateLinkLayout");
            LinkOutputItem outputItem = com.dallevex.live.common.linklayout.Utils.myOutputItem(newLinkOutputData.outputItems);
            if (outputItem != null) {
                setSurfaceViewRect(newLinkOutputData.outputLayout.previewMargin);
                switchToMultiLinkSplitScreen(newLinkOutputData, outputItem);
                updateTextWidget();
                updateSelfFullCover(1, mOrderBitmap);
            }
        }
    }

    /**
     * Builds preview-only draw data: multi-link output is not given its own encode layout, so
     * mEncodeDrawData stays null. Then it sets the PK background and switches the stream as the PK
     * path does.
     */
    private void switchToMultiLinkSplitScreen(LinkOutputData newLinkOutputData, LinkOutputItem outputItem) {
        Point outputSize = newLinkOutputData.outputLayout.outputSize;
        Bitmap defaultBitmap = com.dallevex.live.common.linklayout.Utils.createNoDataBitmap(newLinkOutputData);
        mPreviewDrawData = splitDrawData(outputSize, defaultBitmap, outputItem);
        mEncodeDrawData = null;
        ArkUtils.send(new LiveEvent.UpdatePreviewSize(true));

        ArkUtils.send(new LiveEvent.SetMultiLinkLivingBackGround(BaseApp.gContext.getResources().getDrawable(R.drawable.starshow_pk_bg)));
        L.info(TAG, "switchToMultiLinkSplitScreen outputSize=%s", outputSize);
        mVideoStream.resetLinkDropFrame();
        mVideoStream.updateDrawData(mPreviewDrawData, mEncodeDrawData);
        ArkUtils.send(new LiveEvent.RateChanged());
        changeResolution();
    }

    /**
     * Layers a full-size placeholder draw, with both its put and draw rects covering the output,
     * and then this anchor's camera placed at the layout item's putRect and cropped by its
     * cropRect.
     */
    private DrawData splitDrawData(Point outputSize, Bitmap defaultBitmap, LinkOutputItem outputItem) {
        List<IDraw> drawList = new ArrayList<>();
        final Rect putRect = new Rect(0, 0, outputSize.x, outputSize.y);
        final Rect drawRect = new Rect(0, 0, outputSize.x, outputSize.y);
        MultiLinkDefaultDraw defaultDraw = new MultiLinkDefaultDraw(outputSize.x, outputSize.y, putRect, drawRect);
        defaultDraw.setBitmap(defaultBitmap);
        drawList.add(defaultDraw);

        SelfTextureDraw selfTextureDraw = new SelfTextureDraw(outputSize.x, outputSize.y,
                outputItem.linkLayout.putRect, outputItem.linkLayout.cropRect);
        drawList.add(selfTextureDraw);
        return new DrawData(outputSize.x, outputSize.y, drawList);
    }

    @IASlot
    public void onSwitchHYPush(LiveInterface.SwitchHYSteamPush switchHYStreamPush) {
        // Skipped while PK is open; otherwise it forces huya push.
        if (switchHYStreamPush != null && !Properties.openStarShowPk.get()) {
            L.info(TAG, "onSwitchHYPush");
            foreSwitchToHYPush();
        } else {
            L.info(TAG, "switchHYSteamPush == null || Properties.openStarShowPk.get()");
        }
    }

    private void foreSwitchToHYPush() {
        // When the stream type is not huya push, it marks the layout for replay, stores stream
        // type 5 and rebuilds publishing through switchPushStream. When it already is huya push,
        // it only clears the replay flag.
        if (!LivingParams.isHuyaPush(mLiveConfig.getIStreamType())) {
            mNeedReSwitchToHYPush.set(true);
            mLiveConfig.setIStreamType(5);
            switchPushStream();
        } else {
            L.info(TAG, "foreSwitchToHYPush isHuyaPush return");
            mNeedReSwitchToHYPush.set(false);
        }
    }


    @IASlot
    public void onImageUpload(ImageCollectCallback.ImageUpload imageUpload) {
        // Uploads collected images under the name PH_model_roomId_timestamp_index, with spaces in
        // the device model replaced by dashes, so model "AB 12" becomes "AB-12".
        if (imageUpload != null && !TextUtils.isEmpty(imageUpload.filePath)) {
            L.info(TAG, "onImageUpload, filePath=%s, timestamp=%d, index=%d", imageUpload.filePath, imageUpload.timestamp, imageUpload.index);
            String model = Build.MODEL.replace(' ', '-');
            String name = String.format(Locale.US, "PH_%s_%d_%d_%d", model, Properties.roomId.get(), imageUpload.timestamp, imageUpload.index);
            ArkUtils.send(new LoginInterface.ImageCollectUpload(imageUpload.filePath, name));
        } else {
            L.info(TAG, "imageUpload == null or imageUpload.filePath is empty.");
        }
    }

    @Override
    public void stopCamera() {
        // Stops only the camera stream; audio, encoding and publishing go on.
        mVideoStream.stopStream();
    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    @Override
    public void setLivingBackground(Drawable drawable) {
        // mIvBackground is never assigned in this class, so it is used as the base class sets it.
        mIvBackground.get().setImageDrawable(drawable);
    }

    @IASlot(executorID = 1)
    public void onVirtualModelSelectedNotice(LiveEvent.VirtualModelSelectedNotice onVirtualModelSelectedNotice) {
        VirtualModelManager.getInstance().onVirtualModelSelectedNotice();
    }

    @Override
    public boolean isCameraOpenFailed() {
        if (mVideoStream == null) {
            return false;
        }
        return mVideoStream.isCameraOpenFailed();
    }

    @Override
    public void onPresenterConfigChanged() {
        // Restarts the camera with the new presenter settings and pushes the current surface size,
        // since the surface itself has not changed.
        stopCamera();
        startPreview();
        if (mVideoStream != null && mSurfaceView != null) {
            mVideoStream.updatePreviewSize(mSurfaceView.getWidth(), mSurfaceView.getHeight());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mVideoStream != null) {
            // Only the new orientation value is passed on to the stream.
            mVideoStream.onConfigurationChanged(newConfig.orientation);
        }
    }

}
