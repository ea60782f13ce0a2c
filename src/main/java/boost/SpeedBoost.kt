/*
 * Drives device performance boosts through TurboApi, on top of the rate gates that BaseBoost
 * provides. init authenticates the app's package and uid, tries a second key if the first is
 * rejected, and registers a thermal listener only when authentication succeeds. The short, long,
 * GPU, DDR and thread boosts each check their own next-time gate before calling TurboApi. Threads
 * raised by longTurbo are remembered, so turboEnd can cancel them together with the CPU, GPU and
 * DDR boosts. getPhoneInfo builds a readable summary of the system version, the CPU and GPU tiers,
 * the thermal level and the power mode.
 */
package boost

import android.os.Process
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.api.BaseBoost
import com.dallevex.live.api.IBoostCallback
import com.dallevex.live.encryption.EncryptionValueHolder
import com.dallevex.live.utils.SdkInfoHelper
import java.lang.ref.WeakReference
import turbo.DeviceLevel
import turbo.ThermalListener
import turbo.TurboApi

class SpeedBoost : BaseBoost() {
    val packageName: String = ArkValue.sPackageName
    val uid = Process.myUid()
    val thermalCallback = ThermalCallback()
    /**
     * Thread ids boosted by longTurbo; because this is a set, a thread boosted several times is
     * recorded and cancelled once.
     */
    val boostedTids = HashSet<Int>()

    companion object {
        private const val TAG = "MiSpeedBoost"
    }

    override fun init() {
        // Skips re-authentication once an earlier call has succeeded.
        if (mResult) {
            return
        }

        mResult = TurboApi.authenticate(
            ArkValue.gContext, packageName, uid,
            EncryptionValueHolder.MispeedTestAKey
        )
        // fall back to the second key when the first one is rejected
        if (!mResult) {
            mResult = TurboApi.authenticate(
                ArkValue.gContext, packageName, uid,
                EncryptionValueHolder.Mi8speedTestAKey
            )
        }
        if (mResult) {
            TurboApi.registerThermalListener(uid, thermalCallback)
        }
        L.info(TAG, "MiSpeed鉴权 ${if (mResult) "成功" else "失败"}！")
    }

    override fun shortTurbo(duration: Int, level: Int): Boolean {
        if (!isTurboAllow(mShortNextTime)) {
            return false
        }

        val result = TurboApi.boostCpu(uid, level, duration)
        L.info(TAG, "shortTurbo duration:" + duration + "  level " + level + " result " + result)

        // Only a zero result counts as success and starts the short cooldown; any other result
        // returns false without calling shortIntervalTime.
        if (result == 0) {
            shortIntervalTime()
            return true
        }
        return false
    }

    override fun longTurbo(duration: Int, level: Int): Boolean {
        if (!isTurboAllow(mLongNextTime)) {
            return false
        }

        val cpuResult = TurboApi.boostCpu(uid, level, duration)
        // Raises the calling thread's priority and stores its id, which is what lets turboEnd
        // later cancel that exact thread.
        val priorityResult = TurboApi.boostThreadPriority(uid, Process.myTid(), duration)
        boostedTids.add(Process.myTid())
        // The GPU and DDR boosts pass through their own gates, so either may be skipped even when
        // the CPU boost succeeds.
        gpuTurbo(duration, level)
        ddrTurbo(duration, level)

        L.info(TAG, "shortTurbo duration:" + duration + "  level " + level + " cpuResult "+cpuResult+" priorityResult "+priorityResult)
        // Success and the long cooldown depend only on the CPU result; the priority result is
        // logged but not checked.
        if (cpuResult == 0) {
            longIntervalTime()
            return true
        }
        return false
    }

    override fun gpuTurbo(duration: Int, level: Int) {
        if (!isTurboAllow(mGpuNextTime)) {
            return
        }

        TurboApi.boostGpu(uid, level, duration)
        gpuIntervalTime()
    }

    override fun ddrTurbo(duration: Int, level: Int) {
        if (!isTurboAllow(mDdrNextTime)) {
            return
        }

        TurboApi.boostDdr(uid, level, duration)
        ddrIntervalTime()
    }

