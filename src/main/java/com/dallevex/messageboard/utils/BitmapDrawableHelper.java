/*
 * Wraps a bitmap in a drawable whose bounds are 20 dp high and scaled in width to keep the aspect
 * ratio.
 */
package com.dallevex.messageboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dallevex.mtp.utils.DensityUtil;

import math.MathUtils2;

public class BitmapDrawableHelper {

    public static Drawable createScaledDrawable(Context context, Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        int originalWidth = drawable.getIntrinsicWidth();
        int originalHeight = drawable.getIntrinsicHeight();

        int originalSize = DensityUtil.dip2px(context, 20.0F);
        // Example: an intrinsic 60×30 drawable, with 20 dp equal to 40 px, gets bounds 80×40. The
        // max call keeps a zero height from dividing by zero.
        drawable.setBounds(0, 0, (originalSize * originalWidth) / MathUtils2.max(originalHeight, 1), originalSize);
        return drawable;
    }
}
