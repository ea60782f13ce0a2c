/*
 * super.setSelected runs first so the view's own selected state is set before the typeface
 * changes. Each call replaces the typeface with the default family in bold or normal style, which
 * discards any custom font family that was set earlier.
 */
package com.dallevex.anchor.themesdk.avatar.cartoon;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 选中态使用加粗的Typeface，未选中时使用普通Typeface
 */

public class SelectStatusTextView extends AppCompatTextView {

    public SelectStatusTextView(Context context) {
        this(context, null);
    }

    public SelectStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(selected){
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }
}
