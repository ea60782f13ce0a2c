/*
 * Counts the JavaScript API traffic of one web view: invocations, callbacks and dispatched events.
 * Each add method bumps its own lifetime total and then addTotalTimes, which tracks a running
 * count for the current window. When that count reaches the threshold, a warning is recorded,
 * logged and a new window begins. When a window passes mPerDuration seconds without reaching it,
 * the window is logged and restarted. onDestroy reports an entry to the business's statistics
 * handler only if at least one warning happened.
 */
package com.dallevex.hybrid.webview.report

import com.dallevex.hybrid.webview.IHYWebView
import com.dallevex.hybrid.webview.core.IApiCallStatisticsHandler
import com.dallevex.hybrid.webview.core.OAKWebSdk
import com.dallevex.hybrid.webview.utils.UrlHelper
import com.dallevex.hybrid.webview.utils.WebLog
import com.dallevex.mtp.utils.StringUtils
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

class ApiCallMonitorCenter(webView: IHYWebView) {

    /**
     * The lifetime totals are never reset, whereas mCurrentTotalCount goes back to 0 at the start
     * of each window.
     */
    private val mApiCallWarningTimes: AtomicInteger = AtomicInteger(0)
    private val mApiInvokeTotalCount: AtomicInteger = AtomicInteger(0)
    private val mCallbackTotalCount: AtomicInteger = AtomicInteger(0)
    private val mEventDispatchTotalCount: AtomicInteger = AtomicInteger(0)
    private val mCurrentTotalCount: AtomicInteger = AtomicInteger(0)
    private val mCurrentMonitorBeginTime = AtomicLong(0)
    /**
     * Window length in seconds and the number of calls allowed per window; these defaults stay in
     * effect when no monitor handler exists for the business type.
     */
    private var mPerDuration: Long = 60
    private var mThreshold: Long = 6000

    private val mUrl: String
    private var mBeginTime: Long
    private val mWebRef: WeakReference<IHYWebView?>
    private val mIsWebView: Boolean
    private val mReportHandler: IApiCallStatisticsHandler

    private fun addTotalTimes() {
        // Windows are checked only when a call arrives, so a quiet page closes no window and logs
        // nothing. With threshold 6000, the 6000th call in a window records warning 1, clears the
        // count and starts a new window at that moment. The threshold is tested first, so it wins
        // even when the window is also over time.
        val currentTotal = mCurrentTotalCount.incrementAndGet()
        val now = System.currentTimeMillis()
        when {
            currentTotal >= mThreshold -> {
                val warningTimes = mApiCallWarningTimes.incrementAndGet()
                // This logs the actual seconds since the window began, whereas the normal-case log
                // shows the configured length.
                WebLog.info(
                    TAG,
                    "mPerDuration:" + (now - mCurrentMonitorBeginTime.get()) / 1000 + "s" + "超出阈值, mCurrentTotalCount:" + currentTotal + ", mApiCallWarningTimes:" + warningTimes + ", mApiInvokeTotalCount:" + mApiInvokeTotalCount.get() + "，mCallbackTotalCount:" + mCallbackTotalCount.get() + ", mEventDispatchTotalCount:" + mEventDispatchTotalCount.get() + ", url:" + mUrl + ", pointer:" + mWebRef.get()?.hashCode()
                )
                mCurrentMonitorBeginTime.set(now)
                mCurrentTotalCount.set(0)
            }
            else -> if ((now - mCurrentMonitorBeginTime.get()) > mPerDuration * 1000) {
                WebLog.info(
                    TAG,
                    "mPerDuration:" + mPerDuration + "s" + "正常, mCurrentTotalCount:" + currentTotal + ", mApiInvokeTotalCount:" + mApiInvokeTotalCount.get() + "，mCallbackTotalCount:" + mCallbackTotalCount.get() + ", mEventDispatchTotalCount:" + mEventDispatchTotalCount.get() + ", url:" + mUrl + ", pointer:" + mWebRef.get()?.hashCode()
                )
                mCurrentMonitorBeginTime.set(now)
                mCurrentTotalCount.set(0)
            }
        }
    }

    private fun getNoParameterUrl(url: String?): String {
        if (url == null) {
            return ""
        }
        var tmp: String = UrlHelper.getNoParameterUrl(url)
        if (tmp.endsWith("/")) {
            return StringUtils.safelySubstring(tmp, 0, tmp.length - 1)
        }
        if (tmp.endsWith("#/")) {
            tmp = StringUtils.safelySubstring(tmp, 0, tmp.length - 2)
        }
        return tmp
    }

    fun addCallBackTimes() {
        mCallbackTotalCount.incrementAndGet()
        addTotalTimes()
    }

    fun addEventTimes() {
        mEventDispatchTotalCount.incrementAndGet()
        addTotalTimes()
    }

    fun addInvokeTimes() {
        mApiInvokeTotalCount.incrementAndGet()
        addTotalTimes()
    }

    /**
     * Nothing is sent if no window ever reached the threshold. The duration counts from
     * construction and is truncated to whole seconds, so 125900 ms gives 125.
     */
    fun onDestroy() {
        if (mApiCallWarningTimes.get() > 0) {
            val entry =
                IApiCallStatisticsHandler.WebReportApiCallStatisticsEntry(mUrl, mIsWebView)
            entry.mCallbackTimes = mCallbackTotalCount.get()
            entry.mInvokeTimes = mApiInvokeTotalCount.get()
            entry.mDuration = ((System.currentTimeMillis() - mBeginTime) / 1000).toInt()
            entry.mDispatchEventTimes = mEventDispatchTotalCount.get()
            entry.mWarningTimes = mApiCallWarningTimes.get()
            WebLog.info(TAG, "reportApiCallStatisticsEntry:$entry")
            mReportHandler.reportApiCallStatisticsEntry(entry)
        }
    }

    /**
     * This runs after the property initializers above, so a monitor handler's values replace the
     * 60 s / 6000 defaults. The URL and the web-view flag (the inverse of isFromScript) are
     * captured once, here. The weak reference keeps this object from holding the web view alive;
     * it is used only for the hashCode shown in logs.
     */
    init {
        mUrl = getNoParameterUrl(webView.originalUrl)
        mBeginTime = System.currentTimeMillis()
        // The first window starts at construction time.
        mCurrentMonitorBeginTime.set(mBeginTime)
        mWebRef = WeakReference(webView)
        mIsWebView = !webView.isFromScript
        mReportHandler = OAKWebSdk.getApiCallStatisticsHandler(webView.busiType)
        OAKWebSdk.getMonitorHandler(webView.busiType)?.let {
            mPerDuration = it.getApiCallMonitorPerDuration()
            mThreshold = it.getApiCallMonitorWarningThreshold()
        }
    }

    companion object {
        const val TAG = "ApiCallMonitorCenter"
    }
}
