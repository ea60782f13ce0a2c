/*
 * Lets the user drag a small overlay window across a full-screen video preview. init stores the
 * window's normalized rect, computes the 16:9 region the video fills and derives the window's
 * pixel rect on screen. onTouchEvent hit-tests that pixel rect on ACTION_DOWN and turns each
 * ACTION_MOVE into a normalized offset clamped to the video region. The listener hears every
 * change during a drag and the final rect on release. In landscape, updateTouchMatrix shifts touch
 * points so they line up with the displayed window.
 */
package com.dallevex.mint.client.base.video.dualcamera;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import log.MintLogFacade;

/**
 * 双路视频处理模块，触摸操作的坐标变换处理。
 *
 * 屏幕上是完整展示的视频（这里支持横屏、竖屏）；
 * NormalizedRectF是小窗口在完整视频中的相对位置（这里支持横屏、竖屏）；
 * ScreenRectF是小窗口在屏幕中的实际坐标。
 * 外部需要负责将ScreenRectF在屏幕中正确显示。
 */
public class DualCameraTouchHandler {

    public interface Listener {
        void onRectChanged(RectF normalizedRectF);
        void onTouchFinished(RectF normalizedRectF);
    }

    private final String TAG = "DualCameraTouchHandler";

    public boolean mDragging = false;
    /**
     * Returned for every event of a gesture, so ACTION_DOWN alone decides whether the whole
     * gesture is claimed.
     */
    public boolean mConsumed = false;

    public float mTouchStartX, mTouchStartY;

    public boolean mMirrored;
    public float mMargin;
    public Matrix mTouchMatrix;

    public RectF mBounds = new RectF(0, 0, 1, 1);
    public RectF mNormalizedRectF;
    public RectF mScreenRectF;
    public Point mScreenSize;
    public Listener mListener;

    /**
     * 画面是全屏显示的，但是拍摄的内容不一定能占满全屏
     *
     * @param srcW: source width
     * @param srcH: source height
     * @param dstW: destination width
     * @param dstH: destination height
     * @return margin, 中间有效区域检测、显示的有效区域
     */
    public static RectF computeFitRect(int srcW, int srcH, int dstW, int dstH) {
        RectF result;
        // Compares aspect ratios by cross-multiplying. dx > dy means the source is relatively
        // wider, so bars go above and below; otherwise they go left and right. Equal ratios, such
        // as 9x16 on 1080x1920, give w=0 and the full rect.
        int dx = srcW * dstH;
        int dy = srcH * dstW;
        // For example, 16x9 on a 2400x1080 screen gives dx=17280 and dy=21600, so the else branch
        // yields w=(1-0.8)/2=0.1 and the rect (0.1, 0, 0.9, 1).
        if (dx > dy) {
            // For 16x9 on a 1080x1920 screen, dx=30720 and dy=9720, so h=(1-9720/30720)/2≈0.342
            // and the video fills the band (0, 0.342, 1, 0.658).
            float h = (1 - srcH * 1.0f * dstW / dx) / 2;
            result = new RectF(0, h, 1, 1 - h);
        } else {
            float w = (1 - srcW * 1.0f * dstH / dy) / 2;
            result = new RectF(w, 0, 1 - w, 1);
        }
        return result;
    }

    public final void clampNormalizedRect() {
        // 保证 mNormalizedRectF 不会越出整个画面
        float w = mNormalizedRectF.width();
        float h = mNormalizedRectF.height();
        // Width and height are kept, so the rect is shifted, not shrunk. With bounds (0.1, 0, 0.9,
        // 1), a rect spanning 0.85..1.05 moves to 0.7..0.9. Left and top are checked first, so a
        // rect larger than the bounds aligns to the left or top edge and overhangs the other side.
        if (mNormalizedRectF.left < mBounds.left) {
            mNormalizedRectF.left = mBounds.left;
            mNormalizedRectF.right = mNormalizedRectF.left + w;
        } else if (mNormalizedRectF.right > mBounds.right) {
            mNormalizedRectF.right = mBounds.right;
            mNormalizedRectF.left = mNormalizedRectF.right - w;
        }
        if (mNormalizedRectF.top < mBounds.top) {
            mNormalizedRectF.top = mBounds.top;
            mNormalizedRectF.bottom = mNormalizedRectF.top + h;
        } else if (mNormalizedRectF.bottom > mBounds.bottom) {
            mNormalizedRectF.bottom = mBounds.bottom;
            mNormalizedRectF.top = mNormalizedRectF.bottom - h;
        }
        Log.i(TAG, "adjustNormalizedRectF, mNormalizedRectF=" + mNormalizedRectF);
    }

    public final boolean hitTest(float x, float y) {
        float[] pos = {x, y};

        if (mTouchMatrix != null && mScreenSize != null) {
            if (mMirrored) {
                // Only touches on the half of the screen that holds the window count. When
                // mirrored, that is the left half past the margin; otherwise it is the right half
                // short of the margin.
                if (x <= mMargin || x >= mScreenSize.x / 2.0f) {
                    return false;
                }
            } else {
                if (x > mScreenSize.x - mMargin || x < mScreenSize.x / 2.0f) {
                    return false;
                }
            }
            // Maps the raw point into the coordinates of mScreenRectF. Without a matrix, the raw
            // point is compared as it is.
            mTouchMatrix.mapPoints(pos);
        }
        return mScreenRectF != null && mScreenRectF.contains(pos[0], pos[1]);
    }

