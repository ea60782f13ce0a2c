package com.dallevex.live.qrscan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Lies over the camera preview and darkens it outside the scan frame. The frame rect is in screen
 * coordinates; the scanner decodes only what lies inside it.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint();
    private Rect frameRect;

    public ViewfinderView(Context context) {
        super(context);
        maskPaint.setColor(0x99000000);
    }

    public void setFrameRect(Rect rect) {
        frameRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    public Rect getFrameRect() {
        return frameRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameRect == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, width, frameRect.bottom, maskPaint);
        canvas.drawRect(0, frameRect.bottom, width, height, maskPaint);
    }
}
