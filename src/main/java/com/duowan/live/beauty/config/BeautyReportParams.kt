/*
 * Builds the flat parameter map reported for the current beauty state and sends it through
 * Func.report. getBeautyValueMap collects the stored integer values under their mapped names.
 * buildReportParams turns those into strings and adds the chosen thin face, whitening and
 * smoothing levels, plus filter, makeup, live room, style and HD method. The levels are resolved
 * through BeautyKeys, which can write default levels to storage when none is saved, so building a
 * report can change stored settings. Both public entry points rebuild the map on each call.
 */
package com.duowan.live.beauty.config

import app.effect.BeautifyCode
import beauty3.StickerManager
import beauty.cloud.BeautyKeyMapper
import com.duowan.live.beauty.makeup.BeautyMakeupConfigs
import com.duowan.live.beauty.style.BeautyStyleDataManager
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.beauty.base.bean.LiveBeautyKey

object BeautyReportParams {

    @JvmStatic
    fun getBeautyValueMap(): Map<String, Int> {
        val map = HashMap<String, Int>()
        BeautyDataSupport.getIntParams(BeautyConfigStore.hasBeauty(), true).forEach { (key, value) ->
            BeautyKeyMapper.getMappedKey(key)?.let {
                map[it] = value
            }
        }
        return map
    }

    @JvmStatic
    fun buildReportParams(beautyValueMap: Map<String, Int>?, isForbidden: Boolean): Map<String, Any> {
        val map = HashMap<String, Any>()
        // Values from the input are stored as strings, while the defaults filled in below are Int
        // 0, so readers of the map can see either type.
        beautyValueMap?.forEach { (key, value) ->
            map[key] = value.toString()
        }
        var lastThinFace: LiveBeautyKey? = BeautyKeys.getThinFaceBeautyKey()
        lastThinFace?.let {
            // The thin face number moves to "thinFace" and the level id goes to "tfType";
            // "thin_face" itself keeps its string value.
            var lastThinFaceValue = map["thin_face"]
            if ( lastThinFaceValue == null) {
                lastThinFaceValue = 0
            }
            map["tfType"] = it.value()
            map["thinFace"] = lastThinFaceValue
        }
        BeautyKeys.getSkinBeautyKey()?.let {
            var lastWhiteValue = map["skin"]
            if ( lastWhiteValue == null) {
                lastWhiteValue = 0
            }
            map["white"] = lastWhiteValue
            // "skin" first gives its number to "white" and is then overwritten with the level id,
            // so the order of these two writes matters.
            map["skin"] = it.value()
        }
        BeautyKeys.getSkinGrindBeautyKey()?.let {
            var grindValue = map["skin_grind"]
            if ( grindValue == null) {
                grindValue = 0
            }
            map["dermabrasion"] = grindValue
            // Smoothing follows the same swap: the number goes under "dermabrasion" and the level
            // id under "skin_grind".
            map["skin_grind"] = it.value()
        }

        var noneFilter = "none"
        if (!isForbidden) {
            // A forbidden report leaves out the "beauty" entry entirely.
            map["beauty"] = noneFilter
        }

        val filter = BeautyConfigStore.getLastFilter()
        if (filter == null) {
            map["filter"] = noneFilter
            map["filterValue"] = 0
        }else {
            var filterName = filter.filterName
            // An unnamed filter, or the one named "原画", is reported as "none", but its percent is
            // still looked up by its id.
            if (filterName.isNullOrEmpty() || "原画" == filter.filterName) {
                filterName = noneFilter
            }
            map["filter"] = filterName
            map["filterValue"] = BeautyConfigStore.getFilterPercent(filter.id)
        }

        var makeup = BeautyMakeupConfigs.getName(BeautyConfigStore.getNoneMakeupId())
        if (makeup.isNullOrEmpty() || "无" == makeup) {
            makeup = noneFilter
        }
        map["makeup"] = makeup
        // The percent is read with the same id used for the name, so both entries describe one
        // makeup choice.
        map["makeupValue"] = BeautyConfigStore.getPercentOrDefault(BeautyConfigStore.getNoneMakeupId())

        // 上报直播间id
        val iStickerSetting = StickerManager.getInstance().getStickerSetting()
        if (iStickerSetting != null) {
            map["liveId"] = iStickerSetting.getLiveId()
        }

        val styleInfoList = BeautyStyleDataManager.getInstance().styles
        // Null entries are skipped, and the first style whose id equals the last selected style is
        // used. If none matches, "style" and "styleValue" are left out.
        val styleInfo = styleInfoList?.find { it?.getStyleId() == BeautyConfigStore.getLastStyleNew() }
        if (styleInfo != null) {
            val styleName = styleInfo.getStyleName()
            map["style"] =styleName
        }
        styleInfo?.let {
            if (it.getStyleId() == "custom_style_id") {
                // The custom style reports a fixed 100 instead of a saved progress.
                map["styleValue"] = 100
            }else {
                map["styleValue"] = BeautyConfigStore.getSavedProgress(it.getStyleId())
            }

        }
        if (BeautyConfigManager.getInstance().isHDMode) {
            map["beauty-method"] = "new"
        } else {
            map["beauty-method"] = "old"
        }
        return map
    }

    @JvmStatic
    fun reportBeautyParams(beautifyCode: BeautifyCode, isForbidden: Boolean) {
        val getBeautyValueMap = getBeautyValueMap()
        Func.report(beautifyCode, buildReportParams(getBeautyValueMap, isForbidden))
    }
    @JvmStatic
    fun getReportParams(isForbidden: Boolean): Map<String, Any> {
        val getBeautyValueMap = getBeautyValueMap()
        return buildReportParams(getBeautyValueMap, isForbidden)
    }
}
