/*
 * ViewPager that, once a DragListener is set and the pager rests on its last page, turns a
 * leftward, mostly horizontal drag into onDrag, onMove and onRelease callbacks instead of normal
 * paging. The internal page listener records whether the pager settled on the last page.
 * onTouchEvent tracks the gesture's start point and its dragging state across MOVE events and
 * resets them on UP or CANCEL. setDragListener must be called for any of this to start, because it
 * registers the page listener. Exceptions thrown in intercept or dispatch are logged, and the
 * event is reported as not handled.
 */
package com.duowan.kiwi.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.util.L;

public class BaseViewPager extends ViewPager {
    private static final String TAG = "BaseViewPager";
    private static final float INVALID_COORDS = -1;

    private DragListener mDragListener;

    /**
     * Raw screen coordinates of the first MOVE of the current gesture, not of the DOWN.
     * INVALID_COORDS means no MOVE has been seen since the last UP or CANCEL.
     */
    private float mDownPointX = INVALID_COORDS;
    private float mDownPointY = INVALID_COORDS;

    /**
     * True from onDrag until onRelease. While it is set, onInterceptTouchEvent claims every event.
     */
    private boolean mIsDragging = false;
    /**
     * Written only by the internal listener when the pager rests exactly on a page, so during a
     * scroll it keeps its last settled value.
     */
    private boolean mIsLastItemAndIDLED = false;
    /**
     * Cleared when a MOVE is found not to start a drag, so the rest of the gesture goes to
     * ViewPager. Set again on UP or CANCEL.
     */
    private boolean mCanInterceptMoveEvent = true;

    private OnPageChangeListener mInternalPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && positionOffsetPixels == 0) {
                // For example, with 3 pages, resting on index 2 sets the flag to true, and resting
                // on index 1 sets it to false.
                mIsLastItemAndIDLED = getCurrentItem() == adapter.getCount() - 1;
            }
        }

        @Override
        public void onPageSelected(int position) {
            //do nothing
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //do nothing
        }
    };

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener dragListener) {
        this.mDragListener = dragListener;

        // Removing first keeps repeated calls from registering the internal listener twice.
        removeOnPageChangeListener(mInternalPageChangeListener);
        addOnPageChangeListener(mInternalPageChangeListener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // While a drag is active, children never receive the gesture. Otherwise the
            // ViewPager's own decision applies.
            if (mIsDragging || super.onInterceptTouchEvent(ev)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // A failure in ViewPager's intercept logic is logged and passed to crashIfDebug, and
            // the event counts as not intercepted.
            L.error(TAG, e);
            ArkUtils.crashIfDebug("got exception in ViewPager.onInterceptTouchEvent", e);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            L.error(TAG, e);
            ArkUtils.crashIfDebug("got exception in ViewPager.dispatchTouchEvent", e);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isConsumedEvent = true;
        L.debug(TAG, "[onTouchEvent] ev=%s", ev);

        // Without a listener, or when the pager is not resting on its last page, touch handling is
        // plain ViewPager.
        if (!canToggleDragListener()) {
            isConsumedEvent = super.onTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                // DOWN returns as consumed without reaching ViewPager.onTouchEvent. The start
                // point comes from the first MOVE instead.
                case MotionEvent.ACTION_DOWN:
                    L.debug(TAG, "[TestEvent] ACTION_DOWN");
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    L.debug(TAG, "[TestEvent] ACTION_UP or ACTION_CANCEL");
                    mCanInterceptMoveEvent = true;

                    // The start x is saved before the reset so that onRelease can still compute
                    // the offset.
                    float downPointX = mDownPointX;
                    mDownPointX = INVALID_COORDS;
                    mDownPointY = INVALID_COORDS;
                    if (mIsDragging) {
                        mIsDragging = false;
                        // The offset is start x minus release x, positive for a leftward drag. For
                        // example, 500 - 320 = 180. The UP is not passed to ViewPager.
                        mDragListener.onRelease(downPointX - ev.getRawX());
                    } else {
                        isConsumedEvent = super.onTouchEvent(ev);
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    L.debug(TAG, "[TestEvent] ACTION_MOVE");
                    // The first MOVE only records the start point and is handled by ViewPager as
                    // usual.
                    if (isFirstMoveEvent()) {
                        mDownPointX = ev.getRawX();
                        mDownPointY = ev.getRawY();
                        isConsumedEvent = super.onTouchEvent(ev);
                    } else if (!mCanInterceptMoveEvent) {
                        isConsumedEvent = super.onTouchEvent(ev);
                    } else if (canStartDrag(ev)) {
                        mIsDragging = true;
                        mDragListener.onDrag();
                    } else if (mIsDragging) {
                        mDragListener.onMove(mDownPointX - ev.getRawX());
                    } else {
                        // not a leftward drag: hand the rest of this gesture to the ViewPager
                        mCanInterceptMoveEvent = false;
                        isConsumedEvent = super.onTouchEvent(ev);
                    }
                    break;

                default:
                    isConsumedEvent = super.onTouchEvent(ev);
                    break;
            }
        }

        return isConsumedEvent;
    }

    private boolean isFirstMoveEvent() {
        // Both coordinates are INVALID only before the first MOVE of a gesture.
        return mDownPointX == INVALID_COORDS && mDownPointY == INVALID_COORDS;
    }

    private boolean canToggleDragListener() {
        boolean canToggle = false;
        if (mDragListener != null) {
            PagerAdapter adapter = getAdapter();
            // The current item is checked again because the flag is refreshed only when the pager
            // settles on a page.
            if (mIsLastItemAndIDLED
                    && adapter != null
                    && getCurrentItem() == adapter.getCount() - 1) {
                canToggle = true;
            }
        }
        return canToggle;
    }

    private boolean canStartDrag(MotionEvent currentMotionEvent) {
        // The gesture must move left and be more horizontal than vertical. From (500,300) to
        // (440,320), 60 > 20, so a drag starts if canDrag allows it. From (500,300) to (440,400),
        // 60 < 100, so it does not.
        return mDragListener != null && mDragListener.canDrag() && !mIsDragging
                && mDownPointX > currentMotionEvent.getRawX()
                && Math.abs(mDownPointX - currentMotionEvent.getRawX()) > Math.abs(mDownPointY - currentMotionEvent.getRawY());
    }
}
