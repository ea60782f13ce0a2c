/*
 * Holds the presenter behind a sticker grid tab. A tapped sticker is applied by loading its
 * PluginStickerInfo and notifying the weakly held selection listener. Dynamic gift-count stickers
 * bypass the listener and are swapped in through ArkUtils events and GiftCountStickerCache
 * instead. For tab type "3", other taps first clear any cached gift-count sticker. Registering
 * with ArkUtils in onCreate lets onSelectGiftCountChange refresh the grid, and onDestroy must undo
 * that registration.
 */
package com.dallevex.live.conventional.view.tab

import android.text.TextUtils
import com.duowan.auk.ArkUtils
import com.duowan.auk.asignal.notify.PropertySet
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.common.framework.SignalPresenter
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.giftcount.model.GiftCountStickerBean
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.live.textwidget.bean.TabStickerInfo
import com.dallevex.live.textwidget.event.TextWidgetEvent
import config.GiftCountState
import giftsticker.GiftCountStickerCache
import app.sticker.stats.ItemSpec
import app.sticker.stats.StickerEvent
import app.sticker.stats.StickerRemoveEvent
import app.sticker.stats.StickerStats
import app.sticker5.AnalyticsConstants
import app.sticker7.StickerUtils
import java.lang.ref.WeakReference

/**
 * 贴纸列表的View与Presenter
 */
interface StickerNormalContract {
    interface IView

    /**
     * 标签具体的逻辑
     */
    class StickerPresenter(
        val container: PluginStickerNormalContainer,
        var listenerRef: WeakReference<PluginStickerNormalContainer.IPluginStickerListener>?,
    ) : SignalPresenter(),
        StickerNormalContract.IPresenter {

        /**
         * Holds the tab's pasterType; the value "3" enables cache clearing and grid refreshes on
         * gift-count changes.
         */
        var tabType: String? = null

        var tabInfo: TabStickerInfo? = null

        override fun onCreate() {
            super.onCreate()
            ArkUtils.register(this)
        }

        override fun onDestroy() {
            super.onDestroy()
            ArkUtils.unregister(this)
        }

        fun bind(tabInfo: TabStickerInfo?, tabType: String?) {
            this.tabInfo = tabInfo
            this.tabType = tabType
        }

        fun setListener(listenerRef: WeakReference<PluginStickerNormalContainer.IPluginStickerListener>?) {
            this.listenerRef = listenerRef
        }

        /**
         * 使用贴纸
         */
        fun useSticker(stickerBean: StickerBean) {
            if (TextUtils.isEmpty(stickerBean.filePath)) {
                return
            }
            // Dynamic gift-count stickers are fully handled by tryHandleGiftCount and never reach
            // the listener.
            if (tryHandleGiftCount(stickerBean)) return
            val info = StickerUtils.loadPluginStickerInfo(stickerBean)
            // When the info cannot be loaded, the failure is reported with the sticker name and
            // nothing is selected.
            if (info == null) {
                Func.report(
                    AnalyticsConstants.Codes.APPLY_FAILED,
                    hashMapOf("stickerName" to stickerBean.pasterName)
                )
                return
            }
            stickerBean.pluginStickerInfo = info
            L.info("StickerContract", "useSticker:$info")
            // If the listener has been collected, selection is silently skipped, but the click is
            // still reported.
            listenerRef?.get()?.onStickerSelected(stickerBean, true)
            StickerStats.reportStickerClick(stickerBean.pluginStickerInfo)
        }

        /**
         * Returns true only for dynamic gift-count stickers; every other bean returns false, so
         * callers go on with normal use.
         */
        fun tryHandleGiftCount(stickerBean: StickerBean): Boolean {
            if (stickerBean is GiftCountStickerBean && stickerBean.giftCountType == GiftCountStickerBean.TYPE_DYNAMIC) {
                // Tapping the dynamic sticker that is already selected returns true without
                // sending any event.
                if (stickerBean.id == GiftCountState.selectedStickerId.get()) return true//已是当前选中的动态数量贴纸，直接返回
                //移除之前选中的数量贴纸
                for (beans in tabInfo?.stickerBeans!!) {
                    if (beans.id == GiftCountState.selectedStickerId.get()) {
                        if ((beans as GiftCountStickerBean).giftCountType == GiftCountStickerBean.TYPE_DYNAMIC) {
                            GiftCountStickerCache.removeDynamicSticker()
                            continue
                        } else if (beans.giftCountType == GiftCountStickerBean.TYPE_STATIC) {
                            ArkUtils.send(StickerRemoveEvent(StickerUtils.loadPluginStickerInfo(beans)))
                            ArkUtils.send(TextWidgetEvent.SecondaryEvent())
                        }
                    }
                }
                // The new sticker is announced only after the previous one has been cleared.
                ArkUtils.send(StickerEvent(stickerBean))
                StickerStats.reportStickerClick(stickerBean)
                return true
            } else {
                if ("3" == tabType) {
                    // On tab "3", a non-dynamic tap sends an ItemSpec TYPE_0 event with the cached
                    // sticker's file path, then empties the cache.
                    if (GiftCountStickerCache.hasCachedSticker()) {
                        GiftCountStickerCache.getCachedSticker()?.run {
                            ArkUtils.send(ItemSpec(ItemSpec.TYPE_0, filePath, hashMapOf<String, Any>()))
                        }
                        GiftCountStickerCache.setCachedSticker(null)
                    }
                }
            }
            return false
        }

        /**
         * Signal slot marked "markGiftCountId" on executor 1; it redraws the grid only for tab
         * "3".
         */
        @IASlot(executorID = 1, mark = ["markGiftCountId"])
        fun onSelectGiftCountChange(senderID: PropertySet<Boolean>) {
            if ("3" == tabType) {
                container.refresh()
            }
        }
    }

    interface IPresenter {
    }
}
