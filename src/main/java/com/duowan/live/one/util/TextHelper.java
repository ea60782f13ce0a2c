package com.duowan.live.one.util;

/**
 * Text shortening for names shown in banners.
 */
public class TextHelper {

    /**
     * The first maxLength characters of text (counted in code points, so an emoji is not cut in
     * half); null gives "".
     */
    public static String subString(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (text.codePointCount(0, text.length()) <= maxLength) {
            return text;
        }
        return text.substring(0, text.offsetByCodePoints(0, maxLength));
    }
}
