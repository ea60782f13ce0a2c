/*
 * Once started, polls RtmpPushHelper's send counters every second and forwards them to
 * MetricsDetailsV2, then sends the milliseconds spent sending since the previous poll as an
 * RtmpSendMS event. The polling runs on the looper of the thread that calls start, because the
 * nested Handler uses the default android.os.Handler constructor. The collector and the helper are
 * held weakly, so polling stops logging-only once either is gone.
 */
package com.duowan.live.one.library.media.manager;

import android.os.Message;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.rtmp.RtmpCallback;
import com.duowan.live.one.module.report.metricsdetailsv2.MetricsDetailsV2;

import java.lang.ref.WeakReference;

/**
 *         采集网络质量
 */

class RtmpQualityCollecter {
    /**
     * Poll interval in milliseconds.
     */
    private static final int TIMEOUT = 1000;
    private static final String TAG = "RtmpQualityCollecter";

    private Handler mHandler;
    /**
     * Cumulative send time at the last poll; if the counter reads 12000 and then 12450, the event
     * reports 450.
     */
    private int mTotalSendMS = 0;
    private WeakReference<RtmpPushHelper> mRtmpPushHelper;

    RtmpQualityCollecter(RtmpPushHelper rtmpPushHelper) {
        mRtmpPushHelper = new WeakReference<>(rtmpPushHelper);
    }

    /**
     * A second start only logs and leaves the running schedule as it is.
     */
    void start() {
        if (mHandler != null) {
            L.error(TAG, "has already started.");
        } else {
            mHandler = new Handler(this);
            mHandler.sendEmptyMessageDelayed(Handler.WHAT_COLLECT, TIMEOUT);
        }
    }

    /**
     * Nulling the handler also stops an in-flight collect from rescheduling, because
     * collectQualities checks for null.
     */
    void stop() {
        if (mHandler == null) {
            L.error(TAG, "has already stoped.");
        } else {
            mHandler.removeMessages(Handler.WHAT_COLLECT);
            mHandler = null;
        }
    }

    private void collectQualities() {
        if (mRtmpPushHelper.get() == null || mHandler == null) {
            L.error(TAG, "mRtmpPushHelper is null or mHandler is null");
        } else {
            long totalSendBytes = mRtmpPushHelper.get().getTotalSendBytes();
            int totalSendVideoFrames = mRtmpPushHelper.get().getTotalSendVideoFrames();
            int totalSendAudioFrames = mRtmpPushHelper.get().getTotalSendAudioFrames();
            int totalSendMS = mRtmpPushHelper.get().getTotalSendMS();
            int sendMS = totalSendMS - mTotalSendMS;
            mTotalSendMS = totalSendMS;
            int totalSendBlockCounter = mRtmpPushHelper.get().getTotalSendBlockCounter();

            MetricsDetailsV2.i().setActVideoTotalFrames(totalSendVideoFrames);
            MetricsDetailsV2.i().setActAudioTotalFrames(totalSendAudioFrames);
            MetricsDetailsV2.i().addTransAVBitrate(MetricsDetailsV2.B2KB(totalSendBytes));
            MetricsDetailsV2.i().setTotalBlockNum(totalSendBlockCounter);

            ArkUtils.send(new RtmpCallback.RtmpSendMS(sendMS));

            // Reschedules itself only on this branch; one missing reference ends the polling.
            mHandler.sendEmptyMessageDelayed(Handler.WHAT_COLLECT, TIMEOUT);
        }
    }

    /**
     * A static class holding a weak reference keeps queued messages from holding the collector
     * alive.
     */
    private static class Handler extends android.os.Handler {
        private static final int WHAT_COLLECT = 0;

        private WeakReference<RtmpQualityCollecter> mWapper;

        private Handler(RtmpQualityCollecter wrapper) {
            mWapper = new WeakReference<>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWapper.get() == null) {
                L.error(TAG, "wrapper is null");
            } else {
                switch (msg.what) {
                    case WHAT_COLLECT:
                        mWapper.get().collectQualities();
                        break;
                }
            }
        }
    }
}
