/*
 * Draws an editable pendant with its bitmap and preview bitmap, a border, a delete handle on the
 * top-right corner and a zoom handle on the bottom-right corner. On ACTION_DOWN the touch is
 * tested against the handle and body rectangles saved by the last draw, and that choice holds for
 * the whole gesture. Moves then either drag the pendant or scale it by how far the finger now is
 * from the pendant's position compared with where it started. Lifting a finger that went down on
 * the delete handle reports onDelete and clears the pendant. Drag and scale write into the shared
 * PendantData, clamp it against the view size from onSizeChanged, and invalidate so onDraw
 * recomputes the rectangles.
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
import android.view.View;

import com.duowan.live.R;
import com.dallevex.mtp.utils.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.pendant.PendantData;

public class PendantView extends View {

    /**
     * Bitmap area grown by margin on every side; the border is drawn on it and body touches are
     * tested against it.
     */
    public RectF bodyRect;
    public RectF deleteRect;
    public RectF zoomRect;
    /**
     * Set only on ACTION_DOWN, so a gesture keeps its mode even if the finger leaves the region it
     * started in.
     */
    public int touchType = TOUCH_TYPE_NONE;
    public float touchDownX;
    public float touchDownY;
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
    private static final int TOUCH_TYPE_NONE = -1;
    private static final int TOUCH_TYPE_PENDANT = 0;
    private static final int TOUCH_TYPE_SCALE = 1;
    private static final int TOUCH_TYPE_DELETE = 2;

    @Retention(RetentionPolicy.RUNTIME)
    public @interface TouchType {
    }

    public int margin;

    public PendantView(Context context) {
        this(context, null);
    }

    public PendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        // Gap between border and bitmap, also kept between the pendant and the view edges by
        // clampToBounds.
        margin = DensityUtil.dip2px(getContext(), 6);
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
        drawControls(canvas);
    }

    // Draws the border plus the delete (top-right) and zoom (bottom-right) handles, both sized by the delete icon
    public void drawControls(Canvas canvas) {

        canvas.drawRect(this.bodyRect, borderPaint);

        // Moving back half the icon width centres the handle on the corner; e.g. body right 500
        // and a 60px icon give deleteX 470, so the hit box spans 470 to 530.
        float deleteX = bodyRect.right - deleteIcon.getWidth() / 2.0f;
        float deleteY = bodyRect.top - deleteIcon.getWidth() / 2.0f;
        canvas.drawBitmap(deleteIcon,
                deleteX, deleteY, bitmapPaint);
        // Stored for the next ACTION_DOWN; before the first draw the box is empty and cannot be
        // hit.
        deleteRect.set(deleteX, deleteY, deleteX + deleteIcon.getWidth(), deleteY + deleteIcon.getWidth());


        // Reusing deleteX lines the zoom handle up under the delete handle on the right edge.
        float zoomX = deleteX;
        float zoomY = bodyRect.bottom - deleteIcon.getWidth() / 2.0f;
        canvas.drawBitmap(zoomIcon,
                zoomX, zoomY, bitmapPaint);
        zoomRect.set(zoomX, zoomY, zoomX + deleteIcon.getWidth(), zoomY + deleteIcon.getWidth());
    }

    public void drawPendant(Canvas canvas, PendantData pendantData) {
        float x = pendantData.positionX;
        float dy = pendantData.positionY;
        // E.g. positionX 50, margin 18, width 200 and scale 1 give bodyRect 32 to 268, and the
        // inset leaves 50 to 250 for the bitmaps.
        float right = pendantData.positionX + this.pendantData.scale * pendantData.width + margin;
        float bottom = pendantData.positionY + this.pendantData.scale * pendantData.height + margin;

        this.bodyRect.set(x - margin, dy - margin, right, bottom);
        this.insetRect.set(this.bodyRect);
        this.insetRect.inset(margin, margin);
        // Both bitmaps fill the same insetRect, with the preview drawn over the base bitmap.
        if (pendantData.bitmap != null) {
            canvas.drawBitmap(pendantData.bitmap, null, insetRect, bitmapPaint);
        }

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
                // The tests run delete, then zoom, then body, because the handles overlap the
                // body's corners.
                updateTouchType(eventX, eventY);
                if (callback != null && touchType != TOUCH_TYPE_NONE) {
                    callback.onTouchAction(MotionEvent.ACTION_DOWN);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves in NONE or DELETE mode change nothing.
                if (touchType == TOUCH_TYPE_PENDANT) {
                    dragPendant(eventX, eventY);
                } else if (touchType == TOUCH_TYPE_SCALE) {
                    scalePendant(eventX, eventY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:

                // Cancel reports the action but never deletes, even when the gesture began on the
                // delete handle.
                if (callback != null && touchType != TOUCH_TYPE_NONE) {
                    callback.onTouchAction(MotionEvent.ACTION_CANCEL);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Deletion depends only on where the touch went down, not where it is released.
                // The pendant is cleared only when a callback is set; after that, onDraw draws
                // nothing and touches fall through to View.
                if (touchType == TOUCH_TYPE_DELETE) {

                    if (callback != null) {
                        callback.onDelete();
                        pendantData = null;
                        invalidate();
                    }
                } else {
                    if (callback != null && touchType != TOUCH_TYPE_NONE) {
                        callback.onTouchAction(MotionEvent.ACTION_UP);
                    }
                }
                break;
        }

        return true;
    }

    public final void updateTouchType(float eventX, float eventY) {
        if (deleteRect.contains(eventX, eventY)) {
            touchType = TOUCH_TYPE_DELETE;
        } else if (zoomRect.contains(eventX, eventY)) {
            touchType = TOUCH_TYPE_SCALE;
        } else if (bodyRect.contains(eventX, eventY)) {
            touchType = TOUCH_TYPE_PENDANT;
        } else {
            touchType = TOUCH_TYPE_NONE;
        }
    }

    public final void dragPendant(float eventX, float eventY) {
        float moveX = eventX - touchDownX;
        float moveY = eventY - touchDownY;
        pendantData.positionX = originX + moveX;
        pendantData.positionY = originY + moveY;
        clampToBounds(pendantData);
        invalidate();
    }

    // Scales by the ratio of the current to the initial touch distance from the pendant position
    public final void scalePendant(float eventX, float eventY) {
        float centerX = pendantData.positionX;
        float centerY = pendantData.positionY;
        // Distance from the pendant's position (its bitmap's top-left corner) to the down point;
        // e.g. position (100,100) and down at (300,100) give 200.
        float minCircle = (float) Math.sqrt((touchDownX - centerX) * (touchDownX - centerX) + (touchDownY
                - centerY) * (touchDownY - centerY));
        float touchCircle = (float) Math.sqrt((eventX - centerX) * (eventX - centerX) + (eventY - centerY) * (eventY - centerY));
        // Continuing the example, a finger at (400,100) gives 300 / 200 = 1.5, so scale becomes
        // originScale × 1.5 before clamping. Because it is based on originScale, the ratio does
        // not compound over moves.
        float scale = touchCircle / minCircle;
        pendantData.scale = originScale * scale;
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
        // With margin 18, viewWidth 1080, width 200 and scale 1, x is capped at 862, which puts
        // bodyRect's right edge at 862 + 200 + 18 = 1080.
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
     * onDelete runs before pendantData is cleared. onTouchAction reports down, up and cancel for
     * gestures that began on the pendant or a handle, except an up that deletes.
     */
    public interface PendantCallback {

        void onDelete();

        void onTouchAction(int actionType);
    }

}
