/*
 * Drives gift counting for the game layout, keeping a strong reference to its
 * GiftCountUpdateManager and acting only while GiftCountStickerCache has a sticker. startGiftCount
 * seeds the manager from the cached sticker and starts the 20-second poll and the push
 * subscription once. Each tally response is converted, posted to the main thread and stored as
 * pending. A throttle on mHandler applies the latest pending list at most about once per second,
 * rewriting the cached sticker and pushing its infos to the manager. stopGiftCount also drops any
 * throttled update still waiting.
 */
package app.giftcount

import android.os.Handler
import android.os.SystemClock
import app.gift3.GiftCountEvent
import com.didiglobal.booster.instrument.ShadowTimer
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.HUYA.GetLiveItemTallyRsp
import com.duowan.live.one.util.LogRateLimiter
import com.duowan.networkmars.push.TransmitService
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.giftcount.action.GiftCountUpdateManager
import com.dallevex.live.giftcount.model.GiftCountInfo
import com.dallevex.mtp.utils.FP
import giftsticker.GiftCountStickerCache
import java.util.TimerTask

class GiftCountGamePresenter(giftCountUpdateManager: GiftCountUpdateManager) :
    GiftCountBasePresenter() {

    private val mGiftCountUpdateManager: GiftCountUpdateManager

    private var mPendingCountInfos: List<GiftCountInfo?>? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this presenter, so
     * construction must happen on a looper thread.
     */
    private val mHandler = Handler()
    /**
     * Holds the uptime of the last applied refresh. It stays 0 until the first refresh, which
     * makes the first delay negative so that refresh runs at once.
     */
    private var mLastUpdateTime: Long = 0

    init {
        mGiftCountUpdateManager = giftCountUpdateManager
    }

    override fun startGiftCount() {
        // Both a cached sticker and a null mTimer are required; otherwise the call does nothing,
        // not even seeding.
        if (GiftCountStickerCache.hasSticker() && mTimer == null) {
            val data = GiftCountStickerCache.getStickerBean()
            mGiftCountUpdateManager.updateStickerInfos(data.giftCountInfos, false)
            mTimer = ShadowTimer("\u200bcom.huya.live.giftcount.presenter.GiftCountGamePresenter")
            mTimerTask = object : TimerTask() {
                override fun run() {
                    L.info("GiftCountPresenter", "mTimerTask fetchGiftCountInfo")
                    fetchGiftCountData()
                }
            }
            mTimer?.schedule(mTimerTask, 1000, 20 * 1000)
            L.info("GiftCountPresenter", "start get giftcount info")
            //订阅礼物计数变更push
            TransmitService.getInstance().subscribe(this, 6510)
            val param: MutableMap<String?, Any?> = HashMap()
            param["type"] = "game"
            Func.report(GiftCountEvent.Presets.startListening, param)
        }
    }

    override fun stopGiftCount() {
        super.stopGiftCount()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun handleTallyRsp(rsp: GetLiveItemTallyRsp?) {
        if (rsp == null || rsp.vRecords == null) {
            return
        }
        val infoList = convertRecords(rsp.vRecords)
        ArkValue.gMainHandler.post(Runnable { onInfosChanged(infoList) })
    }

    private fun onInfosChanged(infos: List<GiftCountInfo?>?) {
        if (!GiftCountStickerCache.hasSticker()) {
            stopGiftCount()
            return
        }
        // An empty list stops polling but is still applied below, so the sticker's counts get
        // cleared.
        if (FP.empty(infos)) {
            stopGiftCount()
        }
        mPendingCountInfos = infos
        // Only the newest pending list survives, because an earlier scheduled refresh is removed
        // rather than queued.
        mHandler.removeCallbacks(mUpdateRunnable)
        // The delay is 1000 minus the time since the last refresh. Example: last refresh at 10000
        // ms and now 10300 ms gives 700 ms. If more than 1000 ms have passed, the delay is
        // negative and the refresh runs as soon as possible.
        mHandler.postDelayed(mUpdateRunnable, 1000 - (SystemClock.uptimeMillis() - mLastUpdateTime))
        LogRateLimiter.logRateLimited(
            "onGiftCountInfoChanged end",
            10000,
            "onGiftCountInfoChanged end",
            "onGiftCountInfoChanged"
        )
    }

    private val mUpdateRunnable = Runnable { refreshGiftCount() }
    private fun refreshGiftCount() {
        if (GiftCountStickerCache.hasSticker()) {
            // The time is recorded before the null check, so a missing sticker bean still counts
            // toward the throttle.
            mLastUpdateTime = SystemClock.uptimeMillis()
            val data = GiftCountStickerCache.getStickerBean()
            if (data == null) {
                return
            }
            // The cached list is replaced, not merged: it is cleared and then filled from the
            // pending list, and it stays empty when nothing is pending.
            data.giftCountInfos.clear()
            if (mPendingCountInfos != null) {
                data.giftCountInfos.addAll(mPendingCountInfos!!)
            }
            // Writes the changed bean back to the cache before notifying the manager with true,
            // where startGiftCount passes false.
            GiftCountStickerCache.setSticker(data)
            mGiftCountUpdateManager.updateStickerInfos(data.giftCountInfos, true)
        }
    }
}
