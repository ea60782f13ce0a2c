/*
 * A FrameLayout that takes every touch gesture for itself. Intercepting each event, starting with
 * ACTION_DOWN, sends the whole gesture to the mask's own onTouchEvent, so its children never
 * receive touches.
 */
package com.duowan.liveroom.live.living.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MaskView extends FrameLayout {
    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
