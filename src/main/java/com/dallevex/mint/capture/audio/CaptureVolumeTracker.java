/*
 * Accumulates captured volume samples and, at most once per interval, logs the latest sample, the
 * running average and a capture flag. It then clears the totals, so each log line covers only its
 * own window.
 */
package com.dallevex.mint.capture.audio;

import android.os.SystemClock;

import log.ThrottledLogger;
import log.MintLogFacade;

/**
 * 声音采集数据统计工具
 */
public class CaptureVolumeTracker extends ThrottledLogger {

    /**
     * reset() does not touch this field, so the flag carries over from one log window to the next.
     */
    public int captureFlag = 0;

    public long volumeSum = 0;
    public long lastVolume = 0;
    public long sampleCount = 0;

    public CaptureVolumeTracker(String tag, long intervalMs) {
        super(tag, intervalMs);
    }

    @Override
    public void log(String tag) {
        final long now = SystemClock.uptimeMillis();
        if (now - lastLogTime > intervalMillis) {
            lastLogTime = now;
            // Values are read before reset() clears them; for example, samples 10, 20 and 30 log
            // volume=30 and avgVolume=20.
            final int volume = getAverageVolume();
            final long capture = lastVolume;
            reset();
            MintLogFacade.info(this.tag, "onCaptureVolumeVisual, volume=" + capture + ",captureFlag:" + captureFlag + ",avgVolume:" + volume);
        }
    }

    public final int getAverageVolume() {
        if (sampleCount == 0) {
            return 0;
        }
        // Integer division truncates: a sum of 7 over 2 samples gives 3.
        return (int) (volumeSum / sampleCount);
    }

    public void addVolumeSample(int volume) {
        volumeSum += volume;
        lastVolume = volume;
        ++sampleCount;
        log(tag);
    }

    public final void reset() {
        volumeSum = 0;
        sampleCount = 0;
        lastVolume = 0;
    }

    public void setCaptureFlag(int captureFlag) {
        this.captureFlag = captureFlag;
    }
}
