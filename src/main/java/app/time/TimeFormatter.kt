package app.time

import java.util.Locale

/**
 * Formats elapsed seconds for the link match timers.
 */
object TimeFormatter {

    /**
     * Seconds as "mm:ss"; minutes keep counting past 59, so 3725 s gives "62:05". A negative
     * count shows as "00:00".
     */
    @JvmStatic
    fun format2(seconds: Long): String {
        val total = if (seconds < 0) 0 else seconds
        return String.format(Locale.US, "%02d:%02d", total / 60, total % 60)
    }
}
