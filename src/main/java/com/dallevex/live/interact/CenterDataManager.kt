/*
 * Turns grouped server entries into component lists for the anchor helper and works out which
 * components count as running. onFunctionEntryData and onActivityCenterData pass the data through
 * fillComponentList and parseEntries, then store the result in functionList or activityList. The
 * activity path also keeps up to four of the heaviest entries in topList. getRunningComponents
 * merges pinned components, heavily weighted function components and visible activity components,
 * and pickTopComponents and buildDisplayList are built on it. parseEntries can replace extInfos
 * and the shared defaultHeavy, which changes what the running-heavy getters return.
 */
package com.dallevex.live.interact

import android.net.Uri
import android.util.Log
import android.util.SparseArray
import app.ixteren.TaskState
import app.router.RouterHelper
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.live.living.component.ExtLiveHeavyInfo
import com.duowan.live.live.living.component.FunctionEntity
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.game.api.bean.TitleComponentInfo
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.UriUtils
import util.SafeLists
import org.json.JSONObject

/**
 * 主播小助手入口列表管理
 */
class CenterDataManager {

    companion object {
        val TAG = "CenterDataManager"

        /**
         * Lives in the companion object, so every instance shares it. Only parseEntries changes
         * it, from an EXT_LIVE entry, and getRunningHeavy returns it when no list holds the id.
         */
        var defaultHeavy: Int = 1000
            private set
    }
    var functionList = ArrayList<BaseComponentInfo>()
        private set
    var activityList = ArrayList<BaseComponentInfo>()
        private set
    /**
     * Written only by onActivityCenterData, with the heaviest ComponentInfo items of the activity
     * data. When new data yields no ComponentInfo, it keeps its previous contents.
     */
    private var topList = ArrayList<BaseComponentInfo>()

    var pinnedList = ArrayList<BaseComponentInfo>()
        private set
    /**
     * Keyed by component id. An entry here takes priority over a component's own runningHeavy in
     * both running-heavy getters. It is replaced whenever parseEntries meets an EXT_LIVE entry and
     * is emptied by clearPinned.
     */
    var extInfos: SparseArray<ExtLiveHeavyInfo>? = null
        private set

    /**
     * 从运行中的组件列表拿到前n个
     * 如果不够，从topList补齐
     */
    fun pickTopComponents(top: Int): ArrayList<BaseComponentInfo> {
        val tops = ArrayList<BaseComponentInfo>()
        val list = getRunningComponents()
        var count = 0
        // Running components come first. Non-ComponentInfo items are skipped and do not count
        // toward top.
        for (baseComponentInfo in list) {
            if (baseComponentInfo is ComponentInfo) {
                SafeLists.add(tops, baseComponentInfo)
                ++count
            }
            if (count >= top) {
                break
            }
        }
        // Fills from topList only while short. With top 3, two running items, and topList [A, B,
        // C, D] where A is already running, B is added and the loop stops at three. Duplicates are
        // detected with contains, that is by equals.
        if (tops.size < top) {
            for (baseComponentInfo in topList) {
                if (tops.size >= top) {
                    break
                }
                if (!tops.contains(baseComponentInfo)) {
                    SafeLists.add(tops, baseComponentInfo)
                }
            }
        }
        tops.sort()
        return tops
    }

    /**
     * 返回最终的直播间入口列表
     */
    fun buildDisplayList(): ArrayList<BaseComponentInfo> {
        // 对于运行中的组件
        // pinned组件
        // runningHeavy >= 1000
        // logic(data.visiable)
        val list = getRunningComponents()
        // The running section gets a title row at index 0 only when something is running. With
        // nothing running, the result is just the activity list.
        if (list.isNotEmpty()) {
            val titleComponentInfo = TitleComponentInfo()
            titleComponentInfo.sLabelName =
                ArkValue.gContext.getString(R.string.hyzs_activity_center_running_titel)
            titleComponentInfo.iLabelId = 0
            titleComponentInfo.iLabelWeight = 0
            SafeLists.addAt(list, 0, titleComponentInfo)
        }
        // for another component
        SafeLists.addAll(list, activityList, false)
        return list
    }

    fun clearPinned() {
        SafeLists.clear(pinnedList)
        extInfos?.clear()
    }

