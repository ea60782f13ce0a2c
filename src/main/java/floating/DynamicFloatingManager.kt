package floating

import app.floating.data.DynamicFloatingData
import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.live.living.component.FunctionEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.game.gamelive.IDynamicFloatingCallback
import com.dallevex.live.game.gamelive.IDynamicFloatingService
import com.dallevex.live.interact.InteractNetHelper
import java.lang.ref.WeakReference
import app.safe.SafeLists

class DynamicFloatingManager : IDynamicFloatingService {
    companion object {
        private val TAG = DynamicFloatingManager::class.java.simpleName
    }

    /**
     * The subclass keeps the generic list type available to Gson at runtime.
     */
    class FloatingListType : TypeToken<List<DynamicFloatingData>>()

    private var dynamicList: MutableList<DynamicFloatingData>? = null
    private var toolList: MutableList<DynamicFloatingData>? = null
    private var itemList: MutableList<DynamicFloatingData>? = null
    private var interactNetHelper: InteractNetHelper? = null

    /**
     * The second field is 1 for non-debuggable builds and 0 otherwise. For example, uid 42 in a
     * release build gives "dynamic_floating_42_1", so each user and build type keeps separate
     * data.
     */
    fun formatKey(format: String, uid: Long, debuggable: Boolean): String {
        return String.format(format, uid, if (!debuggable) 1 else 0)
    }

    /**
     * Never returns null. A missing, empty or unparsable entry gives an empty list.
     */
    fun loadSavedTools(): List<DynamicFloatingData> {
        var localDataList: List<DynamicFloatingData>? = null
        val json: String = Config.getInstance(ArkValue.gContext)
            .getString(formatKey("dynamic_floating_%d_%d", LoginApi.getUid(), ArkValue.debuggable()), "")
        try {
            localDataList = Gson().fromJson<List<DynamicFloatingData>>(json, FloatingListType().type)
            if (localDataList.isNullOrEmpty()) {
                localDataList = ArrayList<DynamicFloatingData>()
            }
        } catch (e: Exception) {
            L.error(TAG, e)
            localDataList = ArrayList<DynamicFloatingData>()
        }
        return localDataList
    }

    private fun dispatchFloatingData(
        dynamic: ArrayList<DynamicFloatingData>?,
        tolls: ArrayList<DynamicFloatingData>?,
        itemsList: ArrayList<DynamicFloatingData>?,
        callback: IDynamicFloatingCallback?
    ) {
        dynamicList = dynamic
        toolList = tolls
        itemList = itemsList
        callback?.onFloatingData(dynamic, tolls, itemsList)
    }

