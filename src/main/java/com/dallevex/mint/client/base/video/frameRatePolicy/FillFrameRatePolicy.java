/*
 * Re-emits the latest frame at a fixed interval, whatever the input rate, so gaps are filled with
 * repeats. start creates a FillPolicyHandler on the calling thread's looper and schedules its
 * first message. Each message emits a new DetectFrame built from the last frame given to onFrame,
 * then schedules the next message. stop only removes the pending message, so a later updateRate
 * restarts the loop.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import app.detect.DetectFrame;
import log.MintLogFacade;
import app.monitor.MonitorTrackerHub;
import app.stats.StatsSample;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class FillFrameRatePolicy implements IFrameRatePolicy {


    public int intervalMs;
    public DetectFrame lastFrame;
    /**
     * Uptime of the last tick, set even when nothing is emitted. Starting at 0 makes the first
     * tick emit at once.
     */
    public long lastTime;
    public Listener listener;
    public FillPolicyHandler handler;

    public static class FillPolicyHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep the policy reachable. Once the policy is
         * collected, the loop ends.
         */
        public WeakReference<FillFrameRatePolicy> frameRef;
        public int interval;

        public FillPolicyHandler(FillFrameRatePolicy fillFrameRatePolicy) {

            this.frameRef = new WeakReference<>(fillFrameRatePolicy);
        }

        public final void setInterval(int ms) {
            interval = ms;
        }

        public final void scheduleNext() {
            sendEmptyMessageDelayed(0, interval);
        }

        public final void cancelPending() {
            removeMessages(0);
        }

        @Override
        public void handleMessage(Message msg) {
            if (frameRef.get() == null) {
                MintLogFacade.logError("PolicyHandler", "handleMessage, mWrapper.get() == null");
                return;
            }
            if (msg.what == 0) {
                long now = SystemClock.uptimeMillis();
                long delta = now - getLastTime(frameRef.get());
                // If a full interval has passed since the last tick, emit and then wait the
                // interval minus the tick's own cost: 33 ms at 30 fps minus 5 ms gives 28.
                // Otherwise wait out the rest of the interval.
                if (delta >= interval) {
                    tick(frameRef.get());
                    long cost = SystemClock.uptimeMillis() - now;
                    delta = interval - cost;
                } else {
                    delta = interval - (now - getLastTime(frameRef.get()));
                }
                // A negative wait, as when a tick costs more than the interval, becomes 0, so the
                // next tick runs at once.
                if (delta < 0) {
                    MintLogFacade.logError("PolicyHandler", String.format(Locale.US, "time is invalid. time=%d", delta));
                    delta = 0;
                }
                sendEmptyMessageDelayed(0, delta);
            }
        }
    }

    @Override
    public void start(FrameRateConfig frameRateConfig) {
        int frameRate = frameRateConfig.frameRate;
        MintLogFacade.infoArgs("FillFrameRatePolicy", "start FillFrameRatePolicy, frameRate:%d", frameRate);

        handler = new FillPolicyHandler(this);
        // The handler already exists at this point, so a later updateRate with a valid rate can
        // still start the loop.
        if (frameRate <= 0) {
            MintLogFacade.logErrorArgs("FillFrameRatePolicy", "update frameRate <=0, value:%d", frameRate);
            return;
        }
        // Integer division: 30 fps gives 33 ms, which is slightly faster than 30 frames per
        // second.
        intervalMs = 1000 / frameRate;
        handler.setInterval(intervalMs);
        handler.scheduleNext();
    }

    @Override
    public void onFrame(DetectFrame detectFrame) {
        lastFrame = detectFrame;
    }

    @Override
    public void updateRate(FrameRateConfig frameRateConfig) {
        int frameRate = frameRateConfig.frameRate;
        if (frameRate <= 0) {
            MintLogFacade.logErrorArgs("FillFrameRatePolicy", "update frameRate <=0, value:%d", frameRate);
            return;
        }
        // Before start there is no handler, and the new rate is dropped.
        if (handler != null) {
            handler.cancelPending();
            intervalMs = 1000 / frameRateConfig.frameRate;
            handler.setInterval(intervalMs);
            handler.scheduleNext();
        }

    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        MintLogFacade.info("FillFrameRatePolicy", "FillFrameRatePolicy stop");
        if (handler == null) {
            return;
        }
        handler.cancelPending();
    }

    private static long getLastTime(FillFrameRatePolicy policy) {
        return policy.lastTime;
    }

    private static void tick(FillFrameRatePolicy policy) {
        policy.emitFrame();
    }


    private void emitFrame() {
        lastTime = SystemClock.uptimeMillis();
        if (listener != null && lastFrame != null) {
            DetectFrame copy = new DetectFrame(lastFrame.textureId, lastFrame.textureTarget, lastFrame.width,
                    lastFrame.height, lastFrame.transformMatrix, System.nanoTime());
            // The summary object is shared rather than copied, so the stamps below also appear on
            // lastFrame.
            copy.detectSummary = lastFrame.detectSummary;
            if (copy.detectSummary != null) {
                copy.detectSummary.totalTime = SystemClock.uptimeMillis();
                if (copy.detectSummary.child == null) {
                    copy.detectSummary.child = new StatsSample();
                }
                copy.detectSummary.child.sum = System.currentTimeMillis();
                MonitorTrackerHub.getInstance().onVideoFrameCollected();
            }

            copy.index = lastFrame.index;
            listener.onFrameReady(copy);
        }
    }
}
