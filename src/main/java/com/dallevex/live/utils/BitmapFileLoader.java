package com.dallevex.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file on disk.
 */
public class BitmapFileLoader {

    /** The bitmap of the file at path; null when it is missing or not an image. */
    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmap(String path) {
        return load(path);
    }
}
