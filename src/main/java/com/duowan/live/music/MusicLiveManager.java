/*
 * Connects signal-bus events to one MusicTrack and the live AudioStream. Slots on executor 1
 * start, pause, resume, stop and clear playback and set volumes, while the track's callback pushes
 * each PCM chunk into the session under a music or atmosphere key. It receives events only between
 * onCreate or onResume and the next onPause or onDestroy. As the track's StateListener it starts
 * rendering when decoding begins and informs its own Listener.
 */
package com.duowan.live.music;

import event.ClearMusicEvent;
import app.event.Coordinate;
import app.event.MusicPlayRequest;
import com.duowan.live.music.event.MusicPauseEvent;
import com.duowan.live.music.event.MusicResumeEvent;
import app.event.SingleIndex;
import com.duowan.live.music.event.MusicStopEvent;

import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.dallevex.live.service.LifecycleHandlerManager;
import com.dallevex.mint.capture.api.audio.IAudioCapture;
import com.dallevex.mint.client.base.audio.AudioStream;

import java.nio.ByteBuffer;

import app.menu2.MusicUtil;

/**
 * 直播间的 BGM
 */
public class MusicLiveManager extends LifecycleHandlerManager implements MusicTrack.StateListener {
    /**
     * Created on the first valid play request and reused; onDestroy stops it but keeps the
     * reference.
     */
    public MusicTrack musicTrack;
    /**
     * May be null; every use checks it, so without a session the frames and volume changes are
     * dropped.
     */
    public final AudioStream audioSession;
    public Listener listener;

    public MusicLiveManager(AudioStream audioSession) {
        super();

        this.audioSession = audioSession;
    }

    public interface Listener {
        void onMusicStarted();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate() {
        SignalCenter.register(this);
        super.onCreate();
    }

    @Override
    public void onResume() {
        SignalCenter.register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        SignalCenter.unregister(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SignalCenter.unregister(this);
        // Detaching the position listener means later timer ticks of the stopping track report to
        // no one.
        if (null != musicTrack) {
            musicTrack.stop();
            musicTrack.setPositionListener(null);
        }
    }

    @IASlot(executorID = 1)
    public void onStartMusic(MusicPlayRequest event) {
        // Requests without a song or a position listener are ignored.
        if (event != null && event.musicData != null && event.listener != null) {
            L.info("MusicLiveManager", "onStartMusic");
            if (musicTrack == null) {
                // The callback is bound once; later requests only swap the listeners and the file
                // path.
                musicTrack = new MusicTrack(new MusicTrack.Callback() {
                    @Override
                    public int onMusicFrame(ByteBuffer buffer, int bufferSize, int sampleRate, int nChannel, int bitsPerSample, boolean firstFrame) {
                        if (audioSession != null) {
                            if (firstFrame) {
                                // Before the first chunk of a track, any queued music data in the
                                // session is cleared.
                                clearMusic();
                            }
                            // The return value goes back to MusicTrack, where 0 means nothing was
                            // taken and the same chunk is offered again.
                            return audioSession.pushAudioData(IAudioCapture.getAudioDataKey("music_", "MusicFlg"), buffer, bufferSize, sampleRate, nChannel, bitsPerSample);
                        }
                        return 0;
                    }

                    @Override
                    public int onBgmFrame(ByteBuffer buffer, int bufferSize, int sampleRate, int nChannel, int bitsPerSample, boolean firstFrame) {
                        if (audioSession != null) {
                            if (firstFrame) {
                                // Atmosphere uses its own key, so this clear leaves music data in
                                // place.
                                audioSession.clearMusic(IAudioCapture.getAudioDataKey("bgm_", "AtmosphereFlg"));
                            }
                            return audioSession.pushAudioData(IAudioCapture.getAudioDataKey("bgm_", "AtmosphereFlg"), buffer, bufferSize, sampleRate, nChannel, bitsPerSample);
                        }
                        return 0;
                    }

                    public void clearMusic() {
                        L.info("MusicLiveManager", "clearMusic");
                        if (audioSession != null) {
                            audioSession.clearMusic(IAudioCapture.getAudioDataKey("music_", "MusicFlg"));
                        }
                    }
                });
            }
            // Listeners are replaced even when start2 then returns early because a track is
            // already playing, so the new listener receives the old track's position.
            musicTrack.setPositionListener(event.listener);
            musicTrack.setStateListener(this);

            musicTrack.start2(MusicUtil.getMusicFilePath(event.musicData));
        }
    }

    @IASlot(executorID = 1)
    public void onPauseMusic(MusicPauseEvent event) {
        L.info("MusicLiveManager", "onPauseMusic");
        if (musicTrack != null) {
            musicTrack.pause();
        }
    }

    @IASlot(executorID = 1)
    public void onResumeMusic(MusicResumeEvent event) {
        L.info("MusicLiveManager", "onResumeMusic");
        if (musicTrack != null) {
            musicTrack.resume();
        }
    }

    @IASlot(executorID = 1)
    public void onStopMusic(MusicStopEvent event) {
        L.info("MusicLiveManager", "onStopMusic");
        if (musicTrack != null) {
            musicTrack.stop();
        }
    }

    @IASlot(executorID = 1)
    public void onClearMusic(ClearMusicEvent event) {
        L.info("MusicLiveManager", "onClearMusic");
        if (musicTrack != null) {
            // Unlike onStopMusic, this also empties the session's music buffer.
            musicTrack.stop();
        }
        if (audioSession != null) {
            audioSession.clearMusic(IAudioCapture.getAudioDataKey("music_", "MusicFlg"));
        }
    }

    @IASlot(executorID = 1)
    public void setSpeakerVol(SingleIndex event) {
        L.info("MusicLiveManager", "setSpeakerVol");
        if (audioSession != null && event != null) {
            audioSession.setSpeakerVolume(event.index);
        }
    }

    @IASlot(executorID = 1)
    public void onSetMusicVol(Coordinate event) {
        L.info("MusicLiveManager", "onSetMusicVol");
        if (audioSession != null && event != null) {
            // Volume is row times column over 100 in integer math: row 80 and column 50 give 40,
            // and fractions are dropped.
            audioSession.setMusicVolume(IAudioCapture.getAudioDataKey("music_", "MusicFlg"), event.row * event.column / 100);
        }
    }

    /**
     * Runs on the decoder thread just before the first frame, so startRender and onMusicStarted
     * run there rather than on executor 1.
     */
    @Override
    public void onStart() {
        L.info("MusicLiveManager", "onMusicStart");
        if (audioSession != null) {
            audioSession.startRender();
            if (listener != null) {
                listener.onMusicStarted();
            }
        }
    }

    @Override
    public void onStop() {
        L.info("MusicLiveManager", "onMusicStop()");
    }
}
