/*
 * Moves a view along X by setting translationX between two ends, 0 and startTranslationX, which
 * setTranslationLimits must supply first. Drag methods make the view follow the finger; on release
 * onStopHorizontalScroll2 snaps it to an end by comparing the drag with translationRange.
 * animateTranslationX runs one snap at a time, guarded by scrolling, and reports start and end to
 * a TranslationEnd listener; onDestroy cancels the last animator.
 */
package com.dallevex.live.sreenclear.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.duowan.auk.util.L;

import java.lang.ref.WeakReference;

public class TranslationHelper {

    /**
     * Quintic ease-out, (v-1)^5+1: maps 0 to 0 and 1 to 1 but already gives 0.96875 at v 0.5, so
     * motion starts fast and settles slowly.
     */
    public static final Interpolator quintOutInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float v) {
            return ((v -= 1.0F) * v * v * v * v + 1.0F);
        }
    };

    public float startTranslationX = 0;
    public float translationRange = 0.0f;
    public TranslationEnd translationEndListener;
    public WeakReference<ObjectAnimator> animatorRef;
    public boolean scrolling = false;

    public void setTranslationLimits(float startTranslationX, float translationRange) {
        this.startTranslationX = startTranslationX;
        this.translationRange = translationRange;
    }

    /**
     * Cancelling a running animator also makes it call onAnimationEnd, which clears scrolling; the
     * end callback uses the listener captured when the animation started, not this field.
     */
    public void onDestroy() {
        translationEndListener = null;
        if (animatorRef != null) {
            ObjectAnimator anim = animatorRef.get();
            if ((anim != null) && anim.isRunning()) {
                anim.cancel();
                L.info("TranslationHelper", "onDestroy ,anim.cancel");
            }
        }
    }

    public void setTranslationEndListener(TranslationEnd translationEndListener) {
        this.translationEndListener = translationEndListener;
    }

    public void moveViewOnScroll(View view, MotionEvent e1, MotionEvent e2) {
        if ((view == null)) {
            return;
        }
        // Follows the finger only at or left of the press point, as a positive offset; press x 400
        // and current x 250 give translationX 150.
        if (e1.getRawX() >= e2.getRawX()) {
            view.setTranslationX(e1.getRawX() - e2.getRawX());
        }
    }

    /*移动view*/
    public void toHorizontalScroll2(View horizontalScrollerView, boolean isMoveLeft, boolean withAnimation) {
        if ((horizontalScrollerView == null)) {
            L.info("TranslationHelper", "toHorizontalScroll() mHorizontalScrollerView is null");
            return;
        }
        float dest = isMoveLeft ? 0 : startTranslationX;
        if (withAnimation) {
            animateTranslationX(horizontalScrollerView, horizontalScrollerView.getTranslationX(), dest, "translationX", translationEndListener);
        } else {
            horizontalScrollerView.setTranslationX(dest);
            if (translationEndListener != null) {
                translationEndListener.onTranslationStart(isMoveLeft);
                translationEndListener.onTranslationEnd(isMoveLeft);
            }
            scrolling = false;
        }
    }

    /*移动view*/
    public void horizontalScroll2(View horizontalScrollerView, MotionEvent e1,
                                  MotionEvent e2, boolean isMoveLeft) {
        if ((horizontalScrollerView == null)) {
            L.info("TranslationHelper", "horizontalScroll() mHorizontalScrollerView is null");
            return;
        }
        if (isMoveLeft) {
            // Leftward drag: translation starts at startTranslationX and gives back the dragged
            // distance, stopping at 0; with 600, a 200 px drag gives 400 and an 800 px drag gives
            // 0. If the finger goes back past the press point, a partly moved view returns to
            // startTranslationX.
            if ((e1.getRawX() >= e2.getRawX()) && (horizontalScrollerView.getTranslationX() != 0)) {
                horizontalScrollerView.setTranslationX(Math.max(0.0f, startTranslationX - (e1.getRawX() - e2.getRawX())));
            } else if ((horizontalScrollerView.getTranslationX() > 0) && (horizontalScrollerView.getTranslationX() < startTranslationX)) {
                horizontalScrollerView.setTranslationX(startTranslationX);
            }
        } else if ((e1.getRawX() <= e2.getRawX()) && (horizontalScrollerView.getTranslationX() != startTranslationX)) {
            // Rightward drag: translation equals the dragged distance capped at startTranslationX,
            // so 250 px gives 250 with a cap of 600; going back past the press point returns a
            // partly moved view to 0.
            horizontalScrollerView.setTranslationX(Math.min(startTranslationX, e2.getRawX() - e1.getRawX()));
        } else if ((horizontalScrollerView.getTranslationX() > 0) && (horizontalScrollerView.getTranslationX() < startTranslationX)) {
            horizontalScrollerView.setTranslationX(0);
        }
    }

    /*移动停止后处理*/
    public void onStopHorizontalScroll2(View horizontalScrollerView, float relativeRawX, boolean isMoveLeft) {
        if ((horizontalScrollerView == null)) {
            L.info("TranslationHelper", "onStopHorizontalScroll() mHorizontalScrollerView is null");
            return;
        }
        float curTranslationX = horizontalScrollerView.getTranslationX();
        float startTranslation = isMoveLeft ? 0.0f : startTranslationX;
        float distance = isMoveLeft ? -1 * translationRange : translationRange;

        // A view already at the end the drag started from is left alone. Otherwise, with
        // translationRange 100, a left offset of -180 animates to 0 and -60 back to
        // startTranslationX; a right offset up to 100 animates to 0, beyond that to
        // startTranslationX.
        if (horizontalScrollerView.getTranslationX() != startTranslation) {
            if (relativeRawX <= distance) {
                animateTranslationX(horizontalScrollerView, curTranslationX, 0.0f, "translationX", translationEndListener);
            } else {
                animateTranslationX(horizontalScrollerView, curTranslationX, startTranslationX, "translationX", translationEndListener);
            }
        }
    }

    public void resetHorizontalTranslation(View horizontalScrollerView, float relativeRawX, boolean isMoveLeft) {
        if ((horizontalScrollerView == null)) {
            return;
        }
        // Sets translation without animation or callbacks: a left drag that passed
        // -translationRange leaves the view as is, any other drag puts it at 0.
        float distance = isMoveLeft ? -1 * translationRange : translationRange;
        if (isMoveLeft) {
            if (relativeRawX > distance) {
                horizontalScrollerView.setTranslationX(0.0f);
            }
        } else {
            horizontalScrollerView.setTranslationX(0.0f);
        }
    }

    /**
     * Returns at once, with no callback, while another animation runs. The listener flag is from -
     * to >= 0: 600 to 0 reports true, 0 to 600 false.
     */
    public final void animateTranslationX(View view, float from, float to, String propertyName, TranslationEnd translationEndListener) {
        if (scrolling) {
            L.info("TranslationHelper", "is already scrolling");
            return;
        }
        scrolling = true;
        if (translationEndListener != null) {
            translationEndListener.onTranslationStart(from - to >= 0);
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, propertyName, from, to);
        anim.setInterpolator(quintOutInterpolator);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (translationEndListener != null) {
                    translationEndListener.onTranslationEnd(from - to >= 0);
                }
                animation.removeListener(this);
                scrolling = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.setDuration(500); // 动画持续时长
        anim.start();
        // Only the latest animator is kept for onDestroy to cancel.
        animatorRef = new WeakReference<>(anim);
    }

    /**
     * Neither checks nor sets scrolling and always reports true; keyframes 0, range, 0 sit at
     * fractions 0, 0.5 and 1.
     */
    public void playBounceAnimation(final View view, float range, final TranslationEnd translationEndListener) {
        if (translationEndListener != null) {
            translationEndListener.onTranslationStart(true);
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0.0f, range, 0.0f);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (translationEndListener != null) {
                    translationEndListener.onTranslationEnd(true);
                }
                animation.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        anim.setDuration(1500); // 动画持续时长
        // 设置自定义Interpolator
        anim.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float v) {
                float res = 0.5f;
                if (v < 0.3f) res = 0.5f * (v / 0.3f);
                else if (v > 0.7f) res = 0.5f + ((v - 0.7f) / 0.3f * 0.5f);
                return res;
            }
        });
        anim.start();
        animatorRef = new WeakReference<>(anim);
    }

    /**
     * The boolean is whatever each caller computes: from - to >= 0 in animateTranslationX,
     * isMoveLeft in toHorizontalScroll2, true in playBounceAnimation.
     */
    public interface TranslationEnd {
        void onTranslationEnd(boolean isDrawerOpened);

        void onTranslationStart(boolean isDrawerOpened);
    }
}
