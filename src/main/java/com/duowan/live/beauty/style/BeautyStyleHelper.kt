/*
 * Saves and reapplies beauty styles, each a bundle of filter, makeup and face-shaping values.
 * Saving reads the current values from BeautyConfigStore and builds a BeautyStyleInfo, then stores
 * it as Gson JSON. Applying starts in applyStyleInfo: it resolves three algorithm keys and
 * computes face values through getBeautyValues and updateBeautyStyleMap, then updateStyle applies
 * the filter and the makeup. BeautyConfigStore and BeautyConfigManager hold the shared state.
 * Changes reach the stream as ArkUtils events, and HD mode makes keys resolve through an item's
 * secondId instead of its id.
 */
package com.duowan.live.beauty.style

import android.util.Log
import app.beauty8.BeautyKeyRegistry
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.bean.LiveBeautyMakeups
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.config.BeautyKeys
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.data.BeautyStyleItem
import com.duowan.live.beauty.event.BeautyStyleEvent
import com.duowan.live.beauty.filter.BeautyFilterManager
import com.duowan.live.beauty.filter.BeautyFilterPaths
import com.duowan.live.beauty.makeup.BeautyMakeupConfigs
import com.google.gson.Gson
import com.dallevex.live.beauty.ixnovan.api.IIxnoVanControl
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.beauty.base.event.BeautyStreamEvent
import com.dallevex.live.service.ServiceManager

internal object BeautyStyleHelper {

    private const val TAG = "BeautyStyleHelper"

    /**
     * Returns a constant true, so applyCustomStyle as written always takes its event-sending
     * branch.
     */
    @JvmStatic
    fun isEnabled(): Boolean {
        return true
    }

