/*
 * Builds a loudness waveform for an audio file by sampling one value per sampleTime interval
 * through a Spekit decoder. getWaveData runs synchronously on the caller's thread and reports
 * through AudioWaveUtilCallBack: onMediaInfo once the media is probed, onUpdate for progress, then
 * onFinish or onError. The decoder is created, initialised, seeked and read frame by frame, and it
 * is released in the finally block on every path. Timing costs of the seek, read and power steps
 * are summed and logged at the end.
 */
package com.dallevex.svkit.audioMix;

import androidx.annotation.Keep;

import com.dallevex.svkit.basic.utils.ALog;
import com.dallevex.svkit.middle.MediaInfo;
import com.dallevex.svkit.middle.SpeFrame;
import com.dallevex.svkit.middle.Spekit;

@Keep
public class AudioWaveUtil {
    public static final String TAG = "AudioWaveUtil";
    public static final int ERROR_FORMAT = -1;

    /**
     * Callbacks arrive in order: onMediaInfo, zero or more onUpdate, then onFinish; onError
     * replaces the rest. A failure in the probe stage gives onError with no onMediaInfo, and a
     * later failure gives onError after onMediaInfo.
     */
    @Keep
    public interface AudioWaveUtilCallBack {
        void onMediaInfo(MediaInfo mediainfo);

        void onUpdate(float[] waves, int progress);

        void onFinish(float[] waves);

        void onError(int i, String msg);
    }


    /**
     * @param filePath         音频文件路径
     * @param sampleTime       采样间隔/ms
     * @param audioWaveCallBack 回调
     */
    public static void getWaveData(final String filePath, final long sampleTime, final AudioWaveUtilCallBack audioWaveCallBack) {
        ALog.i(TAG, "getWaveData");
        Spekit spekit = null;
        try {
            long startTime = System.currentTimeMillis();
            spekit = new Spekit(filePath, 2, 1);
            // init must run before getMediaInfo, fastSeekTo or getNextFrame.
            spekit.init();
            MediaInfo mediaInfo = spekit.getMediaInfo();
            ALog.i(TAG, "path:" + filePath + "mediaInfo " + mediaInfo);
            // A negative duration ends the call with onError and no onMediaInfo or onFinish.
            if (mediaInfo.duration < 0) {
                if (audioWaveCallBack != null) {
                    audioWaveCallBack.onError(ERROR_FORMAT, "path:" + filePath + "mediaInfo " + mediaInfo);
                }
                return;
            } else if (audioWaveCallBack != null) {
                audioWaveCallBack.onMediaInfo(mediaInfo);
            }
            // Duration is in units 1000 times finer than sampleTime, so duration 10,000,000 with
            // sampleTime 50 gives 10,000 / 50 = 200 slots. A sampleTime of 0 throws
            // ArithmeticException here, which the catch reports through onError.
            int totalFrames = (int) ((mediaInfo.duration / 1000) / sampleTime);
            float[] waveResult = new float[totalFrames];
            long mProgressDebounce = System.currentTimeMillis();
            long mSeekCost = 0;
            long mGetDataCost = 0;
            long mReadFrameCost = 0;
            long nowTime = 0;
            // Stops when all slots are filled, when the position passes the duration, or when a
            // flagged frame arrives.
            for (int i = 0; i < waveResult.length && nowTime <= mediaInfo.duration; i++) {
                long seekStartTime = System.nanoTime();
                // Every slot seeks directly to its own position, so each value comes from the
                // frame found at that point.
                spekit.fastSeekTo(nowTime, 1);
                long seekEndTime = System.nanoTime();
                mSeekCost += (seekEndTime - seekStartTime);
                SpeFrame speFrame = spekit.getNextFrame();
                long getNextFrameEndTime = System.nanoTime();
                mReadFrameCost += (getNextFrameEndTime - seekEndTime);
                // On a flagged frame the loop stops, and slots from i onward keep their default
                // value of 0.
                if (speFrame.isFlag()) {
                    break;
                }
                waveResult[i] = speFrame.getDataPower();
                // Progress is sent at most about once per second; the whole array is passed, and
                // it is only filled up to index i.
                if (audioWaveCallBack != null && (System.currentTimeMillis() - mProgressDebounce) > 1000) {
                    mProgressDebounce = System.currentTimeMillis();
                    audioWaveCallBack.onUpdate(waveResult, i);
                }
                long endTime = System.nanoTime();
                mGetDataCost += (endTime - getNextFrameEndTime);
                // Advances by sampleTime in the finer unit, so sampleTime 50 moves 50,000 per
                // step.
                nowTime += sampleTime * 1000;
            }
            long cost = System.currentTimeMillis() - startTime;
            ALog.i(TAG, "cost:" + cost + " seekCost:" + mSeekCost + " readFrameCost:" + mReadFrameCost + " getDataCost" + mGetDataCost);
            if (audioWaveCallBack != null) {
                audioWaveCallBack.onFinish(waveResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (audioWaveCallBack != null) {
                audioWaveCallBack.onError(ERROR_FORMAT, "path:" + filePath + " " + e);
            }
        } finally {
            if (spekit != null) {
                spekit.release();
            }
        }
    }

}
