/*
 * Text view that loads its typeface from the app's assets when it is constructed, using a default
 * DIN font path unless the font_type_path attribute in the layout gives another path.
 */
package com.duowan.live.common.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.duowan.live.R;

public class FontTextView extends AppCompatTextView {
    public String fontPath = "font/DINAlternateBold.ttf";

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(attrs);
    }

    /**
     * The path is resolved before createFromAsset, so an attribute value replaces the default;
     * Typeface.createFromAsset throws if no asset exists at the resulting path.
     */
    private void setType(AttributeSet attrs) {
        if (attrs != null) {
            int[] resId = {R.attr.font_type_path};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, resId);
            if (typedArray != null) {
                if (typedArray.hasValue(0)) {
                    fontPath = typedArray.getString(0);
                }
                typedArray.recycle();
            }
        }
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(tf);
    }
}
