/*
 * Samples an IRtmpCollector's cumulative send time and bytes every 3 seconds, turns the
 * differences into per-second averages, rates the network and sends an RtmpUploadInfo event. start
 * creates the inner Handler and schedules the first sample, each sample schedules the next while
 * mHandler is non-null, and stop removes the pending message and clears mHandler. The Handler uses
 * the looper of the thread that calls start, so that thread must have one.
 */
package com.duowan.live.one.library.media.manager.rtmp;

import android.os.Message;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;
import com.dallevex.live.rtmp.RtmpCallback;
import com.duowan.live.one.util.Utils;

import java.lang.ref.WeakReference;
import java.util.Locale;

class RtmpQualityCollector {

    private static final String TAG = "RtmpQualityCollector";

    private static final int TIMEOUT = 3 * 1000;
    /**
     * Dividing a 3-second delta by this count gives a per-second value.
     */
    private static final int SECOND_COUNT = 3;

    /**
     * Totals seen at the previous sample, used to compute deltas.
     */
    private int mTotalSendMS = 0;
    private int mTotalSendByte = 0;

    private WeakReference<IRtmpCollector> mRtmpCollector;
    /**
     * Non-null exactly while collection is running.
     */
    private Handler mHandler;
    private final Object mLock = new Object();

    RtmpQualityCollector(IRtmpCollector mRtmpCollector) {
        this.mRtmpCollector = new WeakReference<>(mRtmpCollector);
    }

    /**
     * A second start is logged and ignored, so only one sampling chain exists.
     */
    void start() {
        synchronized (mLock) {
            if (mHandler != null) {
                L.error(TAG, "has already started.");
            } else {
                L.info(TAG, "start");
                mTotalSendMS = 0;
                mTotalSendByte = 0;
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
                mHandler.removeMessages(Handler.WHAT_COLLECT);
                mHandler = null;
            }
        }
    }

    private void collectQualities() {
        if (mRtmpCollector.get() != null && mHandler != null) {
            int totalSendMS = mRtmpCollector.get().getTotalSendTime();
            // When RtmpPushHelper has no pusher its totals read 0, so the difference can be
            // negative, and it is passed through Utils.range with a lower bound of 0.
            int sendMS = (totalSendMS - mTotalSendMS) / SECOND_COUNT;
            sendMS = Utils.range(0, sendMS, 1500);
            mTotalSendMS = totalSendMS;

            int totalSendBytes = mRtmpCollector.get().getTotalSendBytes();
            // If total bytes go from 30000 to 330000, then 300000 / 3 = 100000 bytes per second.
            int sendByte = (totalSendBytes - mTotalSendByte) / SECOND_COUNT;
            sendByte = Utils.range(0, sendByte, 2000000);
            mTotalSendByte = totalSendBytes;

            boolean isBadSending = mRtmpCollector.get().isBadSending();
            int initBitrate = mRtmpCollector.get().getInitBitrate();
            int flowBitrate = mRtmpCollector.get().getFlowBitrate();
            int netState = getNetState(sendByte,initBitrate,flowBitrate,isBadSending);
            L.info(TAG, String.format(
                    Locale.US, "collectQualities totalSendMS=%d, sendMS=%d, totalSendBytes=%d, " +
                            "sendByte=%d, isBadSending=%b, initBitrate=%d, flowBitrate=%d, netState=%d",
                    totalSendMS, sendMS, totalSendBytes, sendByte, isBadSending, initBitrate, flowBitrate, netState));

            ArkUtils.send(new RtmpCallback.RtmpUploadInfo(sendMS, sendByte, netState));
            // Rescheduling under mLock means a concurrent stop either removes this message or
            // prevents it from being sent.
            synchronized (mLock) {
                if(mHandler != null){
                    mHandler.sendEmptyMessageDelayed(Handler.WHAT_COLLECT, TIMEOUT);
                }
            }
        } else {
            L.error(TAG, "mRtmpCollector is null or mHandler is null");
        }
    }

    //0很卡，1一般，2有点卡，3正常，4流畅
    private int getNetState(int sendByte, int initBitrate, int flowBitrate, boolean isBadSending) {
        if(sendByte < 1024){
            return 0;
        }else if(isBadSending){
            return 2;
        }else if(flowBitrate < initBitrate * 0.9){
            return 3;
        }else {
            return 4;
        }
    }

    /**
     * Static, holding the collector weakly, so queued messages do not keep the collector alive.
     */
    private static class Handler extends android.os.Handler {
        private static final int WHAT_COLLECT = 0;

        private WeakReference<RtmpQualityCollector> mWrapper;

        private Handler(RtmpQualityCollector wrapper) {
            mWrapper = new WeakReference<RtmpQualityCollector>(wrapper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWrapper.get() == null) {
                L.error(TAG, "wrapper is null");
                return;
            }

            switch (msg.what) {
                case WHAT_COLLECT:
                    mWrapper.get().collectQualities();
                    break;
            }
        }
    }
}
