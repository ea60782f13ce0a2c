/*
 * Maps a configured policy name to a new IFrameRatePolicy instance and logs the caller's stack
 * trace on each call.
 */
package com.dallevex.mint.client.base.video.frameRatePolicy;

import android.text.TextUtils;
import android.util.Log;

import log.MintLogFacade;

public class FrameRatePolicyFactory {

    public static IFrameRatePolicy create(String policyName) {

        MintLogFacade.info("FrameRatePolicyFactory", "createFrameRatePolicy:" + policyName + ",from:" + Log.getStackTraceString(new Throwable()));
        // A null or empty name gives the pass-through policy. This also keeps null out of the
        // string switch, where it would throw.
        if (TextUtils.isEmpty(policyName)) {
            return new PassthroughFrameRatePolicy();
        }

        IFrameRatePolicy frameRatePolicy;
        // Names must match exactly, and several differ from the class that gets built:
        // CaptureFrameRatePolicy gives PassthroughFrameRatePolicy, and PcTimerFramePolicy gives
        // ReportingFrameRatePolicy.
        switch (policyName) {
            case "CaptureFrameRatePolicy":
                frameRatePolicy = new PassthroughFrameRatePolicy();
                break;

            case "HandlerFrameRatePolicy":
                frameRatePolicy = new HandlerFrameRatePolicy();
                break;

            case "TimerFrameRatePolicy":
                frameRatePolicy = new TimerFrameRatePolicy();
                break;

            case "FillFrameRatePolicy":
                frameRatePolicy = new FillFrameRatePolicy();
                break;
            case "FillHybridFramePolicy":
                frameRatePolicy = new StatsHybridFramePolicy();
                break;
            case "PcTimerFramePolicy":
                frameRatePolicy = new ReportingFrameRatePolicy();
                break;
            case "HybridFramePolicy":
                frameRatePolicy = new HybridFramePolicy();
                break;
            case "AccurateFramePolicy":
                frameRatePolicy = new AccurateFramePolicy();
                break;
            case "FillTimerPolicy":
                frameRatePolicy = new VideoCollectPolicy();
                break;
            default:
                // An unrecognized name falls back to pass-through instead of failing.
                frameRatePolicy = new PassthroughFrameRatePolicy();
                break;
        }
        return frameRatePolicy;
    }

}
