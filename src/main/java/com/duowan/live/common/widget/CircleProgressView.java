/*
 * A ring progress view whose colours, stroke width, radius and starting percent can be set in XML.
 * onMeasure fixes the drawing size and centre from the measure modes. onDraw paints a full
 * background ring, then a foreground arc from the top whose length follows percent. setPercent
 * caps values above 100 and redraws.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.R;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.mtp.utils.DensityUtil;

public class CircleProgressView extends View {
    public int width;
    public int height;
    public Paint forwardPaint;
    public Paint backPaint;
    public float centerX;
    public float centerY;
    public float radius;
    public float strokeWidth;
    public int percent;
    public int backColor;
    public int forwardColor;
    public RectF arcRect = new RectF();
    public int sweepAngle = 0;

    public CircleProgressView(Context context) {
        this(context,null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices follow this array's order: backColor 0, forwardColor 1, percent 2, r 3, stroke
        // 4; defaults are a 2 dp stroke, percent 0 and a 16 dp radius.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.backColor,
                R.attr.forwardColor,
                R.attr.percent,
                R.attr.r,
                R.attr.stroke,
        },defStyleAttr,0);
        strokeWidth = typedArray.getDimension(4, DensityUtil.dip2px(context, 2f));
        percent = typedArray.getInteger(2, 0);
        backColor = typedArray.getColor(0, 0xFFAFB4DB);
        forwardColor = typedArray.getColor(1, 0xFF6950A1);
        radius = typedArray.getDimensionPixelSize(3, DensityUtil.dip2px(context, 16f));
        typedArray.recycle();

        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setStrokeWidth(strokeWidth);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(backColor);

        forwardPaint = new Paint();
        forwardPaint.setAntiAlias(true);
        forwardPaint.setStrokeWidth(strokeWidth);
        forwardPaint.setStyle(Paint.Style.STROKE);
        forwardPaint.setColor(forwardColor);

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Inset by half the stroke plus 1 px so the stroked ring stays inside the stored width and
        // height.
        arcRect.set(strokeWidth/2+1,strokeWidth/2+1,width-strokeWidth/2-1,height-strokeWidth/2-1);
        canvas.drawArc(arcRect,270, 360, false, backPaint);
        // 3.6 degrees per percent, so 50 gives a 180 degree half ring; starting at 270 puts it at
        // the top, drawn clockwise.
        sweepAngle = (int) (percent * 3.6);
        canvas.drawArc(arcRect,270, sweepAngle, false, forwardPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // With both dimensions exact, the radius becomes half the given width and the centre
        // follows the given size.
        if(wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY){
            radius = width / 2;
            centerX = radius;
            centerY = height / 2;
            this.width = width;
            this.height = height;
        }

        // With both AT_MOST, the view becomes a square twice the radius, whatever the limits.
        if(wMode == MeasureSpec.AT_MOST && hMode == MeasureSpec.AT_MOST){
            width = (int) (radius * 2);
            height = width;
            centerX = radius;
            centerY = radius;
            this.width = width;
            this.height = height;
        }

        // Any other mode combination keeps the last stored size, which is 0 by 0 before either
        // branch has run.
        setMeasuredDimension(this.width,this.height);
    }

    public void setPercent(int percent) {
        // A value above 100 is reported through crashIfDebug, then capped to 100.
        if (percent > 100) {
            String msg = "percent must less than MAX! percent=" + percent;
            BaseApi.crashIfDebug(new IllegalArgumentException(msg), msg);
            percent = 100;
        }

        this.percent = percent;
        invalidate();
    }
}
