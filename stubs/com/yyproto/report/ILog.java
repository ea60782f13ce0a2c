package com.yyproto.report;

/*
 * Stand-in for the signal SDK's logger interface (com.yyproto, not served by any registry): the app
 * registers one to receive the SDK's log lines.
 */
public interface ILog {
    void verbose(String tag, String log);

    void debug(String tag, String log);

    void info(String tag, String log);

    void warn(String tag, String log);

    void error(String tag, String log);

    void error(String tag, String log, Throwable e);
}
