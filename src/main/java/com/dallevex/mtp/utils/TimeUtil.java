package com.dallevex.mtp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Wall-clock times as text, for logs and traces.
 */
public class TimeUtil {

    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String formatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timeMillis));
    }
}
