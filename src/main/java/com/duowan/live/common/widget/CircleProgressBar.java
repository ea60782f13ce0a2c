/*
 * Draws a ring progress indicator: a full background circle, a coloured arc from 12 o'clock whose
 * sweep is progress over maxProgress, and that fraction as a whole-number percentage in the
 * middle. The setters only store values, so callers must invalidate to redraw. Sizes come from
 * dimension resources read through ArkValue.gContext, per instance for the fields and once for the
 * static constants.
 */
package com.duowan.live.common.widget;

import math.MathUtils2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;

public class CircleProgressBar extends View {

    public int circleWidth = ArkValue.gContext.getResources().getDimensionPixelOffset(R.dimen.hyzs_dp4);
    public int progressBgColor = Color.parseColor("#EEEFF0");
    public int progressColor = Color.parseColor("#FFA900");
    public int progressTextSize = ArkValue.gContext.getResources().getDimensionPixelOffset(R.dimen.hyzs_dp16);
    public int progressTextColor = Color.parseColor("#444444");
    public int progress = 0;
    public int maxProgress = 100;
    public Paint paint;
    public RectF arcRect;
    /**
     * Static, so these are read once when the class loads, and ArkValue.gContext must already be
     * set by then.
     */
    public static final int edgePadding = ArkValue.gContext.getResources().getDimensionPixelOffset(R.dimen.hyzs_dp2);
    public static final int textBaselineOffset = ArkValue.gContext.getResources().getDimensionPixelOffset(R.dimen.hyzs_dp6);

    public CircleProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        arcRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int viewW = getWidth();
        final int viewH = getHeight();

        paint.setStrokeWidth(circleWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(progressBgColor);
        // The radius comes from the width only, inset by edgePadding so the stroke stays inside a
        // square view.
        canvas.drawCircle(viewW / 2f, viewH / 2f, viewW / 2f - edgePadding , paint);

        paint.setColor(progressColor);
        arcRect.left = edgePadding;
        arcRect.top = edgePadding;
        arcRect.right = viewW - edgePadding;
        arcRect.bottom = viewH - edgePadding;
        // maxProgress is raised to at least 1 so there is no division by zero. Example: progress
        // 30 and max 120 give 0.25, a 90 degree sweep and the text "25%".
        final double percentage = progress * 1.0 / MathUtils2.max(maxProgress, 1);
        int sweepAngle = (int) (percentage * 360);
        // -90 degrees points straight up, and a positive sweep runs clockwise.
        canvas.drawArc(arcRect, -90, sweepAngle, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressTextColor);
        paint.setTextSize(progressTextSize);
        // drawText's y is the text baseline, so textBaselineOffset moves the centred percentage
        // down toward the vertical middle.
        canvas.drawText((int) (percentage * 100) + "%", viewW / 2f, viewH / 2f + textBaselineOffset, paint);
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setProgressTextColor(int progressTextColor) {
        this.progressTextColor = progressTextColor;
    }

    public void setProgressTextSize(int progressTextSize) {
        this.progressTextSize = progressTextSize;
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
