/*
 * A TurboModule that passes native data to JavaScript: the page's extra byte payloads, its initial
 * properties, and binary requests forwarded to the isolation's request handler. Asynchronous
 * results are delivered through runOnJSQueueThread. If the catalyst instance or bridge is
 * destroyed by the time the task runs, the result is dropped. On those queued paths, results are
 * delivered only through Promise2ArrayBuffer. The request handler is looked up again on each call
 * from the bridge's business key.
 */
package com.dallevex.hybrid.react.modules.turbo;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.Promise2ArrayBuffer;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.module.annotations.ReactModule;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.core.IReactRequestHandler;
import com.dallevex.hybrid.webview.core.JceError;
import com.dallevex.hybrid.react.modules.turbo.specs.NativeHYDataCenterV2Spec;
import com.dallevex.hybrid.react.ui.HYReactFragment;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.ReactConvertHelper;
import com.dallevex.hybrid.react.utils.ReactConvertUtil;
import com.dallevex.hybrid.react.utils.ReactHelper;
import com.dallevex.hybrid.react.utils.ReactMapManager;
import com.dallevex.hybrid.react.utils.ReactPromiseUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.safe.SafeMaps;

@ReactModule(name = HYDataCenterV2.NAME)
public class HYDataCenterV2 extends NativeHYDataCenterV2Spec {


  private static final String TAG = HYDataCenterV2.class.getName();
  public static final String NAME = "HYDataCenterV2";

  public HYDataCenterV2(ReactApplicationContext reactContext, ReactInstanceManager reactInstanceManager) {
    super(reactContext, reactInstanceManager);
  }

  @Override
  public String getName() {
    return NAME;
  }

