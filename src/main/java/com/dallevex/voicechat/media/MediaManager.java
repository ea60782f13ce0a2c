/*
 * Runs the media side of a voice-chat live session. startMedia wires the client listener and
 * starts the upload. onStartResult2 then starts the push and video encode, restores audio effects,
 * resets the output layout and starts the audio link and atmosphere players. register hooks the
 * object into SignalCenter and the push-state tracker, after which the @IASlot methods react to
 * music commands, volume changes, headset plugs, effect switches and meeting snapshots, and push
 * timeouts can restart or stop the media. The methods share musicTrack, atmospherePlayer,
 * outputItems, audioLinkPlayer, linkActive and lastVirtualPkFlag, and closeStream and stopMedia
 * tear these down in a fixed order.
 */
package com.dallevex.voicechat.media;

import event.ClearMusicEvent;
import app.event.Coordinate;
import app.event.EnabledState;
import app.event.MusicPlayRequest;
import com.duowan.live.music.event.MusicPauseEvent;
import com.duowan.live.music.event.MusicResumeEvent;
import app.event.SingleIndex;
import com.duowan.live.music.event.MusicStopEvent;

import app.voicechat.VoiceChatClient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.audiokit.AudioPitchEvent;
import com.duowan.live.audiokit.BooleanHolder;
import com.duowan.live.audiokit.ChangePlusTypeHolder;
import com.duowan.live.audiokit.GenderHolder;
import com.duowan.live.audiokit.HeadSetUtils;
import com.duowan.live.audiokit.ReverbTypeHolder;
import com.duowan.live.ixlevik.layout.IxleVikOutputItem;
import com.duowan.live.music.MusicConfig;
import com.duowan.live.music.MusicTrack;
import com.duowan.live.music.atmosphere.player.AtmospherePlayer;
import com.duowan.live.one.library.media.manager.ResolutionOptions;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.LiveConfig;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.helper.PcmStereoConverter;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.rtmp.RtmpCallback;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.tracker.base.PushTimeOutListener;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import com.dallevex.mint.capture.api.CaptureError;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.common.huyasdk.player.AudioLinkPlayer;
import com.dallevex.mint.common.utils.AudioFocusManager;
import com.dallevex.mint.encode.api.video.VideoEncodeConfig;
import com.dallevex.sdk.newapi.Rtc.HYPublisher;
import com.dallevex.voicechat.pk.virtual.event.VirtualPkEvent;

import app.live.model2.EmptyInfo;
import app.live.model2.RemixSettings;
import pkevent.StopNewPkMode;

import app.publish.config.PublishParams;
import app.menu2.MusicUtil;
import app.userstatus.HuyaLinkBreakEvent;
import app.userstatus.RoomStatus;
import app.userstatus.UserFlagMap;
import app.userstatus.ValueHolder;
import app.live2.StreamNames;
import app.link.LinkConfig;
import app.core.LiveConfigManager;
import app.config4.ConfigProperties;
import app.pk2.PkVcvEvent;
import meeting.MeetingSnapshot;
import meeting.event.MeetingRoomInfoEvent;
import bitmap.BitmapHolder;
import avatar.AvatarConfig;
import app.videosort.RecordStartEvent;
import app.videosort.RecordStopEvent;
import com.duowan.live.receiver.event.HeadsetPlugEvent;
import metric.MetricReporter;
import apm.ApmTrackerImpl;
import verify.HyVerifyHelper;
import velnofen.VelnoFenHelper;
import velnofen.EncodeConfigFactory;
import util.SafeLists;
import util.SafeMaps;
import tracker.LivingTracker;
import media.MediaManagerBase;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for voice-chat media managers. It handles the client listener, audio-link decode
 * and audio-focus callbacks itself, so decoded link audio and focus changes all land on the same
 * mMediaClient.
 */
public abstract class MediaManager<T extends VoiceChatClient> extends MediaManagerBase implements AudioLinkPlayer.AudioDecodeCallback, BaseClient.Listener, AudioFocusManager.AudioFocusChangeListener {

    private static final String TAG = "MediaManager";

    /**
     * Created lazily by onStartMusic and then reused for later requests; closeStream stops it and
     * sets it to null, and the stop, pause and resume slots do nothing while it is null.
     */
    public MusicTrack musicTrack = null;
    /**
     * Built in onStartResult2 only while null, on the audio handler present at that moment;
     * closeStream releases it and nulls it, so the next start builds a fresh one.
     */
    public AtmospherePlayer atmospherePlayer = null;

    /**
     * Always built here as a VoiceChatClient and final, so this reference is never null once the
     * manager exists; only its audio and video handlers can be missing.
     */
    public final T mMediaClient = (T)new VoiceChatClient();
    /**
     * Main-looper handler given to the client together with this listener in startMedia.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set by startMedia from EncodeConfigFactory.createEncodeParams and passed to startUpload;
     * changeRate builds new params for updateUploadConfig without storing them here.
     */
    public PublishParams pushConfig;
    //avoid repeatedly reporting the total live count
    public boolean needReport = true;

