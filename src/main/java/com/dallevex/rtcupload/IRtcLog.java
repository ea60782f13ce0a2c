/*
 * A sink for tagged log messages at four levels, which RtcLog calls into.
 */
package com.dallevex.rtcupload;

public interface IRtcLog {
    void info(String tag, String message);
    void error(String tag, String message);
    void debug(String tag, String message);
    void warn(String tag, String message);
}
