/*
 * Lets a container take over horizontal swipes. Once enabled, it passes down, up and cancel events
 * to its touch listener, but passes move events only after the finger has gone more than 10 px
 * sideways from the down point. From that move on, it claims the gesture through
 * onInterceptTouchEvent. handleSlideMove sets isIntercepting, onInterceptTouchEvent reads it, and
 * up or cancel clears it. Moves are also passed on only while slideTouchEnabled is true; that
 * field starts from SlideProperties and follows it after setLifecycleOwner is called.
 */
package com.dallevex.live.sreenclear.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.duowan.auk.util.L;
import com.dallevex.live.sreenclear.api.SlideProperties;
import com.dallevex.live.ui.LivingContainerLayout;

public class SlideFrameLayout extends LivingContainerLayout {

    /**
     * Set on the first forwarded move of a gesture and cleared on up or cancel; while true,
     * onInterceptTouchEvent returns true.
     */
    public boolean isIntercepting;
    /**
     * While false, dispatchToListener leaves the event wholly to the superclass; only setEnable
     * changes it.
     */
    public boolean enabled;

    public int downX;
    public int lastX;
    public boolean hasMoved;

    /**
     * Read once at construction, so later changes to SlideProperties reach this field only through
     * the observer that setLifecycleOwner registers.
     */
    public boolean slideTouchEnabled = SlideProperties.isSlideTouch();

    private static final String TAG = "SlideFrameLayout";

    public SlideFrameLayout(Context context) {
        super(context);
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchToListener(MotionEvent event) {
        if (!enabled) {
            return super.dispatchToListener(event);
        }

        // With no listener the event is dropped and false is returned, so no gesture state is
        // tracked or changed.
        if (touchListener == null) {
            return false;
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with downX and lastX at the down position. The 10 px check
                // measures the distance from the down point, not between consecutive events.
                downX = lastX = (int) event.getRawX();
                touchListener.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleSlideMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasMoved) {
                    hasMoved = false;
                }
                isIntercepting = false;
                // Turning the shared flag back on at the end of a gesture makes the next gesture
                // slidable again, through the observer if one is registered.
                if (!slideTouchEnabled) {
                    SlideProperties.setIsSlideTouch(true);
                }
                touchListener.onTouchEvent(event);
                break;
        }

        // Reached whenever the layout is enabled and has a listener, so those events are never
        // reported as consumed here.
        return false;
    }

    /**
     * 水平移动超过 10 像素后，把移动事件交给监听者并开始拦截
     */
    public final void handleSlideMove(MotionEvent event) {
        int rawX = (int) event.getRawX();
        // Example: with a down at 100, moves at 105 and 111 trigger at 111, since it is more
        // than 10 from the down point.
        if (!hasMoved && Math.abs(rawX - downX) > 10) {
            hasMoved = true;
        }

        // Moves under the threshold, and any move while slideTouchEnabled is false, are not
        // forwarded and do not start interception.
        if (hasMoved && slideTouchEnabled) {
            touchListener.onTouchEvent(event);
            if (!isIntercepting) {
                isIntercepting = true;
                L.info(TAG, "拦截事件!!!");
            }
        }

        lastX = rawX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once set, the rest of the gesture goes to this layout instead of its children; otherwise
        // the superclass decides.
        return isIntercepting || super.onInterceptTouchEvent(ev);
    }

    /**
     * 设置是否开启事件拦截
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public void setOnTouchEvent(OnTouchEvent event) {
        touchListener = event;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        SlideProperties.mSlideTouch.observe(owner, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                slideTouchEnabled = aBoolean;
            }
        });
    }
}
