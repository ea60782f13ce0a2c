/*
 * Shares the polling and push handling of the gift count presenters, leaving startGiftCount and
 * handleTallyRsp to subclasses. Tally data arrives two ways, and both end in handleTallyRsp:
 * fetchGiftCountData asks the model, whose success lands in onSuccess, and pushes with URI 6510
 * land in onCastPush and handleTallyPush. Subclasses create mTimer and mTimerTask and subscribe to
 * the push, and stopGiftCount undoes all of that, which is why restartGiftCount calls it before
 * starting again.
 */
package app.giftcount

import app.gift2.GiftCountManager
import com.duowan.auk.util.L
import com.duowan.live.HUYA.GetLiveItemTallyRsp
import com.duowan.live.HUYA.ItemTallyRecord
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.one.util.LogRateLimiter
import com.duowan.networkmars.push.IPushWatcher
import com.duowan.networkmars.push.TransmitService
import com.duowan.networkmars.wup.WupHelper
import com.dallevex.live.giftcount.api.IGiftCountPresenter
import com.dallevex.live.giftcount.model.GiftCountInfo
import com.dallevex.live.giftcount.model.GiftCountModel
import java.util.Timer
import java.util.TimerTask

/**
 * Desc :礼物计数 Presenter basic
 */
abstract class GiftCountBasePresenter: BasePresenter(), IGiftCountPresenter, IPushWatcher,
    GiftCountModel.IGiftCount {

    /**
     * Subclasses treat a non-null mTimer as "already started", and stopGiftCount resets it to null
     * so a later start can run again.
     */
    var mTimer: Timer? = null
    var mTimerTask: TimerTask? = null

    private var mGiftCountModel: GiftCountModel

    companion object {
        private const val TAG = "BaseGiftCountPresenter"
    }

    init {
        mGiftCountModel = GiftCountModel()
    }

    abstract override fun startGiftCount()
    abstract fun handleTallyRsp(rsp: GetLiveItemTallyRsp?)

    override fun fetchGiftCountData() {
        // This presenter is passed in both argument positions, and results come back through
        // onSuccess or onFail.
        mGiftCountModel.fetchGiftCount(this, this)
    }

    override fun stopGiftCount() {
        if (mTimer != null) {
            // Cancelling the timer stops future runs; a run already in progress still finishes.
            mTimer?.cancel()
            mTimer = null
        }
        TransmitService.getInstance().unsubscribe(this, 6510)
        L.info(TAG, "stop get giftcount info")
        if (mTimerTask != null) {
            mTimerTask?.cancel()
            mTimerTask = null
        }
    }

    override fun restartGiftCount() {
        stopGiftCount()
        startGiftCount()
    }

    /**
     * Each record becomes a GiftCountInfo with type, title and target value, marked as saved.
     * Input order is kept, and an empty list gives an empty result.
     */
    fun convertRecords(datas: ArrayList<ItemTallyRecord>): List<GiftCountInfo> {
        val infoList: MutableList<GiftCountInfo> = ArrayList()
        for (ir in datas) {
            val giftCountInfo = GiftCountInfo().apply {
                itemType = ir.iItemType
                title = ir.sTitle
                targetCount = ir.iTargetValue
                setStatusSave(true)
            }
            infoList.add(giftCountInfo)
        }
        return infoList

    }

    override fun onSuccess(rsp: GetLiveItemTallyRsp) {
        handleTallyRsp(rsp)
    }

    /**
     * A failed fetch is dropped, and the next timer tick acts as the retry.
     */
    override fun onFail() {
        // do nothing
    }

    fun handleTallyPush(bytes: ByteArray?) {
        // A null parse result ends the push here without touching GiftCountManager.
        val rsp = WupHelper.parseJce(bytes, GetLiveItemTallyRsp()) ?: return
        LogRateLimiter.logRateLimited(
            "onItemTallyNotify",
            10000,
            TAG,
            "rsp=$rsp"
        )
        // The shared GiftCountManager is updated before the subclass sees the data, so it keeps
        // the push even if handleTallyRsp throws.
        GiftCountManager.getInstance().updateTallyRecords(rsp.vRecords, rsp.lExeTime)
        // Exceptions are caught only on this push path; onSuccess calls handleTallyRsp without a
        // guard.
        try {
            handleTallyRsp(rsp)
        } catch (e: Exception) {
            // 处理异常
            e.printStackTrace()
        }
    }

    override fun onCastPush(iUri: Int, bytes: ByteArray?) {
        // Any URI other than 6510 is ignored.
        when(iUri) {
            // 礼物计数变更push
            6510 -> handleTallyPush(bytes)
        }
    }
}
