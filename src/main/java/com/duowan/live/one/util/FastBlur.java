package com.duowan.live.one.util;

import android.graphics.Bitmap;

import com.duowan.auk.util.BitmapUtils;

/**
 * Blurs a bitmap with the given radius (a box blur, see BitmapUtils.BoxBlurFilter). With
 * canReuseInBitmap set, a mutable source is blurred in place.
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        return BitmapUtils.BoxBlurFilter(sentBitmap, radius, canReuseInBitmap);
    }
}
