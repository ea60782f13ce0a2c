/*
 * Handles the shared playback logic for atmosphere lists and exposes it to views through the
 * progress, duration and playing LiveData fields. play stops a clip that is already playing, and
 * returns without restarting when the same name is tapped again. Otherwise it posts the clip's
 * duration, schedules stopRunnable to reset the state after that time, sends an
 * AtmospherePlayEvent and reports the play. startPlay reacts to AtmosphereStartEvent signals: it
 * either resets the state or subscribes to progress ticks from AtmospherePlayer. currentAtmosphere
 * links these calls together.
 */
package com.duowan.live.music.atmosphere.list;

import app.statistics.StatisticEvent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.L;
import com.duowan.live.common.framework.SignalPresenter;
import com.duowan.live.music.atmosphere.data.Atmosphere;
import com.duowan.live.music.atmosphere.player.AtmospherePlayer;
import com.dallevex.ciku.apm.function.Func;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import events.AtmosphereStartEvent;
import events.AtmospherePlayEvent;
import events.AtmosphereStopEvent;

import reportkeys.ReportKeys;

import app.core.LiveConfigManager;
import app.report4.ReportUtils2;
import util.SafeMaps;

public abstract class BaseAtmosphereListPresenter extends SignalPresenter {
    public static final String LOG_TAG = "BaseAtmosphereListPresenter";
    /**
     * Holds the last clip passed to play. startPlay compares its sound path, and play compares its
     * name to detect a repeated tap.
     */
    public Atmosphere currentAtmosphere;
    /**
     * Selects "adr-panel" or "panel" as the src field in reportPlay.
     */
    public boolean fromAdrPanel;
    /**
     * Created once and reused, so removeCallbacks in play can cancel the reset still pending for
     * the previous clip.
     */
    public Runnable stopRunnable;

    /**
     * Receives each progress tick narrowed from Long to int; a posted value of 0 means reset.
     */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>();
    /**
     * Holds the clip length from getAudioDurationMs, in milliseconds; the effect container uses it
     * as the progress bar maximum.
     */
    public final MutableLiveData<Integer> duration = new MutableLiveData<>();
    /**
     * Posting true marks idle or reset and posting false marks an active clip; the effect
     * container hides its bar on true.
     */
    public final MutableLiveData<Boolean> playing = new MutableLiveData<>();

    public BaseAtmosphereListPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
        // When the shared player reports not playing, this presenter drops its progress
        // subscription; a null value is ignored.
        AtmospherePlayer.playingLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool != null && !bool.booleanValue()) {
                    AtmospherePlayer.removeProgressObserver(BaseAtmosphereListPresenter.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @IASlot(executorID = 1)
    public void startPlay(AtmosphereStartEvent event) {
        // Acts only when the player's playing flag is unset or true; a false value ignores the
        // event.
        if (AtmospherePlayer.playingLiveData.getValue() == null || AtmospherePlayer.playingLiveData.getValue().booleanValue()) {
            // Resets when nothing was started here or when the event names a different sound path;
            // for example, a current path a.mp3 and an event path b.mp3 cause a reset. A current
            // clip with a null path falls through to observing progress.
            if (this.currentAtmosphere == null || (this.currentAtmosphere.getSoundPath() != null && !this.currentAtmosphere.getSoundPath().equals(event.soundPath))) {
                this.currentAtmosphere = null;
                AtmospherePlayer.removeProgressObserver(this);
                this.progress.postValue(0);
                this.playing.postValue(true);
                return;
            }
            // For a matching sound, marks the clip as active and forwards each non-null tick into
            // progress.
            this.playing.postValue(false);
            observeProgress(new Observer<Long>() {
                @Override
                public void onChanged(Long l) {
                    if (l != null) {
                        BaseAtmosphereListPresenter.this.progress.postValue(Integer.valueOf((int) l.longValue()));
                    }
                }
            });
        }
    }

    /**
     * Looks up the duration from the player by the clip's sound path.
     */
    public long getSoundDuration(Atmosphere atmosphere) {
        return AtmospherePlayer.getAudioDurationMs(atmosphere.getSoundPath());
    }

    public void play(Atmosphere atmosphere) {
        // If a clip is playing, stops it, resets the bar and cancels its pending reset before
        // deciding whether to start the new clip.
        if (AtmospherePlayer.isPlaying()) {
            stopPlayback();
            this.progress.postValue(0);
            this.playing.postValue(true);
            ArkValue.gMainHandler.removeCallbacks(this.stopRunnable);
            // A name equal to the current clip's name means the tap only stops playback; names are
            // compared here, not paths.
            if (this.currentAtmosphere != null && this.currentAtmosphere.getName().equals(atmosphere.getName())) {
                return;
            }
        }
        // The same int is used both as the bar maximum and as the reset delay.
        int soundDuration = (int) getSoundDuration(atmosphere);
        this.duration.postValue(soundDuration);
        if (this.stopRunnable == null) {
            this.stopRunnable = new Runnable() {
                @Override
                public void run() {
                    AtmospherePlayer.removeProgressObserver(BaseAtmosphereListPresenter.this);
                    BaseAtmosphereListPresenter.this.progress.postValue(0);
                    BaseAtmosphereListPresenter.this.playing.postValue(true);
                }
            };
        }
        // After soundDuration ms (for example 3000 for a 3 s clip), the runnable drops the
        // progress subscription and posts progress 0 and playing true.
        ArkValue.gMainHandler.postDelayed(this.stopRunnable, soundDuration);
        this.currentAtmosphere = atmosphere;
        ArkUtils.send(new AtmospherePlayEvent(atmosphere, soundDuration));
        Map<String, String> map = new HashMap<>();
        SafeMaps.put(map, "name", atmosphere.getName());
        SafeMaps.put(map, "type", atmosphere.isEffect() ? "effect" : "sound");
        // The first report carries the name and a type of "effect" or "sound"; reportPlay then
        // sends a second, JSON-based report.
        Func.report(ReportKeys.SoundPlay.EVENT, map);
        // Marks the shared player as playing at once, so the observer above and startPlay see
        // true.
        AtmospherePlayer.playingLiveData.postValue(true);
        reportPlay(atmosphere);
    }

    /**
     * Registers this presenter as the owner, so removeProgressObserver(this) can remove the
     * subscription later.
     */
    public void observeProgress(Observer<Long> observer) {
        AtmospherePlayer.observeProgress(this, observer);
    }

    public final void reportPlay(Atmosphere atmosphere) {
        // Any exception while building or sending the report is logged and swallowed, so play
        // still finishes.
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("sound", atmosphere.getReport());
            jSONObject.put("src", this.fromAdrPanel ? "adr-panel" : "panel");
            jSONObject.put("rotate", LiveConfigManager.getInstance().isLandscape() ? "H" : "V");
            jSONObject.put("gid", LiveConfigManager.getInstance().getSeqNo());
            ReportUtils2.reportEventWithFieldsAndParams("usr/click/sound-play/live", "用户/点击/播放氛围音效/开播中", "", jSONObject.toString(), new StatisticEvent());
        } catch (Exception e) {
            L.error(LOG_TAG, e.getMessage());
        }
    }

    public void setAdrPanel(boolean z) {
        this.fromAdrPanel = z;
    }

    /**
     * Posts no LiveData values, so callers reset progress and playing themselves, as play does.
     */
    public void stopPlayback() {
        ArkUtils.send(new AtmosphereStopEvent());
        AtmospherePlayer.removeProgressObserver(this);
    }
}
