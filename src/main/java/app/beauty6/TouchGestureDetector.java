/*
 * Turns a sequence of touch events into a gesture code: tap, forward swipe, backward swipe or
 * none. The last and down positions are kept between calls, so events must be fed in order,
 * starting from ACTION_DOWN.
 */
package app.beauty6;

import android.view.MotionEvent;

public class TouchGestureDetector {

    public int lastAction = -1;
    public float lastX = -1;
    public float lastY = -1;

    public float downX = -1;
    public float downY = -1;

    public int swipeThreshold;
    public int tapSlop;
    // 手势：1 点击，2 正向滑动，3 反向滑动，4 无
    public int gesture = 4;

    public TouchGestureDetector(int swipeTh, int tapSlop) {
        this.swipeThreshold = swipeTh;
        this.tapSlop = tapSlop;
    }

    public int detectGesture(MotionEvent event, boolean isVertical) {
        gesture = 4;
        int action = event.getAction();
        float x = event.getRawX();
        float y = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            downX = x;
            downY = y;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Distance is measured from the point of the last reported swipe, not from the down
            // point. With a threshold of 20, a 25 px move gives code 2 and resets the reference,
            // so a further 25 px move gives 2 again.
            float distance = isVertical ? (y - lastY) : (x - lastX);
            if (Math.abs(distance) > swipeThreshold) {
                if (distance > 0) {
                    gesture = 2;
                } else {
                    gesture = 3;
                }
                lastX = x;
                lastY = y;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            // An up that comes directly after a down counts as a tap, whatever the travel.
            if (lastAction == MotionEvent.ACTION_DOWN) {
                gesture = 1;
            }
            // Otherwise it is still a tap if the total travel from the down point along the chosen
            // axis stays under tapSlop, even when moves came between.
            if (gesture == 4) {
                if (isVertical) {
                    if (Math.abs(y - downY) < tapSlop) {
                        gesture = 1;
                    }
                } else {
                    if (Math.abs(x - downX) < tapSlop) {
                        gesture = 1;
                    }
                }
            }
        }
        lastAction = action;
        return gesture;
    }

}
