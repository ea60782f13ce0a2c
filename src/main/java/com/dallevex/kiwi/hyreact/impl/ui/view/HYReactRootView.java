/*
 * Hosts a React Native application on a given bridge and reports when its content first appears.
 * startApplication stores the bridge, starts the app through its reactInstanceManager and tells
 * BundleLoader the bridge is attached, while the override of a() tells BundleLoader it is
 * detached. The first onViewAdded call closes the bridge's load stats and fires the success
 * listener.
 */
package com.dallevex.kiwi.hyreact.impl.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.hybrid.react.AppContext;
import com.duowan.hybrid.react.ReactLog;
import com.duowan.hybrid.react.bridge.BundleLoader;
import com.duowan.hybrid.react.bridge.HYRNBridge;
import com.facebook.react.ReactRootView;
import com.dallevex.kiwi.hyreact.impl.ui.OnReactLoadListener;

public class HYReactRootView extends ReactRootView {

    private HYRNBridge bridge = null;

    /**
     * Set on the first child added and never cleared, so the stats report and the listener fire at
     * most once per view instance.
     */
    private boolean firstViewAdded = false;

    private OnReactLoadListener loadListener;

    public HYReactRootView(Context context) {
        super(context);
    }

    public HYReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startApplication(HYRNBridge bridge, String moduleName, Bundle options) {
        // Stored before the start call so that both the detach path and onViewAdded work with this
        // bridge.
        this.bridge = bridge;
        super.startReactApplication(bridge.reactInstanceManager, moduleName, options);
        BundleLoader.getInstance().onBridgeAttached(bridge);
    }

    // Counterpart of startApplication: hands the bridge back to the loader.
    @Override
    public void a() {
        super.a();
        BundleLoader.getInstance().onBridgeDetached(bridge);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!firstViewAdded) {
            firstViewAdded = true;
            // Stats are skipped when no bridge was set or it is recycled, but the listener below
            // still fires.
            if (bridge != null && !bridge.isRecycled()) {
                bridge.loadStats.endTime = System.currentTimeMillis();
                bridge.loadStats.status = 1;
                AppContext.getInstance().reportLoadStats(bridge.loadStats);
            }
            if (loadListener != null) {
                ReactLog.info("HYReactRootView", "onLoadFinished");
                loadListener.onLoadSuccess();
            }
        }
    }

    public void setOnReactLoadListener(OnReactLoadListener listener) {
        loadListener = listener;
    }
}