    public void init(RectF normalizedRectF, Point screenSize) {
        MintLogFacade.infoArgs(TAG, "init, normalizedRectF=%s, screenSize=%s", normalizedRectF, screenSize);

        // Kept by reference, so clamping and later moves change the caller's RectF object in
        // place.
        mNormalizedRectF = normalizedRectF;
        mScreenSize = screenSize;
        boolean isLandscape = mScreenSize.x > mScreenSize.y;
        int w = isLandscape ? 16 : 9;
        int h = isLandscape ? 9 : 16;
        mBounds = computeFitRect(w, h, mScreenSize.x, mScreenSize.y);
        clampNormalizedRect();
        mScreenRectF = new RectF(mNormalizedRectF.left * mScreenSize.x,
                mNormalizedRectF.top * mScreenSize.y,
                mNormalizedRectF.right * mScreenSize.x,
                mNormalizedRectF.bottom * mScreenSize.y);
    }

    public final void moveBy(float dx, float dy) {
        if (mNormalizedRectF == null) {
            MintLogFacade.logError(TAG, "moveBy, mNormalizedRectF == null");
            return;
        }
        if (mScreenRectF == null) {
            MintLogFacade.logError(TAG, "moveBy, mScreenRectF == null");
            return;
        }

        // Converts the pixel delta to fractions of the screen. A 240 px move on a 2400 px wide
        // screen offsets the rect by 0.1.
        float fx = dx / mScreenSize.x;
        float fy = dy / mScreenSize.y;
        // A zero delta over a zero screen size gives NaN, which is treated as no movement.
        if (Float.isNaN(fx)) { fx = 0f; }
        else if (Float.isNaN(fy)) {fy = 0f; }
        mNormalizedRectF.offset(fx, fy);
        clampNormalizedRect();

        mScreenRectF.set(mNormalizedRectF.left * mScreenSize.x,
                mNormalizedRectF.top * mScreenSize.y,
                mNormalizedRectF.right * mScreenSize.x,
                mNormalizedRectF.bottom * mScreenSize.y);

        // 外部再处理mNormalizedRectF
        if (mListener != null) {
            mListener.onRectChanged(mNormalizedRectF);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hitTest(event.getRawX(), event.getRawY())) {
                    mDragging = true;
                    mConsumed = true;
                    mTouchStartX = event.getRawX();
                    mTouchStartY = event.getRawY();
                } else {
                    mDragging = false;
                    mConsumed = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    float dx = event.getRawX() - mTouchStartX;
                    float dy = event.getRawY() - mTouchStartY;

                    // Resetting the start point makes each move report only the step since the
                    // previous event, not since the touch began.
                    mTouchStartX = event.getRawX();
                    mTouchStartY = event.getRawY();

                    moveBy(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a drag that started on the window reports a final rect.
                if (mDragging && mListener != null) {
                    MintLogFacade.info(TAG, "onFinishTouchReport");
                    mListener.onTouchFinished(mNormalizedRectF);
                }
                mDragging = false;
                break;
        }

        return mConsumed;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * @param textureWidth: 纹理宽度
     * @param textureHeight: 纹理高度
     * @param originalRect: 纹理有效区域
     * @param processedRect: 实际显示的区域
     */
    public void updateTouchMatrix(int textureWidth, int textureHeight, Rect originalRect, Rect processedRect) {
        if (mScreenSize == null) { return; }

        // Cleared first, so on portrait screens or with missing rects hitTest compares raw points.
        mTouchMatrix = null;

        if (mScreenSize.x <= mScreenSize.y || originalRect == null || processedRect == null) { return; }

        // Counts as mirrored when the valid texture area ends within the left half, with one pixel
        // of slack.
        mMirrored = originalRect.right <= textureWidth / 2 + 1;
        // Width of each side bar when the texture is shown at full screen height. A 1920-wide,
        // 1080-high texture on a 2400x1080 screen gives (2400-1920)/2=240 px.
        mMargin = (mScreenSize.x - (textureWidth * 1.0f) / textureHeight * mScreenSize.y) / 2.0f;

        float left1 = originalRect.left * 1.0f / textureWidth * mScreenSize.x;
        float left2 = processedRect.left * 1.0f / textureWidth * mScreenSize.x;

        float mirrorXOffset = mMirrored ? mMargin : 0;
        Matrix matrix = new Matrix();
        // Shift from the displayed position to the original one, in screen pixels; it is inverted
        // so touches map back. With original left 960, processed left 0, a texture width of 1920,
        // a 2400 px screen and no mirroring, the shift is 1200 and a touch at x=1500 maps to 300.
        matrix.setTranslate(left1 + mirrorXOffset - left2, 0);
        mTouchMatrix = new Matrix();
        matrix.invert(mTouchMatrix);
    }

}
