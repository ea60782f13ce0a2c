/*
 * Exposes a React Native bridge module that looks up a string in the dynamic config service's
 * params map by key and returns it through a promise; a null promise makes every path return
 * without a reply.
 */
package com.dallevex.live.talnoto.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dallevex.live.dynamicconfig.api.IDynamicConfigService;
import com.dallevex.live.service.ServiceManager;
import com.dallevex.mtp.utils.FP;

import util.SafeMaps;

public class HYRNDynamicConfig extends ReactContextBaseJavaModule {
    private static final String REACT_CLASS = "HYRNDynamicConfig";

    public HYRNDynamicConfig(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * @param key 根据key获取链上配置的内容
     */
    @ReactMethod
    public void getString(String key, final Promise promise) {
        // An empty or null key rejects with code "-1" before the service is looked up.
        if (TextUtils.isEmpty(key)) {
            if (promise != null) {
                promise.reject("-1", "key is empty");
            }
            return;
        }
        IDynamicConfigService dynamicConfigService = ServiceManager.getInstance().getService(IDynamicConfigService.class);
        // A missing service and an empty params map both reject with code "-2"; otherwise the
        // value is resolved, with "" passed as the fallback for an absent key.
        if (dynamicConfigService == null || FP.isMapEmpty(dynamicConfigService.getParamsConfig())) {
            if (promise != null) {
                promise.reject("-2", "dynamic service is null or config is null");
            }
            return;
        }
        if (promise != null) {
            promise.resolve(SafeMaps.get(dynamicConfigService.getParamsConfig(), key, ""));
        }
    }
}
