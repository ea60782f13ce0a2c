/*
 * Plays the audio streams of seated link-mic participants, forwards their decoded audio, and on
 * each tick of a periodic timer reports who is speaking. start creates the multi-player and
 * registers a handler so each per-stream player it creates joins groupName and reports decoded
 * audio and volume; start also starts the timer. updateSeats compares the new uid-to-stream map
 * with seatStreams, stops streams of removed seats and starts playback again when anything
 * changed. Volume reports fill playerMap, and each timer tick turns it into a speaking map for the
 * callback. setGroupName and setEnablePullMode take effect only if called before start, since both
 * values are read there or by players created after it.
 */
package com.dallevex.mint.common.huyasdk.player;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.newapi.HYPlayer.HYLiveStreamConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerConfig;
import com.dallevex.sdk.newapi.HYPlayer.HYPlayerInitParam;
import com.dallevex.sdk.newapi.Rtc.HYMultiPlayer;
import com.dallevex.sdk.newapi.Rtc.HYPlayer;
import com.dallevex.sdk.newapi.Rtc.IHYRtcEventHandler;

import log.MintLogFacade;
import util2.PeriodicTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AudioLinkPlayer {

    /**
     * Holds the player weakly so the timer does not keep it alive; once the player is collected, a
     * tick does nothing.
     */
    public static class VolumeTickTask implements Runnable
    {
        public final WeakReference<AudioLinkPlayer> playerRef;

        public VolumeTickTask(AudioLinkPlayer speakPlayer) {
            this.playerRef = new WeakReference<>(speakPlayer);
        }

        @Override
        public void run() {
            AudioLinkPlayer player = this.playerRef.get();
            if (player == null) {
                return;
            }
            player.onVolumeTimeout();
        }
    }

    public PeriodicTask volumeTimer = null;

    public interface AudioDecodeCallback {
        void onVolumeReport(Map<Long, Boolean> speakList);

        void onDecodedAudioData2(final long uid, byte[] audioData, int dataSize, int sampleRate, int channelCount,
                                 int bitPerSample);
    }

    public final AudioDecodeCallback callback;
    public String groupName;
    public HYMultiPlayer multiPlayer;
    /**
     * Volume threshold: a report at or above it counts as speaking.
     */
    public final long audioLinkVolume;


    public static class SpeakingState {

        public boolean speaking;
        public long lastUpdateTime;

        public SpeakingState(boolean speaking, long lastUpdateTime) {
            this.speaking = speaking;
            this.lastUpdateTime = lastUpdateTime;
        }
    }

    /**
     * Written from player volume callbacks and read by the timer task, hence a concurrent map.
     */
    public final ConcurrentMap<Long, SpeakingState> playerMap = new ConcurrentHashMap<>();
    @SuppressLint("UseSparseArrays") public final Map<Long, Integer> fpsMap = new HashMap<>();
    /**
     * Counts timer ticks so the fps log is written on every tenth tick.
     */
    public int tickCount = 0;
    @SuppressLint("UseSparseArrays") public final Map<Long, String> seatStreams = new HashMap<>();

    public AudioLinkPlayer(long volume, AudioDecodeCallback callback) {
        this.callback = callback;
        this.audioLinkVolume = volume;
        MintLogFacade.info("AudioLinkPlayer", "audioLinkVolume=" + audioLinkVolume);
    }

    public boolean enablePullMode = false;

    /**
     * bps is divided by 1000 with integer division before being passed on, so 64000 becomes 64 and
     * 1500 becomes 1.
     */
    public void start(long anthorId, int bps) {
        multiPlayer = HYMultiPlayer.create(createInitParam());
        multiPlayer.setRtcEventHandler(new IHYRtcEventHandler() {
            @Override
            public void onHYMultiPlayerCreated(final String streamName, final HYPlayer player) {
                joinPlayer(streamName, player);
            }
        });
        multiPlayer.setPlayerConfig(createPlayerConfig());
        multiPlayer.setStreamConfig(createLiveStreamConfig(anthorId, bps / 1000, enablePullMode));
        startVolumeTimer();
    }

    public final void stopVolumeTimer()
    {
        // Makes repeated calls, including the one from stop, harmless.
        if (null == volumeTimer)
        {
            return;
        }
        volumeTimer.cancel();
        volumeTimer = null;
    }

    /**
     * After stop, multiPlayer is null, so updateSeats still records seats but neither stops nor
     * starts streams.
     */
    public void stop() {
        if (multiPlayer != null) {
            multiPlayer.stopPlayAllStream();

            multiPlayer.release();
            multiPlayer = null;
        }
        stopVolumeTimer();
    }

    public final HYPlayerInitParam createInitParam() {
        HYPlayerInitParam initParam = new HYPlayerInitParam();
        // Turns off audio mode and both hardware decoders, leaving decoding in software.
        initParam.enableAudioMode = false;
        initParam.enableHardwareDecoder = false;
        initParam.enableHevcHardwareDecoder = false;
        return initParam;
    }

    public static HYLiveStreamConfig createLiveStreamConfig(long anthorId, int bps, boolean isPullModel) {
        HYLiveStreamConfig config = new HYLiveStreamConfig();
        config.setAnchorUid(anthorId);
        config.setLoginModel(1);
        config.setCoderate(bps);
        config.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
        config.setEnablePullMode(isPullModel);
        return config;
    }

    public static HYPlayerConfig createPlayerConfig() {
        HYPlayerConfig playerConfig = new HYPlayerConfig();
        playerConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        playerConfig.setDecodedCallback(true);
        return playerConfig;
    }

    /**
     * A null player is ignored. The group joined is whatever groupName holds at this moment, so it
     * may be null if setGroupName was never called.
     */
    public final void joinPlayer(final String streamName, final HYPlayer player) {

        if (player != null) {
            player.joinGroup(groupName);
            player.setRtcEventHandler(new IHYRtcEventHandler() {
                @Override
                public void onDecodedAudioData(int sampleRate, int channelCount, int bitPerSample, byte[] data) {
                    if (callback != null) {
                        if (data != null) {
                            // Null buffers are dropped; the whole array length is passed as the
                            // data size, tagged with the player's speaker id.
                            callback.onDecodedAudioData2(player.getSpeakerId(), data, data.length, sampleRate, channelCount, bitPerSample);
                        }
                    }
                }

                @Override
                public void onPlayEvent(com.dallevex.sdk.newapi.HYPlayer.HYPlayer player, HYConstant.LivePlayerPlayEventType eventType) {
                    MintLogFacade.info("AudioLinkPlayer", "onVideoStreamInfo eventType=" + eventType);
                }

                @Override
                public void onVoiceRenderVolume(final long uid, int volume) {
                    // A uid with no seat is removed so a vacated seat stops being reported. For a
                    // seated uid with audioLinkVolume 30, volume 30 marks speaking and 29 marks
                    // silent, stamped with the current uptime.
                    if (!seatStreams.containsKey(uid)) {
                        playerMap.remove(uid);
                    } else {
                        boolean speaking = volume >= audioLinkVolume;
                        playerMap.put(uid, new SpeakingState(speaking, SystemClock.uptimeMillis()));
                    }
                }
            });
        }
    }

    /**
     * Example: seats {1:"a", 2:"b"} updated to {1:"a", 3:"c"} flags uid 3 as new, stops stream "b"
     * for removed uid 2, stores the new map and calls startPlay with ["a","c"]. An identical map
     * changes nothing. A seat with an empty stream name still counts as a seat but is never
     * played.
     */
    public void updateSeats(Map<Long, String> newSeatStreams) {
        boolean needRestartStreams = false;
        List<String> addedStreams = new ArrayList<>();
        for (Map.Entry<Long, String> entry : newSeatStreams.entrySet()) {
            if (!TextUtils.isEmpty(entry.getValue())) {
                addedStreams.add(entry.getValue());
            }
            if (!seatStreams.containsKey(entry.getKey())) {
                needRestartStreams = true;
                MintLogFacade.infoArgs("AudioLinkPlayer", "add seat Uid = %d", entry.getKey());
                // A new seat has no previous stream to compare, so the name check below is
                // skipped.
                continue;
            }
            if (!TextUtils.equals(seatStreams.get(entry.getKey()), entry.getValue())) {
                needRestartStreams = true;
                MintLogFacade.infoArgs("AudioLinkPlayer", "seat streamName changed Uid = %d", entry.getKey());
            }
        }
        for (Map.Entry<Long, String> entry : seatStreams.entrySet()) {
            if (!newSeatStreams.containsKey(entry.getKey())) {
                // Removed seats flag a restart only while a multi-player exists.
                if (multiPlayer != null) {
                    needRestartStreams = true;
                    MintLogFacade.infoArgs("AudioLinkPlayer", "remove seat Uid = %d", entry.getKey());
                    if (!TextUtils.isEmpty(entry.getValue())) {
                        multiPlayer.stopPlayOneStream(entry.getValue());
                    }
                }
            }
        }

        // Replaced only after both loops, since the comparison needs the old contents.
        seatStreams.clear();
        seatStreams.putAll(newSeatStreams);

        // All non-empty streams are started again, not only the added ones. If every seat left,
        // nothing is started.
        if (needRestartStreams && addedStreams.size() > 0 && multiPlayer != null) {
            String[] array = new String[addedStreams.size()];
            int i = 0;
            for (String streamName : addedStreams) {
                array[i] = streamName;
                i++;
            }
            multiPlayer.startPlay(array, HYConstant.LINK_MIC_TYPE.LINK_MIC_PURE_AUDIO, "nf_live");

        }
    }

    public final void startVolumeTimer() {
        // Cancels any existing timer so only one task calls onVolumeTimeout.
        if (volumeTimer != null) {
            stopVolumeTimer();
        }
        volumeTimer = new PeriodicTask();
        volumeTimer.setInterval(1000);
        volumeTimer.setTask(new VolumeTickTask(this));

        volumeTimer.triggerNow();
    }

    /**
     * Builds a fresh snapshot on every tick; entries with uid 0 or no state are skipped.
     */
    public final void onVolumeTimeout() {
        long now = SystemClock.uptimeMillis();
        Map<Long, Boolean> speakingList = new HashMap<>();
        for (Map.Entry<Long, SpeakingState> entry : playerMap.entrySet()) {
            if (entry == null || entry.getKey() == 0 || entry.getValue() == null) {
                continue;
            }
            // Example: speaking set at uptime 10000 and read at 13500 gives 3500 > 3000, so it is
            // reported as silent. Entries stay in playerMap either way.
            boolean isSpeaking = entry.getValue().speaking;
            // a speaker without a volume report for over 3 s counts as silent
            if (isSpeaking && ((now - entry.getValue().lastUpdateTime) > 3000)) {
                isSpeaking = false;
            }
            MintLogFacade.info("AudioLinkPlayer", "onVolumeTimeout uid=" + entry.getKey() + ",isSpeaking=" + isSpeaking);
            speakingList.put(entry.getKey(), isSpeaking);
        }

        tickCount++;
        // The fps log is written and the map cleared once every ten ticks, and only when it holds
        // entries.
        if (tickCount >= 10) {
            tickCount = 0;
            if (!fpsMap.isEmpty()) {
                String log = "onVolumeTimeout fps map";
                for (Map.Entry<Long, Integer> entry : fpsMap.entrySet()) {
                    if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    log += String.format(Locale.US, "{uid:%d, fps:%d}", entry.getKey(), entry.getValue());
                }
                MintLogFacade.info("AudioLinkPlayer", log);
                fpsMap.clear();
            }
        }
        // Sent on every tick, even when the map is empty.
        if (callback != null) {
            callback.onVolumeReport(speakingList);
        }
    }

    public void setEnablePullMode(final boolean enablePullMode) {
        this.enablePullMode = enablePullMode;
    }

    public void setGroupName(final String groupName) {
        this.groupName = groupName;
    }
}
