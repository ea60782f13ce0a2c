/*
 * React Native module "HYRNNetwork" that reports whether the network is available, read from
 * ArkProperties.networkAvailable. Both methods resolve a map with a boolean "result"; the alert
 * variant also shows a toast when the network is down.
 */
package com.dallevex.live.rn.modules.rnmodule;

import com.duowan.auk.asignal.Property;
import com.duowan.auk.module.ArkProperties;
import com.duowan.auk.ui.widget.ArkToast;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.hybrid.react.ReactLog;

public class HYRNNetwork extends ReactContextBaseJavaModule {

    private static final String NETWORK_NOT_AVAILABLE = "当前网络不可用，请检查网络设置";

    private static final String TAG = "HYRNNetwork";

    public HYRNNetwork(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HYRNNetwork";
    }

    /**
     * The property is read again for the log, so the logged value can differ from the resolved one
     * if the state changes in between.
     */
    @ReactMethod
    public void networkReachable(Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        Property<Boolean> networkAvailable = ArkProperties.networkAvailable;
        writableMap.putBoolean("result", networkAvailable.get());
        promise.resolve(writableMap);
        ReactLog.debug(TAG, "checkNetwork=%b", networkAvailable.get());
    }

    /**
     * The promise is resolved before the toast is shown, so JavaScript gets its answer whether or
     * not the toast appears.
     */
    @ReactMethod
    public void networkReachableNeedAlert(Promise promise) {
        WritableMap writableMap = Arguments.createMap();
        Property<Boolean> networkAvailable = ArkProperties.networkAvailable;
        writableMap.putBoolean("result", networkAvailable.get());
        promise.resolve(writableMap);
        ReactLog.debug(TAG, "checkNetwork=%b", networkAvailable.get());
        // The check reads the property a third time rather than reusing the resolved value.
        if (!networkAvailable.get()) {
            ArkToast.show(NETWORK_NOT_AVAILABLE);
        }
    }

}