    @JvmStatic
    fun applyCustomStyle(hasBeautyPanel: Boolean) {
        // Sends the save event first, then switches beauty on only when a panel exists, and
        // finally sends the list event.
        if (isEnabled()) {
            ArkUtils.send(BeautyStyleEvent.BeautyStyleSaveEvent())
            if (hasBeautyPanel) {
                ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(true))
            }
            ArkUtils.send(BeautyStyleEvent.BeautyStyleListEvent())
        } else {
            BeautyConfigStore.setLastStyleNew("custom_style_id")
        }
    }

    /**
     * Each stored item carries one progress value in both min and max, so a saved style reapplies
     * a fixed value.
     */
    @JvmStatic
    fun saveCustomStyle(filterId: String?, filterProgress: Int): BeautyStyleInfo {
        L.info(TAG, "saveCustomStyle... ")
        val styleInfo = BeautyStyleInfo().apply {
            styleId = "custom_style_id"
        }

        // An explicit filterId wins with the given progress; for example, "abc" with 70 gives id
        // abc and min = max = 70. Without one, the last stored filter is used with its stored
        // percent, and when there is no last filter the filter stays null.
        styleInfo.filter =
            filterId?.let {
                createStyleItem(it, filterProgress).also {
                    L.info(TAG, "saveCustomStyle net filter ${it.id},${filterProgress}")
                }
            } ?: BeautyConfigStore.getLastFilter()?.let {
                createStyleItem(it.id, BeautyConfigStore.getFilterPercent(it.id))
                    .also {
                        L.info(TAG, "saveCustomStyle local filter ${it.id},${BeautyConfigStore.getFilterPercent(it.id)}")
                    }
            }

        // Makeup is taken from the currently stored makeup id. If no id is stored, the makeup is
        // left null.
        styleInfo.makeup =
            BeautyConfigStore.getNoneMakeupId()?.let { id ->
                createStyleItem(id, BeautyConfigStore.getPercentOrDefault(id))
            }

        val faceItems = ArrayList<BeautyStyleItem>()
        addStyleItems(faceItems, *getFaceKeys())
        styleInfo.face = faceItems

        // The JSON replaces whatever style string setStyleAdmin held before.
        val saveStyle = Gson().toJson(styleInfo)
        BeautyConfigStore.setStyleAdmin(saveStyle)
        L.info(TAG, "saveCustomStyle saveStyle string :$saveStyle")
        return styleInfo
    }

    @JvmStatic
    fun saveCurrentStyle() {
        // Passing null makes saveCustomStyle ignore the 0 and fall back to the stored last filter
        // and its percent.
        saveCustomStyle(null, 0)
    }

    @JvmStatic
    fun applyStyleInfo(
        styleInfo: BeautyStyleInfo?,
        hasBeautyPanel: Boolean,
        customLevel: Int,
        level: Int
    ): BeautyStyleSettingData {
        // The three slots hold thin face (isNameFirstId false), skin and skin grind. Any slot is
        // null when the item is missing or its key does not resolve, and those nulls are still
        // sent in the list.
        val algorithmKeys = arrayOfNulls<LiveBeautyKey>(3)
        algorithmKeys[0] = styleInfo?.thinFace.toBeautyKey(false)
        algorithmKeys[1] = styleInfo?.skin.toBeautyKey(true)
        algorithmKeys[2] = styleInfo?.skinGrind.toBeautyKey(true)
        val setKeysList = ArrayList(algorithmKeys.toList())
        // needBeautyValueMap is false here, so no float map event is sent, but the face percents
        // are still written to the store.
        val beautyValuesMap = getBeautyValues(styleInfo, hasBeautyPanel, customLevel, false)
        ArkUtils.send(BeautyStreamEvent.BeautyAlgorithmEvent(setKeysList))
        // The empty lastFilterId means setLastFilter runs whenever the style's filter is found and
        // its id is not empty.
        updateStyle(styleInfo, level, "")
        return BeautyStyleSettingData(beautyValuesMap, setKeysList)
    }

    @JvmStatic
    fun getBeautyValues(
        styleInfo: BeautyStyleInfo?,
        hasBeautyPanel: Boolean,
        customLevel: Int,
        needBeautyValueMap: Boolean
    ): MutableMap<LiveBeautyKey, Int> {

        val beautyValues = hashMapOf<LiveBeautyKey, Int>()

        // A null style returns a fresh empty map before any store write or event, and the map
        // built above is discarded.
        if (styleInfo == null) {
            return hashMapOf()
        }

        val tempFloatValuesMap = hashMapOf<LiveBeautyKey, Float>()
        updateBeautyStyleMap(
            tempFloatValuesMap, beautyValues, styleInfo, customLevel, hasBeautyPanel,
            *getFaceKeys()
        )
        // When no beauty type is set, "skin_grind" is forced on so that the computed values have a
        // pipeline to take effect in.
        if (!BeautyConfigStore.hasBeauty()) {
            BeautyConfigStore.setBeautyTypeValue("skin_grind")
            ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent(true))
        }
        if (needBeautyValueMap) {
            ArkUtils.send(BeautyStreamEvent.BeautyValueMapEvent(tempFloatValuesMap))
        }
        return beautyValues
    }

    @JvmStatic
    fun updateStyle(styleInfo: BeautyStyleInfo?, customLevel: Int, lastFilterId: String) {

        updateFilterStyle(styleInfo, customLevel, lastFilterId)

        updateMakeupStyle(styleInfo, customLevel)
    }

    @JvmStatic
    fun updateMakeupStyle(styleInfo: BeautyStyleInfo?, customLevel: Int) {
        val makeupStyleInfo = styleInfo?.makeup
        // A missing style or makeup maps to "id_makeup_none" at 0 progress.
        val (id, progress) = if (styleInfo == null || makeupStyleInfo == null) {
            "id_makeup_none" to 0
        } else {
            val progressValue = BeautyStyleDataManager.getInstance()
                .calcValue(makeupStyleInfo, styleInfo.makeupMin, styleInfo.makeupMax, customLevel)
            makeupStyleInfo.id to progressValue
        }

        val localMakeupId = BeautyConfigStore.getNoneMakeupId()
        // The same makeup id means only the intensity changes, so each makeup key gets progress /
        // 100; for example, 80 gives 0.8.
        if (localMakeupId == id) {
            BeautyConfigStore.setBeautyValue(localMakeupId, progress)
            val makeupList = LiveBeautyMakeups.getMakeupList();
            val lookupValues = mutableMapOf<Int, Float>()
            makeupList.forEach { key ->
                lookupValues[key] = progress.toFloat() / 100
            }
            ArkUtils.send(BeautyStreamEvent.BeautyMakeupValueEvent(lookupValues))
            Log.i("BeautyStyleHelper", "updateMakeupStyle, 更新: ${progress}")
        } else {
            // Both resource paths are read before setBeautyMakeupType overwrites the stored type,
            // so the old path still belongs to the previous makeup.
            val oldMakeupResPath = BeautyMakeupConfigs.getResourcePath(localMakeupId)
            val newMakeupResPath = BeautyMakeupConfigs.getResourcePath(id)
            BeautyConfigStore.setBeautyMakeupType(id)
            BeautyConfigStore.setBeautyValue(id, progress)
            // HD mode sends both the old and the new path. Otherwise only the new path is sent,
            // with an empty second path.
            if (BeautyConfigManager.getInstance().isHDMode()) {
                ArkUtils.send(BeautyStreamEvent.BeautyMakeupEvent(oldMakeupResPath, newMakeupResPath, progress.toFloat() / 100))
            } else {
                ArkUtils.send(BeautyStreamEvent.BeautyMakeupEvent(newMakeupResPath, "", progress.toFloat() / 100))
            }
            Log.i("BeautyStyleHelper", "updateMakeupStyle, 替换: ${progress}")
        }
    }

    /**
     * Keys that do not resolve to a style item are skipped. On the new version, a key that has a
     * second key gets its secondId set, and its min and max are replaced with the second key's
     * stored percent.
     */
    fun addStyleItems(styleInfoList: ArrayList<BeautyStyleItem>, vararg keys: String?) {
        val isNewVersion = BeautyConfigStore.isNewVersion()
        val styleItems = ArrayList<BeautyStyleItem>()

        for (key in keys) {
            val item = findStyleItem(key)
            if (item != null) styleItems.add(item)
        }

        for (item in styleItems) {
            if (isNewVersion && BeautyKeys.hasSecondKey(item.id)) {
                BeautyKeys.getSecondKey(item.id)?.also {
                    item.secondId = it.value
                    item.max = BeautyConfigStore.getBeautyPercent(it.value)
                    item.min = item.max
                }
            }
            styleInfoList.add(item)
        }
    }

    /**
     * 根据设置美颜样式的机制，因为高清普清有两套美颜算法，底层key（切换美颜后的key）也不一样，
     * 所以在构建美颜样式数据时，做了兼容
     */
    fun BeautyStyleItem?.toBeautyKey(isNameFirstId: Boolean): LiveBeautyKey? {
        // In HD mode the lookup uses secondId, and the resulting key is kept only if isKeyEnabled
        // accepts it as a second key of id. Otherwise the lookup uses id.
        this ?: return null

        var key =
            if (BeautyConfigManager.getInstance().isHDMode()) BeautyKeyRegistry.getKey(secondId) to true
            else BeautyKeyRegistry.getKey(id) to false
        key.first?.let {
            //高清模式需要判断当前能否设置二级key
            if (key.second && !isKeyEnabled(it, this.id)) {
                key = null to false
            }
            //二级key，可以转成一级key
            if (key.second || isNameFirstId && key.first != null) {
                BeautyKeys.bindSecondKey(it.rawValue, id)
            }
        }
        return key.first
    }

    fun LiveBeautyKey.toStyleItem(): BeautyStyleItem {
        // The stored percent becomes both min and max of the item.
        return createStyleItem(rawValue, BeautyConfigStore.getBeautyPercent(rawValue))
    }

    fun findStyleItem(key: String?): BeautyStyleItem? {
        // An unknown key gives null, which addStyleItems uses to skip the entry.
        val beautyKey = BeautyKeyRegistry.getKey(key) ?: return null
        return beautyKey.toStyleItem()
    }

    fun createStyleItem(id: String?, progress: Int): BeautyStyleItem {
        return BeautyStyleItem().also {
            it.id = id
            it.max = progress
            it.min = progress
        }
    }

    /**
     * The same list drives both saving (addStyleItems) and applying (updateBeautyStyleMap), so a
     * key added here is handled in both directions.
     */
    fun getFaceKeys(): Array<String> {
        return arrayOf(
            "big_eye",
            "shaved_face",
            "small_face",
            "thin_nose",
            "bright_eye",
            "eye_distance",
            "eye_angle",
            "month_frame",
            "long_nose_v2",
            "hair_line",
            "cheekbone",
            "black_eye",
            "decree",
            "shrinking",
            "thin_body",
            "sharpness_intensity_v2",
            "lower_jaw_bone",
            "face_chin",
            "thin_face",
            "skin",
            "skin_grind"
        )
    }

    /**
     * All three must hold: the key is non-null, beauty is on for its raw value, and it is
     * registered as a second key of keyValue.
     */
    fun isKeyEnabled(key: LiveBeautyKey?, keyValue: String?): Boolean {
        return key != null && BeautyConfigManager.getInstance()
            .isBeautyOnByName(key.rawValue)
                && BeautyKeys.isSecondKeyOf(key, keyValue)
    }

    fun updateFilterStyle(styleInfo: BeautyStyleInfo?, customLevel: Int, lastFilterId: String) {
        val filterStyleInfo = styleInfo?.filter

        // A missing style or filter gives an empty id at 0. If no filter bean is found for that
        // id, the method ends in useFilterNone.
        val (id, progress) = if (styleInfo == null || filterStyleInfo == null) {
            "" to 0
        } else {
            val progressValue = BeautyStyleDataManager.getInstance()
                .calcValue(filterStyleInfo, styleInfo.makeupMin, styleInfo.makeupMax, customLevel)
            filterStyleInfo.id to progressValue
        }

        var updateLocalSuccess = false
        val filterConfigBean = BeautyFilterManager.getInstance().getBeautyFilterById(id)
        if (filterConfigBean != null) {
            // The percent is stored before the placeholder check, so even a placeholder filter
            // keeps its percent.
            BeautyConfigStore.setFilterPercent(id, progress)
            // For a placeholder filter the stream goes to no filter and the id is remembered as
            // the wanted filter. The early return skips the failure fallback below.
            if (BeautyFilterManager.getInstance().isPlaceholderFilter(filterConfigBean)) {
                L.error(TAG, "updateBeautyFilterStyle needWant：${id},progressValue:$progress")
                BeautyFilterManager.getInstance().useFilterNone()
                BeautyConfigStore.setWantFilter(id);
                return
            }

            val isEqualLastFilter = id == lastFilterId;
            if (!isEqualLastFilter) {
                BeautyConfigStore.setLastFilter(filterConfigBean)
            }
            // The value is sent directly when the filter is unchanged or can be used with IxnoVan.
            // percentToRatio converts the stored percent into the value the event carries.
            if (isEqualLastFilter || BeautyFilterPaths.canUseFilterWithIxnoVan()) {
                val ratio = BeautyConfigManager.getInstance().percentToRatio(progress)
                ArkUtils.send(BeautyStreamEvent.SingleFilterValueEvent(filterConfigBean, ratio))
                updateLocalSuccess = true;
            } else {
                // Success here depends on the AI widget service being present and setUsingIxnoVan
                // returning non-null. A missing service falls through to useFilterNone.
                ServiceManager.getInstance()
                    .getService(
                        IIxnoVanControl::class.java
                    )?.setUsingIxnoVan()?.also {
                        updateLocalSuccess = true;
                    }
            }
        }
        // This runs when no bean was found, or when the service is missing or setUsingIxnoVan
        // returns null.
        if (!updateLocalSuccess) {
            L.error(TAG, "updateBeautyFilterStyle filterConfigBean is null：$id")
            BeautyFilterManager.getInstance().useFilterNone()
        }
    }

    fun updateBeautyStyleMap(
        tempFloatValuesMap: MutableMap<LiveBeautyKey, Float>,
        tempIntValuesMap: MutableMap<LiveBeautyKey, Int>,
        styleInfo: BeautyStyleInfo,
        customLevel: Int,
        hasBeautyPanel: Boolean,
        vararg keys: String
    ) {
        // Only keys whose beauty is on by name are processed, and every other key is left
        // untouched in both maps and the store.
        val validKeys = keys.toList()
            .filter {
                BeautyConfigManager.getInstance().isBeautyOnByName(it)
            }

        for (key in validKeys) {
            val beautyStyleItem = styleInfo.getFaceItemExpendByKey(key)
            // A non-empty secondId is looked up as a second key and must pass isKeyEnabled.
            // Otherwise the face key name itself is looked up.
            val (lookupKey, isSecondKey) =
                beautyStyleItem?.secondId?.takeIf { it.isNotEmpty() }?.let { it to true } ?: (key to false)
            //二级key，需要判断当前能否设置
            val currKey = BeautyKeyRegistry.getKey(lookupKey)?.takeIf { !isSecondKey || isKeyEnabled(it, key) }

            if (currKey != null) {
                // The face value is scaled with the style's faceMin and faceMax, and is 0 when the
                // style has no item for the key. With a panel and the key enabled, 50 is added, so
                // for example 30 becomes 80.
                var progressValue = if (beautyStyleItem != null) {
                    BeautyStyleDataManager.getInstance()
                        .calcValue(beautyStyleItem, styleInfo.faceMin, styleInfo.faceMax, customLevel)
                } else 0
                if (hasBeautyPanel && BeautyConfigManager.getInstance().isBeautyEnabledByName(currKey.rawValue)) {
                    progressValue += 50
                }
                // The float map, the int map and the store all receive the same progress under the
                // resolved key.
                tempFloatValuesMap[currKey] =
                    BeautyConfigManager.getInstance().getFloatValueByName(currKey.rawValue, progressValue)
                tempIntValuesMap.put(currKey, progressValue)
                BeautyConfigStore.setBeautyPercentValue(currKey.rawValue, progressValue)
            } else {
                // A key that does not resolve, or fails the second-key check, writes nothing and
                // is only logged.
                L.error(TAG, "updateBeautyStyleMap $lookupKey is null or not supported!")
            }
        }
    }

}
