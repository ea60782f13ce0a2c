package com.dallevex.hybrid.webview.exception;

/**
 * Receives the exceptions caught inside the web sdk.
 */
public interface IExceptionHandler {

    void exception(Throwable e);
}
