package com.dallevex.messageboard.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

/**
 * Draws its text range as a small pill-shaped button inside a message line: a rounded rectangle
 * filled with bgColor and outlined in color, with the label in color, centred on the line. A
 * checked button shows its label in bold.
 */
public class RoundButtonSpan extends ReplacementSpan {

    private final String mText;
    private final boolean mChecked;
    private final int mBgColor;
    private final int mColor;
    private final float mTextSize;
    private final float mHeight;
    private final float mPadding;
    private final float mStroke;

    /**
     * @param textSize text size in dp
     * @param height   button height in dp
     */
    public RoundButtonSpan(String text, boolean checked, int bgColor, int color, int textSize, int height) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        mText = text;
        mChecked = checked;
        mBgColor = bgColor;
        mColor = color;
        mTextSize = textSize * density;
        mHeight = height * density;
        mPadding = height * density / 2;
        mStroke = density;
    }

    private Paint textPaint(Paint base) {
        Paint paint = new Paint(base);
        paint.setTextSize(mTextSize);
        paint.setTypeface(mChecked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return paint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (textPaint(paint).measureText(mText) + mPadding * 2);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint textPaint = textPaint(paint);
        float width = textPaint.measureText(mText) + mPadding * 2;
        float centerY = (top + bottom) / 2f;
        RectF rect = new RectF(x + mStroke, centerY - mHeight / 2, x + width - mStroke, centerY + mHeight / 2);
        float radius = mHeight / 2;

        Paint shape = new Paint(Paint.ANTI_ALIAS_FLAG);
        shape.setStyle(Paint.Style.FILL);
        shape.setColor(mBgColor);
        canvas.drawRoundRect(rect, radius, radius, shape);
        shape.setStyle(Paint.Style.STROKE);
        shape.setStrokeWidth(mStroke);
        shape.setColor(mColor);
        canvas.drawRoundRect(rect, radius, radius, shape);

        textPaint.setColor(mColor);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = centerY - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(mText, x + mPadding, baseline, textPaint);
    }
}
