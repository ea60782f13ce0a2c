package com.duowan.auk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time formatting.
 */
public class TimeUtil {

    /**
     * A duration in milliseconds as HH:mm:ss, formatted in GMT so that no zone offset is added.
     */
    public static String parseTimeHMSWithGMT(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
