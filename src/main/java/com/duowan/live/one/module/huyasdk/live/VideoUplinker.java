package com.duowan.live.one.module.huyasdk.live;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.duowan.auk.ArkUtils;
import com.duowan.live.one.module.huyasdk.event.HuyaSdkCallback;

/**
 * Measures the upload while the Huya push runs: once a second, between start() (the media SDK is
 * ready) and stop(), it sends HuyaSdkCallback.VideoUplinkFlowInfo with the bytes this app sent in
 * that second and a network level 0..4 worked out from them (0 nothing went out, 4 at least
 * 128 KB/s), as the living screen's network view shows them.
 */
public class VideoUplinker {
    private static final long INTERVAL_MS = 1000;
    private static final int[] LEVEL_BYTES = {1, 32 * 1024, 64 * 1024, 128 * 1024};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mLastTxBytes = -1;
    private boolean mRunning = false;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            long txBytes = TrafficStats.getUidTxBytes(Process.myUid());
            if (txBytes != TrafficStats.UNSUPPORTED && mLastTxBytes >= 0) {
                int sendByte = (int) Math.max(0, txBytes - mLastTxBytes);
                ArkUtils.send(new HuyaSdkCallback.VideoUplinkFlowInfo(sendByte, netState(sendByte)));
            }
            mLastTxBytes = txBytes;
            mHandler.postDelayed(this, INTERVAL_MS);
        }
    };

    static int netState(int bytePerSecond) {
        int level = 0;
        while (level < LEVEL_BYTES.length && bytePerSecond >= LEVEL_BYTES[level]) {
            level++;
        }
        return level;
    }

    /**
     * A second start while running does nothing; the first report comes a second later.
     */
    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mLastTxBytes = TrafficStats.getUidTxBytes(Process.myUid());
        mHandler.postDelayed(mTick, INTERVAL_MS);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
        mLastTxBytes = -1;
    }
}
