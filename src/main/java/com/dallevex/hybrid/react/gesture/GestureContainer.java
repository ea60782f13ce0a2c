/*
 * Frame layout that, once a flag has been set, asks its parent on every dispatched touch event to
 * allow or block interception before the normal dispatch runs.
 */
package com.dallevex.hybrid.react.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class GestureContainer extends FrameLayout {

    /**
     * Boxed so that null means never set; while null, the parent's interception state is left
     * alone.
     */
    private Boolean mDisallowIntercept;

    public GestureContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GestureContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureContainer(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reapplied on each event because the framework clears a disallow-intercept request at the
        // start of each new gesture.
        if (mDisallowIntercept != null) {
            getParent().requestDisallowInterceptTouchEvent(mDisallowIntercept);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setDisallowInterceptTouchEvent(boolean disallowIntercept) {
        mDisallowIntercept = disallowIntercept;
    }
}
