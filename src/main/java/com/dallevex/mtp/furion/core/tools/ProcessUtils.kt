/*
 * Finds the current process name by matching this pid against the running app processes, and uses
 * it to tell the main process apart from others.
 */
package com.dallevex.mtp.furion.core.tools

import android.app.ActivityManager
import android.content.Context
import com.duowan.live.utils.SystemInfoUtils

object ProcessUtils {

    /**
     * Returns null when no running process entry has this pid.
     */
    fun getProcessName(context: Context): String? {
        // Get the current pid.
        val pid = android.os.Process.myPid()
        // Get an activity manager.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = SystemInfoUtils.getRunningAppProcesses(am)
        for (procInfo in runningProcesses) {
            if (procInfo.pid == pid) {
                return procInfo.processName
            }
        }
        return null
    }

    /**
     * 检查当前进程是不是主进程
     */
    fun isMainProcess(context: Context): Boolean {
        val processName = getProcessName(context)
        // A null name counts as the main process, so a failed lookup never reports a secondary
        // process.
        return processName == null || context.packageName == processName
    }
}
