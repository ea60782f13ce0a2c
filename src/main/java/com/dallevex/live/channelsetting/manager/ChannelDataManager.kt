/*
 * Loads a channel's function entries through InteractNetHelper, turns each PresenterFunctionEntry
 * into a sorted ComponentInfo, and keeps the result in componentInfos for a HeadDataListCallBack.
 * Pay-live room settings come from a fetch or a pushed notice; applyPayLiveMode turns them into a
 * live mode and writes it to ChannelInfoConfig and its liveConfigData. The head path,
 * refreshHeadComponents, fills componentInfos first and reports it only after the pay-live
 * response is applied. The HuYi entrance and profile task requests go to a
 * MessageListReceiveCallBack through EntranceInfoCallback and ProfileTaskCallback. Every Rx
 * request runs on a background scheduler, returns on the main thread, and is bound through RxLife
 * to this object cast to LifecycleOwner.
 */
package com.dallevex.live.channelsetting.manager

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.duowan.ActTask.GetProfileRecommendTaskListReq
import com.duowan.ActTask.GetProfileRecommendTaskListResp
import com.duowan.HUYA.GetPayLiveRoomPresenterSettingReq
import com.duowan.HUYA.GetPayLiveRoomPresenterSettingRsp
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoReq
import com.duowan.HUYA.GetPresenterHuYiEntranceInfoRsp
import com.duowan.HUYA.PayLiveRoomPresenterSettingNotice
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.live.living.component.FunctionEntity
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.anchor.integral.wup.IntegralWup
import com.dallevex.live.channelinfo.impl.wup.IChannelInfoWup
import com.dallevex.live.interact.CenterDataManager
import com.dallevex.live.interact.InteractNetHelper
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.StringUtils2
import com.rxjava.rxlife.RxLife
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import channel.ChannelTypeHelper
import util.SafeLists
import rxutil.EmptyObserver
import org.json.JSONObject

