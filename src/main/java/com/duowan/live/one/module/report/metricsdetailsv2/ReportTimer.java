package com.duowan.live.one.module.report.metricsdetailsv2;

import com.duowan.auk.ArkUtils;
import com.duowan.live.one.util.ThreadPoolUtil;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Sends one MetricsDetailsV2 report per period, from start until stop, as a
 * LiveInterface.ReportDetailV2 signal that the live module uploads.
 */
class ReportTimer {
    private static final long REPORT_PERIOD_SECONDS = 60;

    private ScheduledFuture<?> mFuture;

    /**
     * The first report goes one period after start; a second start while running does nothing.
     */
    synchronized void start() {
        if (mFuture != null) {
            return;
        }
        mFuture = ThreadPoolUtil.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ArkUtils.send(MetricsDetailsV2.i().createReportData());
            }
        }, REPORT_PERIOD_SECONDS, REPORT_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    synchronized void stop() {
        if (mFuture != null) {
            mFuture.cancel(false);
            mFuture = null;
        }
    }
}
