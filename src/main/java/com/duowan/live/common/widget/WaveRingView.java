/*
 * Variant of WaveView whose filled circles grow toward a max radius scaled by a cycling ratio,
 * start at alpha 77 and trigger a redraw on every frame.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class WaveRingView extends WaveView {

    public float ratio = 0.55f;

    public WaveRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveRingView(Context context) {
        super(context);
    }

    @Override
    public float getRadiusScale() {
        // Advances by 0.06 for each new circle and wraps back to 0.6 once past 0.78, so the first
        // calls return about 0.61, 0.67 and 0.73, then 0.6.
        ratio += 0.06f;
        if (ratio > 0.78f) {
            ratio = 0.6f;
        }
        return ratio;
    }

    @Override
    public void drawCircle(Paint paint, Canvas canvas, Circle circle) {
        // alphaAt starts from radius, so this sets each circle's starting alpha to 77; the circle
        // grows to getMaxRadius instead of to the centre distance.
        circle.setRadius(77);
        long now = System.currentTimeMillis();
        float factor = (now - circle.getStartTime()) * 1f / getDuration();
        float radius = circle.radiusAt(getInterpolator(), getInitialRadius(),
                getMaxRadius(), factor);
        int alpha = circle.alphaAt(getInterpolator(), factor);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    }

    @Override
    public void scheduleRedraw() {
        invalidate();
    }
}
