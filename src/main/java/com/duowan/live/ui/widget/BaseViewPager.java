/*
 * A ViewPager that, once a DragListener is set and the user is on the last page, turns a
 * right-to-left horizontal swipe into a custom drag reported to the listener instead of a page
 * scroll. setDragListener attaches pageChangeListener, which keeps atLastPage current as scrolling
 * settles. onTouchEvent checks isAtLastPage, records the start point on the first move, decides
 * with shouldStartDrag, then forwards distances to onDragMoved and onDragEnd. The fields dragging,
 * dragAllowed and downX/downY are shared across one gesture and reset on up or cancel. Touch
 * dispatch and interception are wrapped so exceptions are logged rather than thrown.
 */
package com.duowan.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;

public class BaseViewPager extends ViewPager {
    final private static String TAG = "BaseViewPager";

    public DragListener dragListener = null;
    /**
     * -1 in both coordinates means no start point is recorded for the current gesture;
     * hasNoTouchDown tests exactly that.
     */
    public float downX = -1;
    public float downY = -1;
    public boolean dragging = false;
    public boolean atLastPage = false;
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerAdapter adapter = getAdapter();
            if (adapter == null) {
                return;
            }
            // Zero offset means the pager has settled on a page, e.g. with 5 pages and current
            // item 4, atLastPage becomes true.
            if (positionOffsetPixels == 0) {
                atLastPage = getCurrentItem() == adapter.getCount() - 1;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Must be true when user clicks somewhere at the screen and there is no movement of horizontal swipe
     * Can be false by any vertical swipe or horizontal swipe in the direction from left to right
     */
    public boolean dragAllowed = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: downX 500, raw x 420, vertical change 30 gives a leftward move of 80 that exceeds
     * 30, so a drag starts if the listener allows it and none is in progress.
     */
    public final boolean shouldStartDrag(MotionEvent ev) {
        return dragListener != null && dragListener.canStartDrag()                  //can start our super special drag
                && !dragging                                                        //not dragging now
                && downX > ev.getRawX()                                             //drag direction should be from right to left
                && Math.abs(downX - ev.getRawX()) > Math.abs(downY - ev.getRawY()); //horizontal distance should exceed vertical one
    }

    /**
     * Requires both the flag from the last settled scroll and a current item that is still the
     * last one, and is false without a listener.
     */
    public final boolean isAtLastPage() {
        if (dragListener == null) {
            return false;
        }
        PagerAdapter adapter = getAdapter();
        return atLastPage && adapter != null && getCurrentItem() == adapter.getCount() - 1;
    }

    public final boolean hasNoTouchDown() {
        return downX == -1 && downY == -1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            L.error(TAG, e);
            ArkUtils.crashIfDebug("got exception in ViewPager.dispatchTouchEvent", e);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // While a drag is running, intercepting keeps the gesture away from child views.
            if (dragging || super.onInterceptTouchEvent(ev)) {
                return true;
            }
        } catch (Exception e) {
            L.error(TAG, e);
            ArkUtils.crashIfDebug("got exception in ViewPager.onInterceptTouchEvent", e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        L.debug(TAG, "[onTouchEvent] ev=%s", ev);
        // Away from the last page the pager behaves as a plain ViewPager.
        if (!isAtLastPage()) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                L.debug(TAG, "[TestEvent] ACTION_DOWN");
                // DOWN is consumed here without reaching the superclass, so later events of the
                // gesture come back to this view.
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                L.debug(TAG, "[TestEvent] ACTION_MOVE");
                // The start point is taken from the first move, since DOWN does not record it.
                if (hasNoTouchDown()) {
                    downX = ev.getRawX();
                    downY = ev.getRawY();
                    return super.onTouchEvent(ev);
                }
                // Once a move has failed the drag test, the rest of the gesture goes to normal
                // paging.
                if (!dragAllowed) {
                    return super.onTouchEvent(ev);
                }
                if (shouldStartDrag(ev)) {
                    dragging = true;
                    dragListener.onDragStart();
                    return true;
                }
                // The distance is positive for a leftward move, e.g. downX 500 and raw x 300
                // report 200.
                if (dragging) {
                    dragListener.onDragMoved(downX - ev.getRawX());
                    return true;
                } else {
                    // A move that neither starts nor continues a drag disables dragging until the
                    // finger lifts.
                    dragAllowed = false;
                    return super.onTouchEvent(ev);
                }
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                L.debug(TAG, "[TestEvent] ACTION_UP or ACTION_CANCEL");
                dragAllowed = true;
                // The start x is copied before the reset so onDragEnd still receives the full
                // distance.
                float downX2 = downX;
                downX = -1;
                downY = -1;
                if (dragging) {
                    dragging = false;
                    dragListener.onDragEnd(downX2 - ev.getRawX());
                    return true;
                }
            }
        }

        // UP or CANCEL without a drag, and every other action, end up in normal paging.
        return super.onTouchEvent(ev);
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
        // Removing first keeps repeated calls from registering the same page listener twice.
        removeOnPageChangeListener(pageChangeListener);
        addOnPageChangeListener(pageChangeListener);
    }
}
