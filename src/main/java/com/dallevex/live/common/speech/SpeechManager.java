/*
 * Holds one process-wide text-to-speech controller. getInstance builds it lazily, loading the
 * saved config for the last logged-in user. start reloads that config if the login changed, raises
 * the interval to the configured minimum and creates a SpeechPlayer; stop releases the player.
 * speak passes text through isSpeechReady, the shielded tags, whitespace removal and an optional
 * length cap, and playText then queues it on the current player. setVoice and setVolume write the
 * config and forward the value to a live player.
 */
package com.dallevex.live.common.speech;

import android.text.TextUtils;

import com.duowan.auk.asignal.BooleanProperty;
import com.duowan.auk.util.L;
import com.duowan.live.one.util.LogRateLimiter;
import com.dallevex.component.login.api.LoginApi;

import live.speech.SpeechConfig;
import live.speech.SpeechProperties;

import app.report4.ReportUtils2;

public class SpeechManager {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public static volatile SpeechManager instance;
    public SpeechConfig config = new SpeechConfig();

    /**
     * Volatile and set to null by releasePlayer. Readers copy it into a local first, so the null
     * check and the call use the same object.
     */
    public volatile SpeechPlayer player = null;

    /**
     * Guards start so a second call neither reloads config nor builds a second player; only stop
     * clears it.
     */
    public boolean started = false;
    /**
     * Set from outside through setAvailable; speech plays only while this and config.enabled are
     * both true.
     */
    public boolean available;
    /**
     * When true, speak strips unsupported characters and drops any text whose weighted length
     * exceeds 30.
     */
    public BooleanProperty lengthControl = new BooleanProperty(true, "speechLengthControl");

    /**
     * Uid whose config was last loaded; start compares it with the current login to decide whether
     * to reload.
     */
    public long loginUid = 0;

    public SpeechManager() {
        loginUid = LoginApi.getLastLoginUid();
        config.loadConfig();
    }

    public static SpeechManager getInstance() {
        if (instance == null) {
            synchronized (SpeechManager.class) {
                if (instance == null) {
                    instance = new SpeechManager();
                }
            }
        }
        return instance;
    }

    public void start() {
        if (started) {
            return;
        }
        // Reload only when the account changed since the last load; otherwise the config already
        // in memory is kept.
        if (loginUid != LoginApi.getLastLoginUid()) {
            loginUid = LoginApi.getLastLoginUid();
            config.loadConfig();
        }
        syncRate();
        initPlayer();

        started = true;
    }

