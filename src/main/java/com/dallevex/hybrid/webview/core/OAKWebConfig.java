/*
 * Gathers the settings of the hybrid web layer into one object built through a fluent Builder:
 * request and page interceptors, module registries, a set of IWebRunnable tasks, handler
 * callbacks, a performance flag, and the WebView, fragment and Activity classes to use. Callers
 * start from newBuilder with a business type, chain any setters, and call build. The private
 * constructor then assigns each builder field to the matching final field. The fields are
 * package-private, so OAKWebConfigWrapper, in the same package, reads them directly instead of
 * through getters.
 */
package com.dallevex.hybrid.webview.core;

import android.app.Activity;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.download.IWebDownloadHandler;
import com.dallevex.hybrid.webview.exception.IExceptionHandler;
import com.dallevex.hybrid.webview.fragment.HYWebFragment;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.interceptor.IWebInterceptor;
import com.dallevex.hybrid.webview.interceptor.IWebRequestIntercept;
import com.dallevex.hybrid.webview.jssdk.base.IWebModuleRegistry;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OAKWebConfig {

    /**
     * Same as calling the Builder constructor; busiType is not checked, so a null value is stored
     * as is.
     */
    public static Builder newBuilder(String busiType) {
        return new Builder(busiType);
    }

    /**
     * Fixed when the builder is created; unlike every other setting it has no setter, because the
     * builder keeps it in a final field.
     */
    final String mBusiType;
    final String mDefaultBusiType;
    final IWebModuleRegistry mModuleRegistry;
    final IExceptionHandler mExceptionHandler;
    final IWebStateViewCreator mWebStateViewCreator;
    final ISDKEventHandler mSDKEventHandler;
    final IBlankScreenHandler mBlankScreenHandler;
    final WebLog.ILogHandler mLogHandler;

    /**
     * Kept as Class objects, not instances; each stays null unless its builder setter was called.
     */
    final Class<? extends HYWebView> mWebViewClz;
    final Class<? extends HYWebFragment> mWebFragmentClz;
    final Class<? extends Activity> mWebActivityClz;
    /**
     * These lists and the set below are the builder's references, not copies, so later changes to
     * a list a caller passed in show through here.
     */
    final List<IWebInterceptor> mInterceptors;
    final List<IWebRequestIntercept> mRequestInterceptors;
    final Set<IWebRunnable> mWebRunnableSet;
    final IWebDownloadHandler mDownloadHandler;
    final IJceRequestHandler mRequestHandler;
    final IOpenFileHandler mOpenFileHandler;
    final IWebModuleRegistry mCommonRegistry;
    final List<IWebInterceptor> mCommonInterceptors;
    final IRenderProcessGoneHandler mRenderProcessGoneHandler;
    final ICacheHandler mCacheHandler;
    /**
     * False unless setPerformanceSwitch(true) was called, since the builder holds it in a
     * primitive that defaults to false.
     */
    final boolean mPerformanceSwitch;
    final IMonitorHandler mMonitorHandler;
    final IApiCallStatisticsHandler mApiCallStatisticsHandler;
    final IErrorResourceHandler mErrorResourceHandler;

    /**
     * Nothing here validates a value or supplies a default, so any handler, list or class the
     * builder never set reaches the config as null.
     */
    private OAKWebConfig(Builder builder) {
        mRequestInterceptors = builder.mRequestInterceptors;
        mInterceptors = builder.mInterceptors;
        mModuleRegistry = builder.mModuleRegistry;
        mExceptionHandler = builder.mExceptionHandler;
        mWebStateViewCreator = builder.mWebStateViewCreator;
        mSDKEventHandler = builder.mSDKEventHandler;
        mBlankScreenHandler = builder.mBlankScreenHandler;
        mLogHandler = builder.mLogHandler;
        mDownloadHandler = builder.mDownloadHandler;
        mRequestHandler = builder.mRequestHandler;
        mWebViewClz = builder.mWebViewClz;
        mWebFragmentClz = builder.mWebFragmentClz;
        mWebActivityClz = builder.mWebActivityClz;
        mOpenFileHandler = builder.mOpenFileHandler;
        // The set object is shared with the builder: addWebTask on the same builder after build
        // still adds to this config's set, and two configs built from one builder share one set.
        mWebRunnableSet = builder.mWebRunnableSet;
        mBusiType = builder.mBusiType;
        mDefaultBusiType = builder.mDefaultBusiType;
        mCommonRegistry = builder.mCommonRegistry;
        mCommonInterceptors = builder.mCommonInterceptors;
        mRenderProcessGoneHandler = builder.mRenderProcessGoneHandler;
        mCacheHandler = builder.mCacheHandler;
        mMonitorHandler = builder.mMonitorHandler;
        mPerformanceSwitch = builder.mPerformanceSwitch;
        mErrorResourceHandler = builder.mErrorResourceHandler;
        mApiCallStatisticsHandler = builder.mApiCallStatisticsHandler;
    }

    /**
     * Each setter stores its argument and returns this for chaining. Calling a setter twice keeps
     * the last value, and passing null clears an earlier one.
     */
    public static class Builder {
        private final String mBusiType;
        private String mDefaultBusiType;
        private List<IWebRequestIntercept> mRequestInterceptors;
        private List<IWebInterceptor> mInterceptors;
        private IWebModuleRegistry mModuleRegistry;
        private IExceptionHandler mExceptionHandler;
        private IWebDownloadHandler mDownloadHandler;
        private IWebStateViewCreator mWebStateViewCreator;
        private ISDKEventHandler mSDKEventHandler;
        private IBlankScreenHandler mBlankScreenHandler;
        private WebLog.ILogHandler mLogHandler;
        private IOpenFileHandler mOpenFileHandler;
        private IJceRequestHandler mRequestHandler;
        private IWebModuleRegistry mCommonRegistry;
        private List<IWebInterceptor> mCommonInterceptors;
        /**
         * Created up front, unlike the other collections, so addWebTask works without any setter
         * call first. Being a HashSet, a task equal to one already added is not stored twice.
         */
        private Set<IWebRunnable> mWebRunnableSet = new HashSet<>();
        private Class<? extends HYWebFragment> mWebFragmentClz;
        private Class<? extends HYWebView> mWebViewClz;
        private Class<? extends Activity> mWebActivityClz;
        private IRenderProcessGoneHandler mRenderProcessGoneHandler;
        private ICacheHandler mCacheHandler;
        private IMonitorHandler mMonitorHandler;
        private boolean mPerformanceSwitch;
        private IApiCallStatisticsHandler mApiCallStatisticsHandler;
        private IErrorResourceHandler mErrorResourceHandler;

        /**
         * Public as well as reached through newBuilder; the business type can only be given here.
         */
        public Builder(String mBusiType) {
            this.mBusiType = mBusiType;
        }

        public Builder addWebTask(IWebRunnable runnable) {
            mWebRunnableSet.add(runnable);
            return this;
        }

        /**
         * Returns a new config on each call without resetting the builder, so settings and the
         * task set carry over to any later build.
         */
        public OAKWebConfig build() {
            return new OAKWebConfig(this);
        }

        public Builder setApiCallStatisticsHandler(IApiCallStatisticsHandler apiCallStatisticsHandler) {
            mApiCallStatisticsHandler = apiCallStatisticsHandler;
            return this;
        }

        public Builder setBlankScreenHandler(IBlankScreenHandler blankScreenHandler) {
            mBlankScreenHandler = blankScreenHandler;
            return this;
        }

        public Builder setCacheHandler(ICacheHandler cacheHandler) {
            mCacheHandler = cacheHandler;
            return this;
        }

        /**
         * Kept apart from setInterceptors; the two lists are not merged by this class.
         */
        public Builder setCommonInterceptors(List<IWebInterceptor> commonInterceptors) {
            mCommonInterceptors = commonInterceptors;
            return this;
        }

        public Builder setCommonModuleRegistry(IWebModuleRegistry commonRegistry) {
            mCommonRegistry = commonRegistry;
            return this;
        }

        public Builder setDefaultBusiType(String defaultBusiType) {
            mDefaultBusiType = defaultBusiType;
            return this;
        }

        public Builder setDownloadHandler(IWebDownloadHandler downloadHandler) {
            mDownloadHandler = downloadHandler;
            return this;
        }

        public Builder setErrorResourceHandler(IErrorResourceHandler errorResourceHandler) {
            mErrorResourceHandler = errorResourceHandler;
            return this;
        }

        public Builder setExceptionHandler(IExceptionHandler exceptionHandler) {
            mExceptionHandler = exceptionHandler;
            return this;
        }

        /**
         * The list is stored by reference; the caller keeps the same object the config will hold.
         */
        public Builder setInterceptors(List<IWebInterceptor> interceptors) {
            mInterceptors = interceptors;
            return this;
        }

        public Builder setJceRequestHandler(IJceRequestHandler requestHandler) {
            mRequestHandler = requestHandler;
            return this;
        }

        public Builder setLogHandler(WebLog.ILogHandler logHandler) {
            mLogHandler = logHandler;
            return this;
        }

        public Builder setModuleRegistry(IWebModuleRegistry moduleRegistry) {
            mModuleRegistry = moduleRegistry;
            return this;
        }

        public Builder setMonitorHandler(IMonitorHandler monitorHandler) {
            mMonitorHandler = monitorHandler;
            return this;
        }

        public Builder setOpenFileHandler(IOpenFileHandler openFileHandler) {
            mOpenFileHandler = openFileHandler;
            return this;
        }

        public Builder setPerformanceSwitch(boolean performanceSwitch) {
            mPerformanceSwitch = performanceSwitch;
            return this;
        }

        public Builder setRenderProcessGoneHandler(IRenderProcessGoneHandler handler) {
            mRenderProcessGoneHandler = handler;
            return this;
        }

        /**
         * Request interceptors are a separate type, IWebRequestIntercept, held in their own list
         * away from both IWebInterceptor lists.
         */
        public Builder setRequestInterceptors(List<IWebRequestIntercept> requestInterceptors) {
            mRequestInterceptors = requestInterceptors;
            return this;
        }

        public Builder setSDKEventHandler(ISDKEventHandler SDKEventHandler) {
            mSDKEventHandler = SDKEventHandler;
            return this;
        }

        public Builder setStateViewCreator(IWebStateViewCreator stateViewCreator) {
            mWebStateViewCreator = stateViewCreator;
            return this;
        }

        /**
         * Accepts any Activity subclass, while setWebFragment and setWebView require subclasses of
         * HYWebFragment and HYWebView.
         */
        public Builder setWebActivity(Class<? extends Activity> clz) {
            this.mWebActivityClz = clz;
            return this;
        }

        public Builder setWebFragment(Class<? extends HYWebFragment> clz) {
            this.mWebFragmentClz = clz;
            return this;
        }

        public Builder setWebView(Class<? extends HYWebView> clz) {
            this.mWebViewClz = clz;
            return this;
        }
    }
}
