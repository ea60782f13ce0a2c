/*
 * Draws a crop frame stored as fractions of the view's width and height and shades everything
 * outside it. A touch down picks a corner within 0.08 of the touch, or the frame's inside. Moves
 * then either shift the frame, clamped to stay within 0..1, or pass the clamped point to
 * resizeCorner. In a ratio mode, relativeHeight turns a width fraction into the height fraction
 * that gives the mode's pixel ratio, which needs the view's size. So setCropMode defers its fit
 * through fitPending until onSizeChanged reports a non-zero size.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame over the crop screen's preview. The frame is kept as a rect relative to the view
 * (0..1 on each side, as ClipInfo's crop rect is stored); a fixed-ratio mode keeps the frame at that
 * ratio of the picture, the free mode lets each corner move alone. Dragging inside the frame moves
 * it, dragging near a corner resizes it.
 */
public class VideoCropView extends View {

    public enum CropModeEnum {
        /**
         * A ratio of 0 makes relativeHeight return the width fraction unchanged.
         */
        FREE(0, 0f),
        RATIO_16_9(1, 16f / 9f),
        RATIO_9_16(2, 9f / 16f),
        RATIO_1_1(3, 1f),
        RATIO_4_3(4, 4f / 3f);

        private final int id;
        private final float ratio;

        CropModeEnum(int id, float ratio) {
            this.id = id;
            this.ratio = ratio;
        }

        public int getID() {
            return id;
        }

        public float getRatio() {
            return ratio;
        }
    }

    /**
     * Smallest side while resizing, as a fraction: a tenth of the view's width or height.
     */
    private static final float MIN_SIZE = 0.1f;

    private final RectF frame = new RectF(0f, 0f, 1f, 1f);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private CropModeEnum cropMode = CropModeEnum.FREE;
    /**
     * Set when a ratio mode arrives before the view has a size, so onSizeChanged can redo the fit.
     */
    private boolean fitPending;

    private int dragCorner = -1;
    private boolean dragMove;
    private float lastX;
    private float lastY;

    public VideoCropView(Context context) {
        this(context, null);
    }

