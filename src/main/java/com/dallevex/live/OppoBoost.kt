/*
 * Adapts the BaseBoost contract to BelneBexManager. init registers connection listeners. A
 * successful connection stores isAuthorized in mResult and, only when that is true, registers
 * callbackHolder for system callbacks, which are passed to the IBoostCallback set last. Each turbo
 * request goes to the manager singleton fetched from ArkValue.gContext on every call, behind a
 * base-class gate. Phone-info polling is not provided here and answers null or false.
 */
package com.dallevex.live

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.api.BaseBoost
import com.dallevex.live.api.IBoostCallback
import com.oplus.ocs.base.common.ConnectionResult
import belnebex.BelneBexCallback
import belnebex.BelneBexManager
import java.lang.ref.WeakReference

class OppoBoost : BaseBoost() {

    /**
     * Bridges BelneBexCallback to IBoostCallback through a weak reference, so registering it with
     * the manager does not keep the listener alive; once the listener is collected, or if null was
     * set, system results are only logged.
     */
    class CallbackHolder : BelneBexCallback {

        private var callback: WeakReference<IBoostCallback>? = null

        fun setCallback(callback: IBoostCallback?) {
            this.callback = WeakReference(callback)
        }

        override fun systemCallBack(result: String) {
            L.info("OppoBelneBex", "systemCallBack result:$result")
            callback?.get()?.onOppoCallback(result)
        }
    }

    private val callbackHolder = CallbackHolder()

    override fun ddrTurbo(relevel: Int, relevel_sub: Int) {
        // While isTurboAllow rejects mDdrNextTime the request is dropped; the ddrBoost result is
        // not examined, so ddrIntervalTime runs after every request that passes the gate.
        if (!isTurboAllow(mDdrNextTime)) return
        BelneBexManager.getInstance(ArkValue.gContext).ddrBoost(relevel, relevel_sub)
        ddrIntervalTime()
    }

    override fun getPhoneInfo(type: Int): String? {
        return null
    }

    override fun gpuTurbo(relevel: Int, relevel_sub: Int) {
        if (!isTurboAllow(mGpuNextTime)) return
        BelneBexManager.getInstance(ArkValue.gContext).gpuBoost(relevel, relevel_sub)
        gpuIntervalTime()
    }

    override fun init() {
        // mResult becomes true only in onConnectionSucceed, so init is skipped only after an
        // authorized connection.
        if (mResult) {
            return
        }

        BelneBexManager.getInstance(ArkValue.gContext).addOnConnectionFailedListener { result -> onConnectionFailed(result) }
        BelneBexManager.getInstance(ArkValue.gContext).addOnConnectionSucceedListener { onConnectionSucceed() } //连接成功回调

    }

    override fun longTurbo(relevel: Int, relevel_sub: Int): Boolean {
        // Returns false without calling the manager while gated; longIntervalTime is called only
        // when longBoost returns true, so a false result leaves the gate inputs as they were.
        if (!isTurboAllow(mLongNextTime)) return false
        return BelneBexManager.getInstance(ArkValue.gContext).longBoost(relevel, relevel_sub)
            .also { result -> if (result) longIntervalTime() }
    }

    override fun setIBoostCallback(callback: IBoostCallback?) {
        callbackHolder.setCallback(callback)
    }

    override fun shortTurbo(relevel: Int, relevel_sub: Int): Boolean {
        // Same gating and result handling as longTurbo, using mShortNextTime and
        // shortIntervalTime.
        if (!isTurboAllow(mShortNextTime)) return false
        return BelneBexManager.getInstance(ArkValue.gContext).shortBoost(relevel, relevel_sub)
            .also { result -> if (result) shortIntervalTime() }
    }

    override fun startPhoneInfoLoop(loopTime: Long): Boolean {
        return false
    }

    override fun stopPhoneInfoLoop() {
    }

    override fun theadTurbo(relevel: Int, relevel_sub: Int, day: Boolean) {
        // Unlike the other turbos, isSupport is the only gate here and no interval method is
        // called afterwards.
        if (!isSupport()) return
        BelneBexManager.getInstance(ArkValue.gContext).threadBoost(relevel_sub, day)
    }

    override fun turboEnd() {
        if (!isSupport()) return
        BelneBexManager.getInstance(ArkValue.gContext).releaseBoost()
    }

    private fun onConnectionFailed(result: ConnectionResult) {
        L.error("OppoBelneBex", "onConnectionFailed:" + result.errorCode)
    }

    private fun onConnectionSucceed() {
        // Authorization is read only after the connection succeeds, and the system callback is
        // registered only when it passed, so an unauthorized device never produces onOppoCallback.
        mResult = BelneBexManager.getInstance(ArkValue.gContext).isAuthorized()
        L.info(
            "OppoBelneBex",
            "HyperBoost鉴权 ${if (mResult) "成功" else "失败"}！"
        )
        if (mResult) {
            BelneBexManager.getInstance(ArkValue.gContext).registerSystemCallback(callbackHolder)
        }
    }
}