  /**
   * Starts as true, so any exception, such as a null bridge dereference, counts as destroyed and
   * makes callers drop their result. The bridge flag is read only when the catalyst instance is
   * still alive.
   */
  private boolean isDestroyed() {
    boolean result = true;
    try {
      result = getReactApplicationContext().getCatalystInstance().isDestroyed() || getBridgeCompat().mHasDestroyed;
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
    return result;
  }

  @Override
  public final Map<String, Object> getConstants() {
    // The module has no constants; all data is fetched through the promise-based methods.
    return MapBuilder.of();
  }

  @DoNotStrip
  @Override
  public void getExtraProperties(final Promise promise) {
    if (getBridgeCompat() == null) {
      ReactPromiseUtils.reject(promise, -1, "can not find bridge");
      return;
    }
    // Extras are looked up by this module's name together with the instance manager.
    final Map<String, Object> extras = ReactMapManager.get().getExtra(getModuleName(), getReactInstanceManager());
    if (extras == null || extras.isEmpty()) {
      ReactPromiseUtils.reject(promise, -1, "The extras map is null or empty");
      return;
    }
    int count = 0;
    // buffers fill the first half of the array, their keys the second half
    final Object[] resolvedArray = new Object[extras.size() * 2];
    for (Map.Entry<String, Object> entry : extras.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();
      if (value instanceof byte[]) {
        byte[] buffer = (byte[]) value;
        resolvedArray[count + extras.size()] = key;
        resolvedArray[count] = buffer;
        count++;
      }
    }
    // The array is built on the calling thread, but it is resolved later on the JS queue thread,
    // where the destroyed check runs just before delivery.
    runOnJSQueueThread(new Runnable() {
      @Override
      public void run() {
        ReactLog.info(TAG, "getExtraProperties success");
        if (promise instanceof Promise2ArrayBuffer) {
          if (isDestroyed()) {
            return;
          }
          ((Promise2ArrayBuffer) promise).resolve(resolvedArray);
        }
      }
    });
  }

  @Override
  @DoNotStrip
  public void getInitialProperties(Promise promise) {
    // With no fragment, the promise is rejected with code -1 and no initial properties are
    // converted.
    HYReactFragment reactFragment = getReactFragment(null);
    if (reactFragment == null) {
      ReactPromiseUtils.reject(promise, -1, "can not find reactFragment");
      return;
    }
    //设置初始参数Properties
    promise.resolve(ReactConvertHelper.makeNativeMap(reactFragment.getInitialProperties()));
  }

    @DoNotStrip 
    @Override
    public void sendRequest(byte[] buffer, ReadableMap params, double i32TimeOut, final Promise promise) {
        // The request map holds the params plus a "buffer" entry. Because buffer is put after
        // putAll, it overwrites any "buffer" key in params. Null params leave only the buffer.
        Map<String, Object> map = ReactConvertUtil.toMap(params);
        final Map<String, Object> extra = null != map ? Collections.unmodifiableMap(map) : null;
        Map<String, Object> paramsMap = new HashMap<>();
        if (null != extra) {
            SafeMaps.safePutAll(paramsMap, extra);
        }
        SafeMaps.safePut(paramsMap, "buffer", buffer);
    
        final HYRNBridge bridge = getBridgeCompat();
        final String busiKey = bridge != null ? BusiKeyHelper.getKey(bridge) : null;
        // requestId is used only in log lines and defaults to "" when absent.
        final String requestId = ReactHelper.safelyParseString(params, "requestId", "");
        ReactLog.info(TAG, "{hyrn datacenter} Step2: native sendRequest, requestId:%s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(bridge));
    
        HYReactIsolation.Impl mIsolationImpl = HYReactIsolation.getImpl(busiKey);
        IReactRequestHandler requestHandler = mIsolationImpl == null ? null : mIsolationImpl.getRequestHandler();
    
        // A missing isolation or handler rejects immediately on the calling thread, not on the JS
        // queue, and skips the destroyed check.
        if (requestHandler == null) {
            if (promise instanceof Promise2ArrayBuffer) {
                ((Promise2ArrayBuffer) promise).reject("-1", "find impl failed", null, null, null);
            }
            ReactLog.error(TAG, "find impl failed");
            return;
        }
    
        // The timeout is narrowed from double to int by Java's rules: 3000.9 becomes 3000, values
        // beyond the int range saturate, and NaN becomes 0.
        requestHandler.jceRequest(paramsMap, (int) i32TimeOut, new IReactRequestHandler.JceCallback() {
          @Override
          public void onError(final JceError error) {
              // A JceError rejection carries the error code as a string and its message, plus a
              // fixed four-byte array as the extra payload.
              ReactLog.error(TAG, "{hyrn datacenter} Step3: native sendRequest error1, requestId: %s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(bridge));
              runOnJSQueueThread(new Runnable() {
                  @Override
                  public void run() {
                      ReactLog.info(TAG, "{hyrn datacenter} Step3:do sendRequest onError1, requestId: %s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(bridge));
                      if (promise instanceof Promise2ArrayBuffer) {
                          if (error != null) {
                              if (isDestroyed()) {
                                  return;
                              }
                              ((Promise2ArrayBuffer) promise).reject(Integer.toString(error.getCode()), error.getMessage(), null, null, new Object[]{new byte[]{1, 4, 0, 4}});
                          }
                      }
                  }
              });
          }
  
          @Override
          public void onResponse(final byte[] rsp) {
              // A successful response resolves with a one-element array wrapping the raw response
              // bytes.
              ReactLog.info(TAG, "{hyrn datacenter} Step3: native sendRequest response, requestId:%s, data length:%s, bridge:%s", requestId, rsp.length, HYRNBridge.getBridgeInfo(bridge));
              runOnJSQueueThread(new Runnable() {
                  @Override
                  public void run() {
                      ReactLog.info(TAG, "{hyrn datacenter} Step3: do sendRequest onResponse, requestId:%s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(bridge));
                      if (promise instanceof Promise2ArrayBuffer) {
                          if (isDestroyed()) {
                              return;
                          }
                          ((Promise2ArrayBuffer) promise).resolve(new Object[]{rsp});
                      }
                  }
              });
          }
  
          @Override
          public void onError(final int code, final byte[] rsp) {
              // The code-based error variant rejects with the code as a string, a null message,
              // and the raw response bytes as the extra payload.
              ReactLog.error(TAG, "{hyrn datacenter} Step3: native sendRequest error2, requestId: %s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(bridge));
              runOnJSQueueThread(new Runnable() {
                  @Override
                  public void run() {
                    ReactLog.info(TAG, "{hyrn datacenter} Step3: do sendRequest onError2, requestId:%s, bridge:%s", requestId, HYRNBridge.getBridgeInfo(bridge));
                    if (promise instanceof Promise2ArrayBuffer) {
                      if (isDestroyed()) {
                        return;
                      }
                      ((Promise2ArrayBuffer) promise).reject(Integer.toString(code), null, null, null, new Object[]{rsp});
                    }
                  }
                });
          }
        });
    }
}
