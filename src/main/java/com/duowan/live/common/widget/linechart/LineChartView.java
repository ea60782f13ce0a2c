/*
 * Draws LineChartData as a polyline over a filled area with a vertical gradient, fitted to the
 * view's padded bounds. setLiveChartView stores the data and takes the x range from the first and
 * last points and the y range from 0 to one point's Y, into a Viewport. onMeasure stores the
 * padded pixel bounds. onDraw maps each point to pixels with computeRawX and computeRawY and
 * strokes the path. drawArea then reuses the same path to close a polygon along one edge and fills
 * it. Paints are rebuilt by init from the color and size fields, so values set by the setters
 * survive later rebuilds.
 */
package com.duowan.live.common.widget.linechart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.common.widget.linechart.model.LineChartData;
import com.duowan.live.common.widget.linechart.model.PointValue;
import com.duowan.live.common.widget.linechart.model.Viewport;

import java.util.Collections;
import java.util.List;

public class LineChartView extends View {

    private static final String TAG = "LiveChartView";
    private Path path = new Path();

    private LineChartData liveChartData;

    private Paint mLinePaint;

    private Paint mFillPaint;

    private Viewport mViewport = new Viewport();

    private int height;

    private int width;

    private int lineColor = 0xFFFF9600;
    private int fillColor = 0x26FF9600;

    /**
     * Stroke width in pixels. The styled attribute overrides it, default 3.
     */
    private float lineSize = 3;

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    public LineChartView(Context context) {
        super(context);
        init();
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        mLinePaint.setColor(lineColor);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        mFillPaint.setColor(fillColor);
    }

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
        mLinePaint.setStrokeWidth(lineSize);
    }

    /**
     * Must come before any draw, since onDraw draws nothing while the data is null. init rebuilds
     * both paints from the current fields.
     */
    public void setLiveChartView(LineChartData liveChartData) {
        this.liveChartData = liveChartData;
        initViewport();
        init();
        invalidate();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LineChartView);
        // Reads styleable entries by index: 0 is the stroke size, 1 the line color, 2 the fill
        // color.
        lineSize = array.getDimensionPixelOffset(0, 3);
        lineColor = array.getColor(1, 0xFFFF9600);
        fillColor = array.getColor(2, 0x26FF9600);
        array.recycle();
        init();
    }

    private void initViewport() {
        // A null or empty list leaves the previous viewport values unchanged.
        List<PointValue> pointValueList = liveChartData.getLines();
        if (pointValueList != null && pointValueList.size() > 0) {
            mViewport.left = pointValueList.get(0).getX();
            mViewport.right = pointValueList.get(pointValueList.size() - 1).getX();
            mViewport.top = 0;
            // Uses PointValue's own ordering to pick the largest point and takes its Y. A zero is
            // raised to 1 so the y range is never empty.
            mViewport.bottom = Collections.max(pointValueList).getY();
            if (mViewport.bottom == 0) {
                mViewport.bottom = 1;
            }
            mViewport.init();
        }
    }

    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);

        mLinePaint.setStrokeWidth(lineSize);
        mLinePaint.setColor(lineColor);
        mFillPaint.setColor(fillColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 两个函数顺序不要乱动！
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getMeasuredWidth and getMeasuredHeight hold the new size only after super.onMeasure has
        // run, so initParams must follow it.
        initParams();
    }

    private void initParams() {
        mTop = getPaddingTop();
        mBottom = getMeasuredHeight() - getPaddingBottom();
        mLeft = getPaddingLeft();
        mRight = getMeasuredWidth() - getPaddingRight();
        height = mBottom - mTop;
        width = mRight - mLeft;
    }

    /**
     * Linear map from the viewport's x range onto the padded width. Example: left 0, right 10,
     * mLeft 0, width 200: x 5 gives 100.
     */
    public float computeRawX(float valueX) {
        return mLeft + (valueX - mViewport.left) * (width / mViewport.width());
    }

    /**
     * Viewport height is top - bottom, which is negative for a positive bottom. So when isUp is
     * true, Y equal to bottom maps to mTop and Y 0 maps to mBottom. Example: bottom 10, pixel
     * height 200, mTop 0: y 5 gives 0 + (-5) * (200 / -10) = 100. When isUp is false the mapping
     * is mirrored, and bottom lands at mBottom.
     */
    public float computeRawY(float valueY) {
        return liveChartData.isUp() ? mTop + (valueY - mViewport.bottom) * (height / mViewport.height()) : mBottom - (valueY - mViewport.bottom) * (height / mViewport.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rawY;
        float rawX;
        if (liveChartData != null) {
            int index = 0;
            for (PointValue point : liveChartData.getLines()) {
                rawX = computeRawX(point.getX());
                rawY = computeRawY(point.getY());

                L.info(TAG, "rawX:%f,rawY:%f", rawX, rawY);

                // The first point starts the path; each later point adds a segment.
                if (index == 0) {
                    path.moveTo(rawX, rawY);
                } else {
                    path.lineTo(rawX, rawY);
                }
                index++;
            }
            canvas.drawPath(path, mLinePaint);
            drawArea(canvas);
            // The shared path is cleared after both draws so the next frame starts empty.
            path.reset();
        }
    }

    /**
     * Needs two or more points to enclose an area. It extends the already-stroked line to the
     * right and then the left padded edge, along mBottom when isUp and mTop otherwise, then closes
     * the shape.
     */
    private void drawArea(Canvas canvas) {
        if (liveChartData.getLines().size() >= 2) {
            float left = mLeft;
            float right = mRight;
            float bottom = liveChartData.isUp() ? mBottom : mTop;

            path.lineTo(right, bottom);
            path.lineTo(left, bottom);
            path.close();

            // Vertical gradient through the horizontal center, from lineColor at mTop to fillColor
            // at mBottom.
            Shader shader = new LinearGradient(mLeft + width / 2, mTop, mLeft + width / 2, mBottom,
                    lineColor, fillColor, Shader.TileMode.REPEAT);

            mFillPaint.setShader(shader);

            canvas.drawPath(path, mFillPaint);
        }
    }
}
