/*
 * A view that draws itself either as a filled circle or as a rounded pill with centered text.
 * Attributes set text size, color and content plus dot color, radius and visibility, and the paint
 * is created from them once in the constructor. onMeasure and onDraw make the same choice: without
 * shouldShow or with empty text it is a circle sized by dotRadius, otherwise a pill sized around
 * the text.
 */
package com.dallevex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.R;

/**
 * 红点控件，可自行设置圆点或者包含文字的圆角矩形出现
 * 尚未按照自定义view的规范设计，不要将其用于其他场景
 */
public class DotView extends View {

    /**
     * Read by parseAttributes in this order, so indices 0, 1 and 2 are size, color and text.
     */
    public static final int[] textAttrs = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.text,
    };


    /**
     * Used in pixels: the XML value is read as a pixel dimension and handed straight to the paint.
     */
    public int textSize = 12;
    public int textColor = Color.WHITE;
    public int dotRadius = 0;
    public int dotColor = Color.RED;
    public Paint paint;
    public RectF dotBounds;
    public Rect textBounds;
    public boolean shouldShow = false;
    public String text = "";

    public DotView(Context context) {
        this(context, null);
    }


    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            parseAttributes(context, attrs);
        }
        // Created after attribute parsing so the paint picks up any text size given in XML.
        initPaint();

    }

    public final void drawDot(Canvas canvas) {
        paint.setColor(dotColor);
        // The oval fills the whole measured box, which is square in dot mode, giving a circle of
        // radius dotRadius.
        dotBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawOval(dotBounds, paint);
    }

    public final void drawText(Canvas canvas) {
        //绘制圆角矩形的红色底，形状为半圆
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // A corner radius of half the height makes both short ends full semicircles.
        int radius = height / 2;
        dotBounds.set(0, 0, width, height);
        paint.setColor(dotColor);
        canvas.drawRoundRect(dotBounds, radius, radius, paint);

        //绘制文字
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Moves the baseline so the glyphs are vertically centered; with top -14 and bottom 4 the
        // offset is 5, so the baseline sits 5px below the center.
        int y = ((int) dotBounds.centerY() - (fontMetricsInt.bottom + fontMetricsInt.top) / 2);
        canvas.drawText(text, dotBounds.centerX(), y, paint);

    }


    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        textBounds = new Rect();
        dotBounds = new RectF();
    }

    public final void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray textArray = context.obtainStyledAttributes(attrs, textAttrs);
        textSize = textArray.getDimensionPixelSize(0, textSize);
        textColor = textArray.getColor(1, textColor);
        // May yield null when no text is given; every later use goes through TextUtils.isEmpty,
        // which treats null as empty.
        text = textArray.getString(2);
        textArray.recycle();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]
                {
                        R.attr.dot_color, R.attr.dot_radius, R.attr.dot_should_show, R.attr.dot_text_size
                });
        dotRadius = typedArray.getDimensionPixelOffset(1, dotRadius);
        dotColor = typedArray.getColor(0, dotColor);
        shouldShow = typedArray.getBoolean(2, shouldShow);
        typedArray.recycle();

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!shouldShow || TextUtils.isEmpty(text)) {
            drawDot(canvas);
        } else {
            drawText(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!shouldShow || TextUtils.isEmpty(text)) {
            // A zero radius measures the view as 0 by 0, so nothing is visible.
            setMeasuredDimension(dotRadius * 2, dotRadius * 2);
            return;
        }

        paint.getTextBounds(text, 0, text.length(), textBounds);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();


        //高度为文字的高度加上上下内边距，宽度不小于高度
        int height = fontMetricsInt.bottom - fontMetricsInt.top + getPaddingTop() + getPaddingBottom();

        int width = textBounds.width() + getPaddingLeft() + getPaddingRight();
        // Keeping width at least equal to height makes short text such as one digit render as a
        // circle rather than a narrow pill.
        if (width < height) {
            width = height;

        }


        setMeasuredDimension(width, height);

    }

    /**
     * Only requests layout, since switching between dot and pill changes the measured size.
     */
    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
        requestLayout();
    }

    public void setText(String text) {
        // Returns early only when the new text is non-empty and equal to the current text; empty
        // or null text, or any different text, is stored and triggers layout and redraw.
        if (!(TextUtils.isEmpty(text) || !text.equals(this.text))) {
            return;
        }

        this.text = text;
        requestLayout();
        invalidate();

    }
}
