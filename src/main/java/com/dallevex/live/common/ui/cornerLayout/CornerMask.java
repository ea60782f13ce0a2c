package com.dallevex.live.common.ui.cornerLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Rounds the corners of content already drawn on a canvas: the area between the mask rectangle
 * and its rounded rectangle is filled with the stroke color (the color of the background around
 * the content), and the rounded edge is outlined with it.
 */
public class CornerMask {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path cornerPath = new Path();
    private final Path roundPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int maskWidth, maskHeight;

    public CornerMask(Context context) {
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setStrokeColor(int color) {
        fillPaint.setColor(color);
        strokePaint.setColor(color);
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * The mask spans from the left padding to width less the right padding, and from the top
     * padding to height less the bottom padding.
     */
    public void setMaskSize(int width, int height) {
        maskWidth = width;
        maskHeight = height;
    }

    public void drawMask(Canvas canvas) {
        bounds.set(paddingLeft, paddingTop, maskWidth - paddingRight, maskHeight - paddingBottom);
        if (bounds.isEmpty()) {
            return;
        }
        roundPath.reset();
        roundPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        cornerPath.reset();
        cornerPath.addRect(bounds, Path.Direction.CW);
        cornerPath.op(roundPath, Path.Op.DIFFERENCE);
        canvas.drawPath(cornerPath, fillPaint);
        if (strokePaint.getStrokeWidth() > 0) {
            canvas.drawPath(roundPath, strokePaint);
        }
    }
}
