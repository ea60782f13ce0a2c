/*
 * Chooses one vendor IBoost at init and passes every turbo and phone-info call to it, so callers
 * use a single service on any ROM. It also registers itself as that boost's IBoostCallback and
 * relays each vendor callback to the listener given through setIBoostCallback. When no vendor
 * matches, or the MIUI speed service is absent, mIBoost stays null. Every call is then a no-op
 * returning false or null, getBoostRom gives an empty string and getBoostRomType gives 0.
 */
package com.dallevex.live

import com.duowan.auk.util.L
import com.dallevex.live.api.IBoost
import com.dallevex.live.api.IBoostCallback
import com.dallevex.live.api.IRomBoostService
import com.dallevex.live.api.IRomMiSpeedService
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import com.dallevex.live.service.ServiceManager
import screencapture.RomUtils

@InitServiceType
class RomBoostService : BaseService(), IRomBoostService, IBoostCallback {
    companion object {
        const val TAG = "RomBoostService"
    }

    private var mIBoost: IBoost? = null
    /**
     * Held by a strong reference, unlike the weak references inside the vendor boosts; after
     * removeIBoostCallback clears it, vendor callbacks are dropped.
     */
    private var mIBoostCallback: IBoostCallback? = null
    private var mBoostRom: String = ""
    /**
     * Set in init to 1 for OPPO, 2 for VIVO and 3 for MIUI; stays 0 when no branch matched.
     */
    private var mBoostType: Int = 0

    override fun ddrTurbo(duration: Int, level: Int) {
        mIBoost?.ddrTurbo(duration, level)
    }

    override fun getBoostRom(): String {
        return mBoostRom
    }

    override fun getBoostRomType(): Int {
        return mBoostType
    }

    override fun getPhoneInfo(type: Int): String? {
        return mIBoost?.getPhoneInfo(type)
    }

    override fun gpuTurbo(duration: Int, level: Int) {
        mIBoost?.gpuTurbo(duration, level)
    }

    override fun init() {
        L.info(TAG, "RomBoostService init")
        // The guard makes init one-shot only after a boost was chosen; with no match, a later call
        // runs detection again.
        if (mIBoost != null) {
            return
        }
        when {
            RomUtils.isOppo() -> {
                mIBoost = OppoBoost()
                mBoostRom = "OPPO"
                mBoostType = 1
            }
            RomUtils.isVivo() -> {
                mIBoost = VivoBoost()
                mBoostRom = "VIVO"
                mBoostType = 2
            }
            RomUtils.isMiui() -> {
                val service = ServiceManager.getInstance().getService(IRomMiSpeedService::class.java)
                if (service != null) {
                    mIBoost = service.getMiSpeedBoost()
                    mBoostRom = "MIUI"
                    mBoostType = 3
                } else {
                    L.info(TAG, "IRomMiSpeedService is null!")
                }
            }
        }
        // An exception from the boost's init is logged and swallowed, which also skips
        // setIBoostCallback; mIBoost stays assigned, so a later init returns early and the
        // callback stays unset.
        try {
            mIBoost?.init()
            mIBoost?.setIBoostCallback(this)
        } catch (e: Exception) {
            L.error(TAG, "init error:${e.message}")
        }
    }

    override fun isBoostSupport(): Boolean {
        return mIBoost?.isSupport() ?: false
    }

    override fun longTurbo(duration: Int, level: Int): Boolean {
        return mIBoost?.longTurbo(duration, level) ?: false
    }

    /**
     * Vendor callbacks reach this class because init passed it to setIBoostCallback; each is
     * forwarded to the current listener, or dropped when none is set.
     */
    override fun onMiuiCallback(value: Int) {
        mIBoostCallback?.onMiuiCallback(value)
    }

    override fun onOppoCallback(result: String?) {
        mIBoostCallback?.onOppoCallback(result)
    }

    override fun onVivoCallback(temp: Int, cpuCap: Int) {
        mIBoostCallback?.onVivoCallback(temp, cpuCap)
    }

    override fun removeIBoostCallback() {
        mIBoostCallback = null
    }

    override fun setIBoostCallback(callback: IBoostCallback?) {
        mIBoostCallback = callback
    }

    override fun shortTurbo(duration: Int, level: Int): Boolean {
        return mIBoost?.shortTurbo(duration, level) ?: false

    }

    override fun startPhoneInfoLoop(loopTime: Long): Boolean {
        return mIBoost?.startPhoneInfoLoop(loopTime) ?: false
    }

    override fun stopPhoneInfoLoop() {
        mIBoost?.stopPhoneInfoLoop()
    }

    override fun theadTurbo(duration: Int, level: Int, bigcore: Boolean) {
        mIBoost?.theadTurbo(duration, level, bigcore)
    }

    override fun turboEnd() {
        mIBoost?.turboEnd()
    }
}
