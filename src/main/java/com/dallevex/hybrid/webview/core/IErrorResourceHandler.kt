/*
 * Defines the sink for resource-load error reports and the entry it receives. The version, OS
 * level and device fields of an entry default to values computed once for the process. The error
 * code, origin URL and wuid start empty and are set by the caller. The entry can be read either
 * split into identifying dimensions plus an error-code metric, or merged into a single map.
 */
package com.dallevex.hybrid.webview.core

import android.os.Build
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.mtp.api.MTPApi
import app.safe.SafeMaps

interface IErrorResourceHandler {
    fun reportErrorResourceEntry(entry: WebReportErrorResourceEntry)

    class WebReportErrorResourceEntry(val mUrl: String) {
        companion object {
            /**
             * Built the same way as in the statistics entry: the text before the first dash, or
             * "0.0.0", followed by "." and hotFixVersionCode.
             */
            val APP_VERSION = MTPApi.ENVVAR.run {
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

            /**
             * The platform API level as a decimal string, for example "30".
             */
            val OS_VERSION = Build.VERSION.SDK_INT.toString()

            /**
             * Brand and model joined by an underscore.
             */
            val DEVICE_TYPE = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel()

        }

        // These are vars, so a caller can override the process-wide defaults on a single entry.
        var mAppVersion =
            APP_VERSION

        var mOsVersion =
            OS_VERSION

        var mDeviceType =
            DEVICE_TYPE

        var mErrorCode = ""

        var mOriginUrl = ""

        var mWuid = ""


        //区分
        fun dimensionsMap(): MutableMap<String, String> {
            return HashMap<String, String>().apply {
                SafeMaps.safePut(this, "appversion", mAppVersion)
                SafeMaps.safePut(this, "osversion", mOsVersion)
                SafeMaps.safePut(this, "devicetype", mDeviceType)
                SafeMaps.safePut(this, "url", mUrl)
                SafeMaps.safePut(this, "originurl", mOriginUrl)
                SafeMaps.safePut(this, "wuid", mWuid)
            }
        }

        //指标
        fun fieldsMap(): MutableMap<String, String> {
            return HashMap<String, String>().apply {
                SafeMaps.safePut(this, "errorcode", mErrorCode)
            }
        }

        // Its keys are exactly the union of the keys in dimensionsMap and fieldsMap, so the three
        // methods stay consistent only if they are edited together.
        fun toMap(): MutableMap<String, String> {
            return HashMap<String, String>().apply {
                SafeMaps.safePut(this, "appversion", mAppVersion)
                SafeMaps.safePut(this, "osversion", mOsVersion)
                SafeMaps.safePut(this, "devicetype", mDeviceType)
                SafeMaps.safePut(this, "url", mUrl)
                SafeMaps.safePut(this, "wuid", mWuid)
                SafeMaps.safePut(this, "originurl", mOriginUrl)
                SafeMaps.safePut(this, "errorcode", mErrorCode)
            }
        }


    }
}
