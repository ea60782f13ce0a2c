/*
 * Every 3000 ms, samples an IRtmpCollector's cumulative send time and video bytes, turns the
 * changes into per-second averages, rates the network and posts an RtmpCallback.RtmpUploadInfo.
 * start schedules the first sample and stop cancels it. Each sample schedules the next one only
 * while mHandler is still set.
 */
package com.dallevex.live.rtmp;

import android.os.Message;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.utils.DigitUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 定时统计上传状况
 */
class RtmpQualityCollector {

    private static final String TAG = "RtmpQualityCollector";

    private static final int TIMEOUT = 3000;

    /**
     * The cumulative totals seen at the previous sample; start and stop reset them to 0.
     */
    private int mTotalSendMS = 0;
    private int mTotalSendByte = 0;
    private Handler mHandler;
    private WeakReference<IRtmpCollector> mRtmpCollector;
    /**
     * Equals 3; each 3000 ms change is divided by it to get a per-second figure.
     */
    private static final int SECOND_COUNT = TIMEOUT / 1000;
    private final Object mLock = new Object();

    RtmpQualityCollector(IRtmpCollector rtmpCollector) {
        mRtmpCollector = new WeakReference<>(rtmpCollector);
    }

    void start() {
        synchronized (mLock) {
            if (mHandler != null) {
                L.error(TAG, "has already started.");
            } else {
                L.info(TAG, "start");
                mTotalSendMS = 0;
                mTotalSendByte = 0;
                // The nested Handler implicitly calls the no-argument android.os.Handler
                // constructor, which binds to the calling thread's Looper, so start must be called
                // on a thread that has one.
                mHandler = new Handler(this);
                mHandler.sendEmptyMessageDelayed(Handler.WHAT_COLLECT, TIMEOUT);
            }
        }
    }

    void stop() {
        synchronized (mLock) {
            if (mHandler == null) {
                L.error(TAG, "has already stoped.");
            } else {
                L.info(TAG, "stop");
                mTotalSendMS = 0;
                mTotalSendByte = 0;
                // Removing the pending message and then clearing mHandler also stops a sample
                // already running from scheduling another.
                mHandler.removeMessages(Handler.WHAT_COLLECT);
                mHandler = null;
            }
        }
    }


    private static class Handler extends android.os.Handler {

        private static final int WHAT_COLLECT = 0;

        private WeakReference<RtmpQualityCollector> mWrapper;

        private Handler(RtmpQualityCollector target) {
            mWrapper = new WeakReference<>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            // The handler holds the collector weakly, so a collector that has been collected just
            // ends the loop.
            if (mWrapper.get() == null) {
                L.error(TAG, "wrapper is null");
                return;
            }

            switch (msg.what) {
                case WHAT_COLLECT:
                    mWrapper.get().collectQualities();
                    break;
                default:
                    break;
            }
        }
    }

    private void collectQualities() {
        // Also returns once stop has cleared mHandler, without rescheduling.
        if (mRtmpCollector.get() == null || mHandler == null) {
            L.error(TAG, "mRtmpCollector is null or mHandler is null");
            return;
        }

        int totalSendTime = mRtmpCollector.get().getTotalSendTime();
        // Given a previous total of 6000 and a new total of 9000, the result is 3000/3 = 1000 ms
        // per second. It is clamped to the range 0 to 1500, so a total that falls back after a
        // restart gives 0.
        int msPerSecond = DigitUtils.clamp(0, (totalSendTime - mTotalSendMS) / SECOND_COUNT, 1500);
        mTotalSendMS = totalSendTime;

        int totalSendByte = mRtmpCollector.get().getTotalSendBytes();
        // A change of 3000000 bytes gives 1000000 per second, capped at 10000000 and floored at 0.
        int bytePerSecond = DigitUtils.clamp(0, (totalSendByte - mTotalSendByte) / SECOND_COUNT, 10000000);
        mTotalSendByte = totalSendByte;

        boolean isBadSending = mRtmpCollector.get().isBadSending();
        int initBitrate = mRtmpCollector.get().getInitBitrate();
        int flowBitrate = mRtmpCollector.get().getFlowBitrate();

        int netState = getNetState(bytePerSecond, initBitrate, flowBitrate, isBadSending);
        L.info(TAG, String.format(Locale.US, "collectQualities totalSendMS=%d, sendMS=%d, totalSendBytes=%d, sendByte=%d,"
                        + " isBadSending=%b, initBitrate=%d, flowBitrate=%d, netState=%d", totalSendTime, msPerSecond,
                                  totalSendByte, bytePerSecond, isBadSending, initBitrate, flowBitrate, netState));

        //回调统计信息到业务层
        ArkUtils.send(new RtmpCallback.RtmpUploadInfo(msPerSecond, bytePerSecond, netState));

        // Rescheduling happens under the lock, so a stop running at the same time cannot be undone
        // by this sample.
        synchronized (mLock) {
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(Handler.WHAT_COLLECT, TIMEOUT);
            }
        }
    }

    private int getNetState(int bytePerSecond, int initBitrate, int flowBitrate, boolean isBadSending) {
        // Below 1024 B/s the result is 0. Otherwise, slow sending gives 2, and a flow bitrate
        // under 90% of the initial one gives 3. For example, an init of 2000000 and a flow of
        // 1700000 (below 1800000) gives 3; anything else gives 4.
        return bytePerSecond < 1024 ? 0 : isBadSending ? 2 : flowBitrate < initBitrate * 0.9 ? 3 : 4;
    }
}
