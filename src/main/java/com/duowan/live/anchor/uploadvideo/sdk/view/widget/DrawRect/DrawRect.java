/*
 * Draws an editable four-corner outline with handle icons over a view and turns touches on it into
 * callbacks. setPoints supplies the corners, current rotation and mode and derives the center;
 * onDraw strokes the outline and lays out the icon hit boxes that onTouchEvent tests on each
 * press. Moves go to one of three paths: scaling (scale handle or two fingers), which reports
 * scale plus a rotation delta snapped by adjustRotation; the mosaic handle, which reports per-axis
 * scale; or a drag from inside the shape. On release, short quick gestures become clicks.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.listener.OnRectTouchListener;
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.listener.onDrawRectClickListener;
import com.duowan.live.one.util.DisplayUtil;

import app.video.util.VideoUtil2;

import java.util.List;

import geometry.PolygonUtil;

import app.util5.StatsReporter;

/**
 * Touch state lives in public fields that persist across events, so each gesture's ACTION_DOWN
 * must reset what the previous gesture left behind.
 */
public class DrawRect extends View {

    public onDrawRectClickListener clickListener;

    //旋转是否停在水平/竖直边界
    public boolean rotationLocked = false;
    /**
     * Corner order matters: index 0 carries the delete icon, 1 the flip or mosaic icon, 2 the
     * scale icon, and 0 and 2 must be opposite corners for the center.
     */
    public List<PointF> drawPoints;//外接框四个点
    public OnRectTouchListener touchListener;
    public boolean drawEnabled = true;//draw rect
    /**
     * Despite its comment, this is set to the current point at the end of every move, so during a
     * move it holds the previous move's position.
     */
    public PointF downPoint = new PointF(0, 0);//First Point
    /**
     * Reference point for rotation angles; it advances only when a nonzero rotation delta is
     * applied, so small locked deltas keep measuring from the same spot.
     */
    public PointF lastPoint = new PointF(0, 0);//last Point
    public PointF secondPoint = new PointF(0, 0);//Second Point
    public RectF rotateArea = new RectF();
    /**
     * One hit box shared by the flip icon and the mosaic icon, depending on the mosaic flag.
     */
    public RectF mirrorArea = new RectF();
    public RectF scaleArea = new RectF();
    public RectF deleteArea = new RectF();
    public RectF muteArea = new RectF();
    public Path rectPath = new Path();
    /**
     * True while the scale handle is held or while two fingers straddle the shape; it also gates
     * the dashed guides in onDraw.
     */
    public boolean scaling = false;
    public boolean mirrorTouched = false;
    public boolean mosaicTouched=false;
    public boolean muteTouched = false;
    public boolean insideRect = false;
    public boolean deleteTouched = false;//删除区域是否点击到
    public boolean rotateTouched=false;
    public int alignIndex = 0;
    public int mode = 0;//0 表示文字或特效，1表示贴纸
    public int extraIndex = 0;
    public int stickerMuteIndex = 0;
    public boolean muteVisible = false;//静音按钮是否可显示
    /**
     * Icons are decoded once, and their half sizes place each hit box centered on its corner.
     */
    public Bitmap scaleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ve_draw_scale);
    public Bitmap deleteBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ve_draw_delete);
    public Bitmap mirrorBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ve_draw_mirror);
    public Bitmap mosaicBitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.ve_mosaic_icon);
    public long downTime = 0;
    public double moveDistance = 0;

    public Paint rectPaint = new Paint();//画笔
    /**
     * Set whenever a move leaves the allowed area, so the jump back inside is not applied as one
     * large step.
     */
    public boolean skipNextMove = false;//触点移出边界后，跳过回到边界内的第一次move事件
    public PointF center = new PointF();//中心点
    public Path dashPath = new Path();
    public Paint dashPaint = new Paint();
    /**
     * Current total rotation in degrees, given by setPoints; adjustRotation adds deltas to it to
     * find the snapping bands.
     */
    public float rotation = 0;
    public boolean moveEnabled = true;
    public boolean mosaic = false;

    public DrawRect(Context context) {
        this(context, null);
    }

    /**
     * Both paints are built once here and reused by every onDraw.
     */
    public DrawRect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorderPaint();
        initDashPaint();
    }

    /**
     * With no points, onDraw draws nothing and onTouchEvent returns false, so touches pass through
     * to the views below.
     */
    public void clearPoints() {
        drawPoints = null;
        invalidate();
    }

    /**
     * 判断某个点是否在四个点连线范围内
     */
    public boolean containsPoint(int x, int y) {
        // Coordinates are truncated to int before the polygon test.
        return PolygonUtil.isPointInPolygon(drawPoints, x, y);
    }

    /**
     * 调整旋转，处理 水平 竖直 斜着 之间的界限
     * 在旋转一个区域从 水平 转呈 竖直 或 竖直 转呈 水平 的时候
     */
    public final float adjustRotation(float rotation, float rotateDegrees) {
        // A zero delta returns at once and leaves the lock and vibration untouched.
        if (rotateDegrees == 0) return rotateDegrees;
        rotation += rotateDegrees;
        // Java float % keeps the dividend's sign, so the result lies in (-90, 90); for example -93
        // becomes -3 and 181 becomes 1.
        rotation %= 90;
        float rotate = rotateDegrees;
        // Horizontal band, where the total is within 5 degrees of 0; the branch after it is the
        // vertical band, within 5 degrees of ±90.
        if (rotation < 5f && rotation > -5f) {
            //水平
            if (rotate > 0) {
                //右转
                if (rotation > 0) {
                    //左边朝上
                    rotate = clampRotation(rotate);
                } else {
                    //右边朝上
                    rotate = stopAtBoundary(rotation, rotate, "1");
                }
            } else {
                //左转
                if (rotation > 0) {
                    //左边朝上
                    rotate = stopAtBoundary(rotation, rotate, "2");
                } else {
                    //右边朝上
                    rotate = clampRotation(rotate);
                }
            }
        } else if (rotation > 85f || rotation < -85f) {
            //竖直
            if (rotate > 0) {
                //右转
                if (rotation > 0) {
                    //左边朝下
                    rotate = stopAtBoundary(-(90f - rotation), rotate, "3");
                } else {
                    //右边朝下
                    rotate = clampRotation(rotate);
                }
            } else {
                //左转
                if (rotation > 0) {
                    //左边朝下
                    rotate = clampRotation(rotate);
                } else {
                    //右边朝下
                    rotate = stopAtBoundary(90f + rotation, rotate, "4");
                }
            }
        } else {
            //斜着
            if (rotationLocked) {
                // Leaving both bands releases the lock, with a short vibration to mark it.
                rotationLocked = false;
                VideoUtil2.vibrate(ArkValue.gContext, 30L);
            }
        }
        // The caller applies this value instead of the raw delta and advances lastPoint only when
        // it is nonzero.
        return rotate;
    }

    public final void initDashPaint() {
        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#FFA900"));
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(DisplayUtil.dpToPx(1.0f));
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
    }

    public final void initBorderPaint() {
        rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#FFFFFF"));
        rectPaint.setAntiAlias(true);
        rectPaint.setStrokeWidth(DisplayUtil.dpToPx(1.5f));
        rectPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * On the first reach of a boundary it locks and subtracts the overshoot so the total lands on
     * the axis. Example: previous total 84, delta +3, band value 87, boundary -(90 - 87) = -3, so
     * it returns 3 + 3 = 6 and the total becomes 90. When already locked it returns the delta
     * unchanged.
     */
    public final float stopAtBoundary(float boundaryDegrees, float rotate, String debugStatus) {
        if (!rotationLocked) {
            rotationLocked = true;
            rotate -= boundaryDegrees;
            VideoUtil2.vibrate(ArkValue.gContext, 30L);
        }
        return rotate;
    }

    /**
     * While locked, any further rotation inside the band is suppressed.
     */
    public final float clampRotation(float rotate) {
        return rotationLocked ? 0 : rotate;
    }

    /**
     * 返回四个点
     */
    public List<PointF> getDrawRect() {
        return drawPoints;
    }

    /**
     * type becomes mode, which is 0 for text or effects and 1 for stickers. rotation must be the
     * current total so that snapping measures from the right angle.
     */
    public void setPoints(List<PointF> points, float rotation, int type) {
        this.drawPoints = points;
        this.rotation = rotation;
        computeCenter(points, center);
        this.mode = type;
        invalidate();
    }

    /**
     * Center is the midpoint of diagonal 0–2; for example (0,0),(100,0),(100,50),(0,50) gives
     * (50,25). Any list that is not exactly four points leaves center unchanged.
     */
    public final void computeCenter(List<PointF> points, PointF center) {
        if (points == null || points.size() != 4) return;
        center.x = (points.get(0).x + points.get(2).x) / 2f;
        center.y = (points.get(0).y + points.get(2).y) / 2f;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!drawEnabled) return;
        // With fewer than four points nothing is drawn, and the hit boxes keep their previous
        // values.
        if (drawPoints != null && drawPoints.size() >= 4) {
            // Dashed full-width and full-height lines through the center appear only while scaling
            // with the rotation snapped to an axis.
            if (scaling && rotationLocked) {
                //画经过中心点的水平和竖直虚线
                dashPath.reset();
                dashPath.moveTo(0, center.y);
                dashPath.lineTo(getWidth(), center.y);
                dashPath.moveTo(center.x, 0);
                dashPath.lineTo(center.x, getHeight());
                canvas.drawPath(dashPath, dashPaint);
            }
            rectPath.reset();
            rectPath.moveTo(drawPoints.get(0).x, drawPoints.get(0).y);
            rectPath.lineTo(drawPoints.get(1).x, drawPoints.get(1).y);
            rectPath.lineTo(drawPoints.get(2).x, drawPoints.get(2).y);
            rectPath.lineTo(drawPoints.get(3).x, drawPoints.get(3).y);
            rectPath.close();
            canvas.drawPath(rectPath, rectPaint);
            //静音按钮不可显示时清空其点击区域
            if (mode == 1 && !muteVisible) {
                muteArea.set(0f, 0f, 0f, 0f);
            }

            // Only stickers get the corner-1 icon; the mosaic flag picks the bitmap, while
            // mirrorArea stays the hit box in both cases.
            if (mode==1){
                if (mosaic){
                    // Box centered on the corner using half sizes; for example, a 48 px icon at
                    // (200,100) spans 176..224 by 76..124.
                    mirrorArea.set(
                            drawPoints.get(1).x - (mosaicBitmap.getWidth() >> 1),
                            drawPoints.get(1).y - (mosaicBitmap.getHeight() >> 1),
                            drawPoints.get(1).x + (mosaicBitmap.getWidth() >> 1),
                            drawPoints.get(1).y + (mosaicBitmap.getHeight() >> 1)
                    );
                    canvas.drawBitmap(mosaicBitmap, mirrorArea.left, mirrorArea.top, rectPaint);
                }
                else{
                    mirrorArea.set(
                            drawPoints.get(1).x - (mirrorBitmap.getWidth() >> 1),
                            drawPoints.get(1).y - (mirrorBitmap.getHeight() >> 1),
                            drawPoints.get(1).x + (mirrorBitmap.getWidth() >> 1),
                            drawPoints.get(1).y + (mirrorBitmap.getHeight() >> 1)
                    );
                    canvas.drawBitmap(mirrorBitmap, mirrorArea.left, mirrorArea.top, rectPaint);
                }
            }
            // The delete icon sits on corner 0 in both modes.
            deleteArea.set(
                    drawPoints.get(0).x - (deleteBitmap.getWidth() >> 1),
                    drawPoints.get(0).y - (deleteBitmap.getHeight() >> 1),
                    drawPoints.get(0).x + (deleteBitmap.getWidth() >> 1),
                    drawPoints.get(0).y + (deleteBitmap.getHeight() >> 1)
            );
            canvas.drawBitmap(deleteBitmap, deleteArea.left, deleteArea.top, rectPaint);
            // The scale icon sits on corner 2; onTouchEvent tests these boxes as laid out by the
            // last draw.
            scaleArea.set(
                    drawPoints.get(2).x - (scaleBitmap.getWidth() >> 1),
                    drawPoints.get(2).y - (scaleBitmap.getHeight() >> 1),
                    drawPoints.get(2).x + (scaleBitmap.getWidth() >> 1),
                    drawPoints.get(2).y + (scaleBitmap.getHeight() >> 1)
            );
            canvas.drawBitmap(scaleBitmap, scaleArea.left, scaleArea.top, rectPaint);
        }
    }

    /**
     * Returns false when there are no points so the gesture can go elsewhere; otherwise every
     * event is consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();//当前点的x
        final float y = event.getY();//当前点的y
        if (drawPoints != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Press time and distance are reset here; ACTION_UP uses them to tell a click
                    // from a drag.
                    downTime = System.currentTimeMillis();
                    moveDistance = 0;
                    scaling = scaleArea.contains(x, y);//scale
                    deleteTouched = deleteArea.contains(x, y);//delete

                    // The rotate box is tested only for mode 0, and the flip, mosaic and mute
                    // boxes only for mode 1.
                    if (mode == 0) {
                        rotateTouched = rotateArea.contains(x, y);
                    } else if (mode == 1) {
                        if (mosaic){
                            mosaicTouched = mirrorArea.contains(x, y);
                        }
                        else{
                            mirrorTouched = mirrorArea.contains(x, y);
                        }
                        muteTouched = muteArea.contains(x, y);
                    }
                    // Presses that start on the delete or scale handle do not report onTouchDown.
                    if (touchListener != null && !deleteTouched && !scaling) {
                        touchListener.onTouchDown(alignIndex, new PointF(x, y));
                    }

                    if (drawPoints != null && drawPoints.size() == 4) {
                        insideRect = containsPoint((int) x, (int) y);//inside rect
                    }
                    // Both reference points start at the press so the first move measures from it.
                    downPoint.set(x, y);
                    lastPoint.set(x, y);
                    break;
                // Uses pointer index 1 as the second finger, and scales only when the midpoint of
                // the two fingers lies inside the shape.
                case MotionEvent.ACTION_POINTER_DOWN:
                    secondPoint.set(event.getX(1), event.getY(1));
                    lastPoint.set(x, y);
                    scaling = containsPoint((int) ((x + secondPoint.x) * 0.5f), (int) ((y + secondPoint.y) * 0.5f));
                    invalidate();
                    break;
                // Lifting either extra finger ends scaling and redraws to hide the guides.
                case MotionEvent.ACTION_POINTER_UP:
                    scaling = false;
                    invalidate();
                    if (mosaic){
                        mosaicTouched=false;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //delete
                    if (!scaling) {
                        if (deleteTouched && touchListener != null) {
                            insideRect = false;
                            touchListener.onButtonClick();
                        }
                    }
                    if (mode == 0) {
                        if (rotateTouched && touchListener != null) {
                            insideRect = false;
                            touchListener.onRotateClick();
                        }
                    } else if (mode == 1) {//sticker
                        if (mirrorTouched && touchListener != null) {
                            touchListener.onFlipClick();
                        }
                    }

                    // Elapsed milliseconds since ACTION_DOWN.
                    long clicked = System.currentTimeMillis() - downTime;
                    // Treated as a click only when moveDistance is under 10 px and the press
                    // lasted at most 200 ms. moveDistance is the summed length of all move steps
                    // since the press. The flags are read here before the resets below.
                    if (moveDistance < 10 && clicked <= 200) {
                        // In mode 0, a tap inside the shape reports a rect click, and a tap
                        // elsewhere, not on a handle, reports an outside click.
                        if (mode == 0) {
                            if (insideRect && !scaling && !deleteTouched && !rotateTouched) {
                                if (clickListener != null) {
                                    clickListener.onDrawRectClick();
                                }
                            } else if(!scaling && !deleteTouched && !rotateTouched){
                                //当点击到空白处时，获取焦点关闭编辑框
                                if (touchListener != null) {
                                    touchListener.onOutsideClick();
                                }
                            }

                        } else if (mode == 1 && !insideRect && !scaling && !deleteTouched && !mirrorTouched && !muteTouched && !mosaicTouched) {
                            if (touchListener != null) {
                                touchListener.onOutsideClick();
                            }
                        }
                    }

                    // Per-gesture flags are cleared only after the click check above has read
                    // them.
                    moveDistance = 0;
                    deleteTouched = false;
                    insideRect = false;
                    rotateTouched = false;
                    mirrorTouched = false;
                    muteTouched = false;
                    // The two report calls tell uniform (scale handle) resizing apart from free
                    // (mosaic handle) resizing.
                    if (scaling) {
                        if (mosaic){
                            StatsReporter.reportMosaicUniformScaleClick();
                        }
                        scaling = false;
                        invalidate();
                    }
                    if (mosaicTouched) {
                        if (mosaic){
                            StatsReporter.reportMosaicFreeScaleClick();
                        }
                        mosaicTouched=false;
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!moveEnabled) break;
                    // downPoint moves to the current point at the end of each step, so each term
                    // is one step's length, not the distance from the press.
                    moveDistance += Math.sqrt(Math.pow(x - downPoint.x, 2) + Math.pow(y - downPoint.y, 2));//移动的距离


                    // Points at the left, right or bottom edge, or within 20 px of the top, are
                    // ignored.
                    if (x <= 0 || x >= getWidth() || y >= getHeight() || y <= 20) {
                        skipNextMove = true;
                        break;
                    }
                    //从边界外回到边界内的第一次move事件跳过
                    if (skipNextMove) {
                        skipNextMove = false;
                        break;
                    }
                    PointF centerLocal = center;
                    //scaling
                    if (touchListener != null && scaling) {//缩放
                        insideRect = false;
                        // Two fingers: scale is the current finger spacing over the spacing at the
                        // previous step, so it is incremental; 100 px then 110 px gives 1.1.
                        if (event.getPointerCount() > 1) {//两个点
                            float scale = 1;
                            double newD = Math.sqrt(Math.pow(downPoint.x - secondPoint.x, 2) + Math.pow(downPoint.y - secondPoint.y, 2));//第一个点和第二个差之间的距离
                            // A zero previous spacing leaves scale at 1.
                            if (newD != 0) {
                                double newD1 = Math.sqrt(Math.pow(x - event.getX(1), 2) + Math.pow(y - event.getY(1), 2));
                                scale = (float) (newD1 / newD);
                            }

                            double newR = Math.atan2(y - event.getY(1), x - event.getX(1));//取得反正切
                            double oldR = Math.atan2(lastPoint.y -secondPoint.y , lastPoint.x - secondPoint.x);//第一个点与第二个点之间的角度
                            // The angle change is negated and converted to degrees; wrapping keeps
                            // it within [-180, 180], so 350 becomes -10.
                            float deltaRotation = (float) (-(float) (newR - oldR) * 180f / Math.PI);
                            if (deltaRotation > 180f) {
                                deltaRotation -= 360f;
                            } else if (deltaRotation < -180f) {
                                deltaRotation += 360f;
                            }
                            deltaRotation = adjustRotation(rotation, deltaRotation);
                            // lastPoint stays put while the snap suppresses rotation, so the
                            // finger's turn builds up until it unlocks.
                            if (deltaRotation != 0) {
                                lastPoint.set(x, y);
                            }
                            touchListener.onScaleAndRotate(scale, centerLocal, deltaRotation);
                        }
                        else {
                            // One finger on the scale handle: scale is the current distance from
                            // the center over the previous step's distance; 80 px then 100 px
                            // gives 1.25.
                            double newD = Math.sqrt(Math.pow(downPoint.x - centerLocal.x, 2) + Math.pow(downPoint.y - centerLocal.y, 2));//上一个点与中心点之间的距离
                            double newD1 = Math.sqrt(Math.pow(x - centerLocal.x, 2) + Math.pow(y - centerLocal.y, 2));
                            float scale = (float) (newD1 / newD);

                            double newR = Math.atan2(y - centerLocal.y, x - centerLocal.x);//取得反正切
                            double oldR = Math.atan2(lastPoint.y - centerLocal.y, lastPoint.x - centerLocal.x);//上一个点与中心点之间的角度
                            float deltaRotation = (float) (-(float) (newR - oldR) * 180f / Math.PI);
                            if (deltaRotation > 180f) {
                                deltaRotation -= 360f;
                            } else if (deltaRotation < -180f) {
                                deltaRotation += 360f;
                            }
                            deltaRotation = adjustRotation(rotation, deltaRotation);
                            if (deltaRotation != 0) {
                                lastPoint.set(x, y);
                            }
                            touchListener.onScaleAndRotate(scale, centerLocal, deltaRotation);
                        }
                    }

                    // Mosaic handle: the matrix shifts the center to the origin and turns by the
                    // current rotation, taking corner 1 and the touch into the shape's own axes.
                    if (touchListener != null && mosaicTouched) {
                        insideRect = false;
                        Matrix mInvertMatrix = new Matrix();
                        mInvertMatrix.setTranslate(-centerLocal.x, -centerLocal.y);
                        mInvertMatrix.postRotate(rotation);
                        float momentX = drawPoints.get(1).x;
                        float momentZ = drawPoints.get(2).x;
                        float momentY = drawPoints.get(1).y;
                        float momentW = drawPoints.get(2).y;
                        float[] downLocal = {drawPoints.get(1).x, drawPoints.get(1).y};
                        float[] moveLocal = {x, y};
                        mInvertMatrix.mapPoints(downLocal);
                        mInvertMatrix.mapPoints(moveLocal);
                        // Touches under 20 local units in y, or over -20 in x, return without
                        // advancing downPoint.
                        if(moveLocal[1] < 20f) return true;

                        if (moveLocal[0] > -20f) return true;
                        // Per-axis scale is the ratio of local coordinates; for example corner
                        // (-100, 40) and touch (-120, 60) give 1.2 and 1.5.
                        float moveXS = moveLocal[0] / downLocal[0];
                        float moveYS = moveLocal[1] / downLocal[1];
                        if (touchListener != null) {
                            touchListener.onScale(moveXS, moveYS);
                        }
                    }

                    // A drag reports the previous and current points; downPoint is overwritten
                    // with the current point right after the call.
                    if (touchListener != null && insideRect) {
                        touchListener.onDrag(downPoint, new PointF(x, y));
                    }
                    downPoint.set(x, y);

                    // Keeps the second finger's position current so the next step's spacing is
                    // measured from here.
                    if (event.getPointerCount() > 1) {
                        secondPoint.set(event.getX(1), event.getY(1));//第二个点
                    }
                    break;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * This index is passed to onTouchDown on each press.
     */
    public void setAlignIndex(int alignIndex) {
        this.alignIndex = alignIndex;
        invalidate();
    }

    /**
     * Only drawing is turned off; touches are still handled against the last laid-out hit boxes.
     */
    public void setDrawEnable(boolean enable) {
        drawEnabled = enable;
        invalidate();
    }

    public void setDrawRectClickListener(onDrawRectClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * No redraw is requested, so the icon changes on the next draw.
     */
    public void setIsMosaic(boolean isMosaic){
        this.mosaic=isMosaic;
    }

    /**
     * When disabled, every move is ignored, including scaling, mosaic resizing and dragging.
     */
    public void setMoveEnable(boolean enabled) {
        this.moveEnabled = enabled;
    }

    public void setMuteVisible(boolean visible) {
        muteVisible = visible;
        invalidate();
    }

    public void setOnRectTouchListener(OnRectTouchListener textEventListener) {
        this.touchListener = textEventListener;
    }

    public void setStickerMuteIndex(int stickerMuteIndex) {
        this.stickerMuteIndex = stickerMuteIndex;
        invalidate();
    }
}
