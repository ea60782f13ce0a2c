package com.dallevex.live.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.contrarywind.view.WheelView;

/**
 * The app's wheel: a WheelView whose item texts can be moved sideways by a fixed offset.
 */
public class LiveWheelView extends WheelView {
    private int textXOffset;

    public LiveWheelView(Context context) {
        super(context);
    }

    public LiveWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves the item texts by xOffset pixels (positive to the right).
     */
    public void setTextXOffset(int xOffset) {
        textXOffset = xOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(textXOffset, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
