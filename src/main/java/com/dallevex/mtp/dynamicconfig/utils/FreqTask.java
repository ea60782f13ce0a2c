/*
 * Runs a weakly held callback on its own handler thread, first after delay and then every period
 * milliseconds. start records lastTime and posts delayedTask. Each run compares the elapsed wall
 * time with its target interval: when it is due, it fires and posts periodicTask, and when woken
 * early, it reposts itself for the remaining time. The volatile running flag lets stop, which
 * configure calls, cut off a runnable already in the queue. Call configure before start to set
 * both intervals, because delay is 0 until then.
 */
package com.dallevex.mtp.dynamicconfig.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.didiglobal.booster.instrument.ShadowHandlerThread;
import com.didiglobal.booster.instrument.ShadowThread;

import java.lang.ref.WeakReference;

/**
 * Freq work alarm
 */
public class FreqTask {

    /**
     * Milliseconds before the first fire; lastTime is the time of start or of the last fire, both
     * taken from System.currentTimeMillis.
     */
    public long delay;
    public long period;
    public long lastTime;

    public final HandlerThread thread;
    /**
     * Held weakly so this task does not keep the callback alive; once the callback is collected,
     * the runnables skip onFire but keep rescheduling, and isCallbackAlive lets the owner detect
     * this.
     */
    public final WeakReference<Callback> callbackRef;
    public Handler handler;
    public volatile boolean running;

    public FreqTask(long period, Callback callback) {
        this.lastTime = 0;
        this.period = period;
        this.callbackRef = new WeakReference<>(callback);

        // The thread is started here so that its looper exists by the time ensureHandler asks for
        // it.
        this.thread = new ShadowHandlerThread("dynamicconfig-freq", "\u200bcom.huya.mtp.dynamicconfig.utils.FreqTask");
        ShadowThread.setThreadName(this.thread, "\u200bcom.huya.mtp.dynamicconfig.utils.FreqTask").start();
    }

    /**
     * Configure delay and period
     *
     * @param delay  delay
     * @param period period
     * @return self
     */
    public FreqTask configure(long delay, long period) {
        // Stopping first removes any queued runnables, so the new intervals take effect only from
        // the next start.
        stop();
        this.delay = delay;
        this.period = period;
        return this;
    }

    /**
     * Start regular work
     *
     * @return self
     */
    public FreqTask start() {
        lastTime = System.currentTimeMillis();
        running = true;
        ensureHandler().postDelayed(delayedTask, delay);
        return this;
    }

    /**
     * Stop regular work
     *
     * @return self
     */
    public FreqTask stop() {
        ensureHandler().removeCallbacks(delayedTask);
        ensureHandler().removeCallbacks(periodicTask);
        running = false;
        return this;
    }

    public final boolean isCallbackAlive() {
        return callbackRef != null && callbackRef.get() != null;
    }

    /**
     * Creates the handler lazily on the worker thread's looper, so every posted runnable runs on
     * that thread.
     */
    public final Handler ensureHandler() {
        if (handler == null) {
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * The first execution delayed work
     */
    public final Runnable delayedTask = new Runnable() {

        @Override
        public void run() {

            if (!running) {
                return;
            }

            long now = System.currentTimeMillis();
            long elapsed = now - lastTime;
            // Example: with delay 5000, a run at elapsed 4990 reposts itself for 10 ms, while a
            // run at 5003 fires, resets lastTime and schedules the first periodic run.
            if (elapsed - delay >= 0) {
                lastTime = now;

                Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.onFire();
                }

                ensureHandler().postDelayed(periodicTask, period);

            } else {
                ensureHandler().postDelayed(delayedTask, (delay - elapsed));
            }
        }
    };

    /**
     * Regular execution delay work
     */
    public final Runnable periodicTask = new Runnable() {

        @Override
        public void run() {

            if (!running) {
                return;
            }

            long now = System.currentTimeMillis();
            long elapsed = now - lastTime;
            // Same check against period; measuring from lastTime keeps the spacing near period
            // even when a run is woken early.
            if (elapsed - period >= 0) {
                lastTime = now;

                Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.onFire();
                }

                ensureHandler().postDelayed(periodicTask, period);

            } else {
                ensureHandler().postDelayed(periodicTask, (period - elapsed));
            }
        }
    };

    /**
     * Work Timing Callback
     */
    public interface Callback {

        /**
         * Work Timeout Callback
         */
        void onFire();
    }
}
