/*
 * Emits the latest frame on a looper-driven tick every 1000 / frameRate ms, but only if its
 * frameId differs from the last one emitted. A repeated id stores the time in skippedSince. The
 * next onFrame then cancels the pending tick and emits at once. The tick after that comes earlier
 * by the time spent waiting, so the cadence holds.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import app.detect.DetectFrame;
import log.MintLogFacade;

import java.lang.ref.WeakReference;

public class HandlerFrameRatePolicy implements IFrameRatePolicy {

    public HandlerFrameTickHandler handler;
    public long skippedSince;
    public IFrameRatePolicy.Listener listener;
    /**
     * -1 means nothing has been emitted yet. Because the repeat check needs lastFrameId != -1, a
     * frame whose id is -1 is never held back.
     */
    public int lastFrameId = -1;
    public DetectFrame lastFrame;

    public static class HandlerFrameTickHandler extends Handler {

        public WeakReference<HandlerFrameRatePolicy> policyRef;
        public int interval;

        public HandlerFrameTickHandler(HandlerFrameRatePolicy policy) {
            policyRef = new WeakReference<>(policy);
        }

        public final void setInterval(int value) {
            interval = value;
        }

        public final void scheduleDelayed() {
            sendEmptyMessageDelayed(0, interval);
        }

        public final void cancelPending() {
            removeMessages(0);
        }

        public final void dispatchTick() {
            HandlerFrameRatePolicy policy = policyRef.get();
            if (policy == null) {
                MintLogFacade.logError("HandlerFrameRatePolicy", "policy is null");
                return;
            }
            long start = SystemClock.uptimeMillis();
            tick(policy);
            long cost = SystemClock.uptimeMillis() - start;
            long delta = interval - cost;
            // At a 33 ms interval: a skip recorded at 1000, a new frame at 1010 and a 2 ms emit
            // give 33-2-10=21, so the next tick still lands near 1033.
            if (getSkippedSince(policy) > 0) {
                delta = delta - (start - getSkippedSince(policy));
            }
            if (delta < 0) {
                Log.e("HandlerFrameRatePolicy", "time is invalid. time=" + delta);
                delta = 0;
            }
            sendEmptyMessageDelayed(0, delta);
        }

        @Override
        public void handleMessage(Message msg) {
            if (policyRef.get() == null) {
                Log.e("HandlerFrameRatePolicy", "handleMessage, mWrapper.get() == null");
                return;
            }
            if (msg.what == 0) {
                dispatchTick();
            }
        }
    }

    @Override
    public void start(FrameRateConfig frameRateConfig) {
        int frameRate = frameRateConfig.frameRate;
        MintLogFacade.infoArgs("HandlerFrameRatePolicy", "start,frameRate=%d", frameRate);
        // Handler() binds to the looper of the thread calling start. It throws if that thread has
        // none.
        handler = new HandlerFrameTickHandler(this);
        if (frameRate <= 0) {
            MintLogFacade.logErrorArgs("HandlerFrameRatePolicy", "update frameRate <=0, value:%d", frameRate);
            return;
        }
        // Integer division; a rate above 1000 gives 0 ms, so ticks run as fast as the looper
        // allows.
        handler.setInterval(1000 / frameRate);
        handler.scheduleDelayed();

    }

    @Override
    public void onFrame(DetectFrame detectFrame) {
        lastFrame = detectFrame;
        if (skippedSince != 0) {
            handler.removeMessages(0);
            // Runs the tick directly on the thread that calls onFrame, not through the looper.
            handler.dispatchTick();
            // Cleared only after dispatchTick, which still needs the skip time to shorten its
            // wait.
            skippedSince = 0;
        }
    }

    @Override
    public void updateRate(FrameRateConfig frameRateConfig) {

        int frameRate = frameRateConfig.frameRate;
        if (frameRate <= 0) {
            MintLogFacade.logErrorArgs("HandlerFrameRatePolicy", "update frameRate <=0, value:%d", frameRate);
            return;
        }
        // Before start there is no handler, and the rate change is dropped.
        if (handler != null) {
            handler.cancelPending();
            handler.setInterval(1000 / frameRateConfig.frameRate);
            handler.scheduleDelayed();
        }

    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        if (handler == null) {
            return;
        }
        handler.cancelPending();
        // Reset so that a later onFrame does not restart ticking by itself.
        skippedSince = 0;
    }

    private void emitFrame() {

        if (listener != null && lastFrame != null) {
            // A repeat is not emitted. Ticks continue, and skippedSince is refreshed on each one.
            if (lastFrameId != -1 && lastFrameId == lastFrame.frameId) {
                skippedSince = SystemClock.uptimeMillis();
            } else {
                lastFrameId = lastFrame.frameId;
                listener.onFrameReady(lastFrame);
            }
        }
    }

    private static void tick(HandlerFrameRatePolicy policy) {
        policy.emitFrame();
    }

    private static long getSkippedSince(HandlerFrameRatePolicy policy) {
        return policy.skippedSince;
    }
}
