package com.dallevex.messageboard.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.live.webp.bean.DrawableFrame;

import java.util.List;

/**
 * The text of a chat message inside its sender's bubble: the bubble's base image stretched behind
 * the text, and one (possibly animated) decoration at each corner. Without images it is a plain
 * TextView.
 */
public class BubbleTextView extends TextView {

    private final Rect mBounds = new Rect();
    private Bitmap mBase;
    private List<DrawableFrame> mLeftTop;
    private List<DrawableFrame> mLeftBottom;
    private List<DrawableFrame> mRightTop;
    private List<DrawableFrame> mRightBottom;
    private long mStartTime;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any argument may be null: that part is not drawn. Corner animations restart from their
     * first frame.
     */
    public void setBubbleImages(Bitmap base, List<DrawableFrame> leftTop, List<DrawableFrame> leftBottom,
                                List<DrawableFrame> rightTop, List<DrawableFrame> rightBottom) {
        mBase = base;
        mLeftTop = leftTop;
        mLeftBottom = leftBottom;
        mRightTop = rightTop;
        mRightBottom = rightBottom;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBase != null && !mBase.isRecycled()) {
            mBounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(mBase, null, mBounds, null);
        }
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        boolean animating = drawCorner(canvas, mLeftTop, elapsed, false, false);
        animating |= drawCorner(canvas, mLeftBottom, elapsed, false, true);
        animating |= drawCorner(canvas, mRightTop, elapsed, true, false);
        animating |= drawCorner(canvas, mRightBottom, elapsed, true, true);
        super.onDraw(canvas);
        if (animating) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * Draws the frame that is due at elapsed ms (frames loop) in the given corner, at its own
     * size. Returns whether the corner has more than one frame.
     */
    private boolean drawCorner(Canvas canvas, List<DrawableFrame> frames, long elapsed, boolean right, boolean bottom) {
        if (frames == null || frames.isEmpty()) {
            return false;
        }
        DrawableFrame frame = frames.get(0);
        long total = 0;
        for (DrawableFrame f : frames) {
            total += Math.max(f.frameDuration, 1);
        }
        long t = elapsed % total;
        for (DrawableFrame f : frames) {
            t -= Math.max(f.frameDuration, 1);
            if (t < 0) {
                frame = f;
                break;
            }
        }
        Drawable drawable = frame.drawable;
        if (drawable != null) {
            int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : drawable.getBounds().width();
            int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getBounds().height();
            int left = right ? getWidth() - w : 0;
            int top = bottom ? getHeight() - h : 0;
            drawable.setBounds(left, top, left + w, top + h);
            drawable.draw(canvas);
        }
        return frames.size() > 1;
    }
}
