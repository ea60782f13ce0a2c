package com.dallevex.hybrid.webview.jssdk.base;

import com.dallevex.hybrid.webview.IHYWebView;
import com.duowan.auk.NoProguard;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * js调用native
 *
 * 接口函数可以有 0、1 个普通参数，和 0、1 个回调参数，
 * 普通参数可以是基本数据类型(int, String, ...)，也可以是Map数据
 * 回调参数为 JsCallback 类型
 * JsCallback 表示回调，当接口包含回调时，一定要返回结果，否则js不会回调
 * 可以使用 try catch 捕捉业务后台异常
 *
 * 例如
 * newMethod()
 * newMethod(Param param)
 * newMethod(JsCallback callback)
 * newMethod(Param param, JsCallback callback);
 *
 */
public abstract class BaseJsModule implements NoProguard {
    /**
     * Held weakly so the module does not keep the web view alive. getWebView returns null before
     * setWebView or once the view is collected.
     */
    private WeakReference<IHYWebView> mWebRef;

    public void destroy() {

    }

    /**
     * 可以另外返回一个常量，表示静态数据
     * @return
     */
    public Map<String, Object> getConstants() {
        // The default returns a new empty map on every call.
        return new HashMap<>();
    }

    /**
     * 返回module名字，和js端对应
     * @return
     */
    public abstract String getName();

    public IHYWebView getWebView() {
        if (mWebRef == null || mWebRef.get() == null) return null;

        return mWebRef.get();
    }

    public void initialize() {

    }

    public boolean isFromScript() {
        IHYWebView webView = getWebView();
        return webView != null && webView.isFromScript();
    }

    public void onDestroy() {

    }

    public void onRefresh() {

    }

    public void setWebView(IHYWebView webView) {
        mWebRef = new WeakReference<>(webView);
    }
}
