package com.dallevex.game.virtual.util;

import android.graphics.Bitmap;

/**
 * Cuts the upper body out of a full-length avatar picture for the theme's head slot: the top
 * square of the picture's width (the whole picture when it is wider than tall).
 */
public class UpperBodyUtil {
    public static Bitmap cropUpperBody(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = Math.min(width, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, width, height);
    }
}
