/*
 * Provides process-wide startup helpers: a cached process name, a log line for time elapsed since
 * a start timestamp, and an asynchronous startup-time report. reportStartUpTime builds a
 * MonitorReport and sends it through MTPApi.MONITOR on a background coroutine. The report carries
 * string dimensions that describe the device and app, plus one long field that holds the startup
 * time. Nothing is reported while the global context is not ready.
 */
package com.duowan.live.furion

import android.content.Context
import android.util.Log
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.mtp.api.MTPApi
import com.dallevex.mtp.utils.AppInfoUtil
import com.dallevex.mtp.utils.ScreenUtil
import monitor.MonitorReport
import apputil.PackageHelper
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object InitUtil {
    /**
     * Resolved once, from the global context, on the first call to getProcessName; later calls
     * return the cached value.
     */
    private val mProcessName: String by lazy { ScreenUtil.getProcessName(ArkValue.gContext) }

    /** 获取进程名称  */
    public fun getProcessName(): String {
        return mProcessName
    }

    /** 打印启动耗时日志  */
    public fun logStartupCost(tag: String, info: String, startTime: Long) {
        // The elapsed time is measured against the wall clock, so startTime must also come from
        // System.currentTimeMillis(); for example, a start of 1000 and a current time of 1350 log
        // "cost 350".
        L.info(tag, " $info cost ${System.currentTimeMillis() - startTime}")
    }

    /** 上报启动耗时  */
    public fun reportStartUpTime(context: Context, initTime: Long) {
        // Readiness is checked on the global context, not on the context argument, which is still
        // used below for the package name and version data.
        if (!PackageHelper.isContextReady(ArkValue.gContext)) {
            return
        }
        L.info("Furion", "report staruptime to statistic and apm, time is $initTime")
        // Runs on GlobalScope, so the caller returns at once and the report is not tied to any
        // lifecycle. Any exception inside is caught and logged with its message, or with an empty
        // string when the message is null.
        GlobalScope.launch {
            try {
                // statistics report
                val monitorReport = MonitorReport()
                monitorReport.vDimension.add(MonitorReport.StringParam("platform", "android"))
                monitorReport.vDimension.add(
                    MonitorReport.StringParam(
                        "pkgname",
                        context.getPackageName()
                    )
                )
                monitorReport.vDimension.add(
                    MonitorReport.StringParam(
                        "model",
                        SystemInfoUtils.getModel()
                    )
                )
                monitorReport.vDimension.add(
                    MonitorReport.StringParam(
                        "appversionname",
                        AppInfoUtil.getVersionName(context)
                    )
                )
                monitorReport.vDimension.add(
                    MonitorReport.StringParam(
                        "appversioncode",
                        AppInfoUtil.getVersionCode(context).toString()
                    )
                )
                // Reports the real ArkValue.debuggable() value, which the log lines below also
                // show.
                monitorReport.vDimension.add(
                    MonitorReport.StringParam(
                        "debug",
                        ArkValue.debuggable().toString()
                    )
                )
                monitorReport.vDimension.add(
                    MonitorReport.StringParam(
                        "time",
                        SimpleDateFormat("dd/M/yyyy hh:mm:ss").format(Date())
                    )
                )
                // This is the only field added, so first() in the log call below reads this
                // startup time.
                monitorReport.vField.add(MonitorReport.LongParam("time_in_millis", initTime))
                monitorReport.name = "mtp.statistic.report.furion.app.startup"

                L.info(
                    "Furion",
                    "report ${monitorReport.vField.first().value}"
                )
                // Collects "name : value" strings for logging only; the same text is written to
                // both the app logger and the platform log.
                val memo = mutableListOf<String>()
                monitorReport.vDimension.forEach { param ->
                    memo.add(param.name + " : " + param.value)
                }
                L.info("Furion", "env debug? ${ArkValue.debuggable() } report $memo")
                Log.i("Furion", "env debug? ${ArkValue.debuggable() } report $memo")
                MTPApi.MONITOR.request(monitorReport)
            } catch (e: Exception) {
                Log.e("WupWriter", e.message ?: "")
            }

        }
    }


}
