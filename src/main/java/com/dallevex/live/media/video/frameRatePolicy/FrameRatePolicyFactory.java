/*
 * Builds a frame rate policy from one of the policies' TAG strings.
 */
package com.dallevex.live.media.video.frameRatePolicy;

import android.text.TextUtils;

public class FrameRatePolicyFactory {
    public static IFrameRatePolicy createFrameRatePolicy(String tag) {
        IFrameRatePolicy frameRatePolicy;
        // A null or empty tag, like any unknown tag, yields the pass-through
        // CaptureFrameRatePolicy, so a bad tag never fails but gives no rate control.
        if (TextUtils.isEmpty(tag)) {
            frameRatePolicy = new CaptureFrameRatePolicy();
        } else {
            switch (tag) {
                case CaptureFrameRatePolicy.TAG://无帧率控制
                    frameRatePolicy = new CaptureFrameRatePolicy();
                    break;
                case TimerFrameRatePolicy.TAG://使用Timer进行帧率控制
                    frameRatePolicy = new TimerFrameRatePolicy();
                    break;
                case HandlerFrameRatePolicy.TAG://使用Handler进行帧率控制
                    frameRatePolicy = new HandlerFrameRatePolicy();
                    break;
                default:
                    frameRatePolicy = new CaptureFrameRatePolicy();
                    break;
            }
        }
        return frameRatePolicy;
    }
}
