/*
 * Maps a configuration string to a new, unstarted IFrameRatePolicy, so callers choose between
 * pass-through and timer pacing by name.
 */
package com.yy.hymedia.link.FrameRatePolicy;

import android.text.TextUtils;

public class FrameRatePolicyFactory {
    public static IFrameRatePolicy getFrameRatePolicy(final String policyName) {
        IFrameRatePolicy result;
        // The isEmpty check also covers null, which would make the String switch throw. Null,
        // empty and unknown names all fall back to CaptureFrameRatePolicy, and only the exact
        // TimerFrameRatePolicy tag selects timer pacing.
        if (TextUtils.isEmpty(policyName)) {
            result = new CaptureFrameRatePolicy();
        } else {
            switch (policyName) {
                case CaptureFrameRatePolicy.TAG:
                    result = new CaptureFrameRatePolicy();
                    break;
                case TimerFrameRatePolicy.TAG:
                    result = new TimerFrameRatePolicy();
                    break;
                default:
                    result = new CaptureFrameRatePolicy();
                    break;
            }
        }
        return result;
    }
}
