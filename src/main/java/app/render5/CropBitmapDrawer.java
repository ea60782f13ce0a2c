/*
 * Draws a bitmap into a target box with centre-crop scaling. setBitmap stores the bitmap, resolves
 * the box size and trims the source rectangle to the box's aspect ratio. draw then maps that
 * source part onto the box, so setBitmap must run before draw.
 */
package app.render5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import math.MathUtils2;

public class CropBitmapDrawer {

    public Bitmap bitmap;

    public Rect srcRect;
    public Rect dstRect;

    public Paint paint;

    public CropBitmapDrawer() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        dstRect = new Rect();
        srcRect = new Rect();
    }

    /**
     * A negative size means "derive it". Both negative gives the bitmap's own size, and one
     * negative is computed from the other by the bitmap's aspect ratio. For example, width 200
     * with a 400x300 bitmap gives height 200*300/400 = 150.
     */
    public void setBitmap(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        if (width < 0 && height < 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else if (width > 0 && height < 0) {
            height = width * bitmap.getHeight() / MathUtils2.atLeastInt(bitmap.getWidth(), 1);
        } else if (width < 0 && height > 0) {
            width = height * bitmap.getWidth() / MathUtils2.atLeastInt(bitmap.getHeight(), 1);
        }

        // dst
        dstRect.set(0, 0, width, height);

        // src
        float dstRatio = width / MathUtils2.atLeastFloat(height, 1);
        float ratio = bitmap.getWidth() / MathUtils2.atLeastFloat(bitmap.getHeight(), 1);
        srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A source wider than the box is trimmed equally on the left and right, using
        // srcRect.bottom, which still holds the full bitmap height. For example, a 400x200 bitmap
        // in a 100x100 box has ratio 2 > 1, so offset = (400-200)/2 = 100 and the source spans x
        // 100..300.
        if (ratio > dstRatio) {
            int offset = (int) ((bitmap.getWidth() - srcRect.bottom * dstRatio) / 2);
            srcRect.left = offset;
            srcRect.right = bitmap.getWidth() - offset;
        } else {
            // Otherwise the top and bottom are trimmed, using srcRect.right, which still holds the
            // full width. For example, 200x400 into 100x100 gives offset (400-200)/2 = 100.
            int offset = (int) ((bitmap.getHeight() - srcRect.right / dstRatio) / 2);
            srcRect.top = offset;
            srcRect.bottom = bitmap.getHeight() - offset;
        }

    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getDisplayWidth() {
        return dstRect.width();
    }

    public int getDisplayHeight() {
        return dstRect.height();
    }
}
