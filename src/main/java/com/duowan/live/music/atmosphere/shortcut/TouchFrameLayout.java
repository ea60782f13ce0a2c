/*
 * Turns the raw touch stream of a container into drag and tap callbacks for an OnDragListener,
 * while still passing every event on to its children. dispatchTouchEvent tracks the down point and
 * the last point in screen coordinates. A drag starts once the finger strays more than 10 px on
 * either axis; from then on it reports movement deltas, and onInterceptTouchEvent takes the
 * gesture from the children.
 */
package com.duowan.live.music.atmosphere.shortcut;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dallevex.live.sreenclear.api.SlideProperties;

public class TouchFrameLayout extends FrameLayout {

    /**
     * With no listener set, events pass straight through.
     */
    public OnDragListener dragListener;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean dragging;
    public int lastX;
    public int lastY;
    public int downX;
    public int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Raw screen coordinates stay steady while the window itself moves under the finger.
        int eventX = (int) ev.getRawX();
        int eventY = (int) ev.getRawY();

        if (null == dragListener) {
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = eventX;
                lastY = eventY;
                downX = eventX;
                downY = eventY;
                dragListener.onTouchDown();
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = eventX - lastX;
                int deltaY = eventY - lastY;
                // The move that crosses the threshold only starts the drag; deltas are reported
                // from the next move on, so the distance covered before the threshold is never
                // applied.
                if (dragging) {
                    dragListener.onDrag(deltaX, deltaY);
                }
                if (!dragging && (Math.abs(eventX - downX) > 10 || Math.abs(eventY - downY) > 10)) {
                    // The shared slide flag is cleared for the length of the drag and set back on
                    // release.
                    SlideProperties.setIsSlideTouch(false);
                    dragListener.onDragStart();
                    dragging = true;
                }
                lastX = eventX;
                lastY = eventY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    SlideProperties.setIsSlideTouch(true);
                    dragListener.onDragEnd();
                    dragging = false;
                } else {
                    // A release counts as a tap only when no drag took place and it lands within
                    // 15 px of the down point; onTouchUp follows in every case.
                    if (Math.abs(eventX - downX) < 15 && Math.abs(eventY - downY) < 15) {
                        dragListener.onSingleTap();
                    }
                }
                dragListener.onTouchUp();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging || super.onInterceptTouchEvent(ev);
    }

    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public interface OnDragListener {
        void onDragStart();

        void onDrag(int deltaX, int deltaY);

        void onDragEnd();

        void onTouchUp();

        void onTouchDown();

        void onSingleTap();
    }
}
