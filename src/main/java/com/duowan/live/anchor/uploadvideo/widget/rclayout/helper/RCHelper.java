/*
 * Gives a view that implements RCAttrs rounded-corner or circular clipping and an optional stroke.
 * readAttributes reads the shape and stroke settings from XML and creates the rect, path, region
 * and paint, so it must run before any other method. onSizeChanged stores the view size and
 * rebuilds the clip path from that size and the view's padding. draw then works on pixels already
 * on the canvas: it paints the stroke and erases everything outside the path, so it goes after the
 * view's content is drawn. refreshStrokeColor updates the stroke color from the view's current
 * states.
 */
package com.duowan.live.anchor.uploadvideo.widget.rclayout.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.duowan.live.R;

import java.util.ArrayList;

public class RCHelper {
    /**
     * An x and a y radius for each corner, in the order top-left, top-right, bottom-right,
     * bottom-left, which is the layout Path.addRoundRect expects.
     */
    public float[] cornerRadii = new float[8];
    public boolean clipBackground;
    public boolean roundAsCircle = false;
    public int strokeWidth;
    public ColorStateList strokeColorStateList;
    public int strokeColor;
    /**
     * The color getColorForState returns when no entry in the list matches the current states. It
     * is the list's default color, or white when no list is set.
     */
    public int fallbackStrokeColor;
    public OnCheckedChangeListener checkedChangeListener;

    public RectF viewRect;
    public Path clipPath;
    public Region clipRegion;
    public Paint paint;
    public boolean needsLayout;

    /**
     * Collects the view's current states as Android state attributes and looks up the matching
     * stroke color. For an enabled, pressed view the array is {state_enabled, state_pressed}. The
     * method does nothing unless the view is an RCAttrs and the color list is stateful.
     */
    public void refreshStrokeColor(View view) {
        if (view instanceof RCAttrs) {
            ArrayList<Integer> stateList = new ArrayList<>();
            // Any Checkable gets state_checkable, and state_checked is added only while it is
            // checked.
            if (view instanceof Checkable) {
                stateList.add(android.R.attr.state_checkable);
                if (((Checkable) view).isChecked()) {
                    stateList.add(android.R.attr.state_checked);
                }
            }

            if (view.isEnabled()) {
                stateList.add(android.R.attr.state_enabled);
            }

            if (view.isFocused()) {
                stateList.add(android.R.attr.state_focused);
            }

            if (view.isPressed()) {
                stateList.add(android.R.attr.state_pressed);
            }

            if (view.isHovered()) {
                stateList.add(android.R.attr.state_hovered);
            }

            if (view.isSelected()) {
                stateList.add(android.R.attr.state_selected);
            }

            if (view.isActivated()) {
                stateList.add(android.R.attr.state_activated);
            }

            if (view.hasWindowFocus()) {
                stateList.add(android.R.attr.state_window_focused);
            }

            if (strokeColorStateList != null && strokeColorStateList.isStateful()) {
                int[] states = new int[stateList.size()];
                for (int i = 0; i < stateList.size(); i++) {
                    states[i] = stateList.get(i);
                }

                int color = strokeColorStateList.getColorForState(states, fallbackStrokeColor);
                ((RCAttrs) view).setStrokeColor(color);
            }
        }
    }

