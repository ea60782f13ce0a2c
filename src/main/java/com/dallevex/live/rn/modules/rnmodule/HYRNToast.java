/*
 * A React Native module that shows the given text as a toast through ArkToast.
 */
package com.dallevex.live.rn.modules.rnmodule;

import com.duowan.auk.ui.widget.ArkToast;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public final class HYRNToast extends ReactContextBaseJavaModule {
    private final static String TAG = "HYRNToast";

    public HYRNToast(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as "ToastCenter", not by the class name or the TAG value.
        return "ToastCenter";
    }
    
    @ReactMethod
    public void show(String content) {
        ArkToast.show(content);
    }
}
