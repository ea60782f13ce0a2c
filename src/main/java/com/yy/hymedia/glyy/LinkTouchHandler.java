/*
 * Keeps a small linked-video rectangle in two coordinate systems: screen pixels for touch
 * hit-testing and encode-frame pixels for the output frame. updateRects lays it out when the link
 * size changes, placing it at the bottom-right corner the first time and otherwise near its
 * current screen spot. A drag that starts inside it moves it through moveBy, which clamps it to
 * the screen and rebuilds the encode rectangle. Both conversions use the ratio of display size to
 * the encode size in mVideoConfig, and both rectangles are changed only while holding the
 * mLinkScreenRect lock.
 */
package com.yy.hymedia.glyy;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.yy.hymedia.utils.Utils;
import com.yy.hymedia.utils.VideoEntities;

import java.lang.ref.WeakReference;

public class LinkTouchHandler {

    private final Rect mLinkScreenRect = new Rect(0, 0, 0, 0);
    private final Rect mLinkEncodeRect = new Rect(0, 0, 0, 0);
    private int mLinkWidth = 0;
    private int mLinkHeight = 0;
    /**
     * While the context is gone, updateRects and moveBy do nothing.
     */
    private WeakReference<Context> mContex = null;
    private VideoEntities.VideoConfig mVideoConfig = null;
    private final TouchHandler mTouchHandler = new TouchHandler();

    LinkTouchHandler(Context context, VideoEntities.VideoConfig videoConfig) {
        mContex = new WeakReference<>(context);
        mVideoConfig = videoConfig;
    }

    /**
     * Storing a size here makes a later updateRects with the same size skip its layout.
     */
    public void setLinkSize(int linkWidth, int linkHeight) {
        mLinkWidth = linkWidth;
        mLinkHeight = linkHeight;
    }
    /**
     * Copies the values into the existing rectangle, and null is ignored. The encode rectangle
     * stays as it was until the next updateRects or drag.
     */
    public void setLinkScreenRect(Rect rect) {
        if (rect != null) {
            synchronized (mLinkScreenRect) {
                mLinkScreenRect.set(rect);
            }
        }
    }

    /**
     * Returns the live rectangle rather than a copy, so callers see later moves.
     */
    public Rect linkScreenRect() {
        synchronized (mLinkScreenRect) {
            return mLinkScreenRect;
        }
    }

    public Rect linkEncodeRect() {
        synchronized (mLinkEncodeRect) {
            return mLinkEncodeRect;
        }
    }

    /**
     * Acts only when the size differs from the stored one. Example: a 1080×1920 display and a
     * 540×960 encode size give scales of 2. If Utils returns 180×320 for the link, the first
     * layout gives the encode rectangle (360, 640, 540, 960) and the screen rectangle (720, 1280,
     * 1080, 1920).
     */
    public void updateRects(int linkWidth, int linkHeight) {
        if (mContex.get() != null && (mLinkWidth != linkWidth || mLinkHeight != linkHeight)) {
            mLinkWidth = linkWidth;
            mLinkHeight = linkHeight;
            int screenWidth = mContex.get().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = mContex.get().getResources().getDisplayMetrics().heightPixels;
            float xScale = screenWidth * 1.0f / mVideoConfig.mEncodeWidth;
            float yScale = screenHeight * 1.0f / mVideoConfig.mEncodeHeight;

            int linkScreenWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth,
                    mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);
            int linkScreenHeight = Utils.linkHeight(mVideoConfig.mEncodeWidth,
                    mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);

            synchronized (mLinkScreenRect) {
                // An empty screen rectangle means no position yet, so the link goes to the
                // bottom-right corner of the frame.
                if (mLinkScreenRect.isEmpty()) {
                    mLinkEncodeRect.left = mVideoConfig.mEncodeWidth - linkScreenWidth;
                    mLinkEncodeRect.top = mVideoConfig.mEncodeHeight - linkScreenHeight;
                    mLinkEncodeRect.right = mVideoConfig.mEncodeWidth;
                    mLinkEncodeRect.bottom = mVideoConfig.mEncodeHeight;

                    mLinkScreenRect.left = toScreenUnit(mLinkEncodeRect.left, xScale);
                    mLinkScreenRect.top = toScreenUnit(mLinkEncodeRect.top, yScale);
                    mLinkScreenRect.right = toScreenUnit(mLinkEncodeRect.right, xScale);
                    mLinkScreenRect.bottom = toScreenUnit(mLinkEncodeRect.bottom, yScale);
                } else {
                    // Otherwise the on-screen position is kept, pulled back inside the frame if the
                    // new size needs it. Only the top-left is converted back, and the size comes
                    // from the link dimensions in encode units.
                    mLinkEncodeRect.left = Utils.range(0, toEncodeUnit(mLinkScreenRect.left, xScale),
                            mVideoConfig.mEncodeWidth - linkScreenWidth);
                    mLinkEncodeRect.top = Utils.range(0, toEncodeUnit(mLinkScreenRect.top, yScale),
                            mVideoConfig.mEncodeHeight - linkScreenHeight);
                    mLinkEncodeRect.right = mLinkEncodeRect.left + linkScreenWidth;
                    mLinkEncodeRect.bottom = mLinkEncodeRect.top + linkScreenHeight;

                    mLinkScreenRect.left = toScreenUnit(mLinkEncodeRect.left, xScale);
                    mLinkScreenRect.top = toScreenUnit(mLinkEncodeRect.top, yScale);
                    mLinkScreenRect.right = toScreenUnit(mLinkEncodeRect.right, xScale);
                    mLinkScreenRect.bottom = toScreenUnit(mLinkEncodeRect.bottom, yScale);
                }
            }
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mTouchHandler.onTouchEvent(event);
    }

