package util2;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a picture upright: rotate, then mirror.
 */
public class BitmapUtils2 {

    /**
     * Rotates the bitmap clockwise by {@code degree} and mirrors it left-right and/or upside down.
     * With nothing to do the bitmap itself comes back.
     */
    public static Bitmap rotateAndFlip(Bitmap bitmap, int degree, boolean flipHorizontal, boolean flipVertical) {
        if (bitmap == null || (degree % 360 == 0 && !flipHorizontal && !flipVertical)) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        matrix.postScale(flipHorizontal ? -1f : 1f, flipVertical ? -1f : 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
