/*
 * Runs the camera live-streaming screen. It builds a VideoLiveSession for camera capture, beauty
 * filtering and encoding, and a YYAudio session for capture and playback. An AVTackleListener
 * receives their encoded output and is handed the living manager held by the base class. The
 * normal path is afterCreate and prepareLive to set up the camera, then openLiveStream and
 * startTube, after which an SDK or RTMP event calls openLiveStreamImpl to start encoding and audio
 * capture. Rate changes and push-stream switches release the session through closeLiveStream and
 * rebuild it with prepareLive, with mRestart blocking a second rebuild until the new encoder
 * starts. Video link, audio link and music share the audio session, and many event-bus slots
 * forward settings to the current session.
 */
package com.duowan.live.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.DensityUtil;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.TimeLog;
import com.duowan.liveroom.live.living.media.cameralive.FocusImageView;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.guess.GuessUtils;
import com.duowan.live.live.living.music.MusicTrack;
import com.duowan.live.live.living.music.MusicUtil;
import com.duowan.live.live.living.streampolicy.PresenterProxy;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingManagerHuya;
import com.duowan.live.one.library.media.manager.LivingManagerRtmp;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.one.module.huyasdk.HuyaSdkModule;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.link.MediaTrans;
import com.duowan.live.one.module.huyasdk.live.AudioLink;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.report.metricsdetailsv2.ReportManager;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.media.YYMediaCallback;
import com.dallevex.sdk.live.YCMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yy.hymedia.audio.YYAudio;
import com.yy.hymedia.camera.CameraStaff;
import com.yy.hymedia.glyy.FaceStickersManager;
import com.yy.hymedia.glyy.ReadPixelsManager;
import com.yy.hymedia.gpuimage.GPUImageBeautyFaceFilter;
import com.yy.hymedia.present.GPUPreprocessFilter;
import com.yy.hymedia.present.VideoLiveSession;
import com.yy.hymedia.utils.Utils;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.videoview.YYVideoSurfaceView;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The layout given here holds the focus view and the preview container that afterCreate looks up.
 */
