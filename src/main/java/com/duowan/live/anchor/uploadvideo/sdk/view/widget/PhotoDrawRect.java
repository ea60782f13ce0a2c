/*
 * Each gesture starts with a touch down that picks between moving the box and resizing it from its
 * corner. Each move then works out a new left, top, width and height, clamps them to the bounds,
 * writes them into the view's MarginLayoutParams and passes a copy of the result to the listener.
 * onDraw only reads the view's current size, so the frame follows whatever layout those params
 * produce. Both bounds start at 0, so until setDrawBounds is called a drag pins the box at 0,0.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A labelled box over the photo of the photo-movement screen (start or end framing). It is
 * dragged by its body and resized, at its fixed aspect ratio, by its bottom-right corner, within
 * the draw bounds. It places itself through its margins (its parent lays it out like a
 * RelativeLayout) and reports each new rect, in the parent's pixels, to its listener.
 */
public class PhotoDrawRect extends View {

    public interface OnDrawRectListener {
        void onRectChanged(RectF rectF);
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnDrawRectListener listener;
    /**
     * The box is square until setCurMakeRatio gives another ratio.
     */
    private float ratio = 1f;
    private int boundWidth, boundHeight;
    private String label;
    private int labelType;
    private boolean enable = true;
    private boolean resizing;
    private float lastRawX, lastRawY;
    private final RectF rect = new RectF();
    /**
     * Side of the bottom-right square that starts a resize, e.g. 48 px at density 2.
     */
    private final int handleSize;
    /**
     * Lower limit on the width while resizing, e.g. 80 px at density 2.
     */
    private final int minSize;

    public PhotoDrawRect(Context context) {
        this(context, null);
    }

    public PhotoDrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        handleSize = (int) (24 * density);
        minSize = (int) (40 * density);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(12 * density);
    }

    /** Width over height of the box. */
    public void setCurMakeRatio(float ratio) {
        // Zero or negative ratios are ignored, so width / ratio in the resize step never divides
        // by zero or flips sign.
        if (ratio > 0) {
            this.ratio = ratio;
        }
    }

    public void setDrawBounds(int width, int height) {
        boundWidth = width;
        boundHeight = height;
    }

    public void setLabel(String label, int labelType) {
        this.label = label;
        this.labelType = labelType;
        invalidate();
    }

    /** A disabled box lets touches through to what lies under it. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnDrawRectListener(OnDrawRectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke width so the outer half of the stroke is not cut off at the
        // view's edges.
        float half = framePaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        // A filled square a third of handleSize on each side marks the resize corner, drawn with
        // the white fill of labelPaint.
        canvas.drawRect(getWidth() - handleSize / 3f, getHeight() - handleSize / 3f, getWidth(), getHeight(), labelPaint);
        if (label != null) {
            // ascent() is negative, so subtracting it puts the top of the text handleSize / 3
            // below the top edge.
            canvas.drawText(label, handleSize / 3f, handleSize / 3f - labelPaint.ascent(), labelPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without margin params the box cannot place itself, so it takes no touches at all.
        if (!enable || !(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return false;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A resize needs the down point inside the bottom-right handleSize square;
                // anywhere else starts a move.
                resizing = event.getX() > getWidth() - handleSize && event.getY() > getHeight() - handleSize;
                // Raw screen coordinates are used because the view itself moves during the
                // gesture, so local coordinates would shift under the finger.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                float left = params.leftMargin;
                float top = params.topMargin;
                float width = getWidth();
                float height = getHeight();
                if (resizing) {
                    // The larger of dx and dy * ratio sets the growth, so a diagonal pull follows
                    // whichever axis asks for more: at ratio 16/9, dx = 10 and dy = 9 give 9 *
                    // 1.78 = 16, so width grows by 16 and height by 9.
                    width = Math.max(minSize, width + Math.max(dx, dy * ratio));
                    // Clamping the right edge first and then the bottom, re-deriving width from
                    // height, keeps the ratio at both limits.
                    width = Math.min(width, boundWidth - left);
                    height = width / ratio;
                    if (top + height > boundHeight) {
                        height = boundHeight - top;
                        width = height * ratio;
                    }
                } else {
                    // A move keeps the size and clamps left to 0..boundWidth - width and top to
                    // 0..boundHeight - height.
                    left = Math.max(0, Math.min(left + dx, boundWidth - width));
                    top = Math.max(0, Math.min(top + dy, boundHeight - height));
                }
                rect.set(left, top, left + width, top + height);
                // Margins are rounded, so the next move starts from the rounded values rather than
                // the floats in rect.
                params.leftMargin = Math.round(left);
                params.topMargin = Math.round(top);
                params.width = Math.round(width);
                params.height = Math.round(height);
                // getWidth() and getHeight() report the new size only after the next layout pass.
                setLayoutParams(params);
                if (listener != null) {
                    // A copy is passed so the listener cannot change the rect kept here.
                    listener.onRectChanged(new RectF(rect));
                }
                return true;
            }
            default:
                // Up and cancel are consumed too; resizing keeps its value until the next down
                // resets it.
                return true;
        }
    }
}
