/*
 * Builds the slide-through animation for a banner view. The view enters from the container's right
 * edge and stops centred, or at x=0 when it is wider than the container. It then leaves past the
 * left edge. createBannerAnimator chains the two ObjectAnimators on the view's x property in one
 * AnimatorSet.
 */
package com.duowan.live.live.living.banner;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

public class AnimatorFactory {
    public static final long FlashInDuration = 300;
    public static final long FlashOutDuration = 300;
    public static final long ShortBannerDuration = 3100;
    public static final long LongBannerDuration = 7100;
    public static final long WebBannerExtraDuration = 300;

    private static ObjectAnimator createFlashInAnim(View view, int contentWidth, int containerWidth, long duration, long startDelay) {
        //用来支持文字长度不超过屏幕的情况
        float maxOffset = (containerWidth - contentWidth) / 2;
        // Example: container 1080 and content 600 give 480/2 = 240, so the content rests centred.
        // Content 1500 gives -210, which is clamped to 0 so it starts at the left edge.
        maxOffset = maxOffset < 0 ? 0 : maxOffset;
        ObjectAnimator animIn = ObjectAnimator.ofFloat(view, "x", containerWidth, maxOffset).setDuration(duration);
        animIn.setInterpolator(new AccelerateInterpolator());
        animIn.setStartDelay(startDelay);
        return animIn;
    }

    private static ObjectAnimator createFlashOutAnim(View view, int contentWidth, int containerWidth, long duration, long startDelay) {
        //用来支持文字长度不超过屏幕的情况
        float maxOffset = (containerWidth - contentWidth) / 2;
        maxOffset = maxOffset < 0 ? 0 : maxOffset;
        // Ends at -contentWidth, where the view's right edge sits just off the left side of the
        // container.
        ObjectAnimator animIn = ObjectAnimator.ofFloat(view, "x", maxOffset, -contentWidth).setDuration(duration);
        // A factor of 2 makes the exit speed up more sharply than the entry, which uses the
        // default acceleration.
        animIn.setInterpolator(new AccelerateInterpolator(2));
        animIn.setStartDelay(startDelay);
        return animIn;
    }

    public static Animator createBannerAnimator(View view, int contentWidth, int containerWidth, long inDuration, long inDelay, long outDuration, long outDelay) {
        ObjectAnimator animIn = createFlashInAnim(view, contentWidth, containerWidth, inDuration, inDelay);
        ObjectAnimator animOut = createFlashOutAnim(view, contentWidth, containerWidth, outDuration, outDelay);

        AnimatorSet animSet = new AnimatorSet();
        // Sequential play means the out animation's start delay counts from the end of the entry,
        // so outDelay is how long the banner rests in place.
        animSet.playSequentially(animIn, animOut);
        return animSet;
    }
}
