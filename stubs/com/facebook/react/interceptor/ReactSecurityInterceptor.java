package com.facebook.react.interceptor;

import com.facebook.react.ReactInstanceManager;

/**
 * Stand-in for the customised React Native fork's ReactSecurityInterceptor (not in the served react-android):
 * the hook through which the app (HYExtension) may intercept a page for security.
 */
public interface ReactSecurityInterceptor {

    boolean isIntercept(ReactInstanceManager reactInstanceManager);
}
