/*
 * Base for React native modules that keeps the ReactInstanceManager passed at construction
 * alongside the application context, so subclasses can resolve their bridge from it.
 */
package com.dallevex.hybrid.react.core;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * 持有创建时传入的 ReactInstanceManager
 * */
public abstract class ReactInstanceManagerBaseJavaModule extends ReactContextBaseJavaModule {

    /**
     * Set once and never replaced; it is null if the caller passed null, and the bridge getters
     * downstream check for that.
     */
    private final ReactInstanceManager mReactInstanceManager;

    public ReactInstanceManagerBaseJavaModule(ReactApplicationContext reactContext, ReactInstanceManager mReactInstanceManager) {
        super(reactContext);
        this.mReactInstanceManager = mReactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

}
