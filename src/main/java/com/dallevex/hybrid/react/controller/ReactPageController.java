/*
 * Keeps a registry of IController objects found by identifier and passes calls and events along
 * two routes. invokeCallback matches an Argument against public methods marked with Callback and
 * calls the match reflectively. dispatchEvent wraps a name, identifier and map in an Event and
 * posts it on the default EventBus. The registry set is synchronized, and the registry methods
 * also lock on the controller object.
 */
package com.dallevex.hybrid.react.controller;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.dallevex.hybrid.react.ReactLog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.safe.SafeSets;

import de.greenrobot.event.EventBus;

public class ReactPageController {

    private static final String TAG = "ReactPageController";


    public static ReactPageController get() {
        return ReactPageController.Holder.INSTANCE;
    }

    public static class Holder {
        private static final ReactPageController INSTANCE = new ReactPageController();

        private Holder() {
        }
    }

    public ReactPageController() {
        mControllers = Collections.synchronizedSet(new HashSet<IController>());
    }

    public interface IController {

        String getIdentifier();

        void invoke(Argument argument);
    }

    private Set<IController> mControllers;

    /**
     * Scans the set and returns the first controller whose identifier equals the argument, or null
     * if none does; when several share an identifier, which one is returned depends on the set's
     * unspecified iteration order.
     */
    public synchronized IController getController(String identifier) {
        for (IController controller : mControllers) {
            if (controller.getIdentifier().equals(identifier)) {
                return controller;
            }
        }
        return null;
    }

    public synchronized void register(IController controller) {
        SafeSets.safeAddToSet(mControllers, controller);
    }

    public synchronized void unregister(IController controller) {
        SafeSets.safeRemoveFromSet(mControllers, controller);
    }

    /**
     * Scans only public methods, inherited ones included, and sees Callback only if that
     * annotation is kept at runtime. A match is called with (params, promise), so it must take
     * exactly those two parameters. If the call throws, the error is logged and the scan goes on.
     * The result is true for the first method that runs without throwing and false otherwise.
     */
    public static boolean invokeCallback(Object o, Argument argument) {
        Method[] methods = o.getClass().getMethods();
        for (Method method : methods) {
            Callback annotation = method.getAnnotation(Callback.class);
            if (annotation != null) {
                if (argument.mModuleName.equals(annotation.module())
                        && argument.mFuncName.equals(annotation.func())) {
                    try {
                        // 执行回调
                        method.invoke(o, argument.mParams, argument.mPromise);
                        return true;
                    } catch (Exception e) {
                        ReactLog.error(TAG, "invokeCallback failed %s", e);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns nothing; subscribers on the default EventBus that accept Event get the three values
     * unchanged.
     */
    public static void dispatchEvent(String name, String identifier, WritableMap param) {
        Event event = new Event(name, identifier, param);
        EventBus.getDefault().post(event);
    }

    /**
     * 利用反射调用缓存的方法
     * */
    public static class Argument {

        public Argument(String moduleName, String funcName, ReadableMap params, Promise promise) {
            this.mModuleName = moduleName;
            this.mFuncName = funcName;
            this.mParams = params;
            this.mPromise = promise;
        }

        /**
         * These package-private fields are read by invokeCallback, which compares the first two
         * with Callback.module() and func().
         */
        String mModuleName;              // 调用者 Module
        String mFuncName;               // 回调方法
        ReadableMap mParams;            // 参数
        Promise mPromise;               // 回调Promise
    }

    /**
     * ReactModule 等对象内部处理 Fragment 的消息分发
     * */
    public static class Event {

        public String name;
        public String identifier;
        public WritableMap params;

        public Event(String name, String identifier, WritableMap params) {
            this.name = name;
            this.identifier = identifier;
            this.params = params;
        }
    }
}
