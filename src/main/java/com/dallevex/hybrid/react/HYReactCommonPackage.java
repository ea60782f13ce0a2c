/*
 * Contributes two native modules and one image view manager to a React instance. Each is built
 * fresh per call using the instance manager from ReactInstanceManagerPackage. Unlike the isolation
 * package, it takes no bridge type or business name.
 */
package com.dallevex.hybrid.react;

import com.facebook.react.ReactInstanceManagerPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dallevex.hybrid.react.modules.HYRNContainerGesture;
import com.dallevex.hybrid.react.modules.HYRNLog;
import com.dallevex.hybrid.react.views.image.HYRNImageViewManager;

import java.util.ArrayList;
import java.util.List;

import app.safe.SafeLists;

public class HYReactCommonPackage extends ReactInstanceManagerPackage {

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        SafeLists.safeAdd(modules, new HYRNLog(reactContext, getReactInstanceManager()));
        SafeLists.safeAdd(modules, new HYRNContainerGesture(reactContext, getReactInstanceManager()));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // The result is a mutable ArrayList. The image manager receives only the instance manager,
        // not the context.
        List<ViewManager> viewManagers = new ArrayList<>();
        SafeLists.safeAdd(viewManagers, new HYRNImageViewManager(getReactInstanceManager()));
        return viewManagers;
    }
}
