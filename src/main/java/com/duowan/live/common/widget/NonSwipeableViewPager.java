/*
 * A ViewPager that ignores touch swipes unless enabled and that animates page changes over a fixed
 * 350 ms. It does this by placing its own Scroller into ViewPager through reflection.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {
    /**
     * False by default, so a new pager changes pages only through code such as setCurrentItem.
     */
    public boolean swipeEnabled = false;

    public NonSwipeableViewPager(Context context) {
        super(context);
        // Skipped in the layout editor preview, where the reflective swap is not needed.
        if (this.isInEditMode()) return;
        this.replaceScroller();
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (this.isInEditMode()) return;
        this.replaceScroller();
    }

    // Replaces ViewPager's internal scroller so page changes use a fixed duration
    public final void replaceScroller() {
        try {
            // If the private field is missing or inaccessible, the exception is printed and
            // ViewPager keeps its default scroller and durations.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            NonSwipeableViewPager.FixedDurationScroller localScroller = new NonSwipeableViewPager.FixedDurationScroller(getContext());
            scrollerField.set(this, localScroller);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while swipes are disabled ViewPager never sees the event and
        // the pager never claims it.
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }

    public void setCanSwipe(boolean canSwipe) {
        swipeEnabled = canSwipe;
    }

    public class FixedDurationScroller extends Scroller {
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int start_x, int start_y, int dx, int dy, int duration) {
            // Ignores the requested duration; for example, a smooth setCurrentItem always animates
            // over 350 ms, whatever the distance.
            int MyDuration = 350;
            super.startScroll(start_x, start_y, dx, dy, MyDuration);
        }
    }
}
