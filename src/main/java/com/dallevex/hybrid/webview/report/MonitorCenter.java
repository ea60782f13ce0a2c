/*
 * Tracks one web view container's timings (create, appear, loadUrl, page start, visible and
 * finish) and turns each finished or failed page into a load-time entry for the SDK event handler.
 * A normal report first reads window.performance through JavaScript, then queues the entry and
 * posts a delayed flush on the main thread. A forced report is sent at once. onPageStarted cancels
 * the pending flush and drops the last queued entry if the new page started soon after it
 * finished, so quick redirects yield one report. onDestroy flushes the queue, or forces a report
 * if nothing was sent. Finished pages can also schedule a blank-screen check.
 */
package com.dallevex.hybrid.webview.report;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;

import com.dallevex.hybrid.webview.HYWebView;
import com.dallevex.hybrid.webview.core.IBlankScreenHandler;
import com.dallevex.hybrid.webview.core.IBlankScreenHandler.WebReportBlankScreenEntry;
import com.dallevex.hybrid.webview.core.IErrorResourceHandler;
import com.dallevex.hybrid.webview.core.IErrorResourceHandler.WebReportErrorResourceEntry;
import com.dallevex.hybrid.webview.core.IMonitorHandler;
import com.dallevex.hybrid.webview.core.ISDKEventHandler;
import com.dallevex.hybrid.webview.core.ISDKEventHandler.WebReportLoadTimeEntry;
import com.dallevex.hybrid.webview.core.OAKWebSdk;
import com.dallevex.hybrid.webview.report.performance.Performance;
import com.dallevex.hybrid.react.ui.BlankScreenUtil;
import com.dallevex.hybrid.webview.utils.CpuInfoUtils;
import com.dallevex.hybrid.webview.utils.UrlHelper;
import com.dallevex.hybrid.webview.utils.WebJsonUtils;
import com.dallevex.hybrid.webview.utils.WebLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.SafeStrings;
import com.dallevex.mtp.utils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.safe.SafeLists;
import app.safe.SafeSets;

import com.dallevex.live.utils.DigitUtils;

/**
 * webview监控上报中心
 */
public class MonitorCenter {
    private static final String TAG = "MonitorCenter";
    /**
     * Error code for the forced report at destroy when no load report was ever sent.
     */
    private final int UN_REPORT_ERROR_CODE = 251;
    /**
     * Error code sent by reportEmptyUrl.
     */
    private final int EMPTY_LOAD_URL_ERROR_CODE = -9999;

    private WeakReference<HYWebView> mWebRef;

    private long mCreatedTime; // 容器创建时间
    private long mCreatedFinishTime; // 容器创建成功时间
    private long mAppearTime;  // 容器appear的时间
    private long mOnLoadTime; // 容器loadUrl的时间
    private long mOnPageStartTime; // 容器onPageStarted的时间
    private long mOnPageVisibleTime; // 容器onPageVisible的时间
    private String mOnPageStartUrl; // 容器onPageStarted的url

    // onPageStarted与上一条待上报记录的finish时间之差小于该阈值时，丢弃上一条记录
    private long mHrefRedirectTimeInterval = 3000;
    // 收集performance数据后延迟上报的时间
    private long mReportDelay = 8000;

    private ISDKEventHandler mReport;
    private IErrorResourceHandler mErrorResourceReport;
    private IBlankScreenHandler mBlankScreenHandler;
    private IMonitorHandler mMonitorHandler;

    private boolean mIsX5Core; // 是否是采用x5内核
    private String mUrl; // 当前加载的url
    private String mOriginalUrl; // 初始加载的url
    private String mOriginUrlParams; // 原始url中的参数
    private LoadType mLoadType = LoadType.URL; // 加载类型

    private boolean mHasReport = false; // 是否执行过report函数
    private View mRootView; // 页面加载的根view

    private int mRedirectCount = 0; // 重定向次数
    private boolean mIsLoadOriginalUrl = false; // 是否加载过初始url
    private float mStartCpuPercent = 0;//开始时的总cpu占用率。

    /**
     * Entries waiting for the delayed flush, in the order their performance data arrived.
     */
    private List<WebReportLoadTimeEntry> mReportLoadTimeEntries = new ArrayList<>(1);
    /**
     * Sequence number stamped on each entry when it is sent, counting up from 0.
     */
    private int mIndex = 0;

    private Handler mHandler;

