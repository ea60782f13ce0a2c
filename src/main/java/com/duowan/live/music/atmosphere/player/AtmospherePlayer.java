/*
 * Plays an atmosphere sound into a shared audio stream and reports its progress. play starts a
 * single reused MusicTrack on the sound path. The track's callbacks push decoded frames into
 * audioSession under the "bgm_"/"AtmosphereFlg" key or the "music_"/"MusicFlg" key. A 100 ms timer
 * advances playedMs and posts it to progressLiveData until the event duration is passed. stop and
 * release halt the track, cancel the timer and clear the atmosphere key. playingFlag and both
 * LiveData fields are static, so every instance shares them, and isPlaying and progress observers
 * read them.
 */
package com.duowan.live.music.atmosphere.player;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.duowan.auk.ArkUtils;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.music.MusicTrack;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.common.api.features.FeaturesReportApi;
import com.dallevex.live.utils.DigitUtils;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.audio.AudioStream;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;

import events.AtmosphereStartEvent;
import events.AtmosphereStateEvent;
import events.AtmosphereStopEvent;
import events.AtmospherePlayEvent;

public class AtmospherePlayer implements MusicTrack.Listener {
    public MusicTrack musicTrack;
    public final AudioStream audioSession;//for audio mixed
    /**
     * Holds milliseconds played since the last play, in steps of 100, and is reset to 0 whenever
     * an observer is attached.
     */
    public static MutableLiveData<Long> progressLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> playingLiveData = new MutableLiveData<>();
    public Timer timer;
    public TimerTask timerTask;
    public String soundPath;
    public long playedMs = 0;
    public long durationMs = 0;
    /**
     * Set true by play and false by stop, release, or the progress task once durationMs is passed.
     */
    public static boolean playingFlag = false;

    public AtmospherePlayer(AudioStream audioSession) {
        this.audioSession = audioSession;
        ArkUtils.register(this);
    }

    @IASlot(executorID = 1)
    public void play(AtmospherePlayEvent event){
        // A request for the sound that is already playing is ignored, so the track is not
        // restarted.
        if(soundPath != null && soundPath.equals(event.atmosphere.getSoundPath()) && playingFlag){
            L.error("AtmospherePlayer", "other Atmosphere playing");
            return;
        }
        if(event == null || TextUtils.isEmpty(event.atmosphere.getSoundPath())){
            L.error("AtmospherePlayer", "event null or atmosphere name null");
            return;
        }
        if (BaseApi.getApi(FeaturesReportApi.class) != null) {
            BaseApi.getApi(FeaturesReportApi.class).report("FW",true,true);
        }
        soundPath = event.atmosphere.getSoundPath();
        // The track and its callback are built once; later plays call start2 on the same track
        // with the new path.
        if(musicTrack == null){
            musicTrack = new MusicTrack(new MusicTrack.Callback() {
                @Override
                public int onMusicFrame(ByteBuffer data, int lengthInSample, int sampleRate, int channel, int bitsPerSample, boolean firstFrame) {
                    if(audioSession == null){
                        return 0;
                    }
                    // The first frame of a new music stream clears whatever is still queued under
                    // the music key.
                    if(firstFrame){
                        clearMusicFlag();
                    }
                    return audioSession.pushByteBuffer(IAudioCapture.getAudioDataKey("music_",
                                    "MusicFlg"), data, lengthInSample, channel, sampleRate, bitsPerSample);
                }

                @Override
                public int onBgmFrame(ByteBuffer data, int lengthInSample, int sampleRate, int channel, int bitsPerSample, boolean firstFrame) {
                    if(audioSession == null){
                        return 0;
                    }
                    if(firstFrame){
                        // A new sound first clears what is still queued under the key.
                        audioSession.clearMusic(IAudioCapture.getAudioDataKey("bgm_",
                                "AtmosphereFlg"));
                    }
                    return audioSession.pushByteBuffer(IAudioCapture.getAudioDataKey("bgm_",
                            "AtmosphereFlg"), data, lengthInSample, channel, sampleRate, bitsPerSample);
                }

                // Only used for the music key; the atmosphere key is cleared inline in onBgmFrame,
                // stop and release.
                public void clearMusicFlag() {
                    if (audioSession != null) {
                        audioSession.clearMusic(IAudioCapture.getAudioDataKey("music_", "MusicFlg"));
                    }
                }

            });
            musicTrack.setAtmosphere(true);
        }
        musicTrack.setPositionListener(this);
        musicTrack.start2(soundPath);
        audioSession.startRender();
        durationMs = event.durationMs;
        playedMs = 0;
        // A cancelled java.util.Timer cannot schedule again, so the old timer and task are
        // cancelled and a new pair is created for each play.
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        timer = new ShadowTimer("\u200bcom.duowan.live.music.atmosphere.player.AtmospherePlayer");
        timerTask = createProgressTask();
        // The task runs at once and then every 100 ms, so the first posted value is already 100.
        timer.schedule(timerTask, 0, 100);
        playingFlag = true;
        // Listeners receive the sound path and the duration taken from the event.
        ArkUtils.send(new AtmosphereStartEvent(soundPath, event.durationMs));
        L.info("AtmospherePlayer", "start play atmosphere " + soundPath);
    }

