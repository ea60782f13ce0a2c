/*
 * Builds the BeautyItemInfo lists shown in the beauty panel. Each group comes from a fixed key
 * list through buildItems. That step drops keys with no registry entry, no label or icon, or that
 * BeautyConfigManager reports as off. loadAllItems joins the skin, face, eye and other groups into
 * one list, records where each group starts in mCache, and uses updateTabItems to expand tab
 * entries in place into their sub-items. Second-level lists get a back item and point items from
 * addNavigationItems, and the thin-face list also takes face configs from BeautyFaceManager.
 */
package com.duowan.live.beauty.newui.sface

import android.text.TextUtils
import android.util.Log
import app.beauty9.BeautyConfig
import app.beauty8.BeautyKeyRegistry
import app.beauty.ui.BeautyItemBuilder
import app.beauty.ui.BeautyResources
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigConstants
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.face.BeautyFaceManager
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType

class SFDataManager(private val mCache: BeautyConfig) {

    /**
     * Only buildOtherItems reads this flag, and it decides whether exposure_compensation is
     * offered. It stays false until setExposureEnabled is called.
     */
    private var exposureEnabled = false

    init {
        // The filter request is issued once per instance, at construction, with a null argument,
        // before any list is built.
        BeautyFaceManager.getInstance().requestBeautyFilter(null)
    }

    /**
     * Returns true only when the item was appended. A null item, such as one that
     * createBeautyItemInfo rejected, or one whose id is switched off, is dropped without error.
     */
    fun addIfEnabled(list: ArrayList<BeautyItemInfo>, item: BeautyItemInfo?): Boolean {
        if (item == null) return false
        if (BeautyConfigManager.getInstance().isBeautyOnByName(item.id)) {
            list.add(item)
            return true
        }
        return false
    }

    fun mergeItems(
        target: ArrayList<BeautyItemInfo>,
        source: ArrayList<BeautyItemInfo>,
        insertKey: String
    ): Int {
        // Nothing changes unless insertKey is found in target, where source replaces it. The
        // result is always source.size, merged or not.
        val index = target.indexOfFirst { it.id == insertKey }
        // Example: target [a, skin, b] and source [x, y] with insertKey skin gives [a, x, y, b]
        // and returns 2. Only the first item with a matching id is replaced.
        if (index >= 0){
            target.removeAt(index)
            target.addAll(index, source)
        }
        return source.size
    }

    /**
     * Maps each face config bean to a FACE item that shows its name and icon URL, with zero as its
     * drawable resource, no key object and no children. addIfEnabled filters out disabled ids, and
     * a null or empty config list yields an empty list.
     */
    fun getFaceBeautyItems(): ArrayList<BeautyItemInfo> {
        val result = ArrayList<BeautyItemInfo>()
        val faceConfigs = BeautyFaceManager.getInstance().getBeautyFaceConfigBeans()
        if (faceConfigs.isNullOrEmpty()){
            return result
        }
        faceConfigs.forEach {
            addIfEnabled(
                result,
                BeautyItemInfo(it.id,
                    BeautyTabType.FACE,
                    it.keyName,
                    it.iconUrl,
                    0,
                    false,
                    null,
                    false
                )
            )
        }
        return result
    }

    fun createBeautyItemInfo(
        key: String,
        tabType: BeautyTabType,
        lastKey: String
    ): BeautyItemInfo? {
        // An unregistered key yields null, which addIfEnabled then ignores.
        val info = BeautyKeyRegistry.getKey(key) ?: return null

        val label = BeautyResources.getLabel(key)
        val icon = BeautyResources.getDrawableRes(key)

        // Both a label and a drawable are required. If either is missing, the key is logged and
        // left out of the panel rather than shown blank.
        if (label.isEmpty() || icon == 0) {
            Log.e("SFDataManager", "getBeautyItemInfo $key res is null!")
            return null
        }

        // The item id is the registry value, not the raw key. The sixth argument is true only when
        // lastKey equals that value, so the stored selection is flagged while the list is built.
        return BeautyItemInfo(
            info.value(),
            tabType,
            label,
            null,
            icon,
            lastKey == info.value(),
            info,
            info.hasChild()
        )
    }

    /**
     * Keeps the order of beautyKeys and skips any key that fails createBeautyItemInfo or
     * addIfEnabled. The result can therefore be shorter than the key list, or even empty.
     */
    fun buildItems(
        currentBeautyKey: String,
        tabType: BeautyTabType,
        vararg beautyKeys: String
    ): ArrayList<BeautyItemInfo> = ArrayList<BeautyItemInfo>().also { list ->
        beautyKeys.forEach {
            addIfEnabled(
                list,
                createBeautyItemInfo(
                    it,
                    tabType,
                    currentBeautyKey
                )
            )
        }
    }

