/*
 * React Native module "HYRNDeviceInfo" that gives JavaScript the device id and Android build
 * details as constants. Only the device id depends on the React context and is left out when that
 * context is null; the other seven entries come from Build fields and SystemInfoUtils.
 */
package com.dallevex.live.rn.modules.rnmodule;

import android.os.Build;

import com.duowan.live.utils.SystemInfoUtils;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.dallevex.mtp.utils.AppInfoUtil;

import java.util.HashMap;
import java.util.Map;

import util.SafeMaps;

/**
 * for RN get native devices info
 *
 */
public final class HYRNDeviceInfo extends ReactContextBaseJavaModule {


    public HYRNDeviceInfo(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HYRNDeviceInfo";
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>(8);
        ReactApplicationContext context = getReactApplicationContext();
        if (context != null) {
            SafeMaps.put(map, "deviceId", AppInfoUtil.getDeviceId(context));
        }
        // The SDK level is sent as a string, for example "33" rather than the number 33.
        SafeMaps.put(map, "androidVersion", Integer.toString(Build.VERSION.SDK_INT));
        SafeMaps.put(map, "androidProduct", Build.PRODUCT);
        SafeMaps.put(map, "androidBrand", SystemInfoUtils.getBrand());
        SafeMaps.put(map, "androidManufacturer", Build.MANUFACTURER);
        SafeMaps.put(map, "androidModel", SystemInfoUtils.getModel());
        SafeMaps.put(map, "androidRelease", Build.VERSION.RELEASE);
        SafeMaps.put(map, "androidDisplay", Build.DISPLAY);
        return map;

    }
}
