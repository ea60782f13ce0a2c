package com.dallevex.messageboard.utils;

import android.text.SpannableString;

/**
 * Text spans of chat message bodies.
 */
public class MessageTextUtils {

    /** The whole text in one colour; null text gives an empty span. */
    public static SpannableString buildColoredText(String text, int color) {
        return SpanTextUtils.colorText(text, color);
    }
}
