/*
 * Contract for a presentation component: show it with a Bundle of arguments, report its state as a
 * Bundle, accept a bridge callback, and tell whether it is currently presenting.
 */
package com.dallevex.sm.presentation;

import android.os.Bundle;

import com.dallevex.sm.bridge.IPresentationBridgeCallback;

public interface IPresentation {
    void show(Bundle bundle);

    /**
     * 返回当前插件的状态；
     */
    Bundle getState();

    void setBridgeCallback(IPresentationBridgeCallback callback);

    boolean isPresenting();
}
