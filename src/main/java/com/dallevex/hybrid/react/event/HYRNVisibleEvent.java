package com.dallevex.hybrid.react.event;

import com.facebook.react.bridge.ReactContext;

/**
 * Posted when an RN page of a React context becomes visible or invisible to the user
 * (HYRNComponentModule, HYReactFragment).
 */
public class HYRNVisibleEvent {

    public final ReactContext reactContext;
    public final String moduleName;
    public final String identifier;
    public final boolean visible;

    public HYRNVisibleEvent(ReactContext reactContext, String moduleName, String identifier, boolean visible) {
        this.reactContext = reactContext;
        this.moduleName = moduleName;
        this.identifier = identifier;
        this.visible = visible;
    }
}
