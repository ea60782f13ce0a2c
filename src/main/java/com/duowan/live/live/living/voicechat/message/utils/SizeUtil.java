/*
 * Wraps a bitmap in a BitmapDrawable and sets its bounds to 20 dp tall, with the width scaled by
 * the same ratio.
 */
package com.duowan.live.live.living.voicechat.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.duowan.auk.util.DensityUtil;

public class SizeUtil {
    public static Drawable getDrawable(Context context, Bitmap bitmap) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int realheight = DensityUtil.dip2px(context, 20f);
        // Integer math: an intrinsic size of 40 by 20 at a 60 px target gives 40*60/20 = 120. The
        // intrinsic height must be nonzero.
        int realwidth = intrinsicWidth * realheight / intrinsicHeight;
        drawable.setBounds(0, 0, realwidth, realheight);
        return drawable;
    }
}
