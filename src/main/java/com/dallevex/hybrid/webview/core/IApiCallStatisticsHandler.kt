/*
 * Defines the sink for per-page JavaScript API call statistics and the entry it receives. An entry
 * is built with a URL and a web-view flag, and its counters are then filled in by the caller
 * (ApiCallMonitorCenter does this in onDestroy). dimensionsMap and fieldsMap then turn it into two
 * string maps: one for the fields that identify the page and one for the numeric metrics.
 */
package com.dallevex.hybrid.webview.core

import com.dallevex.mtp.api.MTPApi
import app.safe.SafeMaps

interface IApiCallStatisticsHandler {
    fun reportApiCallStatisticsEntry(entry: WebReportApiCallStatisticsEntry)

    class WebReportApiCallStatisticsEntry(private val mUrl: String, private val mIsWebView: Boolean) {

        companion object {
            val APP_VERSION: String = MTPApi.ENVVAR.run {
                val appVersion: String = versionName.takeIf {
                    !it.isNullOrEmpty()
                }?.run {
                    val posOfDash = indexOf('-')
                    if (posOfDash != -1) {
                        substring(0, posOfDash)
                    } else this
                } ?: "0.0.0"
                "$appVersion.$hotFixVersionCode"
            }
        }

        var mAppVersion: String = APP_VERSION

        var mDuration: Int = 0
        var mInvokeTimes: Int = 0
        var mCallbackTimes: Int = 0
        var mDispatchEventTimes: Int = 0
        var mWarningTimes: Int = 0

        //区分
        fun dimensionsMap(): MutableMap<String, String> {
            return HashMap<String, String>().apply {
                SafeMaps.safePut(this, "version", mAppVersion)
                SafeMaps.safePut(this, "url", mUrl)
                // The flag is sent as the string "1" or "0", not as true or false.
                SafeMaps.safePut(this, "is_webview", if (mIsWebView) "1" else "0")
            }
        }

        //指标
        fun fieldsMap(): MutableMap<String, String> {
            return HashMap<String, String>().apply {
                // Every counter is sent as a decimal string; ApiCallMonitorCenter stores whole
                // seconds in mDuration.
                SafeMaps.safePut(this, "duration", mDuration.toString())
                SafeMaps.safePut(this, "invoke_times", mInvokeTimes.toString())
                SafeMaps.safePut(this, "callback_times", mCallbackTimes.toString())
                SafeMaps.safePut(this, "dispatch_event_times", mDispatchEventTimes.toString())
                SafeMaps.safePut(this, "warning_times", mWarningTimes.toString())
            }
        }

        override fun toString(): String {
            return "WebReportApiCallStatisticsEntry(mUrl='$mUrl', mIsWebView=$mIsWebView, mAppVersion='$mAppVersion', mDuration=$mDuration, mInvokeTimes=$mInvokeTimes, mCallbackTimes=$mCallbackTimes, mDispatchEventTimes=$mDispatchEventTimes, mWarningTimes=$mWarningTimes)"
        }
    }
}
