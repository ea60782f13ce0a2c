/*
 * React Native module, exposed as "KCache", that stores JavaScript strings in the HTTP client's
 * shared cache and reads them back. Values are kept as byte entries under the caller's key.
 */
package com.dallevex.live.rn.modules.rnmodule;

import com.android.volley.Cache;
import com.duowan.auk.http.HttpClient;
import com.duowan.auk.util.L;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class HYRNCache extends ReactContextBaseJavaModule {

    private static final String TAG = "HYRNCache";

    public HYRNCache(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void clear() {
    }

    /**
     * A missing entry rejects with code "no_cache"; otherwise the bytes are decoded with the
     * platform default charset.
     */
    @ReactMethod
    public void get(String key, Promise promise) {
        Cache.Entry cache = HttpClient.getCache(key);
        if (cache == null) {
            L.error(TAG, "can not get cache");
            promise.reject("no_cache", "can not get cache");
            return;
        }
        String string = new String(cache.data);
        promise.resolve(string);
    }

    @Override
    public String getName() {
        return "KCache";
    }

    /**
     * Encodes with the default charset, matching get; a null value throws NullPointerException.
     */
    @ReactMethod
    public void put(String key, String value) {
        Cache.Entry cache = new Cache.Entry();
        cache.data = value.getBytes();
        HttpClient.setCache(key, cache);
    }

}
