/*
 * Draws the text with an outline by laying the same text out a second time with a stroke-style
 * copy of the view's paint and drawing that before TextView's normal fill pass. The second layout
 * reuses the width, alignment, line spacing and font padding of the view's own layout so each
 * stroke lines up with its glyph. setStrokeColor only stores the colour and asks for a redraw.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn with an outline: the stroke in the stroke colour first, then the text itself on top.
 */
public class StrokeTextView extends TextView {

    private static final float STROKE_WIDTH_DP = 2f;

    private int mStrokeColor = Color.BLACK;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // getLayout is null until the view has been laid out; until then only the plain text is
        // drawn.
        if (layout != null) {
            TextPaint strokePaint = new TextPaint(getPaint());
            strokePaint.setStyle(Paint.Style.STROKE);
            // Two dp in pixels, e.g. 6px at density 3; the stroke is centred on each glyph edge,
            // so the fill drawn later covers its inner half.
            strokePaint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
            strokePaint.setColor(mStrokeColor);
            StaticLayout strokeLayout = new StaticLayout(getText(), strokePaint, layout.getWidth(),
                    layout.getAlignment(), getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            canvas.save();
            // The stroke layout draws from the origin, so shift to the text area: left padding
            // plus any left drawable, and top padding plus the vertical gravity offset.
            canvas.translate(getCompoundPaddingLeft(), getTotalPaddingTop());
            strokeLayout.draw(canvas);
            canvas.restore();
        }
        // Drawn last so the filled glyphs sit on top of the outline.
        super.onDraw(canvas);
    }
}
