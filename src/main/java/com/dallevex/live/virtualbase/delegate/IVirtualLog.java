package com.dallevex.live.virtualbase.delegate;

/**
 * Log of the host. The forms with arguments leave the formatting to the host.
 */
public interface IVirtualLog {
    void info(Object tag, String text, Object... args);

    void info(Object tag, String text);

    void error(Object tag, String text);

    void error(Object tag, String text, Object... args);

    void debug(Object tag, String text);

    void debug(String text);
}
