/*
 * Mutable holder for one DebugApi and one LogApi, both null until set; BaseApp fills both in its
 * static initializer before passing the holder to ApiBinder.bind.
 */
package com.duowan.ark.api;

public class ApiHolder {
    private DebugApi mDebugApi;
    private LogApi mLogApi;

    public DebugApi getDebugApi() {
        return mDebugApi;
    }

    public void setDebugApi(DebugApi mDebugApi) {
        this.mDebugApi = mDebugApi;
    }

    public LogApi getLogApi() {
        return mLogApi;
    }

    public void setLogApi(LogApi mLogApi) {
        this.mLogApi = mLogApi;
    }
}
