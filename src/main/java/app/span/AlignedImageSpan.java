/*
 * Image span that adds top (3) and centre (4) vertical alignment to the baseline and bottom modes.
 * getSize stretches the line's font metrics so the line leaves room for the drawable in the chosen
 * mode, and draw translates the canvas to the matching y before drawing the drawable at its
 * bounds.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class AlignedImageSpan extends ImageSpan {

    public AlignedImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Drawing a recycled bitmap would throw, so a recycled BitmapDrawable is skipped; other
        // drawables are always drawn.
        if (!(drawable instanceof BitmapDrawable) || !((BitmapDrawable)drawable).getBitmap().isRecycled()){
            Rect rect = drawable.getBounds();
            float transY;
            switch (mVerticalAlignment) {
                case 3:
                    // 顶部对齐
                    transY = top;
                    break;
                case 4:
                    // 图片居中
                    int drawableHeight = rect.height();
                    // The value is the full line height. For example, top 0, bottom 60 and a
                    // 40-pixel drawable give transY 0 + (60-40)/2 = 10, using integer division.
                    int fontAscent = (bottom - top);
                    transY = top + (fontAscent - drawableHeight) / 2;
                    break;
                case ALIGN_BASELINE:
                    // The drawable's bottom edge sits on the baseline.
                    transY = y - rect.height();
                    break;
                default:
                    // Bottom alignment and any unknown mode rest the drawable on the line's
                    // bottom.
                    transY = bottom - rect.height();
            }
            // Save and restore keep the translation from leaking into later spans.
            canvas.save();
            // 位移
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();
        // A null fm means only the width is wanted, so the metrics are left alone.
        if (fm != null) {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // textTop is the extra space the font keeps above its ascent (zero or negative), and
            // textBottom is the extra below its descent; both keep that padding around the new
            // ascent and descent.
            float textTop = fontMetrics.top - fontMetrics.ascent;
            float textBottom = fontMetrics.bottom - fontMetrics.descent;
            int rectHeight = rect.height();
            switch (mVerticalAlignment) {
                case ALIGN_BASELINE:
                    // Only the upper side grows, to the drawable's height above the baseline;
                    // descent and bottom keep the text's values.
                    fm.ascent = -rectHeight;
                    fm.top = (int) (fm.ascent + textTop);
                    break;
                case 4:
                    // 图片居中
                    float textHeight = fontMetrics.descent - fontMetrics.ascent;
                    // This is the vertical centre of the text, not an ascent. For example, ascent
                    // -30 and descent 10 give a centre at -10. A 60-pixel drawable gives dis 30,
                    // so ascent becomes -40 and descent 20.
                    float ascentY = fontMetrics.descent - textHeight / 2;
                    float dis = rectHeight / 2;
                    float topY = ascentY - dis;
                    float bottomY = ascentY + dis;
                    fm.ascent = (int) (topY );
                    fm.top = (int) (topY + textTop);
                    fm.descent = (int) (bottomY );
                    fm.bottom = (int) (bottomY + textBottom);
                    break;
                case 3:
                    // 顶部对齐
                    float descentY = fontMetrics.ascent + rectHeight;
                    fm.descent = (int) (descentY );
                    fm.bottom = (int) (descentY + textBottom);
                    break;
                default:
                    // The drawable's bottom is placed at the text descent and only the upper side
                    // is extended.
                    fm.ascent = (int) (fontMetrics.descent - rectHeight );
                    fm.top = (int) (fontMetrics.descent - rectHeight + textTop );
            }
        }
        // The advance is the right edge of the bounds, which equals the drawable's width when its
        // left bound is 0.
        return rect.right;
    }
}
