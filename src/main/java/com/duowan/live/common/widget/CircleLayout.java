/*
 * Arranges children on a circle around the layout's centre. Children flagged inCenter through the
 * nested LayoutParams sit in the middle, and the rest are placed in order at startAngle,
 * startAngle + offsetAngle and so on, radius pixels out. onMeasure sizes the group as the largest
 * child plus the radius on every side. onLayout positions the children, then gives each outer
 * child a bounce translation from the centre child's position. The angle and radius setters
 * request a new layout, so each change replays that bounce, and the values first read from
 * attributes are kept so the reset methods can restore them.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

import com.duowan.live.R;

public class CircleLayout extends ViewGroup {
    public final String TAG = "CircleLayout";

    public float angleRange;
    public float offsetAngle;
    public float startAngle;
    public float initialStartAngle;
    public float initialOffsetAngle;

    public int radius;
    public float scale = 1;
    /**
     * Top-left of the most recent centred child, written during onLayout; outer children animate
     * from this point, and it stays 0 until a centred child has been laid out.
     */
    public int centerX = 0;
    public int centerY = 0;
    public boolean alignByCentre;
    public int initialRadius;

    /**
     * Every translate animation built in onLayout is added here, on each layout pass.
     */
    public AnimationSet animationSet = new AnimationSet(false);
    public int animDuration = 390;

    public CircleLayout(Context context) {
        super(context);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices follow this array's order: angleOffset 0, angleRange 1,
        // layout_alignByCentre 2, radius 3, startAngle 4. Defaults are a radius of 10 px, a range
        // of 360, an offset of 45 and a start of 0.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[] {
            R.attr.angleOffset,
            R.attr.angleRange,
            R.attr.layout_alignByCentre,
            R.attr.radius,
            R.attr.startAngle,
        }, 0, 0);
        try {
            radius = typedArray.getDimensionPixelSize(3, 10);
            angleRange = typedArray.getFloat(1, 360.0F);
            offsetAngle = typedArray.getFloat(0, 45F);
            startAngle = typedArray.getFloat(4, 0F);
            alignByCentre = typedArray.getBoolean(2, false);
            // Copies kept for resetStartAngle, resetOffsetAngle and resetRadius.
            initialStartAngle = startAngle;
            initialOffsetAngle = offsetAngle;
            initialRadius = radius;
        } finally {
            typedArray.recycle();
        }
    }

    public CircleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public final LayoutParams layoutParamsOf(View view) {
        return (LayoutParams) view.getLayoutParams();
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public float getOffsetAngle() {
        return offsetAngle;
    }

    public int getRadius() {
        return radius;
    }

    public float getStartAngle() {
        return startAngle;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int gWidth = getWidth();
        int gHeight = getHeight();

        int dstCount = 0;
        View child;
        int cWidth;
        int cHeight;
        int itemCenterLeft;
        int itemCenterTop;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            cWidth = child.getMeasuredWidth();
            cHeight = child.getMeasuredHeight();

            // A centred child goes to the group centre and takes no angle slot, so outer children
            // are numbered by dstCount, not by child index.
            if (LayoutParams.isInCenter(layoutParamsOf(child))) {
                itemCenterLeft = gWidth / 2 - cWidth / 2;
                itemCenterTop = gHeight / 2 - cHeight / 2;
                centerX = itemCenterLeft;
                centerY = itemCenterTop;
            } else {
                // Angles are in degrees, counter-clockwise from the positive x axis; the y offset
                // is subtracted from the centre because screen y grows downward. Example: radius
                // 100, start 0, offset 45, second outer child: angle 45, and cos and sin each
                // truncate to 70, so the child's centre sits 70 px right of and 70 px above the
                // group centre.
                double angle = startAngle + offsetAngle * dstCount;
                itemCenterLeft = (int) (radius * Math.cos(Math.toRadians(angle))) - cWidth / 2;
                itemCenterTop = (int) (radius * Math.sin(Math.toRadians(angle))) + cHeight / 2;
                itemCenterLeft = gWidth / 2 + itemCenterLeft;
                itemCenterTop = gHeight / 2 - itemCenterTop;

                dstCount++;
            }
            child.layout(itemCenterLeft, itemCenterTop, itemCenterLeft + cWidth, itemCenterTop + cHeight);
        }

        // Runs after every child is placed, so getLeft and getTop hold the new positions. Each
        // outer child starts shifted onto centerX and centerY and bounces back to its own place
        // over animDuration ms.
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (LayoutParams.isInCenter(layoutParamsOf(child))) {
                continue;
            }
            cWidth = child.getLeft();
            cHeight = child.getTop();
            int offX = centerX - cWidth;
            int offY = centerY - cHeight;

            Animation animation = new TranslateAnimation(offX, 0, offY, 0);
            animation.setDuration(animDuration);
            animation.setInterpolator(new BounceInterpolator());
            child.setAnimation(animation);
            animationSet.addAnimation(animation);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        int childCount = getChildCount();
        View child;

        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            // Children are measured with the group's own specs, but the final size ignores those
            // specs. Example: 48 px children and a radius of 100 give 248 by 248.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            w = Math.max(w, child.getMeasuredWidth());
            h = Math.max(h, child.getMeasuredHeight());
        }

        w += 2 * radius;
        h += 2 * radius;
        setMeasuredDimension(w, h);
    }

    public void setOffsetAngle(float angleOffset) {
        this.offsetAngle = angleOffset;
        requestLayout();
        invalidate();
    }

    public void setRadius(int radius) {
        // Stores the given radius multiplied by the scale field, then lays out again.
        this.radius = (int) (radius * scale);
        requestLayout();
        invalidate();
    }

    /**
     * Scales the drawn view around its top-left corner; the scale field and radius stay unchanged,
     * so the layout itself does not move.
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        setPivotX(0);
        setPivotY(0);
    }

    /** Back to the start angle read from the layout attributes. */
    public void resetStartAngle() {
        setStartAngle(initialStartAngle);
    }

    /** Back to the offset angle read from the layout attributes. */
    public void resetOffsetAngle() {
        setOffsetAngle(initialOffsetAngle);
    }

    /** Back to the radius read from the layout attributes, without the scale factor. */
    public void resetRadius() {
        // Assigned directly instead of through setRadius, so the scale factor is not applied.
        this.radius = initialRadius;
        requestLayout();
        invalidate();
    }

    /**
     * Lays the children out again; the layout pass gives each outer child its bounce from the
     * centre, which plays when it is next drawn.
     */
    public void playAnimation() {
        requestLayout();
        invalidate();
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        requestLayout();
        invalidate();
    }

    /**
     * Child parameters with an inCenter flag, read from layout_isInCenter in XML and false for
     * params built from width and height.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public boolean inCenter = false;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[] {
                R.attr.layout_isInCenter
            }, 0, 0);
            try {
                inCenter = typedArray.getBoolean(0, false);
            } finally {
                typedArray.recycle();
            }
        }

        public static boolean isInCenter(LayoutParams layoutParams) {
            return layoutParams.inCenter;
        }
    }
}
