/*
 * Maps a policy name to a new IFrameRatePolicy; a null, empty or unmatched name falls back to
 * CaptureFrameRatePolicy, so a policy is always returned.
 */
package com.dallevex.live.media.video.link.upload.frameRatePolicy;

import android.text.TextUtils;

public class FrameRatePolicyFactory {
    public static IFrameRatePolicy getFrameRatePolicy(String policy){
        if (TextUtils.isEmpty(policy)) {
            return new CaptureFrameRatePolicy();
        }
        // Cases compare against each policy's TAG constant, so callers must pass those exact
        // strings.
        switch (policy) {
            case CaptureFrameRatePolicy.TAG:
                return new CaptureFrameRatePolicy();
            case TimerFrameRatePolicy.TAG:
                return new TimerFrameRatePolicy();
        }

        return new CaptureFrameRatePolicy();
    }
}
