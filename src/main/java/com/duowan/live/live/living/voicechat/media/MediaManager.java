/*
 * Drives the audio side of a voice-chat live broadcast: capture and playback, optional voice
 * filtering, muting, background music, the outgoing stream, and an audio link for remote seats.
 * The living manager must be set before startMedia, which prepares the voice filter and starts the
 * manager's tube. A non-Huya manager opens the stream at once, while a Huya manager waits for
 * onHuyaPushStarted. openLiveStream starts transmission, the stream client, audio capture and
 * render, then the audio link. Each captured buffer comes back through onAudioData, where it is
 * replaced by silence when the mic is off or run through the filter, then handed to mAVListener.
 * Seat notifications are diffed against a cached seat list to add or remove audio-link seats, and
 * mAudioFilterLock guards the filter, its output buffer and the dump stream across threads.
 */
package com.duowan.live.live.living.voicechat.media;

import android.content.Context;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.app.BaseApp;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.LiveAlert;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.live.living.media.cameralive.AVTackleListener;
import com.duowan.live.live.living.music.MusicTrack;
import com.duowan.live.live.living.music.MusicUtil;
import com.duowan.live.live.living.streampolicy.PresenterProxy;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.library.media.manager.LivingManagerBase;
import com.duowan.live.one.library.media.manager.LivingManagerHuya;
import com.duowan.live.one.library.media.manager.LivingOptions;
import com.duowan.live.one.library.media.manager.rtmp.LivingManagerRtmp;
import com.duowan.live.one.module.huyasdk.HuyaSdkModule;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkInterface;
import com.duowan.live.one.module.huyasdk.live.AudioLink;
import com.duowan.live.one.module.live.LiveCallback;
import com.duowan.live.one.module.live.voicechat.VoiceChatInterface;
import com.duowan.live.one.module.live.voicechat.VoiceChatManager;
import com.duowan.live.one.module.liveconfig.LiveConfigManger;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.service.YYServiceCallback;
import com.dallevex.force.avfilter.NativeAudioFilter;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.media.video.AudioLiveClient;
import com.dallevex.live.media.video.VideoConfig;
import com.dallevex.live.media.video.encode.EncodeData;
import com.dallevex.live.softencode.JVideoEncodedData;
import com.dallevex.sdk.live.YCMessage;
import com.yy.hymedia.audio.YYAudio;
import com.yy.hymedia.utils.FP;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 语音直播相关事件监听类
 */
public class MediaManager implements AudioLiveClient.Listener, AudioLink.Listener, AudioEngineJni.IYYAudioCallback, AudioEngineJni.Listener {

    private static final String TAG = "MediaManager";

    /**
     * Held weakly so this manager does not keep the context alive; get() can return null once it
     * is collected, which onCaptureError checks.
     */
    private final WeakReference<Context> mContext;

    private AudioLiveClient mAudioLiveClient = new AudioLiveClient();

    //AV
    private AVTackleListener mAVListener = new AVTackleListener();

    //YYAudio, 音频采集回调对象
    private YYAudio mAudioSession = new YYAudio();

    //音乐相关类
    private MusicTrack mMusicTrack = null;

    //VoiceChatManager
    private VoiceChatManager mLiveManager = null;

    //LivingManager
    private LivingManagerBase mLivingManager = null;

    private HuyaSdkModule mHuyaSdkModule = null;

    /**
     * Set by onSwitchMicState and read on each audio callback; atomic so the change is seen across
     * threads without a lock.
     */
    private AtomicBoolean mForbidMic = new AtomicBoolean(false);

    //魔音特效
    private NativeAudioFilter mAudioFilter;
    //魔音输出buffer
    private byte[] mAudioFilterBuffer;
    //禁麦时音频数据
    private byte[] mForbidAudioData;

    /**
     * Seats from the previous meeting notification, kept so the next notification can be diffed
     * against them to find joined and departed uids.
     */
    private List<CacheSeatData> mCacheSeats = new ArrayList<>();

    /**
     * Shared by startMedia, stopMedia, onSwitchAudioFilterType and onAudioData so the filter is
     * never processed while it is being uninitialised or replaced.
     */
    private final Object mAudioFilterLock = new Object();