class ChannelDataManager(activity: FragmentActivity) :
    LifecycleHandlerManager() {
    /**
     * Set to null in onDestroy, so every later fetch through the safe call becomes a no-op.
     */
    private var netHelper: InteractNetHelper? = InteractNetHelper(activity)
    /**
     * Replaced as a whole list rather than edited in place, so earlier readers keep the old list.
     */
    private var componentInfos: ArrayList<BaseComponentInfo> = ArrayList()

    /**
     * Receives the current componentInfos list once a load has finished.
     */
    interface HeadDataListCallBack {
        fun onDataLoaded(components: ArrayList<BaseComponentInfo>)
    }

    /**
     * Default receiver, used whenever loadFunctionEntries is given no callback of its own and
     * always by the pay-live paths.
     */
    private var callBack: HeadDataListCallBack? = null

    constructor(activity: FragmentActivity, headDataListCallBack: HeadDataListCallBack?) : this(activity) {
        this.callBack = headDataListCallBack
    }

    /**
     * Appends into the caller's list, so several categories can build into one list; the list is
     * sorted again after each call.
     */
    private fun buildComponentInfos(
        components: ArrayList<BaseComponentInfo>,
        componentEntities: ArrayList<PresenterFunctionEntry>?
    ) {
        if (componentEntities == null || componentEntities.isEmpty()) {
            return
        }
        for (entry in componentEntities) {
            // The raw extension text is parsed as JSON; each of the four keys is optional and is
            // copied only when present.
            val info = ComponentInfo(100, entry)
            if (!entry.sExtContent.isNullOrEmpty()) {
                try {
                    val json = JSONObject(info.sExtContent)
                    if (json.has("specialFlag")) {
                        info.mSpecialFlag = json.optString("specialFlag")
                    }
                    if (json.has("disablePortrait")) {
                        info.disablePortrait = json.optInt("disablePortrait")
                    }
                    if (json.has("disableLandscape")) {
                        info.disableLandscape = json.optInt("disableLandscape")
                    }
                    if (json.has("extUuid")) {
                        info.sExtUuid = json.optString("extUuid")
                    }
                } catch (e: Exception) {
                    L.info(CenterDataManager.TAG, Log.getStackTraceString(e))
                }
            }
            // Entries without an icon URL are dropped, even if their JSON parsed.
            if (!StringUtils2.isEmpty(entry.sIconUrl)) {
                SafeLists.add(components, info)
            }
        }
        // This needs BaseComponentInfo to be Comparable, so its compareTo sets the display order.
        components.sort()
    }

    /**
     * A labelId of -1 takes every category. Otherwise only categories whose label id matches are
     * kept; for example, with 47, categories labelled 39 and 47 give only the 47 entries. Null or
     * empty input returns early and leaves the previous componentInfos in place.
     */
    private fun filterComponentsByLabel(
        functionCategories: ArrayList<FunctionEntity>?,
        labelId: Int
    ) {
        if (functionCategories == null || functionCategories.isEmpty()) {
            return
        }
        val components = ArrayList<BaseComponentInfo>()
        for (category in functionCategories) {
            // A category with a null label never matches a concrete id.
            if (labelId == -1 || labelId == category.label?.iLabelId) {
                val entities: ArrayList<PresenterFunctionEntry>? = category.entries
                buildComponentInfos(components, entities)
            }
        }
        componentInfos = components
    }

    /**
     * The filtered list is stored first, so getComponentInfos sees it before the callback runs.
     */
    fun loadFunctionEntries(
        gameId: Int,
        liveType: Int,
        classFlag: String,
        labelId: Int,
        callBack: HeadDataListCallBack?
    ) {
        netHelper?.fetchFunctionEntries(
            classFlag,
            gameId,
            liveType,
            this,
            object : InteractNetHelper.IFunctionEntryCallback {
                override fun onFunctionEntryData(functionCategories: ArrayList<FunctionEntity>?) {
                    filterComponentsByLabel(functionCategories, labelId)
                    // A callback passed to this call takes precedence over the one given to the
                    // constructor.
                    if (callBack == null) this@ChannelDataManager.callBack?.onDataLoaded(
                        componentInfos
                    )
                    else callBack.onDataLoaded(componentInfos)
                }
            }
        )
    }

    fun loadAllFunctionEntries(
        gameId: Int,
        liveType: Int,
        classFlag: String,
        callBack: HeadDataListCallBack?
    ) {
        loadFunctionEntries(gameId, liveType, classFlag, -1, callBack)
    }

    /**
     * Returns the live list itself; callers share it until the next load replaces it.
     */
    @Synchronized
    fun getComponentInfos(): ArrayList<BaseComponentInfo> {
        return componentInfos
    }

    /**
     * The response is handled by EntranceInfoCallback, which also stores it in IntegralHelper.
     */
    fun fetchHuYiEntranceInfo(receiveCallBack: MessageListReceiveCallBack) {
        val req = GetPresenterHuYiEntranceInfoReq()
        req.tId = UserApi.getUserId()
        NS.get(IntegralWup::class.java).getPresenterHuYiEntranceInfo(req)
            .subscribeOn(RxSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this as LifecycleOwner))
            .subscribe(EntranceInfoCallback(receiveCallBack))
    }

    /**
     * Fetches the "channel_head" entries and hands them to refreshHeadComponents. No callback
     * fires until the pay-live settings request also succeeds.
     */
    fun loadRenvaVik(gameId: Int, liveType: Int) {
        netHelper?.fetchFunctionEntries("channel_head", gameId, liveType, this,
            object : InteractNetHelper.IFunctionEntryCallback {
                override fun onFunctionEntryData(functionCategories: ArrayList<FunctionEntity>?) {
                    refreshHeadComponents(functionCategories)
                }
            })
    }

    fun fetchProfileRecommendTasks(receiveCallBack: MessageListReceiveCallBack) {
        val req = GetProfileRecommendTaskListReq()
        req.userId = UserApi.getUserId()
        // The game id sent is the last label id stored in ChannelInfoConfig.
        req.gameId = ChannelInfoConfig.getLastLabelId()
        NS.get(IntegralWup::class.java).getProfileRecommendTaskList(req)
            .subscribeOn(RxSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this as LifecycleOwner))
            .subscribe(ProfileTaskCallback(receiveCallBack))
    }

    companion object {
        /**
         * The label id used for head components depends on whether the build is debuggable.
         */
        private val PLAIN_LABEL_ID = if (ArkValue.debuggable()) 39 else 47
    }

    /**
     * The ordering matters: the head components are filtered before the pay-live fetch, because
     * that response's handler sends componentInfos to the callback.
     */
    @Synchronized
    fun refreshHeadComponents(functionCategories: ArrayList<FunctionEntity>?) {
        filterComponentsByLabel(functionCategories, PLAIN_LABEL_ID)
        fetchPayLiveSettings()
    }

    fun fetchPayLiveSettings() {
        val req = GetPayLiveRoomPresenterSettingReq()
        req.lPid = LoginApi.getUid()
        req.tId = UserApi.getUserId()
        NS.get(IChannelInfoWup::class.java).getPayLiveRoomPresenterSetting(req)
            .subscribeOn(RxSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this as LifecycleOwner))
            .subscribe(object : EmptyObserver<GetPayLiveRoomPresenterSettingRsp>() {
                override fun onNext(response: GetPayLiveRoomPresenterSettingRsp) {
                    L.info(
                        "RenvaVikManager",
                        "getPayLiveSettingSuccess %s",
                        response.toString()
                    )
                    // A missing tInfo counts as status 1, so a non-empty session id alone still
                    // gives mode 2.
                    val mode: Int =
                        applyPayLiveMode(response.sSessionId, if (response.tInfo != null) response.tInfo.iStatus else 1)
                    // Mode 2 always overrides and clears the password. If the current mode is 3
                    // with a non-empty password, the mode is kept; for example, mode 1 with
                    // password "abc" leaves liveConfigData unchanged.
                    if (mode == 2) {
                        ChannelInfoConfig.liveConfigData.setMode(mode)
                        ChannelInfoConfig.liveConfigData.setPassword("")
                    } else if (ChannelInfoConfig.liveConfigData.newMode == 3) {
                        val password: CharSequence = ChannelInfoConfig.liveConfigData.password
                        if (password.isEmpty()) {
                            ChannelInfoConfig.liveConfigData.setMode(mode)
                            ChannelInfoConfig.liveConfigData.setPassword("")
                        }
                    } else {
                        ChannelInfoConfig.liveConfigData.setMode(mode)
                        ChannelInfoConfig.liveConfigData.setPassword("")
                    }
                    // The callback runs only on success; onError logs and reports nothing.
                    ChannelInfoConfig.liveConfigData.refresh()
                    callBack?.onDataLoaded(componentInfos)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    L.error("RenvaVikManager", "getPayLiveSettingError %s", e)
                }
            })
    }

    /**
     * Mode 4 is returned unchanged and the stored session id is left alone. Otherwise a non-empty
     * session with status 1 or 2 gives mode 2; for example, ("s1", 2) gives 2 and stores "s1",
     * while ("s1", 0) gives 1 and clears the session id. The result is also written to
     * ChannelInfoConfig.setLiveMode.
     */
    fun applyPayLiveMode(sessionId: String?, iStatus: Int): Int {
        val liveMode = ChannelInfoConfig.getLiveMode()
        // mode 4 keeps priority over the pay-live session
        if (liveMode == 4) {
            L.info("RenvaVikManager", "onGetRspMode 优先导播")
            return liveMode
        }
        var mode = 1
        if (!sessionId.isNullOrEmpty() && (iStatus == 1 || iStatus == 2)) {
            mode = 2
        }
        ChannelInfoConfig.liveConfigData.setSessionId(if (mode == 2) sessionId else "")
        ChannelInfoConfig.setLiveMode(mode)
        return mode
    }

    fun onPayLiveSettingNotice(notice: PayLiveRoomPresenterSettingNotice) {
        val mode: Int =
            applyPayLiveMode(notice.sSessionId, if (notice.tInfo != null) notice.tInfo.iStatus else 1)
        // Unlike fetchPayLiveSettings, a pushed notice always sets the mode and clears the
        // password, even in mode 3.
        ChannelInfoConfig.liveConfigData.setMode(mode)
        ChannelInfoConfig.liveConfigData.setPassword("")
        ChannelInfoConfig.liveConfigData.refresh()
        // Cached components are reused; only an empty cache starts a fresh fetch.
        if (componentInfos.isNotEmpty()) {
            callBack?.onDataLoaded(componentInfos)
        } else {
            // The live type is 1 for a plain game channel and 4 otherwise, passed with the last
            // label id as the game id.
            val liveType =
                if (ChannelTypeHelper.isPlainGameChannel(ChannelInfoConfig.getLastLabelId().toLong())) 1 else 4
            netHelper?.fetchFunctionEntries(
                "channel_head",
                ChannelInfoConfig.getLastLabelId(),
                liveType,
                this,
                object : InteractNetHelper.IFunctionEntryCallback {
                    override fun onFunctionEntryData(functionCategories: ArrayList<FunctionEntity>?) {
                        // Null data gives no callback. No label filter is applied here, so entries
                        // from every category are kept.
                        if (functionCategories == null) {
                            return
                        }
                        val components: ArrayList<BaseComponentInfo> =
                            ArrayList<BaseComponentInfo>()
                        for (category: FunctionEntity in functionCategories) {
                            val entities: ArrayList<PresenterFunctionEntry>? =
                                category.entries
                            buildComponentInfos(components, entities)
                        }
                        componentInfos = components
                        callBack?.onDataLoaded(componentInfos)
                    }
                })
        }
    }


    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Pending config changes are committed before the references are dropped, so no result is
     * delivered after destruction.
     */
    override fun onDestroy() {
        ChannelInfoConfig.liveConfigData.commitChanges()
        netHelper = null
        callBack = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Has one method per request, so one receiver can serve both fetchHuYiEntranceInfo and
     * fetchProfileRecommendTasks.
     */
    interface MessageListReceiveCallBack {
        fun onHuYiEntranceInfo(response: GetPresenterHuYiEntranceInfoRsp)
        fun onProfileTaskList(response: GetProfileRecommendTaskListResp)
    }

}
