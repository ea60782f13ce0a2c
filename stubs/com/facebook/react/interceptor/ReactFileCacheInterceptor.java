package com.facebook.react.interceptor;

import com.facebook.react.ReactInstanceManager;

/**
 * Stand-in for the customised React Native fork's ReactFileCacheInterceptor (not in the served react-android):
 * the hook through which the app (HYExtension) may intercept a file name with a cached file uri.
 */
public interface ReactFileCacheInterceptor {

    String tryGetFileUri(ReactInstanceManager reactInstanceManager, String filename);
}
