/*
 * Turns raw touch events into drag, fling and scale callbacks on a GestureListener. Each event
 * goes first to an Android ScaleGestureDetector, which reports the scale factor and focus
 * movement. It then goes to handleTouchEvent, which follows one active pointer, starts a drag once
 * movement passes the touch slop and reports a fling on release. The active pointer, last
 * position, drag flag and velocity tracker persist between events, so a gesture must start with
 * ACTION_DOWN.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TransformGestureDetector {
    public final ScaleGestureDetector scaleDetector;
    public final float touchSlop;
    public final float minFlingVelocity;
    public GestureListener listener;

    public TransformGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();

        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            // Focus from the previous scale step, reset in onScaleBegin, so each onScale can pass
            // how far the pinch center moved.
            public float prevFocusX = 0.0f;
            public float prevFocusY = 0.0f;
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                if (Float.isNaN(scale) || Float.isInfinite(scale))
                    return false;
                // NaN, infinite and negative factors reach no listener, and the focus baseline
                // then stays put; e.g. focus going from (100, 200) to (110, 195) passes dx 10 and
                // dy -5.
                if (scale >= 0) {
                    TransformGestureDetector.this.listener.onScale(scale, detector.getFocusX(), detector.getFocusY(), detector.getFocusX() - prevFocusX, detector.getFocusY() - prevFocusY);
                    prevFocusX = detector.getFocusX();
                    prevFocusY = detector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                prevFocusX = detector.getFocusX();
                prevFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * -1 means no active pointer; activePointerIndex is that pointer's index within the current
     * event, recomputed after every handled event.
     */
    public int activePointerId = -1;
    public int activePointerIndex = 0;

    public VelocityTracker velocityTracker;
    public boolean dragging;

    public float lastX;
    public float lastY;

    /**
     * Falls back to the primary pointer when the stored index fails for this event, such as -1
     * from findPointerIndex.
     */
    public final float getPointerX(MotionEvent event) {
        try {
            return event.getX(activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    public final float getPointerY(MotionEvent event) {
        try {
            return event.getY(activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaleInProgress() {
        return scaleDetector.isInProgress();
    }

    /**
     * The scale detector sees each event before drag handling; an IllegalArgumentException from
     * either is swallowed, and true is returned in every case.
     */
    public boolean onTouchEvent(MotionEvent event) {
        try {
            scaleDetector.onTouchEvent(event);
            return handleTouchEvent(event);
        } catch (IllegalArgumentException ignore) {

        }
        return true;
    }

    public final boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                dragging = false;
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionPointers.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // Tracking moves to the other of the first two pointers, and the last position
                    // jumps to it so the next move does not see a leap.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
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
                // Flings follow only a drag. Velocity is in pixels per second and the listener
                // gets it negated; e.g. a finger moving right at 800 px/s gives velocityX -800 if
                // 800 reaches minFlingVelocity.
                if (dragging) {
                    if (velocityTracker != null) {
                        lastX = getPointerX(event);
                        lastY = getPointerY(event);
                        velocityTracker.addMovement(event);
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // Recycled on every up, so no tracker carries into the next gesture.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final float x = getPointerX(event);
                final float y = getPointerY(event);
                final float dx = x - lastX;
                final float dy = y - lastY;

                if (!dragging) {
                    // Until dragging starts, lastX and lastY stay at the down point (or at the
                    // pointer taken over after a lift). With slop 8, a move of (6, 6) gives about
                    // 8.49, starts the drag, and the first onDrag carries that whole offset.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }
        }

        // without an active pointer, fall back to the first one
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return true;
    }

}
