/*
 * Adds a one-time first-content notification to React's root view. runApplication registers the
 * view as a UIManagerModule listener once the app runs, and unmountReactApplication removes it
 * before the superclass unmounts. The first willDispatchViewUpdates call sets a flag and invokes
 * onContentAppeared for subclasses.
 */
package com.dallevex.hybrid.react.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIManagerModuleListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MockReactRootContentView extends ReactRootView implements UIManagerModuleListener {
    private final AtomicBoolean mIsContentAppeared = new AtomicBoolean(false);

    public MockReactRootContentView(Context context) {
        super(context);
    }

    public MockReactRootContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MockReactRootContentView(Context context, AttributeSet attrs, int initialTouchMode) {
        super(context, attrs, initialTouchMode);
    }

    /**
     * 从ReactContext中获取UIManager Module {@link ReactContext#getNativeModule(Class)}
     */
    private UIManagerModule getUIManager() {
        // Returns null when there is no instance manager or when its current context is not a
        // ReactApplicationContext, and both callers then skip the listener step.
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        if (reactInstanceManager != null) {
            ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
            if (reactContext instanceof ReactApplicationContext) {
                return reactContext.getNativeModule(UIManagerModule.class);
            }
        }
        return null;
    }

    @Override
    public void runApplication() {
        super.runApplication();
        UIManagerModule uiManager = getUIManager();
        if (null != uiManager) {
            uiManager.addUIManagerListener(this);
        }
    }

    @Override
    public void unmountReactApplication() {
        // The lookup happens before super unmounts, since getUIManager goes through this view's
        // instance manager.
        UIManagerModule uiManager = getUIManager();
        if (null != uiManager) {
            uiManager.removeUIManagerListener(this);
        }
        super.unmountReactApplication();
    }

    @Override
    public void willDispatchViewUpdates(UIManagerModule module) {
        // Nothing in this class resets the flag, so later update batches return here and
        // onContentAppeared is not repeated.
        if (mIsContentAppeared.get()) {
            return; // 只通知一次
        }
        mIsContentAppeared.set(true);
        onContentAppeared(module);
    }

    /**
     * 首屏内容出现
     *
     */
    public abstract void onContentAppeared(UIManagerModule uiManagerModule);
}
