package com.facebook.react.interceptor;

import com.facebook.react.ReactInstanceManager;

/**
 * Stand-in for the customised React Native fork's ReactMediaInterceptor (not in the served react-android):
 * the hook through which the app (HYExtension) may intercept a media source.
 */
public interface ReactMediaInterceptor {

    boolean isIntercept(ReactInstanceManager reactInstanceManager, String imgsrc);
}
