package com.dallevex.messageboard.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The image span that DrawableTextSpan draws its text over: the drawable is aligned as ImageSpan
 * aligns it (2 centres it in the line) and sits padding pixels in from the span's left edge, and
 * the span is that much wider on both sides.
 */
public class DecodeStatusMonitor extends ImageSpan {

    private final float padding;

    public DecodeStatusMonitor(Drawable drawable, int verticalAlignment, float padding) {
        super(drawable, verticalAlignment);
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return super.getSize(paint, text, start, end, fm) + (int) (2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x + padding, top, y, bottom, paint);
    }
}
