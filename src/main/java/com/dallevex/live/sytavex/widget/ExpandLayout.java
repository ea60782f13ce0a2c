/*
 * Animates this layout's own height between minHeight and a full height that is captured once
 * after layout. expand, collapse and toggle set the expanded flag and start a ValueAnimator. Each
 * frame of that animator goes through applyHeight, which sets the height, moves topMargin by the
 * amount shrunk and reports to the optional ExpandLayoutEvent. currentHeight must be captured
 * before the first animation, or both ends of the range sit near zero.
 */
package com.dallevex.live.sytavex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ExpandLayout extends RelativeLayout {
    /**
     * Per instance: set when this layout animates and used by its applyHeight calls.
     */
    public int baseHeight;

    /**
     * Per instance: setEvent replaces the listener for this layout only.
     */
    public ExpandLayoutEvent event;
    public View targetView;
    public boolean expanded;
    public long animationDuration;
    public int currentHeight;

    public float minHeight;

    public ExpandLayout(Context context) {
        this(context, null);
    }

    public ExpandLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void collapse() {
        expanded = false;
        animateHeight(animationDuration);
    }

    public void expand() {
        expanded = true;
        animateHeight(animationDuration);
    }

    public final void init() {
        targetView = this;
        // The layout starts expanded, so the first toggle collapses it.
        expanded = true;
        animationDuration = 300L;
        captureMeasuredHeight();
    }

    public final void captureMeasuredHeight() {
        // post defers the read to a later message on the UI thread, after the view has had a
        // chance to be measured.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                // Only capture the full height once so it never shrinks
                if (currentHeight <= 0) {
                    currentHeight = targetView.getMeasuredHeight();
                }
            }
        });
    }

    public final void animateHeight(long duration) {
        baseHeight = currentHeight;
        ValueAnimator animation = expanded ? ValueAnimator.ofFloat(minHeight, currentHeight) : ValueAnimator.ofFloat(currentHeight, minHeight);
        // Half the duration is delay and half is motion: with the default 300 ms, nothing moves
        // for 150 ms, then the height changes over 150 ms.
        animation.setDuration(duration / 2);
        animation.setStartDelay(duration / 2);

        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (Float) animation.getAnimatedValue();
                applyHeight(targetView, (int) val);
            }

        });
        animation.start();
    }

    public void applyHeight(View v, int h) {
        // Offset is how far h lies below baseHeight. Used as topMargin, it pushes the view down by
        // the amount it shrank, so the bottom edge stays put: baseHeight 400 and h 100 give offset
        // 300, and 300 + 100 = 400.
        int offset = baseHeight - h;
        // The cast requires the parent to give RelativeLayout params; any other params type throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height = h;
        layoutParams.topMargin = offset;
        v.requestLayout();
        if (event != null) {
            event.onHeightChanged(offset, h);
            // Fires once a frame reaches the target, which is full height when expanding and
            // minHeight when collapsing.
            if (expanded ? h >= baseHeight : h <= minHeight) {
                event.onExpandedChanged(expanded);
            }

        }
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void setAnimationDuration(long duration) {
        this.animationDuration = duration;
    }

    public void setEvent(ExpandLayoutEvent event) {
        this.event = event;
    }

    /**
     * Min height shown in app
     *
     * @param minHeight
     */
    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }


    public interface ExpandLayoutEvent {
        void onHeightChanged(int offset, int currHeight);

        void onExpandedChanged(boolean expanded);
    }
}
