/*
 * Centres the text and one compound drawable as a group. On each draw it pins the content to the
 * drawable's side by gravity, then shifts the canvas by half the space the group leaves free.
 */
package com.duowan.live.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text view that centres its text together with its left or right drawable (a gift icon before
 * the gift name), as DrawCenterRadioButton does for the gift-list tabs.
 */
public class DrawCenterTextView extends TextView {

    public DrawCenterTextView(Context context) {
        super(context);
    }

    public DrawCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = drawables[0];
        Drawable rightDrawable = drawables[2];
        float textWidth = getPaint().measureText(getText().toString());
        // The left drawable wins when both are set; with neither, the text draws with no shift.
        if (leftDrawable != null) {
            setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            float width = textWidth + getCompoundDrawablePadding() + leftDrawable.getBounds().width();
            // Shifts only when the group fits: a 200px view with 80px text, 8px padding and a 32px
            // icon gives width 120 and a shift of 40px to the right.
            if (width < getWidth()) {
                canvas.translate((getWidth() - width) / 2, 0);
            }
        } else if (rightDrawable != null) {
            setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            float width = textWidth + getCompoundDrawablePadding() + rightDrawable.getBounds().width();
            if (width < getWidth()) {
                // Mirrors the left case: the content starts at the end, so the shift goes to the
                // left by the same half of the free space.
                canvas.translate(-(getWidth() - width) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
