/*
 * Runs one-shot alpha animations on a view, fading in from transparent to opaque or out from
 * opaque to transparent, after the given start offset and over the given duration in milliseconds.
 */
package com.duowan.live.one.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeAnimUtil {

    public static void fadeIn(View view, long startOffset, long duration) {
        Animation showAnim = new AlphaAnimation(0f, 1f);
        showAnim.setStartOffset(startOffset);
        showAnim.setDuration(duration);
        view.startAnimation(showAnim);
    }

    /**
     * fillAfter is not set, so when the fade ends the view shows at its normal alpha again unless
     * the listener hides it.
     */
    public static void fadeOut(View view, long startOffset, long duration, Animation.AnimationListener listener) {
        Animation hideAnim = new AlphaAnimation(1f, 0f);
        hideAnim.setStartOffset(startOffset);
        hideAnim.setDuration(duration);
        hideAnim.setAnimationListener(listener);
        view.startAnimation(hideAnim);
    }
}
