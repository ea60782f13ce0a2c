/*
 * Drives gift counting for the entertainment layout through a GiftCountUpdateManager held only
 * weakly, so the presenter stops acting once that manager is collected. startGiftCount checks that
 * the manager and its gift count info exist and seeds the manager from the cached sticker. Only on
 * the first successful call does it also start the 20-second poll and the push subscription.
 * handleTallyRsp converts each response and hands it to the manager on the main thread.
 */
package app.giftcount

import app.gift3.GiftCountEvent
import com.didiglobal.booster.instrument.ShadowTimer
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.HUYA.GetLiveItemTallyRsp
import com.duowan.networkmars.push.TransmitService
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.giftcount.action.GiftCountUpdateManager
import giftsticker.GiftCountStickerCache
import java.lang.ref.WeakReference
import java.util.TimerTask

class GiftCountEntPresenter(giftCountUpdateManager: GiftCountUpdateManager?) :
    GiftCountBasePresenter() {

    private val mGiftCountUpdateManager: WeakReference<GiftCountUpdateManager?> =
        WeakReference(giftCountUpdateManager)

    override fun startGiftCount() {
        val manager = mGiftCountUpdateManager.get()
        if (manager == null) {
            L.info("GiftCountEntPresenter", "no view")
            return
        }
        if (manager.findGiftCountInfo() == null) {
            // Without gift count info, only a layout pass is requested and no timer starts, so a
            // later startGiftCount call is needed.
            manager.scheduleLayout()
            L.info("GiftCountEntPresenter", "no gift sticker")
            return
        }
        // Seeding runs on every call that gets this far, even when the timer is already running.
        if (GiftCountStickerCache.hasSticker()) {
            val data = GiftCountStickerCache.getStickerBean()
            mGiftCountUpdateManager.get()?.updateStickerInfos(data.giftCountInfos, false)
        }

        // The null check keeps repeated calls from adding timers or duplicate subscriptions.
        if (mTimer == null) {
            mTimer = ShadowTimer("\u200bcom.huya.live.giftcount.presenter.GiftCountEntPresenter")
            mTimerTask = object : TimerTask() {
                override fun run() {
                    fetchGiftCountData()
                }
            }
            // The first fetch comes after 1000 ms, then one every 20 * 1000 = 20000 ms.
            mTimer?.schedule(mTimerTask, 1000, 20 * 1000)
            L.info("GiftCountEntPresenter", "start get giftcount info")
            //订阅礼物计数变更push
            TransmitService.getInstance().subscribe(this, 6510);
            val param: MutableMap<String?, Any?> = HashMap()
            param["type"] = "ent"
            Func.report(GiftCountEvent.Presets.startListening, param)
        }

    }

    override fun handleTallyRsp(rsp: GetLiveItemTallyRsp?) {
        if (rsp == null || rsp.vRecords == null) {
            return
        }
        val infoList = convertRecords(rsp.vRecords)
        // Responses may arrive on the timer thread or a push thread, so the manager is called on
        // the main thread. It is looked up again there because the weak reference may have been
        // cleared in the meantime.
        ArkValue.gMainHandler.post(Runnable {
            mGiftCountUpdateManager.get()?.onGiftCountInfoChanged(infoList)
        })

    }
}
