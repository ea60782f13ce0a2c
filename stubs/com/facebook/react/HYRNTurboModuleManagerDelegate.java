package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate;

import java.util.List;

/**
 * Stand-in for the customised React Native fork's HYRNTurboModuleManagerDelegate (not in the
 * served react-android). Its Builder, which HYRNBridgeManager hands to ReactInstanceManagerBuilder,
 * builds the served DefaultTurboModuleManagerDelegate over the same packages.
 */
public final class HYRNTurboModuleManagerDelegate {

    private HYRNTurboModuleManagerDelegate() {
    }

    public static class Builder extends ReactPackageTurboModuleManagerDelegate.Builder {

        @Override
        protected ReactPackageTurboModuleManagerDelegate build(ReactApplicationContext context, List<ReactPackage> packages) {
            return new DefaultTurboModuleManagerDelegate.Builder().setPackages(packages).setReactApplicationContext(context).build();
        }
    }
}