@IAFragment(R.layout.fragment_camera_live)
public class CameraLiveFragment extends BaseCameraFragment implements VideoLiveSession.IVideoEncodeCallback,
        FaceStickersManager.Listener, ReadPixelsManager.Listener,
        MediaTrans.IHuyaLinkData, AVTackleListener.IAVDataExternal, CameraStaff.FocusCallback, AudioLink.Listener {
    public static final String FRAG_TAG = CameraLiveFragment.class.getSimpleName();
    public static final String TAG = LiveConstants.TAG;

    private RelativeLayout mContainerLayout = null;
    private YYVideoSurfaceView mSurfaceView = null;
    /**
     * Set when restart or switchPushStream begins a rebuild. It is cleared in onLiveEncodeStart
     * once the new encoder reports start, and while it is true further rebuild requests are
     * ignored.
     */
    private AtomicBoolean mRestart = new AtomicBoolean(false);
    private VideoLiveSession mVLiveSession = null;
    /**
     * Filled in by prepareLive from the live config on every rebuild; the same object is reused
     * each time.
     */
    private VideoEntities.VideoParameters mVideoParameters = new VideoEntities.VideoParameters();
    /**
     * Created once with the fragment and never replaced. closeLiveStream only stops and
     * uninitializes it, so openLiveStreamImpl can initialize it again on the next open.
     */
    private YYAudio mAudioSession = new YYAudio();
    private AVTackleListener mAVListener = null;

    /**
     * The preview surface and every VideoLiveSession use this id, so the surface shows that
     * session's output. It is 10000000 plus the creation time in milliseconds and stays fixed for
     * the fragment's life.
     */
    private long mHardcodeUploadStreamId = 10000000 + System.currentTimeMillis();
    private long mHardcodeUserGroup = 0;
    /**
     * Last bitrate in kbps applied to the session. It is seeded from the configured bitrate, and
     * onDynamicBitrateInfo compares against it so an unchanged value is not applied again.
     */
    private int mDynamicRate = 0;
    /**
     * Current zoom step, kept between 0 and the session's max zoom by setZoom. It is not reset
     * when the session is rebuilt.
     */
    private int mCurZoom = 0;
    /**
     * Armed in afterCreate and onStart. The next onSurfaceChanged consumes it with getAndSet, so
     * the surface is re-added once per arming.
     */
    private AtomicBoolean mReAddSurface = new AtomicBoolean(false);
    /**
     * True while an anchor video link is active. It is set in startLink and cleared in stopLink,
     * and restart and openLiveStreamImpl read it to carry the link across a rebuild.
     */
    private boolean mHasVideoLink = false;
    private MusicTrack mMusicTrack;
    private PresenterProxy mPresenterProxy;

    private Bitmap mNoFaceBitmap = null;
    /**
     * Link region saved from the old session before a rebuild and passed to startLink on the new
     * session in openLiveStreamImpl; stopLink resets it to an empty rect.
     */
    private Rect mLinkScreenRect = null;
    private HuyaSdkModule mHuyaSdkModule;
    /**
     * Makes openLiveStreamImpl run once per open; closeLiveStream clears it.
     */
    private boolean mLiveStreamOpened = false;
    /**
     * Set while an audio link started by startAudioLink is active; openLiveStreamImpl re-pulls the
     * link when it is set.
     */
    private AtomicBoolean mAudioLinkStarted = new AtomicBoolean(false);

    private ReportManager mReportManager = new ReportManager();
    /**
     * When true, the next link video frame sends AnchorLinkFirstFrame and clears the flag;
     * onResetLinkFirstFrame arms it.
     */
    private boolean mFirstLinkVideoCome = false;
    private TimeLog mReceiveLinkVideoLog = new TimeLog("ReceiveLinkVideo");
    private TimeLog mReceiveLinkAudioLog = new TimeLog("ReceiveLinkAudio");
    private FocusImageView mFivFocus;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mHuyaSdkModule = Helper.getModule(HuyaSdkModule.class);
        mFivFocus = (FocusImageView) findViewById(R.id.fiv_focus);
        mContainerLayout = (RelativeLayout) findViewById(R.id.channel_layout_camera_preview);
        mAVListener = new AVTackleListener();
        // The whitening filter is created for every device model except one matched through
        // Build.MODEL.
        if (!Build.MODEL.contains("GT-I8552")) {
            mWhiteningFilter = new GPUImageBeautyFaceFilter(7.0f);
        }
        // The surface is linked to the upload stream id with user group 0 before prepareLive
        // creates the session that uses the same id.
        mSurfaceView = new YYVideoSurfaceView(getActivity(), 1);
        mSurfaceView.link2Stream(mHardcodeUploadStreamId, mHardcodeUserGroup);
        // Clearing the container first leaves the preview surface as its only child.
        mContainerLayout.removeAllViews();
        mContainerLayout.addView(mSurfaceView);
        prepareLive();
        // Arms a re-add of the surface on the next onSurfaceChanged.
        mReAddSurface.set(true);
    }

    /**
     * Builds a new VideoLiveSession from the live config, starts the camera, and applies exposure,
     * face detection, callbacks and the beauty filter. It does not start encoding;
     * openLiveStreamImpl does that. Without a config or living params it logs and leaves
     * mVLiveSession as it was.
     */
    private void prepareLive() {
        if (mLiveConfig == null || mLiveConfig.getLivingParams() == null) {
            L.error(TAG, "mLiveConfig == null || mLiveConfig.getLivingParams() == null");
            return;
        }
        L.info(TAG, "[Self Encode] prepareLive...");
        mVideoParameters.width = mLiveConfig.getLivingParams().getVideoWidth();
        mVideoParameters.height = mLiveConfig.getLivingParams().getVideoHeight();
        // The config bitrate is in bits per second. Integer division turns 1500000 into 1500 kbps,
        // and any value under 1000 becomes 0.
        mVideoParameters.bitRateInKbps = mLiveConfig.getLivingParams().getVideoBitrate() / 1000;
        mVideoParameters.frameRate = mLiveConfig.getLivingParams().getVideoFrameRate();
        // Facing is 0 for the back camera and 1 for any other camera type.
        mVideoParameters.cameraFacing = (mLiveConfig.getCamaraType() == LivingParams.CameraType.FACING_BACK) ? 0 : 1;
        mVideoParameters.videoStabilization = true;
        mVideoParameters.saveVideoToFile = false;
        mVideoParameters.enableHardware = mLiveConfig.getLivingParams().isEnableHardware();
        mVideoParameters.transStrategy = mLiveConfig.getLivingParams().getTransStrategy();
        mVideoParameters.linkWidth = Properties.linkUploadWidth();
        mVideoParameters.linkHeight = Properties.linkUploadHeight();
        mDynamicRate = mVideoParameters.bitRateInKbps;
        // The third argument is true when hardware encoding is off. The last argument registers
        // this fragment for the encode start and stop callbacks.
        mVLiveSession = new VideoLiveSession(getActivity(), mHardcodeUploadStreamId, !mVideoParameters.enableHardware,
                mLiveConfig.getLivingParams().getIntensity(), mLiveConfig.getLivingParams().getSkinCb(),
                mLiveConfig.getLivingParams().getSkinCr(), mLiveConfig.getLivingParams().getMaxSkinVal(),
                mLiveConfig.getLivingParams().getWhiteVal(), this);
        mVLiveSession.startCamera(new VideoEntities.VideoConfig(mVideoParameters));
        if (Properties.enableExposureCompensation.get()) {
            mVLiveSession.setExposureCompensation(ChannelConfig.exposureCompensationPercent());
        }

        if (Properties.enableFaceDetect.get() && mVLiveSession != null) {
            // The stored eye and thin-face percents are converted to session scales by Utils
            // before face detection starts.
            float eyeSizeScale = Utils.eyeSizeScale(ChannelConfig.eyeSizeScalePercent());
            float thinFaceScale = Utils.thinFaceScale(ChannelConfig.thinFaceScalePercent());
            mVLiveSession.startFaceDetect(eyeSizeScale, thinFaceScale);
        }
        // The AV listener receives session video and link video, and the audio callback below
        // gives it the captured audio as well.
        mVLiveSession.setVideoDataCB(mAVListener);
        mVLiveSession.setLinkVideoCB(mAVListener);
        mVLiveSession.setVideoEncodeCB(this);

        if (mAudioSession != null) {
            mAudioSession.setAudioCB(mAVListener);
        }

        // Landscape always uses the NATURAL new-beauty filter with makeup off and the landscape
        // scales. Portrait follows the stored makeup flag and picks the new or old filter by the
        // stored setting.
        if (mLiveConfig.getLivingParams().getLandscape()) {
            mVLiveSession.setHasMakeup(false);
            GPUPreprocessFilter.NewFaceFilterType filterType = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
            mVLiveSession.switchNewBeauty(filterType, Utils.newBeautyWhiteScale(ChannelConfig.landBeautyWhiteScalePercent()), Utils.newBeautyDermabrasionScale(ChannelConfig.landBeautyDermabrasionScalePercent
                    ()));
        } else {
            mVLiveSession.setHasMakeup(ChannelConfig.hasMakeup());
            if (ChannelConfig.isNewBeauty()) {
                GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
                // The stored filter type is used as an index into values(), so it must lie within
                // the enum's range.
                int type = ChannelConfig.newFilterType();
                mVLiveSession.switchNewBeauty(newFaceFilterTypes[type], Utils.newBeautyWhiteScale(ChannelConfig.newBeautyWhiteScalePercent(newFaceFilterTypes[type])), Utils
                        .newBeautyDermabrasionScale(ChannelConfig.newBeautyDermabrasionScalePercent(newFaceFilterTypes[type])));
            } else {
                GPUPreprocessFilter.FaceFilterType[] faceFilterTypes = GPUPreprocessFilter.FaceFilterType.values();
                int type = ChannelConfig.filterType();
                mVLiveSession.switchOldBeauty(faceFilterTypes[type], Utils.beautyWhiteScale(ChannelConfig.beautyWhiteScalePercent()), Utils
                        .beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent()));
            }
        }
    }

    @Override
    public void setLivingManager(LivingManagerBase livingManager) {
        super.setLivingManager(livingManager);
        // Gives the AV listener the manager now held by the base class; switchPushStream relies on
        // this after resetting the manager.
        mAVListener.setLivingManager(mLivingManager);
    }

    @Override
    public void onStart() {
        super.onStart();
        L.info(TAG, "[Self Encode] onStart.");
        // Re-arms the surface re-add when the fragment comes back to the foreground.
        mReAddSurface.set(true);
    }

    @Override
    public void onDestroy() {
        // Ends any anchor video link before the base class tears down. stopLink returns early when
        // no link is active.
        stopLink();
        L.info(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        L.info(TAG, "[Self Encode] onStop.");
    }

    @Override
    public void changeRate() {
        // A rate change is a full session rebuild that keeps the tube open.
        restart(false);
    }

    @Override
    public void updateMirror() {
        if (mVLiveSession != null) {
            if (null != mLiveConfig && null != mLiveConfig.getLivingParams()) {
                // Reapplies the config's trans strategy to the running session.
                mVLiveSession.setTransStrategy(mLiveConfig.getLivingParams().getTransStrategy());
            }
        }
    }

    /**
     * Starts data flow on the prepared session: transmission in the AV listener, video encoding
     * (H.265 when the property is on, otherwise H.264), and audio capture with the stored
     * echo-cancellation setting. It then restores a video link saved by restart, starts playback
     * when anything must be heard, and re-pulls an active audio link. onHuyaSDKACK or
     * onRtmpStartPush call it after startTube, and a rate change calls it directly.
     */
    private void openLiveStreamImpl() {
        if (mLiveStreamOpened) {
            L.error(TAG, "mLiveStreamOpened has already been true");
            return;
        }
        mLiveStreamOpened = true;

        if (mAVListener != null) {
            mAVListener.startTrans();
        }

        if (mVLiveSession != null) {
            mVLiveSession.startEncode(Properties.enableH265.get() ? VideoEntities.CodecItem.CodecId.H265 : VideoEntities.CodecItem.CodecId.H264);
        }

        if (mAudioSession != null) {
            mAudioSession.initAudio(getActivity(), ChannelConfig.echoCancellationOn());
            mAudioSession.startCapture();
        }
        if (mHasVideoLink && mVLiveSession != null) {
            // The rect saved by restart puts the link back where it was on the old session.
            mVLiveSession.startLink(mLinkScreenRect);
            if (null != mLiveConfig && null != mLiveConfig.getLivingParams()) {
                mVLiveSession.setTransStrategy(mLiveConfig.getLivingParams().getTransStrategy());
            }
        }
        // Playback is started only when something must be heard locally: an audio link, a video
        // link or music.
        if ((mAudioLinkStarted.get() || mHasVideoLink || mMusicTrack != null) && mAudioSession != null) {
            mAudioSession.startRender();
            ChannelConfig.setEchoCancellationOn(true);

            if (mLiveConfig != null) {
                int musicVol = mLiveConfig.getMusicVol();
                int secondMusicVol = mLiveConfig.getSecondMusicVol();
                // Music volume is scaled by the second volume as a percentage. For example, 80 and
                // 50 give 40.
                mAudioSession.setMusicVol(musicVol * secondMusicVol / 100);
                mAudioSession.setSpeakerVol(mLiveConfig.getSpeakerVol());
            }
        }

        if (mAudioLinkStarted.get() && mHuyaSdkModule != null) {
            mHuyaSdkModule.rePullAudioLink();
        }
    }

    @Override
    public void openLiveStream() {
        openLiveStream(false);
    }

    /**
     * A normal open only starts the tube and waits for an SDK or RTMP event to run
     * openLiveStreamImpl. A rate change reuses the open tube, so it tells the manager about the
     * new rate and opens the stream at once.
     */
    private void openLiveStream(boolean changeRate) {
        L.info(TAG, "[Self Encode] openLiveStream...");
        if (!changeRate)
            startTube();
        else {
            changeRateImpl();
            openLiveStreamImpl();
        }
    }

    @Override
    public void switchLighting(boolean isOn) {
        super.switchLighting(isOn);
        updateLighting();
    }

    private void updateLighting() {
        if (mVLiveSession != null) {
            // Pushes the base class's light flag to the session.
            mVLiveSession.setLightingOn(mIsLightOn);
        }
    }

    @Override
    public void changeCamera() {
        if (mVLiveSession != null) {
            mVLiveSession.switchCamera();
            // Filters are reapplied 500 ms after the switch using the same landscape and portrait
            // choice as prepareLive. This is skipped if the session was released in the meantime.
            BaseApp.runAsyncDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVLiveSession == null) {
                        return;
                    }
                    if (mLiveConfig.getLivingParams().getLandscape()) {
                        mVLiveSession.setHasMakeup(false);
                        GPUPreprocessFilter.NewFaceFilterType filterType = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
                        mVLiveSession.switchNewBeauty(filterType, Utils.newBeautyWhiteScale
                                (ChannelConfig.landBeautyWhiteScalePercent()), Utils.newBeautyDermabrasionScale(ChannelConfig
                                .landBeautyDermabrasionScalePercent()));
                    } else {
                        mVLiveSession.setHasMakeup(ChannelConfig.hasMakeup());
                        if (ChannelConfig.isNewBeauty()) {
                            GPUPreprocessFilter.NewFaceFilterType[] newFaceFilterTypes = GPUPreprocessFilter.NewFaceFilterType.values();
                            int type = ChannelConfig.newFilterType();
                            mVLiveSession.switchNewBeauty(newFaceFilterTypes[type], Utils.newBeautyWhiteScale(ChannelConfig
                                    .newBeautyWhiteScalePercent(newFaceFilterTypes[type])), Utils.newBeautyDermabrasionScale
                                    (ChannelConfig.newBeautyDermabrasionScalePercent(newFaceFilterTypes[type])));
                        } else {
                            GPUPreprocessFilter.FaceFilterType[] faceFilterTypes = GPUPreprocessFilter.FaceFilterType.values();
                            int type = ChannelConfig.filterType();
                            mVLiveSession.switchOldBeauty(faceFilterTypes[type], Utils.beautyWhiteScale(ChannelConfig
                                    .beautyWhiteScalePercent()), Utils.beautyDermabrasionScale(ChannelConfig.beautyDermabrasionScalePercent()));
                        }
                    }
                }
            }, 500);
        }
    }

    @Override
    public void setZoom(boolean plus) {
        if (mVLiveSession != null) {
            if (mVLiveSession.isZoomSupported()) {
                int maxZoom = mVLiveSession.getMaxZoom();
                if (plus && mCurZoom < maxZoom) {
                    mCurZoom++;
                } else if (!plus && mCurZoom > 0) {
                    mCurZoom--;
                }

                mVLiveSession.setZoom(mCurZoom);
            }
        }
    }

    @IASlot
    public void onDynamicBitrateInfo(YYMediaCallback.DynamicBitrateInfo dynamicBitrateInfo) {
        // Applies the bitrate from the event only when it differs from the last one applied.
        if (dynamicBitrateInfo.flow != mDynamicRate && mVLiveSession != null) {
            mDynamicRate = dynamicBitrateInfo.flow;
            mVLiveSession.adjuestBitRate(dynamicBitrateInfo.flow);
        }
    }

    /**
     * Rebuilds the live session in place for a rate change. It saves and stops the video link,
     * stops playback, closes the stream without stopping the tube, builds a new session, reopens
     * it, and sends RateChanged. The kill argument is only logged. While mRestart is set the call
     * does nothing.
     */
    public void restart(boolean kill) {
        L.info(TAG, String.format("[Self Encode] restart process id:%d,kill=%s,mRestart=%s", android.os.Process.myPid(),
                kill ? "true" : "false", mRestart.get() ? "true" : "false"));
        if (!mRestart.get()) {
            mRestart.set(true);
            if (mHasVideoLink && mVLiveSession != null) {
                // The link rect is read before the session is released, so openLiveStreamImpl can
                // restore it on the new session.
                mLinkScreenRect = mVLiveSession.getLinkScreenRect();
                mVLiveSession.stopLink();
            }

            if ((mAudioLinkStarted.get() || mHasVideoLink || mMusicTrack != null) && mAudioSession != null) {
                mAudioSession.stopRender();
                // Echo cancellation is switched off together with playback; openLiveStreamImpl
                // switches it back on when playback resumes.
                ChannelConfig.setEchoCancellationOn(false);
            }

            closeLiveStream(true);

            prepareLive();

            openLiveStream(true);
            ArkUtils.send(new LiveEvent.RateChanged());
        }
    }


    /**
     * Stops face detection, releases the video session and nulls it, stops and uninitializes audio
     * capture, and stops transmission. The tube is stopped only when the close is not part of a
     * rate change. prepareLive must run again before the stream can be reopened.
     */
    private void closeLiveStream(boolean changeRate) {
        L.info(TAG, "[Self Encode] stopLiveStream...");
        if (Properties.enableFaceDetect.get() && mVLiveSession != null) {
            mVLiveSession.stopFaceDetect();
        }
        if (mVLiveSession != null) {
            mVLiveSession.StopAndRelease();
            mVLiveSession = null;
        }
        if (mAudioSession != null) {
            mAudioSession.stopCapture();
            mAudioSession.unInitAudio();
        }
        mAVListener.stopTrans();
        if (!changeRate)
            stopTube();
        mLiveStreamOpened = false;
    }

    private void stopTubeNew() {
        // Stops and drops the presenter proxy, so startTubeNew builds a new one next time.
        if (mPresenterProxy != null) {
            mPresenterProxy.onStop();
            mPresenterProxy.stopPublish();
            mPresenterProxy = null;
        }
    }

    private void stopTube() {
        L.info(TAG, "[Self Encode] stopTube...");
        // The push-switch property chooses between the presenter proxy and the living manager. The
        // report manager stops in both cases.
        if (Properties.enablePushSwitch.get()) {
            stopTubeNew();
        } else if (mLivingManager != null) {
            mLivingManager.stopTube();
        }
        mReportManager.stop();
    }

    private void startTubeNew() {
        // A proxy is created and started only when none exists. Each call then publishes with the
        // stream type, upstream address and extra parameter from the living params.
        if (mPresenterProxy == null) {
            mPresenterProxy = new PresenterProxy(mLiveConfig.getLivingParams().getIStreamType(), mLivingManager);
            mPresenterProxy.onStart();
        }
        int iStreamType = mLiveConfig.getLivingParams().getIStreamType();
        String sUpStreamAddress = mLiveConfig.getLivingParams().getsUpStreamAddress();
        String sAdditionParam = mLiveConfig.getLivingParams().getSAdditionParam();

        mPresenterProxy.startPublish(iStreamType, sUpStreamAddress, sAdditionParam);
    }

    private void startTube() {
        L.info(TAG, "[Self Encode] startTube... ");
        // Uses the same property choice as stopTube, and the report manager starts in both cases.
        if (Properties.enablePushSwitch.get()) {
            startTubeNew();
        } else if (mLivingManager != null) {
            mLivingManager.startTube();
        }
        mReportManager.start();
    }

    private void changeRateImpl() {
        L.info(TAG, "[Self Encode] changeRate... ");
        if (mLivingManager != null) {
            // Only notifies the manager of the rate; the session rebuild is done by restart.
            mLivingManager.changeRate();
        }
    }

    //水印相关
    private Bitmap mWaterMaskBitmap;

    private boolean hasWaterMask() {
        // A recycled bitmap counts as no watermark.
        return mWaterMaskBitmap != null && !mWaterMaskBitmap.isRecycled();
    }

    private GPUImageBeautyFaceFilter mWhiteningFilter;

    @Override
    public void setBeauty(boolean state) {
        L.info(TAG, "[Self Encode] setBeauty " + state);
        if (mVLiveSession != null) {
            // When on, applies the NATURAL new-beauty filter with the landscape scales. When off,
            // switches to the NONE filter with fixed 0.7 scales.
            if (state) {
                GPUPreprocessFilter.NewFaceFilterType filterType = GPUPreprocessFilter.NewFaceFilterType.NATURAL;
                mVLiveSession.switchNewBeauty(filterType, Utils.newBeautyWhiteScale(ChannelConfig.landBeautyWhiteScalePercent()),
                        Utils.newBeautyDermabrasionScale(ChannelConfig.landBeautyDermabrasionScalePercent()));
            } else {
                mVLiveSession.switchNewBeauty(GPUPreprocessFilter.NewFaceFilterType.NONE, 0.7f, 0.7f);
            }
        }
    }

    @Override
    public void setWaterMask(int resId) {
        L.info(TAG, "[Self Encode] setWaterMask");
        // Loads the drawable synchronously through ImageLoader. It is then drawn over the whole
        // frame in cover slot 2, but only if a session exists now.
        mWaterMaskBitmap = ImageLoader.getInstance().loadImageSync("drawable://" + resId);
        if (mVLiveSession != null && hasWaterMask()) {
            mVLiveSession.updateBitmapCover(2, mWaterMaskBitmap, new RectF(0, 0, 1.0f, 1.0f));
        }
    }

    @Override
    public void removeWaterMask() {
        L.info(TAG, "[Self Encode] removeWaterMask");
        // Recycles the held bitmap and clears cover slot 2 with an empty rect. Nothing happens
        // when no watermark is held.
        if (hasWaterMask()) {
            mWaterMaskBitmap.recycle();
            mWaterMaskBitmap = null;

            if (mVLiveSession != null) {
                mVLiveSession.updateBitmapCover(2, null, new RectF());
            }
        }
    }

    @IASlot
    public void stopLiveStream(LiveInterface.StopLive stopLive) {
        // Stops the link, music and playback before closing the stream and the tube, so audio
        // output ends before the audio session is uninitialized.
        L.info(TAG, "[Self Encode] Receive stoplive message.");
        stopLink();
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.stopRender();
            ChannelConfig.setEchoCancellationOn(false);
        }
        closeLiveStream(false);
    }

    @Override
    public void onLiveEncodeStart() {
        L.info(TAG, "[Self Encode] live encode start.");
        // Only the first encoder start after a rebuild clears mRestart and posts the rate-change
        // success to the handler.
        if (mRestart.get()) {
            mRestart.set(false);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onChangeRateSuccess();
                }
            });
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
        // getAndSet consumes the flag, so only the first surface change after arming re-adds the
        // view. On two device models matched through Build.MODEL the re-add is delayed by 500 ms.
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
    }

    @Override
    public void startLink() {
        if (mHuyaSdkModule == null) {
            L.error(TAG, "mHuyaSdkModule == null");
            return;
        }

        mHuyaSdkModule.setLinkRenderCB(this);
        mAVListener.setAVExternal(this);

        mLinkScreenRect = mVLiveSession.getLinkScreenRect();
        mVLiveSession.startLink(mLinkScreenRect);

        mAVListener.setLink(true);
        mAudioSession.startOnOutAudio();
        ChannelConfig.setEchoCancellationOn(true);
        mHasVideoLink = true;
    }

    @Override
    public void stopLink() {
        // Returns early when no video link is active, so repeated calls do nothing.
        if (!mHasVideoLink) {
            L.error(TAG, "!mHasVideoLink");
            return;
        }

        if (mHuyaSdkModule == null) {
            L.error(TAG, "mHuyaSdkModule == null");
            return;
        }

        // Reverses startLink and sends StopAnchorLink on the event bus.
        ArkUtils.send(new HuyaSdkInterface.StopAnchorLink());
        mHuyaSdkModule.setLinkRenderCB(null);
        mAVListener.setAVExternal(null);
        mAudioSession.stopOnOutAudio();
        ChannelConfig.setEchoCancellationOn(false);

        mAVListener.setLink(false);
        mLinkScreenRect = new Rect(0, 0, 0, 0);
        // The session's own rect object is also emptied in place before the link is stopped.
        mVLiveSession.getLinkScreenRect().set(0, 0, 0, 0);
        mVLiveSession.stopLink();
        mFirstLinkVideoCome = false;
        mHasVideoLink = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVLiveSession != null) {
            // Touch events go to the session when one exists; otherwise they are reported as
            // unhandled.
            return mVLiveSession.onTouchEvent(event);
        }
        return false;
    }

    @IASlot
    public void onUpdateBigEye(LiveEvent.UpdateBigEye updateBigEye) {
        if (updateBigEye != null) {
            if (mVLiveSession != null) {
                mVLiveSession.setEyeScale(updateBigEye.value);
            }
        }
    }

    @IASlot
    public void onUpdateThinFace(LiveEvent.UpdateThinFace updateThinFace) {
        if (updateThinFace != null) {
            if (mVLiveSession != null) {
                mVLiveSession.setThinScale(updateThinFace.value);
            }
        }
    }

    @IASlot(executorID = 1)
    public void onStartMusic(LiveEvent.StartMusic startMusic) {
        if (startMusic != null && startMusic.musicData != null && startMusic.listener != null) {
            // The track is created over the shared audio session on first use and then reused.
            // openLiveStreamImpl and restart treat a non-null track as needing playback.
            if (mMusicTrack == null) {
                mMusicTrack = new MusicTrack(mAudioSession);
            }
            mMusicTrack.setListener(startMusic.listener);
            String musicFilePath = MusicUtil.getMusicFilePath(startMusic.musicData);
            mMusicTrack.start(musicFilePath);
        }
    }

    @IASlot(executorID = 1)
    public void onStopMusic(LiveEvent.StopMusic stopMusic) {
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(LiveEvent.PauseMusic pauseMusic) {
        if (mMusicTrack != null) {
            mMusicTrack.pause();
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(LiveEvent.ResumeMusic resumeMusic) {
        if (mMusicTrack != null) {
            mMusicTrack.resume();
        }
    }

    @IASlot(executorID = 1)
    public void onClearMusic(LiveEvent.ClearMusic clearMusic) {
        if (mMusicTrack != null) {
            // Stops the track and clears music held by the audio session; the track object itself
            // is kept.
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.clearMusic();
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(LiveEvent.SetMusicVol setMusicVol) {
        if (mAudioSession != null && setMusicVol != null) {
            // Uses the same percentage scaling as openLiveStreamImpl: vol times secondVol divided
            // by 100.
            mAudioSession.setMusicVol(setMusicVol.vol * setMusicVol.secondVol / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(LiveEvent.SetSpeakerVol setSpeakerVol) {
        if (mAudioSession != null && setSpeakerVol != null) {
            mAudioSession.setSpeakerVol(setSpeakerVol.vol);
        }
    }

    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(LiveEvent.UpdateBitmapCover updateBitmapCover) {
        if (mVLiveSession != null && updateBitmapCover != null) {
            // Within this class, cover key 1 is used by updateGuess and key 2 by the watermark.
            mVLiveSession.updateBitmapCover(updateBitmapCover.key, updateBitmapCover.bitmap, updateBitmapCover.rectf, updateBitmapCover.showType);
        }
    }

    @IASlot
    public void onUpdateFaceSticker(LiveEvent.UpdateFaceSticker sticker) {
        if (mVLiveSession != null && sticker != null) {
            mVLiveSession.updateFaceSticker(sticker.type, sticker.stickerData);
        }
    }

    /**
     * Returns a centered rect in normalized frame coordinates. Its width is widthScale and its
     * height keeps the bitmap's aspect ratio in video pixels. For a 720x1280 video, widthScale 0.5
     * and a 200x100 bitmap, height = 720*0.5*100/200/1280 = 0.140625, giving left 0.25, top
     * 0.4296875, right 0.75 and bottom 0.5703125.
     */
    private RectF centerScaleRect(float widthScale, Bitmap bitmap) {
        float scaleRate = mLiveConfig.getLivingParams().getVideoWidth() * widthScale * bitmap.getHeight() / bitmap.getWidth();
        scaleRate /= mLiveConfig.getLivingParams().getVideoHeight();
        float left = (1 - widthScale) / 2.0f;
        float top = (1 - scaleRate) / 2.0f;
        float right = left + widthScale;
        float bottom = top + scaleRate;
        return new RectF(left, top, right, bottom);
    }

    @Override
    public void updateGuess(Bitmap bitmap) {
        if (mVLiveSession != null) {
            if (bitmap != null) {
                // The bitmap goes in cover slot 1 against the right edge. Its width is
                // GuessUtils.widthScale(), it starts at topScale(), and its height comes from the
                // video and bitmap sizes. A null bitmap clears the slot.
                float scaleHeight = GuessUtils.heightScale(mLiveConfig.getLivingParams().getVideoWidth(), mLiveConfig
                        .getLivingParams().getVideoHeight(), bitmap.getWidth(), bitmap.getHeight());
                float topRate = GuessUtils.topScale();
                RectF rectF = new RectF(1.0f - GuessUtils.widthScale(), topRate, 1.0f, topRate + scaleHeight);
                mVLiveSession.updateBitmapCover(1, bitmap, rectF);
            } else {
                mVLiveSession.updateBitmapCover(1, null, new RectF());
            }
        }
    }

    /**
     * Builds the bitmap once and caches it. It is the no-face drawable plus 50 px of width and 70
     * px of height, with the icon drawn 25 px in so it sits centered horizontally, and the fixed
     * caption centered below it.
     */
    private Bitmap getNoFaceBitmap() {
        if (mNoFaceBitmap == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.detect_no_face);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 50, bitmap.getHeight() + 70, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();

            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(DensityUtil.dip2px(BaseApp.gContext, 16));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setColor(BaseApp.gContext.getResources().getColor(R.color.white_transparency_60_percent));

            canvas.drawBitmap(bitmap, 25, 0, paint);
            int xPos = (canvas.getWidth() / 2);
            // The text baseline is 45 px below the icon's bottom, shifted by half of descent plus
            // ascent so the text is centered vertically on that line.
            int yPos = (int) ((bitmap.getHeight() + 45) - ((paint.descent() + paint.ascent()) / 2));

            canvas.drawText("未识别到人脸", xPos, yPos, paint);

            mNoFaceBitmap = result;
        }
        return mNoFaceBitmap;
    }

    @Override
    public void onFaceStickers(boolean has) {
        ArkUtils.send(new LiveEvent.StickerFace(has));
    }

    @IASlot(executorID = 1)
    public void onGetVideoImage(LiveEvent.GetVideoImageReq getVideoImageReq) {
        if (mVLiveSession != null && getVideoImageReq != null) {
            // The session reads the pixels back and delivers them to onData on this fragment.
            mVLiveSession.getVideoImage(this);
        }
    }

    @Override
    public void onData(ReadPixelsManager readPixelsManager, ByteBuffer rgba, ByteBuffer yuv, long ptsUs, int textureWidth, int textureHeight
            , int videoWidth, int videoHeight) {
        if (readPixelsManager != null) {
            // Removing the listener first means each request produces a single image.
            readPixelsManager.removeListener(this);
            // The bitmap uses the texture size, matching the RGBA buffer copied into it, rather
            // than the video size.
            Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(rgba);
            ArkUtils.send(new LiveEvent.GetVideoImageResp(bitmap));
        }
    }

    @IASlot
    public void onSwitchOldBeauty(LiveEvent.SwitchOldBeauty switchOldBeauty) {
        if (mVLiveSession != null && switchOldBeauty != null) {
            mVLiveSession.switchOldBeauty(switchOldBeauty.faceFilterType, switchOldBeauty.white, switchOldBeauty.dermabrasion);
        }
    }

    @IASlot
    public void onSwitchNewBeauty(LiveEvent.SwitchNewBeauty switchNewBeauty) {
        if (mVLiveSession != null && switchNewBeauty != null) {
            mVLiveSession.switchNewBeauty(switchNewBeauty.newFaceFilterType, switchNewBeauty.white, switchNewBeauty.dermabrasion);
        }
    }

    @IASlot
    public void onSetNewBeautyWhite(LiveEvent.SetNewBeautyWhite setNewBeautyWhite) {
        if (mVLiveSession != null && setNewBeautyWhite != null) {
            mVLiveSession.setNewBeautyWhite(setNewBeautyWhite.intensity);
        }
    }

    @IASlot
    public void onSetNewBeautyDermabrasion(LiveEvent.SetNewBeautyDermabrasion setNewBeautyDermabrasion) {
        if (mVLiveSession != null && setNewBeautyDermabrasion != null) {
            mVLiveSession.setNewBeautyDermabrasion(setNewBeautyDermabrasion.intensity);
        }
    }

    @IASlot
    public void onUpdateBeautyWhite(LiveEvent.UpdateBeautyWhite updateBeautyWhite) {
        if (updateBeautyWhite != null) {
            if (mVLiveSession != null) {
                mVLiveSession.setBeautyWhite(updateBeautyWhite.value);
            }
        }
    }

    @IASlot
    public void onUpdateBeautyDermabrasion(LiveEvent.UpdateBeautyDermabrasion updateBeautyDermabrasion) {
        if (updateBeautyDermabrasion != null) {
            if (mVLiveSession != null) {
                mVLiveSession.setBeautyDermabrasion(updateBeautyDermabrasion.value);
            }
        }
    }

    @IASlot
    public void onSetHasMakeup(LiveEvent.SetHasMakeup setHasMakeup) {
        if (setHasMakeup != null) {
            if (mVLiveSession != null) {
                mVLiveSession.setHasMakeup(setHasMakeup.hasMakeup);
            }
        }
    }

    @IASlot
    public void onHuyaSDKACK(HuyaSdkCallback.GetPInfoFromVGResp huyaLinkReady) {
        if (huyaLinkReady != null) {
            // Opening on SDK acknowledgement applies only when the current manager is a
            // LivingManagerHuya; onRtmpStartPush does the same for LivingManagerRtmp.
            if (mLivingManager instanceof LivingManagerHuya)
                openLiveStreamImpl();
        }
    }

    @IASlot
    public void onRtmpStartPush(LiveEvent.RtmpStartPush rtmpStartPush) {
        if (mLivingManager instanceof LivingManagerRtmp)
            openLiveStreamImpl();
    }

    @Override
    public void onHuyaLinkVideo(int dataLen, int width, int height, long rotate, int videoFormat, long timestamp, ByteBuffer videoData) {
        mReceiveLinkVideoLog.info("dataLen=%d, width=%d, height=%d", dataLen, width, height);
        if (mVLiveSession != null) {
            // Remote link frames are handed to the session for rendering, along with their size,
            // rotation and format.
            mVLiveSession.setRenderData(dataLen, width, height, rotate, videoFormat, videoData);
            if (mFirstLinkVideoCome) {
                mFirstLinkVideoCome = false;
                ArkUtils.send(new LiveEvent.AnchorLinkFirstFrame());
            }
        }
    }

    @Override
    public void onHuyaLinkAudio(int dataLen, int sampleRate, int nChannel, int nBitsPerSample, long timeStamp, ByteBuffer audioData) {
        mReceiveLinkAudioLog.info("dataLen=%d, sampleRate=%d, channels=%d, bits=%d", dataLen, sampleRate, nChannel, nBitsPerSample);
        // Only direct buffers are passed to the audio session. When link sync is enabled, the play
        // buffer time it returns is reported back to the SDK module.
        if (mAudioSession != null && audioData != null && audioData.isDirect()) {
            int playBufferTime = mAudioSession.setLinkAudio(audioData, dataLen, sampleRate, nChannel, nBitsPerSample);
            if (Properties.enableLinkSync.get() && mHuyaSdkModule != null) {
                mHuyaSdkModule.setAudioPlayBufferTime(playBufferTime);
            }
        }
    }

    @Override
    public void onAudioData(byte[] pData, int nSize, long lPTS, int nSampleRate, int nChannel, int nBitsPerSample) {
        // Local audio delivered by the AV listener after startLink registers this fragment is sent
        // to the link peer through the SDK module.
        if (mHuyaSdkModule != null) {
            mHuyaSdkModule.sendLinkAudioData(pData, nSize, lPTS, nSampleRate, nChannel, nBitsPerSample);
        }
    }

    @Override
    public void onVideoData(byte[] pData, int nSize, long lPTS, int nWidth, int nHeight) {
        if (mHuyaSdkModule != null) {
            // Local video is sent to the link peer the same way as the audio above.
            mHuyaSdkModule.sendLinkVideoData(pData, nSize, lPTS, nWidth, nHeight);
        }
    }

    @Override
    public void onFocusTouch(final float x, final float y) {
        if (mVLiveSession != null) {
            // Passes this fragment as the focus callback, so onFocusStart and onFocusResult update
            // the focus indicator through BaseApp.runAsync.
            mVLiveSession.onFocusTouch(x, y, this);
        }
    }

    @Override
    public void onFocusStart(final float x, final float y) {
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
    public void onFocusResult(final boolean isSuccess) {
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                if (mFivFocus != null) {
                    if (isSuccess) {
                        mFivFocus.onFocusSuccess();
                    } else {
                        mFivFocus.onFocusFailed();
                    }
                }
            }
        });
    }

    @IASlot
    public void onSetExposureCompensation(LiveEvent.SetExposureCompensation setExposureCompensation) {
        if (setExposureCompensation != null) {
            if (mVLiveSession != null) {
                mVLiveSession.setExposureCompensation(setExposureCompensation.progress);
            }
        }
    }

    @Override
    public void switchPushStream() {
        L.info(TAG, "switchPushStream");
        if (!mRestart.get()) {
            mRestart.set(true);
            if (mHasVideoLink && mVLiveSession != null) {
                mLinkScreenRect = mVLiveSession.getLinkScreenRect();
                mVLiveSession.stopLink();
            }

            if ((mAudioLinkStarted.get() || mHasVideoLink || mMusicTrack != null) && mAudioSession != null) {
                mAudioSession.stopRender();
                ChannelConfig.setEchoCancellationOn(false);
            }

            closeLiveStream(false);
            mLiveManager.resetLivingManager();
            setLivingManager(mLiveManager.getLivingManager());
            prepareLive();
            openLiveStream();
        }
    }

    private void startAudioLink(HuyaSdkInterface.StartAudioLink startAudioLink) {
        // Starts the audio link only once; a repeat start while active does nothing. Audio out and
        // echo cancellation are switched on before the SDK module is told to start.
        if (!mAudioLinkStarted.get()) {
            mAudioLinkStarted.set(true);
            if (mAudioSession != null) {
                mAudioSession.startOnOutAudio();
                ChannelConfig.setEchoCancellationOn(true);
            }

            if (mHuyaSdkModule != null) {
                mHuyaSdkModule.setAudioLinkListener(this);
                mHuyaSdkModule.startAudioLink(startAudioLink);
            }
        }
    }

    @IASlot
    public void onStartAudioLink(HuyaSdkInterface.StartAudioLink startAudioLink) {
        startAudioLink(startAudioLink);
    }

    private void stopAudioLink(HuyaSdkInterface.StopAudioLink stopAudioLink) {
        // Stops only an active audio link, undoing startAudioLink in the same order.
        if (mAudioLinkStarted.get()) {
            mAudioLinkStarted.set(false);
            if (mAudioSession != null) {
                mAudioSession.stopOnOutAudio();
                ChannelConfig.setEchoCancellationOn(false);
            }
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

    @Override
    public void onAudioLink(YCMessage.AudioData audioData) {
        // Each received link audio packet is fed into the audio session, keyed by its uid.
        if (mAudioSession != null && audioData != null) {
            mAudioSession.setAudioLink(audioData.uid, audioData.data, audioData.data.length);
        }
    }

    @IASlot(executorID = 1)
    public void onResetLinkFirstFrame(LiveEvent.ResetFirstLinkVideoCome resetFirstLinkVideoCome) {
        // Arms the first-frame notice for the next link video frame.
        mFirstLinkVideoCome = true;
    }

    @IASlot(executorID = 1)
    public void onSwitchEchoCancellation(LiveEvent.SwitchEchoCancellation switchEchoCancellation) {
        if (mAudioSession != null) {
            // Changes echo cancellation on the audio session only; the flag stored in
            // ChannelConfig is left as it is.
            mAudioSession.setEchoCancellationOn(switchEchoCancellation.isOn);
        }
    }
}
