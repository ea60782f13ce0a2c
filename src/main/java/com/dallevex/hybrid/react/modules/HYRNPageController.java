/*
 * Connects JS to page controllers registered in ReactPageController and sends page lifecycle
 * events back to JS. invokeNativeModule looks up a controller by identifier and hands it the
 * module, function, argument and promise, and the controller settles the promise. Lifecycle events
 * posted on the default EventBus reach onReceivedLifecycle only after JS has called register, and
 * they are emitted to JS as "nativeEvent". The module is unregistered from the bus again when the
 * instance is destroyed.
 */
package com.dallevex.hybrid.react.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.controller.ReactPageController;

import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class HYRNPageController extends ReactContextBaseJavaModule {
   private static final String TAG = "HYRNPageController";
   private static final String REACT_CLASS = "HYRNPageController";

   public HYRNPageController(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   public void dispatchEvent(WritableMap map) {
      try {
         // Any exception from emitting is logged at debug level and swallowed, so the event is
         // lost without reaching JS.
         this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("nativeEvent", map);
      } catch (Exception ex) {
         ReactLog.debug(TAG, "dispatchEvent error %s", ex);
      }
   }

   @Override
   public String getName() {
      return REACT_CLASS;
   }

   @ReactMethod
   public void invokeNativeModule(String identifier, String moduleName, String funcName, ReadableMap argument, Promise promise) {
      // All three strings must be non-empty; otherwise the call rejects with E_INVALID_ARGUMENT
      // before any lookup.
      if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(funcName) || TextUtils.isEmpty(moduleName)) {
         ReactLog.error(TAG, "identifier=%s,funcName=%s,moduleName=%s", identifier, funcName, moduleName);
         promise.reject("E_INVALID_ARGUMENT", "identifier, moduleName and funcName must not be empty");
         return;
      }

      ReactPageController.IController controller = ReactPageController.get().getController(identifier);
      if (controller == null) {
         ReactLog.error(TAG, "controller for identifier %s is null", identifier);
         promise.reject("E_NO_CONTROLLER", "controller for identifier " + identifier + " is null");
         return;
      }

      // The promise goes inside the Argument, so the controller is responsible for resolving or
      // rejecting it.
      controller.invoke(new ReactPageController.Argument(moduleName, funcName, argument, promise));
   }

   @Override
   public void onCatalystInstanceDestroy() {
      super.onCatalystInstanceDestroy();

      unregister();
   }

   /**
    * EventBus delivers this event off the main thread, so building the map and emitting it do not
    * run on the UI thread.
    */
   @Subscribe(threadMode = ThreadMode.BackgroundThread)
   public void onReceivedLifecycle(ReactPageController.Event event) {
      WritableMap map = Arguments.createMap();
      map.putString("eventName", event.name);
      map.putString("identifier", event.identifier);
      map.putMap("params", event.params);
      dispatchEvent(map);
   }

   @ReactMethod
   public void register() {
      // The isRegistered check makes repeated register calls from JS do nothing, instead of
      // EventBus rejecting a second registration.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
   }

   @ReactMethod
   public void unregister() {
      // Also called from onCatalystInstanceDestroy, so it can run after JS has already
      // unregistered.
      EventBus.getDefault().unregister(this);
   }
}
