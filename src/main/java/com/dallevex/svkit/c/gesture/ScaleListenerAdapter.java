/*
 * Bridges the platform ScaleGestureDetector to the listener held by a
 * ScaleVersionedGestureDetector, forwarding each scale step with its factor, focus point and
 * spans, and passing on the end of the gesture.
 */
package com.dallevex.svkit.c.gesture;

import android.view.ScaleGestureDetector;

import com.dallevex.svkit.basic.multitouch.VersionedGestureDetector;

public class ScaleListenerAdapter implements ScaleGestureDetector.OnScaleGestureListener {

    public final VersionedGestureDetector.ScaleVersionedGestureDetector target;

    public ScaleListenerAdapter(VersionedGestureDetector.ScaleVersionedGestureDetector target) {
        this.target = target;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        target.mListener.onScale(detector.getScaleFactor(),
                detector.getFocusX(),
                detector.getFocusY(),
                detector.getPreviousSpan(),
                detector.getCurrentSpan());
        // Returning true tells the detector the step was consumed, so the next factor is measured
        // from this span rather than from the start of the gesture.
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the gesture go on; false would make the detector ignore the rest of
        // it.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        target.mListener.onScaleEnd();
    }
}
