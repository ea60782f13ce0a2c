/*
 * Drives the face tab's horizontal list, where a parent item opens into its child parameters in a
 * separate second list when mCache.filterEnabled is set, or in place in the adapter otherwise.
 * Expanding, and clicking a plain item, first call resolveTargetIndex to close whatever is open.
 * In-place changes go through updateExpandIndex, which keeps each parent's item state in mCache
 * and shifts three stored level indexes lying after the change.
 */
package com.duowan.live.beauty.newui.sface

import app.beauty9.BeautyConfig
import app.beauty8.BeautyKeyRegistry
import com.duowan.auk.ArkUtils
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.config.BeautyKeys
import com.duowan.live.beauty.newui.adapter.SFItemAdapter
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.beauty.base.event.BeautyStreamEvent

/**
 * 美型（FACE）基线切换管理类
 *
 * 负责：
 *  - 维护美型分类下"父级大类 → 子级参数"的展开/收缩逻辑
 *  - 从 [SFDataManager] 加载全部数据、切换展开列表
 *  - 通过 [SFItemAdapter] 管理横滚列表中父子条目的增删替换
 */
class SFFaceBaseChangeManager(mCache: BeautyConfig) : BeautyItemHolder(mCache) {

    // ==================== SFDataManager（FACE 维度全部数据管理实例）====================

    /** FACE 维度全部数据管理实例 */
    @JvmField
    val dataManager: SFDataManager = SFDataManager(mCache)

    // ==================== 数据加载接口 ====================

    /** 从 [SFDataManager] 加载 FACE 全部数据 */
    fun updateItemList(list: ArrayList<BeautyItemInfo>) {
        dataManager.loadAllItems(list)
    }

    /**
     * 处理 FACE 美型参数条目点击（底层参数按钮选中）。
     * 通过 BeautyAlgorithmEvent + SingleBeautyValueEvent 通知引擎，
     * 并将该条目标记为选中。
     */
    fun selectBeautyKey(key: String, tabType: BeautyTabType): LiveBeautyKey? {
        // Returns null without any event when the key is not registered or has no father value;
        // otherwise the algorithm event goes out before the value event built from the key's
        // stored percentage.
        val beautyKey = BeautyKeyRegistry.getKey(key) ?: return null
        val beautyFatherValue = BeautyKeys.getFatherValueById(key) ?: return null
        BeautyKeys.saveValueByFatherValue(key, beautyFatherValue)

        ArkUtils.send(BeautyStreamEvent.BeautyAlgorithmEvent(
            beautyKey
        ))
        val defaultLevel = BeautyConfigStore.getBeautyPercent(key)
        val realValue = BeautyConfigManager.getInstance()
            .getFloatValueByName(key, defaultLevel)
        ArkUtils.send(BeautyStreamEvent.SingleBeautyValueEvent(
            beautyKey, realValue
        ))
        BeautyConfigStore.setBeautyTypeValue(beautyKey.value)
        itemViewRef?.get()?.setResetStyleToCustom()

        itemViewRef?.get()?.setItemSelected(beautyKey.value, tabType)
        return beautyKey
    }

    /**
     * 根据当前展示模式计算目标 selectedIndex。
     */
    fun resolveTargetIndex(adapter: SFItemAdapter?): Int {
        // Second-list mode hides the open list and locates its type item; otherwise an in-place
        // expansion is collapsed. Both return -1 when nothing is found.
        if (mCache.filterEnabled) {
            return findSecondTypeIndex(adapter)
        } else {
            return resetBackItem(adapter)
        }
    }

    // ==================== 公开委托方法 ====================

    /**
     * 隐藏二级列表，并查找二级类型条目在横滚列表中的索引
     * @param adapter 横滚适配器
     * @return 目标索引，-1 表示未找到
     */
    fun findSecondTypeIndex(adapter: SFItemAdapter?): Int {
        // The second list is hidden before the lookup, so it closes even when -1 is returned.
        landViewRef?.get()?.hideSecondList()
        landViewRef?.get()?.let { landView ->
            landView.secondTypeId?.let { key ->
                val index = adapter?.indexOfId(key) ?: -1
                if (index != -1) return index
            }
        }
        return -1
    }

    fun resetBackItem(adapter: SFItemAdapter?): Int {
        if (adapter == null) return -1
        val oldList = adapter.getDataList() ?: return -1

        val index = adapter.indexOfId("beauty_back")
        if (index == -1) return -1

        val backItem = adapter.getItemAt(index)
        if (backItem == null) return -1

        val tabType = backItem.tabType
        // 收起当前展开的子项，在原位置换回父条目
        val selectKey = mCache.getSelectedKey()
        if (selectKey == null) return -1
        // Removes as many entries as the selected key's state counts, each at the same index: with
        // the back item at 3 and a count of 4, positions 3 to 6 go, stopping early if the list
        // runs short. The parent is then reinserted at 3 and the count set to 1.
        val remainCount = mCache.getItemState(selectKey).value
        repeat(remainCount) {
            if (oldList.size > index) {
                oldList.removeAt(index)
            }
        }
        val bInfo = dataManager.createBeautyItemInfo(selectKey, tabType, selectKey)
        if (bInfo == null) return -1
        if (oldList.size >= index) {
            oldList.add(index, bInfo)
        }
        updateExpandIndex(1, selectKey, index)
        return index
    }

