/*
 * Feeds touch events through a chain of detectors, each subclass doing its part and then calling
 * its parent. newInstance always builds the scale variant, which passes each event to a platform
 * ScaleGestureDetector. The event then reaches the single-pointer layer, which tracks the pointer
 * id that drives dragging and that pointer's index in the current event. Last comes the base
 * layer, which holds the last position and density-scaled thresholds and consumes the event.
 */
package com.dallevex.svkit.basic.multitouch;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.dallevex.svkit.c.gesture.ScaleListenerAdapter;

public abstract class VersionedGestureDetector {
    public static final String LOG_TAG = "VersionedGestureDetector";
    public OnGestureListener mListener;

    public static class BaseGestureDetector extends VersionedGestureDetector {
        public float lastX;
        public float lastY;
        public final float mMinimumVelocity;
        public final float mTouchSlop;

        public BaseGestureDetector(Context context) {
            android.view.ViewConfiguration configuration = ViewConfiguration.get(context);
            // Both thresholds come from ViewConfiguration already scaled to screen density, in
            // pixels.
            mMinimumVelocity = (float) configuration.getScaledMinimumFlingVelocity();
            mTouchSlop = (float) configuration.getScaledTouchSlop();
        }

        @Override
        public boolean isScaling() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }

    public interface OnGestureListener {
        void onDrag(float f, float f2);

        void onFling(float f, float f2, float f3, float f4);

        void onScale(float f, float f2, float f3, float f4, float f5);

        void onScaleEnd();
    }

    @TargetApi(8)
    public static class ScaleVersionedGestureDetector extends SinglePointerGestureDetector {
        public final ScaleGestureDetector mDetector;
        /**
         * Field initializers run before the constructor body, so this adapter, built with this
         * detector, already exists when mDetector is created.
         */
        public final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleListenerAdapter(this);

        public ScaleVersionedGestureDetector(Context context) {
            super(context);
            mDetector = new ScaleGestureDetector(context, mScaleListener);
        }

        @Override
        public boolean isScaling() {
            return mDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mDetector.onTouchEvent(event);
            // The scale detector's own result is ignored; the return value comes from the chain,
            // which ends in true.
            return super.onTouchEvent(event);
        }
    }

    @TargetApi(5)
    public static class SinglePointerGestureDetector extends BaseGestureDetector {
        /**
         * -1 means no pointer is active; it is set on up or cancel.
         */
        public int mActivePointerId = -1;
        public int mActivePointerIndex = 0;

        public SinglePointerGestureDetector(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
            if (actionMasked == MotionEvent.ACTION_DOWN) {
                mActivePointerId = event.getPointerId(0);
            } else if (actionMasked == MotionEvent.ACTION_CANCEL || actionMasked == MotionEvent.ACTION_UP) {
                mActivePointerId = -1;
            } else if (actionMasked == 6) {
                // Index of the pointer this action concerns, taken from the action bits: action
                // 0x0106 gives index 1.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(pointerIndex) == mActivePointerId) {
                    int newPointerIndex = 0;
                    // When the active pointer leaves, control passes to the other of the first two
                    // pointers, index 1 if index 0 left and 0 otherwise, and the last position
                    // restarts at that pointer.
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    }
                    mActivePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
            }
            int i = mActivePointerId;
            // With no active pointer the index of id 0 is looked up; findPointerIndex gives -1 for
            // an id absent from the event.
            mActivePointerIndex = event.findPointerIndex(i != -1 ? i : 0);
            return super.onTouchEvent(event);
        }
    }

    public static VersionedGestureDetector newInstance(Context context, OnGestureListener listener) {
        VersionedGestureDetector detector = new ScaleVersionedGestureDetector(context);
        detector.mListener = listener;
        return detector;
    }

    public abstract boolean isScaling();

    public abstract boolean onTouchEvent(MotionEvent motionEvent);
}
