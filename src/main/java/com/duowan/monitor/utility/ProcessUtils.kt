/*
 * Tells whether the current process is the app's main one by matching its name to the package
 * name.
 */
package com.duowan.monitor.utility

import android.content.Context
import com.dallevex.mtp.utils.ScreenUtil

object ProcessUtils {
    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        return context.packageName == ScreenUtil.getProcessName(context)
    }
}
