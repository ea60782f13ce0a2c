/*
 * Turns each timer tick into a quality report: it reads sent bytes and a loss figure from the
 * publisher, with counter ids chosen by sendMode, and compares them with encoder output since the
 * last tick. It passes a capped rate and a network state to the listener, logs the figures, then
 * steers AutoBitrateHelper down, up or to reset from the send/encode ratio, the loss and the
 * state. takeBaselines reads the same send counter, so the report after a mode change covers
 * exactly one period.
 */
package com.dallevex.mint.upload.huya;

import com.dallevex.mint.upload.api.auto.AutoBitrateHelper;
import com.dallevex.sdk.newapi.Rtc.HYPublisher;

import log.MintLogFacade;

import java.util.Locale;

public class HuyaQualityStatistics extends HuyaQualityBase {

    @Override
    public void reportQuality(HYPublisher publisher) {
        int sendBytes = publisher.getRunningData(sendMode ? 103 : 102);

        int initSpeedAll = sendBytes - lastBytesSent;

        // Bytes per second over the 3 s tick, clamped to 0..10000000; e.g. a delta of 150000 gives
        // 50000.
        int initSpeed = clamp(0, initSpeedAll / 3, 10000000);
        int encodeBytes = encodedBytes.get();
        int encoderSpeedAll = encodeBytes - lastEncodedBytes;
        int packetLostData = publisher.getRunningData(sendMode ? 105 : 104);

        // A reading of -1 counts as 0 loss for the thresholds below, but networkState and the
        // branch at packetLostData still see the raw -1.
        int initPacketLost = packetLostData;
        if (initPacketLost == -1) {
            initPacketLost = 0;
        }
        boolean bad = initPacketLost >= 5;

        int recommendedTheDualStream = limitBitrate(initPacketLost, initSpeed);
        //返回网络状态情况，根据不同网络状况，做相关策略
        int netState = networkState(initPacketLost, packetLostData, recommendedTheDualStream);
        // Baselines move forward before the listener runs, so later code uses only the locals.
        lastBytesSent = sendBytes;
        lastEncodedBytes = encodeBytes;
        Listener l = listener;
        if (l != null) {
            l.onQualityUpdate(initPacketLost, recommendedTheDualStream, bad, netState);
        }
        int sendEncode = (int) (encoderSpeedAll / 3 / 1024.0f);
        // Sent bytes over encoded bytes in the tick; 1.0 means sending kept pace with encoding.
        float sendEncodePro = 1.0f * initSpeedAll / encoderSpeedAll;

        // Encoded kilobits per second over targetBitrate/1024; e.g. 60 KB/s encoded against a
        // target of 512000 gives 480/500 = 0.96.
        float encoderVideoPro = sendEncode * 8 / ((float) targetBitrate / 1024);
        MintLogFacade.info("HuyaQualityStatistics", String.format(Locale.US, "send/encode=%f,encodeFlow=%f, lossRate=%d,sendBitrate=%d kbps,encodeBitrate=%d kbps,flowBitrate=%d kbps,flowBitrate/initBitrate=%f,sendByteAll=%d,encodeVideo=%d,netState=%d,isBadSending=%s",
                sendEncodePro, encoderVideoPro, initPacketLost, (int) ((float) (initSpeedAll / 3) / 1024) * 8, sendEncode * 8, targetBitrate / 1024, 1.0f * targetBitrate / currentBitrate, initSpeedAll, encoderSpeedAll, netState, bad));

        AutoBitrateHelper bitrateHelper = autoBitrateHelper;
        if (bitrateHelper != null) {

            // Below 0.8 the step down is (0.8 - ratio) * 100, kept within 5..20; a ratio of 0.5
            // gives 30, capped to 20.
            if (sendEncodePro < 0.8) {
                int autoDown = (int) ((0.8 - sendEncodePro) * 100);
                if (autoDown > 20) {
                    autoDown = 20;
                } else if (autoDown < 5) {
                    autoDown = 5;
                }
                bitrateHelper.onAutoDown(autoDown);
            } else if (initPacketLost > 2) {
                if (sendEncodePro > 1.3) {
                    bitrateHelper.onAutoReset("丢包，堆积");
                } else {
                    bitrateHelper.onAutoDown(initPacketLost);
                }
            } else if (packetLostData == 0) {
                if (sendEncodePro < 0.98 || sendEncodePro >= 1.3) {
                    bitrateHelper.onAutoReset("sendEncode:" + sendEncodePro);
                } else if (!(encoderVideoPro <= 0.9)) {
                    if (netState >= 4) {
                        bitrateHelper.onAutoUp();
                    } else {
                        bitrateHelper.onAutoReset("netState:" + netState);
                    }
                } else {
                    bitrateHelper.onAutoReset("encodeFlow:" + encoderVideoPro);
                }
            } else {
                bitrateHelper.onAutoReset("其他");
            }
        }
    }

    @Override
    public void takeBaselines(HYPublisher publisher) {
        lastBytesSent = publisher.getRunningData(sendMode ? 103 : 102);
        lastEncodedBytes = encodedBytes.get();
    }

    /**
     * Caps bytes per second at 20480 when loss is above 50 and at 51200 when loss is between 5 and
     * 50 exclusive; otherwise initSpeed passes through. Example: loss 10 with speed 80000 gives
     * 51200.
     */
    public final int limitBitrate(int lostRate, int initSpeed) {
        int dualStreamLimit = 0;
        //根据发包丢包率 设置 主辅流的码率限制
        if (lostRate > 50) {
            dualStreamLimit = 20480;
            if (initSpeed > dualStreamLimit) {
                initSpeed = dualStreamLimit;
            }
        } else if (lostRate > 5 && lostRate < 50) {
            dualStreamLimit = 51200;
            if (initSpeed > dualStreamLimit) {
                initSpeed = dualStreamLimit;
            }
        }
        return initSpeed;
    }

    /**
     * Starts at 4 and lowers it by loss: 0 at 50 or more, 2 at 5 or more, 3 when targetBitrate is
     * under 90% of currentBitrate. A non-positive rate forces 0. When the raw reading is -1, the
     * rate alone decides: up to 20480 gives 1 and up to 51200 gives 2. Example: loss 0, raw -1 and
     * rate 30000 give 2.
     */
    public final int networkState(int lostRate, int packetLostData, int recommendedTheDualStream) {
        int netState = 4;
        if (lostRate >= 50) {
            netState = 0;
        } else if (lostRate >= 5) {
            netState = 2;
        } else if (targetBitrate < currentBitrate * 0.9) {
            netState = 3;
        }
        if (recommendedTheDualStream <= 0) {
            netState = 0;
        } else if (packetLostData == -1) {
            if (recommendedTheDualStream <= 20480) {
                netState = 1;
            } else if (recommendedTheDualStream <= 51200) {
                netState = 2;
            }
        }
        return netState;
    }

}