    /**
     * The cast truncates toward zero, so up to one pixel can be lost.
     */
    private int toScreenUnit(int a, float scale) {
        return (int) (a * scale);
    }

    /**
     * Also truncates: 725 at scale 2 gives 362, which converts back to 724.
     */
    private int toEncodeUnit(int a, float scale) {
        return (int) (a / scale);
    }

    /**
     * Rect.contains leaves out the right and bottom edges.
     */
    private boolean containsPos(float x, float y) {
        synchronized (mLinkScreenRect) {
            return mLinkScreenRect.contains((int) x, (int) y);
        }
    }

    /**
     * Shifts the screen rectangle, then clamps it so its whole size stays on screen, using the
     * width and height measured before the shift. Example: on a 1080-wide screen, a 360-wide
     * rectangle at left 720 moved by 100 is pulled back to left 720 and right 1080. The encode
     * rectangle is then rebuilt from the clamped top-left, with its size taken from the link
     * dimensions.
     */
    private void moveBy(int dx, int dy) {
        if (mContex.get() != null) {
            synchronized (mLinkScreenRect) {
                int linkScreenWidth = mLinkScreenRect.width();
                int linkScreenHeight = mLinkScreenRect.height();
                mLinkScreenRect.left += dx;
                mLinkScreenRect.top += dy;
                mLinkScreenRect.right += dx;
                mLinkScreenRect.bottom += dy;

                int screenWidth = mContex.get().getResources().getDisplayMetrics().widthPixels;
                int screenHeight = mContex.get().getResources().getDisplayMetrics().heightPixels;

                mLinkScreenRect.left = Utils.range(0, mLinkScreenRect.left, screenWidth - linkScreenWidth);
                mLinkScreenRect.top = Utils.range(0, mLinkScreenRect.top, screenHeight - linkScreenHeight);
                mLinkScreenRect.right = Utils.range(linkScreenWidth, mLinkScreenRect.right, screenWidth);
                mLinkScreenRect.bottom = Utils.range(linkScreenHeight, mLinkScreenRect.bottom, screenHeight);

                float xScale = screenWidth * 1.0f / mVideoConfig.mEncodeWidth;
                float yScale = screenHeight * 1.0f / mVideoConfig.mEncodeHeight;
                int encodeWidth = Utils.linkWidth(mVideoConfig.mEncodeWidth,
                        mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);
                int encodeHeight = Utils.linkHeight(mVideoConfig.mEncodeWidth,
                        mVideoConfig.mEncodeHeight, mLinkWidth, mLinkHeight);

                mLinkEncodeRect.left = toEncodeUnit(mLinkScreenRect.left, xScale);
                mLinkEncodeRect.top = toEncodeUnit(mLinkScreenRect.top, yScale);
                mLinkEncodeRect.right = mLinkEncodeRect.left + encodeWidth;
                mLinkEncodeRect.bottom = mLinkEncodeRect.top + encodeHeight;
            }
        }
    }

    /**
     * Tracks one drag in raw screen coordinates, the same units as mLinkScreenRect.
     */
    private class TouchHandler {
        private boolean mHasTouchDown = false;
        private boolean mIsContainPos = false;

        private float mPreviousX;
        private float mPreviousY;

         public boolean onTouchEvent(MotionEvent event) {
             switch (event.getAction()) {
                 case MotionEvent.ACTION_DOWN:
                     // Only a press inside the rectangle starts a drag. A press outside makes the
                     // following events return false until the next press.
                     if (containsPos(event.getRawX(), event.getRawY())) {
                         mHasTouchDown = true;
                         mIsContainPos = true;
                         mPreviousX = event.getRawX();
                         mPreviousY = event.getRawY();
                     } else {
                         mHasTouchDown = false;
                         mIsContainPos = false;
                     }
                     break;
                 case MotionEvent.ACTION_UP:
                     // mIsContainPos stays set, so the release of a drag still returns true.
                     mHasTouchDown = false;
                     break;
                 case MotionEvent.ACTION_MOVE:
                     if (mHasTouchDown) {
                         // The previous position advances only by the applied offset, so
                         // fractions carry over to the next move.
                         int dx = (int) (event.getRawX() - mPreviousX);
                         int dy = (int) (event.getRawY() - mPreviousY);
                         mPreviousX += dx;
                         mPreviousY += dy;
                         moveBy(dx, dy);
                     }
                     break;
             }
             // Stays true from a press inside the rectangle until the next press outside it.
             return mIsContainPos;
         }
    }
}
