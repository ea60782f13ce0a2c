/*
 * A React Native native module, exposed to JavaScript as "HYRNStatistic", that forwards action
 * events from JavaScript to the report API. Each event is logged first, then sent either with a
 * label only or with a label plus an extra map whose values are flattened to strings.
 */
package com.dallevex.live.rn.modules.rnmodule;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.ReactConvertUtil;
import com.dallevex.live.common.api.BaseApi;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import util.SafeMaps;

import json.JsonUtils;

public final class HYRNStatistic extends ReactContextBaseJavaModule {



    public HYRNStatistic(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "HYRNStatistic";
    }


    @ReactMethod
    public void addActionEvent(String event, String content){
        // Only the event and label are logged, not the extra map.
        ReactLog.info(getName(), "addActionEvent { event = "+ event + " label = "+ content );
        // The second argument to event is always an empty string, and the JavaScript label goes in
        // the third position.
        BaseApi.getReportApi().event(event, "", content);
    }

    @ReactMethod
    public void addActionEventWithExtraInfo(String event, String label, ReadableMap extra){
        Map<String, Object> extraResult = ReactConvertUtil.toMap(extra);
        // Values whose Java value is null are skipped, so for an input of {a: 1, b: null} only "a"
        // reaches extraInfo. Every other value passes through JsonUtils.normalize to become a
        // string.
        Map<String, String> extraInfo = new HashMap<>();
        final Set<String> keys = SafeMaps.keySet(extraResult);
        for (final String key: keys) {
            final Object value = SafeMaps.get(extraResult, key, null);
            if (value !=null) {
                SafeMaps.put(extraInfo,key, JsonUtils.normalize(value));
            }
        }
        ReactLog.info(getName(), "addActionEventWithExtraInfo { event = "+ event + " label = "+ label );
        BaseApi.getReportApi().event(event, "", label, extraInfo);
    }
}
