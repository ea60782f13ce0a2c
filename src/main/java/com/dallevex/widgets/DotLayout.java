/*
 * A badge view that inflates its own layout and shows one of three children: a plain dot, a
 * one-digit count, or a wider count label. The limit and showNumber attributes are read from XML
 * before the layout is inflated, and setCount then picks which child is visible from the number
 * and those two settings. The one-argument constructor skips attribute parsing, so it keeps the
 * defaults of no number and a limit of 99.
 */
package com.dallevex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.auk.util.L;
import com.duowan.live.R;

/**
 * Red Dot
 */
public class DotLayout extends FrameLayout {


    public View dotView;

    public TextView countView;

    public TextView countSingleView;

    public boolean showNumber = false;

    /**
     * Largest count shown as digits; anything above it is shown through the "more" string
     * resource, formatted with this limit.
     */
    public int limit = 99;

    public DotLayout(Context context) {
        super(context);
        findViews();
    }


    public DotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
        findViews();
    }

    public DotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(context, attrs);
        findViews();
    }

    /**
     * Attaches the inflated layout to this view, so the three id lookups below only find children
     * of this badge.
     */
    public final void findViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_layout_dot, this, true);
        dotView = findViewById(R.id.dot);
        countView = findViewById(R.id.count);
        countSingleView = findViewById(R.id.count_single);
    }
    
    public final void parseAttributes(Context context, AttributeSet attrs) {
        if (null != attrs) {
            // Styled values come back in the order of this array, so index 0 is limit and index 1
            // is showNumber.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]
                    {R.attr.limit, R.attr.showNumber});
            showNumber = typedArray.getBoolean(1, false);
            limit = typedArray.getInteger(0, 99);
            // A negative limit from XML falls back to 99.
            if (limit < 0) {
                limit = 99;
            }

            typedArray.recycle();
        }
    }

    /**
     * 设置显示的数字
     *
     * @param num 要显示的数字
     */
    public void setCount(int num) {
        L.info("showw " + num + "," + showNumber);
        if (showNumber) {
            dotView.setVisibility(GONE);
            // With limit 99, a count of 150 shows the "more" string formatted with 99 rather than
            // the number itself.
            if (num > limit) {
                countView.setVisibility(VISIBLE);
                countSingleView.setVisibility(GONE);
                countView.setText(getContext().getString(R.string.hyzs_dot_layout_more, limit));
            } else if (num < 10 && num >= 0) {
                countView.setVisibility(GONE);
                countSingleView.setVisibility(VISIBLE);
                countSingleView.setText(String.valueOf(num));

            } else {
                countView.setVisibility(VISIBLE);
                countSingleView.setVisibility(GONE);
                countView.setText(String.valueOf(num));
            }

        } else {
            // With numbers switched off, only the dot shows and num is ignored.
            dotView.setVisibility(VISIBLE);
            countSingleView.setVisibility(GONE);
            countView.setVisibility(GONE);

        }


    }


}