    private fun processFunctionEntries(
        presenterFunctionEntryList: ArrayList<FunctionEntity>?,
        callback: IDynamicFloatingCallback?
    ) {
        val initTolls = ArrayList<DynamicFloatingData>()
        val fixedItems = ArrayList<DynamicFloatingData>()
        val dynamic = ArrayList<DynamicFloatingData>()

        var tools = initTolls
        val localDataList = loadSavedTools()

        // Empty input still dispatches empty lists, so the callback always fires. The caches then
        // hold empty lists, and the next request fetches again.
        if (presenterFunctionEntryList.isNullOrEmpty()) {
            L.info(TAG, "onFunctionEntryData list.isNullOrEmpty,return")
            dispatchFloatingData(dynamic, tools, fixedItems, callback)
            return
        }
        // Only the first FunctionEntity's entries are used.
        val presenterFunctionEntrys = SafeLists.safeGet(presenterFunctionEntryList, 0, null)?.entries
        if (presenterFunctionEntrys.isNullOrEmpty()) {
            L.info(TAG, "onFunctionEntryData datas.isNullOrEmpty,return")
            dispatchFloatingData(dynamic, tools, fixedItems, callback)
            return
        }

        // With saved tools, every entry starts in both fixedItems and dynamic as the same object.
        // Saved items still offered then move from fixedItems to tools in saved order, and saved
        // items no longer offered are dropped. tools is not sorted, so the saved order is kept.
        var localData: DynamicFloatingData?
        if (!localDataList.isNullOrEmpty()) {
            // 全部加入到浮窗 和 可选工具条
            for (data in presenterFunctionEntrys) {
                val holder = DynamicFloatingData(data)
                SafeLists.safeAdd(fixedItems, holder)
                SafeLists.safeAdd(dynamic, holder)
            }
            dynamic.sort()
            // 根据本地缓存查找item
            for (localItem in localDataList) {
                // Matching relies on DynamicFloatingData equality, since saved items are new
                // objects read from JSON.
                val localItemIndexOf = SafeLists.safeIndexOf(fixedItems, localItem)
                if (localItemIndexOf >= 0) {
                    localData = SafeLists.safeGet(fixedItems, localItemIndexOf, null)
                    if (localData != null) {
                        SafeLists.safeAdd(tools, localData)
                        SafeLists.safeRemoveAt(fixedItems, localItemIndexOf)
                    }
                }
            }
            fixedItems.sort()
        } else { // 只选浮窗
            for (presenterFunctionEntry in presenterFunctionEntrys) {
                val independent = DynamicFloatingData(presenterFunctionEntry)
                // Without saved tools, entries that are deletable and not shown by default go to
                // fixedItems. All others become tools.
                if (independent.isAllowDel() && !independent.isDefaultShow()) {
                    SafeLists.safeAdd(fixedItems, independent)
                } else {
                    SafeLists.safeAdd(tools, independent)
                }
                SafeLists.safeAdd(dynamic, independent)
            }

            tools.sort()
            if (tools.size > 5) {
                val overflow = util.SafeLists.subList(tools, 5, tools.size, ArrayList<DynamicFloatingData>())
                tools = util.SafeLists.subList(tools, 0, 5, ArrayList<DynamicFloatingData>())
                SafeLists.safeAddAll(fixedItems, overflow, false)
            }
            fixedItems.sort()
            dynamic.sort()
        }
        dispatchFloatingData(dynamic, tools, fixedItems, callback)
    }

    /**
     * Cached lists are returned only when all three are non-empty. Otherwise, or with
     * forceRefresh, they are fetched again.
     */
    override fun getFunctionEntryList(callback: IDynamicFloatingCallback?, forceRefresh: Boolean) {
        if (interactNetHelper == null) {
            interactNetHelper = InteractNetHelper(null)
        }
        if (forceRefresh
            || dynamicList.isNullOrEmpty()
            || itemList.isNullOrEmpty()
            || toolList.isNullOrEmpty()
        ) {
            // The callback is held weakly during the request. If the caller is gone, the result
            // still fills the caches.
            val callbackRef: WeakReference<IDynamicFloatingCallback?> = WeakReference<IDynamicFloatingCallback?>(callback)
            interactNetHelper?.fetchFunctionEntries(
                "dynamic_floating",
                ChannelInfoConfig.getLastLabelId(), 1, null, object : InteractNetHelper.IFunctionEntryCallback {
                    override fun onFunctionEntryData(data: ArrayList<FunctionEntity>?) {
                        processFunctionEntries(data, callbackRef.get())
                    }
                })
        } else {
            callback?.onFloatingData(dynamicList, toolList, itemList)
        }
    }

    override fun initDynamicFloating() {
        // Fetches with no callback only to fill the caches.
        getFunctionEntryList(null, true)
    }

    override fun saveToolData(toolList: MutableList<DynamicFloatingData>, itemList: List<DynamicFloatingData>): Boolean {
        // A list of more than five tools is rejected without storing or caching anything. Only
        // tools are persisted; items are rebuilt from server entries on the next load.
        if (toolList.size > 5) {
            L.info(TAG, "saveToolData toolList 数据不合法，size:${toolList.size}")
            return false
        }
        this.toolList = toolList
        this.itemList = itemList.toMutableList()
        val json = Gson().toJson(toolList)
        L.info(TAG, "saveToolData:$json")
        Config.getInstance(ArkValue.gContext).setString(
            formatKey("dynamic_floating_%d_%d", LoginApi.getUid(), ArkValue.debuggable()),
            json
        )
        return true
    }

    /**
     * Clears only the in-memory caches. The saved tools stay in Config.
     */
    override fun onRealese() {
        toolList = null
        itemList = null
        dynamicList = null
    }


}
