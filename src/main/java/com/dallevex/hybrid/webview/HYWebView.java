/*
 * Hosts web content in the platform WebView, wiring its settings, two JavaScript bridge objects,
 * download handling and a cookie manager in init. Page events from its own web view and chrome
 * clients come back into the listener methods here, which pass each event to a monitor center,
 * then a cross-process AIDL listener, then a local listener. loadUrl and the HTML-string
 * loadDataWithBaseURL record the load type, create or refresh the JS SDK module manager, and
 * remember what was loaded so refresh can replay it. Touch and scroll handling goes to an optional
 * callback client, which can reach the default WebView behaviour through the super_ methods.
 * destroy tears down modules, monitor, listeners and clients before the platform destroy.
 */
package com.dallevex.hybrid.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dallevex.hybrid.webview.cookie.HYWebCookieManager;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.download.IWebDownloadHandler;
import com.dallevex.hybrid.webview.exception.HYWebUncaughtExceptionHandler;
import com.dallevex.hybrid.webview.jssdk.JsParamsModel;
import com.dallevex.hybrid.webview.jssdk.JsSdkDispatcher;
import com.dallevex.hybrid.webview.jssdk.JsSdkModuleManager;
import com.dallevex.hybrid.webview.listeners.IOnScrollChangedListener;
import com.dallevex.hybrid.webview.listeners.ITitleListener;
import com.dallevex.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dallevex.hybrid.webview.listeners.IWebViewLoadListener;
import com.dallevex.hybrid.webview.listeners.IWebViewPageListener;
import com.dallevex.hybrid.webview.listeners.IWebViewVideoListener;
import com.dallevex.hybrid.webview.report.Biz;
import com.dallevex.hybrid.webview.report.Common;
import com.dallevex.hybrid.webview.report.CommonTiming;
import com.dallevex.hybrid.webview.report.JsPerformanceReceiver;
import com.dallevex.hybrid.webview.report.MonitorCenter;
import com.dallevex.hybrid.webview.report.WebViewTiming;
import com.dallevex.hybrid.webview.report.performance.Performance;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 使用Android WebView承载内容
 */
