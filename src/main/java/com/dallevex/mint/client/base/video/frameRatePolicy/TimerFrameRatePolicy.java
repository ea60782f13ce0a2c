/*
 * Paces output with a timer: every 1000 / frameRate ms a tick posts an emission to a Handler. Each
 * emission hands the listener the last frame from onFrame with a fresh timestamp. produced and
 * consumed count posted and finished emissions, so a stalled looper cannot pile up unbounded work.
 * A rate change rebuilds the timer.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy;

import android.os.Handler;
import android.util.Log;

import com.didiglobal.booster.instrument.ShadowTimer;
import app.detect.DetectFrame;
import log.MintLogFacade;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Timer ticks run on the timer thread, while frames are emitted on the looper of the thread that
 * called start.
 */
public class TimerFrameRatePolicy implements IFrameRatePolicy {

    /**
     * Null while stopped. start does nothing while it is set.
     */
    public Timer timer;
    public int frameRate;
    public Handler handler;
    /**
     * Incremented on the timer thread, while consumed is incremented on the looper thread, hence
     * the atomic counters.
     */
    public final AtomicLong produced = new AtomicLong(0);
    public final AtomicLong consumed = new AtomicLong(0);
    public DetectFrame lastFrame;
    public Listener listener;

    @Override
    public void start(FrameRateConfig frameRateConfig) {
        if (timer != null) {
            return;
        }
        MintLogFacade.infoArgs("TimerFrameRatePolicy", "start,frameRate=%d", frameRate);

        frameRate = frameRateConfig.frameRate;
        handler = new Handler();
        produced.set(0);
        consumed.set(0);
        scheduleTimer(frameRate, 0);

    }

    @Override
    public void onFrame(DetectFrame detectFrame) {
        lastFrame = detectFrame;
    }

    @Override
    public void updateRate(FrameRateConfig frameRateConfig) {
        if (frameRateConfig == null) {
            MintLogFacade.logError("TimerFrameRatePolicy", "update config = null");
            return;
        }
        int frameRate = frameRateConfig.frameRate;
        if (frameRate <= 0) {
            MintLogFacade.logErrorArgs("TimerFrameRatePolicy", "update frameRate <=0, value:%d", frameRate);
            return;
        }
        // The same rate is a no-op, and the running timer is left alone.
        if (this.frameRate != frameRate) {
            this.frameRate = frameRate;
            MintLogFacade.infoArgs("TimerFrameRatePolicy", "update, frameRate=%d", frameRate);
            if (timer == null) {
                return;
            }
            cancelTimer();
            // The last argument is the initial delay. A rate change waits one period, while start
            // fires at once. The repeat period is always 1000 / frameRate ms.
            scheduleTimer(this.frameRate, 1000 / this.frameRate);
        }
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        if (timer == null) {
            return;
        }
        cancelTimer();
        // Also drops emissions that were posted but have not run yet.
        handler.removeCallbacksAndMessages(null);
    }

    public final void scheduleTimer(int frameRate, int period) {
        timer = new ShadowTimer("\u200bcom.huya.mint.client.base.video.frameRatePolicy.TimerFrameRatePolicy");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick(TimerFrameRatePolicy.this);
            }
        }, period, 1000 / frameRate);
    }

    public final void cancelTimer() {
        // The counters restart with each timer, so the backlog limit applies afresh.
        produced.set(0);
        consumed.set(0);
        timer.cancel();
        timer.purge();
        // With timer nulled, a tick that races with the cancel returns early in produceFrame.
        timer = null;
    }

    public final void produceFrame() {
        if (handler == null || timer == null) {
            return;
        }
        // At most 101 emissions can wait. With consumed at 0, produced climbs to 101, and from
        // then on 101 > 100 drops every further tick until the looper catches up.
        if (produced.get() > consumed.get() + 100) {
            Log.e("TimerFrameRatePolicy", "distance of mProduceFrameCount and mConsumeFrameCount is more than MAX_FRAME_SIZE, so drop it.");
            return;
        }
        produced.addAndGet(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                getConsumed(TimerFrameRatePolicy.this).addAndGet(1);
                emitFrame();
            }
        });
    }

    public void emitFrame() {

        if (listener != null && lastFrame != null) {
            // The same frame object is reused on every tick. Its timestamp is overwritten each
            // time, and the listener may receive one instance many times.
            lastFrame.timestamp = System.nanoTime();
            listener.onFrameReady(lastFrame);
        }
    }

    private static void tick(TimerFrameRatePolicy policy) {
        policy.produceFrame();
    }

    private static AtomicLong getConsumed(TimerFrameRatePolicy policy) {
        return policy.consumed;
    }
}