    @IASlot(executorID = 1)
    public void stop(AtmosphereStopEvent event){
        // If any of these four is missing, stop returns without changing playingFlag or soundPath.
        if(musicTrack == null){
            L.error("AtmospherePlayer", "AtmosphereTrack null");
            return;
        }
        if(timer == null){
            L.error("AtmospherePlayer", "timer null");
            return;
        }
        if(timerTask == null){
            L.error("AtmospherePlayer", "timerTask null");
            return;
        }
        if(audioSession == null){
            L.error("AtmospherePlayer", "audioSession null");
            return;
        }
        musicTrack.stop();
        audioSession.clearMusic(IAudioCapture.getAudioDataKey("bgm_",
                "AtmosphereFlg"));
        timer.cancel();
        timerTask.cancel();
        playingFlag = false;
        // Clearing soundPath lets the next play of the same sound go through the duplicate check.
        soundPath = null;
        // false marks a stop by request; the progress task sends true when the duration runs out.
        ArkUtils.send(new AtmosphereStateEvent(false));
        L.info("AtmospherePlayer", "stop atmosphere");
    }

    @Override
    public void onPosition(long position) {}

    public TimerTask createProgressTask(){
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // This runs on the timer thread, hence postValue. With durationMs 2300 it posts
                // 100 to 2300, then on the 24th run (2400) cancels the timer, clears playingFlag
                // and sends AtmosphereStateEvent(true).
                playedMs +=100;
                if(playedMs <= durationMs){
                    progressLiveData.postValue(playedMs);
                }else{
                    if(timer != null){
                        timer.cancel();
                    }
                    playingFlag = false;
                    ArkUtils.send(new AtmosphereStateEvent(true));
                }
            }
        };
        return task;
    }

    public void release() {
        // The stack trace of a new Throwable logs which caller released the player.
        L.info("AtmospherePlayer", "onDestroy: " + Log.getStackTraceString(new Throwable()));
        // Unlike stop, release also unregisters from events and nulls the timer fields.
        ArkUtils.unregister(this);
        if (musicTrack != null) {
            musicTrack.stop();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (audioSession != null) {
            audioSession.clearMusic(IAudioCapture.getAudioDataKey("bgm_",
                    "AtmosphereFlg"));
        }
        playingFlag = false;
    }


    public static void observeProgress(LifecycleOwner owner, Observer<Long> observer){
        // Observers already attached for this owner are removed first so repeated calls do not
        // stack, then 0 is posted to reset the display.
        progressLiveData.removeObservers(owner);
        progressLiveData.observe(owner, observer);
        progressLiveData.postValue(0L);
    }

    public static void removeProgressObserver(LifecycleOwner owner){
        progressLiveData.removeObservers(owner);
    }

    public static long getAudioDurationMs(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(path);
            // The metadata duration gets 300 added, so "5000" gives 5300; any exception during
            // reading returns 0 instead.
            return DigitUtils.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_DURATION))+300;
        }catch (Exception e) {
            L.error("AtmospherePlayer", e);
        } finally {
            // The retriever is released in the finally block on both paths, and a failure while
            // releasing is only logged.
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    L.error("AtmospherePlayer", e);
                }
            }
        }
        return 0;
    }

    public static boolean isPlaying(){
        return playingFlag;
    }


    /**
     * The constructor already registers, so calling register after this one restores delivery of
     * play and stop events.
     */
    public void unregister() {
        ArkUtils.unregister(this);
    }

    public void register() {
        ArkUtils.register(this);
    }
}
