/*
 * Draws only the bottom slice of its bitmap, a slice as tall as the view, stretched across the
 * whole view. Making the view taller reveals more of the image from the bottom up, like a
 * thermometer filling. Drawables that are not bitmaps draw nothing.
 */
package com.duowan.live.live.living.hitcall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ThermometerImageView extends ImageView {
    public ThermometerImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // With no drawable or zero height, nothing is drawn, not even the default ImageView
        // drawing.
        if (getDrawable() == null || getHeight() == 0) return;
        if (getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            // draw only the bottom part of the bitmap that fits the view height
            int height = Math.min(bitmap.getHeight(), getHeight());
            // For a 200-pixel bitmap in an 80-pixel view, source rows 120 to 200 fill the view. In
            // a 300-pixel view the height stays 200, so the whole bitmap is scaled up.
            Rect rt = new Rect(0, bitmap.getHeight() - height, bitmap.getWidth(), bitmap.getHeight());
            RectF rf = new RectF(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, rt, rf, null);
        }
    }

}
