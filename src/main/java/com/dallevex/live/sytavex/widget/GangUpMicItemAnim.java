/*
 * Draws a pulsing ripple from three stacked GlowDot children, each fading in and out while growing
 * to 1.5 times its size. setRippleSize rebuilds the children and the AnimatorSet, and it must run
 * before startAnimation because the animators bind to children 0 to 2. startAnimation shows the
 * ripples and schedules hideRunnable two seconds later. stopAnimation cancels the set and hides
 * and resets the children.
 */
package com.dallevex.live.sytavex.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.duowan.auk.util.L;
import com.duowan.live.one.util.DisplayUtil;

/**
 * Pulsing ripple animation made of three gradient circles.
 */
public class GangUpMicItemAnim extends FrameLayout {
    public AnimatorSet animatorSet;
    public int rippleSize;
    /**
     * When posted by startAnimation, this calls stopAnimation once the delay runs out.
     */
    public Runnable hideRunnable = () -> stopAnimation();

    /**
     * Besides the view, this hides or shows each child; hidden children are reset to transparent
     * and unscaled, so the next show starts from the first pulse frame.
     */
    private void setRippleVisibility(int visibility) {
        setVisibility(visibility);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (visibility != View.VISIBLE) {
                child.setAlpha(0f);
                child.setScaleX(1f);
                child.setScaleY(1f);
            }
            child.setVisibility(visibility);
        }
    }

    public GangUpMicItemAnim(Context context) {
        this(context, null);
    }

    public GangUpMicItemAnim(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GangUpMicItemAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void buildAnimators() {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                createPulseAnimator(0),
                createPulseAnimator(1),
                createPulseAnimator(2)
        );
        // AnimatorSet.setDuration overrides each child animator's duration; 2000 matches the value
        // each pulse sets for itself.
        animatorSet.setDuration(2000);
    }

    public final ObjectAnimator createPulseAnimator(int index) {
        PropertyValuesHolder alphaAnim = PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0f);
        PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.5f);
        PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.5f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(getChildAt(index), alphaAnim, scaleXAnim, scaleYAnim);
        animator.setDuration(2000);
        // The delays are 0, 650 and 1300 ms, which staggers the circles across the 2000 ms cycle.
        // Start delay applies only before the first run, so repeats keep that offset.
        animator.setStartDelay(index * 650);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        return animator;
    }

    public final void initRipples() {
        // This is read before cancelling, because cancel stops the set and isAnimating would then
        // report false.
        boolean wasAnimating = isAnimating();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Remove existing if has
        removeAllViews();

        // Exactly three children are made, matching the indices 0 to 2 that buildAnimators binds.
        for (int i = 0; i < 3; i++) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(rippleSize, rippleSize);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // All three share the same size, gravity and margin, so they overlap in one spot.
            params.topMargin = DisplayUtil.dpToPx(10f);
            addView(new GlowDot(getContext(), rippleSize), params);
        }
        resetRipples();
        buildAnimators();
        if (wasAnimating) {
            animatorSet.start();
        }
    }

    public boolean isAnimating() {
        return animatorSet != null && animatorSet.isRunning();
    }

    public void stopAnimation() {
        L.info("reallyStopAnimation");
        removeCallbacks(hideRunnable);
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        setRippleVisibility(INVISIBLE);
    }

    public final void resetRipples() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.setAlpha(0f);
            child.setScaleX(1f);
            child.setScaleY(1f);
        }
    }

    public void startAnimation() {
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 2000);
        if (isAnimating()) {
            // While running, each call adds 1000 ms to the set duration instead of restarting it;
            // the hide timer was already pushed back above.
            animatorSet.setDuration(animatorSet.getDuration() + 1000);
            return;
        }
        if (animatorSet == null) {
            buildAnimators();
        }
        setRippleVisibility(VISIBLE);
        // Resetting to 2000 ms keeps extensions from an earlier run from carrying over.
        animatorSet.setDuration(2000);
        animatorSet.start();
    }

    public void setRippleSize(int rippleSize) {
        this.rippleSize = rippleSize;
        initRipples();
    }

    public static class GlowDot extends View {
        public int radius;

        public GlowDot(Context context, int radius) {
            super(context);
            this.radius = radius;
            applyGradient();
        }

        public final void applyGradient() {
            // The first two color stops have zero alpha, so the center stays clear and color
            // appears only toward the rim.
            int[] colors = new int[]{
                    Color.parseColor("#00ff9600"), Color.parseColor("#00ff9600"), Color.parseColor("#FFff9600")
            };
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            // The gradient radius is two thirds of the size passed in: for rippleSize 90 it is
            // (int)(90 / 1.5f) = 60 px.
            drawable.setGradientRadius((int) (radius / 1.5f));
            setBackground(drawable);
        }
    }

}
