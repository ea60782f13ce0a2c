/*
 * Wraps one BaseJsModule and dispatches bridge calls to its @JsApi methods by reflection. The
 * constructor scans the module class once. It stores a MethodInfo per method name, with flags for
 * a plain argument and a JsCallback, and records compatible method names and, for emitter modules,
 * compatible event ids. invoke runs a method and reports completion through the JsCallbackHandler,
 * while invokeSync returns a JsCallbackData directly. on and off forward subscriptions only when
 * the module is an emitter.
 */
package com.dallevex.hybrid.webview.jssdk.base;

import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.hybrid.webview.jssdk.JsCallbackDataWrap;
import com.dallevex.hybrid.webview.jssdk.JsCallbackHandler;
import com.dallevex.hybrid.webview.jssdk.JsCallbackWrap;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.safe.SafeLists;
import app.safe.SafeMaps;

public class JsModuleHolder {
    private static final String TAG = "JsModuleHolder";

    private JsCallbackHandler mJsCallbackHandler;
    private BaseJsModule mModule;
    private String mName;
    private Map<String, MethodInfo> mMethods = new HashMap<>();
    private Map<String, JsModuleHolder> mCompatibleMethods = new HashMap<>();
    private final List<String> mCompatibleJsEvent = new ArrayList<>();

    public JsModuleHolder(BaseJsModule module, JsCallbackHandler callbackHandler) {
        mJsCallbackHandler = callbackHandler;
        mModule = module;
        mName = module.getName();
        // getDeclaredMethods sees only methods declared on the module's own class, non-public ones
        // included, and not inherited ones.
        Method[] methods = module.getClass().getDeclaredMethods();
        for (Method method : methods) {
            JsApi jsApi = method.getAnnotation(JsApi.class);
            if (jsApi == null) continue;

            String methodName = method.getName();
            // A repeated name, as with overloads, is only logged; the method is still stored under
            // the same key.
            if (SafeMaps.safeContainsKey(mMethods, methodName, false)) {
                WebLog.info("[JSSDK]", "%s is duplicate", methodName);
            }

            boolean hasParam = false;
            boolean hasCallback = false;

            Class<?>[] types = method.getParameterTypes();
            // Any parameter whose type is exactly JsCallback sets hasCallback, and every other
            // type sets hasParam; for (Map, JsCallback) both become true and the loop stops early.
            if (types.length > 0) {
                for (Class<?> type : types) {
                    if (type == JsCallback.class) {
                        hasCallback = true;
                    } else {
                        hasParam = true;
                    }

                    if (hasCallback && hasParam) break;
                }
            }

            // Allows methods that are not public to be invoked later.
            method.setAccessible(true);
            MethodInfo methodInfo = new MethodInfo(method, hasParam, hasCallback, jsApi.isBlockingSynchronousMethod());
            SafeMaps.safePut(mMethods, methodName, methodInfo);
            if (jsApi.compatible()) {
                // Maps the bare method name to this holder, not to the method itself.
                SafeMaps.safePut(mCompatibleMethods, methodName, this);
            }
        }

        if (isEmitter()) {
            BaseJsEmitterModule emitter = (BaseJsEmitterModule) mModule;
            List<String> compatibleEvents = emitter.getCompatiableEventIds();
            if (!FP.isCollectionEmpty(compatibleEvents)) {
                // Compatible event ids are read once, at construction.
                SafeLists.safeAddAll(mCompatibleJsEvent, compatibleEvents, false);
            }
        }
    }

    private JsCallback createJsCallback(final JsCallbackWrap callbackWrap) {
        return new JsCallback() {
            @Override
            public void onFailure(int code, Object msg) {
                // A failure without extra data is reported with null data.
                onFailure(code, msg, null);
            }

            @Override
            public void onSuccess(Object msg) {
                if (mJsCallbackHandler != null) {
                    // Success is reported with code 0.
                    mJsCallbackHandler.onCallback(callbackWrap, 0, msg, null);
                }
            }

            @Override
            public void onFailure(int code, Object msg, Object data) {
                if (mJsCallbackHandler != null) {
                    mJsCallbackHandler.onCallback(callbackWrap, code, msg, data);
                }

            }
        };
    }

