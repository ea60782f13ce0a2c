package com.dallevex.hybrid.react.event;

import com.dallevex.hybrid.react.bridge.HYRNBridge;

/**
 * Posted when a bridge has finished loading the business bundle of mModuleName, so the page
 * waiting on that bridge can start its RN application.
 */
public class LoadBusiFinishNotification {

    public final HYRNBridge mBridge;
    public final String mModuleName;

    public LoadBusiFinishNotification(HYRNBridge bridge, String moduleName) {
        this.mBridge = bridge;
        this.mModuleName = moduleName;
    }
}
