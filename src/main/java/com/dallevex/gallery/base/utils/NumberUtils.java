package com.dallevex.gallery.base.utils;

import java.text.NumberFormat;

/**
 * Numbers as the gallery shows them.
 */
public class NumberUtils {

    /** The number in the user's locale, e.g. 3 or 12,345. */
    public static String format(long number) {
        return NumberFormat.getInstance().format(number);
    }
}
