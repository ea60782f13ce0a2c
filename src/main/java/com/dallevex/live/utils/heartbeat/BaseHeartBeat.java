package com.dallevex.live.utils.heartbeat;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;

/**
 * A request sent every interval on the main thread until stopped. start() makes the request with
 * createRequest(); each beat refreshes it with buildRequest(), sends it with sendRequest() and
 * tells the listener.
 */
public abstract class BaseHeartBeat<T> {

    /**
     * Told of each beat and of what the server answered.
     */
    public interface HeartBeatListener {
        default void onHeartBeat() {
        }

        default void onHeartBeatSuccess() {
        }

        default void onHeartBeatError(VolleyError error) {
        }

        /**
         * The server ended the heartbeat; handled like an error.
         */
        default void onHeartBeatStopped(VolleyError error) {
            onHeartBeatError(error);
        }
    }

    protected T request;
    protected final long interval;
    protected final HeartBeatListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    /** Delay between beats: the constructor's interval, or the one given to startWithInterval. */
    private volatile long period;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            buildRequest();
            sendRequest();
            if (listener != null) {
                listener.onHeartBeat();
            }
            handler.postDelayed(this, period);
        }
    };

    public BaseHeartBeat(long interval, HeartBeatListener listener) {
        this.interval = interval;
        this.listener = listener;
        this.period = interval;
    }

    public abstract void sendRequest();

    public T createRequest() {
        return buildRequest();
    }

    public T buildRequest() {
        return request;
    }

    public T getRequest() {
        return request;
    }

    /**
     * The first beat goes at once; a second start while running does nothing.
     */
    public void start() {
        if (running) {
            return;
        }
        running = true;
        request = createRequest();
        handler.post(beat);
    }

    /**
     * Like start, but beats every intervalMillis instead of the constructor's interval.
     */
    public void startWithInterval(long intervalMillis) {
        period = intervalMillis;
        start();
    }

    public void stop() {
        onStop();
    }

    public void onStop() {
        running = false;
        handler.removeCallbacks(beat);
    }
}
