/*
 * Clips a frame layout's children to rounded corners, each with its own radius. dispatchDraw draws
 * the children into an offscreen layer. Each corner method then fills the sliver between the
 * square corner and its quarter circle with a paint that erases, and restoring the layer shows the
 * result. The four corner methods share one Path, which is reset before each use.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.duowan.live.R;

public class RadiusFrameLayout extends FrameLayout {
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public Paint maskPaint;
    public Paint layerPaint;
    public RectF layerBounds;
    public Path cornerPath;


    public RadiusFrameLayout(Context context) {
        this(context, null);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes every radius stays 0 and no corner is cut. A corner's own attribute
        // wins over rf_radius, which itself defaults to 0.
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs,
                    new int[]{R.attr.rf_bottomLeftRadius, R.attr.rf_bottomRightRadius, R.attr.rf_radius,
                    R.attr.rf_topLeftRadius, R.attr.rf_topRightRadius});
            // indices follow the order of the attribute array above
            float radius = attributes.getDimension(2, 0);
            topLeftRadius = attributes.getDimension(3, radius);
            topRightRadius = attributes.getDimension(4, radius);
            bottomLeftRadius = attributes.getDimension(0, radius);
            bottomRightRadius = attributes.getDimension(1, radius);
            attributes.recycle();
        }
        maskPaint = new Paint();
        maskPaint.setColor(Color.WHITE);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // DST_OUT erases the layer wherever this paint draws, so only its alpha matters; white
        // gives full alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);

        layerBounds = new RectF();
        cornerPath = new Path();
    }

    /**
     * The path goes from (0, r) to the corner (0, 0) and on to (r, 0), then follows the circle in
     * (0, 0, 2r, 2r) from -90 to 180 degrees back to the start. With r = 20 it erases a 20 by 20
     * square minus its quarter circle.
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            cornerPath.reset();
            cornerPath.moveTo(0, topLeftRadius);
            cornerPath.lineTo(0, 0);
            cornerPath.lineTo(topLeftRadius, 0);
            cornerPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            cornerPath.close();
            canvas.drawPath(cornerPath, maskPaint);
        }
    }

    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            int w = getWidth();
            cornerPath.reset();
            cornerPath.moveTo(w - topRightRadius, 0);
            cornerPath.lineTo(w, 0);
            cornerPath.lineTo(w, topRightRadius);
            // The arc from 0 to -90 degrees runs from (w, r) up to (w - r, 0), which is where the
            // path began.
            cornerPath.arcTo(new RectF(w - topRightRadius * 2, 0, w, topRightRadius * 2), 0, -90);
            cornerPath.close();
            canvas.drawPath(cornerPath, maskPaint);
        }
    }

    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            int h = getHeight();
            cornerPath.reset();
            cornerPath.moveTo(0, h - bottomLeftRadius);
            cornerPath.lineTo(0, h);
            cornerPath.lineTo(bottomLeftRadius, h);
            // The arc from 90 to 180 degrees runs from (r, h) to (0, h - r), closing on the
            // starting point.
            cornerPath.arcTo(new RectF(0, h - bottomLeftRadius * 2, bottomLeftRadius * 2, h), 90, 90);
            cornerPath.close();
            canvas.drawPath(cornerPath, maskPaint);
        }
    }

    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            int h = getHeight();
            int w = getWidth();
            cornerPath.reset();
            cornerPath.moveTo(w - bottomRightRadius, h);
            cornerPath.lineTo(w, h);
            cornerPath.lineTo(w, h - bottomRightRadius);
            // The arc from 0 to 90 degrees runs from (w, h - r) to (w - r, h), the start of the
            // path.
            cornerPath.arcTo(new RectF(w - bottomRightRadius * 2, h - bottomRightRadius * 2, w, h), 0, 90);
            cornerPath.close();
            canvas.drawPath(cornerPath, maskPaint);
        }
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        layerBounds.set(0, 0, canvas.getWidth(), canvas.getHeight());
        // The layer makes the erasing corners affect only the children's pixels, not what lies
        // beneath this view; restore composites it back.
        canvas.saveLayer(layerBounds, layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);
        canvas.restore();
    }
}
