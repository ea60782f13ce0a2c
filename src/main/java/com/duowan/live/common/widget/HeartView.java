/*
 * Animates one heart sprite that rises from just below the bottom centre of its container to the
 * top edge while drifting sideways. Each draw first pushes the current scale, position and alpha
 * into the KGLUnit2D and renders it, then advances the state from the drawing time. The first draw
 * only records the start time. Later draws grow the scale over 150 ms, steer the vertical speed
 * along a timed path over 3000 ms, and fade the heart in the upper part of the container.
 */
package com.duowan.live.common.widget;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.duowan.auk.gl.camera.KGLAbsCamera;
import com.duowan.auk.gl.core.KGLCoordinate;
import com.duowan.auk.gl.unit.KGLUnit2D;

import java.util.Random;

public class HeartView {

    private KGLUnit2D mUnit;

    private static final int DIR_LEFT = 0;
    private static final int DIR_RIGHT = 1;

    /**
     * Static, so every instance shares it for start direction, side speed and turns.
     */
    private static Random sRandom = new Random();

    private Interpolator mDecInter;
    private Interpolator mAccInter;

    private static final int Y_SEGMENTS = 3;

    /**
     * Alpha stays 1 while y is at least this fraction of the container height, then falls linearly
     * toward 0 as y nears the top.
     */
    public static final float TRANSPARENT_POS_Y = 0.8f;

    private int mDir = -1; //0-left ;1-right

    /**
     * animation time for appear effection including scale,alpha
     */
    private static final long SCALE_DURATION = 150;
    /**
     * Total rise time is 20 × 150 = 3000 ms; after it the heart is sent straight to the top edge.
     */
    private static final long DURATION = SCALE_DURATION * 20;

    private float mSpeedX = 0.5f;
    private float mSpeedY = 1f;
    private int mTurnLevel = 0;
    private float mCurrentX;
    private float mRightEdge;
    private float mLeftEdge;
    private float mCurrentY;
    private float mTopEdge;
    private long mTimeStartedForY;
    private boolean mIsFront;
    private float mHeight;

    private float scalePercent = 0.0F;

    private float mAlpha = 0.0F;

    public HeartView(KGLUnit2D unit, float containerWidth, float containerHeight, boolean isFront) {
        mAccInter = new AccelerateInterpolator(0.5f);
        init(unit, containerWidth, containerHeight, isFront);
    }

    public void init(KGLUnit2D unit, float containerWidth, float containerHeight, boolean isFront) {
        mTimeStartedForY = 0;
        // Starts half a unit below the container bottom, so the heart enters from off-screen.
        mCurrentY = containerHeight + unit.getHeight() / 2;
        mHeight = containerHeight;
        mTopEdge = unit.getHeight() / 2;
        mUnit = unit;
        mLeftEdge = unit.getWidth() / 2;
        mRightEdge = containerWidth - unit.getWidth() / 2;
        mCurrentX = containerWidth / 2;
        mDir = sRandom.nextInt(2);
        mTurnLevel = 0;
        // Side step in pixels per frame, uniform in [0.2, 1.0).
        mSpeedX = sRandom.nextFloat() * 0.8f + 0.2f;
        mIsFront = isFront;

        mAlpha = 0f;
        scalePercent = 0f;
    }

    public boolean isFront() {
        return mIsFront;
    }

    public void draw(KGLCoordinate coord, KGLAbsCamera camera, long drawingTime) {
        // State is applied before calculateNextDraw runs, so the first two draws render at scale 0
        // and alpha 0.
        mUnit.setScaleX(scalePercent);
        mUnit.setScaleY(scalePercent);
        mUnit.setPosX(mCurrentX);
        mUnit.setPosY(mCurrentY);
        mUnit.setAlpha(mAlpha);
        mUnit.render(coord, camera);
        calculateNextDraw(drawingTime);
    }

    private void calculateAlpha() {
        // Example: height 1000 puts the fade line at 800, so y 400 gives alpha 0.5 and y 900 stays
        // at 1.
        float halfHeight = TRANSPARENT_POS_Y * mHeight;
        mAlpha = 1f;
        if (mCurrentY < halfHeight) {
            mAlpha = mCurrentY / halfHeight;
            if (1 < mAlpha) {
                mAlpha = 1f;
            }
        }
    }

    private void calculateNextDraw(long drawingTime) {
        // Moves on every frame, the first included, using the speeds computed on the previous
        // frame.
        calculateXY(drawingTime);
        if (mTimeStartedForY == 0) {
            mTimeStartedForY = drawingTime;
        } else {
            final long durationForY = drawingTime - mTimeStartedForY;
            calculateAnimation(durationForY);
            calculateSpeedY(durationForY);
            calculateSpeedX();
            calculateAlpha();
        }
    }

    private void calculateSpeedX() {

    }

    private void calculateAnimation(float duration) {
        // Linear grow-in: at 75 ms the scale is 0.5, and it is capped at 1 from 150 ms on.
        scalePercent = duration / SCALE_DURATION;
        if (scalePercent > 1) {
            scalePercent = 1;
        }
    }

    private void calculateXY(long durationInMillis) {
        calculateX(durationInMillis);
        calculateY();
    }

    private void calculateX(long durationInMillis) {
        // The height is split into three bands, and passing the next band boundary draws a new
        // random direction. With height 900 and mTurnLevel 0, this happens once y drops below 600.
        // A bounce off a side also raises mTurnLevel, which moves the next boundary up a band.
        final float eachY = mHeight / Y_SEGMENTS;
        final float newSegment = eachY * (mTurnLevel + 1);
        if (mHeight - mCurrentY > newSegment) {
            mTurnLevel++;
            mDir = sRandom.nextInt(2);
        }

        // Reverses only when moving into the edge it reached, so a heart already moving away keeps
        // its direction.
        if (mCurrentX <= mLeftEdge) {
            if (mDir == DIR_LEFT) {
                mDir = DIR_RIGHT;
                mTurnLevel++;
            }
        } else if (mCurrentX >= mRightEdge) {
            if (mDir == DIR_RIGHT) {
                mDir = DIR_LEFT;
                mTurnLevel++;
            }
        }

        switch (mDir) {
            case DIR_LEFT:
                mCurrentX -= mSpeedX;
                break;
            case DIR_RIGHT:
                mCurrentX += mSpeedX;
                break;
            default:
                break;
        }
    }

    private void calculateY() {
        mCurrentY -= mSpeedY;
        if (mCurrentY <= mTopEdge) {
            mCurrentY = mTopEdge;
        }
    }

    private void calculateSpeedY(long durationInMillis) {
        if (durationInMillis < DURATION) {
            // An accelerate factor of 0.5 makes the interpolation linear, so the target y runs
            // from mHeight down to 0 over DURATION. The speed is the gap to that target, and the
            // next frame closes it. Example: height 1000 at 1500 ms gives a target of 500, so a
            // heart at y 600 moves 100.
            float percent = durationInMillis / (float) DURATION;

            //当前速度减去正常加速度运动的速度，就是减速运动的速度
            float realSpeedY = mAccInter.getInterpolation(percent);
            float originalSpeedY = mHeight * (1f - realSpeedY);

            mSpeedY = mCurrentY - originalSpeedY;

        } else {
            mSpeedY = mCurrentY;
        }

        // A heart already above its target holds still instead of sinking.
        if (mSpeedY < 0) mSpeedY = 0;
    }

    /**
     * True once calculateY has clamped y to mTopEdge.
     */
    public boolean isExceedBounds() {
        return mCurrentY <= mTopEdge;
    }
}
