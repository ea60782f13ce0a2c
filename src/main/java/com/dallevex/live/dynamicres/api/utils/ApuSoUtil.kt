/*
 * Decides whether on-device accelerator paths can be used by combining CPU-name checks from
 * CpuInfoUtils2 with load flags for native libraries. The flags and qcomLibraryPath are mutable
 * shared state that callers set after trying to load libraries. enableKirinApu and enableQnnApu
 * only read those flags, so calling them before the flags are set yields false. getQnnTag maps the
 * CPU name of a 64-bit process to a DynamicResModuleTag, and that tag decides whether the
 * qnnNewCommon flag is also required.
 */
package com.dallevex.live.dynamicres.api.utils

import android.content.Context
import android.os.Process
import com.duowan.auk.util.L
import com.dallevex.live.dynamicres.api.DynamicResModuleTag
import com.dallevex.live.utils.CpuInfoUtils2
import java.io.File

object ApuSoUtil {
    var isKirinSoLoad = false //kirin so是否加载/存在
    var qnnSoLoad = false //qnn so是否加载/存在
    var qnnNewCommonSoLoad = false //qnnNewCommon so是否加载/存在
    var qnnCommonSoLoad = false //qnnCommon so是否加载/存在
    var qcomLibraryPath = ""


    /**
     * Takes the 12 characters ending one before the last character of the classloader's toString
     * and checks them for "64". A string of 13 characters or fewer leaves the slice empty and
     * returns false.
     */
    fun currentIs64bitProcess(context: Context): Boolean {
        val classLoader = context.classLoader
        val pathListStr = classLoader.toString()
        var lib = ""
        if (pathListStr.length > 13) {
            lib = pathListStr.substring(pathListStr.length - 13, pathListStr.length - 1)
        }
        return lib.contains("64")
    }

    fun enableKirinApu(): Boolean {
        return isKirinCpu() && isKirinSoLoad
    }

    fun enableQnnApu(): Boolean {
        val qnnTag = getQnnTag()
        // Every non-null tag except QnnSm8350 also needs qnnNewCommonSoLoad. A null tag makes both
        // branches false.
        return if (qnnTag != null && needQnnNewCommonSoLoad(qnnTag)) {
            qnnTag != null && qnnSoLoad && qnnCommonSoLoad && qnnNewCommonSoLoad
        } else {
            qnnTag != null && qnnSoLoad && qnnCommonSoLoad
        }
    }

    fun needQnnNewCommonSoLoad(dynamicResModuleTag: DynamicResModuleTag?): Boolean {
        if (dynamicResModuleTag == null) return false
        return dynamicResModuleTag != DynamicResModuleTag.QnnSm8350
    }

    fun getQnnTag(): DynamicResModuleTag? {
        if (!is64Bit()) {
            L.info("", "")
            return null
        }
        val cpuName = CpuInfoUtils2.getCpuName()
        if (cpuName.isNullOrEmpty()) return null
        // The names are tested in this order and the first match wins, so reordering changes the
        // tag when several patterns match.
        return if (cpuName.contains("")) {
            DynamicResModuleTag.QnnSm8350
        } else if (cpuName.contains("")) {
            DynamicResModuleTag.QnnSm8450
        } else if (cpuName.contains("")) {
            DynamicResModuleTag.QnnSm8550
        } else if (cpuName.contains("")) {
            DynamicResModuleTag.QnnSm8650
        } else {
            null
        }
    }

    fun is64Bit(): Boolean {
        return Process.is64Bit()
    }

    fun isKirinCpu(): Boolean {
        // A null CPU name compares as not true, giving false.
        return CpuInfoUtils2.getCpuName()?.contains("kirin") == true
    }

    fun isQcomCup(): Boolean {
        val cpuName = CpuInfoUtils2.getCpuName()
        return !cpuName.isNullOrEmpty() && cpuName.contains("")
    }

    fun isQcomLibExist(): Boolean {
        // An unset path returns false without touching the file system. Otherwise a suffix is
        // appended to the path, and the file's existence is logged and returned.
        if (qcomLibraryPath.isEmpty()) return false
        val soFile = File(qcomLibraryPath + "")
        L.debug("", "soFile:${soFile.absolutePath},${soFile.exists()}")
        return soFile.exists()
    }
}