    /** 处理条目点击 */
    fun onItemClick(data: BeautyItemInfo, adapter: SFItemAdapter?) {
        // Ids are matched in order: the back item, a parent that expands, a face parameter, then
        // any other item, which closes open lists before being stored and selected.
        if (data.id == "beauty_back") {
            onBackItemSelected(data.tabType, adapter)
        } else if (BeautyKeys.isBeautyFatherValue(data.id)) {
            onExpandItemClick(adapter, data.tabType, data.id)
        } else if (BeautyKeys.isBeautyFaceId(data.id)) {
            selectBeautyKey(data.id, data.tabType)
        } else {
            resolveTargetIndex(adapter)
            BeautyConfigStore.setBeautyTypeValue(data.id)
            itemViewRef?.get()?.setItemSelected(data.id, data.tabType)
        }
    }

    /**
     * 处理返回按钮点击：恢复列表并选中目标位置的条目
     * @param adapter 横滚适配器
     */
    fun onBackItemSelected(tabType: BeautyTabType, adapter: SFItemAdapter?) {
        val index = resolveTargetIndex(adapter)
        if (index == -1) return

        if (adapter != null) {
            // The item now at the returned index, the restored parent or the second-list type,
            // becomes the stored type; only the tab is passed to the view.
            val curItem = adapter.getItemAt(index) ?: return
            BeautyConfigStore.setBeautyTypeValue(curItem.id)
            itemViewRef?.get()?.setItemSelected(tabType)
        }
    }

    /** 设置美型展开状态 */
    fun setFaceExpanded(expanded: Boolean) {
        dataManager.setExposureEnabled(expanded)
    }

    /**
     * 处理父条目点击：展开子列表
     */
    fun onExpandItemClick(adapter: SFItemAdapter?, type: BeautyTabType, key: String) {
        // 展开前先处理选中位置
        resolveTargetIndex(adapter)

        // resolveTargetIndex above has already closed any open expansion, so the parent's index
        // comes from the collapsed list. A father value with no beauty key stops here.
        val fkey = BeautyKeys.getBeautyKeyByFatherValue(key)
        val parentName = fkey?.value ?: return
        // Second-list mode fetches children with false and shows them apart; in-place mode fetches
        // with true and splices them in. The parent is stored and selected only on success.
        if (mCache.filterEnabled) {
            val children = dataManager.getItemsByKey(parentName, false, key)
            if (children == null) return
            if (showSecondTypeList(children, type, key)) {
                BeautyConfigStore.setBeautyTypeValue(parentName)
                itemViewRef?.get()?.setItemSelected(parentName, type)
            }
        } else {
            if (adapter == null) return
            val children = dataManager.getItemsByKey(parentName, true, key)
            if (children == null) return
            if (replaceItemsInAdapter(adapter, children, type, key)) {
                BeautyConfigStore.setBeautyTypeValue(parentName)
                itemViewRef?.get()?.setItemSelected(parentName, type)
            }
        }
    }

    fun showSecondTypeList(
        children: ArrayList<BeautyItemInfo>,
        type: BeautyTabType,
        key: String
    ): Boolean {
        landViewRef?.get()?.showSecondList(type, key, children)
        return true
    }

    /**
     * 在横滚 adapter 中原地替换父条目为子条目列表。
     */
    fun replaceItemsInAdapter(
        adapter: SFItemAdapter?,
        children: ArrayList<BeautyItemInfo>,
        type: BeautyTabType,
        key: String
    ): Boolean {
        if (adapter == null) return false
        val oldList = adapter.getDataList() ?: return false

        // The parent found by key and tab is replaced by all children at its position: at index 2
        // with five children the list grows by four.
        val index = adapter.indexOfItem(key, type)
        if (index == -1 || oldList.size < index) return false

        oldList.removeAt(index)
        oldList.addAll(index, children)
        updateExpandIndex(children.size, key, index)
        return true
    }

    /**
     * 更新已展开父项的缓存值，维护折叠列表与缓存值的关系
     * @param value 展开后的数量
     * @param key 父项 key
     * @param currentIndex 父项在当前横滚列表中的索引
     */
    fun updateExpandIndex(value: Int, key: String, currentIndex: Int) {
        // 展开/收缩时，同步位于当前位置之后的分组起始索引
        val state = mCache.getItemState(key)
        // deltaSize is the change in entries occupying this key's slot; zero leaves the state
        // untouched.
        val deltaSize = value - state.value
        if (deltaSize == 0) return
        val isExpand = deltaSize > 0
        // Other indexes shift only when the key changes between expanded and collapsed. Going from
        // 1 to 5 while collapsed gives delta 4, so ruddyLevel, contourLevel and eyeLevel values
        // above currentIndex each grow by 4; going back from 5 to 1 subtracts 4.
        val needProcessOthers = isExpand != state.enabled
        val expandKeys = listOf(
            mCache::ruddyLevel,
            mCache::contourLevel,
            mCache::eyeLevel
        )
        if (needProcessOthers) {
            val expandKeys = expandKeys.filter { index ->
                currentIndex < index.get()
            }
            expandKeys.forEach { index ->
                index.set(index.get() + deltaSize)
            }
        }
        state.value = value
        state.enabled = isExpand
    }
}
