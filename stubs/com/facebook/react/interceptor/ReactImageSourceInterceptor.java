package com.facebook.react.interceptor;

import com.facebook.react.ReactInstanceManager;

/**
 * Stand-in for the customised React Native fork's ReactImageSourceInterceptor (not in the served react-android):
 * the hook through which the app (HYExtension) may intercept an image source.
 */
public interface ReactImageSourceInterceptor {

    boolean isIntercept(ReactInstanceManager reactInstanceManager, String imgsrc);
}
