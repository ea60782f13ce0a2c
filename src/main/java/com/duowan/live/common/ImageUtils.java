package com.duowan.live.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.duowan.live.one.util.FastBlur;

/**
 * Bitmap helpers of the dialogs that sit over the live picture.
 */
public class ImageUtils {

    private static final int BLUR_RADIUS = 20;

    /** A blurred copy of the bitmap; the bitmap itself stays as it is. */
    public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
        return FastBlur.doBlur(bitmap, BLUR_RADIUS, false);
    }
}
