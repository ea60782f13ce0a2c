/*
 * Wraps normal touch dispatch so an optional listener sees each event first and can consume it.
 * Exceptions thrown by that listener or by child dispatch are logged instead of propagating. A
 * listener exception falls through to normal dispatch, and a dispatch exception makes the event
 * count as unhandled.
 */
package com.dallevex.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.duowan.auk.util.L;

public class LivingContainerLayout extends FrameLayout {

    public OnTouchEvent touchListener;

    public LivingContainerLayout(Context context) {
        super(context);
    }

    public LivingContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LivingContainerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns false when no listener is set, so the event goes on to the children.
     */
    public boolean dispatchToListener(MotionEvent ev) {
        if (touchListener != null) {
            return touchListener.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (dispatchToListener(ev)) {
                return true;
            }
        } catch (Exception e) {
            L.error("LivingContainerLayout", e);
        }

        boolean dispatch;
        try {
            dispatch = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            L.error("LivingContainerLayout", e);
            dispatch = false;
        }

        return dispatch;
    }

    public void setOnTouchEvent(OnTouchEvent touchListener) {
        this.touchListener = touchListener;
    }

    public interface OnTouchEvent {
        boolean onTouchEvent(MotionEvent ev);
    }
}
