/*
 * Composites two bitmaps with a Porter-Duff mode. dstBitmap is drawn first into an offscreen layer
 * bounded by srcRect, then srcBitmap is drawn over it with the current mode, and the layer is
 * merged back. onSizeChanged derives both rectangles from the view size and both bitmaps'
 * dimensions, so the bitmaps have to be assigned before the first size change. setXfermode swaps
 * the mode and requests a redraw.
 */
package com.dallevex.anchor.themesdk.themeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class PorterDuffXfermodeView extends View {

    public RectF srcRect;
    public RectF dstRect;
    public Bitmap srcBitmap, dstBitmap;
    public PorterDuff.Mode mode = PorterDuff.Mode.DST_OVER;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Built from the initial mode; onDraw reads only this object, so setXfermode must rebuild it
     * whenever mode changes.
     */
    public Xfermode xfermode = new PorterDuffXfermode(mode);
    public int offsetX;
    public int offsetY;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The separate layer keeps the blend limited to these two bitmaps instead of mixing with
        // what is already on the canvas.
        int sc = canvas.saveLayer(srcRect, paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(dstBitmap, null, dstRect, paint);
        paint.setXfermode(xfermode);
        canvas.drawBitmap(srcBitmap, null, srcRect, paint);
        // Cleared so the shared paint does not carry the mode into the next dstBitmap draw.
        paint.setXfermode(null);
        canvas.restoreToCount(sc);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // srcRect is a square centred in the view whose side is half the shorter dimension; e.g.
        // 400x300 gives size 300, quarter 75, centre (200,150), rect (125,75)-(275,225).
        int size = w > h ? h : w;
        int halfWidth = w / 2;
        int halfHeight = h / 2;
        int halfSize = size / 4;
        srcRect = new RectF(halfWidth - halfSize, halfHeight - halfSize, halfWidth + halfSize, halfHeight + halfSize);
        // dstRect keeps dstBitmap's own size, shifted by half the size difference between the
        // bitmaps; e.g. a 200-wide src and a 100-wide dst give offsetX 50. The offset is from the
        // view origin, not from srcRect.
        offsetX = (srcBitmap.getWidth() - dstBitmap.getWidth()) / 2;
        offsetY = (srcBitmap.getHeight() - dstBitmap.getHeight()) / 2;
        dstRect = new RectF(offsetX, offsetY, offsetX + dstBitmap.getWidth(),
                offsetY + dstBitmap.getHeight());
    }

    public void setXfermode(PorterDuff.Mode mode) {
        this.mode = mode;
        xfermode = new PorterDuffXfermode(this.mode);
        invalidate();
    }

    public PorterDuffXfermodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
