/*
 * Runs an audio-only live broadcast. A YYAudio session captures sound, AudioLiveClient streams
 * with the audio-live encode options, and AVTackleListener relays audio and encoded video to the
 * current living manager. openLiveStream starts the frame animation and the push path. Depending
 * on enablePushSwitch, either PresenterProxy publishes, or the living manager starts its tube and
 * the stream opens at once or after a Huya or RTMP push-started callback. Music events drive a
 * MusicTrack on the same audio session and toggle render and echo cancellation. Most
 * camera-related overrides have empty bodies.
 */
package com.duowan.live.live.living.media.cameralive;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.ui.ArkView;
import com.duowan.auk.ui.annotation.IAFragment;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.animation.FrameAnimation;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.music.MusicTrack;
import com.duowan.live.live.living.music.MusicUtil;
import com.duowan.live.live.living.streampolicy.PresenterProxy;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingManagerHuya;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.rtmp.LivingManagerRtmp;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.live.LiveConstants;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.report.metricsdetailsv2.ReportManager;
import com.duowan.live.one.module.yysdk.Properties;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.media.video.AudioLiveClient;
import com.dallevex.live.media.video.VideoConfig;
import com.dallevex.live.media.video.encode.EncodeData;
import com.dallevex.live.softencode.JVideoEncodedData;
import com.yy.hymedia.audio.YYAudio;

@IAFragment(R.layout.fragment_audio_live)
public class AudioLiveFragment extends BaseCameraFragment implements AudioLiveClient.Listener, AudioEngineJni.Listener {

    public static final String TAG = LiveConstants.TAG;

    public static final String FRAG_TAG = "AudioLiveFragment";

    private AudioLiveClient mAudioLiveClient = new AudioLiveClient();

    /**
     * Receives the audio session callbacks and the encoded video from onUploadVideo, and relays
     * both to the manager given in setLivingManager.
     */
    private AVTackleListener mAVListener = new AVTackleListener();

    private YYAudio mAudioSession = new YYAudio();

    /**
     * View the frame animation draws into; afterCreate and the runAsync tasks call get() on it.
     */
    ArkView<ImageView> mIvAudioAnimation;

    FrameAnimation mFrameAnimation;

    private PresenterProxy mPresenterProxy = new PresenterProxy();

    private ReportManager mReportManager = new ReportManager();

    /**
     * Created on the first valid StartMusic event and kept afterwards; until then, stop, pause and
     * resume do nothing.
     */
    private MusicTrack mMusicTrack = null;

    public AudioLiveFragment() {

    }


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
        super.onDestroy();
        // Undoes afterCreate: releases the audio session and stops the presenter proxy started
        // there.
        mAudioSession.unInitAudio();

