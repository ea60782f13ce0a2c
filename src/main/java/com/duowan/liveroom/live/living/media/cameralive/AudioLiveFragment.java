/*
 * Runs an audio-only live broadcast. Microphone audio is captured by an AudioSession whose
 * callback is the AVTackleListener, and an AudioLiveClient is started with the configured video
 * encode parameters and two named asset files; encoded video it hands back through onUploadVideo
 * goes to the same listener. openLiveStream only starts the frame animation and the push tube,
 * while capture and the client start in openLiveStreamImpl, either straight from startTube or
 * later from onPushStarted. Music events drive one lazily created MusicTrack and the session's
 * render path. A StopLiveEvent tears down music, render, capture, client and tube in that order.
 */
package com.duowan.liveroom.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.util.L;
import com.duowan.live.animation.FrameAnimation;
import com.duowan.live.common.widget.dialog.CommonDialogBuilder;
import com.duowan.live.live.living.vote.VoteEvent;
import com.duowan.live.liveroom.R;
import com.duowan.live.music.MusicTrack;
import com.duowan.live.music.MusicUtils;
import com.duowan.live.music.event.ClearMusicEvent;
import com.duowan.live.music.event.MusicStartedEvent;
import com.duowan.live.music.event.MuteModeEvent;
import com.duowan.live.music.event.MusicVolEvent;
import com.duowan.live.music.event.PauseMusicEvent;
import com.duowan.live.music.event.ResumeMusicEvent;
import com.duowan.live.music.event.SpeakerVolEvent;
import com.duowan.live.music.event.StopMusicEvent;
import com.duowan.live.one.library.media.manager.MediaConfigManager;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.liveconfig.LiveConfig;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.liveroom.live.baselive.TubeParams;
import com.duowan.liveroom.live.living.event.AudioStreamStartedEvent;
import com.duowan.liveroom.live.living.listener.TubeCallback;
import com.duowan.liveroom.live.living.module.event.StopLiveEvent;
import com.dallevex.component.user.UserProperties;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.link.model.LinkVpData;
import com.dallevex.live.link.pk.data.event.PkVideoEvent;
import com.dallevex.live.media.audio.capture.AudioSession;
import com.dallevex.live.media.video.AudioLiveClient;
import com.dallevex.live.media.video.VideoEncodeParams;
import com.dallevex.live.media.video.encode.EncodeData;
import com.dallevex.live.softencode.JVideoEncodedData;
import com.dallevex.live.streampolicy.PresenterProxy;
import com.dallevex.liveconfig.api.LiveProperties;

/**
 * Registered as the AudioSession listener in afterCreate and passed as the AudioLiveClient
 * listener in openLiveStreamImpl, so both objects call back into the overrides below.
 */
public class AudioLiveFragment extends BaseCameraFragment implements AudioEngineJni.Listener, AudioLiveClient.Listener {
    public static final String FRAG_TAG = "AudioLiveFragment";
    public static final String TAG = LiveConstants.LIVE_TAG;

    /**
     * Target of the frame animation; read through get() in afterCreate and in the main-thread
     * runnables, so it must be bound before afterCreate runs.
     */
    ArkView<ImageView> mIvAudioAnimation;

