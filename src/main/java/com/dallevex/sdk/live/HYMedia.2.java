package com.dallevex.sdk.live;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import com.dallevex.hyrender.api.HYCMEnhanceConfigItem;
import com.dallevex.hyrender.api.HYCRenderFrameBuffer;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.newapi.HYFileDownload;
import java.util.ArrayList;

public class HYMedia {

    // log tag
    private final String TAG = "HYMedia/" + this;
    // app context
    private Context mAppContext = null;
    // work thread: execute library-related operations in this thread
    private HandlerThread mWorkThread = null;
    // work handler
    private Handler mThreadHandler = null;
    // Outside handler collection, the library will forward the callback event to the
    // specified handler in this collection
    private ArrayList<Handler> mMsgHandlers = new ArrayList<>();
    /**
     * Second handler list, filled by addMainMsgHandler. startMediaInterface sends the init result
     * (306) to both lists.
     */
    private ArrayList<Handler> mMainMsgHandlers = new ArrayList<>();
    // Channel session: encapsulates a room session, such as publishing streams,
    // turning on the microphone, etc.
    private ChannelSession mChannelSession = null;
    // Channel session callback: called when events occur in the channel session
    private IChannelSessionCallback mChannelSessionCallback = null;
    /**
     * Set and cleared on the work thread by startMediaInterface and uninitialize.
     */
    private MediaInterface mMediaInterface;
    private int appId;

    // Callback frequency control for audio and video streams
    private CallbackFrequencyControl mFrequencyControl = null;

    // Whether the user has opened the microphone
    private boolean mIsUserOpenmic = false;
    // The currently opened microphone stream ID
    private long mMicStreamId = 0;
    // Current network state: 0 wifi, 1 mobile, 2 unavailable
    private int mNetState;

