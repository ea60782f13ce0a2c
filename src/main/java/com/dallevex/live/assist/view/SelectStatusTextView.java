/*
 * Text view that restyles itself from its selected state: dark bold text when selected, lighter
 * grey normal text otherwise.
 */
package com.dallevex.live.assist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SelectStatusTextView extends AppCompatTextView {
    public SelectStatusTextView(Context context) {
        this(context, null);
    }

    public SelectStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        // The framework's selected state is updated first, then color and typeface are set on
        // every call, including repeated calls with the same value.
        super.setSelected(selected);
        if (selected) {
            setTextColor(Color.parseColor("#FF222222"));
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            setTextColor(Color.parseColor("#FF666666"));
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