public class HYWebView extends WebView
    implements IHYWebView, DownloadListener, IWebViewLoadListener,
        IUpdateHistoryListener, IWebViewVideoListener, IWebViewPageListener {

    private static final String TAG = "HYWebView";
    /**
     * URL last handed to the platform after fillUrl; refresh reloads this value when the last load
     * was not an HTML string.
     */
    protected String mUrl;
    /**
     * First non-empty URL passed to loadUrl; it is set once and later loads leave it unchanged.
     */
    private String mOriginalUrl;
    /**
     * True while the most recent load came from loadDataWithBaseURL(String); refresh uses it to
     * choose between replaying mHtmlString and reloading mUrl.
     */
    private boolean mLoadHtmlString;
    private String mHtmlString;

    /**
     * Cleared on the first attach so the monitor's onAppear is reported only once, even if the
     * view is detached and attached again.
     */
    private boolean mFirstAttachedToWindow = true;
    /**
     * Created with the view and set to null by destroy, which is why every use below checks it for
     * null first.
     */
    private MonitorCenter mMonitorCenter = new MonitorCenter(this);

    /**
     * This view is passed for every listener role, so page, history, video and load events raised
     * by the client come back into the methods of this class.
     */
    private HYWebViewClient mWebViewClient = new HYWebViewClient(this, this,
        this, this);
    private HYWebChromeClient mChromeClient = new HYWebChromeClient(
        getContext(), this, this);
    private IWebViewLoadListenerAIDL mLoadListenerAIDL;
    private IWebViewLoadListener mLoadListener;
    private IUpdateHistoryListener mUpdateHistoryListener;
    private ITitleListener mTitleListener;
    private IOnScrollChangedListener mOnScrollChangedListener;
    private Map<String, Object> mExtraData;
    /**
     * Stays -1 until setRemoteId is called.
     */
    private long mRemoteId = -1;
    /**
     * Starts as the SDK default and is replaced on each loadUrl with the busi type taken from the
     * URL.
     */
    private String mBusiType = OAKWebSdk.getDefaultBusiType();
    /**
     * Created on the first load and refreshed on later loads; destroy clears it so the next load
     * builds a new one.
     */
    private JsSdkModuleManager mJsSdkModuleManager;
    private Bundle mRouterParams;
    private IWebViewPageListenerAIDL mPageListenerAIDL;
    private String mIdentifier;
    /**
     * When non-null, this client replaces the default touch, scroll and over-scroll handling in
     * the overrides near the end of this class.
     */
    private IHYWebViewCallbackClient mWebViewCallbackClient;
    private IWebViewVideolistenerAIDL mVideoListenerAIDL;

    public HYWebView(Context context) {
        super(context);
        init(context);
    }

    public HYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HYWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // The identifier joins the monitor handler's UUID, the creation time in whole seconds and
        // this object's hash code; with 5000 ms and a hash code of 42 the tail is "_5_42". The
        // busi type here is still the default, because no URL has been loaded yet.
        mIdentifier = OAKWebSdk.getMonitorHandler(getBusiType()).getUUID() + "_" + System.currentTimeMillis() / 1000 + "_" + hashCode();
        if (null != mMonitorCenter) {
            mMonitorCenter.onCreate(getIdentifier());
        }

        // Settings and bridge objects are put in place before the clients are attached, so the
        // first page load sees them.
        initSettings();
        addInternlJsInterfaces();
        setDownloadListener(this);
        setWebChromeClient(mChromeClient);
        setWebViewClient(mWebViewClient);
        setFocusableInTouchMode(true);
        handleUncaughtException();

        // setWebContentsDebuggingEnabled is static and applies to every WebView in the process,
        // not only this one.
        if (isDebuggable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Registered here and unregistered in destroy, so the cookie manager keeps a reference to
        // this view for its whole life.
        HYWebCookieManager.getInstance().register(this);

        // The flag is only written to the log.
        boolean isX5 = isX5();
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebLog.info(TAG, "[init] isX5: %s", isX5);

        // onCreate and onCreateFinish bracket init; getWebViewTiming later reads the times they
        // record.
        if (null != mMonitorCenter) {
            mMonitorCenter.onCreateFinish();
        }
    }

    /**
     * 初始化WebSettings
     */
    private void initSettings() {
        WebSettings settings = getSettings();
        // If enabling JavaScript throws, the error is logged and the remaining settings are still
        // applied.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            WebLog.error(TAG, e.toString());
        }
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);                //    启用DomStorage
        settings.setGeolocationEnabled(true);               //    允许HTML5 Geolocation
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Each of the following settings is gated by a public boolean hook, so an overriding class
        // can change it; the defaults below keep the cache on, allow mixed content, and turn off
        // saved passwords and file access.
        if (isCacheDisabled()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (allowMixedContent()) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (disableSavePassword()) {
            settings.setSavePassword(false);
        }
        if (disableAccessLocalFiles()) {
            settings.setAllowFileAccess(false);
        }
        // A non-empty "ua" router value is appended to the existing user agent after a space
        // rather than replacing it.
        if (null != mRouterParams) {
            String userAgent = mRouterParams.getString("ua", "");
            if (!TextUtils.isEmpty(userAgent)) {
                String oldUA = settings.getUserAgentString();
                settings.setUserAgentString(oldUA + " " + userAgent);
            }
        }
    }

    private void handleUncaughtException() {
        try {
            // The worker thread is reached by reflection through a hidden platform class. Any
            // exception, such as the class or method being absent, is swallowed so that init still
            // completes.
            Class clz = Class
                    .forName("android.webkit.WebViewWorker");
            Method method_getHandler = clz
                .getDeclaredMethod("getHandler");
            method_getHandler.setAccessible(true);
            Handler handler = (Handler) method_getHandler.invoke(null);
            handler.getLooper().getThread()
                .setUncaughtExceptionHandler(new HYWebUncaughtExceptionHandler());
        } catch (Exception e) {
        }
    }

    @Override
    public String getBusiType() {
        return mBusiType;
    }

    @Override
    public JsSdkModuleManager getJsSdkModuleManager() {
        return mJsSdkModuleManager;
    }

    private void addInternlJsInterfaces() {
        // Page scripts reach these two objects through the global names given here;
        // JsSdkDispatcher receives bridge messages and JsPerformanceReceiver receives performance
        // data.
        addJavascriptInterface(new JsSdkDispatcher(this),
            "__HYAndroidMessageHandlers");
        addJavascriptInterface(new JsPerformanceReceiver(this),
                "__HYAndroidPerformanceReceiver");
    }

    public void setOnScrollChangeListener2(
        IOnScrollChangedListener scrollChangedListener) {
        this.mOnScrollChangedListener = scrollChangedListener;
    }

    @Override
    public void addJavascriptInterface(int i) {

    }

    public void setExtraData(Map<String, Object> extraData) {
        this.mExtraData = extraData;
    }

    @Override
    public Map<String, Object> getExtraData() {
        return mExtraData;
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
    }

    @Override
    public void loadUrl(final String url,
        Map<String, String> additionalHttpHeaders) {
        // An empty URL is reported to the monitor and nothing is loaded or recorded.
        if (FP.isTextEmpty(url)) {
            if (mMonitorCenter != null) {
                mMonitorCenter.reportEmptyUrl();
            }
            return;
        }
        // The switch is checked against the busi type from before this call, because setBusiType
        // runs only further down. When it is on, the call returns without loading.
        if (OAKWebSdk.isPerformanceSwitch(getBusiType())) {
            return;
        }
        if (mMonitorCenter != null) {
            if (FP.isTextEmpty(url) || !url.startsWith("file://")) {
                mMonitorCenter.setLoadType(MonitorCenter.LoadType.URL);
            } else {
                mMonitorCenter.setLoadType(MonitorCenter.LoadType.FILE);
            }
        }
        // fillUrl returns its input unchanged here, so mUrl equals url unless an override rewrites
        // it.
        mUrl = fillUrl(url);
        setBusiType(UrlHelper.getBusi(mUrl));
        if (FP.isTextEmpty(mOriginalUrl)) {
            mOriginalUrl = mUrl;
            if (mMonitorCenter != null) {
                mMonitorCenter.onLoadUrl(mOriginalUrl);
            }
        }
        mLoadHtmlString = false;
        // The manager is built from the URL on the first load; later loads, refresh included, only
        // call onRefresh on the existing one.
        if (null == mJsSdkModuleManager) {
            mJsSdkModuleManager = new JsSdkModuleManager(this, mUrl);
        } else {
            mJsSdkModuleManager.onRefresh();
        }
        WebLog.info(TAG, "[loadUrl] url: %s", url);
        // The header-less platform overload is used when no headers are given; the one-argument
        // loadUrl always takes this branch.
        if (additionalHttpHeaders == null) {
            super.loadUrl(mUrl);
        } else {
            super.loadUrl(mUrl, additionalHttpHeaders);
        }
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);

    }

    @Override
    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    /**
     * 在非主线程调用时切换到主线程执行js
     */
    @Override
    public void evaluateJavascript(final String script,
        final ValueCallback<String> callBack) {
        // Off the main thread the script is posted to run later on the UI thread, so it runs after
        // this method returns and the callback fires after that.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    HYWebView.super.evaluateJavascript(script, callBack);
                }
            });
        } else {
            super.evaluateJavascript(script, callBack);
        }
    }


    @Override
    public String getOriginalUrl() {
        return mOriginalUrl;
    }

    /**
     * 设置所属远程的唯一id
     *
     * @param id 远程id
     */
    @Override
    public void setRemoteId(long id) {
        mRemoteId = id;
    }

    @Override
    public long getRemoteId() {
        return mRemoteId;
    }

    public void loadDataWithBaseURL(String htmlString) {
        // Same switch as in loadUrl: when it is on for the current busi type, nothing is loaded or
        // recorded.
        if (OAKWebSdk.isPerformanceSwitch(getBusiType())) {
            return;
        }
        if (mMonitorCenter != null) {
            mMonitorCenter.setLoadType(MonitorCenter.LoadType.HTML_STRING);
        }
        mHtmlString = htmlString;
        mLoadHtmlString = true;
        if (null == mJsSdkModuleManager) {
            // Unlike in loadUrl, the manager is built without a URL here.
            mJsSdkModuleManager = new JsSdkModuleManager(this);
        } else {
            mJsSdkModuleManager.onRefresh();
        }
        // The base URL and history URL are null, and the string is loaded as UTF-8 HTML.
        loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
    }

    public String fillUrl(String url) {
        return url;
    }

    private void setBusiType(String busiType) {
        // A null or empty busi type falls back to the SDK default, so mBusiType is never left
        // empty by this method.
        mBusiType = FP.isTextEmpty(busiType) ? OAKWebSdk.getDefaultBusiType(): busiType;
    }

    @Override
    public void setUserAgentString(String userAgent) {
        if (getSettings() != null) {
            getSettings().setUserAgentString(userAgent);
        }
    }

    /**
     * 设置页面加载回调，传入null时忽略
     *
     * @param listener 回调处理接口
     */
    public void setLoadListener(IWebViewLoadListener listener) {
        // A null listener is ignored, so this method cannot clear an existing listener; destroy
        // does that.
        if (listener == null) {
            return;
        }
        mLoadListener = listener;
    }

    /**
     * 设置跨进程的页面加载回调
     *
     * @param listener 回调处理接口
     */
    @Override
    public void setHYLoadListener(IWebViewLoadListenerAIDL listener) {
        mLoadListenerAIDL = listener;
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
        if (mUpdateHistoryListener != null) {
            mUpdateHistoryListener.doUpdateVisitedHistory(url, isReload);
        }
    }

    public void setUpdateHistoryListener(
        IUpdateHistoryListener updateHistoryListener) {
        this.mUpdateHistoryListener = updateHistoryListener;
    }

    public void setTitleLisenter(ITitleListener listener) {
        this.mTitleListener = listener;
    }

    // Lifecycle Listener
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (null != mMonitorCenter) {
            mMonitorCenter.onPageStarted(url);
        }
        // Exceptions from the remote listener are caught and printed so they do not stop the local
        // listener from being told, while an exception from the local listener is not caught.
        if (mLoadListenerAIDL != null) {
            try {
                mLoadListenerAIDL.onPageStarted(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onPageFinished(String url) {
        // The base hook returns false, so the window.close replacement is injected only when an
        // override returns true for this URL.
        if (shouldHookWindowClose(url)) {
            String js = "javascript:window.close = function() {if(window.KiwiJSBridge){ window.KiwiJSBridge.callWithModule(\"HYRouter\",\"quit\", {}, function(){}); }};";
            evaluateJavascript(js);
        }

        // The monitor is told after any injected script has been queued and before the listeners.
        if (null != mMonitorCenter) {
            mMonitorCenter.onPageFinished(url, this);
        }
        if (mLoadListenerAIDL != null) {
            try {
                mLoadListenerAIDL.onPageFinished(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onPageFinished(url);
        }
    }

    @Override
    public void onDomContentLoaded(String url) {
        if (mLoadListenerAIDL != null) {
            try {
                mLoadListenerAIDL.onDomContentLoaded(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onDomContentLoaded(url);
        }
    }

    public boolean shouldHookWindowClose(String url) {
        return false;
    }

    @Override
    public void onReceivedTitle(String title) {
        if (mTitleListener != null) {
            mTitleListener.onReceivedTitle(title);
        }
    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.debug(TAG, "onProgressChanged, new progress = %s", newProgress);
        if (null != mMonitorCenter) {
            mMonitorCenter.onProgressChanged(newProgress);
        }
        if (mLoadListenerAIDL != null) {
            try {
                mLoadListenerAIDL.onProgressChanged(newProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description,
        String failingUrl) {
        WebLog.info(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s",
                errorCode, description, failingUrl);
        if (null != mMonitorCenter) {
            mMonitorCenter.onError(failingUrl, errorCode, description);
        }
        if (mLoadListenerAIDL != null) {
            try {
                mLoadListenerAIDL.onReceivedError(errorCode, description,
                    failingUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mLoadListener != null) {
            mLoadListener.onReceivedError(errorCode, description, failingUrl);
        }
    }

    /**
     * HTTP errors go to the monitor and the remote page listener only; the local load listener is
     * not called.
     */
    @Override
    public void onReceivedHttpError(String url, int statusCode) {
        if (null != mMonitorCenter) {
            mMonitorCenter.onReceivedHttpError(url, statusCode, "server error code.");
        }
        if (mPageListenerAIDL != null) {
            try {
                mPageListenerAIDL.onReceivedHttpError(url, statusCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Page-visible events go only to the monitor and the remote page listener.
     */
    @Override
    public void onPageCommitVisible(String url) {
        if (null != mMonitorCenter) {
            mMonitorCenter.onPageVisible(url);
        }
        if (mPageListenerAIDL != null) {
            try {
                mPageListenerAIDL.onPageCommitVisible(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceivedPerformanceData(String url, Performance performance) {
        WebLog.debug(TAG, "[onReceivedPerformanceData] performance = %s", performance);
    }

    public void onCloseWindow(WebView window) {

    }

    @Override
    public void onDownloadStart(String url, String userAgent,
        String contentDisposition, String mimetype, long contentLength) {
        WebLog.info(TAG, "[onDownloadStart] url = %s", url);
        // The handler is looked up by the current busi type; with none registered the download is
        // logged and then dropped.
        IWebDownloadHandler handler = OAKWebSdk.getDownloadHandler(getBusiType());
        if (handler != null) {
            handler.onDownloadStart(url, userAgent, contentDisposition,
                mimetype, contentLength);
        }
    }

    public void onGeolocationPermissionsShowPrompt(String origin,
        GeolocationPermissions.Callback callback) {
        // Every origin is granted location access, and the false argument means the grant is not
        // kept for later requests.
        callback.invoke(origin, true, false);
    }

    public View getView() {
        return this;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * Each of these three methods returns a new empty map on every call.
     */
    public Map<String, String> getReportFieldsBiz() {
        return new HashMap<>();
    }

    public Map<String, String> getReportDimsBiz() {
        return new HashMap<>();
    }

    public Map<String, Object> getWebViewTimingBiz() {
        return new HashMap<>();
    }

    @Override
    public boolean shouldDispatchMessage(JsParamsModel model) {
        return true;
    }

    @Override
    public void refresh() {
        // Replays whichever kind of load came last, the HTML string or mUrl; both paths call
        // onRefresh on the existing module manager.
        if (mLoadHtmlString) {
            loadDataWithBaseURL(mHtmlString);
        } else {
            loadUrl(mUrl);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first-attach flag is cleared only here, so onAppear is reported on the first attach
        // only.
        if (mFirstAttachedToWindow) {
            if (null != mMonitorCenter) {
                mMonitorCenter.onAppear();
            }
            mFirstAttachedToWindow = false;
        }
    }

    @Override
    public void destroy() {
        // Modules and monitor are torn down and set to null first, so any callback arriving during
        // the rest of destroy skips them through the null checks.
        if (mJsSdkModuleManager != null) {
            mJsSdkModuleManager.onDestroy();
            mJsSdkModuleManager = null;
        }
        if (mMonitorCenter != null) {
            mMonitorCenter.onDestroy();
            mMonitorCenter = null;
        }
        mLoadListenerAIDL = null;
        mLoadListener = null;
        // Clearing both clients stops further page events from reaching this view's listener
        // methods before the platform destroy.
        setWebViewClient(null);
        setWebChromeClient(null);
        HYWebCookieManager.getInstance().unregister(this);
        // The view is removed from its parent before super.destroy.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
        WebLog.info(TAG, "[destroy]");
        super.destroy();
    }

    @Override
    public boolean isDebuggable() {
        return false;
    }

    public boolean disableAccessLocalFiles() {
        return true;
    }

    @Override
    public String getUserAgentString() {
        return getSettings() != null ? getSettings().getUserAgentString() : "";
    }

    @Override
    public boolean redboxEnabled() {
        return false;
    }

    public boolean isCacheDisabled() {
        return false;
    }

    public boolean disableSavePassword() {
        return true;
    }

    /**
     * @return Returns true if should allow mixed content from https to http.
     */
    public boolean allowMixedContent() {
        return true;
    }

    @Override
    public void setHYBackgroundColor(int hyBackgroundColor) {
        setBackgroundColor(hyBackgroundColor);
    }

    @Override
    public void setLayerType(int type) {
        super.setLayerType(type, null);
    }

    @Override
    public Object getScriptInfo() {
        return null;
    }

    @Override
    public boolean isFromScript() {
        return false;
    }

    public WebViewTiming getWebViewTiming() {
        CommonTiming timing;
        // After destroy the monitor is null, so the timing falls back to zero for both the created
        // and the created-finish time.
        if (null != mMonitorCenter) {
            timing = new CommonTiming(mMonitorCenter.getCreatedTime(), mMonitorCenter.getCreatedFinishTime());
        } else {
            timing = new CommonTiming(0, 0);
        }
        // The GUID comes from the monitor handler for the current busi type, which may differ from
        // the one used for the identifier in init.
        Common common = new Common(timing, getIdentifier(), OAKWebSdk.getMonitorHandler(getBusiType()).getGUID());
        Biz biz = new Biz(getWebViewTimingBiz());
        return new WebViewTiming(common, biz);
    }

    @Override
    public void onVideoPlay() {
        if (mVideoListenerAIDL != null) {
            try {
                mVideoListenerAIDL.onVideoPlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChange(this, l, t, oldl, oldt);
        }
        // With a callback client set, the default scroll handling is skipped unless the client
        // calls super_onScrollChanged.
        if (null != mWebViewCallbackClient) {
            mWebViewCallbackClient.onScrollChanged(l, t, oldl, oldt, this);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

	/**
	 * These super_ methods give the callback client a way to run the default WebView behaviour
	 * from inside its own handlers without coming back through the overrides above.
	 */
	public void super_onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

    @Override
    public boolean isJsAlertEnabled(String url) {
        return false;
    }

    @Override
    public void computeScroll() {
        if (null != mWebViewCallbackClient) {
            mWebViewCallbackClient.computeScroll(this);
        } else {
            super.computeScroll();
        }
    }

    /**
     * The client's result is returned as is, so the client decides whether the over-scroll is
     * clamped.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean ret;
        if (null != mWebViewCallbackClient) {
            ret = mWebViewCallbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent, this);
        } else {
            ret = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        }
        return ret;
    }

	@Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (null != mWebViewCallbackClient) {
            mWebViewCallbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, this);
        } else {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret;
        if (null != mWebViewCallbackClient) {
            ret = mWebViewCallbackClient.onInterceptTouchEvent(ev, this);
        } else {
            ret = super.onInterceptTouchEvent(ev);
        }
        return ret;
    }

    /**
     * With a client set, even touch dispatch to child views depends on the client calling
     * super_dispatchTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        if (null != mWebViewCallbackClient) {
            ret = mWebViewCallbackClient.dispatchTouchEvent(ev, this);
        } else {
            ret = super.dispatchTouchEvent(ev);
        }
        return ret;
    }

    private boolean isX5() {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean ret;
        if (null != mWebViewCallbackClient) {
            ret = mWebViewCallbackClient.onTouchEvent(ev, this);
        } else {
            ret = super.onTouchEvent(ev);
        }
        return ret;
    }

	public boolean super_onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

	public boolean super_dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    public boolean super_onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean super_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

	public void super_computeScroll() {
        super.computeScroll();
    }

	public void super_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void setVideoListener(IWebViewVideolistenerAIDL videoListener) {
        mVideoListenerAIDL = videoListener;
    }

    public void setPageListenerAIDL(IWebViewPageListenerAIDL pageListener) {
        mPageListenerAIDL = pageListener;
    }

    public void setWebViewCallbackClient(IHYWebViewCallbackClient callbackClient) {
        mWebViewCallbackClient = callbackClient;
    }

    /**
     * The "ua" value is appended to the user agent in force at each call, so repeated calls add it
     * again: with "X" and "Y" the first call gives "X Y" and a second gives "X Y Y".
     */
    public void setRouterParams(Bundle routerParams) {
        mRouterParams = routerParams;
        if (null != routerParams) {
            String userAgent = routerParams.getString("ua", "");
            if (!TextUtils.isEmpty(userAgent)) {
                setUserAgentString(getUserAgentString() + " " + userAgent);
            }
        }
    }

    @Override
    public HYWebViewClient getWebViewClient() {
        return mWebViewClient;
    }
}
