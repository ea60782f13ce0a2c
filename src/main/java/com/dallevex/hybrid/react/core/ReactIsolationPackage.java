package com.dallevex.hybrid.react.core;

import com.facebook.react.ReactInstanceManagerPackage;

/**
 * A package built per bridge (ReactPackageHelper calls the (int, String) constructor), that knows
 * the bridge type and the business line it serves.
 */
public abstract class ReactIsolationPackage extends ReactInstanceManagerPackage {

    private final int mBridgeType;
    private final String mBusiName;

    public ReactIsolationPackage(int bridgeType, String busiName) {
        mBridgeType = bridgeType;
        mBusiName = busiName;
    }

    public int getBridgeType() {
        return mBridgeType;
    }

    public String getBusiName() {
        return mBusiName;
    }
}