    /**
     * Applied in onAudioData to every raw buffer the decode callback delivers, using the current
     * LiveProperties.changeAudio value.
     */
    public final PcmStereoConverter audioProcessor = new PcmStereoConverter();

    /**
     * Current output layout built from meeting seats; onStartResult2 empties it, and
     * onLiveMeetingNotify refills it, both before handing it to modifyVelnoFen.
     */
    public List<IxleVikOutputItem> outputItems = new ArrayList<>();
    /**
     * Marks that an H5 recording has stopped capture, so repeated start or stop events toggle
     * capture only once each.
     */
    public boolean audioPaused = false;

    /**
     * Replaced on each onStartResult2 through startAudioLink, stopped by stopMedia, and fed the
     * seat-to-stream map in onLiveMeetingNotify.
     */
    public AudioLinkPlayer audioLinkPlayer;
    /**
     * Seeded from LinkConfig.voiceLinking at construction and again in onStartResult2;
     * onLiveMeetingNotify flips it only on transitions so updateLinkState is not called for every
     * snapshot.
     */
    public boolean linkActive = LinkConfig.voiceLinking.get();
    /**
     * Starts as "", so a first snapshot carrying "1" fires no start event; only a stored "0"
     * followed by "1" does.
     */
    public String lastVirtualPkFlag = "";
    /**
     * Installed on the push-state tracker by register and removed by unregister.
     */
    public PushTimeOutCallback pushTimeOutListener = new PushTimeOutCallback(this);
    /**
     * Static and holding only a WeakReference, so the tracker keeping this listener does not keep
     * the manager reachable; once the manager is collected, both callbacks do nothing.
     */
    public static class PushTimeOutCallback implements PushTimeOutListener{

        public final WeakReference<MediaManager> mediaMgr;
        public PushTimeOutCallback(MediaManager mediaMgr) {
            this.mediaMgr = new WeakReference<>(mediaMgr);
        }
        @Override
        public void onPushTimeOut(int pushStreamType) {
            // The new Throwable is only used to log the current call stack; nothing is thrown.
            L.info(TAG, "onPushTimeOut pushType：" + pushStreamType + "。" + Log.getStackTraceString(new Throwable()));
            MediaManager curMediaMgr = mediaMgr.get();
            if(curMediaMgr != null){
                // Whether anything happens is decided in restartOnPushTimeOut by a config flag.
                curMediaMgr.restartOnPushTimeOut(pushStreamType);
            }
        }

        @Override
        public void onTotalPushTimeOut() {
            L.info(TAG, "onTotalPushTimeOut:" + Log.getStackTraceString(new Throwable()));
            MediaManager curMediaMgr = mediaMgr.get();
            if(curMediaMgr != null){
                curMediaMgr.stopOnTotalTimeOut();
            }
        }
    }
    public MediaManager(Context context) {
        super(context);
    }

    @Override
    public void register() {
        // Must run before the slot methods and timeout callbacks can reach this object; unregister
        // undoes both steps.
        SignalCenter.register(this);
        LivingTracker.getInstance().getPushStateTracker().setPushTimeOutListener(pushTimeOutListener);
    }

    @Override
    public void unregister() {
        SignalCenter.unregister(this);
        LivingTracker.getInstance().getPushStateTracker().setPushTimeOutListener(null);
    }

    public void stopLinkPlayer(){
        if (audioLinkPlayer != null){
            audioLinkPlayer.stop();
        }
    }

    /**
     * Writes the global linking flag first, then turns audio capture on or off to match it.
     */
    public final void updateLinkState(boolean status){

        LinkConfig.voiceLinking.set(status);

        if(mMediaClient != null){
            L.info(TAG, "updateLinkState:" + status);

            mMediaClient.setAudioCaptureEnabled(status);
        }
    }

    @Override
    public void onStartResult2(int result) {
        // Without an audio handler nothing is started at all: no push, encoder, layout, link
        // player or atmosphere player.
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onStartSuccess, mMediaClient or its audioStream is null.");
            return;
        }

        // Re-reads the global flag so later seat transitions in onLiveMeetingNotify compare
        // against the current state.
        linkActive = LinkConfig.voiceLinking.get();