    public VideoCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4f);
        shadePaint.setColor(0x99000000);
    }

    public CropModeEnum getCropMode() {
        return cropMode;
    }

    /**
     * A fixed ratio takes the largest frame of that ratio, centred in the picture.
     */
    public void setCropMode(CropModeEnum mode) {
        cropMode = mode == null ? CropModeEnum.FREE : mode;
        // With no size yet, relativeHeight(1f) returns 1, so the frame first becomes the whole
        // view and is refitted once a size arrives.
        fitPending = cropMode != CropModeEnum.FREE && (getWidth() <= 0 || getHeight() <= 0);
        if (cropMode != CropModeEnum.FREE) {
            float h = relativeHeight(1f);
            float w = 1f;
            // A height over 1 means the ratio is wider than the view: for a 1000x500 view at 16:9,
            // h = 1000 / 1.778 / 500 = 1.125, so w = 1 / 1.125 = 0.889 and h = 1, which is 889x500
            // px.
            if (h > 1f) {
                w = 1f / h;
                h = 1f;
            }
            frame.set((1f - w) / 2f, (1f - h) / 2f, (1f + w) / 2f, (1f + h) / 2f);
        }
        invalidate();
    }

    /**
     * The frame as a rect relative to the picture (0..1).
     */
    public RectF getCropRect() {
        return new RectF(frame);
    }

    public void setFrameRectf(RectF rect) {
        if (rect == null) {
            return;
        }
        // An explicit rect cancels any pending fit so onSizeChanged will not overwrite it.
        fitPending = false;
        frame.set(clamp(rect.left), clamp(rect.top), clamp(rect.right), clamp(rect.bottom));
        // After clamping, an empty or inverted rect, such as left 0.8 with right 0.2, falls back
        // to the whole view.
        if (frame.width() <= 0 || frame.height() <= 0) {
            frame.set(0f, 0f, 1f, 1f);
        }
        invalidate();
    }

    /**
     * The relative height that a relative width of the frame has at the mode's ratio.
     */
    private float relativeHeight(float relativeWidth) {
        if (getWidth() <= 0 || getHeight() <= 0 || cropMode.getRatio() <= 0) {
            return relativeWidth;
        }
        // Multiplying by the view width gives pixels, dividing by the ratio gives the pixel
        // height, and dividing by the view height makes it a fraction again.
        return relativeWidth * getWidth() / cropMode.getRatio() / getHeight();
    }

    private static float clamp(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fitPending && w > 0 && h > 0) {
            setCropMode(cropMode);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float l = frame.left * w;
        float t = frame.top * h;
        float r = frame.right * w;
        float b = frame.bottom * h;
        // The top and bottom bands span the full width and the side bands only run between t and
        // b, so no area is shaded twice.
        canvas.drawRect(0, 0, w, t, shadePaint);
        canvas.drawRect(0, b, w, h, shadePaint);
        canvas.drawRect(0, t, l, b, shadePaint);
        canvas.drawRect(r, t, w, b, shadePaint);
        canvas.drawRect(l, t, r, b, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a size, touches cannot be turned into fractions, so none are taken.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        float x = event.getX() / getWidth();
        float y = event.getY() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are checked before the inside, so a touch near a corner resizes even
                // when it is also inside the frame.
                dragCorner = cornerAt(x, y);
                dragMove = dragCorner < 0 && frame.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a down outside the frame and its corners leaves the rest of
                // that gesture to other views.
                return dragCorner >= 0 || dragMove;
            case MotionEvent.ACTION_MOVE:
                if (dragMove) {
                    // The step is clamped so no edge leaves 0..1: with right at 0.95, a move of
                    // +0.1 shifts the frame by only 0.05.
                    float dx = Math.max(-frame.left, Math.min(1f - frame.right, x - lastX));
                    float dy = Math.max(-frame.top, Math.min(1f - frame.bottom, y - lastY));
                    frame.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeCorner(dragCorner, clamp(x), clamp(y));
                }
                // The last point is updated even when the step was clamped or dropped, so later
                // steps are measured from the finger, not from the frame.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragCorner = -1;
                dragMove = false;
                return true;
            default:
                // Other actions, such as extra pointers going down, are not handled.
                return false;
        }
    }

    /**
     * 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom; -1 when no corner is near.
     */
    private int cornerAt(float x, float y) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // The test covers 0.08 of each dimension; on a small frame several corners can match
            // and the lowest index wins.
            if (Math.abs(corners[i][0] - x) < 0.08f && Math.abs(corners[i][1] - y) < 0.08f) {
                return i;
            }
        }
        return -1;
    }

    private void resizeCorner(int corner, float x, float y) {
        // Corners 0 and 3 move the left edge and corners 0 and 1 move the top edge; the opposite
        // edges stay put.
        boolean left = corner == 0 || corner == 3;
        boolean top = corner == 0 || corner == 1;
        // The moving edge stops MIN_SIZE short of the fixed one.
        float newLeft = left ? Math.min(x, frame.right - MIN_SIZE) : frame.left;
        float newRight = left ? frame.right : Math.max(x, frame.left + MIN_SIZE);
        float newTop = top ? Math.min(y, frame.bottom - MIN_SIZE) : frame.top;
        float newBottom = top ? frame.bottom : Math.max(y, frame.top + MIN_SIZE);
        if (cropMode != CropModeEnum.FREE) {
            // In a ratio mode the height comes from the new width, so only the horizontal pointer
            // position sets the size and the computed moving top or bottom is replaced.
            float height = relativeHeight(newRight - newLeft);
            if (top) {
                newTop = newBottom - height;
            } else {
                newBottom = newTop + height;
            }
            // If the derived edge would leave the view, the whole step is dropped and the frame
            // stays as it was.
            if (newTop < 0f || newBottom > 1f) {
                return;
            }
        }
        frame.set(newLeft, newTop, newRight, newBottom);
    }
}
