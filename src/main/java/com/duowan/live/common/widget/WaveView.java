/*
 * Animates expanding, fading circles centred in the view. start() runs a self-reposting task that
 * adds a Circle every speed milliseconds while running is set. onDraw draws each circle younger
 * than duration, removes the older ones and calls scheduleRedraw, which keeps requesting frames
 * only while circles remain. Each Circle records its creation time; its radius grows from
 * initialRadius to half the view width, and its alpha falls from its radius value to zero, both
 * through the interpolator.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.duowan.live.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class WaveView extends View {

    public float                  centerX;
    public float                  centerY;
    public Paint                  paint;
    public long                   duration    = 2000;
    public Interpolator           interpolator;
    public long                   lastCircleTime;
    public int                    speed       = 500;
    public float                  initialRadius;
    /**
     * Checked by createCircle before each addition; clearing it ends the repost chain.
     */
    public volatile boolean       running;
    public int                    color       = Color.WHITE;
    /**
     * Live circles in creation order; onDraw prunes those whose lifetime has passed.
     */
    public List<Circle>           circles     = new ArrayList<Circle>();
    public float                  maxRadius;
    /**
     * Adds a circle and reposts itself after speed milliseconds for as long as running stays set.
     */
    public Runnable               createCircle = new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (running) {
                                                        addCircle();
                                                        postDelayed(createCircle, speed);
                                                    }
                                                }
                                            };

    /**
     * The base scale is 1, so maxRadius equals the centre x; subclasses vary it per circle.
     */
    public float getRadiusScale() {
        return 1.0f;
    }

    /**
     * factor is the share of duration elapsed; for example, 500ms into a 2000ms duration gives
     * 0.25. The radius grows toward centerX, so maxRadius plays no part here, and the passed paint
     * and this.paint are the same object when called from onDraw.
     */
    public void drawCircle(Paint paint, Canvas canvas, Circle circle) {
        long now = System.currentTimeMillis();
        float factor = (now - circle.startTime) * 1f / duration;
        float radius = circle.radiusAt(interpolator, initialRadius, centerX, factor);
        int alpha = circle.alphaAt(interpolator, factor);
        paint.setAlpha(alpha);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, this.paint);
    }

    /**
     * Requests the next frame speed/2 milliseconds later (250ms with the defaults) and stops
     * requesting once no circles remain.
     */
    public void scheduleRedraw() {
        if (circles.size() > 0) {
            postInvalidateDelayed(speed / 2);
        }
    }

    public WaveView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Reads duration, speed, the initial radius and the colour, each with a fallback, then builds
     * the fill paint and the interpolator that all circles share.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        duration = arr.getInt(R.styleable.WaveView_WaveView_Duration, 2000);
        speed = arr.getInt(R.styleable.WaveView_WaveView_Speed, 500);
        initialRadius = arr.getDimensionPixelSize(R.styleable.WaveView_WaveView_initRadius, 0);
        color = arr.getColor(R.styleable.WaveView_WaveView_Color, -1);
        arr.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(color);
        interpolator = new LinearOutSlowInInterpolator();
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public List<Circle> getCircleList() {
        return circles;
    }

    public int getColor() {
        return this.color;
    }

    public Runnable getCreateCircle() {
        return createCircle;
    }

    public long getDuration() {
        return duration;
    }

    public float getInitialRadius() {
        return initialRadius;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    public int getSpeed() {
        return speed;
    }

    /**
     * Ignores calls made within speed milliseconds of the previous circle, so a start() right
     * after an addition adds nothing. centerX is set in onDraw, so before the first draw the max
     * radius computes to zero.
     */
    public final void addCircle() {
        long now = System.currentTimeMillis();
        if (now - lastCircleTime < speed)
            return;
        Circle circle = new Circle();
        setMaxRadius(getCenterX() * getRadiusScale());
        circles.add(circle);
        invalidate();
        lastCircleTime = now;
    }

    /**
     * Removing pending callbacks before running the task leaves a single repost chain; a second
     * start while running does nothing.
     */
    public void start() {
        setVisibility(View.VISIBLE);
        if (!running) {
            running = true;
            removeCallbacks(createCircle);
            createCircle.run();
        }
    }

    /**
     * Hides the view and ends the chain; circles already in the list stay there.
     */
    public void stop() {
        setVisibility(View.GONE);
        running = false;
        removeCallbacks(createCircle);
    }

    /**
     * The centre follows the current size, and each expired circle is removed through the iterator
     * so the loop can continue.
     */
    @Override
    public void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = circles.iterator();
        // The centre is refreshed whenever the size has changed.
        if (centerX != getWidth() / 2 || centerY != getHeight() / 2) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
        }
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            if (System.currentTimeMillis() - circle.startTime < duration) {
                drawCircle(paint, canvas, circle);
            } else {
                iterator.remove();
            }
        }
        scheduleRedraw();
    }

    /**
     * Changes only the paint; getColor still returns the value read from the attributes.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setPaintStyle(Paint.Style style){
        paint.setStyle(style);
    }
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * One ring of the animation; the interpolator is evaluated at the elapsed fraction of the
     * owner's duration.
     */
    public static class Circle {

        // also serves as the starting alpha value
        public float radius    = 225;
        /**
         * Set at construction, so a circle's lifetime counts from when addCircle creates it.
         */
        public long  startTime = System.currentTimeMillis();

        /**
         * For radius 225 and an interpolated value of 0.5, the alpha is 225 - 112.5, truncated to
         * 112.
         */
        public int alphaAt(Interpolator interpolator, float factor) {
            return (int) (radius - interpolator.getInterpolation(factor) * radius);
        }

        public long getStartTime() {
            return startTime;
        }

        /**
         * The centerX parameter is the end radius: with initialRadius 0, centerX 200 and an
         * interpolated value of 0.5, the result is 100.
         */
        public float radiusAt(Interpolator interpolator, float initialRadius, float centerX,
                float factor) {
            return initialRadius + interpolator.getInterpolation(factor) * (centerX - initialRadius);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

}