    override fun theadTurbo(duration: Int, level: Int, persist: Boolean) {
        if (!isTurboAllow(mThreadNextTime)) {
            return
        }

        TurboApi.boostThreadPriority(uid, level, duration)
        if (persist) {
            TurboApi.boostThreadPersistent(uid, level, duration)
        }
    }

    /**
     * Does nothing when isSupport is false; otherwise it cancels all three resource boosts, each
     * recorded thread and the thermal listener, then empties the thread set.
     */
    override fun turboEnd() {
        if (!isSupport()) {
            return
        }

        TurboApi.cancelCpuBoost(uid)
        TurboApi.cancelGpuBoost(uid)
        TurboApi.cancelDdrBoost(uid)

        for (tid in boostedTids) {
            TurboApi.cancelThreadBoost(uid, tid)
        }

        TurboApi.unregisterThermalListener(uid, thermalCallback)
        boostedTids.clear()
    }

    override fun startPhoneInfoLoop(time: Long): Boolean {
        return false
    }

    override fun stopPhoneInfoLoop() {
    }

    override fun getPhoneInfo(type: Int): String {
        val builder: StringBuilder = StringBuilder()
        // The version code is divided by ten as a float, so a code of 125 prints as 12.5.
        builder.append("MIUI: " + SdkInfoHelper.getMiuiVersionCode() * 1f / 10 + " ")

        // DeviceLevel.init runs on every call, before both tier lookups.
        DeviceLevel.init()
        val cpuLevel = DeviceLevel.getLevel(
            1,
            DeviceLevel.TYPE_CPU
        )
        val gpuLevel = DeviceLevel.getLevel(
            1,
            DeviceLevel.TYPE_GPU
        )
        val thermal = TurboApi.queryDeviceState(uid, ArkValue.gContext, 1)
        val result = TurboApi.queryDeviceState(uid, ArkValue.gContext, 2)

        // A level outside the four known constants appends nothing for the CPU; the GPU chain
        // below works the same way.
        if (cpuLevel == DeviceLevel.LEVEL_LOW) {
            builder.append("CPU:入门机 ")
        } else if (cpuLevel == DeviceLevel.LEVEL_MIDDLE) {
            builder.append("CPU:中端机 ")
        } else if (cpuLevel == DeviceLevel.LEVEL_HIGH) {
            builder.append("CPU:高端机 ")
        } else if (cpuLevel == DeviceLevel.LEVEL_UNKNOWN) {
            builder.append("CPU:未知类型 ")
        }

        if (gpuLevel == DeviceLevel.LEVEL_LOW) {
            builder.append("GPU:入门机 ")
        } else if (gpuLevel == DeviceLevel.LEVEL_MIDDLE) {
            builder.append("GPU:中端机 ")
        } else if (gpuLevel == DeviceLevel.LEVEL_HIGH) {
            builder.append("GPU:高端机 ")
        } else if (gpuLevel == DeviceLevel.LEVEL_UNKNOWN) {
            builder.append("GPU:未知类型 ")
        }

        // Both device-state values map 0 to 3 onto fixed labels, first thermal throttling and then
        // power mode; any other value adds no text.
        when (thermal) {
            0 -> builder.append("温控级别:正常范围 ")
            1 -> builder.append("温控级别:轻微限频 ")
            2 -> builder.append("温控级别:较严重限频 ")
            3 -> builder.append("温控级别:非常严重限频 ")
        }

        when (result) {
            0 -> builder.append("省电模式:性能模式 ")
            1 -> builder.append("省电模式:均衡模式 ")
            2 -> builder.append("省电模式:省电模式 ")
            3 -> builder.append("省电模式:超级省电 ")
        }
        return builder.toString()
    }

    class ThermalCallback : ThermalListener() {
        /**
         * Held weakly, so the listener doesn't keep the callback alive; once the callback is
         * collected, level changes are only logged.
         */
        var callbackRef: WeakReference<IBoostCallback>? = null
        override fun onThermalLevelChanged(level: Int) {
            L.info(TAG, "onThermalLevelChanged level $level")
            callbackRef?.get()?.onMiuiCallback(level)
        }

        fun setCallback(callback: IBoostCallback?) {
            callbackRef = WeakReference(callback)
        }
    }

    override fun setIBoostCallback(callback: IBoostCallback?) {
        thermalCallback.setCallback(callback)
    }
}
