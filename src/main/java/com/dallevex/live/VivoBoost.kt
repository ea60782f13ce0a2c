/*
 * Implements BaseBoost over VivoTurboManager. init authorizes with a key string resource chosen by
 * a feature switch, stores the outcome in mResult, which isSupport returns, and registers
 * callbackHolder for pushed readings. Long and short turbo turn the manager's untyped result into
 * a boolean, turboEnd stops the turbo, and DDR, GPU and thread turbo have empty bodies.
 * Temperature and CPU capacity reach the IBoostCallback either pushed through VivoCallback or
 * polled by LoopRunnable on loopTimer; setIBoostCallback gives the same listener to both.
 */
package com.dallevex.live

import android.os.Bundle
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.api.BaseBoost
import com.dallevex.live.api.IBoostCallback
import com.dallevex.live.common.base.feature.FeatureSwitch
import com.dallevex.live.utils.ExecutorTimer
import org.json.JSONObject
import parse.NumberParser
import vturbo.VturboCallback
import java.lang.ref.WeakReference

/**
 * vivo平台
 */
class VivoBoost : BaseBoost() {

    /**
     * Each tick reads getPhoneInfo types 1 and 2 as temp and cpuCap, parsed with 0 as the fallback
     * argument; a temp that parses to 0 skips the callback, so a cpuCap reading alone is never
     * reported.
     */
    class LoopRunnable : Runnable {
        private var callback: WeakReference<IBoostCallback>? = null

        override fun run() {
            val tempStr: String = VivoTurboManager.getInstance().getPhoneInfo(1)
            val temp: Int = NumberParser.parseInt(tempStr, 0)
            val cpuCapStr: String = VivoTurboManager.getInstance().getPhoneInfo(2)
            val cpuCap: Int = NumberParser.parseInt(cpuCapStr, 0)
            L.info("OppoBelneBex", "LoopRun temp $temp ,cpuCap $cpuCap")
            if (temp == 0) return
            callback?.get()?.onVivoCallback(temp, cpuCap)
        }

        fun setCallback(callback: IBoostCallback?) {
            this.callback = WeakReference(callback)
        }
    }

    class VivoCallback : VturboCallback {

        private var callback: WeakReference<IBoostCallback>? = null

        /**
         * Expects extras to hold a JSON string under value whose keys 1 and 2 map to Ints, so
         * {"1":41,"2":80} gives onVivoCallback(41, 80). A missing key or a non-Int value throws,
         * and the exception is logged instead of reported.
         */
        override fun onCallBack(tag: Int, extras: Bundle?) {
            L.info("OppoBelneBex", "VivoMultiTurbo onCallBack:$tag")
            if (extras == null) return
            val value = extras.getString("value")
            if (value == null || value.isEmpty()) return
            try {
                val jsonObject = JSONObject(value)
                val temp: Int = jsonObject["1"] as Int
                val cpuCap: Int = jsonObject["2"] as Int
                L.info("OppoBelneBex", "VivoMultiTurbo temp:$temp,cpuCap:$cpuCap")
                callback?.get()?.onVivoCallback(temp, cpuCap)
            } catch (e: Exception) {
                L.error("OppoBelneBex", e)
            }
        }

        fun setCallback(callback: IBoostCallback?) {
            this.callback = WeakReference(callback)
        }
    }

    private val callbackHolder = VivoCallback()

    private val loopTimer: ExecutorTimer = ExecutorTimer("VivoMultiTurbo")

    private val loopRunnable = LoopRunnable()

    override fun ddrTurbo(relevel: Int, relevel_sub: Int) {}

    override fun getPhoneInfo(type: Int): String {
        return VivoTurboManager.getInstance().getPhoneInfo(type)
    }

    override fun gpuTurbo(relevel: Int, relevel_sub: Int) {}

    override fun init() {
        if (mResult) {
            return
        }

        val key: String
        // The feature switch picks which string resource supplies the authorize key.
        if (FeatureSwitch.isLiveSdkEnabled()) {
            key = ArkValue.gContext.getString(R.string.hyzs_vivo_vturbo_key_live)
        } else {
            key = ArkValue.gContext.getString(R.string.hyzs_vivo_vturbo_key_kiwi)
        }
        mResult = VivoTurboManager.getInstance().authorize(key)
        L.info(
            "OppoBelneBex",
            "VivoMultiTurbo鉴权 ${if (mResult) "成功" else "失败"}！"
        )
        // The callback is registered whether authorization succeeded or not.
        VivoTurboManager.getInstance().registerCallback(callbackHolder, 2)
    }

    /**
     * Overrides the base check so that support means exactly a successful authorize; turboEnd
     * relies on this.
     */
    override fun isSupport(): Boolean {
        return mResult
    }

    override fun longTurbo(relevel: Int, relevel_sub: Int): Boolean {
        if (!isTurboAllow(mLongNextTime)) return false
        val result = VivoTurboManager.getInstance().longTurboAction(relevel, relevel_sub)
        L.info("OppoBelneBex", "longTurbo duration:$relevel  level $relevel_sub result $result")
        // Only an Int result counts. Any Int calls longIntervalTime but only 1 gives true, so 0
        // returns false after the interval method ran, while a non-Int returns false without it.
        return if (result is Int) {
            longIntervalTime()
            result == 1
        } else {
            false
        }
    }

    override fun setIBoostCallback(callback: IBoostCallback?) {
        callbackHolder.setCallback(callback)
        loopRunnable.setCallback(callback)
    }

    override fun shortTurbo(relevel: Int, relevel_sub: Int): Boolean {
        if (!isTurboAllow(mShortNextTime)) return false
        val result = VivoTurboManager.getInstance().shortTurboAction(relevel, relevel_sub)
        L.info("OppoBelneBex", "shortTurbo duration:$relevel  level $relevel_sub result $result")
        // Same mapping as longTurbo, applied with shortIntervalTime.
        return if (result is Int) {
            shortIntervalTime()
            result == 1
        } else {
            false
        }
    }

    override fun startPhoneInfoLoop(loopTime: Long): Boolean {
        // Schedules with no initial delay and loopTime as the period only when the timer is idle,
        // so a second start keeps the first period; the return value is mResult, not whether
        // scheduling happened.
        if (!loopTimer.isRunning()) {
            loopTimer.schedule(loopRunnable, 0, loopTime)
        }

        return mResult
    }

    override fun stopPhoneInfoLoop() {
        // Stopping does nothing when the timer is not running.
        if (loopTimer.isRunning()) {
            loopTimer.stop()
        }
    }

    override fun theadTurbo(relevel: Int, relevel_sub: Int, day: Boolean) {}

    override fun turboEnd() {
        if (!isSupport()) return
        L.info("OppoBelneBex", "turboEnd")
        VivoTurboManager.getInstance().stopTurbo()
    }
}
