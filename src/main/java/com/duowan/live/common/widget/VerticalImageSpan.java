/*
 * Centres the drawable on the middle of the font's text rather than on the baseline. getSize
 * reports the width and, when line metrics are requested, stretches ascent and descent so the line
 * is tall enough for the drawable centred on that middle. draw then shifts the canvas so the
 * drawable's centre lands on the same point. Both methods read the drawable's bounds, so those
 * must be set first.
 */
package com.duowan.live.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span centred on the text line, followed by extraOffset pixels of space (0 for none).
 */
public class VerticalImageSpan extends ImageSpan {

    private final int mExtraOffset;

    public VerticalImageSpan(Drawable drawable, int extraOffset) {
        super(drawable);
        mExtraOffset = extraOffset;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            // Middle of the font, relative to the baseline: ascent -30 and descent 10 give
            // fontHeight 40 and centerY -10, so a 60px drawable sets ascent -40 and bottom 20.
            int centerY = fmPaint.ascent + fontHeight / 2;
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        // The width taken is the bounds' right edge plus the gap, which equals the drawable's
        // width only when its bounds start at 0.
        return rect.right + mExtraOffset;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // y is the baseline, so this is the same middle getSize used: baseline 100 with descent 10
        // and fontHeight 40 gives 90.
        int centerY = y + fmPaint.descent - fontHeight / 2;
        // Top edge for the drawable, so its centre sits on centerY: for a 60px drawable, 90 - 30 =
        // 60.
        int transY = centerY - (drawable.getBounds().bottom - drawable.getBounds().top) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
