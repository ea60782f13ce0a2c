/*
 * Decides whether data reporting should be limited: it is limited whenever the tool service is not
 * started and the app is not in the foreground. isLimitReport tracks when limiting begins and
 * ends. After limiting has lasted LiveProperties.dalriMexTime milliseconds, it also sets
 * limitSaved. isLimitSaveData returns that flag and clears it as soon as the service or foreground
 * state comes back. limitSaved is set only by isLimitReport, so isLimitSaveData can only turn true
 * after isLimitReport has been called while limited. Both platform lookups are made lazily and
 * cached in fields.
 */
package app.dalrimex

import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.common.api.report.DalriMexApi
import com.dallevex.live.game.manager.IToolMangerService
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties

class DalriMexImpl : DalriMexApi {
    private var lifecycleApi: IActivityLifecycleApi? = null
    private var toolManagerService: IToolMangerService? = null

    private var lastLimited = false //上一次的是否限制上报

    private var limitStartTime = 0L //限制上报的开始时间

    private var limitSaved = false //当前是否限制上报数据的保存


    /**
     * The lifecycle API is looked up again on each access while it is still null. If it cannot be
     * found, the app is treated as foreground, so a missing API alone never causes limiting.
     */
    private val isAppForeground: Boolean
        get() {
            if (lifecycleApi == null) {
                lifecycleApi = BaseApi.getApi(IActivityLifecycleApi::class.java)
            }
            return lifecycleApi?.isAppForeground ?: true
        }

    /**
     * The tool service is cached after the first successful lookup; while it is null, the lookup
     * is retried on every access.
     */
    private val isServiceStartedOrForeground: Boolean
        get() {
            if (toolManagerService == null) {
                toolManagerService = ServiceManager.getInstance().getService(
                    IToolMangerService::class.java
                )
            }
            // && binds tighter than ||, so this reads (service exists and is started) or app is in
            // foreground.
            return toolManagerService != null && toolManagerService!!.isServiceStarted() || isAppForeground
        }


    /**
     * The start time and log lines change only on a transition. Entering the limited state stamps
     * limitStartTime; leaving it resets both limitStartTime and limitSaved, so the next limit
     * period starts its timer from zero.
     */
    override fun isLimitReport(): Boolean {
        val limitReport = !isServiceStartedOrForeground
        if (limitReport != lastLimited) {
            lastLimited = limitReport
            if (limitReport) {
                limitStartTime = System.currentTimeMillis()
                L.info(TAG, "isLimitReport  start")
            } else {
                L.info(TAG, "isLimitReport  stop")
                limitStartTime = 0
                limitSaved = false
            }
        }
        // The elapsed time is checked only while limited and not yet flagged. Once set, limitSaved
        // stays true until isLimitReport sees the limit lift or isLimitSaveData sees the service
        // or foreground return.
        if (limitReport && !limitSaved) { //如果大于这个时间就限制保存数据
            val limitReportTime =
                System.currentTimeMillis() - limitStartTime
            // The threshold is read on every call, so a config change applies to a limit period
            // that is already running.
            val dalriMexTime = LiveProperties.dalriMexTime.get().toLong()
            // With dalriMexTime 60000 and a limit that began at t=0, a call at t=59000 leaves
            // limitSaved false. A call at t=61000 sets it.
            if (limitReportTime >= dalriMexTime) {
                limitSaved = true
                L.info(TAG, "isLimitReport mLimitSave to true")
            }
        }
        return limitReport
    }

    /**
     * Besides returning the flag, this rechecks the live state and clears the saved-data limit
     * early. It does not touch lastLimited, so the next isLimitReport call that finds no limit
     * still logs the stop transition and resets the same fields again.
     */
    override fun isLimitSaveData(): Boolean {
        if (limitSaved) {
            if (isServiceStartedOrForeground) {
                limitStartTime = 0
                limitSaved = false
                L.info(TAG, "isLimitSaveData  stop")
            }
            return limitSaved
        }
        return false
    }

    companion object {
        private const val TAG = "DalriMexImpl"
    }
}
