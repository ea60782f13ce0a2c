package live.device

import android.content.Context

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.utils.LiveDeviceInfoMgr
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig

/**
 * 设备性能评级策略库：
 *
 * 【评估策略详述】
 * 1. CPU 评级 (以大核主频为核心指标):
 * - Level 0 (及格): 最大频率 < 2.4 GHz
 * - Level 1 (良)  : 2.4 GHz <= 最大频率 < 3.0 GHz
 * - Level 2 (优)  : 最大频率 >= 3.0 GHz
 * * 2. RAM 评级 (以总内存容量为核心指标):
 * - Level 0 (及格): 总共内存 < 6000 MB (6GB 以下)
 * - Level 1 (良)  : 6000 MB <= 总共内存 <= 10000 MB (6GB 到 10GB)
 * - Level 2 (优)  : 总共内存 > 10000 MB (10GB 级别)
 * * 3. 综合评级与例外策略 (极度核心):
 * - 条件 A：API 等级 <= 30 (Android 11 及以下)
 * 无论 RAM 与 CPU 如何，直接返回 Level = 3。
 * - 条件 B：RAM 与 CPU 最低有任意一项处于 Level 0
 * 综合评估为 Level = 3
 * - 条件 C：RAM 与 CPU 均处于 Level 2
 * 综合评估为 Level = 1
 * - 其他情况 (两者为 Level 1 或一 1 一 2 等混合):
 * 综合评估为 Level = 2
 */
object DeviceLevelEvaluator {

    // 优先使用已保存的档位，未保存时 (<= 0) 重新评估
    fun applyModelLevel() {
        // A stored level above 0 wins; the evaluated level is not saved back here, so it is
        // recomputed on each call.
        var level = LiveSPConfig.getModelLevel()
        if (level <= 0) {
            level = evaluateDeviceLevel(ArkValue.gContext)
        }
        LiveProperties.modelLevel.set(level)
    }

    // ==========================================
    // 获取设备性能并返回评级档位
    // ==========================================

    /**
     * 综合 SDK 版本、内存与 CPU 评级，返回设备档位 (1 ~ 3)
     */
    fun evaluateDeviceLevel(context: Context): Int {

        // Returns before RAM and CPU are read or logged.
        if (LiveDeviceInfoMgr.sdkVersion <= 30) {
            return 3
        }

        // 1. 评估综合 内存 Level
        val memLevel = evaluateMemoryLevel(context)

        // 2. 评估综合 CPU Level
        val cpuLevel = evaluateCpuLevel()

        // 例外优先级：必须先判断最小值是否有 Level 0
        val res = if (memLevel == 0 || cpuLevel == 0) {
            3
        } else if (memLevel == 2 && cpuLevel == 2) {
            1
        } else {
            2
        }

        L.info("LiveDeviceInfoMgr", "evaluateDeviceLevel ramLevel $memLevel ,cpuLevel $cpuLevel,res $res")

        return res
    }

    /**
     *  评级CPU 的性能依据取值 (以大核主频为核心指标)
     */
    fun evaluateCpuLevel(): Int {
        // 获取最大主频 (MHz)
        val freqMHz = LiveDeviceInfoMgr.cpuMaxFreqKHz / 1000

        L.info("LiveDeviceInfoMgr", "evaluateCpuLevel $freqMHz")

        // Truncated to whole MHz, e.g. 2841600 kHz gives 2841 MHz, which is level 1.
        return when {
            // 最大频率 < 2400MHz：老级及格
            freqMHz < 2400 -> 0

            // 2400MHz <= 最大频率 < 3000MHz：中级良
            freqMHz < 3000 -> 1

            // 最大频率 >= 3000MHz：旗舰优
            else -> 2
        }
    }

    /**
     *  评级 RAM 的性能依据取值 (以总内存容量为核心指标)
     */
    fun evaluateMemoryLevel(context: Context): Int {
        // Integer division in MiB, e.g. 8589934592 bytes gives 8192, which is level 1.
        val ramMB = LiveDeviceInfoMgr.getTotalMemory(context) / (1024 * 1024)

        L.info("LiveDeviceInfoMgr", "evaluateMemoryLevel $ramMB")

        return when {
            // 总内存 < 6000MB：老机及格
            ramMB < 6000 -> 0
            // 6000MB <= 总内存 <= 10000MB：中档良
            ramMB <= 10000 -> 1
            // 总内存 > 10000MB：大内存优秀
            else -> 2
        }
    }

}