    //audio data dump
    private File mTestAudioFile;
    /**
     * When non-null, onAudioData appends every raw captured buffer to it before any muting or
     * filtering; stopMedia closes it.
     */
    private FileOutputStream mTestFos;

    private PresenterProxy mPresenterProxy;

    /**
     * Registers this object as both the audio callback and the listener, so captured data
     * (onAudioData) and capture errors (onCaptureError) arrive here.
     */
    public MediaManager(Context context) {
        mContext = new WeakReference<>(context);
        mAudioSession.setAudioCB(this);
        mAudioSession.setListener(this);
    }

    public void onCreate() {
        // Subscribes the @IASlot methods to signals; pair every call with onDestroy.
        SignalCenter.register(this);
    }

    public void onDestroy() {
        SignalCenter.unregister(this);
    }

    public void setLiveManager(VoiceChatManager mLiveManager) {
        this.mLiveManager = mLiveManager;
    }

    public void setLivingManager(LivingManagerBase manager) {
        mLivingManager = manager;
        // The AV listener gets the same manager so encoded audio and video go to the tube that
        // startMedia starts.
        mAVListener.setLivingManager(manager);
    }

    public void startMedia() {
        L.info(TAG, "startMedia");
        synchronized (mAudioFilterLock) {

            // 1764 bytes is 10 ms of the PCM format passed to init below: 44100 samples × 2
            // channels × 2 bytes / 100 = 1764.
            int bufferSize = 1764;
            // Filter and output buffer are created once and reused; init still runs on every start
            // so the current config is applied again.
            if(mAudioFilter == null) {
                mAudioFilter = new NativeAudioFilter();
                mAudioFilterBuffer = new byte[bufferSize];
            }
            // Config type 2 selects native filter type 0 and any other value selects 1, the same
            // mapping used in onSwitchAudioFilterType.
            mAudioFilter.setFilterType(ChannelConfig.getAudioFilterType() == 2 ? 0 : 1);
            mAudioFilter.init(44100, 2, 16, mAudioFilterBuffer, bufferSize);
        }
        if (mLivingManager != null) {
            mLivingManager.startTube();
            // For a Huya manager the stream is opened only when onHuyaPushStarted arrives; every
            // other manager opens it here, right after the tube starts.
            if (!(mLivingManager instanceof LivingManagerHuya)) {
                openLiveStream();
            }
        }
    }

