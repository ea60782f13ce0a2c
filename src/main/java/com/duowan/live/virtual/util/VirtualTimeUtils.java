package com.duowan.live.virtual.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times shown with the user's saved virtual images.
 */
public class VirtualTimeUtils {

    /**
     * The current local time, e.g. "2021-03-04 05:06:07".
     */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
