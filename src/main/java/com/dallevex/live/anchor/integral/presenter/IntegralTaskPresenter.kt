/*
 * Turns server data into IntegralInfo entries and hands them to callbacks. fetchFunctionEntries
 * loads function entries, keeps one component per special flag in componentMap, and turns
 * web-routed ones into web entries. requestTaskList and requestHuYiEntranceInfo then read the task
 * and HuYi components from that map for icons, heavy and duration: without a fetch, task entries
 * get empty icons and heavy 0 and HuYi cards are dropped. Per-id and per-card caches keep the last
 * entry seen so that only new or changed items reach the lists. Responses are observed on the main
 * thread and bound to the presenter through RxLife.
 */
package com.dallevex.live.anchor.integral.presenter

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.duowan.ActTask.GetProfileRecommendTaskListReq
import com.duowan.ActTask.GetProfileRecommendTaskListResp
import com.duowan.ActTask.TActOuterPrizeInfo
import com.duowan.ActTask.TActOuterTaskInfo
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoReq
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp
import com.duowan.HUYA.HuYiCardBriefInfo
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.live.living.component.FunctionEntity
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.anchor.integral.IntegralHelper
import com.dallevex.live.anchor.integral.data.IntegralInfo
import com.dallevex.live.anchor.integral.wup.IntegralWup
import com.dallevex.live.interact.InteractNetHelper
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.StringUtils2
import com.rxjava.rxlife.RxLife
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import org.json.JSONObject
import parse.NumberParser
import app.router.RouterHelper
import rxutil.EmptyObserver
import util.SafeLists
import util.SafeMaps

