/*
 * Paints a rounded rectangle and an arrow triangle as one filled path behind the text. All sizes
 * are converted from dp once, in the constructor. The arrow direction decides which edge gives up
 * a strip of arrow height and which padding is enlarged. The arrow's horizontal place is the
 * middle unless setArrowCenter moved it; onDraw clamps it to the straight part of the edge.
 */
package com.duowan.live.common.widget.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView drawn as a dark rounded bubble with light text and a triangular arrow, centred on the
 * side that {@link #setArrowDirection} names. The padding grows by the arrow's height on that side
 * so the text never overlaps it.
 */
public class BubbleTextView extends TextView implements BubbleStyle {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mBody = new RectF();
    private final float mArrowHeight;
    private final float mArrowWidth;
    private final float mCornerRadius;
    /**
     * Padding on every side before the arrow strip is added.
     */
    private final int mBasePadding;
    private ArrowDirection mArrowDirection = ArrowDirection.Down;
    /** The arrow's x in this view; negative means the middle. */
    private float mArrowCenter = -1;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArrowHeight = dp(6);
        mArrowWidth = dp(12);
        mCornerRadius = dp(4);
        mBasePadding = (int) dp(8);
        mPaint.setColor(0xE6333333);
        setTextColor(Color.WHITE);
        // Must run after mBasePadding and mArrowHeight are set, since it reads both.
        updatePadding();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        // A null direction falls back to Down, the same as the initial value.
        mArrowDirection = direction == null ? ArrowDirection.Down : direction;
        updatePadding();
        invalidate();
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return mArrowDirection;
    }

    /** Moves the arrow to x (in this view's pixels), e.g. over the anchor's centre. */
    void setArrowCenter(float x) {
        mArrowCenter = x;
        invalidate();
    }

    private void updatePadding() {
        // Truncated to whole pixels: 6dp at density 2.625 is 15.75px and pads by 15.
        int arrow = (int) mArrowHeight;
        setPadding(mBasePadding, mBasePadding + (mArrowDirection == ArrowDirection.Up ? arrow : 0),
                mBasePadding, mBasePadding + (mArrowDirection == ArrowDirection.Down ? arrow : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float half = mArrowWidth / 2 + mCornerRadius;
        // Clamped so the triangle stays clear of the rounded corners. With density 1, half is 6 +
        // 4 = 10; on a 200px view a request for 5 becomes 10 and one for 250 becomes 190.
        float cx = mArrowCenter < 0 ? w / 2 : Math.max(half, Math.min(w - half, mArrowCenter));
        mPath.reset();
        if (mArrowDirection == ArrowDirection.Up) {
            // Up: the arrow takes the top strip and the body starts below it.
            mBody.set(0, mArrowHeight, w, h);
            mPath.moveTo(cx - mArrowWidth / 2, mArrowHeight);
            mPath.lineTo(cx, 0);
            mPath.lineTo(cx + mArrowWidth / 2, mArrowHeight);
        } else {
            // Down: the body ends one arrow height above the bottom and the tip touches the bottom
            // edge.
            mBody.set(0, 0, w, h - mArrowHeight);
            mPath.moveTo(cx - mArrowWidth / 2, h - mArrowHeight);
            mPath.lineTo(cx, h);
            mPath.lineTo(cx + mArrowWidth / 2, h - mArrowHeight);
        }
        mPath.close();
        // The triangle and the body share one path, so a single drawPath fills both where they
        // meet at the body's edge.
        mPath.addRoundRect(mBody, mCornerRadius, mCornerRadius, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
        // The background is painted first so the text is drawn over it.
        super.onDraw(canvas);
    }
}
