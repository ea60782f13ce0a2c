/*
 * A horizontal row of image dots where the dot at currentIndex uses the selected drawable and the
 * others the normal one. XML attributes fill dotCount, currentIndex and a DotStyle, and addDots
 * builds one ImageView per dot tagged with its index. setCurrentIndex and setDotCount find dots by
 * that tag to restyle or remove them. style is created only when attributes are given, so with the
 * one-argument constructor addDots builds nothing.
 */
package com.duowan.live.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.live.R;

public class DotMark extends LinearLayout {

    public int currentIndex = 0;
    public int dotCount = 0;
    public DotStyle style = null;

    public class DotStyle {
        /**
         * -1 is the value left when the drawable attribute is absent.
         */
        public int normalImageRes = -1, selectedImageRes = -1;
        public int dotWidth = 0, dotHeight = 0, dotSpacing = 0;
    }

    public DotMark(Context context) {
        super(context);
        initView(context, null);
    }

    public DotMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DotMark(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        readAttributes(attrs);
    }

    public final void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        final TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{
                R.attr.currentIndex,
                R.attr.dotCount,
                R.attr.dotHeight,
                R.attr.dotImageNormal,
                R.attr.dotImageSelected,
                R.attr.dotSpacing,
                R.attr.dotWidth});

        style = new DotStyle();
        // TypedArray indices follow the order of the attribute array above, e.g. 1 is dotCount, 0
        // is currentIndex and 6 is dotWidth.
        dotCount = a.getInteger(1, 0);
        currentIndex = a.getInteger(0, 0);
        style.normalImageRes = a.getResourceId(3, -1);
        style.selectedImageRes = a.getResourceId(4, -1);
        style.dotWidth = a.getDimensionPixelSize(6, 0);
        style.dotHeight = a.getDimensionPixelSize(2, 0);
        style.dotSpacing = a.getDimensionPixelSize(5, 0);

        // Dots are built only when the index lies inside the count; count 3 with index 3 builds
        // none.
        if (currentIndex < dotCount) {
            addDots();
        }

        a.recycle();
    }

    public final void addDots() {
        if (style == null) {
            return;
        }
        for (int i = 0; i < dotCount; i++) {
            ImageView view = new ImageView(getContext());
            ViewGroup.MarginLayoutParams params = new LayoutParams(style.dotWidth, style.dotHeight);
            // Only dots after the first get a leading margin, so width 10 and spacing 5 give a row
            // of 10+5+10+5+10 = 40 pixels for 3 dots.
            if (i != 0) {
                if (getOrientation() == LinearLayout.HORIZONTAL) {
                    params.setMargins(style.dotSpacing, 0, 0, 0);
                } else {
                    params.setMargins(0, style.dotSpacing, 0, 0);
                }
            }
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setBackgroundResource(currentIndex == i ? style.selectedImageRes : style.normalImageRes);
            // The index tag lets setCurrentIndex and setDotCount find this dot later with
            // findViewWithTag.
            view.setTag(i);
            addView(view);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        if (index == currentIndex) {
            return;
        }

        // Only an index below dotCount is applied; otherwise the current selection stays.
        if (dotCount > index) {
            View view = findViewWithTag(currentIndex);
            if (view != null) {
                view.setBackgroundResource(style.normalImageRes);
            }
            view = findViewWithTag(index);
            if (view != null) {
                view.setBackgroundResource(style.selectedImageRes);
            }

            currentIndex = index;
        }
    }

    public void setDotCount(int count) {
        if (count < 0 || count == dotCount) {
            return;
        }

        // Old dots are removed by tag under the old count before dotCount changes.
        for (int i = 0; i < dotCount; ++i) {
            View view = findViewWithTag(i);
            removeView(view);
        }

        dotCount = count;

        // Keeps the selection inside the new range, e.g. index 4 with count 3 becomes 2, and count
        // 0 gives -1 so no dot is selected.
        if (currentIndex + 1 > count)
            currentIndex = count - 1;

        addDots();
    }
}