    /**
     * Page URLs, without parameters, already handled by onReceivedHttpError; the next report for
     * such a URL removes it and sends nothing.
     */
    private Set<String> mOnReceivedHttpErrorUrls = new HashSet<>();

    // 页面加载完成后延迟检测白屏
    private final Runnable mWaitReportTimer = new Runnable() {
        @Override
        public void run() {
            // The blank check is reported only when the root view has a non-zero size and
            // BlankScreenUtil judges it blank.
            if (new BlankScreenUtil().isViewSizeZero(mRootView)) {
                return;
            }
            if (!new BlankScreenUtil().isBlankScreen(mRootView)) {
                return;
            }
            reportBlankScreen();
        }
    };

    public MonitorCenter(HYWebView web) {
        mWebRef = new WeakReference<>(web);
        // Main-looper handler, so the delayed flush runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * Resets per-page state after a report. With mOnPageStartUrl null, later normal reports for
     * the same page are refused unless they carry an error for the original URL. A zero CPU value
     * lets onPageStarted sample it again.
     */
    private void clear() {
        mOnPageStartUrl = null;
        mOnPageStartTime = 0;
        mOnPageVisibleTime = 0;
        mStartCpuPercent = 0;
    }

    /**
     * 比较两个url是否相等
     *
     * @param url    原生的url
     * @param urlNew 比较的url
     * @return true/false
     */
    private boolean eqUrl(String url, String urlNew) {
        // Also matches when only the first URL is percent-encoded, e.g. "a%20b" against "a b".
        return (FP.equalsNullSafe(url, urlNew)) || FP.equalsNullSafe(Uri.decode(url), urlNew);
    }

    /**
     * 获取去掉url携带的参数全路径
     *
     * @param url 原始url
     * @return 不带参数的url，url为null时返回空字符串
     */
    private static String getNoParameterUrl(String url) {
        if (url == null) {
            return "";
        }
        url = UrlHelper.getNoParameterUrl(url);

        if (url.endsWith("#/")) {
            return SafeStrings.safeSubstring(url, 0, url.length() - 2);
        } else if (url.endsWith("/")) {
            return SafeStrings.safeSubstring(url, 0, url.length() - 1);
        }
        return url;
    }

    /**
     * Looks up the handlers for this web view's business type. If no monitor handler exists, the
     * default 3000 ms redirect interval and 8000 ms report delay stay.
     */
    private boolean init() {
        if (mWebRef == null || mWebRef.get() == null) {
            return false;
        }

        HYWebView hyWebView = mWebRef.get();
        mReport = OAKWebSdk.getSDKEventHandler(hyWebView.getBusiType());
        mIsX5Core = false;
        mErrorResourceReport = OAKWebSdk.getErrorResourceHandler(hyWebView.getBusiType());
        mBlankScreenHandler = OAKWebSdk.getBlankScreenHandler(hyWebView.getBusiType());
        mMonitorHandler = OAKWebSdk.getMonitorHandler(hyWebView.getBusiType());
        if (mMonitorHandler != null) {
            mHrefRedirectTimeInterval = mMonitorHandler.getHrefRedirectTimeInterval();
            mReportDelay = mMonitorHandler.getReportDelay();
        }
        return false;
    }

    /**
     * 上报数据
     *
     * @param url       网页url
     * @param errorCode 错误码
     * @param errorDesc 错误描述
     * @param isForce   是否强制上报该url的数据
     */
    private boolean report(String url,int errorCode, String errorDesc, boolean isForce) {
        String noParameterUrl = getNoParameterUrl(url);
        if (!isForce) {

            // 非强制上报时，只上报当前页面或出错的初始url
            if(!eqUrl(noParameterUrl, mOnPageStartUrl)){
                if (errorCode == 0 || !eqUrl(noParameterUrl, mOriginalUrl)) {
                    return false;
                }
            }
        }

        //http报错收到的信息，如果是重复的就根据条件中断
        if (SafeSets.safeRemoveFromSet(mOnReceivedHttpErrorUrls, noParameterUrl)) {
            return true;
        }
        if (mWebRef == null || mWebRef.get() == null) {
            return true;
        }
        HYWebView hyWebView = mWebRef.get();
        long currentTimeMillis = System.currentTimeMillis();
        WebReportLoadTimeEntry reportLoadTimeRequest = new WebReportLoadTimeEntry(noParameterUrl);
        reportLoadTimeRequest.mUrlParams = UrlHelper.getUrlParameter(url);
        reportLoadTimeRequest.mErrorCode = String.valueOf(errorCode);
        reportLoadTimeRequest.mLoadType = mLoadType.getType();
        reportLoadTimeRequest.mViewCreate = String.valueOf(mCreatedTime);
        reportLoadTimeRequest.mViewAppear = String.valueOf(mAppearTime);
        reportLoadTimeRequest.mErrorDesc = errorDesc;
        reportLoadTimeRequest.mIsX5Core = mIsX5Core ? "1" : "0";
        reportLoadTimeRequest.mOriginUrl = mOriginalUrl;
        reportLoadTimeRequest.mOriginUrlParams = mOriginUrlParams;
        reportLoadTimeRequest.mWuid = hyWebView.getIdentifier();
        reportLoadTimeRequest.mBusiType = hyWebView.getBusiType();
        // Redirect flags come from onPageStarted. mIsLoadOriginalUrl marks whether the original
        // URL itself was ever started.
        reportLoadTimeRequest.mIsInnerLoad = mRedirectCount > 0 ? "1" : "0";
        // 0:无重定向，1:有重定向，2:有重定向且加载过初始url
        reportLoadTimeRequest.mRedirectType = mRedirectCount > 0 ? (mIsLoadOriginalUrl ? "2" : "1") : "0";
        reportLoadTimeRequest.mRedirectCount2 = String.valueOf(mRedirectCount);
        reportLoadTimeRequest.mLoadUrlTime = String.valueOf(mOnLoadTime);
        reportLoadTimeRequest.mPageStartTime = String.valueOf(mOnPageStartTime);
        reportLoadTimeRequest.mPageFinishTime = String.valueOf(currentTimeMillis);
        // Without an onPageVisible event, the visible time falls back to the finish time.
        reportLoadTimeRequest.mPageVisibleTime = mOnPageVisibleTime != 0 ? String.valueOf(mOnPageVisibleTime) : reportLoadTimeRequest.mPageFinishTime;
        reportLoadTimeRequest.mLoadRequestTime = String.valueOf(currentTimeMillis);
        reportLoadTimeRequest.mInnerLoadTime = String.valueOf(currentTimeMillis);
        reportLoadTimeRequest.mCpuOnStart = String.valueOf(mStartCpuPercent);
        reportLoadTimeRequest.mCpuCoreCount = String.valueOf(CpuInfoUtils.INSTANCE.getCpuCoreCount());

        // Forced reports skip the performance lookup and the queue. Normal ones reach the handler
        // only after the delayed flush.
        if(isForce){
            reportReal(reportLoadTimeRequest);
        }else {
            getPerformanceDataAndReport(reportLoadTimeRequest);
        }
        // Cleared right after the entry is built, so page timings never leak into the next page's
        // entry.
        clear();
        return true;
    }

    private void reportAll(){
        // Sends the entries in queue order, then empties the queue.
        for(WebReportLoadTimeEntry entry : mReportLoadTimeEntries){
            reportReal(entry);
        }
        SafeLists.safeClear(mReportLoadTimeEntries);
    }

    /**
     * 非业务触发上报
     *
     */
    private void reportBlankScreen() {
        // mUrl is set by onPageFinished; before any page finishes, nothing is reported.
        if (FP.isTextEmpty(mUrl)) {
            return;
        }
        if (mBlankScreenHandler != null) {
            WebReportBlankScreenEntry reportBlankScreenEntry = new WebReportBlankScreenEntry(mUrl);
            reportBlankScreenEntry.mOriginUrl = mOriginalUrl;
            reportBlankScreenEntry.mBlank = 1;
            mBlankScreenHandler.reportWebBlankScreen(reportBlankScreenEntry);
            WebLog.info(TAG, "report Blank Screen, url = %s", mOriginalUrl);
        }
    }

    /**
     * error资源上报
     *
     * @param url       资源的url
     * @param errorCode 错误码
     */
    private void reportErrorResource(String url, int errorCode) {
        WebReportErrorResourceEntry reportErrorResourceEntry = new WebReportErrorResourceEntry(url);
        reportErrorResourceEntry.setMOriginUrl(mOriginalUrl);
        reportErrorResourceEntry.setMErrorCode(String.valueOf(errorCode));
        if (mWebRef != null && mWebRef.get() != null) {
            reportErrorResourceEntry.setMWuid(mWebRef.get().getIdentifier());
        }
        if (mErrorResourceReport != null) {
            mErrorResourceReport.reportErrorResourceEntry(reportErrorResourceEntry);
        }
    }

    private void reportReal(WebReportLoadTimeEntry entry){
        // The index advances only when a handler exists. mHasReport is set either way, which stops
        // reportUnReportUrl from forcing another report.
        if (mReport != null) {
            entry.mIndex = String.valueOf(mIndex);
            HYWebView hyWebView = mWebRef.get();
            if (hyWebView != null) {
                entry.mBizFields = hyWebView.getReportFieldsBiz();
                entry.mBizDims = hyWebView.getReportDimsBiz();
            }
            WebLog.info(TAG, "reportLoadTime:%s", entry.toString());
            mIndex++;
            mReport.reportLoadTime(entry);
        }
        mHasReport = true;
    }

    public long getCreatedFinishTime() {
        return mCreatedFinishTime;
    }

    public long getCreatedTime() {
        return mCreatedTime;
    }

    /**
     * 获取js的性能数据,来观察页面的加载时间和加载耗时
     */
    public void getPerformanceDataAndReport(final WebReportLoadTimeEntry entry) {
        final HYWebView web = mWebRef.get();
        // If the web view is gone, the entry is neither queued nor sent.
        if (entry == null || web == null) {
            return;
        }
        WebLog.info(TAG, "getPerformanceData...");
        web.evaluateJavascript("javascript:JSON.stringify(window.performance)", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String performance) {
                HYWebView web = mWebRef.get();
                int pointer = web == null ? 0 : web.hashCode();
                WebLog.info(TAG, "{hyweb load} performance, pointer: %s, %s", pointer, performance);
                // evaluateJavascript returns the result JSON-encoded, and the text "null" when
                // there is no value. Either way the entry is still queued, just without
                // performance data.
                if (!FP.isTextEmpty(performance) && !performance.equals("null")) {
                    // The first parse unwraps the JSON string literal; the second turns that text
                    // into a Performance object.
                    performance = WebJsonUtils.parseJson(performance, String.class);
                    entry.mPerformance = WebJsonUtils.parseJson(performance, Performance.class);
                    WebLog.info(TAG, "{hyweb load} timeingInfo, pointer: %s, %s", pointer, entry.mPerformance == null ? "" : entry.mPerformance.timing);

                }
                SafeLists.safeAdd(mReportLoadTimeEntries, entry);
                // Each callback posts another flush. Extra runs find the queue empty and do
                // nothing.
                mHandler.postDelayed(mReportRunnable, mReportDelay);
            }
        });

    }

    private Runnable mReportRunnable = new Runnable() {
        @Override
        public void run() {
            if(!FP.isCollectionEmpty(mReportLoadTimeEntries)){
                reportAll();
            }
        }
    };

    /**
     * 容器显示到屏幕上
     */
    public void onAppear() {
        mAppearTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onAppear, time = %s", mAppearTime);
    }

    /**
     * 容器创建时
     */
    public void onCreate(String url) {
        mCreatedTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onCreate, time = %s", mCreatedTime);
    }

    /**
     * 容器创建成功时
     */
    public void onCreateFinish() {
        mCreatedFinishTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onCreateFinish, time = %s", mCreatedFinishTime);
    }

    /**
     * 页面销毁，如果还有未上报的信息，需要强制上报
     */
    public void onDestroy() {
        // Cancels the pending flush and sends any queued entries now, since no later callback
        // would run.
        mHandler.removeCallbacks(mReportRunnable);
        if(!FP.isCollectionEmpty(mReportLoadTimeEntries)){
            reportAll();
        }else {
            reportUnReportUrl();
        }
    }

    /**
     * 资源加载出错时
     *
     * @param url       资源url
     * @param errorCode 错误码
     * @param desc      错误描述
     */
    public void onError(String url, int errorCode, String desc) {
        WebLog.info(TAG, "onError, url = %s, errorCode = %s, desc = %s", url, errorCode, desc);

        String urlNoParams = getNoParameterUrl(url);
        // report strips parameters again; doing it twice gives the same URL.
        report(urlNoParams, errorCode, desc, false);
    }

    public void onLoadUrl(String url) {
        mOnLoadTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onLoadUrl time:%s", mOnLoadTime);
        // The original URL that non-forced error reports are matched against in report.
        mOriginalUrl = getNoParameterUrl(url);
        mOriginUrlParams = UrlHelper.getUrlParameter(url);
    }

    public void onPageFinished(String url, View rootView) {
        WebLog.debug(TAG, "onPageFinished, url = %s", url);
        // Reports before storing mUrl and mRootView; these two fields feed only the blank-screen
        // check.
        report(url,0, "", false);
        mUrl = url;
        mRootView = rootView;

        if (mBlankScreenHandler != null) {
            if (mBlankScreenHandler.getEnableBlankCheck()) {
                // The blank check runs once, after the handler's interval, against the view
                // captured here.
                ThreadUtils.postDelayed(mWaitReportTimer, mBlankScreenHandler.getBlankCheckInterval());
            }
        }

    }

    public void onPageStarted(String url) {
        // Stops the pending flush so the entry from the previous page can still be dropped below
        // if this start is a redirect.
        mHandler.removeCallbacks(mReportRunnable);
        mOnPageStartTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onPageStarted, time = %s", mOnPageStartTime);
        String urlNoParams = getNoParameterUrl(url);
        // With no loadUrl call, the first started page becomes the original URL and its start time
        // serves as the load time. Any other new URL counts as one more redirect.
        if (FP.isTextEmpty(mOriginalUrl)) {
            mOriginalUrl = urlNoParams;
            mOnLoadTime = mOnPageStartTime;
            mOriginUrlParams = UrlHelper.getUrlParameter(url);
            mIsLoadOriginalUrl = true; // 第一次加载原始url
        } else if (mOriginalUrl.equals(urlNoParams)) {
            mIsLoadOriginalUrl = true; // 重定向到原始url
        } else {
            mRedirectCount++; // 多次定向了
        }


        // Sampled once per page, since clear resets it to 0 after each report.
        if (mMonitorHandler != null && mStartCpuPercent == 0) {
            mStartCpuPercent = mMonitorHandler.getTotalCpuPercent();
        }

        mOnPageStartUrl = urlNoParams;

        if(!FP.isCollectionEmpty(mReportLoadTimeEntries)){
            int index = mReportLoadTimeEntries.size() - 1;
            WebReportLoadTimeEntry lastEntry = SafeLists.safeGet(mReportLoadTimeEntries, index, null);

            // Example: the last entry finished at 10000 and this page starts at 11500. The gap of
            // 1500 is under the 3000 default, so that entry is removed and never sent.
            if(mOnPageStartTime - DigitUtils.safelyParseLong(lastEntry.mPageFinishTime, 0) < mHrefRedirectTimeInterval){
                SafeLists.safeRemoveAt(mReportLoadTimeEntries, index);
            }
        }
    }

    public void onPageVisible(String url) {
        mOnPageVisibleTime = System.currentTimeMillis();
        WebLog.debug(TAG, "onPageVisible, time = %s", mOnPageVisibleTime);
    }

    public void onProgressChanged(int progress) {

    }

    /**
     * 资源加载http出错时的上报
     *
     * @param url       资源的url
     * @param errorCode 错误码
     * @param desc      错误描述
     */
    public void onReceivedHttpError(String url, int errorCode, String desc) {
        WebLog.info(TAG, "onReceivedHttpError, url = %s, errorCode = %s, desc = %s", url, errorCode, desc);
        String urlNoParams = getNoParameterUrl(url);
        // When report refuses the URL, as for a failing subresource, it goes out as an
        // error-resource entry instead. The URL is recorded either way, so the next report for it
        // is absorbed.
        if(!report(urlNoParams, errorCode, desc, false)){
            reportErrorResource(url, errorCode);
        }
        SafeSets.safeAddToSet(mOnReceivedHttpErrorUrls, urlNoParams);
    }

    public void reportEmptyUrl() {
        // A null URL becomes "" and is forced, so it skips the page matching and goes straight
        // out.
        report(null, EMPTY_LOAD_URL_ERROR_CODE, "empty url error.", true);
    }

    /**
     * 销毁时 判断数据是否已经上报，未上报则强制上报
     */
    public void reportUnReportUrl() {
        // Only when nothing was sent during the container's life and an original URL is known.
        if (!mHasReport && !FP.isTextEmpty(mOriginalUrl)) {
            report(mOriginalUrl,UN_REPORT_ERROR_CODE, "error: does not report url.", true);
        }
    }

    public void setLoadType(LoadType loadType) {
        mLoadType = loadType;
    }

    public enum LoadType {
        /**
         * Each type maps to the string code placed in the load-time entry.
         */
        URL("0"), FILE("1"), HTML_STRING("2");
        private String mType;

        LoadType(String type) {
            mType = type;
        }

        public String getType() {
            return mType;
        }
    }
}