    fun buildItemsWithHeader(
        currentBeautyKey: String,
        isDefault: Boolean,
        tabType: BeautyTabType,
        selfKey: String,
        vararg beautyKeys: String
    ): ArrayList<BeautyItemInfo> {
        // Navigation items are added after filtering, so the back item always lands first, with
        // point items at both ends, however many keys survived.
        return buildItems(currentBeautyKey, tabType, *beautyKeys).also {
            if (isDefault) addNavigationItems(
                it,
                tabType,
                selfKey
            )
        }
    }

    fun buildEyeItems(currentBeautyKey: String): ArrayList<BeautyItemInfo> {
        return buildItems(
            currentBeautyKey,
            BeautyTabType.EYE,
            "big_eye",
            "bright_eye",
            "eye_distance",
            "eye_angle",
        )
    }

    fun buildFaceItems(currentBeautyKey: String): ArrayList<BeautyItemInfo> {
        return buildItems(
            currentBeautyKey,
            BeautyTabType.FACE,
            "thin_face",
            "shaved_face",
            "small_face",
            "hair_line",
            "cheekbone",
            "lower_jaw_bone",
            "face_chin"
        )
    }

    fun buildOtherItems(currentBeautyKey: String): ArrayList<BeautyItemInfo> {
        // The two key lists differ only by exposure_compensation, which sits just before thin_body
        // when exposure is enabled.
        return if (exposureEnabled) buildItems(
            currentBeautyKey,
            BeautyTabType.OTHER,
            "thin_nose",
            "long_nose_v2",
            "shrinking",
            "month_frame",
            "sharpness_intensity_v2",
            "exposure_compensation",
            "thin_body"
        ) else buildItems(
            currentBeautyKey,
            BeautyTabType.OTHER,
            "thin_nose",
            "long_nose_v2",
            "shrinking",
            "month_frame",
            "sharpness_intensity_v2",
            "thin_body"
        )
    }

    fun buildSkinItems(
        currentBeautyKey: String,
        isDefault: Boolean
    ): ArrayList<BeautyItemInfo> =
        buildItemsWithHeader(
            currentBeautyKey,
            isDefault,
            BeautyTabType.SKIN,
            "skin",
            "skin_white",
            "skin_ziran",
            "skin_liangfu",
            "skin_fenbai",
        )

    fun buildSkinGrindItems(
        currentBeautyKey: String,
        isDefault: Boolean
    ): ArrayList<BeautyItemInfo> =
        buildItemsWithHeader(
            currentBeautyKey,
            isDefault,
            BeautyTabType.SKIN,
            "skin_grind",
            "skin_grind_normal",
            "skin_grind_texture",
        )

    fun buildBasicSkinItems(currentBeautyKey: String): ArrayList<BeautyItemInfo> =
        buildItems(
            currentBeautyKey,
            BeautyTabType.SKIN,
            "skin_grind",
            "skin",
            "black_eye",
            "decree"
        )

    fun buildThinFaceItems(
        currentBeautyKey: String,
        isDefault: Boolean
    ): ArrayList<BeautyItemInfo> {
        val items = buildItems(
            currentBeautyKey,
            BeautyTabType.FACE,
            "thin_face_ori_face",
            "thin_face_natural",
            "thin_face_round_face",
            "thin_face_long_face",
            "thin_face_oval_face"
        )
        // These are face config items that passed addIfEnabled. mergeNameAndIcon removes each one
        // whose id matches a built item, so after the loop only new ids remain.
        val injectItems = getFaceBeautyItems()
        items.forEach {
            //查找相同id的item 更新数据
            mergeNameAndIcon(it, injectItems)
        }
        // Example: built [a, b] and injected [b2, c], where b2 has b's id. b takes b2's non-empty
        // name and icon, and the list becomes [a, b, c].
        if (!injectItems.isNullOrEmpty()) {
            items.addAll(injectItems)
        }
        // Navigation items are added last so they also wrap the injected items.
        if (isDefault) addNavigationItems(items, BeautyTabType.FACE, "thin_face")
        return items
    }

    fun getItemsByKey(
        lastKey: String,
        isDefault: Boolean,
        lbKey: String
    ): ArrayList<BeautyItemInfo>? {
        // Only these three keys have second-level lists. Any other key gives null, and
        // updateTabItems then leaves its state value untouched.
        return when (lbKey) {
            "thin_face" -> buildThinFaceItems(
                lastKey,
                isDefault
            )

            "skin" -> buildSkinItems(
                lastKey,
                isDefault
            )

            "skin_grind" -> buildSkinGrindItems(
                lastKey,
                isDefault
            )

            else -> {
                null
            }
        }
    }