    private boolean hasCallback(Method method) {
        if (method == null) return false;

        Class<?>[] types = method.getParameterTypes();
        if (types.length > 0) {
            // Only the last parameter is checked, and isAssignableFrom also accepts subclasses of
            // JsCallback, unlike the exact match in the constructor.
            Class<?> type = types[types.length - 1];
            return JsCallback.class.isAssignableFrom(type);
        }

        return false;
    }

    private void onInvokeWithoutCallback(JsCallbackWrap callbackWrap, int code) {
        if (mJsCallbackHandler != null) {
            mJsCallbackHandler.onCallback(callbackWrap, code, null, null);
        }
    }

    public List<String> getCompatibleJsEvents() {
        return mCompatibleJsEvent;
    }

    public Map<String, JsModuleHolder> getCompatibleMethods() {
        return mCompatibleMethods;
    }

    public BaseJsModule getModule() {
        return mModule;
    }

    public String getName() {
        return mName;
    }

    public void invoke(String methodName, Object params, JsCallbackWrap callbackWrap) throws Throwable {
        MethodInfo methodInfo = mMethods.get(methodName);
        // For an unknown method name the handler is not called.
        if (methodInfo == null) return;

        Method method = methodInfo.getMethod();
        try {
            // 方法带有参数
            if (methodInfo.hasParam()) {
                // Methods taking a JsCallback report their own result through it, while methods
                // without one are reported as success with SUCCESS_CODE right after they return.
                if (methodInfo.hasCallback()) {
                    method.invoke(getModule(), params, createJsCallback(callbackWrap));
                } else {
                    method.invoke(getModule(), params);
                    onInvokeWithoutCallback(callbackWrap, JsSdkConst.SUCCESS_CODE);
                }
            } else {
                if (methodInfo.hasCallback()) {
                    method.invoke(getModule(), createJsCallback(callbackWrap));
                } else {
                    method.invoke(getModule());
                    onInvokeWithoutCallback(callbackWrap, JsSdkConst.SUCCESS_CODE);
                }
            }
        } catch (Exception e) {
            // Reflection wraps exceptions thrown by the module method in
            // InvocationTargetException, so a failure inside the method also lands here and is
            // reported with ERROR_CODE_JSSDK (-10001).
            e.printStackTrace();
            WebLog.error(TAG, "invoke_method failed, method:%s, params:%s", method, params);
            onInvokeWithoutCallback(callbackWrap, JsSdkConst.ERROR_CODE_JSSDK);
        }
    }

    public JsCallbackData invokeSync(String methodName, Object params) throws Throwable {
        MethodInfo methodInfo = mMethods.get(methodName);
        // An unknown name yields a failure result rather than null.
        if (methodInfo == null) return JsCallbackDataWrap.INSTANCE.failure(JsSdkConst.ERROR_CODE_JSSDK, "methodInfo is null");

        Method method = methodInfo.getMethod();
        try {
            // 方法带有参数
            Object result;
            // The callback flag is ignored here, and only the plain-argument flag decides whether
            // params is passed.
            if (methodInfo.hasParam()) {
                result = method.invoke(getModule(), params);
            } else {
                result = method.invoke(getModule());
            }
            // A method may build its own JsCallbackData, a failure included; any other return
            // value, null for void methods, is wrapped as success.
            if (result instanceof JsCallbackData) {
                return (JsCallbackData) result;
            } else {
                return JsCallbackDataWrap.INSTANCE.success(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            WebLog.error(TAG, "invoke_method failed, method:%s, params:%s", method, params);
        }

        // This is reached only when the invocation threw.
        return JsCallbackDataWrap.INSTANCE.failure(JsSdkConst.ERROR_CODE_JSSDK, "invoke_method failed");
    }

    public boolean isEmitter() {
        return mModule instanceof BaseJsEmitterModule;
    }

    public void off(String eventId) {
        if (isEmitter()) {
            ((BaseJsEmitterModule) mModule).off(eventId);
        }
    }

    public void on(String eventId, Object params) {
        if (isEmitter()) {
            ((BaseJsEmitterModule) mModule).on(eventId, params);
        }
    }
}
