package com.dallevex.hybrid.react.event;

/**
 * Posted by JS (HYRNContainerGesture) to stop or allow the container's touch interception for
 * one module of one bridge (HYReactFragment).
 */
public class ContainerGestureEvent {

    public final String bridgeId;
    public final boolean disable;
    public final String moduleName;

    public ContainerGestureEvent(String bridgeId, boolean disable, String moduleName) {
        this.bridgeId = bridgeId;
        this.disable = disable;
        this.moduleName = moduleName;
    }
}