        mPresenterProxy.onStop();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Wires the callbacks and initialises audio, then builds the 25-frame animation from
        // getRes and leaves it paused on frame 00 until openLiveStream.
        mAudioSession.setAudioCB(mAVListener);
        mAudioSession.setListener(this);
        mAudioSession.initAudio(getActivity(), false, false);
        mFrameAnimation = new FrameAnimation(mIvAudioAnimation.get(), getRes(), 50, true);
        pauseFrameAnim();
        mPresenterProxy.onStart();
    }

    public void restart() {
    }

    /**
     * Acts only when isNewChannelSetting is 1; it runs through BaseApp.runAsync and shows frame 00
     * as a still image after pausing.
     */
    private void pauseFrameAnim() {
        if (Properties.isNewChannelSetting.get() == 1) {
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    if (mFrameAnimation != null) {
                        mFrameAnimation.pauseAnimation();
                    }

                    mIvAudioAnimation.get().setImageResource(R.drawable.frame_audio_live_00);
                }
            });
        }
    }

    /**
     * Clears the still frame that pauseFrameAnim set, then restarts the animation; like
     * pauseFrameAnim, it acts only when isNewChannelSetting is 1.
     */
    private void startFrameAnim() {
        if (Properties.isNewChannelSetting.get() == 1) {
            BaseApp.runAsync(new Runnable() {
                @Override
                public void run() {
                    mIvAudioAnimation.get().setImageResource(0);
                    if (mFrameAnimation != null) {
                        mFrameAnimation.restartAnimation();
                    }
                }
            });
        }
    }

    @Override
    public void changeRate() {
        restart();
    }


    @Override
    public void setLivingManager(LivingManagerBase livingManager) {
        super.setLivingManager(livingManager);
        if (mAVListener != null) {
            mAVListener.setLivingManager(mLivingManager);
        } else {
            L.info("setLivingManager mAVListener == null");
        }

        mPresenterProxy.setLivingManager(mLivingManager);
    }


    @Override
    public void openLiveStream() {
        L.info(TAG, "openLiveStream...");

        startFrameAnim();
        startTube();
    }

    /**
     * Starts transmission on the AV listener, builds a VideoConfig from OPTIONS_AUDIO_LIVE plus
     * the room id and watermark flag, starts the client stream and audio capture, then posts
     * StartLiveStream. It is called from startTube for non-Huya managers and from the push-started
     * callbacks.
     */
    private void openLiveStreamImpl() {
        if (mAVListener != null) {
            mAVListener.startTrans();
        }
        // create video config
        VideoConfig config = new VideoConfig();
        config.encodeWidth = LivingOptions.OPTIONS_AUDIO_LIVE.getVideoWidth();
        config.encodeHeight = LivingOptions.OPTIONS_AUDIO_LIVE.getVideoHeight();
        config.bitRate = LivingOptions.OPTIONS_AUDIO_LIVE.getVideoBitrate();
        config.frameRate = LivingOptions.OPTIONS_AUDIO_LIVE.getVideoFrameRate();
        // set channel id
        config.channelId = Properties.roomId.get();
        config.disableWatermark = Properties.disableWatermark.get();

        L.info(TAG, "openLiveStreamImpl width=%d, height=%d, bitRate=%d, frameRate=%d",
                config.encodeWidth, config.encodeHeight, config.bitRate, config.frameRate);

        // This fragment is passed as the AudioLiveClient.Listener for the stream.
        mAudioLiveClient.startStream(config, "audio_live_audience_bg.jpg", "audio_live_video.h264",this);

        mAudioSession.startCapture();

        // notify widget
        ArkUtils.send(new LiveEvent.StartLiveStream());
    }

    @IASlot
    public void onStopLive(LiveInterface.StopLive evt) {
        L.info(TAG, "onStopLive");
        if (mMusicTrack != null) {
            mMusicTrack.stop();
            stopRender();
        }
        mAudioSession.stopRender();
        ChannelConfig.setEchoCancellationOn(false);
        closeStream();
        pauseFrameAnim();
    }


    /**
     * Reverses openLiveStreamImpl: stops capture, the client stream and listener transmission,
     * then tears down the push path through stopTube.
     */
    private void closeStream() {
        mAudioSession.stopCapture();
        mAudioLiveClient.stopStream();

        if (mAVListener != null) {
            mAVListener.stopTrans();
        }
        stopTube();
    }

    @Override
    public void changeCamera() {
    }

    @Override
    public void switchLighting(boolean isFlashOn) {
        super.switchLighting(isFlashOn);
    }

    @Override
    public void setZoom(boolean isZoomIn) {

    }

    @Override
    public void setBeauty(boolean isBeautyOn) {

    }

    @Override
    public void setWaterMask(int position) {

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
    public void reqLinkVp(LiveEvent.StartLink linkInfo) {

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

    @Override
    public String getFragmentTag() {
        return FRAG_TAG;
    }

    @Override
    public void updateTextWidget() {

    }

    @Override
    public void setLivingBackground(Drawable background) {

    }

    @Override
    public boolean isCameraOpenFailed() {
        return false;
    }

    @Override
    public void onPresenterConfigChanged() {

    }

    /**
     * Reads the stream type, upstream address and extra parameter from LiveConfigManger and
     * publishes through the proxy. Nothing here calls openLiveStreamImpl; on this path it runs
     * only from the push-started callbacks, and only when the living manager's type matches.
     */
    private void startTubeNew() {
        LiveConfigManger liveConfigManger = LiveConfigManger.getInstance();
        int streamType = liveConfigManger.getIStreamType();

        mPresenterProxy.setLivingManager(mLivingManager);
        //配合PresenterProxy 使用.
        mPresenterProxy.setStreamType(streamType);
        String upStreamAddress = liveConfigManger.getsUpStreamAddress();
        String additionParam = liveConfigManger.getSAdditionParam();
        mPresenterProxy.startPublish(streamType,upStreamAddress,additionParam);
    }

    /**
     * Chooses the push path by enablePushSwitch. On the old path nothing starts when
     * mLivingManager is null, yet the report manager is started in every case.
     */
    private void startTube() {
        L.info(TAG,"[Self Encode] startTube... ");
        if (Properties.enablePushSwitch.get()) {
            startTubeNew();
        } else {
            if (mLivingManager != null) {
                mLivingManager.startTube();
                //Huya直播协议在openLiveStreamImpl()前调用
                if (!(mLivingManager instanceof LivingManagerHuya)) {
                    openLiveStreamImpl();
                }
            }
        }
        mReportManager.start();
    }

    private void stopTubeNew() {
        mPresenterProxy.stopPublish();
    }

    /**
     * Mirrors startTube: it stops whichever push path enablePushSwitch selects, then stops
     * reporting.
     */
    private void stopTube() {
        L.info(TAG,"[Self Encode] stopTube...");
        if (Properties.enablePushSwitch.get()) {
            stopTubeNew();
        } else {
            if (mLivingManager != null) mLivingManager.stopTube();
        }
        mReportManager.stop();
    }

    @Override
    public void switchPushStream() {
        closeStream();
        mLiveManager.resetLivingManager();
        setLivingManager(mLiveManager.getLivingManager());
        openLiveStream();
    }



    @Override
    public void onHuyaPushStarted(HuyaSdkCallback.GetPInfoFromVGResp resp) {
        if (resp != null && mLivingManager instanceof LivingManagerHuya) {
            openLiveStreamImpl();
        }
    }

    @Override
    public void onRtmpPushStarted() {
        if(mLivingManager instanceof LivingManagerRtmp){
            openLiveStreamImpl();
        }
    }

    @Override
    public void onUploadVideo(Object videoData) {
        if (videoData != null) {
            if (videoData instanceof EncodeData) {
                EncodeData encodeData = (EncodeData) videoData;
                mAVListener.onEncodeData(encodeData);
            } else if (videoData instanceof JVideoEncodedData[]) {
                mAVListener.onVideoSoftEncodedData(null, (JVideoEncodedData[])videoData);
            }
        }
    }

    @Override
    public void onUploadVideo(boolean isHeader, boolean isKeyframe, byte[] data, long timeStamp) {
        if (mAVListener != null) {
            mAVListener.onEncodeData(isHeader, isKeyframe, data, timeStamp);
        }
    }

    @IASlot(executorID = 1)
    public void onStartMusic(LiveEvent.StartMusic event) {
        if (event == null || event.musicData == null || event.listener == null) {
            return;
        }
        if (mMusicTrack == null) {
            mMusicTrack = new MusicTrack(mAudioSession);
        }
        mMusicTrack.setListener(event.listener);
        mMusicTrack.start(MusicUtil.getMusicFilePath(event.musicData));
        startRender();
    }

    @IASlot(executorID = 1)
    public void onStopMusic(LiveEvent.StopMusic event) {
        if (mMusicTrack != null) {
            mMusicTrack.stop();
        }
        stopRender();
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
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            mAudioSession.clearMusic();
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(LiveEvent.SetMusicVol event) {
        if (mAudioSession != null && event != null) {
            // The second volume is a percentage of the first, with integer division: vol 80 and
            // secondVol 50 give 40, and vol 33 and secondVol 50 give 16.
            mAudioSession.setMusicVol(event.vol * event.secondVol / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(LiveEvent.SetSpeakerVol event) {
        if (mAudioSession != null && event != null) {
            mAudioSession.setSpeakerVol(event.vol);
        }
    }

    /**
     * Frames 00 to 24 in playback order; index 0 is also the still image that pauseFrameAnim
     * shows.
     */
    private int[] getRes() {
        int[] mImageIds = new int[]{
                R.drawable.frame_audio_live_00,
                R.drawable.frame_audio_live_01,
                R.drawable.frame_audio_live_02,
                R.drawable.frame_audio_live_03,
                R.drawable.frame_audio_live_04,
                R.drawable.frame_audio_live_05,
                R.drawable.frame_audio_live_06,
                R.drawable.frame_audio_live_07,
                R.drawable.frame_audio_live_08,
                R.drawable.frame_audio_live_09,
                R.drawable.frame_audio_live_10,
                R.drawable.frame_audio_live_11,
                R.drawable.frame_audio_live_12,
                R.drawable.frame_audio_live_13,
                R.drawable.frame_audio_live_14,
                R.drawable.frame_audio_live_15,
                R.drawable.frame_audio_live_16,
                R.drawable.frame_audio_live_17,
                R.drawable.frame_audio_live_18,
                R.drawable.frame_audio_live_19,
                R.drawable.frame_audio_live_20,
                R.drawable.frame_audio_live_21,
                R.drawable.frame_audio_live_22,
                R.drawable.frame_audio_live_23,
                R.drawable.frame_audio_live_24
        };

        return mImageIds;
    }

    @IASlot(executorID = 1)
    public void onUpdateBitmapCover(LiveEvent.UpdateBitmapCover event) {

    }

    /**
     * Turns echo cancellation on while music plays. Saved volumes apply only when the config is
     * valid, using the same percentage formula as onSetMusicVol; otherwise the session keeps its
     * current volumes.
     */
    private void startRender() {
        mAudioSession.startRender();
        ChannelConfig.setEchoCancellationOn(true);
        if (LiveConfigManger.getInstance().isConfigValid()) {
            int vol = LiveConfigManger.getInstance().getMusicVol();
            int secondVol = LiveConfigManger.getInstance().getSecondMusicVol();
            mAudioSession.setMusicVol(vol * secondVol / 100);
            mAudioSession.setSpeakerVol(LiveConfigManger.getInstance().getSpeakerVol());
        }
    }

    private void stopRender() {
        mAudioSession.stopRender();
        ChannelConfig.setEchoCancellationOn(true);
    }

    @Override
    public void onCaptureError(int captureErrorType) {
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                new LiveAlert.Builder(getActivity())
                        .message(R.string.audio_capture_error_tips)
                        .positive(R.string.alright)
                        .cancelable(true)
                        .show();
            }
        });
    }

    @Override
    public Rect getPreviewRect() {
        if (getActivity() == null) {
            return new Rect();
        }

        int screenWidth = getActivity().getWindow().getDecorView().getWidth();
        int screenheight = getActivity().getWindow().getDecorView().getHeight();
        Rect outRect = new Rect(0, 0, screenWidth, screenheight);
        return outRect;
    }

    @Override
    public void setLinkScreenMarginBottom(int linkScreenMarginBottom) {

    }

    @Override
    public void stopCamera() {

    }

    @IASlot
    public void onSwitchMuteMode(LiveEvent.SwitchMuteMode switchMuteMode) {
        if (switchMuteMode != null && mAudioSession != null) {
            mAudioSession.setMuteMode(switchMuteMode.isOn);
        }
    }

}
