/*
 * An ImageView that animates its drawable only while it is visible. A drawable that implements
 * Animatable is started and stopped; any other drawable is spun with a view rotation animation.
 * Attach, detach, visibility changes and setVisibility all go through setAnimationVisible, which
 * picks start or stop. A null drawable makes both start and stop do nothing.
 */
package com.duowan.live.anchor.uploadvideo.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AnimatableView extends ImageView {
    public AnimatableView(Context context) {
        super(context);
    }

    public AnimatableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimating() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        } else {
            // 100 full turns (36000 degrees) over 100000 ms is one turn per second. The spin ends
            // after 100 seconds unless it is started again.
            float rotation = 100 * 360;
            animate().rotation(rotation).setDuration(100000);
        }
    }

    public void stopAnimating() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            // A zero duration snaps the rotation straight back to 0 and replaces the running spin.
            animate().rotation(0).setDuration(0);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts on attach only if the view is already VISIBLE; otherwise the animation is
        // stopped.
        setAnimationVisible(getVisibility() == View.VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation once the view leaves the window, whatever its visibility flag says.
        setAnimationVisible(false);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setAnimationVisible(visibility == VISIBLE);
    }

    public void setAnimationVisible(boolean visible) {
        if (visible) startAnimating();
        else stopAnimating();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        setAnimationVisible(visibility == View.VISIBLE);
    }
}
