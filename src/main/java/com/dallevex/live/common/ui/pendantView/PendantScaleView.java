/*
 * Shows one pendant's preview bitmap and lets the user move it with one finger or resize it with a
 * two-finger pinch. onTouchEvent saves the start position on ACTION_DOWN and picks a mode with
 * updateTouchType. Single-finger moves go to dragPendant. Multi-pointer events go to the
 * ScaleGestureDetector, whose onScale passes the factor minus one through applyScale into
 * scalePendant. Both paths write positionX, positionY and scale into the shared PendantData, clamp
 * them with clampToBounds against the size saved in onSizeChanged, and invalidate. onDraw rebuilds
 * bodyRect each frame, so hit testing uses the rectangle from the last draw.
 */
package com.dallevex.live.common.ui.pendantView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.duowan.auk.ArkValue;
import com.duowan.live.R;
import com.dallevex.mtp.utils.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.pendant.PendantData;

public class PendantScaleView extends View {

    /**
     * Area the pendant covered at the last onDraw; updateTouchType tests touches against it, so it
     * stays empty until the first draw.
     */
    public RectF bodyRect;
    public RectF deleteRect;
    public RectF zoomRect;
    /**
     * Holds one of the TOUCH_TYPE constants; set on ACTION_DOWN and again on any event with more
     * than one pointer down.
     */
    public int touchType = TOUCH_TYPE_NONE;
    public float touchDownX;
    public float touchDownY;
    /**
     * Pendant position saved at ACTION_DOWN; dragPendant adds the finger's total offset to it
     * instead of summing per-move deltas.
     */
    public float originX;
    public float originY;
    public RectF insetRect;
    public float originScale;
    public PendantData pendantData;
    public PendantCallback callback;

    public Paint bitmapPaint;
    public Paint borderPaint;
    public int viewWidth;
    public int viewHeight;
    public Bitmap deleteIcon;
    public Bitmap zoomIcon;
    public ScaleGestureDetector scaleDetector;
    private static final int TOUCH_TYPE_NONE = -1;
    private static final int TOUCH_TYPE_PENDANT = 0;
    private static final int TOUCH_TYPE_SCALE = 1;

    @Retention(RetentionPolicy.RUNTIME)
    public @interface TouchType {
    }

    public int margin;

    public PendantScaleView(Context context) {
        this(context, null);
    }