    /**
     * Returns null rather than throwing when the text is not a decimal int. Null text also gives
     * null, because parseInt throws NumberFormatException for it.
     */
    private static Integer tryParse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Adds a handler that receives forwarded callback events.
     */
    public void addMsgHandler(Handler handler) {
        // Locks on this, as addMainMsgHandler does, and recreates the list if it is null. Null
        // handlers and duplicates are ignored, so a handler is registered once and gets each event
        // once.
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<>();
            }
            if (handler != null && !mMsgHandlers.contains(handler)) {
                mMsgHandlers.add(handler);
                YCLog.info(this, "[call] addMsgHandler handler: " + handler + ", size: " + mMsgHandlers.size());
            }
        }
    }

    /**
     * Adds a handler that receives forwarded main callback events.
     */
    public void addMainMsgHandler(Handler handler) {
        // Same rules as addMsgHandler, applied to the main handler list.
        synchronized (this) {
            if (mMainMsgHandlers == null) {
                mMainMsgHandlers = new ArrayList<>();
            }
            if (handler != null && !mMainMsgHandlers.contains(handler)) {
                mMainMsgHandlers.add(handler);
                YCLog.info(this, "[call] addMainMsgHandler handler: " + handler + ", size: " + mMainMsgHandlers.size());
            }
        }
    }


    public String getAntiCodeByStreamId(long streamId) {
        // Returns "" when there is no session, no invoke event or no reply data. Reply bytes are
        // decoded with the platform default charset.
        String antiCode = "";
        if (mChannelSession != null) {
            MediaInvoke.MediaInvokeEvent event = MediaInvoke.getAntiCodeByStreamId(streamId);
            if (event != null) {
                byte[] data = mChannelSession.invoke(event.evtType, event.data);
                if (data != null) {
                    antiCode = new String(data);
                }
            }
        }

        return antiCode;
    }


    public Context getAppContext() {
        return mAppContext;
    }

    public int getAppId() {
        return appId;
    }

    public ChannelSession getChannelSession() {
        return mChannelSession;
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Music

    /**
     * 开始本地音频保存
     */
    public boolean StartAudioSaver(String outputLocation) {
        if (mChannelSession != null)
            return mChannelSession.StartAudioSaver(outputLocation);
        return false;
    }

    /**
     * 停止保存本地音频
     */
    public boolean StopAudioSaver() {
        if (mChannelSession != null)
            return mChannelSession.StopAudioSaver();
        return false;
    }

    /**
     * 开始录制播放音频
     */
    public boolean StartPlaybackAudioRecord() {
        if (mChannelSession != null)
            return mChannelSession.StartPlaybackAudioRecord();
        return false;
    }

    /**
     * 停止录制播放音频
     */
    public boolean StopPlaybackAudioRecord() {
        if (mChannelSession != null)
            return mChannelSession.StopPlaybackAudioRecord();
        return false;
    }

    /**
     * 检测麦克风权限
     */
    public boolean detectMicPermission() {
        // The context is checked first, so without it false is returned even when a session
        // exists.
        if (mAppContext == null) {
            YCLog.info(TAG, "detect mic permission failed, because appcontext is null.");
            return false;
        }

        if (null != mChannelSession) {
            return mChannelSession.detectMicPermission(mAppContext);
        }

        return false;
    }

    /**
     * 设置统一音量
     */
    public boolean SetUnifiedVolume(int volume, boolean post) {
        if (null != mChannelSession) {
            return mChannelSession.SetUnifiedVolume(volume, post);
        }

        return false;
    }

    /**
     * 设置虚拟扬声器音量
     */
    public boolean SetVirtualSpeakerVolume(int volume) {
        // Returns true whenever a session exists, without any result from the session call.
        // SetVirtualLoopBackVolume and SetVirtualMicVolume do the same.
        if (null != mChannelSession) {
            mChannelSession.SetVirtualSpeakerVolume(volume);
            return true;
        }

        return false;
    }

    /**
     * 设置麦克风降噪
     */
    public void SetDenoise(boolean enable, int threshold) {
        if (null != mChannelSession) {
            mChannelSession.SetDenoise(enable, threshold);
        }
    }

    /**
     * 设置耳返状态
     *
     * @param enable 是否开启
     * @param format 音效对应值
     */
    public boolean SetAudioEarBackStatus(boolean enable, int format) {
        if (null != mChannelSession) {
            return mChannelSession.SetAudioEarBackStatus(enable, format);
        }

        return false;
    }

    /**
     * 设置虚拟回放音量
     */
    public boolean SetVirtualLoopBackVolume(int volume) {
        if (null != mChannelSession) {
            mChannelSession.SetVirtualLoopBackVolume(volume);
            return true;
        }

        return false;
    }

    /**
     * 设置虚拟麦克风音量
     */
    public boolean SetVirtualMicVolume(int volume) {
        if (null != mChannelSession) {
            mChannelSession.SetVirtualMicVolume(volume);
            return true;
        }

        return false;
    }

    /**
     * 设置变音半音值
     */
    public void SetVoiceChangeSemitone(int semitone) {
        if (null != mChannelSession) {
            mChannelSession.SetVoiceChangeSemitone(semitone);
        }
    }

    /**
     * 开启/关闭Reverb音效
     */
    public void EnableReverb(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.EnableReverb(enable);
        }
    }

    /**
     * 开启/关闭变音音效
     */
    public void EnableVoiceChanger(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.EnableVoiceChanger(enable);
        }
    }

    /**
     * 设置 Reverb 混响模式
     *
     * @param ordinal 混响模式
     */
    public void SetReverbMode(int ordinal) {
        if (null != mChannelSession) {
            mChannelSession.SetReverbMode(ordinal);
        }
    }

    /**
     * 打开/关闭自动增益
     *
     * @param enable enable/disable
     */
    public void EnableAutoGainControl(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.EnableAutoGainControl(enable);
        }
    }

    /**
     * 打开或关闭回放模式
     *
     * @param isPlayBackModeOn 是否打开回放模式
     */
    public void SetPlayBackModeOn(boolean isPlayBackModeOn) {
        if (null != mChannelSession) {
            mChannelSession.SetPlayBackModeOn(isPlayBackModeOn);
        }
    }

    /**
     * 设置播放虚拟音量
     *
     * @param volume 设置的播放音量值
     */
    public void SetPlaybackVirtualVolume(int volume) {
        if (null != mChannelSession) {
            mChannelSession.SetPlaybackVirtualVolume(volume);
        }
    }

    public void UseHandSetToSytaTo(boolean enable) {
        if (null != mChannelSession) {
            mChannelSession.UseHandSetToSytaTo(enable);
        }
    }

    /**
     * 获取是否开启降噪
     *
     * @return TRUE降噪开启了FALSE降噪没有开启
     */
    public boolean GetNoiseSuppressionStatus() {
        if (null != mChannelSession) {
            return mChannelSession.GetNoiseSuppressionStatus();
        }

        return false;
    }

    /**
     * 重新连接 OTG 音频设备
     */
    public void ReconnectOTGAudioDevice() {
        if (null != mChannelSession) {
            mChannelSession.ReconnectOTGAudioDevice();
        }
    }

    /**
     * 设置AEC类型
     *
     * @param aecType AEC类型
     */
    public void SetAecType(int aecType) {
        if (null != mChannelSession) {
            mChannelSession.SetAecType(aecType);
        }
    }

    /////////////////////////////////// internal implement////////////////////////////////////////

    private void startMediaInterface(String logFilePath, int appId, HYConstant.SignalClientInfo signalClientInfo,
            HYConstant.MonitorReportInfo monitorReportInfo, String externalStorageDir) {
        // Runs on the work thread, where library operations are executed, and the session is bound
        // to mThreadHandler. The initialize result is not checked here: the session is still
        // requested, and the outcome only travels in message 306. Message 308 goes out before 306,
        // and the network check runs last, once the session exists.
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface = MediaInterface.getInstance();
                if (mMediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                    return;
                }
                YCLog.info(this, "MediaInterface with signal client, initialize");
                boolean initialize = mMediaInterface.initialize(mAppContext,
                        logFilePath != null ? logFilePath.getBytes() : null);
                YCLog.debug(this, "MediaInterface to get ChannelSession");
                mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, appId,
                        signalClientInfo, monitorReportInfo, externalStorageDir, mChannelSessionCallback);
                HYFileDownload.startTaskThread();
                sendMessage(308, null);
                YCLog.debug(this, "got ChannelSession");
                YCMessage.MediaSdkInitResult result = new YCMessage.MediaSdkInitResult();
                YCMessage.MediaSdkInitResult.succ = initialize;
                sendMessage(306, result);
                sendMainMessage(306, result);
                YCLog.info(this, "startMediaInterface with signal client, onSdkInitResult, succ: " + initialize);
                checkNetWorkState();
            }
        });
    }

    /**
     * Precondition for the private start/stop helpers: mChannelSession must be set. Only the
     * encoded-live stop helpers check it for null. Mic state is sent as 1 after a successful start
     * and 2 after a failed one, while mIsUserOpenmic becomes true either way.
     */
    private boolean startMicPublish(long streamId) {
        boolean result = mChannelSession.startMicPublish(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 1 : 2));
        mIsUserOpenmic = true;
        // Audio streams use control type 3 and video streams type 2. Each stop must pass the same
        // type and stream ID as its start.
        mFrequencyControl.startControl(3, streamId);
        return result;
    }

    /**
     * Unlike startMicPublish, recording remembers the stream in mMicStreamId and starts no
     * frequency control.
     */
    private boolean startMicRecording(long streamId, int mode) {
        boolean result = mChannelSession.startMicRecording(streamId, mode);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 1 : 2));
        mIsUserOpenmic = true;
        mMicStreamId = streamId;
        return result;
    }

    private boolean startRawVideoPublish(long streamId, int width, int height, int frameRate, int bitRate,
            boolean sydaLin, boolean landscape, boolean mirror, boolean lowDelay) {
        mFrequencyControl.startControl(2, streamId);
        return mChannelSession.startRawVideoPublish(streamId, width, height, frameRate, bitRate,
                sydaLin, landscape, mirror, lowDelay);
    }

    /**
     * On stop the mic state mapping is inverted: success reports 2, failure 1. mIsUserOpenmic
     * becomes false whatever the result.
     */
    private boolean stopAudioSaveLocal(long streamId) {
        boolean result = mChannelSession.stopAudioSaveLocal(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 2 : 1));
        mIsUserOpenmic = false;
        mFrequencyControl.stopControl(3, streamId);
        return result;
    }

    private boolean stopAudioUpload(long streamId) {
        return mChannelSession.stopAudioUpload(streamId);
    }

    private boolean stopEncodedAudioLive(long streamId) {
        YCLog.info(this, "HYMedia stop encoded audio live.");
        if (mChannelSession == null) {
            return false;
        }
        // Frequency control is stopped before the native stop, so it ends even if that stop
        // returns false.
        mFrequencyControl.stopControl(3, streamId);
        return mChannelSession.encodedAudioLiveStop(streamId);
    }

    private boolean stopEncodedVideoLive(int videoType, long streamId) {
        YCLog.info(this, "HYMedia stop encoded video live.");
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.encodedVideoLiveStop(streamId, videoType);
    }

    private boolean stopMicPublish(long streamId) {
        boolean result = mChannelSession.stopMicPublish(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 2 : 1));
        mIsUserOpenmic = false;
        mFrequencyControl.stopControl(3, streamId);
        return true;
    }

    private boolean stopMicRecording(long streamId) {
        boolean result = mChannelSession.stopMicRecording(streamId);
        sendMessage(203, new YCMessage.MicStateInfo(result ? 2 : 1));
        mIsUserOpenmic = false;
        // 0 marks that no mic recording stream is open.
        mMicStreamId = 0;
        return result;
    }

    private boolean stopRawVideoPublish(long streamId) {
        mFrequencyControl.stopControl(2, streamId);
        return mChannelSession.stopRawVideoPublish(streamId);
    }

    /**
     * Tasks submitted before the work thread exists or after it is torn down are only logged and
     * dropped. They are neither queued nor run inline.
     */
    private void submitDelayTask(Runnable runnable, int delayMs) {
        if (mThreadHandler == null) {
            YCLog.error(TAG, "submit delay task failed, runnable: " + runnable);
            return;
        }
        mThreadHandler.postDelayed(runnable, delayMs);
    }

    private void submitTask(Runnable runnable) {
        if (mThreadHandler == null) {
            YCLog.error(TAG, "submit task failed, runnable: " + runnable);
            return;
        }
        mThreadHandler.post(runnable);
    }

    /**
     * quitSafely lets messages that are already due run and discards those with later due times.
     * join then waits for the thread to end. The handler is cleared even if join is interrupted,
     * so later submitTask calls are logged and dropped.
     */
    private void unInitWorkThread() {
        YCLog.info(this, "unInit HYMedia work thread: " + mWorkThread);
        if (mWorkThread != null) {
            mWorkThread.quitSafely();
            try {
                mWorkThread.join();
            } catch (Exception e) {
                YCLog.error(this, "HYMedia unInit work thread failed, e: " + e);
            } finally {
                mThreadHandler = null;
                mWorkThread = null;
            }
        }
        YCLog.info(this, "unInit HYMedia work thread success");
    }

    /**
     * unInitLib runs on the caller's thread. The rest is posted so it runs on the work thread
     * after tasks already queued there. Call this before unInitWorkThread: once the handler is
     * gone, the cleanup task is dropped and mChannelSession stays set.
     */
    private void uninitialize() {
        YCLog.info(this, "[call] HYMedia unInitialize");
        mMediaInterface.unInitLib();
        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(this, "MediaInterface to unInitialize");
                if (mMediaInterface != null) {
                    mMediaInterface.uninitialize();
                    mMediaInterface = null;
                }
                mChannelSession = null;
            }
        });
    }

    /**
     * Maps the active network to mNetState (0 wifi, 1 mobile, 2 unavailable) and reports it
     * through onNetworkStateChange. Connected types other than wifi and mobile only log, keeping
     * the previous state and sending no callback. Any exception, including from a null app
     * context, is treated as unavailable.
     */
    public void checkNetWorkState() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                int type = info.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    mNetState = 0;
                    onNetworkStateChange(0);
                    // Only the switch to wifi resets the cell network.
                    resetCellNetwork();
                } else if (ConnectivityManager.TYPE_MOBILE == type) {
                    mNetState = 1;
                    onNetworkStateChange(1);
                }

                YCLog.info(TAG, "current network: " + info.getTypeName());
            } else {
                mNetState = 2;
                onNetworkStateChange(2);
            }
        } catch (Exception e) {
            YCLog.error(TAG, "checkNetWorkState error: " + e);
            mNetState = 2;
            onNetworkStateChange(2);
        }
    }

    /**
     * Only non-empty values change a setting; a missing or empty key keeps the current one.
     */
    private void updateAppStatusConfig() {
        String str;
        str = getSdkConfig("enableGetNetWorkStrength");
        if (null != str && !str.isEmpty()) {
            // Only "1" enables; any other non-empty value disables.
            YCLog.info(this, "updateAppStatusConfig key:" + "enableGetNetWorkStrength" + " value:" + str + (str.equals("1") ? " true" : " false"));
            AppStatusReportUtil.setEnableGetNetWorkStrengthConfig(str.equals("1"));
        }

        str = getSdkConfig("GetNetWorkStrengthInterval");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "GetNetWorkStrengthInterval" + " value:" + str);
            // Interval and count values must be decimal ints. parseInt throws on anything else,
            // and the keys after it are then not applied.
            AppStatusReportUtil.setGetNetWorkIntervalConfig(Integer.parseInt(str));
        }

        str = getSdkConfig("GetSystemMemoryInterval");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "GetSystemMemoryInterval" + " value:" + str);
            AppStatusReportUtil.setGetSystemMemIntervalConfig(Integer.parseInt(str));
        }

        str = getSdkConfig("GetProcessMemoryInterval");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "GetProcessMemoryInterval" + " value:" + str);
            AppStatusReportUtil.setGetProcessMemIntervalConfig(Integer.parseInt(str));
        }

        str = getSdkConfig("PrintMemoryCnt");
        if (null != str && !str.isEmpty()) {
            YCLog.info(this, "updateAppStatusConfig key:" + "PrintMemoryCnt" + " value:" + str);
            AppStatusReportUtil.setPrintMemIntervalConfig(Integer.parseInt(str));
        }
    }

    /**
     * 是否开启码流转储
     */
    public boolean enableDumpStream() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableDumpStream();
    }

    /**
     * 是否使用业务组件渲染
     */
    public boolean enableUseComponentRender() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableUseComponentRender();
    }

    /**
     * 是否使用业务组件编码
     */
    public boolean enableUseComponentEncoder() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableUseComponentEncoder();
    }

    /**
     * 是否使用新的渲染接口
     */
    public boolean enableNewRender() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableNewRender();
    }

    /**
     * 拉流异常日志上报开关
     */
    public int enablePullStreamExceptionUploadLog() {
        // 0 is returned when there is no session.
        if (mChannelSession == null) {
            return 0;
        }
        return mChannelSession.enablePullStreamExceptionUploadLog();
    }

    public boolean enableMosaicWithStrategy() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableMosaicWithStrategy();
    }

    public boolean enableVodPreloadUseVidKey() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableVodPreloadUseVidKey();
    }

    /**
     * 是否在预加载时设置增强流信息
     */
    public boolean enablePreloadSetEnhanceStreamInfo() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enablePreloadSetEnhanceStreamInfo();
    }
    /**
     * 是否在重新拉流时延迟通知渲染开始
     */
    public boolean enableDelayPostRenderStartOnRestream() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableDelayPostRenderStartOnRestream();
    }

    /**
     * 是否使用低延迟解码模式
     */
    public boolean enableDecodeLowDelayMode() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableDecodeLowDelayMode();
    }

    /**
     * 是否启用解码器自动切换
     */
    public boolean enableAutoDecoderSwitch() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableAutoDecoderSwitch();
    }

    /**
     * 是否启用自动本地解码
     */
    public boolean enableAutoDecodeLocal() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.enableAutoDecodeLocal();
    }

    /**
     * 是否支持画质增强特效
     */
    public boolean getAiImageEnhancementSupport() {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.getAiImageEnhancementSupport();
    }

    /**
     * 获取画质增强特效所使用的 config
     */
    public HYCMEnhanceConfigItem getAiImageEnhanceConfig(int channelId, int type) {
        if (mChannelSession == null) {
            return null;
        }
        return mChannelSession.getAiImageEnhanceConfig(channelId,type);
    }

    /**
     * 检测当前主播uid是否支持 IEM
     * @return true:支持 false:不支持
     */
    public boolean checkIEMAnchorUidSupport(long uid) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.checkIEMAnchorUidSupport(uid);
    }

    /**
     * 获取画质增强 hat 配置
     */
    public String getAiImageEnhancementHatConfig() {
        if (mChannelSession == null) {
            return "";
        }
        return mChannelSession.getAiImageEnhancementHatConfig();
    }

    /**
     * 获取当前下发的画质增强特效策略
     */
    public int getAiImageEnhancementStrategy() {
        if (mChannelSession == null) {
            return 0;
        }
        return mChannelSession.getAiImageEnhancementStrategy();
    }

    /**
     * 添加新的帧到renderFrameBuffer
     */
    public void addRenderFrameBufferSync(RenderFrameBuffer buffer) {
        if (mChannelSession == null) {
            return;
        }
        mChannelSession.addRenderFrameBuffer(buffer);
    }

    /**
     * 添加新的帧到renderFrameBuffer
     */
    public void addRenderFrameBufferSyncNew(HYCRenderFrameBuffer buffer) {
        if (mChannelSession == null) {
            return;
        }
        mChannelSession.addRenderFrameBufferNew(buffer);
    }


    ////////////////////////////////////////// system/////////////////////////////////////////////////
    /**
     * adjust speak volume.
     */
    public boolean adjustSystemVol(int vol) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.setSpeakerVolume(vol);
    }

    /**
     * Get upper times limit of volume adjustment
     */
    public long getAdjustUpperTimesLimit() {
        if (mChannelSession == null) {
            return 0;
        }
        return mChannelSession.getAdjustUpperTimesLimit();
    }

    /**
     * Generate a stream id: hash of the id in the high 32 bits, the suffix
     * (or the stream sequence when the suffix is 0) in the low 32 bits.
     */
    public long generateStreamId(String id, int streamSuffix) {
        long streamId = 0;
        if (0 == streamSuffix) {
            // Suffix 0 means the stream sequence fills the low 32 bits. The int hash is widened
            // and shifted left 32, so any sign-extended bits fall off the top and the low half
            // stays zero for the OR.
            streamId = (long) generateBKDRHashCode(id) << 32 | (0xFFFFFFFFL & getStreamSeq());
        } else {
            // & binds tighter than |, so the suffix is masked to 32 bits before the OR. Without
            // the mask a negative suffix would sign-extend over the hash. Example: hash 0x12 with
            // suffix 5 gives 0x0000001200000005, and suffix -1 gives 0x00000012FFFFFFFF.
            streamId = streamSuffix & (0xFFFFFFFFL) | ((long) generateBKDRHashCode(id) << 32);
        }
        return streamId;
    }

    /**
     * 重置声音引擎
     */
    public void audioEngineReset() {
        NativeAudioEngineReset();
    }

    /**
     * 获取实际帧率，无会话时返回 -1
     */
    public int getActuallyFps() {
        // -1 marks "no session", so callers can tell it apart from a real zero reading.
        int ret = -1 ;
        if(mChannelSession != null){
            ret = mChannelSession.getActuallyFps();
        }
        return ret;
    }
    /**
     * Returns -1 when there is no session, like getActuallyFps.
     */
    public int getActuallyBitrate() {
        int ret = -1 ;
        if(mChannelSession != null){
            ret = mChannelSession.getActuallyBitrate();
        }
        return ret;
    }

}