    fun loadAllItems(list: ArrayList<BeautyItemInfo>) {
        // filterEnabled is read once and passed to every group, so all groups are built against
        // the same flag.
        val beautyOn = mCache.filterEnabled

        //当前选中的美妆key
        val lastKey = BeautyConfigStore.getBeautyType("")

        // Each group's start index in the combined list is stored before that group is appended.
        // For example, if skin adds 8 entries to an empty list, ruddyLevel becomes 8. The list is
        // not cleared first, so the offsets also count any entries the caller put in it.
        mCache.whitenLevel = list.size
        // Both skin and skin_grind may be expanded inline in this one list before
        // appendItemsWithPadding pads it.
        buildBasicSkinItems(lastKey).apply {
            updateTabItems(
                this,
                beautyOn,
                lastKey,
                "skin"
            )
            updateTabItems(
                this,
                beautyOn,
                lastKey,
                "skin_grind"
            )
            BeautyItemBuilder.appendItemsWithPadding(
                beautyOn,
                this,
                BeautyTabType.SKIN,
                BeautyConfigConstants.spanCount,
                false
            )
            list.addAll(this)
        }

        mCache.ruddyLevel = list.size
        buildFaceItems(lastKey).apply {
            updateTabItems(
                this,
                beautyOn,
                lastKey,
                "thin_face"
            )
            BeautyItemBuilder.appendItemsWithPadding(
                beautyOn,
                this,
                BeautyTabType.FACE,
                BeautyConfigConstants.spanCount,
                false
            )
            list.addAll(this)
        }

        mCache.contourLevel = list.size
        // Only the skin and face groups have expandable tabs. The eye and other groups are padded
        // and appended as built.
        buildEyeItems(lastKey).apply {
            BeautyItemBuilder.appendItemsWithPadding(
                beautyOn,
                this,
                BeautyTabType.EYE,
                BeautyConfigConstants.spanCount,
                false
            )
            list.addAll(this)
        }

        mCache.eyeLevel = list.size
        buildOtherItems(lastKey).apply {
            BeautyItemBuilder.appendItemsWithPadding(
                beautyOn,
                this,
                BeautyTabType.OTHER,
                BeautyConfigConstants.spanCount,
                false
            )
            list.addAll(this)
        }
    }

    /**
     * Expands the tab entry named key into its second-level items when its item state is enabled
     * and beautyOn is false. The state value then holds the sub-list size, navigation items
     * included, because getItemsByKey is called with isDefault true. Otherwise the value is set to
     * 1. Example: four visible skin items plus one back and two point items give 7.
     */
    fun updateTabItems(
        result: ArrayList<BeautyItemInfo>,
        beautyOn: Boolean,
        currentKey: String,
        key: String
    ) {
        val tabItem = mCache.getItemState(key)
        if (tabItem.enabled && !beautyOn) {
            getItemsByKey(
                currentKey,
                true,
                key
            )?.let {
                // The value is the sub-list size even when key is absent from result and nothing
                // was merged.
                tabItem.value = mergeItems(result, it, key)
            } ?: Unit
        } else {
            tabItem.value = 1
        }
    }

    fun setExposureEnabled(enabled: Boolean) {
        exposureEnabled = enabled
    }

    /**
     * 美肤美型二级菜单添加返回按钮
     */
    fun addNavigationItems(
        items: ArrayList<BeautyItemInfo>,
        tabType: BeautyTabType,
        id: String
    ) {
        // The point item inserted at 0 is pushed to index 1 by the back item inserted next. The
        // final order is back, point, the original items, point.
        items.add(
            0,
            BeautyItemInfo(
                3,
                "beauty_point",
                tabType
            )
        )
        // The back item's label is the label of the tab id it leads back from.
        items.add(
            0,
            BeautyItemInfo(
                2,
                "beauty_back",
                tabType,
                BeautyResources.getLabel(id), null,
                R.drawable.hyzs_beauty_item_back
            )
        )
        items.add(
            BeautyItemInfo(
                3,
                "beauty_point",
                tabType
            )
        )
    }

    /**
     * 按id合并名字和图标，合并后从列表中移除该item
     */
    fun mergeNameAndIcon(
        it: BeautyItemInfo,
        injectItems: MutableList<BeautyItemInfo>
    ) {
        // Only the first item with a matching id is used, and empty names or icons in it do not
        // overwrite existing ones.
        injectItems.forEach { injectItem ->
            if (it.id != injectItem.id) {
                return@forEach
            }
            if (!TextUtils.isEmpty(injectItem.name)) {
                it.name = injectItem.name
            }
            if (!TextUtils.isEmpty(injectItem.icon)) {
                it.icon = injectItem.icon
            }
            // The return right after removal ends the loop, so the list is never iterated after it
            // changes. Without it, an ArrayList would throw ConcurrentModificationException on the
            // next step.
            injectItems.remove(injectItem)
            return
        }
    }
}
