/*
 * React Native module, exposed as "HYRNSettingsData", that keeps JavaScript key/value data in
 * native Config storage. Objects are stored as JSON strings and turned back into maps on read, and
 * booleans are stored natively. Every method first checks the React context: setters and remove
 * log and return, while getters reject with REACT_CLASS as the error code.
 */
package com.dallevex.live.rn.modules.rnmodule;

import android.text.TextUtils;

import com.duowan.auk.util.Config;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.ReactConvertHelper;

import org.json.JSONObject;

/**
 * for RN save userData in native
 *
 */
public class HYRNSettings extends ReactContextBaseJavaModule {

    private static final String REACT_CLASS = "HYRNSettingsData";
    private static final String TAG = "HYRNSettings";

    public HYRNSettings(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * A map that ReactConvertHelper cannot turn into JSON is dropped without error, and any old
     * value for the key stays.
     */
    @ReactMethod
    public void setObjectValue(String key, ReadableMap value) {
        if (getReactApplicationContext() == null) {
            ReactLog.error(TAG, "setObjectValue,getReactApplicationContext=null");
            return;
        }
        JSONObject jsonObject = ReactConvertHelper.readableMapToJson(value);
        if (jsonObject != null) {
            ReactLog.info(TAG, "setObjectValue=%s", jsonObject.toString());
            Config.getInstance(getReactApplicationContext()).setString(key, jsonObject.toString());
        }
    }

    /**
     * A missing or empty stored string resolves an empty map rather than rejecting. Text that is
     * not a JSON object, such as "abc", throws inside the try and rejects with "can not parse json
     * object".
     */
    @ReactMethod
    public void getObjectValueForKey(String key, Promise promise) {
        if (getReactApplicationContext() == null) {
            ReactLog.error(TAG, "getObjectValueForKey,getReactApplicationContext=null");
            promise.reject(REACT_CLASS, "context is null");
            return;
        }

        String value = Config.getInstance(getReactApplicationContext()).getString(key, null);
        if (TextUtils.isEmpty(value)) {
            promise.resolve(Arguments.createMap());
        } else {
            try {
                ReactLog.info(TAG, "getObjectValueForKey=%s", value);
                JSONObject jsonObject = new JSONObject(value);
                promise.resolve(ReactConvertHelper.jsonToWritableMap(jsonObject));
            } catch (Exception e) {
                ReactLog.error(TAG, "can not parse json object");
                promise.reject(REACT_CLASS, "can not parse json object");
            }
        }
    }

    /**
     * Removes whatever Config holds under the key, so it clears object and boolean values alike.
     */
    @ReactMethod
    public void removeValueForKey(String key) {
        if (getReactApplicationContext() == null) {
            ReactLog.error(TAG, "removeValueForKey,getReactApplicationContext=null");
            return;
        }
        ReactLog.info(TAG, "removeValueForKey=%s", key);
        Config.getInstance(getReactApplicationContext()).remove(key);
    }

    @ReactMethod
    public void setBoolValue(String key, boolean value) {
        if (getReactApplicationContext() == null) {
            ReactLog.error(TAG, "setBoolValue,getReactApplicationContext=null");
            return;
        }
        ReactLog.info(TAG, "setBoolValue,%s=%b", key, value);
        Config.getInstance(getReactApplicationContext()).setBoolean(key, value);
    }

    /**
     * A key that was never set resolves false, the default passed to getBoolean.
     */
    @ReactMethod
    public void getBoolValueForKey(String key, Promise promise) {
        if (getReactApplicationContext() == null) {
            ReactLog.error(TAG, "getBoolValueForKey,getReactApplicationContext=null");
            promise.reject(REACT_CLASS, "context is null");
            return;
        }
        boolean b = Config.getInstance(getReactApplicationContext()).getBoolean(key, false);
        ReactLog.info(TAG, "getBoolValueForKey,%s=%b", key, b);
        promise.resolve(b);
    }

}
