/*
 * Turns touches on this layout into listener callbacks: one-finger horizontal drags report x
 * offsets, and two-finger pinches report scale changes through a ScaleGestureDetector.
 * onTouchEvent updates dragMode and lastX on each event and then, while dragMode is false,
 * forwards the event to the detector. The detector's callback computes the scale delta. A lastX of
 * 0 means no previous position is recorded.
 */
package com.dallevex.live.virtual3d.telbera.edit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import app.virtual.delegate.VirtualLogDelegate;

public class VirtualTouchFrameLayout extends FrameLayout {

    /**
     * While true, events are not forwarded to the scale detector.
     */
    public boolean dragMode = true;
    /**
     * X of the previous move event. Since 0 means unset, a finger at exactly x 0 is treated as a
     * fresh start.
     */
    public float  lastX;
    public Listener mListener;
    public ScaleGestureDetector scaleDetector;

    public VirtualTouchFrameLayout(Context context) {
        super(context);
        initScaleDetector();
    }

    public VirtualTouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleDetector();
    }

    public VirtualTouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScaleDetector();
    }

    private void setScale(float scale){
        if (mListener!=null){
            mListener.onScaleChange(scale);
        }
    }

    private void setTranslateOffsetX(float offsetX){
        if (mListener!=null){
            // Reports half the finger movement, reversed: moving 40 px to the right gives -20.
            mListener.onOffsetXChange(-offsetX/2f);
        }
    }

    public final void initScaleDetector(){
        // The detector is created only once, even if this is called again.
        if (scaleDetector == null){
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (null == detector) {
                        return false;
                    }
                    float scaleFactor = detector.getScaleFactor();
                    VirtualLogDelegate.debug("scaleFactor = "+scaleFactor);
                    // The factor is the span ratio since the previous event, so spreading to 1.1
                    // reports 0.1 and 0.9 reports -0.1; the listener gets per-event deltas, not a
                    // running total.
                    float newScaleFactor = scaleFactor - 1f;
                    VirtualLogDelegate.debug("scaleFactor new = "+newScaleFactor);
                    if (mListener!=null){
                        mListener.onScaleChange(newScaleFactor);
                    }
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {

                }
            });
        }
    }


    /**
     * Returns this so calls can be chained.
     */
    public VirtualTouchFrameLayout setListener(Listener listener) {
        this.mListener = listener;
        return this;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                lastX = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pointer count here includes the new finger, so exactly two fingers switch to
                // scale mode.
                if (event.getPointerCount() == 2){
                    dragMode = false;
                }else{
                    dragMode = true;
                }
                lastX = 0;
                break;
            case  MotionEvent.ACTION_POINTER_UP:
                lastX = 0;
                // The count still includes the lifting finger, so subtracting one gives the
                // fingers left; two remaining keeps scale mode.
                if (event.getPointerCount() - 1 == 2){
                    dragMode = false;
                }else{
                    dragMode = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Uses the first pointer's x; the first move after a reset only records it.
                if (2 != event.getPointerCount()) {
                    float currX = event.getX();
                    float previousX = lastX;
                    if (previousX == 0){
                        lastX = currX;
                    }else{
                        lastX = currX;
                        setTranslateOffsetX(currX-previousX);
                    }
                    // After any move without exactly two pointers, dragMode is false, so that
                    // event also reaches the scale detector below.
                    dragMode = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (event.getPointerCount() == 2){
                    dragMode = false;
                }else{
                    dragMode = true;
                }
                lastX = 0;
                break;
        }
        if (scaleDetector != null && !dragMode) {
            scaleDetector.onTouchEvent(event);
        }
        // Every event is consumed, so the layout keeps receiving the whole gesture.
        return true;
    }



    public interface Listener {

        void onScaleChange(float scale);
        void onOffsetXChange(float offset);

    }
}
