/*
 * Drives periodic upload-quality reporting: a timer fires every three seconds after a three-second
 * delay and, under the object's lock, asks a subclass either to report or to take new byte
 * baselines. Subclasses compute per-tick deltas from the last* fields and encodedBytes, which
 * addEncodedBytes fills from outside. The bitrate fields, listener and AutoBitrateHelper are set
 * by callers and read during reports. startQualityTimer must run before any report happens, and
 * stopQualityTimer cancels the timer and clears the send baselines and publisher.
 */
package com.dallevex.mint.upload.huya;

import com.didiglobal.booster.instrument.ShadowTimer;
import com.dallevex.mint.upload.api.auto.AutoBitrateHelper;
import com.dallevex.sdk.newapi.Rtc.HYPublisher;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class HuyaQualityBase {
    public HYPublisher publisher;
    public Timer timer = null;
    public boolean sendMode;
    public boolean modeChanged;
    public Listener listener;
    public int lastBytesSent = 0;
    public int lastRtmpBytes = 0;
    public int currentBitrate = 0;
    public int targetBitrate = 0;
    /**
     * Running total that stopQualityTimer does not reset; reports work from its difference to
     * lastEncodedBytes.
     */
    public AtomicInteger encodedBytes = new AtomicInteger(0);
    public int lastEncodedBytes = 0;
    public AutoBitrateHelper autoBitrateHelper;

    public void addEncodedBytes(int bytes) {
        encodedBytes.addAndGet(bytes);
    }

    /**
     * Returns j bounded to the range i..k, with i checked first; e.g. clamp(0, 12000000, 10000000)
     * gives 10000000 and clamp(0, -4, 10) gives 0.
     */
    public int clamp(int i, int j, int k) {
        if (j < i) {
            return i;
        }
        return j > k ? k : j;
    }

    public void setBitrateHelper(AutoBitrateHelper autoBitrateHelper) {
        this.autoBitrateHelper = autoBitrateHelper;
    }

    public void setTargetBitrate(int target) {
        this.targetBitrate = target;
    }

    public void setCurrentBitrate(int current) {
        this.currentBitrate = current;
    }

    public void setListener(Listener l) {
        listener = l;
    }

    /**
     * A real mode change zeroes the byte baselines and sets modeChanged so the next tick only
     * takes new baselines instead of reporting, because subclasses read a different counter per
     * mode.
     */
    public synchronized void setSendMode(boolean sendMode) {
        if (this.sendMode != sendMode) {
            lastBytesSent = 0;
            lastRtmpBytes = 0;
            modeChanged = true;
        }
        this.sendMode = sendMode;
    }

    public synchronized void startQualityTimer(HYPublisher publisher) {
        this.publisher = publisher;
        // A second start while running only swaps the publisher; baselines are reset and a timer
        // created only when none exists.
        if (timer == null) {
            lastBytesSent = 0;
            lastRtmpBytes = 0;
            timer = new ShadowTimer("\u200bcom.huya.mint.upload.huya.HuyaQualityBase");
            // Delay and period are both 3000 ms, which is why subclasses divide byte deltas by 3
            // to get bytes per second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Skips exactly one tick after a mode change instead of reporting a delta
                    // across two counters; that tick takes the baselines the next report needs.
                    synchronized (HuyaQualityBase.this) {
                        if (modeChanged) {
                            modeChanged = false;
                            if (HuyaQualityBase.this.publisher != null) {
                                takeBaselines(HuyaQualityBase.this.publisher);
                            }
                        } else {
                            tryReport(HuyaQualityBase.this.publisher);
                        }
                    }
                }
            }, 3000, 3000);
        }
    }

    public synchronized void stopQualityTimer() {
        Timer it = timer;
        if (it != null) {
            it.cancel();
            it.purge();
            timer = null;
            lastBytesSent = 0;
            lastRtmpBytes = 0;
            // A tick already waiting on the lock after cancel then finds a null publisher and does
            // nothing.
            publisher = null;
        }
    }

    /**
     * Guards reportQuality, so implementations may assume a non-null publisher.
     */
    public final void tryReport(HYPublisher publisher) {
        if (publisher == null) {
            return;
        }
        reportQuality(publisher);
    }

    public abstract void reportQuality(HYPublisher publisher);

    public abstract void takeBaselines(HYPublisher publisher);

    public interface Listener {
        /**
         * HuyaQualityStatistics calls onQualityUpdate and HyRtmpQualityStatistics calls
         * onRtmpQualityInfo.
         */
        void onQualityUpdate(int lostRate, int maxBitrate, boolean bad, int state);
        void onRtmpQualityInfo(int delay, int bitrate, int state,  int originState);
    }
}
