package com.dallevex.messageboard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * Shows a bitmap in a line of text, scaled to the text view's line height and keeping its aspect
 * ratio.
 */
public class BitmapSpan extends ImageSpan {

    public BitmapSpan(Context context, Bitmap bitmap, TextView textView) {
        super(scaledDrawable(context, bitmap, textView), ImageSpan.ALIGN_BOTTOM);
    }

    private static Drawable scaledDrawable(Context context, Bitmap bitmap, TextView textView) {
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        int height = textView.getLineHeight();
        int width = height * drawable.getIntrinsicWidth() / Math.max(drawable.getIntrinsicHeight(), 1);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
