/*
 * Draws a round download button whose look follows the pinned state and progress fields; both
 * setters store their value and invalidate, so onDraw repaints from them. State 0 shows a faint
 * full ring with a bright arc that grows clockwise from the top. Every other state shows a full
 * ring holding either two pause bars (state 2) or a downward triangle.
 */
package com.duowan.live.live.living.virtual.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download button on a model item: pinned state 1 shows the download mark (not yet
 * downloaded), 0 the running download as a ring filled to the progress (0 to 100), 2 the paused
 * mark (download cancelled).
 */
public class ProgressButton extends View {
    public static final int STATE_DOWNLOADING = 0;
    public static final int STATE_IDLE = 1;
    public static final int STATE_PAUSED = 2;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final Path mPath = new Path();
    private int mPinnedState = STATE_IDLE;
    private float mProgress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * density);
        mRingPaint.setColor(Color.WHITE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(Color.WHITE);
    }

    public void setPinnedState(int state) {
        mPinnedState = state;
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamps to 0..100, so 150 draws a full ring and -5 an empty one.
        mProgress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mRingPaint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so half a stroke on each side is taken off to
        // keep the ring inside the view. A 40 px view with a 4 px stroke (2 dp at density 2) gives
        // a 36 px circle.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mOval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        if (mPinnedState == STATE_DOWNLOADING) {
            mRingPaint.setAlpha(80);
            canvas.drawOval(mOval, mRingPaint);
            mRingPaint.setAlpha(255);
            // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives a 90 degree
            // arc.
            canvas.drawArc(mOval, -90, 360 * mProgress / 100f, false, mRingPaint);
            return;
        }
        canvas.drawOval(mOval, mRingPaint);
        // The icons are laid out in sixths of the circle, so they scale with the view.
        float unit = size / 6;
        if (mPinnedState == STATE_PAUSED) {
            canvas.drawRect(cx - 1.5f * unit, cy - 1.5f * unit, cx - 0.5f * unit, cy + 1.5f * unit, mFillPaint);
            canvas.drawRect(cx + 0.5f * unit, cy - 1.5f * unit, cx + 1.5f * unit, cy + 1.5f * unit, mFillPaint);
        } else {
            // Any state other than 0 and 2, not only STATE_IDLE, draws the download triangle.
            mPath.reset();
            mPath.moveTo(cx - 1.5f * unit, cy - unit);
            mPath.lineTo(cx + 1.5f * unit, cy - unit);
            mPath.lineTo(cx, cy + 1.5f * unit);
            mPath.close();
            canvas.drawPath(mPath, mFillPaint);
        }
    }
}
