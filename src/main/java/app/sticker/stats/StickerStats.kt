/*
 * Builds analytics events for stickers and gift counters and sends them through ReportUtils and
 * Func. Each report method turns a bean or list into a JSONObject of fields, serialises it and
 * fires one event per item, returning silently on null or empty input. Gift names come from
 * StickerManager's stickerGift, with the item type number as fallback. reportLiveStatus ties the
 * rest together: it counts saved plugins, saved stickers and the enabled gift-count sticker, then
 * emits a status event per material plus the gift-count events through reportGiftCounts and
 * reportStickerGifts.
 */
package app.sticker.stats

import android.text.TextUtils
import report.ReportUtils
import app.sticker7.PluginSaveHelper
import beauty3.StickerManager
import com.duowan.live.HUYA.ItemTallyRecord
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.bean.PluginInfo
import com.dallevex.live.giftcount.model.GiftCountStickerBean
import com.dallevex.live.textwidget.bean.PluginStickerInfo
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.StringUtils
import giftsticker.GiftCountStickerCache
import org.json.JSONException
import org.json.JSONObject

object StickerStats {
    /**
     * Reports a click on a StickerBean; type is sent as the raw secondCategory, while the
     * PluginStickerInfo overload maps it through mapStickerCategory.
     */
    fun reportStickerClick(stickerBean: StickerBean?) {
        if (stickerBean == null) {
            return
        }

        // With no current sticker the state counts as not living, so islive becomes preview.
        val isLiving = StickerManager.getInstance().sticker?.isLiving ?: false
        val params = JSONObject()


        // A failing put is only logged; the event still goes out with whichever fields were added
        // before it.
        try {
            params.put("effect name", stickerBean.pasterName)
            params.put("type", stickerBean.secondCategory)
            params.put("islive", if (isLiving) "live" else "preview")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ReportUtils.reportEventWithFieldsAndParams(
            "zs/click/material",
            "助手/点击/素材",
            "",
            params.toString(),
            null
        )

        // The sticker name is also sent to Func under AnalyticsConstants.Codes.APPLY_SUCCESS,
        // after the ReportUtils event.
        val map = HashMap<String, Any>()
        map.put("name", stickerBean.pasterName)
        Func.report(app.sticker5.AnalyticsConstants.Codes.APPLY_SUCCESS, map)
    }

    /**
     * Emits one gift_count show event per gift counter on the plugin sticker; nothing is sent when
     * the sticker, its counter list or stickerGift is null.
     */
    fun reportStickerGifts(pluginStickerInfo: PluginStickerInfo?) {
        if (pluginStickerInfo == null || pluginStickerInfo.giftCountInfos == null) {
            return
        }

        if (StickerManager.getInstance().stickerGift == null) {
            return
        }

        for (e in pluginStickerInfo.giftCountInfos!!) {
            val params = JSONObject()
            try {
                // TextUtils.isEmpty treats null and empty alike, so an item type 7 with no prop
                // name is reported with gift name "7".
                var giftName =
                    StickerManager.getInstance().stickerGift.getPropName(e!!.itemType)
                if (TextUtils.isEmpty(giftName)) {
                    giftName = e.itemType.toString()
                }
                params.put("gift name", giftName)
                params.put("target value", e.targetCount)
                params.put("title", e.title)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }

            ReportUtils.reportEventWithFields(
                "sys/show/gift_count",
                "\u7cfb\u7edf/\u5c55\u793a/\u793c\u7269_\u8ba1\u6570_\u65b0\u589e",
                "",
                params.toString()
            )
        }
    }

    /**
     * Sends the same gift_count show event as reportStickerGifts, but for the gift-count sticker
     * bean, and it does not stop when stickerGift is null.
     */
    fun reportGiftCounts(bean: GiftCountStickerBean?) {
        if (bean == null || bean.giftCountInfos == null) {
            return
        }

        for (e in bean.giftCountInfos) {
            val params = JSONObject()
            try {
                // Only a null result falls back to the item type: a missing stickerGift yields
                // null here, while an empty prop name is sent as it is.
                val giftName =
                    StickerManager.getInstance().stickerGift?.getPropName(e!!.itemType)
                        ?: e!!.itemType.toString()
                params.put("gift name", giftName)
                params.put("target value", e.targetCount)
                params.put("title", e.title)
            } catch (ex: JSONException) {
                ex.printStackTrace()
            }

            ReportUtils.reportEventWithFields(
                "sys/show/gift_count",
                "\u7cfb\u7edf/\u5c55\u793a/\u793c\u7269_\u8ba1\u6570_\u65b0\u589e",
                "",
                params.toString()
            )
        }
    }

    /**
     * Saved plugins are looked up by the current uid, whereas saved stickers below are looked up
     * by the last login uid.
     */
    fun getSavedPlugins(): MutableList<PluginInfo?> {
        return PluginSaveHelper.getPluginInfos(LoginApi.getUid())
    }

    fun getSavedStickers(): MutableList<PluginStickerInfo?> {
        return PluginSaveHelper.getPluginStickerInfos(LoginApi.getLastLoginUid())
    }

    @JvmStatic
    fun reportStickerClick(info: PluginStickerInfo?) {
        if (info == null) {
            return
        }

        val isLiving = StickerManager.getInstance().sticker?.isLiving ?: false
        val params = JSONObject()
        try {
            params.put("effect name", info.stickerName)
            params.put("type", mapStickerCategory(info.secondCategory))
            params.put("islive", if (isLiving) "live" else "preview")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        ReportUtils.reportEventWithFieldsAndParams(
            "zs/click/material",
            "\u52a9\u624b/\u70b9\u51fb/\u7d20\u6750",
            "",
            params.toString(),
            null
        )

        val map = HashMap<String, Any>()
        map.put("name", info.stickerName)
        Func.report(app.sticker5.AnalyticsConstants.Codes.APPLY_SUCCESS, map)
    }

    /**
     * Does nothing unless living. Example: 2 saved plugins, 3 saved stickers and the gift-count
     * cache enabled give totalCount 6; that sends the gift-count events, one status event for the
     * gift sticker, 2 for plugins and 3 for stickers, each with quantity 6.
     */
    fun reportLiveStatus(isLiving: Boolean) {
        if (isLiving) {
            var totalCount =
                getSavedPlugins().size
            totalCount += getSavedStickers().size

            if (GiftCountStickerCache.isEnabled()) {
                totalCount += 1
            }

            // List sizes are never negative, so this returns only when nothing is saved and the
            // gift-count cache is off.
            if (totalCount <= 0) {
                return
            }

            // The bean's gift counters are reported first, then one status event describing the
            // gift-count sticker itself.
            if (GiftCountStickerCache.isEnabled()) {
                val giftStickerBean: GiftCountStickerBean =
                    GiftCountStickerCache.getStickerBean()!!
                reportGiftCounts(giftStickerBean)

                val params = JSONObject()
                try {
                    params.put("quantity", totalCount)
                    params.put("effect name", giftStickerBean.pasterName)
                    params.put("type", giftStickerBean.secondCategory)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                ReportUtils.reportEventWithFieldsAndParams(
                    "zs/status/live/material",
                    "\u52a9\u624b/\u72b6\u6001/\u76f4\u64ad\u95f4/\u7d20\u6750",
                    "",
                    params.toString(),
                    null
                )
            }

            // Every saved plugin yields an identical status event with a fixed effect name and
            // type text; the plugin entries themselves are not read.
            val plugins: MutableList<PluginInfo?> = getSavedPlugins()
            for (p in plugins) {
                val params = JSONObject()
                try {
                    params.put("quantity", totalCount)
                    params.put("effect name", "描边贴纸")
                    params.put("type", "text")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                ReportUtils.reportEventWithFieldsAndParams(
                    "zs/status/live/material",
                    "\u52a9\u624b/\u72b6\u6001/\u76f4\u64ad\u95f4/\u7d20\u6750",
                    "",
                    params.toString(),
                    null
                )
            }

            // Stays null when no saved sticker has type 4, in which case reportStickerGifts below
            // returns without sending anything.
            var autoStickerInfo: PluginStickerInfo? = null

            val stickers: MutableList<PluginStickerInfo?> = getSavedStickers()
            for (s in stickers) {
                val params = JSONObject()
                try {
                    params.put("quantity", totalCount)
                    params.put("effect name", s!!.stickerName)
                    params.put("type", mapStickerCategory(s.secondCategory))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The last type 4 sticker gets its gift counts reported below
                if (s?.type == 4) {
                    autoStickerInfo = s
                }

                ReportUtils.reportEventWithFieldsAndParams(
                    "zs/status/live/material",
                    "\u52a9\u624b/\u72b6\u6001/\u76f4\u64ad\u95f4/\u7d20\u6750",
                    "",
                    params.toString(),
                    null
                )
            }

            reportStickerGifts(autoStickerInfo)
        }
    }

    /**
     * Maps a category code to its report label: "1" gives text, "2" gives pattern, and null, empty
     * or any other code gives an empty string.
     */
    fun mapStickerCategory(secondCategory: String?): String {
        if (StringUtils.isEmpty(secondCategory)) {
            return ""
        }

        return when (secondCategory) {
            "1" -> "text"
            "2" -> "pattern"
            else -> ""
        }
    }

    /**
     * Sends one gift_count_add click event per tally record; an empty list or a null stickerGift
     * sends nothing.
     */
    @JvmStatic
    fun reportGiftTally(records: List<ItemTallyRecord?>) {
        if (FP.isCollectionEmpty(records)) {
            return
        }

        if (StickerManager.getInstance().stickerGift == null) {
            return
        }

        for (record in records) {
            val params = JSONObject()


            try {
                // takeIf drops a null or empty prop name so the item type number is sent instead,
                // the same fallback reportStickerGifts uses.
                val giftName =
                    StickerManager.getInstance().stickerGift.getPropName(record!!.iItemType).takeIf {
                        !TextUtils.isEmpty(
                            it
                        )
                    } ?: record.iItemType.toString()
                params.put("gift name", giftName)
                params.put("target value", record.iTargetValue)
                params.put("title", record.sTitle)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            ReportUtils.reportEventWithFields(
                "usr/click/gift_count_add",
                "\u7528\u6237/\u70b9\u51fb/\u793c\u7269_\u8ba1\u6570_\u65b0\u589e",
                "",
                params.toString()
            )
        }
    }
}
