package com.melsatra.insta360.sdk.render.renderer.strategy;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.melsatra.insta360.sdk.render.player.PlayerDelegate;

import org.rajawali3d.math.Quaternion;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * moves the camera from one field of view, distance and orientation to another over a short
 * animation, reporting each step.
 */
public class CameraTransitionAnimator {
    public interface TransitionListener {
        void onTransitionUpdate(double fov, double cameraDistance, Quaternion orientation);
    }

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public CameraTransitionAnimator(PlayerDelegate playerDelegate, final Quaternion fromOrientation,
                                    final double fromFov, final double fromDistance,
                                    final Quaternion toOrientation, final double toFov,
                                    final double toDistance, final TransitionListener listener) {
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double t = animation.getAnimatedFraction();
                if (listener != null) {
                    listener.onTransitionUpdate(fromFov + (toFov - fromFov) * t,
                            fromDistance + (toDistance - fromDistance) * t,
                            Quaternion.slerpAndCreate(fromOrientation, toOrientation, t));
                }
            }
        });
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }
}
