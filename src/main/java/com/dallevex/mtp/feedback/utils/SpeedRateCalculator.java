/*
 * Paces chunked transfers: the caller calls markStart and markEnd around one chunk, then
 * getSleepTime says how long to pause so the average rate stays at or below speedRate KB per
 * second.
 */
package com.dallevex.mtp.feedback.utils;

import com.dallevex.mtp.api.MTPApi;

public class SpeedRateCalculator {
    public long chunkSize = 0;
    public int speedRate = 0;
    public long startTime;
    public long endTime;

    /**
     * @param speedRate 单位KB
     * @param chunkSize 单位字节
     */
    public SpeedRateCalculator(int speedRate, long chunkSize) {
        this.speedRate = speedRate;
        this.chunkSize = chunkSize;
    }

    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public void markEnd() {
        endTime = System.currentTimeMillis();
    }

    /**
     * With chunkSize 512000 and speedRate 100, the target is 512000*1000/102400 = 5000 ms, so a
     * chunk sent in 2000 ms yields a 3000 ms sleep. A speedRate of 0 means no limit, and
     * timestamps that are missing or not increasing give 0.
     */
    public long getSleepTime(final String bid) {
        if (FeedbackUtils.isDebug(bid)) {
            MTPApi.LOGGER.debug("SpeedRateCalculator",
                    "mChunkSize: " + chunkSize +
                            "   mSpeedRate: " + speedRate +
                            "   mStartTime: " + startTime +
                            "   mEndTime: " + endTime);
        }
        if (speedRate == 0) {
            return 0;
        }
        if (endTime <= startTime) {
            return 0;
        }
        long elapse = endTime - startTime;
        // Long literals keep speedRate*1024 and chunkSize*1000 in long arithmetic.
        long targetElapse = (chunkSize * 1000l) / (speedRate * 1024l);
        MTPApi.LOGGER.debug("SpeedRateCalculator", "elapse: " + elapse
                + "   targetElapse: " + targetElapse);
        if (elapse < targetElapse) {
            long sleep = targetElapse - elapse;
            MTPApi.LOGGER.debug("SpeedRateCalculator", "sleep: " + sleep);
            return sleep;
        }
        MTPApi.LOGGER.debug("SpeedRateCalculator", "sleep: 0");
        return 0;
    }
}
