/*
 * Sends named events from native code to JavaScript through the device event emitter of the React
 * context given at construction. Subclasses can override isInterrupt to drop events and can use
 * register and unregister as lifecycle hooks, which do nothing here.
 */
package com.dallevex.hybrid.react.core;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dallevex.hybrid.react.ReactLog;

/**
 * RN Android 带Context
 * */
public class BaseReactEvent {


    private static final String TAG = "BaseReactEvent";

    private ReactApplicationContext mReactApplicationContext;

    public BaseReactEvent(ReactApplicationContext reactApplicationContext) {
        mReactApplicationContext = reactApplicationContext;
    }

    public boolean isInterrupt(String eventName, Object object){
        return false;
    }

    public void register() {
    }

    public void unregister() {
    }

    /**
     * 向 JS 发送事件
     * */
    public void dispatchEvent(final String eventName, final Object object) {
        // Runs first, so a subclass veto skips the context lookup entirely.
        if(isInterrupt(eventName, object)){
            return;
        }

        // Read through the getter, so a subclass override applies; a null context or emitter is
        // logged and the event is dropped.
        ReactContext reactContext = getReactApplicationContext();
        if (reactContext == null) {
            ReactLog.error(TAG, "context is null");
            return;
        }
        DeviceEventManagerModule.RCTDeviceEventEmitter jsEventEmitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (jsEventEmitter == null) {
            ReactLog.error(TAG, "emitter is null");
            return;
        }
        jsEventEmitter.emit(eventName, object);
    }

    public ReactApplicationContext getReactApplicationContext() {
        return mReactApplicationContext;
    }
}
