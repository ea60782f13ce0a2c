package com.dallevex.hybrid.react.debug.windows.console;

/**
 * The RN debug console: JS log lines printed to it are shown in the console window.
 */
public interface IConsoleWindow {

    LogPrinter getLogPrinter();
}