    /**
     * Tears down the filter, the tube and the dump stream only; the stream, capture and music are
     * stopped separately by closeStream.
     */
    public void stopMedia() {
        L.info(TAG, "stopMedia");
        synchronized (mAudioFilterLock) {
            if(mAudioFilter != null) {
                mAudioFilter.uninit();
                // Nulling the filter makes a later startMedia build a fresh one, and makes
                // onAudioData skip processing until then.
                mAudioFilter = null;
            }
        }
        if (mLivingManager != null) {
            mLivingManager.stopTube();
        }
        synchronized (mAudioFilterLock) {
            if (mTestFos != null) {
                try {
                    mTestFos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (mTestAudioFile != null) {
                mTestAudioFile = null;
            }
        }
    }

    /**
     * The null check makes repeat calls no-ops until stopAudioLink clears the module. Registering
     * this as the listener routes remote seat audio into onAudioLink.
     */
    private void startAudioLink() {
        if (mHuyaSdkModule == null) {
            L.info(TAG, "startAudioLink");
            mHuyaSdkModule = (HuyaSdkModule) Helper.getModule(HuyaSdkModule.class);
            mHuyaSdkModule.setAudioLinkListener(this);
            mHuyaSdkModule.startAudioLink(new HuyaSdkInterface.StartAudioLink());
            mHuyaSdkModule.rePullAudioLink();
        }
    }

    public void stopAudioLink() {
        if (mHuyaSdkModule != null) {
            L.info(TAG, "stopAudioLink");
            // The listener is detached before stopping so no onAudioLink callback reaches this
            // object during or after the stop.
            mHuyaSdkModule.setAudioLinkListener(null);
            mHuyaSdkModule.stopAudioLink(new HuyaSdkInterface.StopAudioLink());
            mHuyaSdkModule = null;
        }
    }

    private void openLiveStream() {
        // Transmission starts before the stream client so encoded data from startStream has
        // somewhere to go.
        mAVListener.startTrans();

        VideoConfig config = new VideoConfig();
        config.encodeWidth = LivingOptions.OPTIONS_VOICE_CHAT.getVideoWidth();
        config.encodeHeight = LivingOptions.OPTIONS_VOICE_CHAT.getVideoHeight();
        config.bitRate = LivingOptions.OPTIONS_VOICE_CHAT.getVideoBitrate();
        config.frameRate = LivingOptions.OPTIONS_VOICE_CHAT.getVideoFrameRate();
        config.mirrorType = 0;
        // Room id and watermark flag are read from the shared properties at open time, so a later
        // change needs a reopen.
        config.channelId = Properties.roomId.get().intValue();
        config.disableWatermark = Properties.disableWatermark.get().booleanValue();

        L.info(TAG, "openLiveStream encodeWidth=%d, encodeHeight=%d, bitRate=%d, frameRate=%d",
                config.encodeWidth, config.encodeHeight, config.bitRate, config.frameRate);

        // Starts the stream with a fixed background image and a video file, passing this as the
        // listener for onUploadVideo.
        mAudioLiveClient.startStream(config, "voice_chat_live_bg.jpeg", "voice_chat_video.h264", this);

        mAudioSession.initAudio(mContext.get(), false, false);
        mAudioSession.startCapture();
        mAudioSession.startRender();
        ChannelConfig.setEchoCancellationOn(true);

        // Volumes are restored only if a track survived. Music volume is scaled by the second
        // volume as a percentage, e.g. 80 × 50 / 100 = 40, using integer division.
        if (mMusicTrack != null) {
            //恢复音乐音量
            LiveConfigManger config1 = LiveConfigManger.getInstance();
            int vol = config1.getMusicVol();
            int secondVol = config1.getSecondMusicVol();
            mAudioSession.setMusicVol(vol * secondVol/100);
            mAudioSession.setSpeakerVol(config1.getSpeakerVol());
        }
        // The audio link starts last, after capture and render are running.
        startAudioLink();
    }

    @IASlot
    public void onSwitchPushStream(LiveEvent.SwitchPushStream event) {
        L.info(TAG, "onSwitchPushStream");
        // A full rebuild: close the stream and stop media on the old manager, then reset, rebind
        // and start on the new one. setLiveManager must have been called first, since mLiveManager
        // is used without a check.
        closeStream();
        stopMedia();

        mLiveManager.resetLivingManager();
        setLivingManager(mLiveManager.getLivingManager());
        startMedia();
    }

    /**
     * Synchronized on this, as onStartMusic is, so a music track cannot be created while the
     * stream is being torn down.
     */
    private synchronized void closeStream() {
        L.info(TAG, "closeStream");
        if (mMusicTrack != null) {
            mMusicTrack.stop();
            // Dropping the track means the next onStartMusic builds a new one bound to
            // mAudioSession.
            mMusicTrack = null;
        }
        // Render stops and the echo-cancellation flag is cleared before capture stops and audio is
        // released; the stream client and transmission stop after that.
        mAudioSession.stopRender();
        ChannelConfig.setEchoCancellationOn(false);
        mAudioSession.stopCapture();
        mAudioSession.unInitAudio();
        mAudioLiveClient.stopStream();
        mAVListener.stopTrans();
    }

    @IASlot
    public void onHuyaPushStarted(HuyaSdkCallback.GetPInfoFromVGResp resp) {
        L.info(TAG, "onHuyaPushStarted");
        // Only a Huya manager reacts here; others already opened the stream in startMedia.
        if (mLivingManager == null || !(mLivingManager instanceof LivingManagerHuya)) {
            return;
        }
        openLiveStream();
    }

    @IASlot
    public void onRtmpPushStarted(LiveEvent.RtmpStartPush event) {
        L.info(TAG, "onRtmpPushStarted");
        // Only an Rtmp manager reacts to this signal.
        if (mLivingManager == null || !(mLivingManager instanceof LivingManagerRtmp)) {
            return;
        }
        openLiveStream();
    }

    @Override
    public void onUploadVideo(Object encodeData) {
        if (encodeData == null) {
            return;
        }

        // The encoder delivers either a hardware EncodeData or a soft-encoded JVideoEncodedData
        // array; any other type is dropped.
        if (encodeData instanceof EncodeData) {
            mAVListener.onEncodeData((EncodeData) encodeData);
        } else if (encodeData instanceof JVideoEncodedData[]) {
            mAVListener.onVideoSoftEncodedData(null, (JVideoEncodedData[]) encodeData);
        }
    }

    @Override
    public void onUploadVideo(boolean isSpsPps, boolean isKeyFrame, byte[] data, long timeStamp) {
        if (mAVListener != null) {
            mAVListener.onEncodeData(isSpsPps, isKeyFrame, data, timeStamp);
        }
    }

    /**
     * 启动本地音乐播放
     * @param event StartMusic
     */
    @IASlot(executorID = 1)
    public synchronized void onStartMusic(LiveEvent.StartMusic event) {
        // All three fields are needed; a missing one makes the event a no-op.
        if (event == null || event.musicData == null || event.listener == null) {
            return;
        }
        if (mMusicTrack == null) {
            // Created lazily and reused across later starts until closeStream releases it.
            mMusicTrack = new MusicTrack(mAudioSession);
        }
        mMusicTrack.setListener(event.listener);
        mMusicTrack.start(MusicUtil.getMusicFilePath(event.musicData));
    }

    @IASlot(executorID = 1)
    public void onStopMusic(LiveEvent.StopMusic event) {
        if (mMusicTrack != null) {
            // Stops playback but keeps the track instance, unlike closeStream.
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
            mMusicTrack.stop();
        }
        if (mAudioSession != null) {
            // Besides stopping the track, tells the audio session to drop its music.
            mAudioSession.clearMusic();
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(LiveEvent.SetMusicVol event) {
        if (mAudioSession != null && event != null) {
            // Same scaling as in openLiveStream: vol × secondVol / 100.
            mAudioSession.setMusicVol(event.vol * event.secondVol / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(LiveEvent.SetSpeakerVol event) {
        if (mAudioSession != null && event != null) {
            mAudioSession.setSpeakerVol(event.vol);
        }
    }

    @IASlot()
    public void onStopLive(VoiceChatInterface.EndLive event) {
        L.info(TAG, "onStopLive");
        // Only the stream, capture and music are closed here; the tube and filter stay until
        // stopMedia.
        closeStream();
    }

    @IASlot
    public void onSwitchMicState(VoiceChatInterface.SwitchMicState event) {
        if (event == null) {
            return;
        }
        L.info(TAG, "onSwitchMicState");
        // isOn false forbids the mic, and onAudioData then sends silence of the same length.
        mForbidMic.set(!event.isOn);
    }

    /**
     * Linear search by uid that removes the first match and returns its former index, or -1. The
     * removal matters: seats left in the cache afterwards are exactly those missing from the new
     * notification.
     */
    private int getSeatIndexAndRemove(MeetingSeat seat) {
        if (seat == null || FP.empty(mCacheSeats)) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < mCacheSeats.size(); i++) {
            if (mCacheSeats.get(i).uid == seat.getLUid()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            mCacheSeats.remove(index);
        }
        return index;
    }

    @IASlot(executorID = 1)
    public void onLiveMeetingNotify(YYServiceCallback.LiveMeetingNotify cb) {
        if (cb == null) {
            return;
        }

        if (mCacheSeats == null) {
            L.error(TAG, "mCacheSeats == null");
            return;
        }

        // Example: cache {A, B}, notification {B, C}. B is found and removed, C is not found so an
        // add is sent for C, and A is left over.
        for (MeetingSeat seat : cb.vSeats) {
            // A null seat or uid 0 is skipped here and again when the cache is rebuilt, so it
            // never reaches the audio link.
            if (seat == null || seat.getLUid() == 0) {
                continue;
            }
            int index = getSeatIndexAndRemove(seat);
            if (index == -1) { //不在列表中就添加
                ArkUtils.send(new HuyaSdkInterface.AddAudioLinkSeat(seat.getLUid()));
            }
        }

        // Leftover cached seats are no longer present, so each gets a remove; in the example above
        // that is A.
        for (CacheSeatData seat : mCacheSeats) {
            if (seat == null || seat.uid == 0) {
                continue;
            }
            ArkUtils.send(new HuyaSdkInterface.RemoveAudioLinkSeat(seat.uid));
        }

        // The cache is rebuilt from the full notification (B and C in the example) to serve as the
        // baseline for the next diff.
        mCacheSeats.clear();
        for (MeetingSeat seat : cb.vSeats) {
            if (seat == null || seat.getLUid() == 0) {
                continue;
            }
            mCacheSeats.add(new CacheSeatData(seat));
        }
    }

    @Override
    public void onAudioLink(YCMessage.AudioData data) {
        if (mAudioSession == null || data == null) {
            return;
        }

        // Remote audio is tagged with the sender's uid, and the whole array is passed.
        mAudioSession.setAudioLink(data.uid, data.data, data.data.length);
    }

    @Override
    public void onAudioData(byte[] data, int length) {
        // The dump receives raw capture before any muting or filtering.
        synchronized (mAudioFilterLock) {
            if(mTestFos != null) {
                try {
                    mTestFos.write(data, 0, length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mForbidMic.get()) {
            // The silent buffer is reallocated only when the callback length changes; a new Java
            // byte array is all zeros, which is silence for 16-bit PCM.
            if (mForbidAudioData == null || mForbidAudioData.length != length) {
                mForbidAudioData = new byte[length];
            }
            mAVListener.onAudioData(mForbidAudioData, mForbidAudioData.length);
        } else {
            // Config type 0 bypasses the filter and sends the captured bytes unchanged.
            if(ChannelConfig.getAudioFilterType() == 0) {
                mAVListener.onAudioData(data, length);
            } else {
                synchronized (mAudioFilterLock) {
                    if (mAudioFilter != null) {
                        // The filter writes into the shared output buffer, which is sent with the
                        // captured length, so both stay inside the lock.
                        mAudioFilter.process(data, mAudioFilterBuffer);
                    }
                    mAVListener.onAudioData(mAudioFilterBuffer, length);
                }
            }
        }
    }

    @Override
    public void onLinkAudioData(byte[] data, int length) {
        // Link audio is passed straight through, with no muting or filtering.
        mAVListener.onLinkAudioData(data, length);
    }

    @IASlot
    public void onSetRenderCaptureOn(VoiceChatInterface.SetRenderCaptureOn event) {
        if (event == null || mAudioSession == null) {
            return;
        }
        L.info(TAG, "onSetRenderCaptureOn");
        mAudioSession.setRenderCaptureOn(event.isOn);
    }

    @Override
    public void onCaptureError(int err) {
        if (mContext.get() == null) {
            return;
        }

        // The err code is not used; the alert only tells the user that capture failed.
        BaseApp.runAsync(new Runnable() {
            @Override
            public void run() {
                new LiveAlert.Builder(mContext.get())
                        .message(R.string.audio_capture_error_tips)
                        .positive(R.string.alright)
                        .cancelable(true)
                        .show();
            }
        });
    }

    @IASlot
    public void onSwitchAudioFilterType(LiveEvent.SwitchAudioFilterType event) {
        L.info(TAG, "onSwitchAudioFilterType " + event.type);
        synchronized (mAudioFilterLock) {
            if (mAudioFilter != null) {
                // Applies the change live to a running filter; when the filter is stopped, the
                // next startMedia reads the type from ChannelConfig instead.
                mAudioFilter.setFilterType(event.type == 2 ? 0 : 1);
            }
        }
    }

    @IASlot
    public void onHeadsetPlug(LiveEvent.OnHeadsetPlug event) {
        // Render capture is requested only when a headset is connected and the config enables it,
        // and is raised as the SetRenderCaptureOn event that onSetRenderCaptureOn handles.
        boolean on = event.isConnected && ChannelConfig.renderCaptureOn();
        ArkUtils.send(new VoiceChatInterface.SetRenderCaptureOn(on));
    }

    @IASlot(executorID = 1)
    public void onSwitchEchoCancellation(LiveEvent.SwitchEchoCancellation event) {
        if (mAudioSession != null) {
            mAudioSession.setEchoCancellationOn(event.isOn);
        }
    }
}
