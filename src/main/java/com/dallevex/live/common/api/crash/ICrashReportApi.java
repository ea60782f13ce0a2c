package com.dallevex.live.common.api.crash;

/**
 * Reports an error that was caught, so it reaches the crash report without ending the app.
 */
public interface ICrashReportApi {
    void postCatchedException(Throwable throwable);
}
