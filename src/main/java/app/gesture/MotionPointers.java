package app.gesture;

import android.view.MotionEvent;

/**
 * Pointer bookkeeping of multi-touch events.
 */
public class MotionPointers {

    /** The index of the pointer that an ACTION_POINTER_DOWN/UP action names. */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
