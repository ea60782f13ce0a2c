/*
 * React Native module "HYRNAppInfo" that gives JavaScript the app name, version name and code, a
 * UA string and a test-environment flag as constants. The debuggable flag can also be read later
 * through the isTestEnv promise method.
 */
package com.dallevex.live.rn.modules.rnmodule;

import com.duowan.auk.ArkValue;
import com.duowan.networkmars.wup.WupHelper;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.mtp.utils.VersionUtil;

import java.util.HashMap;
import java.util.Map;

import util.SafeMaps;

/**
 * for rn get RN, native version, version about
 *
 */
public final class HYRNAppInfo extends ReactContextBaseJavaModule {

    private static String TAG = "HYRNAppInfo";

    public HYRNAppInfo(final ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Values come from global app state each time constants are requested; "appName" is always
     * "live-android".
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        SafeMaps.put(map, "appName", "live-android");
        SafeMaps.put(map, "appVersionName", VersionUtil.getVersionName(ArkValue.gContext));
        SafeMaps.put(map, "appVersionCode", WupHelper.getVersionCode());
        SafeMaps.put(map, "huyaUA", WupHelper.getHuYaUA());
        /* 测试环境 boolean */
        SafeMaps.put(map, "isTestEnv", ArkValue.debuggable());
        return map;
    }

    @Override
    public String getName() {
        return "HYRNAppInfo";
    }

    /**
     * Gives the same value as the "isTestEnv" constant, read again at call time and logged.
     */
    @ReactMethod
    public void isTestEnv(Promise promise) {
        ReactLog.info(TAG, "isTestEnv");
        promise.resolve(ArkValue.debuggable());
    }

}
