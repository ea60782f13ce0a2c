/*
 * Feeds each frame of a value animation into a FocusView: the animated FocusAnimEntity replaces
 * the view's current one, its focus point is pinned to the fixed target, and the view is redrawn.
 */
package com.dallevex.svkit.c.focus;

import android.animation.ValueAnimator;
import android.util.Log;

import com.dallevex.svkit.basic.widgets.FocusView;

public class FocusAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final FocusView view;
    public final float targetX;
    public final float targetY;

    public FocusAnimatorListener(FocusView view, float targetX, float targetY) {
        this.view = view;
        this.targetX = targetX;
        this.targetY = targetY;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animEntity = (FocusView.FocusAnimEntity) animation.getAnimatedValue();
        Log.i("FocusView", "onAnimationUpdate:" + view.animEntity.toString());
        // Pinning the focus here keeps the target position on every frame, whatever value the
        // animator produced for it.
        view.animEntity.focusX = targetX;
        view.animEntity.focusY = targetY;
        view.invalidate();
    }
}
