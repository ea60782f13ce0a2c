/*
 * Formats a millisecond count as elapsed time with DateUtils; values that divide down to zero
 * seconds show as one second.
 */
package format;

import android.text.format.DateUtils;

public class ElapsedFormatter {

    public static String format(long startedTime) {
        long diff = startedTime / 1000;
        return DateUtils.formatElapsedTime(diff == 0 ? diff + 1 : diff);
    }

}
