package com.dallevex.svkit.edit;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the video-edit engine's preview view (SvKit, a native/GL editing engine that no
 * registry serves). It shows no video; it maps points between the view and the canvas of the
 * timeline bound to it, the canvas being fitted into the view and centred (y up on the canvas,
 * origin at its centre).
 */
public class SvPlayerWindow extends FrameLayout {
    private int canvasWidth;
    private int canvasHeight;

    public SvPlayerWindow(Context context) {
        super(context);
    }

    public SvPlayerWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvPlayerWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setCanvasSize(int width, int height) {
        canvasWidth = width;
        canvasHeight = height;
    }

    private float fitScale() {
        if (canvasWidth <= 0 || canvasHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        return Math.min(getWidth() / (float) canvasWidth, getHeight() / (float) canvasHeight);
    }

    public PointF mapCanonicalToView(PointF canonical) {
        float scale = fitScale();
        return new PointF(getWidth() / 2f + canonical.x * scale, getHeight() / 2f - canonical.y * scale);
    }

    public PointF mapViewToCanonical(PointF view) {
        float scale = fitScale();
        return new PointF((view.x - getWidth() / 2f) / scale, (getHeight() / 2f - view.y) / scale);
    }
}
