/*
 * Lays out visible children in rows, left to right, starting a new row when the next child with
 * its margins would pass the available width. onMeasure measures each child, adds up row widths
 * and heights to size the view, and when colNum is above 1 it rewrites horizonSpace so that colNum
 * children fill the width. onLayout reads the same horizonSpace and verticalSpace fields to place
 * children, so it relies on onMeasure having run first. The spacing setters take dp and store
 * pixels.
 */
package com.duowan.live.common.widget.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class GridTagLayout extends ViewGroup {

    /**
     * Pixel gap between rows, added both to the measured height and to each new row's top.
     */
    public int verticalSpace = 0;
    /**
     * Pixel gap after each child in a row; set through setHorizonSpace, or recomputed in onMeasure
     * while colNum is above 1.
     */
    public int horizonSpace = 0;
    /**
     * Values of 0 or 1 leave horizonSpace as set.
     */
    public int colNum = 0;

    public GridTagLayout(Context context) {
        super(context);
    }

    public GridTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams keeps the casts in onMeasure and onLayout valid for children inflated
        // from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
        final int width = getWidth();

        // l is the x of the next slot, t the top of the current row and h its tallest child, and l
        // already includes the trailing horizonSpace of the previous child. With width 300,
        // horizonSpace 10 and 90px children without margins, the third child lands at x 200 and
        // the fourth wraps, because it needs 390.
        int l = 0;
        int t = 0;
        int h = 0;
        int count = getChildCount();

        for (int i = 0; i < count; i++) {

            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE) {

                int t_width = v.getMeasuredWidth();
                int t_height = v.getMeasuredHeight();

                MarginLayoutParams params = (MarginLayoutParams)v.getLayoutParams();

                //换行
                if ((l + params.leftMargin + t_width + params.rightMargin) > (width)) {
                    l = 0;
                    // The row advances by its tallest child's measured height, without vertical
                    // margins, plus verticalSpace.
                    t += h + verticalSpace;
                    h = 0;
                }

                v.layout(l + params.leftMargin, t + params.topMargin, l + params.leftMargin + t_width, t + params.topMargin
                        + t_height);
                l += (params.leftMargin + t_width + params.rightMargin + horizonSpace);
                h = Math.max(h, t_height);


            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = 0;
        int measureSpecWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureSpecHeight = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();

        // t_w is the current row's width, t_l its tallest child with margins, t_h the summed
        // height of finished rows with their gaps, and t_j the number of wraps.
        int t_h = 0;
        int t_w = 0;
        int t_j = 0;
        int t_l = 0;

        // GONE children are skipped here, as onLayout skips them.
        for (int i = 0; i < count; i++) {
             View v = getChildAt(i);
            if (v.getVisibility() == View.GONE) {
                continue;
            }
            measureChild(v, widthMeasureSpec, heightMeasureSpec);

            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            MarginLayoutParams p = (MarginLayoutParams)v.getLayoutParams();
            w += (p.leftMargin + p.rightMargin);
            h += (p.topMargin + p.bottomMargin);

            // 固定列数时，按剩余宽度平均分配列间距
            if (colNum > 1) {
                // The gap comes from the current child's width. With a 1000px spec, three columns
                // and 300px children, (1000 - 900) / 2 - 0.5 = 49.5, which truncates to 49.
                horizonSpace = (int)(((measureSpecWidth - colNum * w) * 1.0f / (colNum - 1)) - 0.5f);
            }
            int lineWidth;
            // The first child of a row adds no gap in front of it.
            if (t_w == 0) {
                lineWidth = w;
            } else {
                lineWidth = t_w + w + horizonSpace;
            }

            // A wrap closes the current row by adding its height and verticalSpace to t_h, and the
            // child starts the next row.
            if (lineWidth > measureSpecWidth) {
                t_h += t_l + verticalSpace;
                t_j++;
                width = Math.max(width, t_w);
                t_l = h;
                t_w = w;
            } else {
                t_l = h > t_l ? h : t_l;
                t_w = lineWidth;
            }
        }
        width = Math.max(width, t_w);
        width = (measuredWidth == MeasureSpec.EXACTLY) ? measureSpecWidth : width;
        // For rows 40 and 50 tall with verticalSpace 8, t_h is 48 and the height is 98; with no
        // children both sizes are 0 unless the spec is EXACTLY.
        height = (measuredHeight == MeasureSpec.EXACTLY) ? measureSpecHeight : (t_j == 0 ? t_l : t_l + t_h);

        setMeasuredDimension(width, height); //必须调用，否则测量结果不生效
    }

    /**
     * No relayout is requested here; the value applies at the next onMeasure.
     */
    public void setColNum(int col) {
        this.colNum = col;
    }

    public void setHorizonSpace(int horizonSpace) {
        // Takes dp and stores truncated px. For example, 10dp at density 2.75 becomes 27. It is
        // overwritten in onMeasure while colNum > 1.
        this.horizonSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizonSpace,
                getResources().getDisplayMetrics());
    }

    public void setVerticalSpace(int verticalSpace) {
        this.verticalSpace =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpace,
                        getResources().getDisplayMetrics());
    }
}
