package com.dallevex.anchor.fenlanex.log;

/**
 * Where the alpha-video player's log lines go: debug, warn, info and error, each with a tag.
 */
public interface ILogImpl {
    void d(String tag, String msg);

    void w(String tag, String msg);

    void i(String tag, String msg);

    void e(String tag, String msg);
}
