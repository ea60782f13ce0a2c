/*
 * Ties a set of native event objects to the React instance's lifetime and forwards events from JS
 * to native. The event list is built once in the constructor by ReactEventHelper for the given
 * extension. Every event is registered in initialize and unregistered in
 * onCatalystInstanceDestroy, so the events are active only between those two calls. postEvent
 * passes JS events to the event registry of the business chosen by the bridge's key.
 */
package com.dallevex.hybrid.react.modules;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.dallevex.hybrid.react.HYReactIsolation;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.bridge.HYRNBridge;
import com.dallevex.hybrid.react.core.BaseReactEvent;
import com.dallevex.hybrid.react.core.IReactEventRegistry;
import com.dallevex.hybrid.react.core.ReactIsolationBaseJavaModule;
import com.dallevex.hybrid.react.utils.BusiKeyHelper;
import com.dallevex.hybrid.react.utils.ReactEventHelper;

import java.util.ArrayList;
import java.util.List;

public class HYRNNativeEventCenter extends ReactIsolationBaseJavaModule {
   private static final String TAG = "HYRNNativeEventCenter";
   private static final String REACT_CLASS = "HYRNNativeEventCenter";

   private final List<BaseReactEvent> mEventList;

   public HYRNNativeEventCenter(ReactApplicationContext reactContext, ReactInstanceManager instanceManager, int extensionId, String extensionName) {
      super(reactContext, instanceManager, extensionId, extensionName);
      // The helper's result is copied into a new ArrayList, so later changes to the helper's list
      // do not affect which events this module registers.
      mEventList = new ArrayList<>(ReactEventHelper.createEventList(reactContext, extensionId, extensionName));
   }

   @Override
   public String getName() {
      return REACT_CLASS;
   }

   @Override
   public void initialize() {
      // The superclass setup runs before the events register.
      super.initialize();
      if (mEventList != null) {
         for (BaseReactEvent event : mEventList) {
            event.register();
         }
      }
   }

   @Override
   public void onCatalystInstanceDestroy() {
      super.onCatalystInstanceDestroy();
      if (mEventList != null) {
         for (BaseReactEvent event : mEventList) {
            event.unregister();
         }
      }
   }

   @Deprecated
   @ReactMethod
   public void postNotification(String name, String body) {
   }

   @ReactMethod
   public void postEvent(String name, ReadableMap eventMap) {
      HYRNBridge bridge = getBridgeCompat();
      if (bridge == null) {
         ReactLog.error(TAG, "can not find bridge");
         return;
      }

      // The registry is looked up per business key, so events go only to the registry of this
      // bridge's business.
      String key = BusiKeyHelper.getKey(bridge);
      HYReactIsolation.Impl impl = HYReactIsolation.getImpl(key);
      IReactEventRegistry registry = impl == null ? null : impl.getEventRegistry();

      // When no registry exists for the key, the event is dropped and only an error is logged.
      if (registry != null) {
         registry.postEventToNative(name, eventMap);
      } else {
         ReactLog.error(TAG, "IReactEventRegistry#postEventToNative notImpl");
      }
   }


}
