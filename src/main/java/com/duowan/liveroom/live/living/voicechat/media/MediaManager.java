/*
 * Runs the audio and video side of a voice-chat live session: it starts the push tube, opens the
 * video encoder client, starts audio capture and playback, applies the saved voice effects and
 * volumes, and starts a player for linked users' audio. Signal events received through the @IASlot
 * methods drive music control, effect and volume changes, tube switching and shutdown, but only
 * after registerSignals. Engine callbacks flow one way: captured audio, link audio, volume levels
 * and encoded video all go to AVTackleListener, while decoded link audio goes back into
 * AudioCapture. Call setLiveTube before startMedia, and call closeStream before stopMedia when
 * tearing down, as onSwitchPushStream does.
 */
package com.duowan.liveroom.live.living.voicechat.media;

import android.content.Context;

import com.duowan.HUYA.MeetingSeat;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.audiokit.event.SetAudioPitchParamEvent;
import com.duowan.live.audiokit.event.SetRenderCaptureEvent;
import com.duowan.live.audiokit.event.SwitchAudioChangePlusTypeEvent;
import com.duowan.live.audiokit.event.SwitchAudioReverbTypeEvent;
import com.duowan.live.common.widget.dialog.CommonDialogBuilder;
import com.duowan.live.liveroom.R;
import com.duowan.live.music.MusicCacheStore;
import com.duowan.live.music.MusicTrack;
import com.duowan.live.music.event.ClearMusicEvent;
import com.duowan.live.music.event.MusicPausedEvent;
import com.duowan.live.music.event.MusicResumeEvent;
import com.duowan.live.music.event.MusicStartedEvent;
import com.duowan.live.music.event.MusicStoppedEvent;
import com.duowan.live.music.event.MusicVolumeEvent;
import com.duowan.live.music.event.MuteModeEvent;
import com.duowan.live.music.event.SpeakerVolumeEvent;
import com.duowan.live.settingboard.SettingConfig;
import com.duowan.live.settingboard.event.SettingChangeEvent;
import com.duowan.liveroom.live.living.media.cameralive.AVTackleListener;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatCallback;
import com.duowan.liveroom.live.living.voicechat.module.VoiceChatManager;
import com.duowan.liveroom.live.living.voicechat.module.event.StopLiveEvent;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.component.user.api.UserApi;
import com.dallevex.live.audioengine.AudioEngineJni;
import com.dallevex.live.hysdk.player.AudioLinkPlayer;
import com.dallevex.live.media.audio.capture.AudioCapture;
import com.dallevex.live.media.video.AudioLiveClient;
import com.dallevex.live.media.video.VideoEncodeParams;
import com.dallevex.live.softencode.JVideoEncodedData;
import com.dallevex.live.streampolicy.event.UpStreamCallback;
import com.dallevex.live.tube.LiveTube;
import com.dallevex.sdk.api.HYSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 媒体管理器、负责音视频控制
 */
