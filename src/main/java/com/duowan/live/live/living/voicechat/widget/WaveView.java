/*
 * Draws expanding, fading concentric circles from the view center as a ripple effect. While
 * running, the mCreateCircle runnable adds a timestamped Circle every mSpeed ms, and onDraw turns
 * each circle's age into a fraction of mDuration that drives both its radius, from mInitialRadius
 * to half the width, and its alpha, from 255 to 0, through the same interpolator. onDraw drops
 * circles older than mDuration and keeps scheduling redraws while any remain. stop only halts
 * spawning and hides the view, while stopImmediately also discards the live circles.
 */
package com.duowan.live.live.living.voicechat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.duowan.live.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    private static final int DEFAULT_DURATION = 2000; //每个圆形持续的时间(ms)
    /**
     * Spawn interval; with both defaults about four circles are alive at once, aged 0, 500, 1000
     * and 1500 ms.
     */
    private static final int DEFAULT_SPEED = 500; //ms/个

    private volatile boolean mIsRunning;
    private long mLastCreateTime; //上一个圆形出现的时间
    private long mDuration = DEFAULT_DURATION;
    private int mSpeed = DEFAULT_SPEED;
    private float mInitialRadius;
    private int mColor = Color.WHITE;

    private float mCenterX;
    private float mCenterY;

    private Paint mPaint;
    private Interpolator mInterpolator;
    private List<Circle> mCircleList = new ArrayList<>();


    public WaveView(Context context) {
        super(context);
        init(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context,
                      AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
        // Styled attributes override the defaults; a color of -1 is opaque white, matching the
        // field's initial value.
        mDuration = attributes.getInt(1, DEFAULT_DURATION);
        mSpeed = attributes.getInt(2, DEFAULT_SPEED);
        mInitialRadius = attributes.getDimensionPixelSize(0, 0);
        mColor = attributes.getColor(3, -1);
        attributes.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(mColor);

        mInterpolator = new LinearOutSlowInInterpolator();
    }

    public void setColor(int color){
        // Changes only the paint, so mColor keeps the styled value.
        mPaint.setColor(color);
    }

    public void start(){
        setVisibility(VISIBLE);
        // The flag keeps repeated start calls from posting a second spawn chain; the first circle
        // is created synchronously by the direct run.
        if (!mIsRunning) {
            mIsRunning = true;
            removeCallbacks(mCreateCircle);
            mCreateCircle.run();
        }
    }

    public void stop() {
        setVisibility(GONE);
        // Circles already in the list are kept and pruned by age on a later draw.
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
    }

    public void stopImmediately(){
        setVisibility(GONE);
        mIsRunning = false;
        mCircleList.clear();
        removeCallbacks(mCreateCircle);
        invalidate();
    }


    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            // The flag check ends the chain once stop or stopImmediately has cleared it.
            if(mIsRunning){
                newCircle();
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = mCircleList.iterator();
        // The center follows the current size. mCenterX also serves as the end radius.
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;

        while (iterator.hasNext()){
            Circle next = iterator.next();
            // Example with the defaults and width 200: a circle aged 1000 ms gets percent 0.5 and
            // a radius of mInitialRadius plus the interpolated 0.5 times (100 - mInitialRadius);
            // at 2000 ms or older it is removed instead of drawn.
            if(System.currentTimeMillis() - next.mCreateTime < mDuration){
                float percent = (System.currentTimeMillis() - next.mCreateTime) * 1.0F / mDuration;
                float currentRadius = next.getCurrentRadius(mInterpolator, mInitialRadius, mCenterX, percent);
                mPaint.setAlpha(next.getAlpha(mInterpolator, percent));

                canvas.drawCircle(getWidth() / 2, getHeight() / 2, currentRadius, mPaint);
            }else{
                // Removal must go through the iterator, since removing through the list during
                // iteration throws ConcurrentModificationException.
                iterator.remove();
            }
        }

        if(mCircleList.size() > 0){
            // Redraws repeat every mSpeed / 2 ms, 250 by default, and end once the last circle
            // expires.
            postInvalidateDelayed(mSpeed / 2);
        }
    }

    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    public void setDuration(long duration){
        mDuration = duration;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    private void newCircle(){
        long nowTime = System.currentTimeMillis();
        // The gap check means a restart within mSpeed of the last spawn skips one circle, e.g.
        // stop then start 200 ms later creates the next circle only on the following tick, 700 ms
        // after the previous one.
        if(nowTime - mLastCreateTime >= mSpeed){
            Circle circle = new Circle();
            mCircleList.add(circle);
            invalidate();
            mLastCreateTime = nowTime;
        }
    }

    private static class Circle{
        private long mCreateTime; //圆形出现的时间

        Circle(){
            mCreateTime = System.currentTimeMillis();
        }

        int getAlpha(Interpolator interpolator, float input){
            // Alpha falls from 255 at input 0 to 0 at input 1, following the interpolator's curve.
            return (int)(255 - interpolator.getInterpolation(input) * 255);
        }

        float getCurrentRadius(Interpolator interpolator, float initRadius, float endRadius, float input){
            // endRadius is half the view width as passed in from onDraw, so the circle reaches the
            // left and right edges at input 1.
            return initRadius + interpolator.getInterpolation(input) * (endRadius - initRadius);
        }
    }
}
