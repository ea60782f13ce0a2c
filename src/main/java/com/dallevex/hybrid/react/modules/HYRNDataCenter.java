/*
 * Exposes three promise-based JS methods, under the name "HYDataCenter", that pass native data to
 * the JS side: extra properties from a shared map, the hosting fragment's initial properties, and
 * the result of a request sent through a business-specific request handler. Each method first
 * finds the object it needs (the bridge or the fragment) and rejects with code -1 when it is
 * missing. Byte-array payloads reach JS as strings made by ByteArrayEncoder, both for extras and
 * for request responses and errors. The promise from sendRequest is settled later, by whichever
 * handler callback runs.
 */
package com.dallevex.hybrid.react.modules;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.core.IReactRequestHandler;
import com.dallevex.hybrid.webview.core.JceError;
import com.dallevex.hybrid.react.core.ReactBridgeBaseJavaModule;
import com.dallevex.hybrid.react.ui.HYReactFragment;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.ReactConvertHelper;
import com.dallevex.hybrid.react.utils.ReactConvertUtil;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.react.utils.ReactMapManager;
import com.dallevex.hybrid.react.utils.ReactPromiseUtils;
import com.dallevex.mtp.utils.ByteArrayEncoder;

import java.util.Collections;
import java.util.Map;

public final class HYRNDataCenter extends ReactBridgeBaseJavaModule {
    private static final String TAG = "HYRNDataCenter";

    public HYRNDataCenter(ReactApplicationContext reactContext, ReactInstanceManager instanceManager) {
        super(reactContext, instanceManager);
    }

    @ReactMethod
    public void getExtraProperties(final Promise promise) {
        HYRNBridge bridge = getBridgeCompat();
        if (null == bridge) {
            ReactPromiseUtils.reject(promise, -1, "can not find bridge");
            return;
        }

        // Extras are looked up by this module's name together with its instance manager, so
        // modules or instances that share the map manager get separate entries.
        Map<String, Object> extrasMap = ReactMapManager.get().getExtra(this.getModuleName(), this.getReactInstanceManager());
        if (extrasMap == null || extrasMap.isEmpty()) {
            ReactPromiseUtils.reject(promise, -1, "The extras map is null or empty");
            return;
        }
        WritableMap response = Arguments.createMap();
        // Only byte[] values are copied into the response; values of any other type are skipped,
        // so a map with no byte arrays resolves to an empty JS object instead of rejecting.
        for (Map.Entry<String, Object> entry : extrasMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof byte[]) {
                response.putString(key, ByteArrayEncoder.encode((byte[]) value));
            }
        }
        promise.resolve(response);
    }

    @Override
    public String getName() {
        // JS reaches this module by this name, not by the class name.
        return "HYDataCenter";
    }

    @ReactMethod
    public void getInitialProperties(final Promise promise) {

        HYReactFragment fragment = getReactFragment(null);
        if (fragment == null) {
            ReactPromiseUtils.reject(promise, -1, "can not find reactFragment");
            return;
        }

        // The fragment's initial properties are converted to a bridge-readable map before the
        // promise resolves.
        ReadableMap map = ReactConvertHelper.makeNativeMap(fragment.getInitialProperties());
        promise.resolve(map);
    }

    @ReactMethod
    public void sendRequest(final ReadableMap requestMap, final Integer timeout, final Promise promise) {
        HYRNBridge bridge = getBridgeCompat();
        final HYRNBridge finalBridge = bridge;
        if (null == finalBridge) {
            ReactPromiseUtils.reject(promise, -1, "can not find bridge");
            return;
        }
        Map<String, Object> params = ReactConvertUtil.toMap(requestMap);
        // The requestId is used only to match log lines across steps, and it defaults to "" when
        // the key is absent.
        final String requestId = ReactHelper.safelyParseString(requestMap, "requestId", "");
        ReactLog.info(TAG, "{hyrn datacenter} Step2: native sendRequest, requestId: %s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(finalBridge));

        // The handler receives a read-only view, so it cannot change the converted map; a null
        // params is passed through as null.
        if (params != null) {
            params = Collections.unmodifiableMap(params);
        }

        // The handler is chosen by the business key derived from the bridge, so each isolated
        // business routes its requests through its own registered implementation.
        String key = BusiKeyHelper.getKey(finalBridge);
        HYReactIsolation.Impl impl = HYReactIsolation.getImpl(key);
        IReactRequestHandler requestHandler = impl == null ? null : impl.getRequestHandler();

        if (null == requestHandler) {
            // Unlike the other rejections here, this path checks the promise for null and rejects
            // it directly with the code string "-1".
            if (promise != null) {
                promise.reject("-1", "find impl failed");
            }
            return;
        }
        // The boxed timeout is passed through unchanged and may be null.
        requestHandler.jceRequest(params, timeout, new IReactRequestHandler.JceCallback() {
            @Override
            public void onError(final JceError error) {
                ReactLog.error(TAG, "{hyrn datacenter} Step3: native sendRequest error1, requestId: %s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(finalBridge));
                Promise promise1 = promise;
                // A null error is only logged and leaves the promise untouched; otherwise the
                // numeric code becomes the rejection code as a string.
                if (promise1 != null && error != null) {
                    promise1.reject(Integer.toString(error.getCode()), error.getMessage());
                }
            }

            @Override
            public void onResponse(final byte[] response) {
                ReactLog.info(TAG, "{hyrn datacenter} Step3: native sendRequest response, requestId: %s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(finalBridge));
                Promise promise1 = promise;
                if (promise1 != null) {
                    // The raw response bytes are resolved as an encoded string, which the JS side
                    // has to decode.
                    String encodeString = ByteArrayEncoder.encode(response);
                    promise1.resolve(encodeString);
                }
            }

            @Override
            public void onError(int code, byte[] bs) {
                ReactLog.error(TAG, "{hyrn datacenter} Step3: native sendRequest error2, requestId: %s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(finalBridge));
                Promise promise1 = promise;
                if (promise1 != null) {
                    // This error form carries a raw byte body, which is encoded the same way and
                    // used as the rejection message, with the code as a string (for example 500
                    // becomes "500").
                    String encodeString = ByteArrayEncoder.encode(bs);
                    promise1.reject(Integer.toString(code), encodeString);
                }
            }
        });
    }
}
