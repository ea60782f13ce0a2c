package com.facebook.react.interceptor;

import com.facebook.react.ReactInstanceManager;

/**
 * Stand-in for the customised React Native fork's ReactNetworkInterceptor (not in the served react-android):
 * the hook through which the app (HYExtension) may intercept a network request.
 */
public interface ReactNetworkInterceptor {

    boolean isIntercept(ReactInstanceManager reactInstanceManager, String bizId);
}