    /**
     * The index passed to each ta.getX call is that attribute's position in attrsArray, so
     * reordering the array means changing every index.
     */
    public void readAttributes(Context context, AttributeSet attributeSet) {
        int[] attrsArray = new int[]{
                R.attr.ve_clip_background,
                R.attr.ve_round_as_circle,
                R.attr.ve_round_corner,
                R.attr.ve_round_corner_bottom_left,
                R.attr.ve_round_corner_bottom_right,
                R.attr.ve_round_corner_top_left,
                R.attr.ve_round_corner_top_right,
                R.attr.ve_stroke_color,
                R.attr.ve_stroke_width,
        };

        TypedArray ta = context.obtainStyledAttributes(attributeSet, attrsArray);
        roundAsCircle = ta.getBoolean(1, false);
        strokeColorStateList = ta.getColorStateList(7);
        if (strokeColorStateList != null) {
            strokeColor = strokeColorStateList.getDefaultColor();
            fallbackStrokeColor = strokeColorStateList.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
            fallbackStrokeColor = Color.WHITE;
        }
        strokeWidth = ta.getDimensionPixelSize(8, 0);
        clipBackground = ta.getBoolean(0, false);

        // ve_round_corner is the default for all four corners, and each per-corner attribute
        // overrides it. For example, round_corner=8 and top_left=16 give cornerRadii
        // {16,16,8,8,8,8,8,8}.
        int defaultRadius = ta.getDimensionPixelSize(2, 0);

        int topLeftRadius = ta.getDimensionPixelSize(5, defaultRadius);
        int topRightRadius = ta.getDimensionPixelSize(6, defaultRadius);
        int bottomLeftRadius = ta.getDimensionPixelSize(3, defaultRadius);
        int bottomRightRadius = ta.getDimensionPixelSize(4, defaultRadius);
        // The TypedArray can't be read after recycle, so every value is read before this call.
        ta.recycle();
        cornerRadii[0] = topLeftRadius;
        cornerRadii[1] = topLeftRadius;
        cornerRadii[2] = topRightRadius;
        cornerRadii[3] = topRightRadius;
        cornerRadii[4] = bottomRightRadius;
        cornerRadii[5] = bottomRightRadius;
        cornerRadii[6] = bottomLeftRadius;
        cornerRadii[7] = bottomLeftRadius;

        viewRect = new RectF();

        clipPath = new Path();
        clipRegion = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    /**
     * The stroke paint is twice strokeWidth wide and centred on the path, so half of it falls
     * outside the shape and is removed by the masking step below. For example, strokeWidth 4 gives
     * an 8px paint, with 4px visible inside the shape. The first pass clears that band and the
     * second pass paints the stroke color into it.
     */
    public void draw(Canvas canvas) {
        if (strokeWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(0xFFFFFFFF);
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }

        // The mask must be drawn as an opaque fill: with DST_IN and DST_OUT, the paint's alpha
        // decides how much of the existing pixels is kept or erased.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // up to API 26 keep only the path area; later versions erase everything outside of it
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // This path is the whole view rectangle minus clipPath, which is exactly the area to
            // erase.
            Path path = new Path();
            path.addRect(0, 0, (int) viewRect.width(), (int) viewRect.height(), Path.Direction.CW);
            path.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * viewRect has to be set first, because updateClipPath reads its width and height.
     */
    public void onSizeChanged(View view, int w, int h) {
        viewRect.set(0, 0, w, h);
        updateClipPath(view);
    }

    /**
     * The shape fills the view bounds minus padding. For example, a 200x100 view with 10px padding
     * gives the rect (10,10,190,90). In circle mode that gives radius 40, half the shorter side of
     * 80, centred at (100,50). The centre uses the full view size, not the padded rect.
     */
    public void updateClipPath(View view) {
        int w = (int) viewRect.width();
        int h = (int) viewRect.height();
        RectF rectF = new RectF();
        rectF.left = view.getPaddingLeft();
        rectF.top = view.getPaddingTop();
        rectF.right = w - view.getPaddingRight();
        rectF.bottom = h - view.getPaddingBottom();
        clipPath.reset();
        if (roundAsCircle) {
            float radius = rectF.width() >= rectF.height() ? rectF.height() / 2 : rectF.width() / 2;
            PointF center = new PointF(w / 2, h / 2);
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                clipPath.addCircle(center.x, center.y, radius, Path.Direction.CW);
                // extend the path bounds to the whole view
                PointF leftTop = new PointF(0, 0);
                clipPath.moveTo(leftTop.x, leftTop.y);
                PointF rightBottom = new PointF(w, h);
                clipPath.moveTo(rightBottom.x, rightBottom.y);
            } else {
                clipPath.moveTo(rectF.left, center.y - radius);
                clipPath.addCircle(center.x, center.y - radius + radius, radius, Path.Direction.CW);
            }
        } else {
            clipPath.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        }
        // Region.setPath keeps only the part of the path inside the given region, so clipRegion
        // covers the shape within the padded rect.
        Region region = new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        clipRegion.setPath(clipPath, region);
    }

    /**
     * Callback type for the public checkedChangeListener field.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View view, boolean checked);
    }
}
