/*
 * Clips a view's content to a rounded rectangle or a circle, and can draw a border along that
 * outline. init allocates the paints, paths and radius array, then reads the XML attributes.
 * updateSize sets the padded bounds and builds the paths, and draw paints the border first and the
 * masking path second. Every shape setter rebuilds the paths through updatePath, which does
 * nothing while the bounds are empty, so attribute values read during init only take effect at the
 * first updateSize. The masking method depends on the Android version: a difference path with
 * DST_OUT on API 28 and later, and the shape itself with DST_IN below that.
 */
package app.corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.live.R;
import com.dallevex.live.common.ui.cornerLayout.ICornerApi;

public class CornerDrawer implements ICornerApi {

    public boolean asCircle;
    /**
     * Eight corner radii in the order Path.addRoundRect expects: x then y for top-left, top-right,
     * bottom-right and bottom-left. Each corner setter writes both values of its pair.
     */
    public float[] radii;
    public RectF bounds;
    public int width;
    public int height;
    /**
     * Holds twice the width passed to setStrokeWidth.
     */
    public float strokeWidth;
    public int strokeColor;
    public Paint strokePaint;
    public Paint fillPaint;
    /**
     * Outline of the visible shape, which the border stroke traces.
     */
    public Path clipPath;
    /**
     * Path that the fill paint draws with its transfer mode. It is the corner area outside the
     * shape on API 28 and later, and the shape itself below that.
     */
    public Path borderPath;

    public void draw(Canvas canvas) {
        // The stroke is centred on the outline, so half of it lies outside the shape, in the area
        // the masking pass covers on API 28 and later. A zero width or a fully transparent color
        // skips the border.
        if (strokeWidth > 0 && strokeColor != 0){
            canvas.drawPath(clipPath, strokePaint);
        }
        // Drawn after the border, so the transfer mode acts on the border pixels as well as on the
        // content.
        canvas.drawPath(borderPath, fillPaint);
    }

    public void init(Context context, AttributeSet attributeSet){
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        clipPath = new Path();
        borderPath = new Path();

        radii = new float[8];
        bounds = new RectF();
        // The setters called from here run updatePath against the still empty bounds and return
        // early, so the paths are first built by updateSize.
        readAttributes(context, attributeSet);
    }

    public final void readAttributes(Context context, AttributeSet attributeSet){
        // A null attribute set leaves all radii at zero, with no stroke and no circle.
        if(attributeSet == null) {
            return;
        }
        // 下面的索引与此属性数组中的顺序对应
        TypedArray attrs = context.obtainStyledAttributes(attributeSet,
                new int[]{R.attr.asCircle, R.attr.bottomLeftRadius, R.attr.bottomRightRadius, R.attr.radius,
                R.attr.strokeColor, R.attr.strokeWidth, R.attr.topLeftRadius, R.attr.topRightRadius});
        if (attrs != null) {
            // The general radius at index 3 takes priority: when it is present, the four
            // per-corner attributes are ignored.
            if (attrs.hasValue(3)) {
                setRadius(attrs.getDimensionPixelSize(3, 0));
            } else {
                if (attrs.hasValue(6)) {
                    setTopLeftRadius(attrs.getDimensionPixelSize(6, 0));
                }
                if (attrs.hasValue(7)) {
                    setTopRightRadius(attrs.getDimensionPixelSize(7, 0));
                }
                if (attrs.hasValue(2)) {
                    setBottomRightRadius(attrs.getDimensionPixelSize(2, 0));
                }
                if (attrs.hasValue(1)) {
                    setBottomLeftRadius(attrs.getDimensionPixelSize(1, 0));
                }
            }

            if (attrs.hasValue(5)) {
                setStrokeWidth(attrs.getDimensionPixelSize(5, 0));
            }
            if (attrs.hasValue(4)) {
                setStrokeColor(attrs.getColor(4, 0));
            }

            if (attrs.hasValue(0)) {
                // Assigned without calling updatePath. During init the bounds are empty anyway; on
                // a later call the flag only shows at the next path rebuild.
                asCircle = attrs.getBoolean(0, false);
            }

            // The TypedArray is recycled only after all reads are done.
            attrs.recycle();
        }
    }

    public void updateSize(int width, int height, View contentView){
        this.width = width;
        this.height = height;

        // The bounds are the view size inset by the content view's padding. For 200x100 with
        // padding 10 on each side, they become (10,10)-(190,90).
        bounds.left = contentView.getPaddingLeft();
        bounds.top = contentView.getPaddingTop();
        bounds.right = width - contentView.getPaddingRight();
        bounds.bottom = height - contentView.getPaddingBottom();

        updatePath();
    }

    public final void updatePath(){
        // Empty bounds, for instance when padding is wider than the view, return before the reset,
        // so the previous paths stay in place.
        if(bounds.isEmpty()){
            return;
        }
        clipPath.reset();
        borderPath.reset();
        float centerR = 0;
        if (asCircle) {
            //圆形
            centerR = 0.5f * (bounds.width() < bounds.height() ? bounds.width() : bounds.height());
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), centerR, Path.Direction.CW);
        } else {
            //圆角矩形
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }

        // True on API 28 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            borderPath.addRect(bounds, Path.Direction.CW);
            // The rectangle minus the shape leaves only the area outside the outline. DST_OUT
            // clears existing pixels wherever that area is drawn.
            borderPath.op(clipPath, Path.Op.DIFFERENCE);
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }else{
            if (asCircle) {
                // Rebuilds the same circle as clipPath, reusing centerR computed above.
                borderPath.addCircle(bounds.centerX(), bounds.centerY(), centerR, Path.Direction.CW);
            } else {
                borderPath.addRoundRect(bounds, radii, Path.Direction.CW);
            }
            // DST_IN scales the existing pixels by the fill's alpha where the shape is drawn.
            fillPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

    }

    public void setAsCircle(boolean asCircle) {
        this.asCircle = asCircle;
        updatePath();
    }

    public void setBottomLeftRadius(float radius) {
        radii[6] = radius;
        radii[7] = radius;
        updatePath();
    }

    public void setBottomRightRadius(float radius) {
        radii[4] = radius;
        radii[5] = radius;
        updatePath();
    }

    public void setRadius(float radius) {
        for (int i = 0; i < radii.length; i++) {
            radii[i] = radius;
        }
        updatePath();
    }

    public void setStrokeColor(int strokeColor) {
        // Only the paint changes, so the paths are not rebuilt.
        this.strokeColor = strokeColor;
        strokePaint.setColor(strokeColor);
    }

    public void setStrokeWidth(float strokeWidth) {
        // Doubled because the stroke is centred on the outline and its outer half falls in the
        // masked area on API 28 and later. For example, setStrokeWidth(3) gives a 6-pixel stroke
        // whose inner 3 pixels remain.
        this.strokeWidth = strokeWidth * 2;
        strokePaint.setStrokeWidth(this.strokeWidth);
    }

    public void setTopLeftRadius(float radius) {
        radii[0] = radius;
        radii[1] = radius;
        updatePath();
    }

    public void setTopRightRadius(float radius) {
        radii[2] = radius;
        radii[3] = radius;
        updatePath();
    }
}
