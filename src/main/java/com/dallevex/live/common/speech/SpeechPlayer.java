/*
 * enqueue may be called from any thread and only adds to the queue; all speaking happens in
 * speakNext on the private handler thread. The engine's callbacks for init, done and error arrive
 * on other threads and just post speakNext again, so that thread always decides what to say next.
 * The queue is guarded by its own lock, and ready and speaking are volatile because those
 * callbacks write them. startPlayer must run first: until it does, post does nothing, so queued
 * texts wait, and after stopPlayer both the queue and the engine are gone.
 */
package com.dallevex.live.common.speech;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;

import java.util.LinkedList;

/**
 * Reads texts aloud with the system text-to-speech engine. Queued texts are read one at a time,
 * at most one every Callback.getSpeakIntervalSec() seconds; a text enqueued with autoStop cuts
 * the current one and the queue short and is read at once.
 */
public class SpeechPlayer {

    private static final String TAG = "SpeechPlayer";
    /**
     * Limit for ordinary enqueues: with 50 texts waiting, a 51st drops the oldest one.
     */
    private static final int MAX_QUEUE = 50;

    public interface Callback {
        int getSpeakIntervalSec();
    }

    public interface Listener {
        void onTextTaken(String text);

        void onPlayed(String text);

        void onAudioReady(String text, byte[] data, int dataLength);

        void onSynthesizeStart(String text);
    }

    private final LinkedList<String> queue = new LinkedList<>();
    private HandlerThread thread;
    private Handler handler;
    private TextToSpeech tts;
    /**
     * Set only by the engine's init callback; stays false until then, so texts only pile up in the
     * queue.
     */
    private volatile boolean ready;
    private volatile boolean speaking;
    /**
     * Start time of the last utterance; 0 means no interval has to be waited out.
     */
    private long lastSpeakTime;
    private float volume = 1.0f;
    private Callback callback;
    private Listener listener;

    public void startPlayer() {
        // A second call while running is ignored; after stopPlayer the thread is null again, so a
        // fresh start builds a new engine.
        if (thread != null) {
            return;
        }
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
        tts = new TextToSpeech(ArkValue.gContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                ready = status == TextToSpeech.SUCCESS;
                L.info(TAG, "tts init status=%d", status);
                // Starts draining texts that were enqueued before the engine finished starting.
                post(0);
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // The utterance id is the text itself (see speak in speakNext), so onPlayed
                // receives the text; errors end the utterance the same way so the queue keeps
                // moving.
                finish(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId);
            }
        });
    }

    public void stopPlayer() {
        synchronized (queue) {
            queue.clear();
        }
        ready = false;
        speaking = false;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        if (thread != null) {
            // Delayed speakNext posts are dropped; tts is already null by now, so any that still
            // run return at once.
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    public void enqueue(String text, boolean autoStop) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        synchronized (queue) {
            // An autoStop text replaces everything waiting.
            if (autoStop) {
                queue.clear();
                queue.add(text);
            } else {
                if (queue.size() >= MAX_QUEUE) {
                    queue.removeFirst();
                }
                queue.add(text);
            }
        }
        // Cuts the current utterance and clears speaking and lastSpeakTime, so speakNext reads the
        // new text at once instead of waiting out the interval.
        if (autoStop && tts != null) {
            tts.stop();
            speaking = false;
            lastSpeakTime = 0;
        }
        post(0);
    }

    /** The voice is a number; each step raises the pitch by a tenth. */
    public void setTone(String voice) {
        // Text that is not a number leaves step 0, so the pitch goes back to 1.0; "3" gives 1.3,
        // "-5" gives 0.5.
        int step = 0;
        try {
            step = Integer.parseInt(voice);
        } catch (NumberFormatException e) {
            L.error(TAG, "setTone %s", voice);
        }
        if (tts != null) {
            tts.setPitch(1.0f + 0.1f * step);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void post(long delayMs) {
        // Read once, since stopPlayer may set the field to null meanwhile.
        Handler h = handler;
        if (h != null) {
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    speakNext();
                }
            }, delayMs);
        }
    }

    private void speakNext() {
        TextToSpeech t = tts;
        if (!ready || speaking || t == null) {
            return;
        }
        // Seconds to milliseconds; with no callback there is no gap between texts.
        long intervalMs = callback != null ? callback.getSpeakIntervalSec() * 1000L : 0;
        // The gap counts from the start of the last utterance: with 3 s set, a text spoken at T
        // and a check at T+1000 gives wait 2000, so speakNext reposts itself for 2 s later.
        long wait = lastSpeakTime + intervalMs - System.currentTimeMillis();
        if (lastSpeakTime > 0 && wait > 0) {
            post(wait);
            return;
        }
        String text;
        synchronized (queue) {
            text = queue.poll();
        }
        if (text == null) {
            return;
        }
        Listener l = listener;
        if (l != null) {
            l.onTextTaken(text);
            l.onSynthesizeStart(text);
        }
        // Set before speaking so another post arriving in between does not start a second text.
        speaking = true;
        lastSpeakTime = System.currentTimeMillis();
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        // QUEUE_FLUSH drops whatever the engine is still playing; the text doubles as the
        // utterance id.
        t.speak(text, TextToSpeech.QUEUE_FLUSH, params, text);
    }

    private void finish(String text) {
        speaking = false;
        Listener l = listener;
        if (l != null) {
            l.onPlayed(text);
        }
        post(0);
    }
}
