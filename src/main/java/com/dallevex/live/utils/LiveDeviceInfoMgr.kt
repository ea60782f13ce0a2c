/*
 * Collects device hardware facts (CPU core count, CPU name, per-core frequency limits, SDK level
 * and total RAM) from /proc, /sys and Android system services. The CPU values are computed lazily,
 * once, on first access. The frequency values depend on cpuCores because findCpuFreq walks that
 * many per-core directories. Total memory is cached in a field where -1 means unknown. Each reader
 * catches its own exceptions and falls back to another source or a sentinel value.
 */
package com.dallevex.live.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.duowan.auk.util.L
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import screencapture.SystemProperties

object LiveDeviceInfoMgr {

    /**
     * Holds -1 when no source can be read, which makes findCpuFreq loop zero times and fall back
     * to /proc/cpuinfo.
     */
    val cpuCores: Int by lazy { countCpuCores() }

    val cpuName: String by lazy { readCpuName() }

    /**
     * Highest cpuinfo_max_freq over all cores, or the cpu MHz value from /proc/cpuinfo times 1000
     * when no core file gives a number.
     */
    val cpuMaxFreqKHz: Int by lazy { readMaxFreqKHz() }

    val cpuMinFreqKHz: Int by lazy { readMinFreqKHz() }

    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * A failed query also returns -1, so the query is retried on the next call instead of caching
     * the failure.
     */
    private var cachedTotalMemory = -1L

    fun getTotalMemory(context: Context): Long {
        if (cachedTotalMemory == -1L) {
            cachedTotalMemory = queryTotalMemory(context)
        }
        return cachedTotalMemory
    }

    /**
     * Integer division from bytes to MiB, e.g. 3221225472 bytes gives 3072; a cached -1 gives 0.
     */
    fun getTotalMemoryMb(context: Context): Long {
        if (cachedTotalMemory == -1L) {
            cachedTotalMemory = queryTotalMemory(context)
        }
        return cachedTotalMemory / 1024 / 1024
    }

    private fun queryTotalMemory(context: Context): Long {
        return try {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            memoryInfo.totalMem
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Takes the text after the colon on the first /proc/cpuinfo line containing Hardware, e.g.
     * "Hardware : Qualcomm" gives "qualcomm".
     */
    private fun readCpuName(): String {
        var cpuName = ""
        var fr: FileReader? = null
        var br: BufferedReader? = null
        try {
            fr = FileReader("/proc/cpuinfo")
            br = BufferedReader(fr)
            var line = br.readLine()
            while (line != null) {
                if (line.contains("Hardware")) {
                    break
                }
                line = br.readLine()
            }
            if (line != null) {
                val allAttrs = line.split(Regex(":"))
                // Trailing empty pieces are dropped, so if nothing follows the colon the [1]
                // access throws and the catch leaves the name empty.
                val index = allAttrs.indexOfLast { it.isNotEmpty() }
                val allTitles: List<String> =
                    if (index < 0) listOf() else allAttrs.subList(0, index + 1)
                cpuName = allTitles[1].trim { it <= ' ' }.lowercase(Locale.getDefault())
            }
        } catch (e: Exception) {
            L.error("LiveDeviceInfoMgr", Log.getStackTraceString(e))
        } finally {
            try {
                br?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fr?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // An empty name from /proc falls back to Build.HARDWARE.
        if (TextUtils.isEmpty(cpuName)) {
            cpuName = Build.HARDWARE.trim { it <= ' ' }.lowercase(Locale.getDefault())
        }
        // Qualcomm devices may only report "qcom"; the SoC model property is more specific on Android 12+
        if (cpuName == "qcom" || TextUtils.isEmpty(cpuName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val qsmName = SystemProperties.getInstance()["ro.soc.model"]
                if (!TextUtils.isEmpty(qsmName)) {
                    cpuName = qsmName.trim { it <= ' ' }.lowercase(Locale.getDefault())
                }
            }
        }
        return cpuName
    }

    private fun readMaxFreqKHz(): Int = findCpuFreq("cpuinfo_max_freq") ?: readCpuInfoMhz()

    private fun readMinFreqKHz(): Int = findCpuFreq("cpuinfo_min_freq") ?: readCpuInfoMhz()

    /**
     * Tries the possible list, then present, then counts cpuN directories; the return -1 exits
     * when listFiles gives null.
     */
    private fun countCpuCores(): Int {
        return try {
            readCpuFileValue("/sys/devices/system/cpu/possible")
                ?: readCpuFileValue("/sys/devices/system/cpu/present")
                ?: File("/sys/devices/system/cpu/").listFiles(cpuDirFilter)?.size ?: return -1
        } catch (e: Exception) {
            -1
        }
    }

    // Matches per-core directories such as cpu0, cpu1, ...
    private val cpuDirFilter = FileFilter { pathName ->
        pathName.name.run {
            // Names such as cpufreq or cpuidle fail because letters follow the prefix.
            startsWith("cpu") && substring(3).all { char -> Character.isDigit(char) }
        }
    }

    private fun readCpuFileValue(path: String): Int? {
        return try {
            FileInputStream(path).use { fis ->
                BufferedReader(InputStreamReader(fis)).use { br ->
                    br.readLine()?.let { parseCpuRange(it) }
                }
            }
        } catch (e: IOException) {
            null
        }
    }

    // A range such as "0-7" means 8 cores
    private fun parseCpuRange(range: String): Int? = if (range matches Regex("0-\\d+")) {
        range.substring(2).toIntOrNull()?.plus(1)
    } else null

    /**
     * Converts MHz to kHz, e.g. "cpu MHz : 1800" gives 1800000.
     */
    private fun readCpuInfoMhz(): Int {
        return try {
            FileInputStream("/proc/cpuinfo").use { fis ->
                parseIntFromStream("cpu MHz", fis) * 1000
            }
        } catch (e: IOException) {
            -1
        }
    }

    /**
     * Uses the first line starting with key, takes the text after its colon, and parses the first
     * space-separated token; any miss gives -1.
     */
    private fun parseIntFromStream(key: String, stream: FileInputStream): Int {
        return try {
            BufferedReader(InputStreamReader(stream)).use { br ->
                generateSequence { br.readLine() }
                    .firstOrNull { it.startsWith(key) }
                    ?.substringAfter(":")
                    ?.trim()
                    ?.split(" ")
                    ?.firstOrNull()
                    ?.toIntOrNull() ?: -1
            }
        } catch (e: Exception) {
            -1
        }
    }

    /**
     * Keeps the largest value for max files and the smallest for min files; cores with missing,
     * unreadable or non-numeric files are skipped, and null means none gave a number.
     */
    private fun findCpuFreq(fileName: String): Int? {
        var result: Int? = null
        // Reading cpuCores here triggers its lazy count.
        for (i in 0 until cpuCores) {
            val f = File("/sys/devices/system/cpu/cpu$i/cpufreq/$fileName")
            if (!f.exists()) continue
            if (!f.canRead()) continue
            try {
                val cpuFreq = f.readText().trim().toIntOrNull()
                when (fileName) {
                    "cpuinfo_max_freq" ->
                        if (cpuFreq != null && (result == null || cpuFreq > result!!)) result = cpuFreq
                    "cpuinfo_min_freq" ->
                        if (cpuFreq != null && (result == null || cpuFreq < result!!)) result = cpuFreq
                }
            } catch (e: Exception) {
            }
        }
        return result
    }
}
