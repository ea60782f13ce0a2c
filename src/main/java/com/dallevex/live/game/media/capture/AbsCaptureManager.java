/*
 * Drives one live push: creating a stream client, starting video capture and upload, setting up
 * encoding and audio once the push reports ready, and tearing it all down. After onStart registers
 * the object on the ArkUtils event bus, a StartCaptureLiveEvent leads through startLivePush and
 * onReadyToPush to startCapture and then startUpload. A zero result in onStartResult2 then runs
 * onPushReady. The volatile client and stopped fields are shared with callbacks and bus slots on
 * other executors, so methods read client once into a local. Stop results, link breaks and push
 * time-outs end in the subclass's onStopResult3 or in stopPush, while onStop releases everything
 * and drops the client.
 */
package com.dallevex.live.game.media.capture;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;

import apm.ApmTrackerImpl;
import apm.ResolutionFixError;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.Property;
import com.duowan.auk.asignal.notify.PropertySet;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.ciku.apm.function.Func;
import com.dallevex.ciku.apm.model.ReclaimData;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.api.CaptureIntentCache;
import com.dallevex.live.api.IMicRemixService;
import com.dallevex.live.ralmenex.IRalmeNexManager;
import com.dallevex.live.ralmenex.IRalmeNexService;
import com.dallevex.live.helper.PcmStereoConverter;
import com.dallevex.live.room.api.IAudioStateService;
import com.dallevex.live.room.api.PushEvent;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.live.tracker.base.PushTimeOutListener;
import com.dallevex.live.utils.CpuInfoUtils2;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.liveconfig.api.LiveSPConfig;
import com.dallevex.mint.quatebex.api.facedetect.STFaceData;
import com.dallevex.mint.capture.api.CaptureError;
import com.dallevex.mint.capture.api.video.camera.CameraParam;
import com.dallevex.mint.client.base.BaseClient;
import com.dallevex.mint.client.base.audio.AudioConfig;
import com.dallevex.mint.client.base.audio.AudioStream;
import com.dallevex.mint.client.base.video.VideoConfig;
import com.dallevex.mint.client.base.video.theme.IThemeTemplateManager;
import com.dallevex.mint.client.screen.MediaProjectionClient;
import com.dallevex.mint.common.apm.IResolutionAdapter;
import com.dallevex.mint.common.utils.AudioFocusManager;
import com.dallevex.mint.upload.api.UploadConfig;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYSDK;

