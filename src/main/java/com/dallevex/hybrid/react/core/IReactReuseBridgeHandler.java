package com.dallevex.hybrid.react.core;

/**
 * Limits for sharing one bridge between business bundles (HYRNBridge, HYRNBridgeManager).
 */
public interface IReactReuseBridgeHandler {

    boolean enableReuseBridge();

    int maxInUsingBusiWithSingleBridge();

    int maxLoadBusiWithSingleBridge();
}
