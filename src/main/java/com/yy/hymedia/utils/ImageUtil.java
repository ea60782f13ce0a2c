package com.yy.hymedia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Bitmap helpers of the overlay drawers: load an overlay image from a file, and fit it into the
 * encode size.
 */
public class ImageUtil {

    /** Decodes the file at path; null when it is missing or not an image. */
    public static Bitmap getBitmapByPath(String path) {
        if (path == null) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Fits the source inside width x height, keeping its aspect ratio, centered, with transparent
     * margins.
     */
    public static Bitmap mergeThumbnailBitmap(Bitmap source, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        float scale = Math.min(width * 1f / source.getWidth(), height * 1f / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2, (height - source.getHeight() * scale) / 2);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(source, matrix, paint);
        return bitmap;
    }
}
