/*
 * Shortens text so that it fits a width given in multiples of the text size, measuring it with a
 * bold TextPaint and cutting it off at the end.
 */
package com.duowan.live.common;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import com.duowan.auk.app.BaseApp;

public class EllipSize {

    public static String ellipsize(String text, int maxWidth) {
        return ellipsize(text, maxWidth, 14);
    }

    public static String ellipsize(String text, int maxWidth, float size) {
        TextPaint mPaint = new TextPaint();
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                size, BaseApp.gContext.getResources().getDisplayMetrics()));
        mPaint.setTypeface(Typeface.create((String) null, Typeface.BOLD));
        // The width in pixels is the text size in pixels times maxWidth: at 14sp and a density of
        // 2 the size is 28px, so a maxWidth of 10 allows 280px.
        CharSequence result = TextUtils.ellipsize(text,
                mPaint,
                mPaint.getTextSize() * maxWidth,
                TextUtils.TruncateAt.END);
        return result != null ? result.toString() : null;
    }
}
