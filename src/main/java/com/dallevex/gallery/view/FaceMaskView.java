/*
 * Fills the whole view with opaque white, then erases a circle from that fill with a CLEAR
 * transfer mode. The circle has a 108 dp radius and is centered horizontally, and its top edge
 * sits 176 dp below the view's top.
 */
package com.dallevex.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.one.util.ScreenUtil2;

public class FaceMaskView extends View {
    /**
     * Converted from dp once per instance at construction. It is also added to y below, so the
     * circle's top edge lands exactly at y.
     */
    public final int radius = ScreenUtil2.dpToPx(108.0F);
    public Paint paint;

    public FaceMaskView(Context context) {
        super(context);
    }

    public FaceMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        int width = getWidth();
        int height = getHeight();

        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, width, height, paint);

        // Punch a transparent circular hole into the filled mask
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int y = ScreenUtil2.dpToPx(176.0F);
        canvas.drawCircle(width / 2f, radius + y, radius, paint);
        // Reset drops the CLEAR mode. Without it, the next frame's full-size drawRect would erase
        // the whole view instead of painting it white.
        paint.reset();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