    /**
     * Plain substring match against each tag, so the tag "ab" blocks "xaby". A null or empty tag
     * list never blocks anything.
     */
    public final boolean containsShieldedTag(String str) {
        if (config.tags != null && config.tags.size() > 0) {
            for (String tag : config.tags) {
                if (str.contains(tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void playText(String content, boolean autoStop) {
        SpeechPlayer player = this.player;
        if (player != null) {
            player.enqueue(content, autoStop);
        }
    }

    public void stop() {
        releasePlayer();
        started = false;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setVoice(String voice) {
        config.voice = voice;
        SpeechPlayer player = this.player;
        if (player != null) {
            player.setTone(voice);
        }
    }

    public void setVolume(float volume) {
        config.volume = volume;
        SpeechPlayer player = this.player;
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /**
     * When checkShieldedWords is false, the text skips the shield, whitespace and length checks
     * and is queued as is. The same flag is passed on to playText as autoStop.
     */
    public void speak(String str, boolean checkShieldedWords) {
        if (!isSpeechReady()) {
            return;
        }
        if (checkShieldedWords) {
            // Tags are matched against the raw text, before spaces and newlines are removed.
            if (containsShieldedTag(str)) {
                return;
            }
            str = normalizeText(str);
            if (TextUtils.isEmpty(str)) {
                return;
            }
            if (lengthControl.get()) {
                // strip everything except punctuation, latin letters, digits and CJK characters
                str = str.replaceAll("[^\u3002.?？，,！ !、/A-Za-z0-9\u4E00-\u9FA5]+", "");
                int speechLength = getSpeechLength(str);
                L.debug("SpeechCore", "speak: " + str + " length:" + speechLength);

                // Example: "ok" plus 14 in-range characters gives 2 + 28 = 30 and is spoken. One
                // more such character makes 32, and the text is dropped.
                if (speechLength > 30) {
                    LogRateLimiter.logRateLimited("SpeechCore", 10000, "SpeechCore", "speak return !!!!:" + str);
                    return;
                }
            }
        }
        playText(str, checkShieldedWords);
    }

    public boolean isSpeechReady() {
        return config.enabled && available;
    }

    /**
     * Gives the same answer as isSpeechReady.
     */
    public boolean canSpeak() {
        if (!isSpeechReady()) {
            return false;
        }
        return true;
    }

    public final String normalizeText(String str) {
        // The contains checks skip the regex replace when there is nothing to remove. Both
        // patterns match only a literal space and a newline, so tabs and carriage returns stay.
        if (str.contains(" ")) {
            str = str.replaceAll(" ", "");
        }
        if (str.contains("\n")) {
            str = str.replaceAll("\n", "");
        }
        return str;
    }

    /**
     * 中文按2个字长度计算
     */
    public static int getSpeechLength(String str) {
        // Each character in the regex range below counts 2 and every other character counts 1.
        // ASCII letters, digits and punctuation lie below the range start and count 1. Example:
        // "hi" plus two in-range characters gives 1+1+2+2 = 6. Null or empty text gives 0.
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        String chinese = "[\u0391-\uFFE5]";

        int result = 0;
        for (int i = 0, length = str.length(); i < length; i++) {
            if (str.substring(i, i + 1).matches(chinese)) {
                result += 2;
            } else {
                result++;
            }
        }
        return result;
    }

    public SpeechConfig getConfig() {
        return config;
    }

    /**
     * Does nothing when a player already exists. The new player is stored in the field only after
     * it has been started and configured, so playText never sees a half-built player.
     */
    public final void initPlayer() {
        if (player == null) {
            SpeechPlayer newPlayer = new SpeechPlayer();
            newPlayer.startPlayer();
            // The player gets the interval through this callback instead of a copied value, so
            // later changes to config.interval, such as from the settings seek bar, reach the
            // running player.
            newPlayer.setCallback(new SpeechPlayer.Callback() {
                @Override
                public int getSpeakIntervalSec() {
                    return getConfig().interval;
                }
            });
            newPlayer.setVolume(config.volume);
            newPlayer.setTone(config.voice);
            // Only onTextTaken acts: it reports one event per call. The other callbacks are left
            // empty.
            newPlayer.setListener(new SpeechPlayer.Listener() {
                @Override
                public void onTextTaken(String text) {
                    ReportUtils2.reportEventWithValue("sys/pageshow/audiomsg-query", "系统/页面展示/语音读弹幕播报数量");
                }

                @Override
                public void onPlayed(String text) {
                }

                @Override
                public void onAudioReady(String text, byte[] data, int dataLength) {
                }

                @Override
                public void onSynthesizeStart(String text) {
                }
            });
            player = newPlayer;
        }
    }

    /**
     * Stops the player and clears the field so the next start builds a new one. Nothing happens
     * when no player exists.
     */
    public final void releasePlayer() {
        SpeechPlayer player = this.player;
        if (player != null) {
            player.stopPlayer();
            this.player = null;
        }
    }

    public final void syncRate() {
        L.info("SpeechCore", "init: mSpeechConfig.rate " + config.interval);
        // Raises the interval to the property minimum and never lowers it: with a minimum of 5, an
        // interval of 3 becomes 5 while 8 stays 8.
        if (config.interval < SpeechProperties.minSpeechIntervalProperty.get()) {
            config.interval = SpeechProperties.minSpeechIntervalProperty.get();
            L.info("SpeechCore", "init: mSpeechConfig.rate modify " + config.interval);
        }
    }
}