    fun getRunningComponents(): ArrayList<BaseComponentInfo> {
        val list = ArrayList<BaseComponentInfo>()
        // Ids are stored between semicolons so that a lookup for 1 does not match inside ";15;".
        // With pinned ids 3 and 15 the string becomes ";3;15;".
        val pinnedIds = StringBuilder(";")
        // pinned
        for (component in pinnedList) {
            if (component is ComponentInfo) {
                SafeLists.add(list, component)
                pinnedIds.append(component.iComID).append(";")
            }
        }
        // runningHeavy >= 1000
        for (component in functionList) {
            if (component is ComponentInfo) {
                // The 1000 threshold is a literal, compared against the extInfos override when one
                // exists and otherwise against the component's runningHeavy. The component also
                // needs a non-null visible state and must not already be pinned.
                if (getRunningHeavyOf(component) >= 1000) {
                    val info = component.stateData.value
                    if (info != null && info.visible && pinnedIds.indexOf(";" + component.iComID + ";") <= -1) {
                        SafeLists.add(list, component)
                    }
                }
            }
        }
        // logic(data.visiable)
        for (component in activityList) {
            if (component is ComponentInfo) {
                val info = component.stateData.value
                if (info != null && info.visible && pinnedIds.indexOf(";" + component.iComID + ";") <= -1) {
                    SafeLists.add(list, component)
                }
            }
        }
        list.sort()
        return list
    }


    /**
     * Looks in extInfos, then functionList, then activityList, and falls back to defaultHeavy. The
     * first match wins, so an id held in both lists reports the function entry's weight.
     */
    fun getRunningHeavy(componentId: Int): Int {
        extInfos?.let { map ->
            val index = map.indexOfKey(componentId)
            if (index > -1) {
                return map.valueAt(index).runningHeavy
            }
        }
        functionList.forEach {
            if (it is ComponentInfo && it.iComID == componentId) {
                return it.runningHeavy
            }
        }
        activityList.forEach {
            if (it is ComponentInfo && it.iComID == componentId) {
                return it.runningHeavy
            }
        }
        return defaultHeavy
    }

    /**
     * Unlike getRunningHeavy, this never falls back to defaultHeavy. Without an extInfos entry it
     * returns the component's own runningHeavy.
     */
    fun getRunningHeavyOf(componentInfo: ComponentInfo): Int {

        extInfos?.let { map ->
            val index = map.indexOfKey(componentInfo.iComID)
            if (index > -1) {
                return map.valueAt(index).runningHeavy
            }
        }

        return componentInfo.runningHeavy
    }

    fun getHeavy(componentId: Int): Int {
        functionList.forEach {
            if (it is ComponentInfo && it.iComID == componentId) {
                return it.heavy
            }
        }
        activityList.forEach {
            if (it is ComponentInfo && it.iComID == componentId) {
                return it.heavy
            }
        }
        return -1
    }

    /**
     * Searches activityList first, the reverse of getHeavy, so for a duplicated id the two methods
     * can read different objects.
     */
    fun findComponent(componentId: Int): ComponentInfo? {
        for (activityComponent in activityList) {
            if (activityComponent is ComponentInfo && activityComponent.iComID == componentId) {
                return activityComponent
            }
        }
        for (functionComponent in functionList) {
            if (functionComponent is ComponentInfo && functionComponent.iComID == componentId) {
                return functionComponent
            }
        }
        return null
    }

    fun hasActivityComponent(componentId: Int): Boolean {
        for (it in activityList) {
            if (it is ComponentInfo && it.iComID == componentId) {
                return true
            }
        }
        return false
    }


    /**
     * Returns null rather than an empty list for null or empty input. Each entry is wrapped as
     * ComponentInfo(100, item) and may be dropped; the kept ones come back sorted.
     */
    fun parseEntries(entries: ArrayList<PresenterFunctionEntry>?): ArrayList<BaseComponentInfo>? {
        if (entries == null || entries.isEmpty()) {
            return null
        }
        val list = ArrayList<BaseComponentInfo>()
        for (item in entries) {
            val element = ComponentInfo(100, item)
            val routeType = RouterHelper.getRouteType(element.sUrl)
            // A MiniApp entry is kept only when IReactService is available and has ext info for
            // the URL's extuuid. Its iComID is then replaced by the extuuid's hashCode, or 0 when
            // that is null.
            if ("MiniApp" == routeType) {
                val extuuid = UriUtils.getQueryParameter(Uri.parse(element.sUrl), "extuuid", "")
                val reactService = ServiceManager.getInstance()
                    .getService(IReactService::class.java) ?: continue
                val extInfo = reactService.getExtInfo(extuuid)
                if (extInfo == null) {
                    continue
                } else {
                    element.iComID = extuuid?.hashCode() ?: 0
                }
            }
            // A malformed JSON payload is only logged; the entry is still kept with its default
            // flags.
            item.sExtContent?.let { external ->
                if (external.isNotEmpty()) {
                    try {
                        val json = JSONObject(element.sExtContent)
                        if (json.has("specialFlag")) {
                            element.mSpecialFlag = json.optString("specialFlag")
                        }
                        if (json.has("disablePortrait")) {
                            element.disablePortrait = json.optInt("disablePortrait")
                        }
                        if (json.has("disableLandscape")) {
                            element.disableLandscape = json.optInt("disableLandscape")
                        }
                    } catch (ex: Exception) {
                        L.info(TAG, Log.getStackTraceString(ex))
                    }
                }
            }
            // Anchor task entries are dropped while TaskState reports anchor status 0.
            if (InteractNetHelper.containsSpecialFlag(
                    element.sExtContent,
                    "EXT_ANCHOR_TASK"
                ) && TaskState.requireInstance().getAnchorStatus() == 0
            ) {
                continue
            }
            // Each EXT_LIVE entry overwrites extInfos and defaultHeavy, so when there are several
            // such entries the last one parsed wins.
            if (InteractNetHelper.containsSpecialFlag(element.sExtContent, "EXT_LIVE")) {
                val pair = InteractNetHelper.parseExtLiveHeavy(element.sExtContent)
                extInfos = pair.second
                defaultHeavy = pair.first
            }
            SafeLists.add(list, element)
        }
        list.sort()
        return list
    }