    private AudioLiveClient mAudioLiveClient = new AudioLiveClient();
    /**
     * Assigned once here and never reassigned, which is why onUploadVideo(Object) can use it
     * without a null check; setLivingManager points it at the current living manager.
     */
    private AVTackleListener mAVListener = new AVTackleListener();
    private AudioSession mAudioSession = new AudioSession();
    /**
     * Handles pushing when enablePushSwitch is on; released in onDestroy.
     */
    private PresenterProxy mPresenterProxy = new PresenterProxy();
    /**
     * Null until the first accepted MusicStartedEvent and reused for every later song; the
     * handlers that touch it check for null first.
     */
    private MusicTrack mMusicTrack = null;
    FrameAnimation mFrameAnimation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audio_live;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The base onDestroy clears mLivingManager before the session and proxy are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAudioSession.unInitAudio();
        mPresenterProxy.release();
    }

    /**
     * The session's audio callback and listener are set before initAudio, so both are in place for
     * anything init reports.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mAudioSession.setAudioCB(mAVListener);
        mAudioSession.setListener(this);
        mAudioSession.initAudio(getActivity(), false, false);
        // Built from the 25 drawables returned by getRes; pauseFrameAnim right after leaves the
        // view on the still first frame until openLiveStream.
        mFrameAnimation =new FrameAnimation(mIvAudioAnimation.get(),getRes(),50,true);
        pauseFrameAnim();
        // mLivingManager is read when the proxy fires onStartTube, not when the callback is made,
        // so whichever manager is current at that moment gets the tube.
        mPresenterProxy.setCallback(new PresenterProxy.OnCallback() {
            @Override
            public void onStartTube() {
                mLivingManager.startTube(UserApi.getUserId(), TubeParams.create(),
                        new TubeCallback(mLivingManager));
            }
        });
    }

    /**
     * Has no body, so changeRate, which only calls this, changes nothing for this fragment.
     */
    public void restart() {
    }

    /**
     * Runs on the main handler, so it can be called from the StopLiveEvent slot; the null check
     * covers calls before afterCreate has built the animation.
     */
    private void pauseFrameAnim() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mFrameAnimation!=null) {
                    mFrameAnimation.stop();
                }
                mIvAudioAnimation.get().setImageResource(R.drawable.frame_audio_live_00);
            }
        });
    }

    /**
     * Resource id 0 removes the still frame that pauseFrameAnim set before the animation starts on
     * the main thread.
     */
    private void startFrameAnim() {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mIvAudioAnimation.get().setImageResource(0);
                if(mFrameAnimation!=null) {
                    mFrameAnimation.start();
                }

            }
        });
    }

    @Override
    public void changeRate() {
        restart();
    }

    /**
     * The base class stores the manager first and the stored field is then passed on, so the
     * listener and proxy follow every switch, including the one made in switchPushStream.
     */
    @Override
    public void setLivingManager(com.dallevex.live.living.LivingManager livingManager) {
        super.setLivingManager(livingManager);
        if (mAVListener != null) {
            mAVListener.setExternal(mLivingManager);
        } else {
            L.info("setLivingManager mAVListener == null");
        }
        mPresenterProxy.setLivingManager(mLivingManager);
    }

    /**
     * Capture and encoding are not started here; they start in openLiveStreamImpl, which startTube
     * calls directly or which runs later through onPushStarted.
     */
    @Override
    public void openLiveStream() {
        L.info(TAG, "openLiveStream...");
        startFrameAnim();
        startTube();
    }

    /**
     * The AV listener is switched to living before the client and capture start.
     * AudioStreamStartedEvent is sent only after startCapture has been called.
     */
    private void openLiveStreamImpl() {
        if (mAVListener != null) {
            mAVListener.startLiving();
        }
        VideoEncodeParams params = new VideoEncodeParams();

        params.width = MediaConfigManager.config.getVideoWidth();
        params.height = MediaConfigManager.config.getVideoHeight();
        params.bitRate = MediaConfigManager.config.getVideoBitrate();
        params.frameRate = MediaConfigManager.config.getVideoFrameRate();
        params.gameId = UserProperties.gameId.get().intValue();
        params.videoSwitch = com.duowan.live.dynamicconfig.config.DynamicConfigProperties.videoSwitch.get();

        L.info(TAG, "openLiveStreamImpl width=%d, height=%d, bitRate=%d, frameRate=%d", params.width, params.height, params.bitRate, params.frameRate);

        mAudioLiveClient.start(params, "audio_live_audience_bg.jpg", "audio_live_video.h264", this);

        mAudioSession.startCapture();
        ArkUtils.send(new AudioStreamStartedEvent());
    }

    /**
     * Stops in order: music track with its render, session render again, then capture, client and
     * tube through closeStream with no release listener, and last the still animation frame.
     */
    @IASlot
    public void onStopLive(StopLiveEvent event) {
        L.info(TAG, "onStopLive");

        if (mMusicTrack != null) {
            mMusicTrack.stop();
            stopRender();
        }
        // Runs even when a track existed and stopRender above already stopped it, so the session
        // render is stopped in every case.
        mAudioSession.stopRender();
        // Clears the flag even when no track existed and stopRender() was not called. Placed here
        // it leaves the flag false.
        SettingConfig.setMusicPlayed(false);

        closeStream(null);
        pauseFrameAnim();
    }

    /**
     * Shared by onStopLive, which passes null, and switchPushStream, which passes a listener that
     * rebuilds the engine. Capture stops before the client is released, the tube is stopped last,
     * and any follow-up runs through the listener the client is given.
     */
    private void closeStream(AudioLiveClient.StreamReleaseListener listener) {
        mAudioSession.stopCapture();
        mAudioLiveClient.release(listener);
        if (mAVListener != null) {
            mAVListener.stopLiving();
        }
        stopTube();
    }

    @Override
    public void changeCamera() {
    }

    @Override
    public void switchLighting(boolean on) {
        super.switchLighting(on);
    }

    @Override
    public void setZoom(boolean isOn) {
    }

    @Override
    public void setBeauty(boolean enable) {

    }

    @Override
    public void setWaterMask(int gameId) {

    }

    @Override
    public void removeWaterMask() {

    }

    @Override
    public void updateGuess(Bitmap bitmap) {

    }

    @Override
    public void updateMirror() {

    }

    @Override
    public void reqLinkVp(LinkVpData.Request req) {

    }

    @Override
    public void startLink() {

    }

    @Override
    public void stopLink() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onFocusTouch(float x, float y) {
    }

    /**
     * Push path for enablePushSwitch: the proxy gets the current manager and the service id, then
     * starts pushing with the service id, top cid and source type from LiveConfig. On this path
     * the tube itself starts only through the onStartTube callback set in afterCreate.
     */
    private void startTubeNew() {
        LiveConfig liveConfig = LiveConfig.getInstance();
        int serviceId = liveConfig.getServiceId();

        mPresenterProxy.setLivingManager(mLivingManager);
        mPresenterProxy.setServiceId(serviceId);

        String topCid = liveConfig.getTopCid();
        String sourceType = liveConfig.getSourceType();
        mPresenterProxy.startPush(serviceId, topCid, sourceType);
    }

    /**
     * The switch is read on each call. With the switch off and no living manager set, nothing
     * starts, but the animation from openLiveStream keeps running.
     */
    private void startTube() {
        L.info(TAG, "[Self Encode] startTube... ");

        if (LiveProperties.enablePushSwitch.get().booleanValue()) {
            startTubeNew();
        } else if (mLivingManager != null) {
            mLivingManager.startTube(UserApi.getUserId(), TubeParams.create(),
                    new TubeCallback(mLivingManager));
            // this manager type opens the stream itself from onPushStarted
            if (!(mLivingManager instanceof com.dallevex.live.living.PushLivingManager)) {
                openLiveStreamImpl();
            }
        }
    }

    private void stopTubeNew() {
        mPresenterProxy.stopPush();
    }

    /**
     * Follows the same switch as startTube, so the matching stop path runs only if the flag has
     * not changed in between.
     */
    private void stopTube() {
        L.info(TAG, "[Self Encode] stopTube...");

        if (LiveProperties.enablePushSwitch.get().booleanValue()) {
            stopTubeNew();
        } else if (mLivingManager != null) {
            mLivingManager.stopTube();
        }
    }

    /**
     * Closes the stream and, once the client reports it released, recreates the engine in
     * mLiveManager, adopts it as the living manager and opens the stream again. mLiveManager is
     * used without a null check, so setLiveManager must have been called.
     */
    @Override
    public void switchPushStream() {
        closeStream(new AudioLiveClient.StreamReleaseListener() {
            @Override
            public void onReleased() {
                mLiveManager.recreateEngine();
                setLivingManager(mLiveManager.getEngine());
                openLiveStream();
            }
        });
    }

    /**
     * For a PushLivingManager, startTube skips the direct openLiveStreamImpl call, so capture and
     * encoding start here instead.
     */
    @Override
    public void onPushStarted() {
        openLiveStreamImpl();
    }

    @Override
    public void onPushSuccess(int isSuccess) {

    }

    /**
     * Dispatches by runtime type: a single EncodeData goes to onEncodeData, a JVideoEncodedData
     * array goes to sendVideoFrames, and null or any other type is dropped.
     */
    @Override
    public void onUploadVideo(Object object) {
        if (object != null) {
            if (object instanceof EncodeData) {
                EncodeData videoData = (EncodeData) object;
                mAVListener.onEncodeData(videoData);
            } else if (object instanceof JVideoEncodedData[]) {
                mAVListener.sendVideoFrames((JVideoEncodedData[]) object);
            }
        }
    }

    /**
     * Forwards the key-frame flag, force flag, bytes and timestamp to the AV listener unchanged.
     */
    @Override
    public void onUploadVideo(boolean iskeyframe, boolean force, byte[] data, long pts) {
        if (mAVListener != null) {
            mAVListener.sendVideoPacket(iskeyframe, force, data, pts);
        }
    }

    /**
     * Events without music or a play listener are ignored. Each start swaps the listener and path
     * on the shared track, then startRender turns on session rendering and applies any saved
     * volumes.
     */
    @IASlot(executorID = 1)
    public void onStartMusic(MusicStartedEvent e) {
        if (e != null && e.music != null && e.playListener != null) {
            if (mMusicTrack == null) {
                mMusicTrack = new MusicTrack(mAudioSession);
            }
            mMusicTrack.setPlayListener(e.playListener);
            mMusicTrack.setMusicPath(MusicUtils.getMusicPath(e.music));
            startRender();
        }
    }

    @IASlot(executorID = 1)
    public void onStopMusic(StopMusicEvent e) {
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
        // Runs even when no track exists, which still stops session rendering and resets the
        // music-played flag.
        stopRender();
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(PauseMusicEvent e) {
        // Session rendering and the music-played flag are left unchanged while the track is
        // paused.
        if (mMusicTrack != null) {
            mMusicTrack.pause();
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(ResumeMusicEvent e) {
        if (mMusicTrack != null) {
            mMusicTrack.resume();

        }
    }

    /**
     * Unlike onStopMusic, this clears music in the session but leaves rendering and the
     * music-played flag unchanged.
     */
    @IASlot(executorID = 1)
    public void onClearMusic(ClearMusicEvent e) {
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.clearMusic();
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(MusicVolEvent e) {
        if (mAudioSession != null && e != null) {
            // Uses the same volume × ratio / 100 scaling as startRender.
            mAudioSession.setMusicVol(e.volume * e.ratio / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(SpeakerVolEvent e) {
        if (mAudioSession != null && e != null) {
            mAudioSession.setSpeakerVol(e.volume);
        }
    }

    /**
     * Drawables 00 through 24, 25 frames in order; frame 00 is also the still image pauseFrameAnim
     * shows.
     */
    private int[] getRes(){
        return new int[] {R.drawable.frame_audio_live_00,R.drawable.frame_audio_live_01,R.drawable.frame_audio_live_02,
                R.drawable.frame_audio_live_03,R.drawable.frame_audio_live_04,R.drawable.frame_audio_live_05,
                R.drawable.frame_audio_live_06,R.drawable.frame_audio_live_07,R.drawable.frame_audio_live_08,
                R.drawable.frame_audio_live_09,R.drawable.frame_audio_live_10,R.drawable.frame_audio_live_11,
                R.drawable.frame_audio_live_12,R.drawable.frame_audio_live_13,R.drawable.frame_audio_live_14,
                R.drawable.frame_audio_live_15,R.drawable.frame_audio_live_16,R.drawable.frame_audio_live_17,
                R.drawable.frame_audio_live_18,R.drawable.frame_audio_live_19,R.drawable.frame_audio_live_20,
                R.drawable.frame_audio_live_21,R.drawable.frame_audio_live_22,R.drawable.frame_audio_live_23,
                R.drawable.frame_audio_live_24};
    }

    @Override
    public void setLivingBackground(Drawable drawable) {

    }

    @Override
    public boolean isCameraOpenFailed() {
        return false;
    }

    @Override
    public void onPresenterConfigChanged() {

    }

    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(final PkVideoEvent event) {
    }

    /**
     * Copies bitmap, position and visibility into a PkVideoEvent and passes it to the PK overload,
     * which has an empty body here.
     */
    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(final VoteEvent.CoverUpdate event) {
        if (event != null) {
            onUpdateBitmapCover(new PkVideoEvent(event.bitmap, event.x, event.y, event.visible));
        }
    }

    @Override
    public void updateTextWidget() {

    }

    @Override
    public void switchSuperHDMode() {

    }

    /**
     * The music volume is restored only when LiveConfig says it is saved. With ints, saved volume
     * 60 and ratio 50 give 60*50/100 = 30, and volume 7 with ratio 50 gives 3, because the
     * remainder is dropped.
     */
    private void startRender() {
        mAudioSession.startRender();
        SettingConfig.setMusicPlayed(true);
        if (LiveConfig.getInstance().isMusicVolumeSaved()) {
            com.duowan.live.music.MusicSettings musicSettings = com.duowan.live.music.MusicSettings.getInstance();
            int vol = musicSettings.getMusicVolume();
            int ratio = musicSettings.getVolumeRatio();
            mAudioSession.setMusicVol(vol * ratio / 100);
            mAudioSession.setSpeakerVol(musicSettings.getSpeakerVolume());
        }
    }

    private void stopRender() {
        mAudioSession.stopRender();
        SettingConfig.setMusicPlayed(false);
    }

    /**
     * The error code is not used. The dialog is posted to the main handler so it is built on the
     * UI thread, and getActivity() is read when the runnable runs.
     */
    @Override
    public void onCaptureError(int i) {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                new CommonDialogBuilder(getActivity()).setMessage(R.string.audio_capture_error_tips).setPositiveText(R.string.alright).setCancelable(true).show();
            }
        });
    }

    @Override
    public void onNeedRestartCapture() {

    }

    /**
     * Gives the full window size from the decor view, or an empty Rect when the fragment is
     * detached; before layout the decor view reports 0×0, which also yields an empty rect.
     */
    @Override
    public Rect getPreviewRect() {
        if (getActivity() == null) {
            return new Rect();
        } else {
            int width = getActivity().getWindow().getDecorView().getWidth();
            int height = getActivity().getWindow().getDecorView().getHeight();
            return new Rect(0, 0, width, height);
        }
    }

    @Override
    public void setLinkScreenMarginBottom(int gameId) {

    }

    @IASlot
    public void onSwitchMuteMode(MuteModeEvent e) {
        if (e != null && mAudioSession != null) {
            mAudioSession.setMuteMode(e.muteMode);
        }
    }

    @Override
    public void stopCamera() {

    }

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }
}
