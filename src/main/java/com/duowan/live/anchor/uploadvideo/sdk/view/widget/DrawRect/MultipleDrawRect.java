/*
 * Shows one editable quadrilateral as a view sized to its bounding box and turns touches on it
 * into listener callbacks. updateDrawRect or setDrawRect stores four corner points, and updateRect
 * derives from them the view's origin and size and the same corners in local coordinates
 * (displayRect). onDraw strokes the outline in mode 4, draws a delete handle on corner 0 and a
 * scale handle on corner 2, and records their hit rectangles, which onTouchEvent then tests. A
 * press on the scale handle, or a two-finger press centred in the shape, reports scale and
 * rotation through onScale; a press inside the shape reports drags through onRectMove; a release
 * can report onDelete or onRectClick.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.one.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import geometry.PolygonUtil;

public class MultipleDrawRect extends View {

    public OnMultipleTouchListener touchListener;
    /**
     * Corner points in the parent's coordinate space, as passed in; only the first four are read,
     * and updateRect needs at least four.
     */
    public List<PointF> drawRect;
    /**
     * The same four corners minus (rectLeft, rectTop), so relative to this view's top-left;
     * rebuilt as a new list on every updateRect and read by drawing and hit testing.
     */
    public List<PointF> displayRect;
    public int rectLeft, rectTop;
    /**
     * Difference between raw screen and view-local coordinates, captured on ACTION_DOWN and used
     * to move points between the two spaces until the next press.
     */
    public int dragOffsetX, dragOffsetY;

    /**
     * Previous raw screen position of the first pointer; scale, rotation and drag steps are
     * measured from it, and it is overwritten after each down and move.
     */
    public PointF lastTouch = new PointF(0.0f, 0.0f);
    /**
     * Screen position of the second pointer, set on ACTION_POINTER_DOWN and advanced on every
     * two-finger move.
     */
    public PointF secondTouch = new PointF(0.0f, 0.0f);
    /**
     * Handle hit rectangles in local coordinates; they are only set in onDraw, so touches are
     * tested against the last drawn positions, and they are empty and never hit before the first
     * draw.
     */
    public RectF scaleHandleRect = new RectF();
    public RectF deleteHandleRect = new RectF();
    public RectF clearRect = new RectF();
    public Path rectPath = new Path();
    /**
     * Half the scale bitmap's width, or 0 if it failed to decode; used as the margin around the
     * corners and as the label badge radius.
     */
    public int handleRadius;
    /**
     * Gesture flags for the current press: set on ACTION_DOWN (scaleTouched also on
     * ACTION_POINTER_DOWN) and cleared on ACTION_UP.
     */
    public boolean scaleTouched = false;
    public boolean inRect = false;
    public boolean deleteTouched = false;
    public int index = 0;
    /**
     * Mode 4 is the only value that strokes the outline; 1 is also tested in onDraw.
     */
    public int drawMode = 0;
    public boolean singleDrawDone = false;
    public boolean drawEnabled = true;

    /**
     * Field initializers run after the View constructor returns, so getResources() already has a
     * context here and both bitmaps exist before initPaints reads scaleBitmap.
     */
    public Bitmap scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ve_draw_scale);
    public Bitmap deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ve_draw_delete);

    public long downTime = 0;//手指按下时间
    public double moveDistance = 0;//手指移动距离

    public Paint strokePaint = new Paint();
    public Paint textPaint = new Paint();
    public boolean highlighted = false;
    public boolean emptyRect = false;
    public int labelValue = 0;

    public MultipleDrawRect(Context context) {
        this(context, null);
    }

    public MultipleDrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public List<PointF> getDrawRect() {
        return drawRect;
    }

    public void setOnMultipleTouchListener(OnMultipleTouchListener listener) {
        touchListener = listener;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Redraws only when the value actually changes and invalidate is true; otherwise the new state
     * appears on the next draw. Only the mode 4 empty-shape drawing reads this flag.
     */
    public void setHighlighted(boolean high, boolean invalidate) {
        if (highlighted != high) {
            highlighted = high;
            if (invalidate) {
                invalidate();
            }
        }
    }

    /**
     * 判断是否在四边形区域内
     *
     * @param x 本 View 坐标系
     * @param y 本 View 坐标系
     */
    public boolean containsPoint(int x, int y) {
        // Tests against displayRect, so x and y must be local to this view (as from
        // MotionEvent.getX), not raw screen coordinates.
        return PolygonUtil.isPointInPolygon(displayRect, x, y);
    }

    /**
     * 目标点坐标转换成指定坐标系中的点坐标
     *
     * @param exPointF 目标点坐标
     * @param exX      指定坐标系x
     * @param exY      指定坐标系y
     */
    public final PointF subtractOffset(PointF exPointF, int exX, int exY) {
        // These helpers return a new PointF and leave the argument unchanged, so callers may pass
        // shared fields such as lastTouch or center.
        return new PointF(exPointF.x - exX, exPointF.y - exY);
    }

    /**
     * 目标点坐标加上 rect 左上角的偏移
     *
     * @param exPointF 目标点坐标
     */
    public final PointF addRectOrigin(PointF exPointF) {
        return new PointF(exPointF.x + rectLeft, exPointF.y + rectTop);
    }

    public final PointF addOffset(PointF exPointF, int exX, int exY) {
        return new PointF(exPointF.x + exX, exPointF.y + exY);
    }


    /**
     * 初始化画笔
     */
    public final void initPaints() {
        if (scaleBitmap != null) {
            handleRadius = scaleBitmap.getWidth() / 2;
        }

        // Replaces the paints made by the field initializers; onDraw changes strokePaint's colour,
        // style and path effect again, so these are only starting values.
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#FFFFFF"));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(DisplayUtil.dpToPx(1.5f));
        strokePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(DisplayUtil.dpToPx(1f));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(DisplayUtil.dpToPx(12f));
    }

    /**
     * With layoutParams true it writes size and margins into FrameLayout layout params for the
     * parent's next layout; with false it calls layout() to set the bounds at once without
     * touching the params. Does nothing while drawRect is null.
     */
    public final void updateRect(boolean layoutParams) {
        if (drawRect != null) {
            int padding = DisplayUtil.dpToPx(2f);

            // Example: corner x values 100, 300, 300, 100 with handleRadius 20 and a 4 px padding
            // give left 76 and right 324, so the view is 248 px wide and corner x 100 becomes 24
            // in displayRect, leaving room for a handle drawn around each corner.
            int leftOffset = (int) (Math.min(Math.min(Math.min(drawRect.get(0).x, drawRect.get(1).x), drawRect.get(2).x), drawRect.get(3).x) - handleRadius) - padding;
            int rightOffset = (int) (Math.max(Math.max(Math.max(drawRect.get(0).x, drawRect.get(1).x), drawRect.get(2).x), drawRect.get(3).x) + handleRadius + padding);
            int topOffset = (int) (Math.min(Math.min(Math.min(drawRect.get(0).y, drawRect.get(1).y), drawRect.get(2).y), drawRect.get(3).y) - handleRadius) - padding;
            int bottomOffset = (int) (Math.max(Math.max(Math.max(drawRect.get(0).y, drawRect.get(1).y), drawRect.get(2).y), drawRect.get(3).y) + handleRadius) + padding;
            rectLeft = leftOffset;
            rectTop = topOffset;

            displayRect = new ArrayList<>();
            displayRect.add(subtractOffset(drawRect.get(0), leftOffset, topOffset));
            displayRect.add(subtractOffset(drawRect.get(1), leftOffset, topOffset));
            displayRect.add(subtractOffset(drawRect.get(2), leftOffset, topOffset));
            displayRect.add(subtractOffset(drawRect.get(3), leftOffset, topOffset));

            // Any other layout params type is left as it is, while rectLeft, rectTop and
            // displayRect are still updated.
            if (layoutParams) {
                ViewGroup.LayoutParams lp = getLayoutParams();
                if (lp instanceof FrameLayout.LayoutParams) {
                    lp.width = rightOffset - leftOffset;
                    lp.height = bottomOffset - topOffset;
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lp;
                    params.leftMargin = leftOffset;
                    params.topMargin = topOffset;
                }
            } else {
                layout(leftOffset, topOffset, rightOffset, bottomOffset);
            }
        }
    }

    /**
     * Stores the index reported back by onRectClick and onRectDown, the number drawn in the mode 4
     * badge and the mode, and keeps the given list itself rather than a copy, so later changes to
     * it are picked up on the next updateRect.
     */
    public void updateDrawRect(int index, int labelValue, List<PointF> temp, int drawMode) {
        L.info("MultipleDrawRect", "updateDrawRect:" + temp);
        this.index = index;
        this.labelValue = labelValue;
        drawRect = temp;
        this.drawMode = drawMode;
        updateRect(true);
    }

    /**
     * Unlike updateDrawRect it keeps index, label and mode unchanged and places the view with
     * layout() instead of layout params.
     */
    public void setDrawRect(List<PointF> temp) {
        L.info("MultipleDrawRect", "updateDrawRect:" + temp);
        drawRect = temp;
        updateRect(false);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while disabled or before updateRect has built four local corners.
        if (!drawEnabled) {
            return;
        }
        if (displayRect == null || displayRect.size() < 4) {
            return;
        }

        // The path joins the corners in list order 0, 1, 2, 3 and closes back to 0.
        rectPath.reset();
        rectPath.moveTo(displayRect.get(0).x, displayRect.get(0).y);
        rectPath.lineTo(displayRect.get(1).x, displayRect.get(1).y);
        rectPath.lineTo(displayRect.get(2).x, displayRect.get(2).y);
        rectPath.lineTo(displayRect.get(3).x, displayRect.get(3).y);
        rectPath.close();

        // The style is reset every frame because the badge branch switches strokePaint to
        // FILL_AND_STROKE, and the same paint is also passed when drawing the handle bitmaps.
        strokePaint.setStyle(Paint.Style.STROKE);

        // Only mode 4 strokes the outline; in every other mode only the two handle bitmaps are
        // drawn.
        if (drawMode == 4) {
            // An empty shape is drawn as an outline plus a numbered badge: solid in the highlight
            // colour with white text when highlighted, dashed white with dark text otherwise.
            if (emptyRect) {
                if (highlighted) {
                    strokePaint.setColor(Color.parseColor("#FFA900"));
                    strokePaint.setPathEffect(null);
                    textPaint.setColor(Color.parseColor("#FFFFFF"));
                } else {
                    strokePaint.setColor(Color.parseColor("#FFFFFF"));
                    strokePaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
                    textPaint.setColor(Color.parseColor("#222222"));
                }
                canvas.drawPath(rectPath, strokePaint);

                String label = String.valueOf(labelValue);
                float textWidth = textPaint.measureText(label);
                Rect rectText = new Rect();
                textPaint.getTextBounds(label, 0, label.length(), rectText);
                strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                strokePaint.setPathEffect(null);

                // The badge is centred on corner 3, nudged 0.5 dp left and down, with radius
                // handleRadius; the text is centred horizontally by its measured width and
                // vertically by adding half its bounds height to the centre for the baseline.
                float cx = displayRect.get(3).x - DisplayUtil.dpToPx(0.5f);
                float cy = displayRect.get(3).y + DisplayUtil.dpToPx(0.5f);
                canvas.drawCircle(cx, cy, handleRadius, strokePaint);
                canvas.drawText(label, cx - textWidth / 2, cy + rectText.height() / 2.0f, textPaint);
                // Returns before the handles, so an empty mode 4 shape shows no delete or scale
                // handle and the hit rectangles keep their previous values.
                return;
            } else {
                strokePaint.setColor(Color.parseColor("#FFFFFF"));
                strokePaint.setPathEffect(null);
                canvas.drawPath(rectPath, strokePaint);
            }
        }
        if (drawMode == 1) {
            if (!singleDrawDone) {
                clearRect.set(0, 0, 0, 0);
            }
        }
        // The rectangle is centred on corner 0; its top-left places the bitmap and the whole
        // rectangle is the hit area tested on ACTION_DOWN.
        deleteHandleRect.set(
                displayRect.get(0).x - handleRadius,
                displayRect.get(0).y - handleRadius,
                displayRect.get(0).x + handleRadius,
                displayRect.get(0).y + handleRadius);
        canvas.drawBitmap(deleteBitmap, deleteHandleRect.left, deleteHandleRect.top, strokePaint);

        // Same for the scale handle on corner 2.
        scaleHandleRect.set(
                displayRect.get(2).x - handleRadius,
                displayRect.get(2).y - handleRadius,
                displayRect.get(2).x + handleRadius,
                displayRect.get(2).y + handleRadius);
        canvas.drawBitmap(scaleBitmap, scaleHandleRect.left, scaleHandleRect.top, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen based, so they do not depend on where the view sits while it
        // is moved or resized during the gesture.
        float touchX = event.getRawX();
        float touchY = event.getRawY();
        // Returns true for every event, even before any shape is set, so this view consumes all
        // touches it receives.
        if (displayRect == null) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int downX = (int) event.getX();
                int downY = (int) event.getY();

                // Example: a press at local (30, 40) whose raw position is (230, 540) gives
                // offsets (200, 500), so onRectDown receives the press in screen coordinates (230,
                // 540).
                dragOffsetX = (int) (touchX - downX);
                dragOffsetY = (int) (touchY - downY);

                downTime = System.currentTimeMillis();
                moveDistance = 0;
                // Delete and scale are tested separately, so both could be true if the handles
                // overlap.
                scaleTouched = scaleHandleRect.contains(downX, downY);
                deleteTouched = deleteHandleRect.contains(downX, downY);
                if (touchListener != null) {
                    touchListener.onRectDown(index, addOffset(new PointF(downX, downY), dragOffsetX, dragOffsetY));
                }
                if (displayRect != null && displayRect.size() == 4) {
                    inRect = containsPoint(downX, downY);
                }
                lastTouch.set(touchX, touchY);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int[] rectLocation = new int[2];
                getLocationOnScreen(rectLocation);
                // Pointer 1's local position plus the view's screen location puts it in the same
                // screen space as touchX and touchY.
                secondTouch.set(event.getX(1) + rectLocation[0], event.getY(1) + rectLocation[1]);

                // Midpoint of the two fingers on screen, minus the press offset to bring it back
                // to local space: fingers at raw x 230 and 330 with dragOffsetX 200 give local x
                // 80.
                int dx2 = (int) ((touchX + secondTouch.x - 2 * dragOffsetX) * 0.5f);
                int dy2 = (int) ((touchY + secondTouch.y - 2 * dragOffsetY) * 0.5f);
                // This overwrites the scale handle result, so a two-finger gesture scales when its
                // midpoint lies inside the shape, whatever the first finger touched.
                scaleTouched = containsPoint(dx2, dy2);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Path length is summed over every move event, so a finger that wanders and
                // returns still counts as having moved.
                moveDistance += Math.sqrt(Math.pow(touchX - lastTouch.x, 2) + Math.pow(touchY - lastTouch.y, 2));
                PointF center = new PointF();
                int x = rectLeft;
                int y = rectTop;

                if (displayRect != null && displayRect.size() == 4) {
                    // The centre is the midpoint of the diagonal from corner 0 to corner 2 in
                    // local space; it is passed to onScale shifted by rectLeft and rectTop, back
                    // into drawRect's space.
                    center.x = (displayRect.get(0).x + displayRect.get(2).x) / 2;
                    center.y = (displayRect.get(0).y + displayRect.get(2).y) / 2;
                }
                if (touchListener != null && scaleTouched) {
                    // Scaling turns off dragging for the rest of the press, since inRect is only
                    // set again on ACTION_DOWN.
                    inRect = false;
                    if (event.getPointerCount() > 1) {
                        //双指手势，支持旋转
                        // 获取 view 在屏幕上的位置
                        int[] rectLocation = new int[2];
                        getLocationOnScreen(rectLocation);
                        float thumbX = event.getX(1) + rectLocation[0];
                        float thumbY = event.getY(1) + rectLocation[1];

                        // The scale step is the current finger distance over the previous one,
                        // left at 1 when the previous distance is zero.
                        double startDist = Math.sqrt(Math.pow(lastTouch.x - secondTouch.x, 2) + Math.pow(lastTouch.y - secondTouch.y, 2));
                        float s = 1;
                        if (startDist != 0) {
                            double endDist = Math.sqrt(Math.pow(touchX - thumbX, 2) + Math.pow(touchY - thumbY, 2));
                            s = (float) (endDist / startDist);
                            // Ratios above 1.02 become 1.03 and below 0.98 become 0.97, so each
                            // event changes size by at most 3%: fingers going from 100 to 150 px
                            // apart give 1.03, not 1.5, while 1.01 passes unchanged.
                            if (s > 1.02f) {
                                s = 1.03f;
                            } else if (s < 0.98) {
                                s = 0.97f;
                            }
                        }
                        double a1 = Math.atan2(touchY - thumbY, touchX - thumbX);
                        double a2 = Math.atan2(lastTouch.y - secondTouch.y, lastTouch.x - secondTouch.x);
                        // Rotation is the change in angle of the line between the two fingers, in
                        // degrees, and is passed negated to onScale.
                        float angle = (float) ((float) (a1 - a2) * 180.0f / Math.PI);

                        // Storing the new second-finger position, with lastTouch below, makes each
                        // onScale call a step relative to the previous event.
                        secondTouch.x = thumbX;
                        secondTouch.y = thumbY;
                        touchListener.onScale(s, addOffset(center, x, y), -angle);
                    } else {
                        //单指手势，以中心点计算缩放和旋转
                        int[] rectLocation = new int[2];
                        getLocationOnScreen(rectLocation);
                        float screenCenterX = center.x + rectLocation[0];
                        float screenCenterY = center.y + rectLocation[1];
                        double startDist = Math.sqrt(Math.pow(lastTouch.x - screenCenterX, 2) + Math.pow(lastTouch.y - screenCenterY, 2));
                        double endDist = Math.sqrt(Math.pow(touchX - screenCenterX, 2) + Math.pow(touchY - screenCenterY, 2));
                        // With one finger the step is the squared ratio of distances from the
                        // centre: moving from 100 to 110 px away gives 1.1 squared, 1.21.
                        float s = (float) Math.pow(endDist / startDist, 2);

                        double a1 = Math.atan2(touchY - screenCenterY, touchX - screenCenterX);
                        double a2 = Math.atan2(lastTouch.y - screenCenterY, lastTouch.x - screenCenterX);
                        float angle = (float) ((float) (a1 - a2) * 180.0f / Math.PI);
                        touchListener.onScale(s, addOffset(center, x, y), -angle);
                    }
                }
                // Both points are raw screen positions shifted by rectLeft and rectTop, the
                // previous and the current one, from which the receiver can take the step.
                if (touchListener != null && inRect) {
                    touchListener.onRectMove(addRectOrigin(lastTouch), addRectOrigin(new PointF(touchX, touchY)));
                }
                lastTouch.set(touchX, touchY);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Delete fires on release only if the press began on the delete handle and not on
                // the scale handle, wherever the finger ends.
                if (!scaleTouched && deleteTouched && touchListener != null && deleteTouched) {
                    inRect = false;
                    touchListener.onDelete();
                }

                long ct = System.currentTimeMillis() - downTime;
                // moveDistance is the summed length of all move steps since the press; a click
                // also needs the press to last at most 200 ms and to start inside the shape away
                // from both handles.
                if (moveDistance < 10 && ct <= 200 && inRect && !scaleTouched && !deleteTouched && touchListener != null) {
                    touchListener.onRectClick(index);//点击矩形框
                }

                //重置
                deleteTouched = scaleTouched = inRect = false;
                // After this reset a click or delete needs a fresh ACTION_DOWN; lastTouch and the
                // handle rectangles are left as they are.
                moveDistance = 0;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Lifting one finger or a cancel only stops scaling; inRect keeps its value, and
                // after any scale step it is already false, so the remaining finger neither scales
                // nor drags.
                scaleTouched = false;
                break;
            }
        }
        return true;
    }

    /**
     * Only stores the flag; no invalidate is made here, so the change appears on the next draw.
     */
    public void setEmptyRect(boolean flag) {
        emptyRect = flag;
    }

    /**
     * onRectDown gets the press in screen coordinates, onRectMove raw positions shifted by the
     * view origin, onScale a step factor, the centre in drawRect's space and a negated angle in
     * degrees, and onRectClick the stored index.
     */
    public interface OnMultipleTouchListener {
        void onRectClick(int s);

        void onRectMove(PointF from, PointF to);

        void onScale(float s, PointF center, float angle);

        void onRectDown(int index, PointF point);

        void onDelete();
    }
}
