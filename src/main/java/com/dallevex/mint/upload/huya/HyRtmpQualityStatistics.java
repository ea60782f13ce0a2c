/*
 * Builds a quality report on each tick from two publisher byte counters: the total sent turns into
 * a send speed, and the delta of counter 305 turns into two delay figures. A loss-like percentage
 * is derived from how far sending lags encoding. The report passes delay, speed, state and the raw
 * counter 306 to onRtmpQualityInfo and logs every figure. It then steers AutoBitrateHelper unless
 * the tick had no encoded data or no sending. takeBaselines reads counters 300 and 305, so the
 * report after a mode change covers one period.
 */
package com.dallevex.mint.upload.huya;

import com.dallevex.mint.upload.api.auto.AutoBitrateHelper;
import com.dallevex.sdk.newapi.Rtc.HYPublisher;

import log.MintLogFacade;

import app.util.RangeUtils;

import java.util.Locale;

public class HyRtmpQualityStatistics extends HuyaQualityBase {


    @Override
    public void reportQuality(HYPublisher publisher) {
        int totalSendedBytes = publisher.getRunningData(300);
        int sendByteAll = totalSendedBytes - lastBytesSent;
        // Bytes per second over the 3 s tick, clamped to 0..10000000.
        int initSpeed = clamp(0, sendByteAll / 3, 10000000);
        int encodeBytes = encodedBytes.get();
        int encodedSpeedAll = encodeBytes - lastEncodedBytes;

        int delay, blockDelay, sdkBlock;
        int segments = 3;

        int bytes = publisher.getRunningData(305);
        // Divided by 3 and clamped to 0..1500 this becomes delay; as a percentage of 3000, clamped
        // to 0..100, it becomes blockDelay. Example: a delta of 900 gives delay 300 and blockDelay
        // 30.
        int blockBytes = bytes - lastRtmpBytes;
        delay = RangeUtils.clamp(blockBytes / segments, 0, 1500);
        blockDelay = RangeUtils.clamp(Math.round(blockBytes * 1.0f / (segments * 1000) * 100), 0, 100);
        sdkBlock = publisher.getRunningData(306);

        // Baselines move forward before the ratios are derived, so later code uses only the
        // locals.
        lastRtmpBytes = bytes;
        lastBytesSent = totalSendedBytes;
        lastEncodedBytes = encodeBytes;


        int encodedSpeed = (int) (encodedSpeedAll / 3 / 1024.0f);

        float initSpeedToEncode = 1.0f * sendByteAll / encodedSpeedAll;

        int encodeTotalSpeed = (int) (initSpeed / 1024.0f);
        float encodeSpeedPro = encodedSpeed * 8 / ((float) targetBitrate / 1024);
        // Shortfall of the send/encode ratio below 0.8, in percent and floored at 0; a ratio of
        // 0.5 gives 30, and any ratio of 0.8 or more gives 0.
        int lossRate = (int) ((0.8 - initSpeedToEncode) * 100);
        if (lossRate < 0) {
            lossRate = 0;
        }

        int netState = computeNetState(lossRate, initSpeed, sdkBlock);

        MintLogFacade.info("HyRtmpQualityStatistics", String.format(Locale.US,
                "send/encode=%f,encodeFlow=%f, lossRate=%d,sendBitrate=%d kbps,encodeBitrate=%d kbps,flowBitrate=%d kbps,flowBitrate/initBitrate=%f,sendByteAll=%d,encodeVideo=%d,netState=%d,sendMS=%d,sdkBlock=%d,blockMS=%d",
                initSpeedToEncode, encodeSpeedPro, lossRate, encodeTotalSpeed * 8, encodedSpeed * 8, targetBitrate / 1024, 1.0f * targetBitrate / currentBitrate, sendByteAll, encodedSpeedAll, netState, delay, sdkBlock, blockDelay));


        Listener l = listener;
        if (l != null) {
            l.onRtmpQualityInfo(delay, initSpeed, netState, sdkBlock);
        }

        AutoBitrateHelper helper = autoBitrateHelper;

        if (helper != null) {
            // With no encoded bytes or zero send speed in the tick, the code only logs and leaves
            // the helper alone.
            if (encodedSpeedAll == 0) {
                MintLogFacade.info("HyRtmpQualityStatistics", "没有编码数据");
            } else if (initSpeed == 0) {
                MintLogFacade.info("HyRtmpQualityStatistics", "未连接或已断开连接");
            } else {
                // Step down kept within 5..20, so a lossRate of 30 becomes 20.
                if (initSpeedToEncode < 0.8) { //流量控制
                    if (lossRate > 20) {
                        lossRate = 20;
                    } else if (lossRate < 5) {
                        lossRate = 5;
                    }
                    helper.onAutoDown(lossRate);
                } else if (delay >= 100) {
                    if (delay >= 500) {
                        helper.onAutoDown(5);
                    } else {
                        helper.onAutoReset("高延迟:" + delay);
                    }
                } else if (initSpeedToEncode >= 0.98 && initSpeedToEncode < 1.3 && encodeSpeedPro > 0.9
                        && netState == 4) {
                    helper.onAutoUp();
                } else {
                    helper.onAutoReset("其他");
                }
            }

        }
    }

    @Override
    public void takeBaselines(HYPublisher publisher) {
        lastBytesSent = publisher.getRunningData(300);
        lastRtmpBytes = publisher.getRunningData(305);
        lastEncodedBytes = encodedBytes.get();
    }

    /**
     * Same loss thresholds as HuyaQualityStatistics but on the derived lossRate, and any
     * non-positive speed forces 0. For example, a ratio of 0.5 gives lossRate 30 and state 2.
     */
    private int computeNetState(int lossRate, int initSpeed, int sdkBlock) {
        int netState = 4;

        if (lossRate >= 50) {
            netState = 0;
        } else if (lossRate >= 5) {
            netState = 2;
        } else if (targetBitrate < currentBitrate * 0.9) {
            netState = 3;
        }
        if (initSpeed <= 0) {
            netState = 0;
        }
        return netState;
    }
}
