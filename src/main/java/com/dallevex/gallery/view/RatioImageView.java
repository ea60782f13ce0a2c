/*
 * Image view whose height is always forced to a value computed from the screen size. The width
 * measurement is left to the parent's spec.
 */
package com.dallevex.gallery.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import util2.ScreenUtils;

public class RatioImageView extends AppCompatImageView {
    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getAbsoluteHeight() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            // Outside portrait, only half the screen width feeds the formula.
            screenWidth /= 2;
        }
        int width = (int) (screenWidth / 5.5f);

        // Example in portrait at 1080x2340: 1080/5.5 truncates to 196, and 196/5 is 39 before
        // doubling to 78. The result is 2340-196-78-100 = 1966.
        return screenHeight - width - width / 5 * 2 - 100;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getAbsoluteHeight(), MeasureSpec.EXACTLY));
    }
}
