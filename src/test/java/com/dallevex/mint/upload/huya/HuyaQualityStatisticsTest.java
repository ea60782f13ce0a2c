/*
 * Runs HuyaQualityStatistics' real timer over a publisher stub whose only nonzero running datum is
 * a counter the test raises. It switches the send mode right after starting and reads the rate of
 * the first quality report through a latch.
 */
package com.dallevex.mint.upload.huya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallevex.sdk.newapi.internal.HYPublisherImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class HuyaQualityStatisticsTest {

    @Test
    public void firstReportAfterSendModeSwitchCountsOnlyTheLastPeriod() throws Exception {
        final AtomicInteger audioBytes = new AtomicInteger(900000);
        HYPublisherImp publisher = new HYPublisherImp() {
            @Override
            public int getRunningData(int type) {
                // Every other type reads 0, so only this counter feeds the report.
                return type == 103 ? audioBytes.get() : 0;
            }
        };
        final AtomicInteger maxBitrate = new AtomicInteger(-1);
        final CountDownLatch reported = new CountDownLatch(1);
        HuyaQualityStatistics statistics = new HuyaQualityStatistics();
        statistics.setListener(new HuyaQualityBase.Listener() {
            @Override
            public void onQualityUpdate(int lostRate, int rate, boolean bad, int state) {
                maxBitrate.set(rate);
                reported.countDown();
            }

            @Override
            public void onRtmpQualityInfo(int delay, int bitrate, int state, int originState) {
            }
        });
        statistics.startQualityTimer(publisher);
        statistics.setSendMode(true);
        try {
            // The tick at 3 s is skipped for the switch; 3000 bytes go out before the one at 6 s.
            Thread.sleep(4500);
            audioBytes.addAndGet(3000);
            assertTrue(reported.await(5, TimeUnit.SECONDS));
        } finally {
            statistics.stopQualityTimer();
        }
        // 1000 is the 3000 bytes added, spread over the 3 s period; a report that took in the
        // starting 900000 would not give 1000.
        assertEquals(1000, maxBitrate.get());
    }
}
