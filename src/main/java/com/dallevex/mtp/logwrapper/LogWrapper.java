package com.dallevex.mtp.logwrapper;

/**
 * The log writer (a_2) under the name the feedback collection uses: it flushes the pending lines
 * before the logs are packed, and hands over the newest log files.
 */
public class LogWrapper extends a_2 {

    /** Writes the pending lines to the log file. */
    public static void flush() {
        t();
    }
}
