/*
 * A ViewPager whose swiping can be turned off through canScroll. When it is false, the pager
 * neither intercepts nor consumes touch events.
 */
package com.duowan.live.ixnovan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public boolean canScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_UP triggers performClick even when scrolling is disabled, before the canScroll
        // check.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }

        if (canScroll) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