    public PendantScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        margin = DensityUtil.dip2px(getContext(), 6);
        // This view draws the pendant without a margin
        margin = 0;
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 1.5f));
        borderPaint.setColor(Color.parseColor("#e6ffffff"));
        bodyRect = new RectF();
        insetRect = new RectF();
        deleteRect = new RectF();

        zoomRect = new RectF();

        deleteIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hyzs_icon_plugin_delete);
        zoomIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.hyzs_icon_plugin_zoom);

        if (scaleDetector == null) {
            // The null check means the detector is built only once even if init runs again.
            scaleDetector = new ScaleGestureDetector(ArkValue.gContext, new ScaleGestureDetector.OnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    if (detector == null) return false;
                    // getScaleFactor is relative to the previous scale event, so each small delta
                    // is added on top of the last; e.g. scale 1.0 and factor 1.1 give a delta of
                    // 0.1 and a new scale of 1.1.
                    float scaleDelta = detector.getScaleFactor() - 1;
                    applyScale(PendantScaleView.this, scaleDelta);
                    return true;
                }

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                }
            });
        }
    }

    public void setPendantData(PendantData pendantData) {
        this.pendantData = pendantData;
        invalidate();
    }

    public void setTrackCallback(PendantCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (pendantData == null) {
            return;
        }
        drawPendant(canvas, pendantData);
    }

    public void drawPendant(Canvas canvas, PendantData pendantData) {
        float x = pendantData.positionX;
        float dy = pendantData.positionY;
        // Size comes from the field's scale, which onDraw passes in as the same object; e.g.
        // positionX 50, width 200, scale 1.5 and margin 0 give right 350.
        float right = pendantData.positionX + this.pendantData.scale * pendantData.width + margin;
        float bottom = pendantData.positionY + this.pendantData.scale * pendantData.height + margin;

        this.bodyRect.set(x - margin, dy - margin, right, bottom);
        this.insetRect.set(this.bodyRect);
        this.insetRect.inset(margin, margin);
        // Only the preview bitmap is drawn here, with no border or handles.
        if (pendantData.previewBitmap != null) {
            canvas.drawBitmap(pendantData.previewBitmap, null, insetRect, bitmapPaint);
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public PendantData getPendantData() {
        return pendantData;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data, View's default handling decides whether the touch is consumed.
        if (pendantData == null) {
            return super.onTouchEvent(event);
        }
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = eventX;
                touchDownY = eventY;
                if (pendantData != null) {
                    originX = pendantData.positionX;
                    originY = pendantData.positionY;
                    originScale = pendantData.scale;
                }
                updateTouchType(eventX, eventY, event);
                // Callbacks fire only for gestures that started on the pendant or with several
                // fingers.
                if (callback != null && touchType != TOUCH_TYPE_NONE) {
                    callback.onTouchAction(MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the drag mode moves the pendant here; scale-mode moves go to the detector
                // below.
                if (touchType == TOUCH_TYPE_PENDANT) {
                    dragPendant(eventX, eventY);
                    if (callback != null) {
                        callback.onPendantChanged();
                    }
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and up both report the action and then onTouchFinished, so listeners get
                // one finish per gesture.
                if (callback != null && touchType != TOUCH_TYPE_NONE) {
                    callback.onTouchAction(MotionEvent.ACTION_CANCEL);
                    callback.onTouchFinished();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (callback != null && touchType != TOUCH_TYPE_NONE) {
                    callback.onTouchAction(MotionEvent.ACTION_UP);
                    callback.onTouchFinished();
                }

                break;
        }
        // Runs after the switch for any event with two or more pointers, so a second finger turns
        // an ongoing drag into scaling wherever the fingers are.
        if ((event.getPointerCount() > 1)) {
            updateTouchType(eventX, eventY, event);
        }
        // The detector sees only multi-pointer events. Once the second finger lifts, touchType
        // stays SCALE until the next ACTION_DOWN, so the remaining finger does not drag.
        if (touchType == TOUCH_TYPE_SCALE && scaleDetector != null && event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
        }

        // Once data is set, every event is consumed, so the view keeps getting the gesture even
        // when the touch misses the pendant.
        return true;
    }

    public final void updateTouchType(float eventX, float eventY, MotionEvent event) {
        // A second pointer selects scaling whatever its position. A single pointer selects
        // dragging only inside bodyRect, and NONE otherwise.
        if (event.getPointerCount() > 1) {
            touchType = TOUCH_TYPE_SCALE;
        } else if (bodyRect.contains(eventX, eventY)) {
            if (event.getPointerCount() == 1) {
                touchType = TOUCH_TYPE_PENDANT;
            }
        } else {
            touchType = TOUCH_TYPE_NONE;
        }
    }

    public final void dragPendant(float eventX, float eventY) {
        float moveX = eventX - touchDownX;
        float moveY = eventY - touchDownY;
        // E.g. origin 100 with the finger down at 40 and now at 70 gives positionX 130.
        pendantData.positionX = originX + moveX;
        pendantData.positionY = originY + moveY;
        clampToBounds(pendantData);
        invalidate();
    }

    public final void scalePendant(float scale) {
        // The delta is added and the result is held within [minScale, maxScale]; e.g. scale 1.0,
        // delta 0.2 and maxScale 1.1 give 1.1. The position is clamped again because a larger
        // pendant may overrun the right or bottom edge.
        pendantData.scale = scale + pendantData.scale;
        if (pendantData.scale < pendantData.minScale) {
            pendantData.scale = pendantData.minScale;
        } else if (pendantData.scale > pendantData.maxScale) {
            pendantData.scale = pendantData.maxScale;
        }
        clampToBounds(pendantData);
        invalidate();
    }

    // Keeps the pendant inside the view, sized by the current pendant's scale
    public final void clampToBounds(PendantData pendantData) {
        // X is kept between margin and viewWidth minus margin minus the scaled width; e.g.
        // viewWidth 1080, width 200, scale 1.5 and margin 0 cap x at 780, so 900 becomes 780. The
        // left bound is checked first, so a pendant wider than the view ends up aligned to the
        // right edge.
        if (pendantData.positionX < margin) {
            pendantData.positionX = margin;
        } else if (pendantData.positionX > viewWidth - margin - pendantData.width * this.pendantData.scale) {
            pendantData.positionX = viewWidth - margin - pendantData.width * this.pendantData.scale;
        }
        if (pendantData.positionY - margin < 0) {
            pendantData.positionY = margin;
        } else if (pendantData.positionY > viewHeight - margin - pendantData.height * this.pendantData.scale) {
            pendantData.positionY = viewHeight - margin - pendantData.height * this.pendantData.scale;
        }
    }

    /**
     * Static bridge that the detector's anonymous listener calls with the view it belongs to.
     */
    public static void applyScale(PendantScaleView pendantView, float scaleDelta) {
        pendantView.scalePendant(scaleDelta);
    }

    /**
     * onTouchAction receives MotionEvent action constants, onPendantChanged follows each drag
     * move, and onTouchFinished follows up or cancel.
     */
    public interface PendantCallback {

        void onTouchAction(int actionType);

        void onPendantChanged();

        void onTouchFinished();
    }
}
