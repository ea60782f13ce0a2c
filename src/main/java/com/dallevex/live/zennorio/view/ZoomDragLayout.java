package com.dallevex.live.zennorio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import kotlin.Pair;

/**
 * A layout that the user moves with one finger and scales about its center with two. Moves keep
 * the translation inside the X and Y ranges, scales keep inside the scale range; when a gesture
 * ends the listener gets the position, translation and scale. A touch that moved is no click.
 * Children that take a touch (the render view outside edit mode) keep it.
 */
public class ZoomDragLayout extends FrameLayout {

    public interface TransformListener {
        void onTransformEnd(float originX, float originY, int transX, int transY, float scale);
    }

    private TransformListener transformListener;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;

    private float scale = 1f;
    private float lastScaleX = 1f;
    private float lastScaleY = 1f;
    private Pair<Float, Float> rangeScale = new Pair<>(1f, 1f);
    private Pair<Float, Float> rangeX;
    private Pair<Float, Float> rangeY;
    private int offsetY;
    private int maxWidth;
    private int maxHeight;

    private float downRawX;
    private float downRawY;
    private float downTransX;
    private float downTransY;
    private boolean fromMoving;
    private boolean scaling;

    public ZoomDragLayout(Context context) {
        this(context, null);
    }

    public ZoomDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scaling = true;
                fromMoving = true;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setTransformListener(TransformListener listener) {
        transformListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /** The scale of the last finished gesture, to bring the view back after it was hidden. */
    public float getLastScaleX() {
        return lastScaleX;
    }

    public float getLastScaleY() {
        return lastScaleY;
    }

    /** The height of the empty strip above the content; touches starting there are not taken. */
    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    /** The size of the area the layout moves in, used while no X or Y range is set. */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setRangeScale(Pair<Float, Float> range) {
        rangeScale = range;
        setScale(scale);
    }

    public void setRangeX(Pair<Float, Float> range) {
        rangeX = range;
    }

    public void setRangeY(Pair<Float, Float> range) {
        rangeY = range;
    }

    /** True when the last touch moved or scaled the layout rather than tapping it. */
    public boolean isFromMoving() {
        return fromMoving;
    }

    private void setScale(float newScale) {
        scale = Math.max(rangeScale.getFirst(), Math.min(rangeScale.getSecond(), newScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    private static float clamp(float value, Pair<Float, Float> range, float min, float max) {
        if (range != null) {
            min = range.getFirst();
            max = range.getSecond();
        }
        return min > max ? value : Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (event.getY() < offsetY) {
                return false;
            }
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            downTransX = getTranslationX();
            downTransY = getTranslationY();
            fromMoving = false;
            scaling = false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (scaling || event.getPointerCount() > 1) {
                    break;
                }
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!fromMoving && Math.hypot(dx, dy) < touchSlop) {
                    break;
                }
                fromMoving = true;
                setTranslationX(clamp(downTransX + dx, rangeX, -getLeft(), maxWidth - getRight()));
                setTranslationY(clamp(downTransY + dy, rangeY, -getTop(), maxHeight - getBottom()));
                break;
            case MotionEvent.ACTION_UP:
                if (fromMoving) {
                    lastScaleX = getScaleX();
                    lastScaleY = getScaleY();
                    if (transformListener != null) {
                        transformListener.onTransformEnd(getX(), getY(), (int) getTranslationX(),
                                (int) getTranslationY(), scale);
                    }
                } else {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
