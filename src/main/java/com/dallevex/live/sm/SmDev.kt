/*
 * Device brand_model and OS release, computed once and attached to every report.
 */
package com.dallevex.live.sm

import android.os.Build
import com.duowan.live.utils.SystemInfoUtils

interface SmDev{

    companion object DeviceInfo2 {
        val deviceName = SystemInfoUtils.getBrand() + "_" + SystemInfoUtils.getModel()
        val osRelease = Build.VERSION.RELEASE
    }
}
