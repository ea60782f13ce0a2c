package com.dallevex.hyrender;

/**
 * Log sink of the render module; the player registers one through app.render7.Logger.
 */
public interface ILog {
    void debug(String tag, String msg);

    void info(String tag, String msg);

    void warn(String tag, String msg);

    void error(String tag, String msg);
}
