package com.duowan.live.one.util;

import parse.NumberParser;

/**
 * Number parsing that never throws.
 */
public class DecimalFormatHelper {

    /**
     * Returns defValue for null, empty or malformed text, e.g. "07" gives 7 and "7b" gives defValue.
     */
    public static int safelyParseInt(String value, int defValue) {
        return NumberParser.parseInt(value, defValue);
    }
}