class IntegralTaskPresenter(activity: FragmentActivity)
    : BasePresenter() {

    companion object {
        /**
         * Keys into componentMap; a component's specialFlag from its sExtContent JSON must match
         * one of these exactly for it to be treated as the task or HuYi component.
         */
        const val SPECIAL_FLAG_TASK = "HYLChannelIxteRen"
        const val SPECIAL_FLAG_HUYI = "HYLChannelHUYI"

        private const val TAG = "IntegralTaskPresenter"
    }

    /**
     * Set to null in onDestroy, after which fetchFunctionEntries does nothing because the call is
     * made through a safe call.
     */
    private var netHelper: InteractNetHelper? = null

    /**
     * Swapped for a new map by updateFunctionEntries and read by every builder and both parse
     * methods for icons, heavy and sExtContent.
     */
    private var componentMap = HashMap<String, BaseComponentInfo>()

    /**
     * Used by fetchFunctionEntries only when its callback argument is null; cleared in onDestroy.
     */
    private var callback:MessageInfoListCallBack? = null

    /**
     * These lists are handed to callbacks and then cleared and refilled in place by later
     * responses, so a receiver holding the reference sees the new contents.
     */
    private var taskIntegrals = ArrayList<IntegralInfo>()
    private var huYiIntegrals = ArrayList<IntegralInfo>()
    private var webIntegrals = ArrayList<IntegralInfo>()

    /**
     * Unlike the lists, these caches are not cleared between responses; that is what lets the
     * parse methods skip tasks and cards whose state hasn't changed.
     */
    private var taskIntegralById = HashMap<Long, IntegralInfo>()
    private var huYiIntegralByCard = HashMap<String, IntegralInfo>()
    /**
     * Replaced by a new sorted list on each fetch, so a caller holding the previous list doesn't
     * see later updates.
     */
    private var componentList = ArrayList<BaseComponentInfo>()

    init {
        this.netHelper = InteractNetHelper(activity)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Clearing the caches means a task or card seen before destroy counts as new if this presenter
     * is used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.netHelper = null
        this.callback = null
        componentMap.clear()
        taskIntegrals.clear()
        huYiIntegrals.clear()
        webIntegrals.clear()
        taskIntegralById.clear()
        huYiIntegralByCard.clear()
        componentList.clear()
    }

    private
    /**
     * Icons and heavy come from the task component if one was fetched; the duration argument is
     * the seconds string taken from that component's extra content.
     */
    fun buildTaskIntegral(info: TActOuterTaskInfo, duration: String) : IntegralInfo {
        val integral = IntegralInfo()
        val taskComponent = SafeMaps.get(componentMap, SPECIAL_FLAG_TASK, null) as ComponentInfo?
        integral.taskId = info.taskId.toLong()
        integral.actId = info.actId.toLong()
        integral.clientReceive = info.isClientReceive
        // Progress is shown only for tasks whose status isn't 1, when both values are present and
        // taskValue does not exceed taskTarget (numerically when both are numbers); e.g. value "3",
        // target "5" gives "name(3/5)".
        if (info.taskStatus != 1 && !TextUtils.isEmpty(info.taskValue) && !TextUtils.isEmpty(info.taskTarget) && progressNotExceeded(info.taskValue.toString(), info.taskTarget.toString())) {
            integral.taskName = "${info.taskName}(${info.taskValue}/${info.taskTarget})"
        } else {
            integral.taskName = info.taskName ?: ""
        }

        integral.taskStatus = info.taskStatus
        integral.prizeStatus = info.prizeStatus

        // Icon 0 becomes the primary icon and icon 1 the secondary icon, with "" passed as the
        // fallback argument.
        integral.primaryIcon = if (taskComponent?.mIconList != null) SafeLists.get(taskComponent.mIconList, 0, "") else ""
        integral.secondaryIcon = if (taskComponent?.mIconList != null) SafeLists.get(taskComponent.mIconList, 1, "") else ""

        // The setter stores milliseconds, so a duration of "10" ends up as 10000; 10 is also the
        // map fallback in parseTaskRecommend.
        integral.duration = NumberParser.parseInt(duration, 10)

        integral.specialFlag = SPECIAL_FLAG_TASK

        integral.heavy = taskComponent?.heavy ?: 0

        // Keeps at most two prizes and counts only those with both a name and an image; e.g.
        // prizes [no image, A, B, C] give A and B.
        if (info.prizeList != null) {
            var i = 0
            for (prize: TActOuterPrizeInfo in info.prizeList) {
                if (i == 2) break
                if (prize.prizeName == null || prize.prizeImg == null) continue
                integral.prizeList.add(Pair(prize.prizeName, prize.prizeImg))
                i += 1
            }
        }

        return integral
    }

    /**
     * Compares as decimals when both trimmed strings parse, so "10" vs "9" gives false and "5.0"
     * vs "5" gives true. Otherwise String.compareTo on the untrimmed text decides, so "10" vs "9x"
     * gives true because '1' sorts before '9'.
     */
    private fun progressNotExceeded(value: String, target: String): Boolean {
        val v = value.trim().toBigDecimalOrNull()
        val t = target.trim().toBigDecimalOrNull()
        return if (v != null && t != null) v <= t else value.compareTo(target) <= 0
    }

    private
    /**
     * Returns null when the card info is null or no HuYi component has been fetched. The title is
     * fixed text, and the card's own name goes to cardName, which parseHuYiEntrance compares to
     * detect a change.
     */
    fun buildHuYiIntegral(info: HuYiCardBriefInfo?, cardKey: String, duration: String) : IntegralInfo? {
        val integral = IntegralInfo()
        if (info == null) return null

        val huYiComponent = SafeMaps.get(componentMap, SPECIAL_FLAG_HUYI, null) as ComponentInfo? ?: return null
        integral.taskName = "你有待使用的虎翼卡"

        integral.primaryIcon =  if (huYiComponent.mIconList != null) SafeLists.get(huYiComponent.mIconList, 0, "") else ""
        integral.secondaryIcon =  if (huYiComponent.mIconList != null) SafeLists.get(huYiComponent.mIconList, 1, "") else ""

        // 20 matches the "20" fallback used in parseHuYiEntrance.
        integral.duration = NumberParser.parseInt(duration, 20)
        integral.specialFlag = SPECIAL_FLAG_HUYI

        integral.heavy = huYiComponent.heavy

        integral.cardKey = cardKey
        integral.cardName = info.sCardName ?: ""

        return integral
    }

    private
    /**
     * Null, or a component that isn't a ComponentInfo, gives a blank entry with heavy -999 and an
     * empty flag; parseFunctionEntries, the only caller, always passes a ComponentInfo.
     */
    fun buildWebIntegral(info: BaseComponentInfo?, duration: String) : IntegralInfo {
        val integral = IntegralInfo()
        if (info == null) return integral
        if (info is ComponentInfo) {
            // Each icon is set only when its index exists, so a list with one icon leaves
            // secondaryIcon empty.
            info.mIconList?.takeIf { it.size >= 1 }?.apply { integral.primaryIcon = SafeLists.get(this, 0, "") }
            info.mIconList?.takeIf { it.size >= 2 }?.apply { integral.secondaryIcon = SafeLists.get(this, 1, "") }

            integral.specialFlag = info.mSpecialFlag
            integral.taskName = info.sTitle
            integral.heavy = info.heavy
            integral.duration = NumberParser.parseInt(duration, 15)
        }
        return integral
    }

    /**
     * -1 turns off the label filter in updateFunctionEntries, so entries under every label are
     * parsed.
     */
    fun fetchFunctionEntriesDefault(lid:Int, position:Int, classFlag:String, callback: MessageInfoListCallBack?) {
        fetchFunctionEntries(lid, position, classFlag, -1, callback)
    }

    fun fetchFunctionEntries(lid:Int, position:Int, classFlag:String, wantLabelID:Int, callback: MessageInfoListCallBack?) {
        // On data, the map and the web entries are rebuilt before the callback gets componentList
        // and webIntegrals. For a null or empty list, updateFunctionEntries returns early and the
        // callback still receives the previous lists unchanged.
        netHelper?.fetchFunctionEntries(classFlag, lid, position, this, object: InteractNetHelper.IFunctionEntryCallback {
            override fun onFunctionEntryData(list: ArrayList<FunctionEntity>?) {
                updateFunctionEntries(list, wantLabelID)
                val cb = callback ?: this@IntegralTaskPresenter.callback
                cb?.apply {
                    this.onComponentList(componentList)
                    this.onIntegralList(webIntegrals)
                }
            }
        })
    }

    /**
     * Adds one ComponentInfo per entry to components, and to componentMap when it has a special
     * flag. Sorting happens at the end of each call, so with several labels the list is sorted
     * again after each label's entries are added.
     */
    private fun parseFunctionEntries(components: ArrayList<BaseComponentInfo>, componentMap: HashMap<String, BaseComponentInfo>, entries: ArrayList<PresenterFunctionEntry>?) {
        if (entries.isNullOrEmpty()) return

        for (entry: PresenterFunctionEntry in entries) {
            val component = ComponentInfo(100, entry)
            var duration = ""
            // A JSON error is logged and leaves duration empty, and the component keeps the values
            // it already had for the flags that weren't read.
            if (!entry.sExtContent.isNullOrEmpty()) {
                try {
                    val extJson = JSONObject(component.sExtContent)
                    if (extJson.has("specialFlag")) {
                        component.mSpecialFlag = extJson.optString("specialFlag")
                    }
                    if (extJson.has("disablePortrait")) {
                        component.disablePortrait = extJson.optInt("disablePortrait")
                    }
                    if (extJson.has("disableLandscape")) {
                        component.disableLandscape = extJson.optInt("disableLandscape")
                    }
                    // A missing key gives "", which the builders pass to NumberParser.
                    duration = if (extJson.has("duration")) {
                        extJson.optString("duration")
                    } else { "" }

                } catch (e: Exception) {
                    L.info(TAG, Log.getStackTraceString(e))
                }
            }

            // A component without a special flag is still listed, but it is not keyed and not
            // turned into an entry.
            if (!StringUtils2.isEmpty(component.mSpecialFlag)) {
                SafeMaps.put(componentMap, component.mSpecialFlag, component)

                // Only web-routed components become web entries; the task and HuYi flags are
                // excluded because their entries come from requestTaskList and
                // requestHuYiEntranceInfo.
                when {
                    "Web" == RouterHelper.getRouteType(component.sUrl) ///网页
                            && SPECIAL_FLAG_TASK != component.mSpecialFlag
                            && SPECIAL_FLAG_HUYI != component.mSpecialFlag-> {
                        val integral = buildWebIntegral(component, duration)
                        SafeLists.add(webIntegrals, integral)
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
            SafeLists.add(components, component)
        }
        components.sort()
    }

    /**
     * A fresh list and map are built and swapped in only after all entities are parsed, so the old
     * map stays in use until then. webIntegrals, by contrast, is cleared up front and filled in
     * place.
     */
    private fun updateFunctionEntries(list: ArrayList<FunctionEntity>?, wantLabelID:Int) {
        if(list.isNullOrEmpty()) return
        SafeLists.clear(webIntegrals)
        val tempComponentList = ArrayList<BaseComponentInfo>()
        val tempComponentMap = HashMap<String, BaseComponentInfo>()

        for (entity in list) {
            // While a label filter is set, an entity whose label is null is also skipped, because
            // null never equals a specific id.
            if (wantLabelID != -1 && wantLabelID != entity.label ?.iLabelId) {
                continue
            }
            parseFunctionEntries(tempComponentList, tempComponentMap, entity.entries)
        }
        componentMap = tempComponentMap
        componentList = tempComponentList
    }

    private fun parseTaskRecommend(resp: GetProfileRecommendTaskListResp) {
        if (resp.userTaskList == null) return
        SafeLists.clear(taskIntegrals)
        val taskComponent = SafeMaps.get(componentMap, SPECIAL_FLAG_TASK, null) as ComponentInfo?
        val duration = try {
            SafeMaps.get(Gson().fromJson<Map<String, String>>(taskComponent?.sExtContent, object : TypeToken<Map<String, String>>() {}.type), "duration", "10")
        } catch (e: Exception) {
            L.info(TAG, Log.getStackTraceString(e))
            "10"
        }

        for (taskInfo in resp.userTaskList) {
            val integral = buildTaskIntegral(taskInfo, duration)
            val localIntegral = SafeMaps.get(taskIntegralById, integral.taskId, null)
            // An entry joins taskIntegrals only when prizeStatus isn't 1 and the task is new or
            // its taskStatus differs from the cached one; the cache updates either way. E.g. task
            // 7 arriving twice with status 0 is listed the first time and skipped the second.
            if (integral.prizeStatus != 1 && (localIntegral == null || localIntegral.taskStatus != integral.taskStatus)) {
                SafeLists.add(taskIntegrals, integral)
            }
            SafeMaps.put(taskIntegralById, integral.taskId, integral)
        }
        // Every task entry here shares the task component's heavy, so the sort puts entries ready
        // to claim first.
        taskIntegrals.sort()
    }

    private fun parseHuYiEntrance(rsp: GetPresenterHuYiEntranceInfoRsp) {
        // A null card map leaves the previous huYiIntegrals untouched; a non-null one clears it
        // first.
        if (rsp.mpCardId2BriefInfo == null) return
        SafeLists.clear(huYiIntegrals)

        val huyiComponent = SafeMaps.get(componentMap, SPECIAL_FLAG_HUYI, null) as ComponentInfo?
        val duration = try {
            SafeMaps.get(Gson().fromJson<Map<String, String>>(huyiComponent?.sExtContent, object : TypeToken<Map<String, String>>() {}.type), "duration", "20")
        } catch (e: Exception) {
            L.info(TAG, Log.getStackTraceString(e))
            "20"
        }

        // At most one card is listed: each new or renamed card overwrites resultI, so the last
        // such card in key iteration order wins.
        var resultI: IntegralInfo? = null

        for(key in rsp.mpCardId2BriefInfo.keys) {
            val value = SafeMaps.get(rsp.mpCardId2BriefInfo, key, null)
            if (value == null) continue

            val integral = buildHuYiIntegral(value, key, duration)
                ?: continue
            val localIntegral = SafeMaps.get(huYiIntegralByCard, key, null)
            if (localIntegral == null || localIntegral.cardName != integral.cardName) {
                resultI = integral
            }
            //更新缓存
            SafeMaps.put(huYiIntegralByCard, key, integral)
        }
        resultI?.apply { SafeLists.add(huYiIntegrals, this) }
    }

    /**
     * On success the response is stored in IntegralHelper, huYiIntegrals is rebuilt and passed to
     * onHuYiList. The error path only logs, so receiveCallBack is not called then.
     */
    fun requestHuYiEntranceInfo(receiveCallBack: MessageListReceiveCallBack) {
        val req = GetPresenterHuYiEntranceInfoReq()
        req.tId = UserApi.getUserId()

        NS.get(IntegralWup::class.java).getPresenterHuYiEntranceInfo(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(this))
                .subscribe(object: EmptyObserver<GetPresenterHuYiEntranceInfoRsp>() {
                    override fun onNext(response: GetPresenterHuYiEntranceInfoRsp) {
                        L.info(TAG, "getHuYiEntranceInfo success")
                        IntegralHelper.setPresenterHuYiEntranceInfo(response)
                        parseHuYiEntrance(response)
                        receiveCallBack.onHuYiList(huYiIntegrals)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        L.error(TAG, "getProfileRecommendTaskListError %s", e)
                    }

                })
    }

    fun requestTaskList(receiveCallBack: MessageListReceiveCallBack) {
        val req = GetProfileRecommendTaskListReq()
        req.userId = UserApi.getUserId()
        // The game id is the last label id from the channel settings.
        req.gameId = ChannelInfoConfig.getLastLabelId()

        NS.get(IntegralWup::class.java).getProfileRecommendTaskList(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .`as`(RxLife.`as`(this))
                .subscribe(object: EmptyObserver<GetProfileRecommendTaskListResp>() {
                    override fun onNext(response: GetProfileRecommendTaskListResp) {
                        // Only a status of 200 is stored and parsed. Any other status reaches no
                        // callback and leaves taskIntegrals as it was.
                        if (response.status == 200) {
                            L.info(TAG, response.msg)
                            IntegralHelper.setProfileRecommendTaskList(response)
                            parseTaskRecommend(response)
                            receiveCallBack.onTaskList(taskIntegrals)
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        L.error(TAG, "getProfileRecommendTaskListError %s", e)
                    }

                })
    }

    /**
     * fetchFunctionEntries calls onComponentList before onIntegralList each time function entries
     * arrive.
     */
    interface MessageInfoListCallBack {
        fun onIntegralList(list: ArrayList<IntegralInfo>)

        fun onComponentList(components: ArrayList<BaseComponentInfo>)
    }

    interface MessageRspListener {

    }

    /**
     * Each method receives the presenter's own list, which the next matching response clears and
     * refills.
     */
    interface MessageListReceiveCallBack {
        fun onTaskList(list: ArrayList<IntegralInfo>)

        fun onHuYiList(list: ArrayList<IntegralInfo>)
    }

}
