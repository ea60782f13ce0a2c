package com.melsatra.insta360.sdk.render.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the 360-camera panorama render SDK (vendor code that no registry serves):
 * blurs a captured bitmap. The stand-in hands the bitmap back unblurred.
 */
public class BitmapBlur {
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        return bitmap;
    }
}