    /*
        将入口数据解析为组件列表，分组标题在前
     */
    fun fillComponentList(
        list: ArrayList<BaseComponentInfo>,
        data: ArrayList<FunctionEntity>
    ) {
        data.sortWith(LabelWeightComparator())
        for (item in data) {
            val vEntry = item.entries
            // A group whose entries are null is skipped entirely, its title included.
            if (vEntry == null) {
                L.info("InteractManager", "initComponentList,item.vEntry is null：")
                continue
            }
            val sectionInfo = item.label
            // The title is added before parsing, so it stays even when parseEntries returns null
            // or drops every entry.
            if (sectionInfo != null) {
                val titleComponentInfo = TitleComponentInfo()
                titleComponentInfo.sLabelName = sectionInfo.sLabelName
                titleComponentInfo.iLabelId = sectionInfo.iLabelId
                titleComponentInfo.iLabelWeight = sectionInfo.iLabelWeight
                SafeLists.add(list, titleComponentInfo)
            }
            val entries = parseEntries(vEntry)
            if (entries != null && entries.isNotEmpty()) {
                SafeLists.addAll(list, entries, false)
            }
        }
    }

    /**
     * @return 解析后的活动中心组件列表
     */
    fun onActivityCenterData(data: ArrayList<FunctionEntity>?): ArrayList<BaseComponentInfo> {
        val list = ArrayList<BaseComponentInfo>()
        if (data != null && data.isNotEmpty()) {
            fillComponentList(list, data)
            // activityList is replaced on both paths, titles included; null or empty input leaves
            // it empty.
            activityList = list
            // show top
            val filter = ArrayList<BaseComponentInfo>()
            for (item in activityList) {
                if (item is ComponentInfo) {
                    SafeLists.add(filter, item)
                }
            }
            if (filter.size > 1) {
                filter.sortWith(HeavyComparator())
            }
            // At most four are kept. Heavies 10, 50, 30, 20, 40 sort to 50, 40, 30, 20, 10, and
            // the first four become topList.
            val max = filter.size.coerceAtMost(4)
            if (max > 0) {
                topList = SafeLists.subList(filter, 0, max, ArrayList())
            }
            return list
        }
        L.info("InteractManager", "onActivityCenterData list.size is 0:" + Log.getStackTraceString(Throwable()))
        activityList = list
        return list
    }

    fun onFunctionEntryData(data: ArrayList<FunctionEntity>?): ArrayList<BaseComponentInfo> {
        val list = ArrayList<BaseComponentInfo>()

        if (data != null && data.isNotEmpty()) {

            fillComponentList(list, data)
            functionList = list

            return list
        }
        L.info("InteractManager", "onFunctionEntryData list.size is 0")
        functionList = list
        return list
    }

    /*
        重置某个组件状态
     */
    fun resetComponent(componentId: Int) {
        // Clears the state of the first matching entry in each list, so getRunningComponents no
        // longer counts it as visible. It then drops the first matching pinned entry.
        for (component in functionList) {
            if (component !is ComponentInfo) {
                continue
            }
            if (componentId == component.iComID) {
                component.stateData.value = null
                break
            }
        }
        for (component in activityList) {
            if (component !is ComponentInfo) {
                continue
            }
            if (componentId == component.iComID) {
                component.stateData.value = null
                break
            }
        }
        val iterator = SafeLists.iterator(pinnedList)
        while (iterator.hasNext()) {
            val index = iterator.next()
            // Each pinned item is cast to ComponentInfo, so pinnedList must hold only that type.
            if ((index as ComponentInfo).iComID == componentId) {
                iterator.remove()
                break
            }
        }
    }

    internal class HeavyComparator : Comparator<Any> {
        override fun compare(lhs: Any, rhs: Any): Int {
            val l = lhs as ComponentInfo
            val r = rhs as ComponentInfo
            // Negating both weights gives descending order, so heavy 5 sorts before heavy 3.
            return compareValues(-l.heavy, -r.heavy)
        }
    }

}
