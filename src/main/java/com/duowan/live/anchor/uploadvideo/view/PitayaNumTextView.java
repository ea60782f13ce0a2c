/*
 * A text view that loads a typeface from the app's assets at construction and, after each measure
 * and each draw, sets a taller fixed height whenever the text size is at least the measured
 * height.
 */
package com.duowan.live.anchor.uploadvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.duowan.auk.ArkValue;

public class PitayaNumTextView extends androidx.appcompat.widget.AppCompatTextView {

    public boolean useCustomFont = false;

    public PitayaNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    public PitayaNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public PitayaNumTextView(Context context) {
        super(context);
        applyCustomFont();
    }

    /**
     * Returns 5 dp in pixels rounded to nearest, e.g. 15 at density 3; it is 0 in the layout
     * editor, where the global context is not read.
     */
    private int getExtraHeight() {
        if (isInEditMode()) {
            return 0;
        }
        float density = ArkValue.gContext.getResources().getDisplayMetrics().density;
        return (int) (density * 5 + 0.5f);
    }

    public final void adjustHeight() {
        // Turns off font padding and sets the height to the text size plus the extra; e.g. 48 px
        // text at density 3 gives 63 px.
        if (getTextSize() >= getMeasuredHeight()) {
            setIncludeFontPadding(false);
            setHeight((int) (getTextSize() + getExtraHeight()));
        }
    }

    public final void applyCustomFont() {
        try {
            // If the asset cannot be loaded the exception is printed and the default typeface
            // stays.
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "font/Helvetica Narrow.ttf");
            if (customFont != null) {
                super.setTypeface(customFont);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        adjustHeight();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustHeight();
    }
}
