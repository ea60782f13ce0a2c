/*
 * Queries the device's graphics capability through the SV device manager. When the query returns,
 * it tunes upload retry limits by device level and reports GPU details. obtain() lazily creates
 * one shared instance under a lock.
 */
package app.player

import app.monitor.report.DeviceInfoReporter
import app.tracking2.UploadLimits
import com.duowan.auk.util.L
import com.dallevex.svkit.edit.SvDeviceMgr

class DeviceMgr private constructor() {

    fun queryDevice() {
        // detectDevice runs as the query's callback, so it reads the level only after the query
        // completes.
        SvDeviceMgr.getInstance().query { detectDevice() }
    }

    companion object {

        private var instance: DeviceMgr? = null

        @JvmStatic
        @Synchronized
        fun obtain(): DeviceMgr {
            return createInstance()
        }

        @Synchronized
        private fun createInstance() : DeviceMgr {
            if (instance == null) {
                instance = DeviceMgr()
            }
            return instance as DeviceMgr
        }

        @JvmStatic
        fun detectDevice() {
            val level = SvDeviceMgr.getInstance().level
            val vendor = SvDeviceMgr.getInstance().vendor
            val renderer = SvDeviceMgr.getInstance().renderer
            val version = SvDeviceMgr.getInstance().version
            L.info("HyDeviceMgr", "vendor= $vendor; renderer= $renderer; version= $version; level= $level")
            // Other levels keep the current limits
            when (level) {
                // Level 1 gets the shortest delay and fewest retries (1 s, 5). Levels 0 and 2
                // share 3 s and 10 retries, and level 3 waits 5 s with 10 retries.
                0 -> { UploadLimits.retryDelaySeconds = 3; UploadLimits.maxRetryCount = 10 }
                1 -> { UploadLimits.retryDelaySeconds = 1; UploadLimits.maxRetryCount = 5 }
                2 -> { UploadLimits.retryDelaySeconds = 3; UploadLimits.maxRetryCount = 10 }
                3 -> { UploadLimits.retryDelaySeconds = 5; UploadLimits.maxRetryCount = 10 }
            }
            DeviceInfoReporter.getInstance().reportGpuInfo(vendor, renderer, version)
        }
    }
}
