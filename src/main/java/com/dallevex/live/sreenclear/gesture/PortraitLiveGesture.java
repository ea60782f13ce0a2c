/*
 * Turns raw touches into tap callbacks and one-axis drag callbacks for listeners held in public
 * fields. Every MotionEvent must go through dispatchTouchEvent, which feeds a GestureDetector that
 * calls back into onDown, onScroll and onSingleTapUp here. The press position and the chosen
 * direction are shared between these callbacks and the release handling.
 */
package com.dallevex.live.sreenclear.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.duowan.auk.util.L;

public class PortraitLiveGesture extends GestureDetector.SimpleOnGestureListener {

    public GestureDetector gestureDetector;

    public HorizontalScrollEvent horizontalScrollEvent;

    public VerticalScrollEvent verticalScrollEvent;

    public SingleTapUpEvent singleTapUpEvent;

    public ScrollDirection scrollDirection = ScrollDirection.INVALID;

    public float downRawX = 0;

    public float downRawY = 0;

    public PortraitLiveGesture(Context context) {
        gestureDetector = new GestureDetector(context, this);
    }

    public boolean dispatchTouchEvent(MotionEvent event){
        if (gestureDetector == null) {
            return false;
        }
        // Release and cancel are handled before the detector sees them, so the whole drag is
        // reported once as raw end position minus press position; for example a press at x 500
        // released at x 320 in a leftward drag gives offsetX -180 with isMoveLeft true.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            if (((scrollDirection.value == ScrollDirection.HORIZONTAL_LEFT.value) || (scrollDirection.value == ScrollDirection.HORIZONTAL_RIGHT.value)) && (horizontalScrollEvent != null)) {
                horizontalScrollEvent.onHorizontalScrollOffset(event.getRawX() - downRawX, scrollDirection.value == ScrollDirection.HORIZONTAL_LEFT.value);
            } else if (((scrollDirection.value == ScrollDirection.VERTICAL_DOWN.value) || (scrollDirection.value == ScrollDirection.VERTICAL_UP.value)) && (verticalScrollEvent != null)) {
                verticalScrollEvent.onVerticalScrollOffset(event.getRawY() - downRawY, scrollDirection.value == ScrollDirection.VERTICAL_DOWN.value);
            }
            // Clearing the direction here means the next gesture needs a new onDown and first
            // scroll before any drag listener fires again.
            resetScrollState(true);
        }

        // The release is still passed on so the detector can finish tap detection.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new press drops any direction left over from the last gesture and stores screen
        // coordinates, not view-relative ones.
        scrollDirection = ScrollDirection.INVALID;
        downRawX = e.getRawX();
        downRawY = e.getRawY();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        L.info("PortraitLiveGesture", "onScroll");
        if ((e1 == null) || (e2 == null)) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        // The direction is chosen once per gesture, on the first scroll: the axis with the larger
        // movement from the press wins, and a tie goes to the vertical axis.
        if (scrollDirection.value == ScrollDirection.INVALID.value) {
            if (Math.abs(e1.getRawX() - e2.getRawX()) > Math.abs(e1.getRawY() - e2.getRawY())) {
                updateScrollDirection(e1.getRawX(), e2.getRawX(), true);
            } else {
                updateScrollDirection(e1.getRawY(), e2.getRawY(), false);
            }
        }
        if ((scrollDirection.value == ScrollDirection.HORIZONTAL_LEFT.value) || (scrollDirection.value == ScrollDirection.HORIZONTAL_RIGHT.value)) {
            if (horizontalScrollEvent != null) {
                horizontalScrollEvent.onHorizontalScroll(e1, e2, scrollDirection.value == ScrollDirection.HORIZONTAL_LEFT.value);
            }
        } else if (verticalScrollEvent != null) {
            // Only a vertical direction is recomputed on every scroll, so a drag that turns back
            // past the press point flips between up and down, while a horizontal direction stays
            // as first chosen.
            updateScrollDirection(e1.getRawY(), e2.getRawY(), false);
            verticalScrollEvent.onVerticalScroll(e1, e2, scrollDirection.value == ScrollDirection.VERTICAL_DOWN.value);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap clears the stored press position but leaves the direction as it was.
        resetScrollState(false);
        if (singleTapUpEvent != null) {
            singleTapUpEvent.onSingleTapUp(e);
        }
        return super.onSingleTapUp(e);
    }

    public void setHorizontalScrollEvent(HorizontalScrollEvent horizontalScrollEvent){
        this.horizontalScrollEvent = horizontalScrollEvent;
    }

    public void setSingleTapUpEvent(SingleTapUpEvent singleTapUpEvent) {
        this.singleTapUpEvent = singleTapUpEvent;
    }

    public final void resetScrollState(boolean resetScrollDirection) {
        downRawX = 0;
        downRawY = 0;
        if (resetScrollDirection) {
            scrollDirection = ScrollDirection.INVALID;
        }
    }

    /**
     * A coordinate smaller than at the press means left or up, otherwise right or down, so no
     * movement counts as right or down; for example press y 300 and current y 420 give
     * VERTICAL_DOWN.
     */
    public final void updateScrollDirection(float downPos, float curPos, boolean isHorizontalScroll) {
        if (downPos > curPos) {
            scrollDirection = isHorizontalScroll ? ScrollDirection.HORIZONTAL_LEFT : ScrollDirection.VERTICAL_UP;
        } else {
            scrollDirection = isHorizontalScroll ? ScrollDirection.HORIZONTAL_RIGHT : ScrollDirection.VERTICAL_DOWN;
        }
    }

    public interface SingleTapUpEvent {
        void onSingleTapUp(MotionEvent event);
    }

    public interface HorizontalScrollEvent {
        void onHorizontalScroll(MotionEvent e1, MotionEvent e2, boolean isMoveLeft);

        void onHorizontalScrollOffset(float offsetX, boolean isMoveLeft);
    }

    public interface VerticalScrollEvent {
        void onVerticalScroll(MotionEvent e1, MotionEvent e2, boolean isMoveDown);

        void onVerticalScrollOffset(float offsetY, boolean isMoveDown);
    }

    /**
     * Directions are compared through value throughout this class; INVALID marks that no axis has
     * been chosen yet.
     */
    public enum ScrollDirection {
        INVALID(-1),
        HORIZONTAL_LEFT(1),
        HORIZONTAL_RIGHT(2),
        VERTICAL_UP(3),
        VERTICAL_DOWN(4);

        int value;

        ScrollDirection(int value) {
            this.value = value;
        }
    }
}
