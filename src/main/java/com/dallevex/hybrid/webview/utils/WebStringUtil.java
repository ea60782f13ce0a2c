package com.dallevex.hybrid.webview.utils;

/**
 * Fits titles into the action bar.
 */
public class WebStringUtil {

    private static final String TAIL = "...";

    /**
     * Cuts text to maxLength and appends "..." when it is longer. A wide (non-ASCII) character
     * counts 1, an ASCII character counts 0.5.
     */
    public static String checkAndInterceptWithTail(String text, double maxLength) {
        if (text == null) {
            return null;
        }
        double length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0x7F ? 1 : 0.5;
            if (length > maxLength) {
                return text.substring(0, i) + TAIL;
            }
        }
        return text;
    }
}
