/*
 * A RelativeLayout that shows every touch event reaching it to one observer before normal
 * dispatch. The observer cannot consume or change the event.
 */
package com.duowan.live.live.living.anchorlink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class LivingMainLayout extends RelativeLayout {
    private OnTouchEvent mOnTouchEvent;

    public LivingMainLayout(Context context) {
        super(context);
    }

    public LivingMainLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LivingMainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mOnTouchEvent != null) {
            // The observer is called even for events a child later consumes. Dispatch continues
            // the same way whatever it does.
            mOnTouchEvent.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only one observer is kept. A new call replaces the old one, and null stops the callbacks.
     */
    public void setOnTouchEvent(OnTouchEvent onTouchEvent) {
        mOnTouchEvent = onTouchEvent;
    }

    public interface OnTouchEvent {
        public void onTouchEvent(MotionEvent ev);

    }
}
