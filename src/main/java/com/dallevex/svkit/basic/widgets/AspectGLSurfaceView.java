/*
 * Sizes a GLSurfaceView to the largest box of a set aspect ratio that fits the measured space;
 * setAspectRatio stores the ratio and asks for a new layout.
 */
package com.dallevex.svkit.basic.widgets;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GL surface that keeps the aspect ratio it is given, fitting inside the space it is offered.
 */
public class AspectGLSurfaceView extends GLSurfaceView {

    private int ratioWidth;
    private int ratioHeight;

    public AspectGLSurfaceView(Context context) {
        super(context);
    }

    public AspectGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(int width, int height) {
        // A zero or negative side is ignored, and the previous ratio stays.
        if (width <= 0 || height <= 0) {
            return;
        }
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (ratioWidth == 0 || ratioHeight == 0 || width == 0 || height == 0) {
            return;
        }
        // Compares the two ratios by cross-multiplying. Offered 1080x1920 at 16:9 gives 9720 <
        // 30720, so the width is kept and the height becomes 1080*9/16 = 607 after integer
        // division.
        if (width * ratioHeight < height * ratioWidth) {
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }
}
