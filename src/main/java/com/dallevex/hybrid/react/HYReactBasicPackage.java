/*
 * Supplies the native modules for one isolated React bridge. Each createNativeModules call builds
 * a fresh list of eight modules, most of them given the context and the instance manager from the
 * parent package. The event center additionally gets getBridgeType and getBusiName. The package
 * contributes no view managers.
 */
package com.dallevex.hybrid.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dallevex.hybrid.react.core.ReactIsolationPackage;
import com.dallevex.hybrid.react.modules.HYJSIWup;
import com.dallevex.hybrid.react.modules.HYRNComponentModule;
import com.dallevex.hybrid.react.modules.HYRNDataCenter;
import com.dallevex.hybrid.react.modules.HYRNMetric;
import com.dallevex.hybrid.react.modules.HYRNNativeEventCenter;
import com.dallevex.hybrid.react.modules.HYRNPageController;
import com.dallevex.hybrid.react.modules.turbo.HYRNUseTurboModule;
import com.dallevex.hybrid.react.theme.HYRNThemeModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.safe.SafeLists;

public class HYReactBasicPackage extends ReactIsolationPackage {

    /**
     * Both values go unchanged to the ReactIsolationPackage constructor.
     */
    public HYReactBasicPackage(int bridgeType, String busiName) {
        super(bridgeType, busiName);
    }

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        // Every module is newly created per call and added through SafeLists.safeAdd, so a
        // repeated call never shares instances with an earlier list. The page controller is the
        // only one built from the context alone.
        SafeLists.safeAdd(modules, new HYRNDataCenter(reactContext, getReactInstanceManager()));
        SafeLists.safeAdd(modules, new HYRNNativeEventCenter(reactContext, getReactInstanceManager(), getBridgeType(), getBusiName()));
        SafeLists.safeAdd(modules, new HYRNPageController(reactContext));
        SafeLists.safeAdd(modules, new HYRNThemeModule(reactContext, getReactInstanceManager()));
        SafeLists.safeAdd(modules, new HYRNUseTurboModule(reactContext, getReactInstanceManager()));
        SafeLists.safeAdd(modules, new HYRNMetric(reactContext, getReactInstanceManager()));
        SafeLists.safeAdd(modules, new HYRNComponentModule(reactContext, getReactInstanceManager()));
        SafeLists.safeAdd(modules, new HYJSIWup(reactContext, getReactInstanceManager()));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // Collections.emptyList is immutable, so callers cannot add view managers to this result.
        return Collections.emptyList();
    }
}