import app.core.LiveConfigManager;
import app.data.FlagValue;
import app.data.LiveEndConfirmEvent;
import events.MaxResChangeEvent;
import events.StartCaptureLiveEvent;
import events.VideoCaptureErrorEvent;
import app.videosort.RecordStartEvent;
import app.videosort.RecordStopEvent;
import app.live2.ChannelHelper;
import app.live2.StreamNames;
import app.upload3.LiveMediaConfigFactory;
import metric.MetricReporter;
import app.monitor.MonitorTrackerHub;
import app.publish.config.PublishParams;
import resadapter.ResAdapterHelper;
import app.upload.factory.StreamClient;
import tracker.LivingTracker;
import util.SafeMaps;
import verify.HyVerifyHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsCaptureManager implements ICaptureManager, BaseClient.Listener, AudioFocusManager.AudioFocusChangeListener, IResolutionAdapter, MediaProjectionClient.ThemeTemplateManagerProvider {
  /**
   * Passed to the capture config in setStreamConfig; fixed for the object's life.
   */
  public final boolean useCamera;
  /**
   * Scales or silences every PCM buffer handed to onAudioData.
   */
  public final PcmStereoConverter audioProcessor = new PcmStereoConverter();
  /**
   * Cleared on the first onPushReady, so the total-live-count metric is reported once per
   * instance.
   */
  public boolean firstPush = true;
  /**
   * Created lazily by startCapture and set to null by onStop; readers copy it to a local before
   * the null check, so a concurrent onStop cannot null it between the check and the use.
   */
  public volatile StreamClient client;
  /**
   * Guard for stopPush: set on the first stop so later calls return at once, and cleared by
   * startUpload so the next push can be stopped again.
   */
  public volatile boolean stopped;

  /**
   * Set only once onPushReady has found both a client and living params.
   */
  public boolean pushReady;
  /**
   * Cached result of useSystemAudio(), taken in onPushReady only when audio is not closed.
   */
  public boolean useSystemAudio = false;
  /**
   * Copied from the audio config's micRemix flag in applyAudioConfig.
   */
  public boolean loopbackEnabled = false;
  /**
   * Weak so the manager does not keep the context alive; getContext falls back to the global
   * context once it is cleared.
   */
  public WeakReference<Context> contextRef;

  /**
   * Receives auto-bitrate reports; onAutoBitrate skips the call when this is null.
   */
  public IRalmeNexManager ralmeNexManager;
  /**
   * True between an H5 record start and its stop, so repeated start or stop events neither stop
   * nor restart audio capture twice.
   */
  public boolean audioPaused = false;

  // Forwards push time-outs to the manager without keeping it alive
  public static class PushTimeOutForwarder implements PushTimeOutListener {
    /**
     * A cleared reference means the manager is gone, and the time-out is then dropped.
     */
    public final WeakReference<AbsCaptureManager> managerRef;

    public PushTimeOutForwarder(AbsCaptureManager manager) {
      this.managerRef = new WeakReference<>(manager);
    }

    @Override
    public void onPushTimeOut(int code) {
      // Logs a stack trace to show which path raised the time-out.
      L.info("AbsCaptureManager", "onPushTimeOut" + code + "。" + Log.getStackTraceString(new Throwable()));
      AbsCaptureManager manager = managerRef.get();
      if (manager != null) {
        manager.onPushTimeOut(code);
      }
    }

    @Override
    public void onTotalPushTimeOut() {
      L.info("AbsCaptureManager", "onTotalPushTimeOut：" + Log.getStackTraceString(new Throwable()));
      AbsCaptureManager manager = managerRef.get();
      if (manager != null) {
        // A total time-out stops the push outright, while a single time-out is passed on as a link
        // break.
        manager.stopPushOnTimeout();
      }
    }
  }

  /**
   * Field initializers run before the constructor body, so this is already set when the
   * constructor registers it.
   */
  public PushTimeOutListener timeOutListener = new PushTimeOutForwarder(this);

  /**
   * The context is held weakly. ralmeNexManager stays null when no IRalmeNexService is registered.
   */
  public AbsCaptureManager(Context context, boolean useCamera) {
    contextRef = new WeakReference<>(context);
    this.useCamera = useCamera;
    // Hooks the tracker's time-outs to this instance through the forwarder; onStop clears the
    // registration.
    registerTimeOutListener();
    IRalmeNexService ralmeNexService = ServiceManager.getInstance().getService(IRalmeNexService.class);
    if (null != ralmeNexService) {
      ralmeNexManager = ralmeNexService.createIRalmeNexManager();
    }
  }

  /**
   * Subclasses may supply another client type; startCapture calls this only when no client exists
   * yet.
   */
  public StreamClient createMediaClient() {
    return new MediaProjectionClient();
  }

  /**
   * Single sink for stop outcomes: onStopResult2 passes the stop result, and onLinkBreak2 the
   * break code, including -1000 for a push time-out.
   */
  public abstract void onStopResult3(int stopErrorCode);

  public void startAudioCapture() {
    if (client != null) {
      client.startAudioCapture();
    }
  }

  /**
   * Base default of false; onPushReady asks this to pick the default audio config.
   */
  public boolean useSystemAudio(){
    return false;
  }

  public boolean isScreenCapture() {
    return false;
  }

  public UploadConfig createUploadConfig() {
    return LiveMediaConfigFactory.createUploadConfig(false);
  }

  /**
   * Records only micRemix; the same config is then passed unchanged to startAudioWithConfig.
   */
  public void applyAudioConfig(AudioConfig config) {
    loopbackEnabled = config.micRemix;
  }

  /**
   * Starts video encoding with a capture config built from useCamera, the resolution-adapter
   * switch and isScreenCapture; called from onPushReady.
   */
  public void setStreamConfig(StreamClient streamClient) {
    streamClient.startVideoEncode(LiveMediaConfigFactory.createCaptureConfig(useCamera,
        ResAdapterHelper.INSTANCE.getResAdapterEnabled(), isScreenCapture()));
  }

  public StreamClient mediaClient(){
    return client;
  }

  public Context getContext() {
    Context ctx = contextRef.get();
    return ctx == null ? ArkValue.gContext : ctx;
  }

  /**
   * A null videoconfig is replaced by createVideoConfig; closeAudio chooses a video-only parameter
   * update instead of a full restart.
   */
  public void restartStream(VideoConfig videoconfig, boolean closeAudio) {
    L.info("AbsCaptureManager", "restartStream " + closeAudio);
    VideoConfig config = videoconfig;
    if(videoconfig == null) {
      config = createVideoConfig(getContext());
    }

    if(config == null) {
      L.error("AbsCaptureManager", "restartVideoStream, videoConfig == null");
      return;
    }

    L.info("AbsCaptureManager", "restartStream h %d,w %d,bit %d",
        config.encodeHeight,
        config.encodeWidth,
        config.bitRate);

    // Does nothing when there is no client, after the config has already been built and logged.
    StreamClient c = client;
    if(null != c) {
      // Video-only path: audio and camera capture are switched off on this config, and the client
      // is set as its listener, before only the video handler gets the new parameters;
      // switchResolution uses this path.
      if (closeAudio) {
        config.enableAudio = false;
        config.enableCameraCapture = false;
        // 只重新开启VideoClient
        config.listener = c;
        c.getVideoHandler().updateStreamParams(config);
      } else {
        // Full restart of the stream with the config as given.
        c.restartStream(config);
      }
    }
  }

  public VideoConfig createVideoConfig(Context context) {
    return LiveMediaConfigFactory.createLiveVideoConfig(context, true, false, false);
  }

  /**
   * Turns all three APM trackers on before each capture start.
   */
  public void resetCaptureState() {
    ApmTrackerImpl.getInstance().setTrackers(true, true, true);
  }

  public void registerTimeOutListener() {
    LivingTracker.getInstance().getPushStateTracker().setPushTimeOutListener(timeOutListener);
  }

  @Override
  public void onCaptureError(CaptureError captureError) {
    // Code -2 drops the cached capture intent, so it is not kept after this error.
    if (captureError.code == -2) {
      CaptureIntentCache.clearCaptureIntent();
    }

    if (captureError.code == -1) {/*视频未开启*/
      ArkUtils.send(new VideoCaptureErrorEvent());
    }
  }

  @IASlot
  public void onH5AudioRecordStart(RecordStartEvent event) {
    // Pauses capture only on the first start event.
    if (!audioPaused) {
      L.info("AbsCaptureManager", "onH5AudioRecordStart->stopAudioCapture");
      audioPaused = true;
      stopAudioCapture();
    } else {
      L.info("AbsCaptureManager", "onH5AudioRecordStart->but mPauseAudio is true");
    }
  }

  @IASlot
  public void onH5AudioRecordStop(RecordStopEvent event) {
    // Resumes only if a start event paused it.
    if (audioPaused) {
      audioPaused = false;
      L.info("AbsCaptureManager", "onH5AudioRecordStop->startAudioCapture");
      startAudioCapture();
    } else {
      L.info("AbsCaptureManager", "onH5AudioRecordStop->but mPauseAudio is false");
    }
  }

  public void stopAudioCapture() {
    if (client != null) {
      client.getAudioHandler().stopCapture();
    }
  }

  // 音频的回调
  @Override
  public void onAudioCaptureError(int audioError) {
    // Forwards the error code as a string; nothing happens when IAudioStateService is not
    // registered.
    IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
    if(audioStateService != null) {
      audioStateService.onAudioCaptureFail("" + audioError);
    }
  }

  @Override
  public void onAudioCaptureSuccess() {
    IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
    if(audioStateService != null) {
      audioStateService.onAudioCaptureSuc();
    }
  }

  /**
   * 推流启动成功，开始设置编码与音频
   */
  public void onPushReady() {
    L.info("AbsCaptureManager", "onPushReady");
    StreamClient c = client;
    if(c == null) {
      L.error("AbsCaptureManager", "onPushReady, mClient is null");
      return;
    }

    // Without living params nothing is set up, and pushReady stays false.
    LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
    if(livingParams == null) {
      L.error("AbsCaptureManager", "onPushReady, LivingParams is null");
      return;
    }

    pushReady = true;

    // Announces readiness with the stream type before encoding starts.
    ArkUtils.send(new FlagValue(true, livingParams.getIStreamType()));

    // 编码器参数
    setStreamConfig(c);

    // 判断是否开启音频编码
    if (!livingParams.isCloseAudio()) {
      // Audio focus changes reach onGain, onLoss and onPreempted only when audio is enabled.
      c.setAudioFocusListener(this);
      useSystemAudio = useSystemAudio();

      // Builds the default audio config for the chosen audio source, records its micRemix flag,
      // then starts audio with it.
      AudioConfig audioConfig = LiveMediaConfigFactory.createDefaultAudioConfig(getContext(), useSystemAudio);
      applyAudioConfig(audioConfig);
      c.startAudioWithConfig(audioConfig);
    }

    // The metric goes out only for the first ready push; a NONE channel type is logged as an error
    // but still reported.
    if(firstPush){
      firstPush = false;
      ReclaimData.LiveCountInfo reclaimData = new ReclaimData.LiveCountInfo();
      ReclaimData.ChannelType type= ChannelHelper.getChannelType(LiveSPConfig.getLastLiveState());
      if(type == ReclaimData.ChannelType.NONE){
        L.error("AbsCaptureManager", "onPushReady, channelType == NONE");
      }
      reclaimData.channelType = type;
      reclaimData.totalLiveType = getTotalLiveType();
      MetricReporter.getInstance().reportTotalLiveCount(reclaimData);
      L.info("AbsCaptureManager", "onPushReady, reportTotalLiveCount, channelType = " + reclaimData.channelType
              + ", totalLiveType = " + reclaimData.totalLiveType);
    }
  }

  @IASlot(executorID = 1)
  public void onStopCaptureLive(LiveEndConfirmEvent event) {
    L.info("AbsCaptureManager", "onStopLive");
    // Ending the live after confirmation stops the push; a repeat is ignored by the stopped guard.
    stopPush();
  }

  /**
   * A PC cast about to start asks the running push to stop, and goes on once it is told the push
   * stopped.
   */
  @IASlot(executorID = 1)
  public void onStopPushEvent(PushEvent.StopPush event) {
    L.info("AbsCaptureManager", "onStopPushEvent");
    stopPush();
    // OnPushStop is sent even when the push had already stopped, so the waiting cast gets its
    // answer either way.
    ArkUtils.send(new PushEvent.OnPushStop());
  }

  @Override
  public void onVpLinkError(){
  }

  @Override
  public void onVpLinkSuccess() {

  }

  @Override
  public void  onCloudStreamTaskRes(String taskId, Map<String, String> taskParams) {
  }

  @Override
  public void  onCloudStreamTaskResFail(String taskId, int errorCode, int subCode, Map<String, String> taskParams, String msg) {
  }

  @IASlot(executorID = 1)
  public void onMaxResChangeEvent(MaxResChangeEvent event){
    // Raised by onResolutionChanged when the maximum size changes, and restarts video at the new
    // settings.
    L.info("AbsCaptureManager", "onMaxResChangeEvent");
    refreshResolution();
  }

  /**
   * No-op without a client; otherwise video is restarted and the upload config renewed.
   */
  public void refreshResolution() {
    StreamClient c = client;
    if(c == null){
      return;
    }
    switchResolution(c);
  }

  @Override
  public void onCloudStreamTaskModified(String taskID, Map<String, String> taskParams) {
  }

  @Override
  public void onResolutionChanged(boolean isChangeMaxSize, Point max, Point min, Point midSize, boolean isHorizontal) {
    // Encode resolution is updated only when the maximum changed and all three sizes are known;
    // the report below is sent in every case.
    if(isChangeMaxSize) {
      if (max != null && min != null && midSize != null) {
        ResAdapterHelper.INSTANCE.updateEncodeResolution(min, midSize);
        ArkUtils.send(new MaxResChangeEvent());
      }
    }

    // Each size is added only if present, written as "x,y", so a min of 1280x720 gives newSize
    // "1280,720".
    HashMap params = new HashMap<>();
    SafeMaps.put(params, "isChange", isChangeMaxSize);
    if (null != midSize) {
      SafeMaps.put(params, "supportSize", midSize.x + "," + midSize.y);
    }
    if (null != max) {
      SafeMaps.put(params, "lastSize", max.x + "," + max.y);
    }
    if (null != min) {
      SafeMaps.put(params, "newSize", min.x + "," + min.y);
    }

    SafeMaps.put(params, "isHorizontal", isHorizontal);
    SafeMaps.put(params, "cpu_type", CpuInfoUtils2.getCpuType());
    Func.report(ResolutionFixError.Default.INSTANCE.getResolutionFixError(), params);
  }

  @Override
  public void onAudioData(byte[] bytes, int length) {
    // Read on every buffer, so a change to changeAudio takes effect on the next callback.
    float changeAudioVol = LiveProperties.changeAudio.get().floatValue();
    // 隐私模式或遮挡时静音
    boolean mute = LiveProperties.openPrivacy.get() || LiveProperties.openPrivacyForcibly.get() || LiveProperties.onCover.get();
    audioProcessor.applyVolume(bytes, length, changeAudioVol, mute);
  }

  @Override
  public void onGain() {
    L.info("AbsCaptureManager", "gainAudioFocus,adjustMicVolume->100");
    // Hands loudspeaker routing back to the system setting when focus returns.
    HYSDK.getInstance().setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy.KStatusFollowSystem);

    IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
    if (null != audioStateService) {
      audioStateService.onAudioFocusChange("gain");
    }
  }

  @Override
  public void onLoss() {
    L.info("AbsCaptureManager", "lostAudioFocus, adjustMicVolume->0");
    IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
    if (null != audioStateService) {
      audioStateService.onAudioFocusChange("loss");
    }
  }

  @Override
  public void onPreempted() {
    Property<Boolean> openPrivacyForcibly = LiveProperties.openPrivacyForcibly;
    L.info("AbsCaptureManager", "preemptedAudioFoucs," + openPrivacyForcibly.get());
    IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
    if (null != audioStateService) {
      audioStateService.onAudioFocusChange("preempted");
    }
    // With forced privacy on, a preemption is followed by onGain, so the speaker setting and a
    // gain notice come after the preempted one.
    if (openPrivacyForcibly.get()) {
      onGain();
    }
  }

  @Override
  public void onAutoBitrate(int fps, int ignoreReason, int realTimeBitRate, boolean isTargetBitReached) {
    // Dropped when the constructor created no manager.
    IRalmeNexManager manager = ralmeNexManager;
    if (manager != null) {
      manager.onAutoBitrate(fps, ignoreReason, realTimeBitRate, isTargetBitReached);
    }
  }

  @Override
  public void onCaptureVolume(int volume) {
    IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
    if (null != audioStateService) {
      audioStateService.onCaptureVolume(volume);
    }
  }

  @Override
  public void onRtmpQualityInfo(int bitRate,
                                int width,
                                int height,
                                int fps) {
  }

  @Override
  public void onHuyaQualityInfo(int netQuality, int cpuQuality, boolean isBackgound, int rate10) {
  }

  public void switchResolution(StreamClient c){
    L.info("AbsCaptureManager","switchResolution...");
    // closeAudio true keeps audio running while only video parameters change; a fresh upload
    // config is applied afterwards.
    restartStream(null, true);
    c.updateUploadConfig(createUploadConfig());
  }

  @Override
  public IThemeTemplateManager getThemeTemplateManager() {
    // The base class supplies no theme templates.
    return null;
  }

  @Override
  public void onFaceGestureResult(boolean frontCamera, int rotated, int result) {
  }

  @Override
  public void onFaceResult(STFaceData data) {
  }

  @Override
  public void onStart() {
    L.info("AbsCaptureManager", "AbsCaptureManager onStart--------");
    // Registration lets the @IASlot methods receive bus events; onStop unregisters.
    ArkUtils.register(this);
  }

  @IASlot
  public void onStartCaptureLive(StartCaptureLiveEvent event) {
    L.info("AbsCaptureManager", "************onStartCaptureLive*************************");
    startLivePush();
    // Makes this object the resolution adapter until onStop clears it, which is how
    // onResolutionChanged gets called.
    MonitorTrackerHub.getInstance().setResolutionAdapter(this);
  }

  public boolean startCapture() {
    // Reuses the client kept from a previous start; onStop's reset to null forces a new one.
    StreamClient client = this.client;
    if(client == null) {
      client = createMediaClient();
      this.client = client;
      L.info("AbsCaptureManager", "startUpload new MediaProjectionClient()");
    } else {
      L.info("AbsCaptureManager", "startUpload use last MediaProjectionClient");
    }

    // The listener is attached before the living-params check, so an early false return still
    // leaves the client created and listening.
    client.setListener(this, null);
    resetCaptureState();
    Context context = getContext();
    LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
    if(livingParams == null) {
      L.error("AbsCaptureManager", "onPushReady, LivingParams is null");
      return false;
    }
    VideoConfig vc = createVideoConfig(context);
    // Mic remix is marked only when audio is on.
    if(!livingParams.isCloseAudio() && livingParams.isMicRemix()){
      MonitorTrackerHub.getInstance().markMicRemix();
    }

    // On failure the cached capture intent is cleared and false is returned.
    boolean started = client.startVideoStream(vc);
    if (!started) {
      L.error("AbsCaptureManager", "录屏采集启动失败！");
      // 清空意图数据
      CaptureIntentCache.clearCaptureIntent();
    }
    return started;
  }

  public void startUpload() {
    UploadConfig config = createUploadConfig();
    L.info("AbsCaptureManager", "startUpload uploadType:" + config.uploadType);

    // Upload type 0 first runs a verification for the current user.
    if (config.uploadType == 0) {
      HyVerifyHelper.verifyWithFetch(UserApi.getUserId());
    }

    StreamClient client = this.client;
    // Needs startCapture to have created the client; otherwise it logs and returns with stopped
    // unchanged.
    if(client == null){
      L.error("AbsCaptureManager", "MediaProjectionClient is null！" + Log.getStackTraceString(new Throwable()));
      return;
    }
    if (config instanceof PublishParams) {
      L.info("AbsCaptureManager", "startUpload huya streamName:" + ((PublishParams) config).streamName);
    }
    client.startUpload(config);

    // Re-arms stopPush for this new upload.
    stopped = false;
  }

  @Override
  public void onStop() {
    // Stops the push, then undoes onStart's registration and the constructor's time-out hook
    // before releasing resources.
    stopPush();
    L.info("AbsCaptureManager", "AbsCaptureManager onStop---------");
    ArkUtils.unregister(this);

    IMicRemixService micRemixService = ServiceManager.getInstance().getService(IMicRemixService.class);
    if (micRemixService != null) {
      micRemixService.onDestroy();
    }
    LivingTracker.getInstance().getPushStateTracker().setPushTimeOutListener(null);
    // Subclass cleanup runs while the client still exists; audio projection is released and the
    // client dropped afterwards.
    releaseResources();
    StreamClient streamClient = client;
    if (streamClient != null) {
      streamClient.releaseAudioProjection();
    }
    CaptureIntentCache.clearCaptureIntent();
    // Clearing the client makes the next startCapture build a new one.
    client = null;
    MonitorTrackerHub.getInstance().setResolutionAdapter(null);

  }

  public void stopPush() {
    if (stopped) {
      return;
    }
    L.info("AbsCaptureManager", "AbsCaptureManager->stopPush" + Log.getStackTraceString(new Throwable()));
    // The flag is set before release, so any stopPush call made while releasing returns at once.
    stopped = true;

    StreamClient client = this.client;
    if(client != null) {
      // Clears the cloud stream task for the play stream name, releases the client, then detaches
      // the listeners set in startCapture and onPushReady.
      client.modifyCloudStreamTask(StreamNames.getPlayStreamName(), null);
      client.release();
      client.setListener(null, null);
      client.setAudioFocusListener(null);
    }
  }

  @Override
  public void onStopResult2(int stopResult) {
    L.info("AbsCaptureManager", "onStopPublishResult ret = [" + stopResult + "]");
    onStopResult3(stopResult);
  }

  @Override
  public void onMicRemixChange(boolean enable) {
  }

  @Override
  public void onPublishStatusChange(boolean isPublishing, int status) {
  }

  @Override
  public void onEncodeFpsChange(int fps) {
  }

  @Override
  public void onUploadVideo(long uploadSize) {
  }

  @IASlot(executorID = 2, mark = "remixVol")
  public void onRemixVol(PropertySet<Integer> event) {
    L.info("AbsCaptureManager", "onRemixVol:%d,old %d", event.newValue, event.oldValue);
    // Equal old and new values mean nothing changed.
    if (event.newValue.equals(event.oldValue)) {
      return;
    }
    StreamClient streamClient = client;
    if (null == streamClient) {
      L.info("AbsCaptureManager", "onRemixVol client is null!");
      return;
    }
    AudioStream audioStream = streamClient.getAudioHandler();
    if (null == audioStream) {
      L.info("AbsCaptureManager", "onRemixVol AudioStream is null!");
      return;
    }
    int loopBackVol = LiveProperties.remixVol.get();
    // The mix is split from maxRemixVol: with a max of 100 and remixVol 30, loopback gets 30 and
    // the mic 70.
    int micVol = LiveProperties.maxRemixVol.get() - loopBackVol;
    L.info("AbsCaptureManager", "onRemixVol setMixVolume micVol %d,loopBackVol %d", micVol, loopBackVol);
    audioStream.setMixVolume(micVol, loopBackVol);
  }

  @Override
  public void onError(int error, int whatInner, String msg) {
    // Only this code pair passes msg to crashIfDebug; other errors are ignored.
    if(error == -2 && whatInner == -1){
      ArkUtils.crashIfDebug(msg);
    }
  }

  @Override
  public void onCameraStart(CameraParam param) {
  }

  @Override
  public void onEglContextResult(long eglContext) {
  }

  public void onPushTimeOut(int timeOut) {
    // A single push time-out is reported as a link break with code -1000, so subclasses see it
    // through onStopResult3.
    onLinkBreak2(-1000);
  }

  public void stopPushOnTimeout() {
    // Overridable hook for the total time-out; the base just stops the push.
    stopPush();
  }

  @Override
  public void onLinkBreak2(int stopErrorCode) {
    L.info("AbsCaptureManager", "onUploadBreak ret = [" + stopErrorCode + "]");
    onStopResult3(stopErrorCode);
  }

  @Override
  public void onPublishSuccess() {
    L.info("AbsCaptureManager", "onPublishSuccess");
  }

  public void startLivePush(){
    LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
    // Without living params the push is not started.
    if(livingParams == null) {
      L.error("AbsCaptureManager", "LivingParam is null..");
      return;
    }

    L.info("AbsCaptureManager", "onStartLivePush URL:%s,type %d, openAudio %s",livingParams.getSRtmpUrl(),livingParams.getIStreamType(),!livingParams.isCloseAudio());

    onReadyToPush();
  }

  @Override
  public void onStartResult2(int retCode) {
    L.info("AbsCaptureManager", "onStartPushResult=" + retCode);

    // Audio focus is notified whatever the result; only 0 goes on to onPushReady.
    IAudioStateService audioStateService = ServiceManager.getInstance().getService(IAudioStateService.class);
    if(audioStateService != null) {
      audioStateService.onAudioFocus();
    }

    if(retCode == 0) {
      onPushReady();
    }
  }

  public void onReadyToPush(){
    L.info("AbsCaptureManager", "readyToPush");
    // Capture must come first, because startUpload returns when no client exists.
    startCapture();
    startUpload();
  }

  /**
   * Empty hook run from onStop before the client's audio projection is released.
   */
  public void releaseResources() {
  }

  /**
   * Reported with the total live count on the first ready push.
   */
  public abstract ReclaimData.TotalLiveType getTotalLiveType();
}