public class MediaManager implements AudioEngineJni.IYYAudioCallback, AudioEngineJni.Listener,
        AudioLinkPlayer.AudioDecodeCallback, AudioLiveClient.Listener {

    /**
     * Opened in startLiveStream and closed in closeStream; because this class is its listener, the
     * encoded video arrives back in onUploadVideo.
     */
    private AudioLiveClient liveClient;
    /**
     * Every captured buffer, link buffer, volume level and video frame is forwarded here; it is
     * bound to the current tube in setLiveTube and is started and stopped together with the
     * stream.
     */
    private AVTackleListener tackleListener;
    /**
     * Null until the first startAudioLink call; stopAudioLink stops it but keeps the reference, so
     * onLiveMeetingNotify still forwards seats to a stopped player.
     */
    private AudioLinkPlayer audioLinkPlayer;

    /**
     * Created once and reused across restarts: initAudio runs in startLiveStream and unInitAudio
     * runs in closeStream.
     */
    private AudioCapture audioCapture;
    /**
     * Created lazily in onStartMusic on top of audioCapture; only closeStream sets it back to
     * null, while the other music slots stop or pause it and keep the same instance.
     */
    private MusicTrack musicTrack;
    private VoiceChatManager voiceChatManager;
    private LiveTube liveTube;
    /**
     * Held weakly so this manager does not keep the Context alive; both the audio init and the
     * error dialog must allow for get() returning null.
     */
    private final WeakReference<Context> contextRef;
    /**
     * When non-null, onCaptureData2 appends each captured buffer before forwarding it, and
     * stopMedia closes it.
     */
    private FileOutputStream recordStream;
    private File recordFile;
    private List<CacheSeatData> seatCache;

    /**
     * Sets this object as both the data callback and the listener of the capture, so captured
     * audio and capture errors come back to the methods below.
     */
    public MediaManager(Context context) {
        liveClient = new AudioLiveClient();
        tackleListener = new AVTackleListener();
        musicTrack = null;
        voiceChatManager = null;
        liveTube = null;
        seatCache = new ArrayList<>();
        contextRef = new WeakReference<>(context);
        audioCapture = new AudioCapture();
        audioCapture.setAudioCB(this);
        audioCapture.setListener(this);
    }

    public void registerSignals() {
        SignalCenter.register(this);
    }

    public void unregisterSignals() {
        SignalCenter.unregister(this);
    }

    public void setVoiceChatManager(VoiceChatManager manager) {
        voiceChatManager = manager;
    }

    /**
     * Gives the same tube to tackleListener, so forwarded media reaches the tube this manager
     * starts; if this is not called before startMedia, the tube and stream steps are skipped.
     */
    public void setLiveTube(LiveTube liveTube) {
        this.liveTube = liveTube;
        this.tackleListener.setLiveTube(liveTube);
    }

    /**
     * Without a tube, only the AEC type is set. For a SelfPushTube the stream is not opened here;
     * for any other tube it opens at once, and onPushStarted also opens it whenever a
     * PushStartedEvent arrives.
     */
    public void startMedia() {
        L.info("MediaManager", "startMedia");
        if (liveTube != null) {
            liveTube.startTube(UserApi.getUserId(), com.duowan.liveroom.live.baselive.BaseLiveHelper.getTubeConfig(),
                    new com.duowan.liveroom.live.living.tube.LiveTubeCallback(liveTube));
            if (!(liveTube instanceof com.dallevex.live.tube.SelfPushTube)) {
                startLiveStream();
            }

            if (liveTube instanceof com.dallevex.live.tube.SelfPushTube) {
                com.dallevex.ciku.apm.tracker.LiveApmTracker.getInstance().trackSelfPush();
            } else {
                com.dallevex.ciku.apm.tracker.LiveApmTracker.getInstance().trackLocalPush();
            }
        }

        HYSDK.getInstance().setAecType(0);
    }

    /**
     * Stops only the tube and the recording. Capture, the encoder client and music are stopped
     * separately by closeStream.
     */
    public void stopMedia() {
        L.info("MediaManager", "stopMedia");
        if (liveTube != null) {
            liveTube.stopTube();
        }

        if (recordStream != null) {
            try {
                recordStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (recordFile != null) {
            recordFile = null;
        }
    }

    /**
     * Calling this again stops the player already running and then replaces it, so at most one
     * player is active at a time.
     */
    private void startAudioLink(int bitRate) {
        // Each call stops any previous player, then creates a new one and overwrites the reference.
        stopAudioLink();
        audioLinkPlayer = new AudioLinkPlayer(com.duowan.live.dynamicconfig.data.DynamicConfig.audioLinkMode.get(), this);
        audioLinkPlayer.start(LoginApi.getUid(), bitRate);
    }

    public void stopAudioLink() {
        if (audioLinkPlayer != null) {
            audioLinkPlayer.stop();
        }
    }

    /**
     * Starts tackleListener first so it is ready before any encoded video or captured audio
     * reaches it. The steps then run in order: configure and open the video client, init, capture
     * and render audio, apply effects and volumes, and finally start the link player.
     */
    private void startLiveStream() {
        tackleListener.startLiving();

        VideoEncodeParams params = new VideoEncodeParams();
        params.encodeWidth = com.duowan.live.one.library.media.manager.MediaConfigManager.videoConfig.getVideoWidth();
        params.encodeHeight = com.duowan.live.one.library.media.manager.MediaConfigManager.videoConfig.getVideoHeight();
        params.bitRate = com.duowan.live.one.library.media.manager.MediaConfigManager.videoConfig.getVideoBitrate();
        params.frameRate = com.duowan.live.one.library.media.manager.MediaConfigManager.videoConfig.getVideoFrameRate();
        params.encodeMode = 0;
        params.encodeProfile = com.dallevex.component.user.UserConfig.encodeProfile.get();
        params.encodeSwitch = com.duowan.live.dynamicconfig.data.DynamicConfig.encodeSwitch.get();

        L.info("MediaManager", "openLiveStream encodeWidth=%d, encodeHeight=%d, bitRate=%d, frameRate=%d",
                params.encodeWidth, params.encodeHeight, params.bitRate, params.frameRate);

        // Passes a background image name and a video file name, and gives this object as the
        // listener for the encoded output.
        liveClient.open(params, "voice_chat_live_bg.jpeg", "voice_chat_video.h264", this);

        // Gets null here if the Context has already been collected.
        audioCapture.initAudio(contextRef.get(), false, false);
        audioCapture.startCapture();
        audioCapture.startRender();

        // Set only after capture and render have started; closeStream clears it again.
        SettingConfig.setAudioCaptureRunning(true);

        // 设置变声和混响
        audioCapture.setAudioKitChangePlusType(AudioEngineJni.ChangePlusType.valueOf(
                com.duowan.live.music.MusicConfig.getChangePlusType()));
        // Effect types are taken from MusicConfig by value, so a changed setting applies on the
        // next stream start or through the switch slots below.
        audioCapture.setAudioKitReverbType(AudioEngineJni.ReverbType.valueOf(
                com.duowan.live.music.MusicConfig.getInstance().getReverbType()));
        // 设置音调
        audioCapture.setAudioKitPitchParam(com.duowan.live.music.MusicConfig.getPitchParam() + 12);
        // 开关上麦耳返
        audioCapture.setRenderCaptureOn(com.duowan.live.music.MusicConfig.getInstance().isRenderCaptureOn()
                && com.duowan.live.audiokit.AudioKitHelper.isRenderCaptureSupported());
        // 设置音乐音量
        if (audioCapture != null) {
            com.duowan.live.music.MusicConfig config = com.duowan.live.music.MusicConfig.getInstance();
            int musicVol = config.getMusicVolume();
            int p = config.getMusicVolumePercent();
            // Multiplying before dividing keeps integer precision. For example, 80*50/100 gives
            // 40, while 80*(50/100) would give 0. A percent of 0 mutes the music.
            audioCapture.setMusicVol(musicVol * p / 100);
            audioCapture.setSpeakerVol(config.getSpeakerVolume());
        }

        // The link player uses the same bit rate as the video encoder.
        startAudioLink(params.bitRate);
    }

    /**
     * The order matters: release capture and the encoder, stop the old tube, let voiceChatManager
     * pick a new tube, rebind it, then start again. setVoiceChatManager must have been called
     * first, or the switchTube call throws.
     */
    @IASlot
    public void onSwitchPushStream(UpStreamCallback.SwitchStreamEvent event) {
        L.info("MediaManager", "onSwitchPushStream");
        closeStream();
        stopMedia();
        voiceChatManager.switchTube();
        setLiveTube(voiceChatManager.getLiveTube());
        startMedia();
    }

    /**
     * Shares the instance lock with onStartMusic, so a new track cannot be created while the old
     * one is being torn down.
     */
    private synchronized void closeStream() {
        L.info("MediaManager", "closeStream");
        if (musicTrack != null) {
            musicTrack.stop();
            musicTrack = null;
        }
        // Render stops before capture; the running flag is cleared between these steps and
        // unInitAudio runs last.
        audioCapture.stopRender();

        SettingConfig.setAudioCaptureRunning(false);

        audioCapture.stopCapture();
        audioCapture.unInitAudio();

        liveClient.close(null);
        tackleListener.stopLiving();
    }

    @IASlot
    public void onPushStarted(com.dallevex.live.event.PushStartedEvent startedEvent) {
        startLiveStream();
    }

    /**
     * Encoded data is routed by its runtime type; null and any other type are dropped.
     */
    @Override
    public void onUploadVideo(Object data) {
        if (data == null) {
            return;
        }

        if (data instanceof com.dallevex.live.media.video.encode.EncodeData) {
            tackleListener.onEncodeData((com.dallevex.live.media.video.encode.EncodeData) data);
        } else if (data instanceof JVideoEncodedData[]) {
            tackleListener.sendVideoFrames((JVideoEncodedData[]) data);
        }
    }

    @Override
    public void onUploadVideo(boolean keyFrame, boolean configFrame, byte[] pkt, long timeStamp) {
        if (tackleListener != null) {
            tackleListener.sendVideoPacket(keyFrame, configFrame, pkt, timeStamp);
        }
    }

    /**
     * Needs the event, its music info and its play params all to be non-null. An existing track is
     * reused, and playback reads the file from the music cache path.
     */
    @IASlot(executorID = 1)
    public synchronized void onStartMusic(MusicStartedEvent musicStartedEvent) {
        if (musicStartedEvent != null && musicStartedEvent.musicInfo != null && musicStartedEvent.playParams != null) {
            if (musicTrack == null) {
                musicTrack = new MusicTrack(audioCapture);
            }
            musicTrack.setPlayParams(musicStartedEvent.playParams);
            musicTrack.play(MusicCacheStore.getCachePath(musicStartedEvent.musicInfo));
        }
    }

    /**
     * Stops playback but keeps the track, so the next start reuses it.
     */
    @IASlot(executorID = 1)
    public void onStopMusic(MusicStoppedEvent musicStoppedEvent) {
        if (musicTrack != null) {
            musicTrack.stop();
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(MusicPausedEvent musicPausedEvent) {
        if (musicTrack != null) {
            musicTrack.pause();
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicResumeEvent musicResumeEvent) {
        if (musicTrack != null) {
            musicTrack.resume();
        }
    }

    /**
     * Besides stopping the track, this clears the music held inside the capture.
     */
    @IASlot(executorID = 1)
    public void onClearMusic(ClearMusicEvent clearMusicEvent) {
        if (musicTrack != null) {
            musicTrack.stop();
        }

        if (audioCapture != null) {
            audioCapture.clearMusic();
        }
    }

    /**
     * Uses the same volume*percent/100 scaling as startLiveStream, for example 60*50/100 = 30.
     */
    @IASlot(executorID = 1)
    public void onSetMusicVol(MusicVolumeEvent musicVolumeEvent) {
        if (audioCapture != null && musicVolumeEvent != null) {
            audioCapture.setMusicVol(musicVolumeEvent.volume * musicVolumeEvent.percent / 100);
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(SpeakerVolumeEvent speakerVolumeEvent) {
        if (audioCapture != null && speakerVolumeEvent != null) {
            audioCapture.setSpeakerVol(speakerVolumeEvent.volume);
        }
    }

    @IASlot
    public void onStopLive(StopLiveEvent stopLiveEvent) {
        L.info("MediaManager", "onStopLive");
        closeStream();
    }

    /**
     * Builds a map from uid to stream name, skipping null seats and uid 0, and hands it to the
     * link player. For example, seats with uid 0 and uid 5 whose context has stream_name "a" give
     * {5="a"}. A seat without a context maps to "", a context without the key maps to null, and a
     * repeated uid keeps the last seat.
     */
    @IASlot
    public void onLiveMeetingNotify(VoiceChatCallback.MeetingNotifyEvent event) {
        if (event == null || audioLinkPlayer == null) {
            return;
        }
        Map<Long, String> seatData = new HashMap<>(event.seats.size());
        for (MeetingSeat seat : event.seats) {
            if (seat == null) {
                continue;
            }
            if (seat.getLUid() != 0) {
                seatData.put(seat.lUid, seat.getMpContext() == null ? "" : seat.getMpContext().get("stream_name"));
            }

        }
        audioLinkPlayer.updateSeatStreams(seatData);
    }

    /**
     * Writes the buffer to the recording first, then forwards the same buffer to tackleListener.
     */
    @Override
    public void onCaptureData2(byte[] data, int size) {
        if (recordStream != null) {
            try {
                recordStream.write(data, 0, size);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tackleListener.onCaptureData2(data, size);
    }

    @Override
    public void onLinkData2(byte[] data, int size) {
        tackleListener.onLinkData2(data, size);
    }

    @Override
    public void onVolumeVisual(int volume) {
        tackleListener.onVolumeVisual(volume);
    }

    /**
     * Turns on the in-ear return only when the event asks for it and the device supports it.
     */
    @IASlot
    public void onSetRenderCaptureOn(SetRenderCaptureEvent onSetQuadeNiaEvent) {
        if (onSetQuadeNiaEvent != null && audioCapture != null) {
            L.info("MediaManager", "onSetRenderCaptureOn");
            audioCapture.setRenderCaptureOn(onSetQuadeNiaEvent.enabled
                    && com.duowan.live.audiokit.AudioKitHelper.isRenderCaptureSupported());
        }
    }

    @Override
    public void onNeedRestartCapture() {

    }

    /**
     * The dialog is shown on the main thread through gMainHandler. It is skipped if the Context is
     * gone, and any exception while showing it is logged instead of being thrown.
     */
    @Override
    public void onCaptureError(int error) {
        ArkValue.gMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (contextRef == null || contextRef.get() == null) {
                    return;
                }
                try {
                    new CommonDialogBuilder(contextRef.get())
                            .setMessage(R.string.audio_capture_error_tips).setPositiveButton(R.string.alright)
                            .setCancelable(true).show();
                } catch (Exception e) {
                    L.error("onCaptureError " + e.toString());
                }
            }
        });
    }

    /**
     * Applied straight to the capture, with no null check on the event.
     */
    @IASlot
    public void onSwitchAudioReverbType(SwitchAudioReverbTypeEvent switchAudioReverbTypeEvent) {
        L.info("MediaManager", "onSwitchAudioReverbType "
                + switchAudioReverbTypeEvent.reverbType);
        audioCapture.setAudioKitReverbType(switchAudioReverbTypeEvent.reverbType);
    }

    @IASlot
    public void onSwitchAudioChangePlusType(SwitchAudioChangePlusTypeEvent switchAudioChangePlusTypeEvent) {
        L.info("MediaManager", "onSwitchAudioChangePlusType "
                + switchAudioChangePlusTypeEvent.changePlusType);
        audioCapture.setAudioKitChangePlusType(switchAudioChangePlusTypeEvent.changePlusType);
    }

    /**
     * Adds 12 to the pitch, the same offset used at stream start. For example, pitch 0 becomes 12
     * and pitch -12 becomes 0.
     */
    @IASlot
    public void onSetAudioPitchParam(SetAudioPitchParamEvent setAudioPitchParamEvent) {
        L.info("MediaManager", "onSetAudioPitchParam "
                + setAudioPitchParamEvent.pitch);
        audioCapture.setAudioKitPitchParam(setAudioPitchParamEvent.pitch + 12);
    }

    /**
     * Sends a SetRenderCaptureEvent that onSetRenderCaptureOn handles. Unplugging always turns the
     * return off, while plugging in turns it on only if the user setting is on.
     */
    @IASlot
    public void onHeadsetPlug(com.duowan.live.receiver.event.HeadsetPlugEvent headsetPlugEvent) {
        boolean isSet = (headsetPlugEvent.plugged && com.duowan.live.music.MusicConfig.getInstance().isRenderCaptureOn());
        ArkUtils.send(new SetRenderCaptureEvent(isSet));
    }

    /**
     * Runs on executor 1, like the music slots.
     */
    @IASlot(executorID = 1)
    public void onSwitchEchoCancellation(SettingChangeEvent switchEchoEvent) {
        if (audioCapture != null) {
            audioCapture.setEchoCancellationOn(switchEchoEvent.enabled);
        }
    }

    /**
     * Hands each decoded link buffer, tagged with its uid, to the capture.
     */
    @Override
    public void onAudioDecoded(long uid, byte[] data, int size) {
        if (audioCapture != null) {
            audioCapture.setAudioLink(uid, data, size);
        }
    }

    /**
     * Skipped when the event is null.
     */
    @IASlot
    public void onSwitchMuteMode(MuteModeEvent switchMuteMode) {
        if (switchMuteMode != null && audioCapture != null) {
            audioCapture.setMuteMode(switchMuteMode.muteMode);
        }
    }
}
