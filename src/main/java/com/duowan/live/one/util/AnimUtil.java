/*
 * Runs one-shot alpha animations on a view: fadeIn goes from transparent to opaque, and fadeOut
 * from opaque to transparent while reporting to the given listener. Both start after startDelay
 * and last duration milliseconds.
 */
package com.duowan.live.one.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimUtil {

    public static void fadeIn(View view, long startDelay, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setStartOffset(startDelay);
        alphaAnimation.setDuration(duration);
        view.startAnimation(alphaAnimation);
    }

    public static void fadeOut(View view, long startDelay, long duration,Animation.AnimationListener listener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setStartOffset(startDelay);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(listener);
        view.startAnimation(alphaAnimation);
    }
}
