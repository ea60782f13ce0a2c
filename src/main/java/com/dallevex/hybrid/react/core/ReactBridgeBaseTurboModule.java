package com.dallevex.hybrid.react.core;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Base of the turbo modules that need their HYRNBridge: a bridge module that is also a
 * TurboModule, with work posted to the JS thread of its context.
 */
public abstract class ReactBridgeBaseTurboModule extends ReactBridgeBaseJavaModule implements TurboModule {

    public ReactBridgeBaseTurboModule(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
        super(reactContext, reactInstanceManager);
    }

    protected boolean runOnJSQueueThread(Runnable runnable) {
        return getReactApplicationContext().runOnJSQueueThread(runnable);
    }
}
