package com.dallevex.messageboard.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds coloured text spans for the message board.
 */
public class SpanTextUtils {

    /**
     * The whole text in one colour; null text gives an empty span.
     */
    public static SpannableString colorText(CharSequence text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
