package com.dallevex.hybrid.webview.jssdk;

/**
 * What a reply needs to find its call in the page: the callback id and timestamp the page sent,
 * and the module and method that were called.
 */
public class JsCallbackWrap {

    public final String mCallbackId;
    /** True when the page named the module, so the reply carries code, data and extra data. */
    public final boolean mHasModuleName;
    public final String mTimeStamp;
    public final String mModule;
    public final String mMethod;

    public JsCallbackWrap(String callbackId, boolean hasModuleName, String timeStamp, String module, String method) {
        mCallbackId = callbackId;
        mHasModuleName = hasModuleName;
        mTimeStamp = timeStamp;
        mModule = module;
        mMethod = method;
    }
}
