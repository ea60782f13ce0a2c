package com.duowan.live.debug.api;

import android.app.Activity;

/**
 * Debug switches and pages, implemented by com.duowan.live.debug.service.DebugService.
 */
public interface IDebugService {
    MockConfig getMockConfig();

    boolean isStressTest();

    void startDebugActivity(Activity context);

    void startLiveSdkDebugActivity(Activity context);

    boolean isOnLookMode();

    boolean isDebugWebView();
}
