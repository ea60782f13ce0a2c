/*
 * Holds a reflected @JsApi method with the flags JsModuleHolder works out for it: whether it takes
 * a plain argument, whether it takes a JsCallback, and whether the annotation marks it as a
 * blocking synchronous method.
 */
package com.dallevex.hybrid.webview.jssdk.base;

import java.lang.reflect.Method;

public class MethodInfo {
    private Method mMethod;
    private boolean mHasCallback;
    private boolean mHasParam;
    private boolean mIsSync;

    public MethodInfo(Method method, boolean hasParam, boolean hasCallback, boolean isSync) {
        mMethod = method;
        mHasParam = hasParam;
        mHasCallback = hasCallback;
        mIsSync = isSync;
    }

    public Method getMethod() {
        return mMethod;
    }

    public boolean hasCallback() {
        return mHasCallback;
    }

    public boolean hasParam() {
        return mHasParam;
    }

    public boolean isSync() {
        return mIsSync;
    }
}
