package com.dallevex.sdk.live.video.encode;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Encoder statistics of one stream: TextureEncoder adds a sample per encoded frame, at most one a
 * second is kept, and the averages go out as an encoder statistic request (360) once a minute and
 * when the encoder stops.
 */
public class EncoderStatistic {
    private static final long SAMPLE_INTERVAL_MS = 1000;
    private static final long REPORT_INTERVAL_MS = 60 * 1000;

    private final long mStreamId;
    private long mLastSampleTime = 0;
    private long mLastReportTime = System.currentTimeMillis();
    private long mLastOutputSize = 0;
    private int mSamples = 0;
    private long mSumDstKbps, mSumFps, mSumCurKbps;
    private int mWidth, mHeight;
    private int mMaxFirstOutDelay, mMaxRestartDelay;

    public EncoderStatistic(long streamId) {
        mStreamId = streamId;
    }

    /** Returns true when the sample was kept (its delays are then counted and may be cleared). */
    public boolean addStatistic(int dstKbps, int fps, int curKbps, int width, int height, int firstOutDelay,
                                int restartDelay, long outputSize) {
        long now = System.currentTimeMillis();
        if (now - mLastSampleTime < SAMPLE_INTERVAL_MS) {
            return false;
        }
        mLastSampleTime = now;
        mSamples++;
        mSumDstKbps += dstKbps;
        mSumFps += fps;
        mSumCurKbps += curKbps;
        mWidth = width;
        mHeight = height;
        mMaxFirstOutDelay = Math.max(mMaxFirstOutDelay, firstOutDelay);
        mMaxRestartDelay = Math.max(mMaxRestartDelay, restartDelay);
        return true;
    }

    public void reportStatistics(boolean force, long outputSize) {
        long now = System.currentTimeMillis();
        long elapsed = now - mLastReportTime;
        if (!force && elapsed < REPORT_INTERVAL_MS) {
            return;
        }
        if (mSamples > 0) {
            Map<String, String> dimensions = new HashMap<>();
            dimensions.put("resolution", mWidth + "x" + mHeight);
            Map<String, Long> fields = new HashMap<>();
            fields.put("dst_bitrate", mSumDstKbps / mSamples);
            fields.put("fps", mSumFps / mSamples);
            fields.put("bitrate", mSumCurKbps / mSamples);
            // On the final report the caller passes 0: the real bitrate is then left out.
            if (outputSize >= mLastOutputSize && elapsed > 0) {
                fields.put("real_bitrate", (outputSize - mLastOutputSize) * 8 / elapsed);
            }
            fields.put("first_out_delay", (long) mMaxFirstOutDelay);
            fields.put("restart_delay", (long) mMaxRestartDelay);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCEncoderStatistic(mStreamId, dimensions, fields));
        }
        mLastReportTime = now;
        mLastOutputSize = outputSize;
        mSamples = 0;
        mSumDstKbps = mSumFps = mSumCurKbps = 0;
        mMaxFirstOutDelay = mMaxRestartDelay = 0;
    }

    public void release() {
        mSamples = 0;
    }
}
