/*
 * Draws concentric circles that grow from the center at a fixed speed and are dropped once they
 * pass half the view's width. A new circle starts whenever the newest one has grown past density
 * pixels. Color, speed, density, fill and fading come from styled attributes and are turned into a
 * Paint in init. onDraw grows every circle and calls invalidate, so the view redraws continuously
 * while drawn. Without an exact size the view measures itself at 62 dp.
 */
package com.dallevex.live.sytavex.widget;

import math.MathUtils2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.R;
import com.dallevex.mtp.utils.DensityUtil;
import util.SafeLists;

import java.util.ArrayList;
import java.util.List;

public class RippleView extends View {
    public List<RippleCircle> circles;
    public Paint paint;
    public int color;
    public int speed;
    public int density;
    public boolean filled;
    public boolean fadeAlpha;
    public float width, height;
    public Context context;
    /**
     * When run, this hides the view with GONE, so onDraw and its redraw loop stop.
     */
    public Runnable hideRunnable = () -> setVisibility(GONE);

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indices read below are positions in this array, not attribute ids: 0 color, 1
        // density, 2 alpha, 3 fill, 4 speed.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{R.attr.cColor, R.attr.cDensity, R.attr.cIsAlpha, R.attr.cIsFill, R.attr.cSpeed});
        color = a.getColor(0, Color.BLUE);
        speed = a.getInt(4, 1);
        // This value arrives in dp with a default of 10; init, which runs next, converts it to px.
        density = a.getInt(1, 10);
        filled = a.getBoolean(3, false);
        fadeAlpha = a.getBoolean(2, false);
        a.recycle();
        init();
    }

    public final void drawRipples(Canvas canvas) {
        canvas.save();

        for (int i = 0; i < circles.size(); i++) {
            RippleCircle rippleCircle = SafeLists.get(circles, i, null);
            //Draw the view
            paint.setAlpha(rippleCircle.alpha);
            // A new circle has radius 0, so this value is negative and nothing is drawn for it
            // until it grows past the stroke width.
            canvas.drawCircle(width / 2, height / 2, rippleCircle.radius - paint.getStrokeWidth(), paint);

            //Check if the radius is out of the view or not
            if (rippleCircle.radius > width / 2) {
                // Removing at i shifts the next circle into slot i, so i is stepped back to
                // draw and grow that circle in this frame.
                SafeLists.removeAt(circles, i);
                i--;
            } else {
                //Increase radius for growing the circle
                if (fadeAlpha) {
                    // Alpha falls linearly from 255 at the center toward 0 at the edge and is
                    // floored at 66. With width 200, radius 50 gives 255 - 50 * 2.55 = 127.5,
                    // stored as 127.
                    double x = rippleCircle.radius * (255 / MathUtils2.atLeast(width / 2.0, 1.0));
                    double resultAlpha = 255 - x;
                    if (resultAlpha < 66) {
                        resultAlpha = 66;
                    }
                    rippleCircle.alpha = (int) resultAlpha;
                }
                // Each circle grows speed px per drawn frame, so how fast it expands depends on
                // how often frames are drawn.
                rippleCircle.radius += speed;
            }
        }

        if (circles.size() > 0) {
            RippleCircle lastCircle = SafeLists.get(circles, circles.size() - 1, null);
            //Add a new circle to the list when the draw area reaches a distance of desity from the previous circle
            if (lastCircle.radius > density) {
                RippleCircle rippleCircle = new RippleCircle(0, 255);
                SafeLists.add(circles, rippleCircle);
            }
        }

        // Invalidating from inside onDraw requests the next frame, which keeps the ripple moving
        // without any animator.
        invalidate();
        canvas.restore();
    }

    public final void init() {
        // The context is kept for the dpToPx calls here and in onMeasure.
        context = getContext();
        //Initial paint object properties
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtil.dpToPx(context, 1));
        if (filled)
            paint.setStyle(Paint.Style.FILL);
        else
            paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);

        //Add first circle
        circles = new ArrayList<>();
        RippleCircle rippleCircle = new RippleCircle(0, 255);
        SafeLists.add(circles, rippleCircle);
        //Change desity from DP to PX
        density = DensityUtil.dpToPx(context, density);
        //Clear background
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRipples(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The AT_MOST and UNSPECIFIED modes ignore the given size and fall back to 62 dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = DensityUtil.dpToPx(context, 62);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = DensityUtil.dpToPx(context, 62);
        }
        setMeasuredDimension((int) width, (int) height);
    }

    public static class RippleCircle {
        public int radius;
        public int alpha;

        public RippleCircle(int radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;

        }
    }

}
