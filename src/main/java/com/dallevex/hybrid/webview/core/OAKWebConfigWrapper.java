/*
 * Unpacks an OAKWebConfig into private fields and hands them out through getters. The constructor
 * is the only place these fields change after their initializers. It assigns handler and class
 * references from the config, adds the elements of both interceptor lists into lists the wrapper
 * owns, and passes any log handler to WebLog. A null config leaves every handler and class null,
 * both lists empty and the performance switch false.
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
import com.dallevex.mtp.utils.FP;

import java.util.ArrayList;
import java.util.List;

import app.safe.SafeLists;

public class OAKWebConfigWrapper {

    /**
     * Created here, so getInterceptors and getRequestIntercepters never return null, even when the
     * config had no lists.
     */
    private final List<IWebRequestIntercept> sRequestIntercepters = new ArrayList<>();
    private final List<IWebInterceptor> sIntercepters = new ArrayList<>();

    private Class<? extends HYWebView> sWebViewClz = null;
    private Class<? extends HYWebFragment> sWebFragmentClz = null;
    private Class<? extends Activity> sWebActivityClz = null;

    private IWebModuleRegistry sModuleRegistry = null;
    private IExceptionHandler sExceptionHandler = null;
    private IWebStateViewCreator sStateViewCreator = null;
    private ISDKEventHandler sEventHandler = null;
    private IBlankScreenHandler sBlankScreenHandler = null;
    private IErrorResourceHandler sErrorResourceHandler = null;
    private IApiCallStatisticsHandler sApiCallStatisticsHandler = null;

    private IWebDownloadHandler sDownloadHandler = null;
    private IJceRequestHandler sRequestHandler = null;
    private IOpenFileHandler sOpenFileHandler = null;
    private ICacheHandler sCacheHandler = null;

    private IMonitorHandler sMonitorHandler = null;
    private IRenderProcessGoneHandler mRenderProcessGoneHandler = null;

    private boolean mPerformanceSwitch = false;

    /**
     * Reads the config's package-private fields directly. Reference fields are assigned, not
     * copied, so the wrapper and the config share the same handler objects.
     */
    public OAKWebConfigWrapper(OAKWebConfig config) {
        if (config != null) {
            sModuleRegistry = config.mModuleRegistry;
            sExceptionHandler = config.mExceptionHandler;
            sStateViewCreator = config.mWebStateViewCreator;
            sEventHandler = config.mSDKEventHandler;
            sBlankScreenHandler = config.mBlankScreenHandler;
            sDownloadHandler = config.mDownloadHandler;
            sRequestHandler = config.mRequestHandler;
            sWebFragmentClz = config.mWebFragmentClz;
            sWebViewClz = config.mWebViewClz;
            sWebActivityClz = config.mWebActivityClz;
            // Skipped when FP.isCollectionEmpty reports the config's list as empty, which leaves
            // the wrapper's list empty.
            if (!FP.isCollectionEmpty(config.mInterceptors)) {
                SafeLists.safeAddAll(sIntercepters, config.mInterceptors, false);
            }

            if (!FP.isCollectionEmpty(config.mRequestInterceptors)) {
                SafeLists.safeAddAll(sRequestIntercepters, config.mRequestInterceptors, false);
            }
            sOpenFileHandler = config.mOpenFileHandler;
            mRenderProcessGoneHandler = config.mRenderProcessGoneHandler;
            sCacheHandler = config.mCacheHandler;
            mPerformanceSwitch = config.mPerformanceSwitch;
            // The log handler gets no field or getter here; it goes straight to WebLog's static
            // setter, and a null handler makes no WebLog call at all.
            WebLog.ILogHandler logHandler = config.mLogHandler;
            if (logHandler != null) {
                WebLog.setLogger(logHandler);
            }
            sMonitorHandler = config.mMonitorHandler;
            sErrorResourceHandler = config.mErrorResourceHandler;
            sApiCallStatisticsHandler = config.mApiCallStatisticsHandler;
        }
    }

    public IApiCallStatisticsHandler getApiCallStatisticsHandler() {
        return sApiCallStatisticsHandler;
    }

    public IBlankScreenHandler getBlankScreenHandler() {
        return sBlankScreenHandler;
    }

    public ICacheHandler getCacheHandler() {
        return sCacheHandler;
    }

    public IWebDownloadHandler getDownloadHandler() {
        return sDownloadHandler;
    }

    public IErrorResourceHandler getErrorResourceHandler() {
        return sErrorResourceHandler;
    }

    public IExceptionHandler getExceptionHandler() {
        return sExceptionHandler;
    }

    /**
     * Returns the wrapper's own list, not a copy, so a caller that adds or removes interceptors
     * changes what later callers of this getter see.
     */
    public List<IWebInterceptor> getInterceptors() {
        return sIntercepters;
    }

    public IJceRequestHandler getJceRequestHandler() {
        return sRequestHandler;
    }

    public IWebModuleRegistry getModuleRegistry() {
        return sModuleRegistry;
    }

    public IMonitorHandler getMonitorHandler() {
        return sMonitorHandler;
    }

    public IOpenFileHandler getOpenFileHandler() {
        return sOpenFileHandler;
    }

    public IRenderProcessGoneHandler getRenderProcessGoneHandler() {
        return mRenderProcessGoneHandler;
    }

    /**
     * Also the live internal list; changes made through it stay in the wrapper.
     */
    public List<IWebRequestIntercept> getRequestIntercepters() {
        return sRequestIntercepters;
    }

    public ISDKEventHandler getSDKEventHandler() {
        return sEventHandler;
    }

    public IWebStateViewCreator getStateViewCreator() {
        return sStateViewCreator;
    }

    public Class<? extends Activity> getWebActivity() {
        return sWebActivityClz;
    }

    public Class<? extends HYWebFragment> getWebFragment() {
        return sWebFragmentClz;
    }

    public Class<? extends HYWebView> getWebViewClass() {
        return sWebViewClz;
    }

    /**
     * False for a null config, or when the builder never turned the switch on.
     */
    public boolean isPerformanceSwitch() {
        return mPerformanceSwitch;
    }
}
