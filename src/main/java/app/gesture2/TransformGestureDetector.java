/*
 * Turns raw touch events into drag, fling and scale callbacks on a TransformListener. Each event
 * goes first to a ScaleGestureDetector, which reports the scale factor, the focus and how far the
 * focus moved. The event then goes to handleTouch, which follows one active pointer. It reports
 * that pointer's movement once the pointer passes the touch slop, and it reports a fling on
 * release when the tracked velocity is high enough. The active pointer id and index, the last
 * position and the velocity tracker carry over between events, so events must arrive in order from
 * down to up or cancel.
 */
package app.gesture2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TransformGestureDetector {

    public VelocityTracker velocityTracker;
    public boolean isDragging;

    public float lastX;
    public float lastY;

    /**
     * Distance in pixels the pointer must travel from its reference point before a drag starts,
     * scaled for screen density by ViewConfiguration.
     */
    public final float touchSlop;
    /**
     * Minimum speed in pixels per second, on either axis, for a release to count as a fling.
     */
    public final float minFlingVelocity;

    /**
     * -1 means no pointer is active; handleTouch then looks up pointer id 0 instead.
     */
    public int activePointerId = -1;
    /**
     * Recomputed at the end of every handleTouch call and used by getActiveX and getActiveY on the
     * next event.
     */
    public int activePointerIndex = 0;
    public final ScaleGestureDetector scaleDetector;

    public TransformListener listener;

    public TransformGestureDetector(Context context, TransformListener listener) {

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        // Forwards scale gestures with the focus point and its movement since the last event
        ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
            // Focus point of the previous accepted scale event, so onScale can report focus
            // movement as a delta.
            public float lastFocusX;
            public float lastFocusY = 0;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                float scaleFactor = detector.getScaleFactor();
                // Returning false leaves the detector's previous span in place, so the next factor
                // is measured against the last accepted event and the stored focus stays
                // unchanged.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;


                // For example, if the focus moves from (100, 200) to (110, 195), the listener
                // receives dx 10 and dy -5.
                if (scaleFactor >= 0) {
                    TransformGestureDetector.this.listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY(),
                        detector.getFocusX() - lastFocusX,
                        detector.getFocusY() - lastFocusY);

                    lastFocusX = detector.getFocusX();
                    lastFocusY = detector.getFocusY();
                }

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Seeding the focus here makes the first delta of a gesture relative to its start,
                // not to where an earlier gesture ended.
                lastFocusX = detector.getFocusX();
                lastFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }
        };


        scaleDetector = new ScaleGestureDetector(context, scaleListener);
    }

    public final float getActiveX(MotionEvent ev) {
        // When the stored index does not fit this event, for example -1 from findPointerIndex, the
        // first pointer's coordinate is used instead.
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    /**
     * The scale detector sees each event before drag handling runs, and the event is always
     * reported as consumed, even when an IllegalArgumentException is swallowed.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            return handleTouch(ev);
        } catch (IllegalArgumentException e) {
        }
        return true;
    }

    /**
     * Tracks the active pointer to report drags and flings to the listener.
     */
    public final boolean handleTouch(MotionEvent event) {
        // Masking strips the pointer index bits, so ACTION_POINTER_UP matches whichever pointer
        // lifts.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                // A fresh tracker is taken for each gesture and released on up or cancel.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                lastX = getActiveX(event);
                lastY = getActiveY(event);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {

                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastX, dy = y - lastY;

                if (!isDragging) {
                    // The slop test uses straight-line distance. With a slop of 16, a move of (10,
                    // 12) measures about 15.6 and is not yet a drag, while (12, 12) measures about
                    // 17 and starts one. The flag stays set until the next down.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    // The reference point only moves once dragging, so the first drag delta
                    // includes the distance covered inside the slop. The tracker also only records
                    // moves after the drag has begun.
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = -1;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = -1;
                if (isDragging) {
                    if (velocityTracker != null) {
                        lastX = getActiveX(event);
                        lastY = getActiveY(event);
                        velocityTracker.addMovement(event);
                        // 1000 makes the velocities pixels per second, the same unit as
                        // minFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();

                        if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) ) {
                            // The velocities are negated, so the listener receives the direction
                            // opposite to the finger's motion.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = app.gesture.MotionPointers.getPointerIndex(event.getAction());
                final int pointerId2 = event.getPointerId(pointerIndex);
                if (pointerId2 == activePointerId) {
                    // If the active pointer lifts, the other of the first two pointers takes over,
                    // and its position becomes the reference so the next drag delta does not jump.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
            }
        }

        // After up or cancel the id is -1, so pointer id 0 is looked up; findPointerIndex gives -1
        // when that id is absent.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;

    }
}
