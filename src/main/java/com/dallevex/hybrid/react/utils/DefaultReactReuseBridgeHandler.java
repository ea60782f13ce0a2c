package com.dallevex.hybrid.react.utils;

import com.dallevex.hybrid.react.core.IReactReuseBridgeHandler;

/**
 * HYReact's handler until the app sets its own: no bridge sharing, so one bridge serves one
 * business bundle in use and loads one at a time.
 */
public class DefaultReactReuseBridgeHandler implements IReactReuseBridgeHandler {

    @Override
    public boolean enableReuseBridge() {
        return false;
    }

    @Override
    public int maxInUsingBusiWithSingleBridge() {
        return 1;
    }

    @Override
    public int maxLoadBusiWithSingleBridge() {
        return 1;
    }
}
