/*
 * Slides a view vertically between its laid-out position and just below its parent's bottom edge
 * over 300 ms, starting the animation at once. The plain methods call the listener versions with a
 * null listener. Each listener version returns null for a null view and otherwise returns the
 * started ObjectAnimator. Only start and end callbacks reach the optional listener.
 */
package app.util5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ViewAnimations {
    public static ObjectAnimator slideOut(final View view) {
        return slideOutWithListener(view, null);
    }

    public static ObjectAnimator slideOutWithListener(final View view, final Animator.AnimatorListener animatorListener) {
        if (view == null) {
            return null;
        }
        // The offset is parent height minus the view's top, e.g. parent 1920 px and top 1500 gives
        // 420. The parent must be a ViewGroup, or the cast throws.
        ObjectAnimator duration = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0f, ((ViewGroup) view.getParent()).getHeight() - view.getTop()}).setDuration(300L);
        duration.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so the view is hidden even
                // when the slide is cut short.
                view.setVisibility(View.GONE);
                Animator.AnimatorListener listener = animatorListener;
                if (listener != null) {
                    listener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Animator.AnimatorListener listener = animatorListener;
                if (listener != null) {
                    listener.onAnimationStart(animator);
                }
            }
        });
        duration.start();
        return duration;
    }

    public static ObjectAnimator slideIn(final View view) {
        return slideInWithListener(view, null);
    }

    public static ObjectAnimator slideInWithListener(final View view, final Animator.AnimatorListener animatorListener) {
        if (view == null) {
            return null;
        }
        // Made visible before starting so the view is drawn while it moves from the offset back to
        // 0.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator duration = ObjectAnimator.ofFloat(view, "translationY", new float[]{((ViewGroup) view.getParent()).getHeight() - view.getTop(), 0.0f}).setDuration(300L);
        duration.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Animator.AnimatorListener listener = animatorListener;
                if (listener != null) {
                    listener.onAnimationEnd(animator);
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Animator.AnimatorListener listener = animatorListener;
                if (listener != null) {
                    listener.onAnimationStart(animator);
                }
            }
        });
        duration.start();
        return duration;
    }
}
