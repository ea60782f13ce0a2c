/*
 * A FrameLayout that lets an outside listener claim each touch event before normal dispatch: when
 * the listener set through setOnTouchEvent returns true, the event counts as consumed and the
 * child views never get it; otherwise, or with no listener, the usual FrameLayout dispatch runs.
 */
package com.duowan.liveroom.live.living.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LivingContainerLayout extends FrameLayout {

    private OnTouchEvent touchEventListener;

    public LivingContainerLayout(Context context) {
        super(context);
    }

    public LivingContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LivingContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (touchEventListener != null){
            result = touchEventListener.dispatchTouch(ev);
        }
        // A true result skips super entirely, so neither children nor this view's own touch
        // handling see that event.
        return result ? true : super.dispatchTouchEvent(ev);
    }

    public void setOnTouchEvent(OnTouchEvent listener) {
        touchEventListener = listener;
    }

    public interface OnTouchEvent {
        boolean dispatchTouch(MotionEvent ev);
    }
}
