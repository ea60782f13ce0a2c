/*
 * Draws a radio button's text with its left or right compound drawable as one block centred in the
 * view, by shifting the canvas before the normal drawing.
 */
package com.dallevex.giftlist.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import util.SafeArrays;

public class DrawCenterRadioButton extends RadioButton {
    public DrawCenterRadioButton(Context context) {
        super(context);
    }

    public DrawCenterRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCenterRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // getCompoundDrawables orders left, top, right, bottom, so 0 and 2 are the horizontal
            // icons; null stands for an empty slot.
            Drawable leftDrawable = SafeArrays.getObject(drawables,0,null);
            Drawable rightDrawable = SafeArrays.getObject(drawables, 2, null);

            Paint paint = getPaint();
            float textWidth = paint.measureText(getText().toString());
            if (leftDrawable != null) {
                this.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
                float width = textWidth + getCompoundDrawablePadding() + leftDrawable.getIntrinsicWidth();
                if(width < getWidth()) {
                    // Pins the content to the start, then moves it right by half the spare space:
                    // a view of 200 with text 80, padding 10 and icon 30 gives 120 and a shift of
                    // 40. Content as wide as the view is not moved.
                    canvas.translate((getWidth() - width) / 2, 0);
                }
            }

            if (rightDrawable != null) {
                this.setGravity(Gravity.END|Gravity.CENTER_VERTICAL);
                float width = textWidth + getCompoundDrawablePadding() + rightDrawable.getIntrinsicWidth();
                if(width < getWidth()) {
                    // Mirror case: the content sits at the end and shifts left by the same half of
                    // the spare space.
                    canvas.translate(-(getWidth() - width) / 2, 0);
                }
            }
        }

        super.onDraw(canvas);
    }
}
