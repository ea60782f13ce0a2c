/*
 * Adds pan and pinch-zoom to a texture-based player window by handling its own touches and
 * changing the view's pivot and scale. One finger shifts the pivot by how far it moved since the
 * last event, clamped to the view's bounds. Two fingers change the scale by how much their gap has
 * grown or shrunk. pointer_count carries the finger count from event to event and decides which of
 * the two gestures a move drives. While canTouch is false, onTouch returns false and the view
 * handles no gestures.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dallevex.svkit.edit.SvPlayerTextureWindow;

public class ScaleTextureVideoView extends SvPlayerTextureWindow implements View.OnTouchListener {

    public boolean canTouch = true;
    /**
     * Set to 1 on the first down, raised for each extra pointer and cleared on the final up; moves
     * act only when it is exactly 1 or 2.
     */
    public int pointer_count = 0;
    public double startDistance = 0;
    public double currentDistance = 0;
    public double mLastX = 0.0;
    public double mLastY = 0.0;
    public double mRawX = 0.0;
    public double mRawY = 0.0;

    public ScaleTextureVideoView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public ScaleTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public void setPivot(float x, float y) {
        setPivotX(x);
        setPivotY(y);
    }

    /**
     * Adds the delta to the current pivot and clamps the result. Example: pivot (100, 50) with
     * delta (-120, 10) gives (-20, 60), which takes the x<0, y>0 branch and becomes (0, 60), with
     * y capped at the height.
     */
    public final void movePivot(float x, float y) {
        float setPivotX = getPivotX();
        float setPivotY = getPivotY();
        setPivotX += x;
        setPivotY += y;

        String tips = "setPivotX:"+setPivotX +"  setPivotY:"+setPivotY+"  getWidth:"+getWidth()+"  getHeight:"+getHeight();
        Log.e("scaleViewLog",tips);
        // Negative coordinates become 0 and coordinates past the edge are capped at width or
        // height; the last branch covers every other sign combination.
        if (setPivotX < 0 && setPivotY < 0) {
            setPivotX = 0;
            setPivotY = 0;
        } else if (setPivotX > 0 && setPivotY < 0) {
            if (setPivotX > (float)getWidth()) {
                setPivotX = (float)getWidth();
            }
            setPivotY = 0;
        } else if (setPivotX < 0 && setPivotY > 0) {
            if (setPivotY > (float)getHeight()) {
                setPivotY = (float)getHeight();
            }
            setPivotX = 0;
        } else {
            if (setPivotX > (float)getWidth()) {
                setPivotX = (float)getWidth();
            }
            if (setPivotY > (float)getHeight()) {
                setPivotY = (float)getHeight();
            }
        }

        setPivot(setPivotX, setPivotY);
    }

    /**
     * Returns the straight-line distance between pointers 0 and 1, or 0 unless exactly two
     * pointers are down.
     */
    public final double pointerDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float dX = event.getX(0) - event.getX(1);
            float dY = event.getY(0) - event.getY(1);
            return Math.sqrt((dX * dX + dY * dY));
        }else{
            return 0;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.canTouch) {
            return false;
        } else {
            // Masking removes the pointer-index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    pointer_count = 1;
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The gap at the moment the second finger lands is the baseline for the first
                    // pinch move.
                    startDistance = pointerDistance(event);
                    pointer_count++;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointer_count == 1) {
                        // Measured from the last move, not from the down point. A finger
                        // 10 px right of where it last was gives transX = -10.
                        float transX = (float) (mLastX - event.getX());
                        float transY = (float) (mLastY - event.getY());
                        this.mLastX = event.getX();
                        this.mLastY = event.getY();
                        this.mRawX = event.getRawX();
                        this.mRawY = event.getRawY();
                        movePivot(transX, transY);
                    } else if (pointer_count == 2) {
                        currentDistance = pointerDistance(event);
                        double addedDistance = currentDistance - startDistance;
                        // The baseline moves forward on each event, so every move adds only its
                        // own change to the scale.
                        startDistance = currentDistance;
                        // The gap change since the last move, divided by the width,
                        // is added to the current scale. For example, width 1000 and a gap 200 px
                        // wider turn 1.0 into 1.2.
                        float scale = (float) (this.getScaleX() + addedDistance / (this.getWidth()));
                        // A scale strictly between 1 and 8 is applied; one below 1 snaps to 1;
                        // exactly 1, or 8 and above, leaves the scale unchanged.
                        if (scale > 1 && scale < 8) {
                            setScale(scale);
                        } else if (scale < 1) {
                            setScale(1);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    pointer_count -= 1;
                    break;
                case MotionEvent.ACTION_UP:
                    pointer_count = 0;
                    break;
            }
            // Returning true consumes the down event, which keeps the following move and up events
            // coming to this listener.
            return true;
        }
    }

    public void setIsCanTouch(boolean isCanTouch) {
        this.canTouch = isCanTouch;
    }

    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