        IAudioStateService audioService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioService != null) {
            audioService.onAudioFocus();
        }

        // Both configs come from the same livePreviewMode value so audio and video match the
        // current preview mode.
        VideoConfig videoConfig = EncodeConfigFactory.createVideoConfig(livePreviewMode.get());
        AudioConfig audioConfig = EncodeConfigFactory.createAudioConfig(livePreviewMode.get());
        L.info(TAG, "enableOpusEncode=" + LiveConfig.enableOpusEncode.get());

        VideoEncodeConfig encodeConfig = EncodeConfigFactory.createVideoEncodeConfig();

        // Push starts before the encoder. Registering this as focus listener routes onGain, onLoss
        // and onPreempted here until stopMedia clears it.
        mMediaClient.startPush(videoConfig, audioConfig);
        mMediaClient.startVideoEncode(encodeConfig);
        mMediaClient.setAudioFocusListener(this);
        mMediaClient.setAudioFocusEnabled(LiveProperties.enableAudioFocus.get(), false);

        applyAudioKitConfig();
        // modifyVelnoFen receives an empty list at this point; the next differing meeting snapshot
        // refills outputItems and applies the layout again.
        SafeLists.clear(outputItems);

        VelnoFenHelper.modifyVelnoFen(mMediaClient, outputItems);

        applyAudioKitConfig();

        // Only when a music track already exists. The music volume is musicVolume × secondVolume /
        // 100 in integer arithmetic, e.g. 80 and 50 give 40. The speaker volume is taken from
        // getEncodeQuality.
        if (musicTrack != null) {
            MusicConfig config = MusicConfig.getInstance();
            int musicVolume = config.getMusicVolume();
            int secondVolume = config.getSecondVolume();
            mMediaClient.getAudioHandler().setMusicVolume(IAudioCapture.getAudioDataKey("music_", "MusicFlg"), (musicVolume * secondVolume) / 100);

            mMediaClient.getAudioHandler().setSpeakerVolume(LiveConfigManager.getInstance().getEncodeQuality());
        }
        //init the audio link player
        startAudioLink(ResolutionOptions.getInstance().getVoiceChatParam().getVideoBitrate());

        // Created once per stream lifetime; closeStream is what clears it for a rebuild.
        if( atmospherePlayer == null ) {
            atmospherePlayer = new AtmospherePlayer(mMediaClient.getAudioHandler());
        }

        ArkUtils.call(new EmptyInfo());

        // One-shot per manager instance: only the first successful start reports the total live
        // count, because nothing in this class sets needReport back to true.
        if (needReport) {
            needReport = false;
            ReclaimData.ReclaimParams param = new ReclaimData.ReclaimParams();
            param.channelType = ReclaimData.ChannelType.ENTERTAINMENT;
            param.totalLiveType = ReclaimData.TotalLiveType.NORMAL;
            MetricReporter.getInstance().reportTotalLiveCount(param);
            L.info(TAG, "onPushReady, reportTotalLiveCount, channelType = " + param.channelType
                + ", totalLiveType = " + param.totalLiveType);
        }
    }

    @Override
    public void onStopResult2(int result) {
    }

    @Override
    public void onAudioData(byte[] data, int size) {
        // The false argument and changeAudio value are passed as is; onHeadsetPlug switches
        // changeAudio between its headset and non-headset settings.
        audioProcessor.applyVolume(data, size, LiveProperties.changeAudio.get(), false);
    }

    /*
     * audio link speaking status report
     * */
    @Override
    public void onVolumeReport(Map<Long, Boolean> map) {
        // The map holds a speaking flag per user id and is forwarded unchanged as a UserFlagMap
        // event.
        L.info(TAG, "onAudioLinkSpeakingStatus: map=" + map);
        ArkUtils.send(new UserFlagMap(map));
    }

    @Override
    public void onUploadVideo(long videosize) {
    }

    @Override
    public void onEglContextResult(long eglcontext) {
    }

    @Override
    public void onError(int category, int recoverCode, String msg) {
        // Only category -2 with recoverCode -1 reaches ArkUtils.crashIfDebug; every other error
        // combination is ignored here.
        if (category == -2 && recoverCode == -1) {
            ArkUtils.crashIfDebug(msg);
        }
    }
    @Override
    public void onVpLinkSuccess(){}

    @Override
    public void onVpLinkError(){}

    @Override
    public void onMicRemixChange(boolean value) {

    }

    @Override
    public void onPublishStatusChange(boolean success, int error) {

    }

    /*
     * rtmp channel rate report
     * */
    @Override
    public void onRtmpQualityInfo(int videobps, int audiobps, int curAudiospeed, int curVideospeed) {
        // Forwards the four rates unchanged in a single RtmpUploadInfo event.
        ArkUtils.send(new RtmpCallback.RtmpUploadInfo(videobps, audiobps, curAudiospeed, curVideospeed));
    }

    @Override
    public void onEncodeFpsChange(int frameIndex) {

    }

    /**
     * Not an override; a no-op hook that subclasses may replace.
     */
    public void onStatusChanged(int status) {}

    /** The push link broke: the room presenter offers to end the live. */
    @Override
    public void onLinkBreak2(int linkType) {
        // The link type is logged and sent unchanged so receivers can tell which link broke.
        L.info(TAG, "onLinkBreak2 linkType=" + linkType);
        ArkUtils.send(new HuyaLinkBreakEvent(linkType));
    }

    @Override
    public void onPublishSuccess() {}

    public T getMediaClient() {
        return mMediaClient;
    }

    @Override
    public void releaseMediaProjection() {
        // Releases the client's audio projection and also clears the cached capture intent.
        L.info(TAG, "releaseMediaProjection");
        if (mMediaClient != null) {
            mMediaClient.releaseAudioProjection();
        }
        CaptureIntentCache.clearCaptureIntent();
    }

    /*
     * stop
     * */
    @Override
    public void stopMedia(){
        // Order matters: the link player stops first, the cloud stream task for the play stream is
        // cleared, and the focus listener is detached before release so no focus callback reaches
        // a released client; finally the global linking flag is reset.
        L.info(TAG, "stopMedia");
        stopLinkPlayer();

        mMediaClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), null);
        mMediaClient.setAudioFocusListener(null);
        mMediaClient.release();
        LinkConfig.voiceLinking.set(false);
    }
    /*
     * start
     * */
    @Override
    public void startMedia(){
        // setListener runs before startUpload so callbacks triggered by the upload can reach this
        // object on mHandler; the params are kept in pushConfig.
        L.info(TAG, "startMedia");
        ApmTrackerImpl.getInstance().setTrackers(true, true, true);
        HyVerifyHelper.verifyWithFetch(UserApi.getUserId());

        mMediaClient.setListener(this, mHandler);

        pushConfig = EncodeConfigFactory.createEncodeParams();
        mMediaClient.startUpload(pushConfig);

        //SDK 使用aec的方式
        HYPublisher.setAecType(0);
    }

    /**
     * A full cycle: the client is released by stopMedia and then set up again by startMedia.
     */
    public void restartMedia(){
        HyVerifyHelper.verifyWithFetch(UserApi.getUserId());
        stopMedia();
        startMedia();
    }

    /**
     * pushType is not used; the restart happens only when enableVoicePushTimeOutProperty is true.
     */
    public void restartOnPushTimeOut(int pushType){
        if(ConfigProperties.enableVoicePushTimeOutProperty.get()){
            restartMedia();
        }
    }
    /**
     * A total timeout stops media without restarting, again only when the same property is true.
     */
    public void stopOnTotalTimeOut(){
        if(ConfigProperties.enableVoicePushTimeOutProperty.get()) {
            stopMedia();
        }
    }

    /**
     * Synchronized on this like onStartMusic, so a music start cannot interleave with musicTrack
     * being stopped and nulled. Unlike stopMedia it keeps the client and only stops pushing.
     */
    public final synchronized void closeStream(){
        L.info(TAG, "closeStream");
        if(musicTrack != null) {
            musicTrack.stop();
            musicTrack = null;
        }

        mMediaClient.modifyCloudStreamTask(StreamNames.getPlayStreamName(), null);

        mMediaClient.stopPushMedia();

        if(atmospherePlayer != null) {
            atmospherePlayer.release();
            atmospherePlayer = null;
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        L.info(TAG, "surfaceChanged width=%d, height=%d", width, height);

        // The two paths split the surface work: with disabledFlagCheck on, both surface and size
        // are set 500 ms later on the main handler and onSurfaceCreated skips the surface; with it
        // off, onSurfaceCreated already set the surface and only the size changes here.
        if (LiveConfig.disabledFlagCheck.get()) {
            ArkValue.gMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMediaClient.setSurface(holder.getSurface());
                    mMediaClient.setVideoSize(width, height);
                }
            }, 500);
        } else {
            mMediaClient.setVideoSize(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        L.info(TAG, "surfaceCreated");

        // Only when disabledFlagCheck is off; otherwise onSurfaceChanged attaches the surface
        // after its delay.
        if (!LiveConfig.disabledFlagCheck.get()) {
            mMediaClient.setSurface(holder.getSurface());
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        L.info(TAG, "surfaceDestroyed");

        mMediaClient.isVideoStreaming();
        // Logs the call stack that led to the surface being destroyed.
        L.info(TAG, Log.getStackTraceString(new Throwable()));
    }

    /**
     * Restarts the stream with a video config for the current preview mode, reattaches the view's
     * surface if it is valid, then refreshes upload params and the encoder and reapplies the
     * layout from the current outputItems.
     */
    public void changeRate(SurfaceView sv, boolean isSwitchScreen) {
        mMediaClient.restartStream(EncodeConfigFactory.createVideoConfig(livePreviewMode.get()));

        Surface surface = sv.getHolder().getSurface();
        if (surface != null && surface.isValid()) {
            mMediaClient.setSurface(surface);
            mMediaClient.setVideoSize(sv.getWidth(), sv.getHeight());
        } else {
            L.info(TAG, "changeRate: surface no valid");
        }
        mMediaClient.updateUploadConfig(EncodeConfigFactory.createEncodeParams());
        mMediaClient.startVideoEncode(EncodeConfigFactory.createVideoEncodeConfig());
        VelnoFenHelper.modifyVelnoFen(mMediaClient, outputItems);
    }

    @Override
    public void onHuyaQualityInfo(int sdk_quality, int speed, boolean isLow, int key_quality) {

        // The quality value goes out through ArkUtils.send, while speed, low flag and key quality
        // go through ArkUtils.call as one RoomStatus.
        ArkUtils.send(new ValueHolder(sdk_quality));
        ArkUtils.call(new RoomStatus(speed, isLow, key_quality));
    }

    @Override
    public void onCaptureError(CaptureError error) {

    }

    @Override
    public void onCaptureVolume(int volume) {
        // Forwarded only when the audio state service is available; otherwise the volume is
        // dropped.
        IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioStateService != null) {
            audioStateService.onCaptureVolume(volume);
        }
    }

    @Override
    public void onFaceResult(STFaceData stFaceData) {
    }

    @Override
    public void onCloudStreamTaskRes(String taskId, Map<String, String> mixResult) {
    }

    @Override
    public void onCloudStreamTaskModified(String taskId, Map<String, String> mixResult) {
    }

    @Override
    public void onStickerEventCallback(String id, String name, int extra, Map<String, String> m) {}

    @Override
    public void onCameraStart(CameraParam cameraParam) {
    }

    @Override
    public void onCloudStreamTaskResFail(String taskId, int errorCode, int hyCode, Map<String, String> mixResult, String data) {}

    @Override
    public void onFaceGestureResult(boolean isDetected, int type, int state) {}

    @Override
    public void onAudioCaptureError(int errorCode) {
        IAudioStateService audioService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioService != null) {
            // The error code is turned into a string for the service.
            audioService.onAudioCaptureFail(errorCode + "");
        }
    }

    @Override
    public void onAudioCaptureSuccess() {
        IAudioStateService audioService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioService != null) {
            audioService.onAudioCaptureSuc();
        }
    }

    @Override
    public void onAutoBitrate(int oldBitrate, int newBitrate, int minbitrate, boolean isautobitrate) {
        L.info(TAG, "业务onAutoBitrate curCodeRate %d,minCodeRate %d，maxCodeRate %d,change %s", oldBitrate, newBitrate, minbitrate, isautobitrate);
    }

    @Override
    public void onDecodedAudioData2(long uid, byte[] data, int offset, int length, int sampleRate, int channels) {
        // Decoded link audio is dropped while the client has no audio handler.
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onAudioDataDecode, mMediaClient or its audioStream is null.");
            return;
        }

        // Each remote user is pushed under its own key built from "link_local_" and the uid,
        // keeping users' audio apart in the handler.
        mMediaClient.getAudioHandler().pushBytes(IAudioCapture.getAudioDataKey("link_local_",
                                                                               String.valueOf(uid)),
                                                 data, offset, length, sampleRate, channels);

    }

    @Override
    public void onPreempted() {
        // The service first hears "preempted" and then, through onGain, "gain", with capture
        // restarted in between.
        L.info(TAG, "preemptedAudioFoucs");

        IAudioStateService audioService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioService != null) {
            audioService.onAudioFocusChange("preempted");
        }

        onGain();
    }

    @Override
    public void onGain() {
        L.info(TAG, "gainAudioFocus");
        // Capture restarts through the client; onLoss stops it directly on the audio handler.
        mMediaClient.startAudioCapture();

        IAudioStateService audioService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioService != null) {
            audioService.onAudioFocusChange("gain");
        }
    }

    @Override
    public void onLoss() {
        L.info(TAG, "lostAudioFocus");
        mMediaClient.getAudioHandler().stopCapture();

        IAudioStateService audioService = ServiceManager.getInstance().getService(IAudioStateService.class);
        if (audioService != null) {
            audioService.onAudioFocusChange("loss");
        }
    }

    /**
     * Forwards both flags to the client; open decides whether focus handling is enabled and
     * startFocusNow is passed as given.
     */
    public void setAudioFocus(boolean open, boolean startFocusNow) {
        if (null == mMediaClient) {
            return;
        }
        mMediaClient.setAudioFocusEnabled(open, startFocusNow);

    }

    @IASlot(executorID = 1)
    public void onClearMusic(ClearMusicEvent clearMusicEvent){
        // Stops the track but keeps the object for reuse, then drops any music still queued under
        // the music key.
        if(musicTrack != null) {
            musicTrack.stop();
        }
        if (mMediaClient.getAudioHandler() != null) {
            mMediaClient.getAudioHandler().clearMusic(IAudioCapture.getAudioDataKey("music_", "MusicFlg"));
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(Coordinate coordinate){
        if (mMediaClient.getAudioHandler() != null && coordinate != null) {
            // row and column act as two volume factors, as in onStartResult2: row 60 and column 50
            // give 60 × 50 / 100 = 30.
            mMediaClient.getAudioHandler().setMusicVolume(IAudioCapture.getAudioDataKey("music_", "MusicFlg"), coordinate.row * coordinate.column / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(SingleIndex singleIndex){
        if (mMediaClient.getAudioHandler() != null && singleIndex != null) {
            // The index is applied directly as the speaker volume.
            mMediaClient.getAudioHandler().setSpeakerVolume(singleIndex.index);
        }
    }

    /*
     * 自定义 音乐播放
     * */
    @IASlot(executorID = 1)
    public synchronized void onStartMusic(MusicPlayRequest request) {
        // Requests missing music data or a listener are silently ignored.
        if (request != null && request.musicData != null && request.listener != null) {
            // The track and its callback are built once; the callbacks look up the audio handler
            // on every frame, so they use whatever handler the client has at that time.
            if(musicTrack == null) {
                musicTrack = new MusicTrack(new MusicTrack.Callback() {
                  @Override
                  public int onMusicFrame(ByteBuffer data, int offset, int length, int sampleRate, int channel, boolean proxy) {
                      // A proxy frame first clears the music queued under the music key, then is
                      // pushed under the same key.
                      if(proxy){
                          clearMusic();
                      }
                      AudioStream audioStream = mMediaClient.getAudioHandler();
                      if (audioStream == null) {
                          // Returns 0 when no handler exists; otherwise the push result is passed
                          // back to the track.
                          return 0;
                      }
                      int ret = audioStream.pushByteBuffer(IAudioCapture.getAudioDataKey("music_", "MusicFlg"), data, offset, length, sampleRate, channel);

                      return ret;
                  }

                  @Override
                  public int onBgmFrame(ByteBuffer data, int offset, int length, int sampleRate, int channel, boolean proxy) {
                      // Background frames use their own "bgm_" key, so clearing them never touches
                      // the music key and vice versa.
                      if( proxy && mMediaClient.getAudioHandler() != null ) {
                          mMediaClient.getAudioHandler().clearMusic(IAudioCapture.getAudioDataKey("bgm_", "AtmosphereFlg"));
                      }
                      AudioStream audioStream = mMediaClient.getAudioHandler();
                      return audioStream.pushByteBuffer(IAudioCapture.getAudioDataKey("bgm_", "AtmosphereFlg"), data, offset, length, sampleRate, channel);
                  }

                  public void clearMusic(){
                      if (mMediaClient.getAudioHandler() == null) {
                          return;
                      }
                      mMediaClient.getAudioHandler().clearMusic(IAudioCapture.getAudioDataKey("music_", "MusicFlg"));
                  }
              });
            }

            // The position listener is replaced on every request, so only the latest caller
            // receives progress.
            musicTrack.setPositionListener(request.listener);
            musicTrack.start2(MusicUtil.getMusicFilePath(request.musicData));
        }
    }

    /*
     * 停止自定义的音乐播放
     * */
    @IASlot(executorID = 1)
    public void onStopMusic(MusicStopEvent stopMusicEvent) {
        if(musicTrack != null) {
            musicTrack.stop();
        }
    }
    @IASlot(executorID = 1)
    public void onPauseMusic(MusicPauseEvent stopMusicEvent) {
        if(musicTrack != null) {
            musicTrack.pause();
        }
    }
    @IASlot(executorID = 1)
    public void onResumeMusic(MusicResumeEvent stopMusicEvent) {
        if(musicTrack != null) {
            musicTrack.resume();
        }
    }

    /*
    * 直播数据回调
    * */
    @IASlot
    public void onLiveMeetingNotify(MeetingSnapshot info) {
        // A null snapshot leaves layout, seats and PK flag unchanged.
        if (null == info) {
            return;
        }

        List<IxleVikOutputItem> itemList = VelnoFenHelper.buildOutputItems(info.seats);
        L.info(TAG, "onLiveMeetingNotify, outputItems=%s", itemList.toString());
        // The client is updated only when the rebuilt list differs, so repeated identical
        // snapshots do not reapply the layout.
        if(!IxleVikOutputItem.isListEquals(outputItems, itemList)) {
            SafeLists.clear(outputItems);
            SafeLists.addAll(outputItems, itemList, false);
            VelnoFenHelper.modifyVelnoFen(mMediaClient, outputItems);
        }

        //语音连麦
        if (audioLinkPlayer != null) {
            // Maps each seated uid to its "stream_name" from the seat context, skipping null seats
            // and uid 0; a missing context or key gives "".
            Map<Long, String> map = new HashMap<Long, String>(info.seats.size());
            for(MeetingSeat seat : info.seats) {
                if( seat != null && seat.lUid != 0 ) {
                    Long uid = seat.lUid;
                    String streamName = (seat.mpContext != null ? SafeMaps.get(seat.mpContext,
                            "stream_name", "") : "");
                    SafeMaps.put(map, uid, streamName);
                }
            }
            audioLinkPlayer.updateSeats(map);

            // Transitions only: the first occupied seat turns linking on and enables capture, and
            // an empty map turns it off; unchanged states do nothing.
            if (map.size() > 0 && !linkActive) {
                linkActive = true;
                updateLinkState(linkActive);
            }else if(0 == map.size() && linkActive){
                linkActive = false;
                updateLinkState(linkActive);
            }
        }

        // Edge detection on the flag, which defaults to "0" when absent: "0" to "1" sends marker A
        // and reports the team start, "1" to "0" sends marker B and reports the close; any other
        // pair sends nothing, but the new value is always stored.
        String pkFlag = SafeMaps.get(info.stat.mpContext, "has_virtual_pk", "0");
        if ("1".equals(pkFlag) && "0".equals(lastVirtualPkFlag)) {
            ArkUtils.send(new VirtualPkEvent.PkEventMarkerA());
            PkVcvEvent.Reporter.INSTANCE.reportTeamStartCallback();
        } else if ("0".equals(pkFlag) && "1".equals(lastVirtualPkFlag)) {
            ArkUtils.send(new VirtualPkEvent.PkEventMarkerB());
            PkVcvEvent.Reporter.INSTANCE.reportCloseTeamCallback();
        }
        lastVirtualPkFlag = pkFlag;
    }

    @IASlot(executorID = 1)
    public void onStopPKMode(StopNewPkMode event) {
        // Reapplies the current layout without rebuilding it from seats.
        VelnoFenHelper.modifyVelnoFen(mMediaClient, outputItems);
    }

    @IASlot
    public void onStopLive(MeetingRoomInfoEvent event) {
        L.info(TAG, "onStopLive");
        // Ends the stream through closeStream, which keeps the client for reuse.
        closeStream();
    }

    @IASlot
    public void onHeadsetPlug(HeadsetPlugEvent event){
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onHeadsetPlug, mMediaClient or its audioStream is null.");
            return;
        }

        L.info(TAG, "onHeadsetPlug:" + event.plugged);

        // Announces true only when a headset is plugged in and the monitor key is enabled.
        boolean headSet = event.plugged ? MusicConfig.getInstance().isMonitorKeyEnabled() : false;
        ArkUtils.send(new BooleanHolder(headSet));

        mMediaClient.getAudioHandler().onHeadSetConnected(event.plugged);

        // Picks the stored headset or non-headset preference; onAudioData reads changeAudio on
        // every buffer.
        if(event.plugged) {
            LiveProperties.changeAudio.set(LiveSPConfig.getAudioChangeWithHeadSet());
        }else{
            LiveProperties.changeAudio.set(LiveSPConfig.getAudioChange());
        }
    }

    @IASlot
    public void onSwitchAudioChangePlusType(final ChangePlusTypeHolder changePlusTypeHolder) {
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onSwitchAudioChangePlusType, mMediaClient or its audioStream is null.");
            return;
        }
        L.info(TAG, "onSwitchAudioChangePlusType " + changePlusTypeHolder.changePlusType);
        mMediaClient.getAudioHandler().setChangePlusType(changePlusTypeHolder.changePlusType);
    }

    @IASlot
    public void onSwitchAudioReverbType(final ReverbTypeHolder reverbTypeHolder) {

        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onSwitchAudioReverbType, mMediaClient or its audioStream is null.");
            return;
        }

        L.info(TAG, "onSwitchAudioReverbType " + reverbTypeHolder.reverbType);
        mMediaClient.getAudioHandler().setReverbType(reverbTypeHolder.reverbType);
    }

    @IASlot
    public void onSwitchMuteMode(final EnabledState mode) {
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onSwitchMuteMode, mMediaClient or its audioStream is null.");
            return;
        }
        L.info(TAG, "onSwitchMuteMode " + mode.value);
        mMediaClient.getAudioHandler().setMuteEnabled(mode.value);
    }

    @IASlot
    public void onSwitchMicRemix(RemixSettings settings) {
        BaseClient client = mMediaClient;
        L.info("MIC_SWITCH", "onSwitchMicRemix，mediaClient null="+(client == null));
        if (client != null){
            client.switchMicRemix(settings.remix, settings.title, settings.intent, settings.maxVolume, settings.remixVolume, settings.keepAwake);
        }
    }


    /**
     * Runs on executor 2 for the "remixVol" mark and acts only when the value really changes.
     */
    @IASlot(executorID = 2, mark = "remixVol")
    public void onRemixVol(PropertySet<Integer> vol) {
        L.info(TAG, "onRemixVol:%d,old %d", vol.newValue, vol.oldValue);
        if (!vol.newValue.equals(vol.oldValue)) {

            BaseClient client = mMediaClient;
            if(client == null){
                L.info(TAG, "onRemixVol client is null!");
                return;
            }
            AudioStream audioStream = client.getAudioHandler();
            if(null == audioStream){
                L.info(TAG, "onRemixVol AudioStream is null!");
                return;
            }

            // Values are read from LiveProperties, not from the event. The mic gets the remainder
            // of the maximum: max 100 with remix 30 gives mic 70 and loopback 30.
            int remixVol  = LiveProperties.remixVol.get();
            int maxVol = LiveProperties.maxRemixVol.get();
            int micVol = maxVol - remixVol;
            L.info(TAG, "onRemixVol setMixVolume micVol %d,loopBackVol %d", micVol, remixVol);
            audioStream.setMixVolume(micVol,remixVol);
        }
    }


    @IASlot
    public void onH5AudioRecordStart(final RecordStartEvent recorder){
        // The flag is set before the null checks, so a later stop event still restarts capture
        // even if this call found no handler.
        if( !audioPaused ) {

            L.info(TAG, "onH5AudioRecordStart->stopAudioCapture");
            audioPaused = true;

            BaseClient client = mMediaClient;
            if( null == client ) {
                return;
            }
            AudioStream audioStream = client.getAudioHandler();
            if( null == audioStream ) {
                return;
            }

            audioStream.stopCapture();
        }else{
            L.info(TAG, "onH5AudioRecordStart->but mPauseAudio is true");
        }
    }

    @IASlot
    public void onH5AudioRecordStop(final RecordStopEvent recorder){
        if(audioPaused) {
            L.info(TAG, "onH5AudioRecordStop->startAudioCapture");
            audioPaused = false;

            T client = mMediaClient;
            if( null == client ) {
                return;
            }

            client.startAudioCapture();
        }else{
            L.info(TAG, "onH5AudioRecordStop->but mPauseAudio is false");
        }
    }

    @IASlot
    public void onSetRenderCaptureOn(final BooleanHolder renderCaptureOn) {
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onSetRenderCaptureOn, mMediaClient or its audioStream is null.");
            return;
        }
        // Enabling also starts rendering first; disabling only clears the render-capture flag and
        // leaves rendering as it is.
        if (renderCaptureOn.value) {
            mMediaClient.getAudioHandler().startRender();
        }

        L.info(TAG, "onSetRenderCaptureOn");
        mMediaClient.getAudioHandler().setRenderCaptureOn(renderCaptureOn.value);
    }

    @IASlot(executorID = 1)
    public void onUserAvatarEvent(BitmapHolder avatarEvent) {
        if(avatarEvent.bitmap == null) {
            L.error(TAG, "onUserAvatarEvent, user avatar is null");
            return;
        }

        if (mMediaClient.getVideoHandler() == null) {
            L.error(TAG, "onUserAvatarEvent, videoStream is null.");
            return;
        }
        L.info(TAG, "onUserAvatarEvent");
        // The avatar is padded to the canvas before becoming the video handler's default bitmap.
        mMediaClient.getVideoHandler().changeDefaultBitmap(EncodeConfigFactory.padToCanvas(avatarEvent.bitmap));
    }

    @IASlot
    public void onSetAudioPitchParam(final AudioPitchEvent audioPitchEvent){

        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onSetAudioPitchParam, mMediaClient or its audioStream is null.");
            return;
        }
        L.info(TAG, "onSetAudioPitchParam " +  audioPitchEvent.pitch);
        // The pitch is shifted by 12, as in applyAudioKitConfig, so both paths agree: pitch -3
        // gives capture mode 9.
        mMediaClient.getAudioHandler().setCaptureMode(audioPitchEvent.pitch + 12);
    }

    @IASlot
    public void onSetVoiceChangeGender(final GenderHolder gender) {
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "onSetVoiceChangeGender, mMediaClient or its audioStream is null.");
            return;
        }
        L.info(TAG, "onSetVoiceChangeGender");

        mMediaClient.getAudioHandler().setAudioKitGender(gender.gender);
    }

    /**
     * Restores the persisted effect, reverb and pitch settings from MusicConfig. Render capture is
     * on only when the monitor key is enabled and a headset is connected.
     */
    public final void applyAudioKitConfig() {
        if (mMediaClient.getAudioHandler() == null) {
            L.error(TAG, "setAudioKitType, mMediaClient or its audioStream is null.");
            return;
        }

        mMediaClient.getAudioHandler().setChangePlusType(IAudioCapture.ChangePlusType.valueOf(MusicConfig.getAudioChangeType()));
        mMediaClient.getAudioHandler().setReverbType(IAudioCapture.ReverbType.valueOf(MusicConfig.getInstance().getSoundEffect()));
        mMediaClient.getAudioHandler().setCaptureMode(MusicConfig.getMusicPitch() + 12);
        mMediaClient.getAudioHandler().setRenderCaptureOn(MusicConfig.getInstance().isMonitorKeyEnabled() && HeadSetUtils.isHeadsetConnected());
    }

    /*create the audio link player*/
    public final void startAudioLink(int liveBitrate) {
        // Each call builds a new player with the configured link volume and this manager as decode
        // callback, so decoded audio reaches onDecodedAudioData2.
        audioLinkPlayer = new AudioLinkPlayer(LinkConfig.audioLinkVolume.get(), this);
        audioLinkPlayer.setGroupName(String.valueOf(AvatarConfig.groupName.get()));

        // Pull mode is on when either Opus encoding or the pull-mode flag is enabled.
        audioLinkPlayer.setEnablePullMode(LiveConfig.enableOpusEncode.get() || LiveConfig.enablePullMode.get());
        // Starts with the logged-in uid; onStartResult2 passes the voice-chat video bitrate as
        // liveBitrate.
        audioLinkPlayer.start(LoginApi.getUid(), liveBitrate);
    }
}
