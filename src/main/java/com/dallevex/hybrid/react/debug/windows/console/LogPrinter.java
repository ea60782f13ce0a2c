package com.dallevex.hybrid.react.debug.windows.console;

/**
 * Takes log lines for display, with android.util.Log priorities.
 */
public interface LogPrinter {

    void println(int priority, String tag, String msg);
}
