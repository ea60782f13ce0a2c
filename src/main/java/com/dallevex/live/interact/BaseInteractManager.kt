/*
 * Coordinates a live room's interaction entrance area. It fetches "play_center" and
 * "activity_center" component lists through InteractNetHelper, stores them in CenterDataManager,
 * and turns the highest-weighted ones into entrance views inside the channel container held by
 * option. Each response runs from requestFunctionEntries into handlePlayCenterData or
 * handleActivityCenterData, which derive weights and flags from each sExtContent and then update
 * FastAisleManager, the "view all" entry with id -1, the red-dot callbacks and a delayed banner
 * refresh. Tip bubbles share per-id queues that setCallback fills and dismissTip drains after a
 * cool time. onCreate registers the manager with ArkUtils for its @IASlot handlers and onDestroy
 * unregisters it, while onResume rebinds the miroro callbacks each time.
 */
package com.dallevex.live.interact

import android.app.Activity
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.view.ViewSlot
import com.duowan.HUYA.H5ActivityInfoRsp
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.live.living.advertisement.AdvertisementCallback
import com.duowan.live.live.living.component.ComponentReadState
import com.duowan.live.live.living.component.ExtLiveHeavyInfo
import com.duowan.live.live.living.component.FunctionEntity
import com.duowan.live.live.living.component.LiveComponentEvent
import com.duowan.live.live.living.component.LocalComponentInfo
import com.duowan.live.live.living.component.lottery.LotteryEntryView
import com.duowan.live.live.living.component.ontv.OnTvContainer
import com.duowan.live.live.living.h5activity.H5ActivityCallback
import com.duowan.live.live.living.h5activity.H5ActivityWupHelper
import com.duowan.live.live.living.h5fun.LandH5FunDialogFragment
import com.duowan.live.live.living.h5fun.PortH5FunDialogFragment
import com.duowan.live.common.webview.KiwiWeb
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.banner.listener.OnPageChangeListener
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.game.api.bean.StateData
import com.dallevex.live.miroro.view.MiroroJoinDialogFragment
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.UriUtils
import imageloader.ImageLoader
import gather.GatherInfo
import gather.MiroroProperties
import app.miroro.entrance.MiroroEntranceContainer
import org.json.JSONObject
import reddot.RedDotData
import app.report4.ReportUtils2
import app.router.RouterHelper
import util.SafeLists
import util.SafeMaps
import util.SafeQueues
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

/**
 * Abstract base parameterized by its callback type; subclasses must supply getBaseWeight, and the
 * activity and T callback are held through WeakReference, so most handlers return early once
 * either is gone or interactCallback is null.
 */
abstract class BaseInteractManager<T>(
        callback: T?,
        val option: InteractViewBuilder,
        activity: FragmentActivity,
        cb: IInteractCallback?
) : LifecycleHandlerManager(), IInteract where T : IInteract.Callback {

    /**
     * Weak so this manager does not keep the callback alive; handlers call get() and stop when it
     * returns null.
     */
    private var callbackRef: WeakReference<T> = WeakReference(callback)

    /**
     * Held strongly and nullable; every call on it goes through ?., and several handlers return
     * early when it is null.
     */
    private var interactCallback: IInteractCallback? = cb
    fun getCallbackRef(): WeakReference<T> {
        return callbackRef
    }

    fun getInteractCallback(): IInteractCallback? {
        return interactCallback
    }

    /**
     * 互动区场景区数据管理， @see CenterDataManager
     */
    private val componentRepo = CenterDataManager()

    /**
     * Builds entrance containers from component lists; it is paused and resumed with the lifecycle
     * and its holder count feeds the "view all" decision in getFastEntrance.
     */
    private val fastEntranceFactory = FastAisleManager(option)

    /**
     * Pending tips per entrance id, with -1 for the "view all" entry; setCallback appends at most
     * five per id and dismissTip polls the oldest once the cool time has passed.
     */
    private val pendingTipQueues = HashMap<Int, LinkedList<InteractTipData>>()

    /**
     * 上次请求场景和活动数据的时间
     */
    private var lastRequestTime = System.currentTimeMillis()

    /**
     * Each use fetches supportFragmentManager through get() and gives up on null, so dialogs are
     * opened only while the activity is still alive.
     */
    val activityRef: WeakReference<FragmentActivity> = WeakReference<FragmentActivity>(activity)

    // 初始权重
    var defaultWeight: Int = getBaseWeight()

    // 推荐位接口
    val netHelper: InteractNetHelper = InteractNetHelper(activity)

    /**
     * Receives this manager as its second argument; applyComponentExtras gives it the id of the
     * component flagged ON_TV, and the lifecycle methods pause, re-enter and hide it.
     */
    val onTvController: OnTvContainer? = OnTvContainer(activity, this)

    /**
     * Gets its item, flag-click and toast callbacks from initMiroroContainer on each resume and is
     * told to remove its entrance in onDestroy.
     */
    private val miroroController: MiroroEntranceContainer? = MiroroEntranceContainer(activity, this)

    /**
     * Receives the id of the component flagged LOTTERY from applyComponentExtras; resumed in
     * onResume and stopped in onDestroy.
     */
    private val lotteryController: LotteryEntryView? = LotteryEntryView(activity, this)

    /**
     * Holds ids already reported by getFastEntranceByName. It is never cleared here.
     */
    private val shownIds = ArrayList<Int>()

    /**
     * Posted with a delay by handlePlayCenterData and removed in onDestroy; it reads the function
     * list when it runs, not when it was posted.
     */
    private val refreshTask = Runnable {
        setupBanner(componentRepo.functionList)
    }

    /**
     * Remembers which banner already carries the page listener, so setupBanner attaches it once
     * per banner instance rather than on each refresh.
     */
    private var listenedBanner: WeakReference<Any>? = null

    /**
     * 查看全部入口
     */
    private var activityMoreContainer: InteractItemContainer? = null

    /**
     * Stamped at the end of onCreate; clicks on the "view all" entry within 3000 ms after it are
     * ignored.
     */
    private var startTimestamp: Long = 0
    /**
     * Target of the advertisement logo click, taken from the last advertisement that had a
     * non-empty logo URL.
     */
    private var gameUrl: String? = null
    /**
     * When true the logo hides itself after a click; set from iClickVanish == 1.
     */
    protected var clickVanish = false

    /**
     * 请求互动区场景和活动的数据
     */
    private fun requestFunctionEntries(distribute: Int, index: Int) {
        // Stamped before either fetch starts, so the banner delay in handlePlayCenterData counts
        // from the request rather than from the response.
        lastRequestTime = System.currentTimeMillis()
        // Both centers are fetched with the same distribute value and index, and each response
        // goes to its own handler.
        netHelper.fetchFunctionEntries(
                "play_center", distribute, index, this, object : InteractNetHelper.IFunctionEntryCallback {
            override fun onFunctionEntryData(functions: ArrayList<FunctionEntity>?) {
                this@BaseInteractManager.handlePlayCenterData(functions)
            }
        })

        netHelper.fetchFunctionEntries(
                "activity_center", distribute, index, this, object : InteractNetHelper.IFunctionEntryCallback {
            override fun onFunctionEntryData(functions: ArrayList<FunctionEntity>?) {
                this@BaseInteractManager.handleActivityCenterData(functions)
            }
        })
    }

    /**
     * Shows a tip bubble on the entrance whose id equals tipId, or, when that entrance is not
     * shown but the "view all" entry is, on that entry under queue -1. A tip arriving while a
     * bubble is visible or within the cool time since the last one is queued instead; with the
     * default 3000 ms cool time, a tip arriving 1200 ms after the previous one waits until
     * dismissTip drains it. Shown tips close after getShowTime ms.
     */
    override fun setCallback(t: InteractTipData) {
        val channelContainer = option.channelContainer.get() ?: return
        if (channelContainer.containsInShown(t.tipId)) {
            val interact = channelContainer.findItemById(t.tipId) ?: return
            val itemContainer = interact.view
            if (itemContainer !is InteractItemContainer) {
                return
            }
            // The queue is created lazily per tip id and kept in pendingTipQueues for dismissTip
            // to drain later.
            var tipQueue = SafeMaps.get(pendingTipQueues, t.tipId, null)
            if (tipQueue == null) {
                tipQueue = LinkedList()
                SafeMaps.put(pendingTipQueues, t.tipId, tipQueue)
            }

            // Either condition defers the tip: a bubble is showing now, or the last one appeared
            // less than this component's cool time ago.
            if (itemContainer.isTipShowing() || System.currentTimeMillis() - itemContainer.lastShowTipTime < getCoolTime(t.tipId)) {
                // 入队
                // 最多缓存 5 条
                if (tipQueue.size < 5) {
                    // Once five tips wait for this id, further ones are dropped instead of queued.
                    SafeLists.add(tipQueue, t)
                }
                return
            }
            // 直接显示
            t.autoCloseDelay = getShowTime(t.tipId)
            itemContainer.showTip(t)
            // dismissTip hides this bubble and, after the cool time, feeds the next queued tip
            // back into setCallback, which keeps the queue moving.
            runOnMainThreadDelay(Runnable {
                dismissTip(t.tipId)
            }, t.autoCloseDelay)
        } else if (activityMoreContainer != null && channelContainer.containsInShown(-1)) {
            var tipQueue = SafeMaps.get(pendingTipQueues, -1, null)
            if (tipQueue == null) {
                tipQueue = LinkedList()
                SafeMaps.put(pendingTipQueues, -1, tipQueue)
            }
            val lastShowTipTime = activityMoreContainer?.lastShowTipTime
                    ?: 0L
            // The cool time for -1 comes from getCoolTime(-1), which returns the 3000 ms default
            // unless a function-list component carries iComID -1.
            if (activityMoreContainer?.isTipShowing() == true || System.currentTimeMillis() - lastShowTipTime < getCoolTime(-1)) {
                // 入队
                // 最多缓存 5 条
                if (tipQueue.size < 5) {
                    SafeLists.add(tipQueue, t)
                }
                return
            }
            // Only tips that belong to an activity component are shown on the "view all" entry.
            if (componentRepo.hasActivityComponent(t.tipId)) {
                // 直接显示
                t.autoCloseDelay = getShowTime(t.tipId)
                activityMoreContainer?.showTip(t)
                runOnMainThreadDelay(Runnable {
                    dismissTip(-1)
                }, t.autoCloseDelay)
            } else {
                L.info("InteractManager", "showEntranceTip " + t.tipId + " is not in mActiveMore!")
                // The current tip is discarded and the oldest queued -1 tip is retried, recursing
                // through setCallback until one is shown, queued again or the queue runs out.
                if (tipQueue.size > 0) {
                    val tipQueue1: InteractTipData = SafeQueues.poll(tipQueue)
                    setCallback(tipQueue1)
                }
            }
        }
    }

    /**
     * Handles a reset component: the repo entry is reset, the top four components are recomputed,
     * and an entrance with this id that sits on screen or in overflow is either removed or
     * re-weighted. It is kept only if it appears among the first size - 1 picked components; with
     * picks [a, b, c, type], type has index 3, which is not below 3, so it is removed and the
     * picks are re-added to the factory.
     */
    override fun setLayoutType(type: Int) {
        L.info("InteractManager", "removeFastEntrance id = $type")
        val channelContainer = option.channelContainer.get() ?: return

        componentRepo.resetComponent(type)
        // Four picks are requested; reaching all four also decides below whether the "view all"
        // entry stays.
        val visibleComponents = componentRepo.pickTopComponents(4)

        if (channelContainer.containsInShown(type) || channelContainer.containsInOverflow(type)) {
            // Read after resetComponent, so a kept entrance gets the post-reset weight.
            val oldWeight = componentRepo.getRunningHeavy(type)
            var isNeedRemove = true
            for (componentInfoT in visibleComponents) {
                if (componentInfoT is ComponentInfo && type == componentInfoT.iComID
                        && SafeLists.indexOf(visibleComponents, componentInfoT) < visibleComponents.size - 1) {
                    isNeedRemove = false
                    break
                }
            }

            if (isNeedRemove) {
                L.info("InteractManager", "removeFastEntrance removeInteractItem $type")
                channelContainer.removeItemById(type)
                fastEntranceFactory.removeComponent(type)
                fastEntranceFactory.addComponents(visibleComponents)
            } else {
                fastEntranceFactory.removeComponent(type)
                L.info("InteractManager", "removeFastEntrance finish not isNeedRemove,updateWeight")

                // The entrance stays in its slot and only its weight is refreshed through
                // updateChannel.
                channelContainer.updateChannel(type, oldWeight)
            }
        }

        // Four picked components add or keep the "view all" entry; fewer remove it.
        if (visibleComponents.size >= 4) {
            addActivityMore()
        } else {
            removeActivityMore()
        }
    }

    /**
     * 添加查看全部入口
     */
    fun addActivityMore() {
        // Returns early when the entry is already shown, so repeated calls from getFastEntrance
        // and the data handlers add it once.
        if (option.channelContainer.get()?.containsInShown(-1) == true) {
            return
        }

        val context = option.context.get() ?: return
        val channelContainer = option.channelContainer.get() ?: return
        // The container is built once and reused across remove and add cycles, keeping its icon
        // and click listener.
        var itemContainer = activityMoreContainer
        if (itemContainer == null) {
            itemContainer = InteractItemContainer(context)
            itemContainer.setRedDotId(RedDotData.NO_PARENT)
            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.hyzs_ic_interact_entrance)
            imageView.setPadding(DisplayUtil.dpToPx(10f), 0, DisplayUtil.dpToPx(10f), 0)
            itemContainer.addViewToRoot(imageView, 60f, 24f)
            // Clicks within 3000 ms of onCreate are ignored; otherwise the dialog lists
            // componentRepo.buildDisplayList() as it is at click time.
            itemContainer.setEntranceClickListener { _ ->
                if (System.currentTimeMillis() - startTimestamp < 3000L) {
                    return@setEntranceClickListener
                }
                val fragmentManager = activityRef.get()?.supportFragmentManager ?: return@setEntranceClickListener
                showActiveCenterDialog(componentRepo.buildDisplayList(), fragmentManager)
            }
        }
        val i1 = ViewSlot(
            -1,
            itemContainer
        )
        // Integer.MIN_VALUE as its index puts it below any weight a component slot can carry.
        i1.index = Integer.MIN_VALUE

        // activityMoreContainer is set only when the slot is actually submitted, and setCallback
        // tests it before routing tips to -1.
        if (!channelContainer.isShown(i1)) {
            activityMoreContainer = itemContainer
            channelContainer.submitItem(i1)
        }

        L.info("InteractManager", "addActivityMore 添加成功")
    }

    /**
     * Derives a running weight for each network component from its sExtContent and collects
     * MiniApp entries whose URL has an extuuid query parameter, then merges those into
     * componentRepo.extInfos keyed by extUuid.hashCode(), the same id getFastEntranceByName uses.
     * Components flagged ON_TV, LOTTERY or EXT_LIVE skip the later steps, and EXT_LIVE ones get no
     * weight here at all.
     */
    fun applyComponentExtras(components: ArrayList<BaseComponentInfo>) {
        val extInfos = SparseArray<ExtLiveHeavyInfo>()
        // The callback receives the list before this loop changes any weights in it.
        interactCallback?.updateComponents(components)

        for (component in components) {
            if (component is ComponentInfo) {
                // The ON_TV branch applies only while onTvController exists; otherwise the
                // component falls through to the later checks.
                if (InteractNetHelper.containsSpecialFlag(component.sExtContent, "ON_TV")) {
                    val onTv = onTvController
                    if (onTv != null) {
                        onTv.entrancePosition = component.iComID
                        component.runningHeavy = InteractNetHelper.getRunningHeavy(component.sExtContent)
                        continue
                    }
                }

                if (InteractNetHelper.containsSpecialFlag(component.sExtContent, "LOTTERY") && onTvController != null) {
                    lotteryController?.setEntranceId(component.iComID)
                    component.runningHeavy = InteractNetHelper.getRunningHeavy(component.sExtContent)
                    continue
                }

                if (InteractNetHelper.containsSpecialFlag(component.sExtContent, "EXT_LIVE")) {
                    continue
                }

                component.runningHeavy = InteractNetHelper.getRunningHeavy(component.sExtContent)
                // A MiniApp component whose weight comes out as 0 gets
                // CenterDataManager.defaultHeavy instead.
                if (RouterHelper.getRouteType(component.sUrl) == "MiniApp") {
                    if (component.runningHeavy == 0) {
                        component.runningHeavy = CenterDataManager.defaultHeavy
                    }

                    val uri = Uri.parse(component.sUrl)
                    // For a URL such as ...?extuuid=abc the info is keyed by "abc".hashCode(), and
                    // the component keeps the uuid in sExtUuid.
                    val extUuid = UriUtils.getQueryParameter(uri, "extuuid", null)
                    if (!extUuid.isNullOrEmpty()) {
                        val extInfo = ExtLiveHeavyInfo()
                        extInfo.id = extUuid.hashCode()
                        extInfo.extUuid = extUuid
                        extInfo.runningHeavy = component.runningHeavy
                        extInfo.icon = component.sIconUrl
                        extInfos.put(extInfo.id, extInfo)
                        component.sExtUuid = extUuid
                    }
                }
            }
        }

        //把extInfos update到componentRepo中
        val oldExtInfos = componentRepo.extInfos
        // When the repo has no ext-info array yet, nothing is merged and the collected entries are
        // dropped.
        if (oldExtInfos != null && extInfos.size() > 0) {
            for (i in 0 until extInfos.size()) {
                val key = extInfos.keyAt(i)
                val info = extInfos.get(key)
                if (info.runningHeavy == 0) {
                    info.runningHeavy = CenterDataManager.defaultHeavy
                }

                // The same key with the same uuid keeps the existing object and refreshes only its
                // weight; a new key, or the same hash with a different uuid, puts the new info in
                // that slot.
                if (oldExtInfos.indexOfKey(key) > -1 && oldExtInfos.get(key).extUuid == info.extUuid) {
                    oldExtInfos.get(key).runningHeavy = info.runningHeavy
                } else {
                    oldExtInfos.put(key, extInfos.get(key))
                }
            }
            extInfos.clear()
        }
    }

    /**
     * 气泡的冷却时间
     * @param componentId 场景id 或者活动id
     */
    fun getCoolTime(componentId: Int): Long {
        // The first matching ComponentInfo whose sExtContent is JSON with a coolTime key wins, so
        // {"coolTime":5000} gives 5000 ms, and matches without the key are passed over. A parse
        // error aborts the whole scan and falls through to the 3000 ms default.
        try {
            for (i in componentRepo.functionList) {
                if (i is ComponentInfo
                        && i.iComID == componentId
                        && !TextUtils.isEmpty(i.sExtContent)) {
                    val content = i.sExtContent
                    val coolTimeObj = JSONObject(content)
                    if (coolTimeObj.has("coolTime")) {
                        return coolTimeObj.getLong("coolTime")
                    }
                }
            }
        } catch (e: Exception) {
            L.error(Log.getStackTraceString(e))
        }

        return 3000L
    }

    /**
     * Open so subclasses can change which list onShowComponent searches.
     */
    open fun getComponentInfos(): ArrayList<BaseComponentInfo> {
        return componentRepo.functionList
    }

    /**
     * 气泡的显示时间
     * @param componentId 场景id 或者活动id
     */
    fun getShowTime(componentId: Int): Long {
        // Same lookup as getCoolTime but with the showTime key; the value becomes the tip's
        // autoCloseDelay and defaults to 3000 ms.
        try {
            for (i in componentRepo.functionList) {
                if (i is ComponentInfo
                        && i.iComID == componentId
                        && !TextUtils.isEmpty(i.sExtContent)) {
                    val content = i.sExtContent
                    val showTimeObj = JSONObject(content)
                    if (showTimeObj.has("showTime")) {
                        return showTimeObj.getLong("showTime")
                    }
                }
            }
        } catch (e: Exception) {
            L.error(Log.getStackTraceString(e))
        }

        return 3000L
    }

    /**
     * Returns the entrance view for a component id, creating and submitting one when the channel
     * container does not hold it yet; existing entrances only get their weight refreshed. New ids
     * are looked up first in the activity list, then in the function list. Play-center entries and
     * unknown ids are submitted only at weight 1000 or more, and an unknown id may borrow attr1
     * for that. Otherwise the container goes back to the caller without being added to the channel
     * container.
     */
    override fun getFastEntrance(id: Int, attr1: Int): IInteractFastEntrance {
        val channelContainer = option.channelContainer.get()
        if (channelContainer == null) {
            L.info("InteractManager", "createFastEntrance but liveInteractWidget==null,id:$id")
            // Without a channel container a detached entrance is returned, so callers still get a
            // non-null value.
            return fastEntranceFactory.createItemContainer(null)
        }
        // Covers both visible and overflow slots, and no new view is created for either.
        if (channelContainer.containsInShown(id) || channelContainer.containsInOverflow(id)) {
            // 已经显示了，更新权重即可
            val runningHeavy = componentRepo.getRunningHeavy(id)
            val interact = channelContainer.updateChannel(id, runningHeavy)
            val entrance: IInteractFastEntrance
            if (interact != null) {
                entrance = interact.view as IInteractFastEntrance
            } else {
                // A tracked id that updateChannel returns no slot for gets a fresh container built
                // from the repo info, which is not submitted.
                L.info("InteractManager", "createFastEntrance but interact==null,id:$id")
                val info = componentRepo.findComponent(id)
                entrance = fastEntranceFactory.createItemContainer(info)
            }
            entrance.runningHeavy = runningHeavy
            return entrance
        }

        // Stays true unless the id is found in the activity list, so unknown ids are treated like
        // play-center ones.
        var isPlayCenter = true
        // 先在活动列表里找
        var info: ComponentInfo? = null
        for (componentInfoT in componentRepo.activityList) {
            if (componentInfoT is ComponentInfo) {
                if (componentInfoT.iComID == id) {
                    info = componentInfoT
                    isPlayCenter = false
                    break
                }
            }
        }

        // 没有就在场景列表里找
        if (info == null) {
            for (componentInfoT in componentRepo.functionList) {
                if (componentInfoT is ComponentInfo) {
                    if (componentInfoT.iComID == id) {
                        info = componentInfoT
                        break
                    }
                }
            }
        }

        val container = fastEntranceFactory.createItemContainer(info)
        val viewSlot = ViewSlot(id, container)

        // Measured before this entrance is submitted: three or more entrances already shown or in
        // overflow, or three or more factory holders, make this call add the "view all" entry at
        // the end unless it returns early below.
        val notEnough = channelContainer.getShownCount() + channelContainer.getOverflowCount() >= 3 || fastEntranceFactory.getHolderCount() >= 3
        if (info != null) {
            val runningHeavy = componentRepo.getRunningHeavyOf(info)
            viewSlot.index = runningHeavy

            // Play-center components below weight 1000 do not become direct entrances; at weight
            // 800 the container is returned unsubmitted and the "view all" check is skipped.
            if (isPlayCenter && runningHeavy < 1000) {
                L.info("InteractManager", "createFastEntrance is PlayCenter runningHeavy:$runningHeavy,not add")
                return container
            }

            InteractAnalytics.reportClickActiveChannel(info.sTitle)

            channelContainer.submitItem(viewSlot)
            container.runningHeavy = runningHeavy
        } else {
            val runningHeavy = componentRepo.getRunningHeavy(id)
            viewSlot.index = runningHeavy

            // For an id with no info, attr1 can lift it over the threshold: weight 500 with attr1
            // 1200 is submitted at 1200, while attr1 0, as getFastEntranceByName passes, leaves it
            // out.
            if (isPlayCenter && runningHeavy < 1000) {
                if (attr1 < 1000) {
                    L.info("InteractManager", "createFastEntrance is null runningHeavy:$runningHeavy,not add")
                    return container
                }
                L.info("InteractManager", "createFastEntrance is  attr1:$attr1,add")
                viewSlot.index = attr1
                container.runningHeavy = attr1
                channelContainer.submitItem(viewSlot)
            } else {
                channelContainer.submitItem(viewSlot)
                container.runningHeavy = runningHeavy
            }
        }

        if (notEnough) {
            addActivityMore()
        }

        return container
    }

    /**
     * Hides the bubble on the entrance with this id if it is still present, then hands the oldest
     * tip queued for the id back to setCallback once that id's cool time has passed.
     */
    open fun dismissTip(componentId: Int) {
        val channelContainer = option.channelContainer.get() ?: return

        if (channelContainer.containsInShown(componentId) || channelContainer.containsInOverflow(componentId)) {
            val interact = channelContainer.findItemById(componentId)
            // The slot view is taken to be an InteractItemContainer, the same type setCallback
            // requires before showing a tip.
            val itemContainer = interact?.view as InteractItemContainer?
            itemContainer?.hideTip()
        }

        // The delayed step runs even when nothing was hidden, so a waiting queue keeps draining.
        runOnMainThreadDelay(Runnable {
            // 队列还有缓存未展示
            val tipQueue = SafeMaps.get(pendingTipQueues, componentId, null)
            if (tipQueue != null && tipQueue.size > 0) {
                val next: InteractTipData = SafeQueues.poll(tipQueue)
                setCallback(next)
            }
        }, getCoolTime(componentId))
    }

    /**
     * 返回基础权重，由子类实现
     */
    abstract fun getBaseWeight(): Int

    /**
     * Routes item clicks to the join dialog, flag clicks to a half-size transparent fragment
     * opened through interactCallback, and toast enablement to the callback's check of the miroro
     * property.
     */
    fun initMiroroContainer() {
        miroroController?.setItemCallback { info ->
            if (activityRef.get() == null) return@setItemCallback
            showMiroroJoinDialog(info)
        }
        // An empty URL opens the fragment without a miroro id. Otherwise the URL text is passed
        // as miroroId. Both open at half width and half height.
        miroroController?.setFlagClickListener { title, url ->
            if (interactCallback == null) return@setFlagClickListener
            if (TextUtils.isEmpty(url)) {
                val queryMap = HashMap<String, Any>()
                queryMap["containerWidth"] = 0.5
                queryMap["containerHeight"] = 0.5
                queryMap["hadNativeNavBar"] = "false"
                queryMap["needTransparent"] = "true"
                interactCallback?.openFragment(activityRef.get()?.supportFragmentManager, title, true, queryMap)
            } else {
                val queryMap = HashMap<String, Any>()
                queryMap["miroroId"] = url.toString()
                queryMap["containerWidth"] = 0.5
                queryMap["containerHeight"] = 0.5
                queryMap["hadNativeNavBar"] = "false"
                queryMap["needTransparent"] = "true"
                interactCallback?.openFragment(activityRef.get()?.supportFragmentManager, title, true, queryMap)
            }
        }
        // The provider answers false when interactCallback is null.
        miroroController?.setToastEnabledProvider {
            interactCallback?.isComponentEnabled(MiroroProperties.miroroProperty.get())
                    ?: false
        }
    }

    /**
     * Checked before a network component click is dispatched; returning true stops
     * onComponentClick from forwarding it.
     */
    open fun shouldInterceptClick(info: ComponentInfo?): Boolean {
        return false
    }

    /**
     * Uses extUuid.hashCode() as the entrance id, matching the keys applyComponentExtras stores,
     * and passes attr1 0, so an unknown id below weight 1000 stays off screen. The entrance's
     * component, or a new ComponentInfo built from the arguments, is marked running. It joins the
     * running components only above weight 1000, and shownIds limits the click report to once per
     * id; an entrance at weight exactly 1000 is neither added nor reported.
     */
    override fun getFastEntranceByName(extUuid: String, icon: String, name: String): IInteractFastEntrance {
        val hashCode = extUuid.hashCode()
        val entrance = getFastEntrance(hashCode, 0)
        val runningHeavy = entrance.runningHeavy
        var componentInfo = entrance.componentInfo
        if (componentInfo !is ComponentInfo) {
            componentInfo = ComponentInfo(hashCode, extUuid, runningHeavy, icon, name)
        }
        // The running state is set on every call, even when the component is not added to the
        // running list below.
        componentInfo.stateData.setValue(StateData(true, ArkValue.gContext.getString(R.string.hyzs_running), 1))
        if (runningHeavy > 1000 && !SafeLists.contains(componentRepo.getRunningComponents(), componentInfo)) {
            SafeLists.add(componentRepo.getRunningComponents(), componentInfo)
            if (!SafeLists.contains(shownIds, hashCode)) {
                SafeLists.add(shownIds, hashCode)
                InteractAnalytics.reportClickActiveChannel(name)
            }
        }
        return entrance
    }

    /** The play-center button calls release: it opens the play center. */
    override fun release() {
        // Does nothing once the activity is gone; otherwise reuses or creates the play-center
        // dialog with the current function list.
        val fragmentManager = activityRef.get()?.supportFragmentManager ?: return
        PlayCenterDialogFragment.getOrCreate(fragmentManager, componentRepo.functionList).show(fragmentManager)
    }

    /**
     * 运营配置的活动列表数据
     */
    private fun handleActivityCenterData(systemFunction: ArrayList<FunctionEntity>?) {
        // Skipped entirely when either callback is missing, so the repo is not updated for a
        // torn-down screen.
        if (callbackRef.get() == null || interactCallback == null) {
            return
        }

        // The repo is handed the list even when it is null or empty; only non-empty data leads to
        // weights and entrance updates.
        val inUseComponents = componentRepo.onActivityCenterData(systemFunction)
        if (systemFunction != null && !systemFunction.isEmpty()) {
            applyComponentExtras(inUseComponents)
            val visibleComponents = componentRepo.pickTopComponents(4)
            fastEntranceFactory.addComponents(visibleComponents)
            // Unlike setLayoutType, fewer than four picks do not remove an existing "view all"
            // entry here.
            if (visibleComponents.size >= 4) {
                addActivityMore()
            }
        }
    }

    /**
     * Loads the activity page into the web view on a transparent background, limits the channel
     * container to three items in landscape, and hides the logo view whether or not a web view
     * exists.
     */
    open fun showH5Activity(resp: H5ActivityInfoRsp) {
        val helperInfo = resp.tHelperInfo
        if (helperInfo == null || TextUtils.isEmpty(helperInfo.sUrl)) {
            return
        }

        ReportUtils2.reportEventWithValue("Click/Live2/Activity", "点击/直播间新版/活动挂件")

        val web = option.web.get()
        if (web != null) {
            // An ARGB value of 0x00000000 is fully transparent.
            web.setBackgroundColor(0x00000000)
            web.setVisibility(View.VISIBLE)
            web.setIsActivity(true)
            web.loadUrl(resp.tHelperInfo.sUrl)
            if (ArkValue.gContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                val channelContainer = option.channelContainer.get()
                channelContainer?.maxItemCount = 3
            }
        }
        option.imageView.get()?.setVisibility(View.GONE)
    }

    /**
     * Subclass hook called when no usable H5 activity URL was received.
     */
    open fun onH5ActivityEmpty() {}

    /**
     * 组件点击分发
     *
     * @param componentClick : 组件点击数据
     */
    @IASlot(executorID = 1)
    open fun onComponentClick(componentClick: LiveComponentEvent.ComponentInfoEvent) {
        // Handles click events on executor 1; getType() 2 marks a network ComponentInfo and 1 a
        // LocalComponentInfo, which the cast below relies on.
        L.info("InteractManager", "onComponentClick from " + componentClick.tag + "," + componentClick.info)
        val activity = activityRef.get() ?: return

        if (componentClick.info == null || callbackRef.get() == null || interactCallback == null) {
            L.info("InteractManager", "onComponentClick return")
            return
        }

        // Network components go to IHyActionService with the event tag unless a subclass
        // intercepts the click; when no service is found, the click is dropped.
        if (componentClick.info.getType() == 2) {
            L.info("InteractManager", "onComponentClick TYPE_NET_COMPONENT,from " + componentClick.tag + "," + componentClick.info)
            val info = componentClick.info
            if (info is ComponentInfo) {
                if (shouldInterceptClick(info)) {
                    return
                }
                ServiceManager.getInstance().getService(IHyActionService::class.java)?.onComponentInfoClick(info, componentClick.tag, activity)
            }
        } else if (componentClick.info.getType() == 1) {
            L.info("InteractManager", "onComponentClick TYPE_LOCAL_COMPONENT,from " + componentClick.tag + "," + componentClick.info)
            // A local component's cmdId is passed on to the callback's handleStateChange.
            interactCallback?.handleStateChange((componentClick.info as LocalComponentInfo).cmdId)
        } else {
            L.info("InteractManager", "onComponentClick 未知！,from " + componentClick.tag + "," + componentClick.info)
        }
    }

    /**
     * Distribution events trigger both center fetches; toInt keeps only the low 32 bits of the
     * Long time.
     */
    @IASlot
    fun onComponentDistribute(info: LiveComponentEvent.ComponentTimeEvent) {
        requestFunctionEntries(info.timeMillis.toInt(), defaultWeight)
    }

    /**
     * Registers with ArkUtils, wires the web view's jump listener and the logo click, and stamps
     * startTimestamp last for the "view all" click guard.
     */
    override fun onCreate() {
        super.onCreate()
        ArkUtils.register(this)

        option.web.get()?.setOnJumpListener(object : KiwiWeb.OnJumpListener {
            override fun onJump(component: String?, url: String?, isAlone: Boolean) {
            // Jumps tagged fromOpenUrl go through the action service as a URL jump; any other jump
            // opens the H5 function dialog with isPre false.
            if (component != null && component == "fromOpenUrl") {
                val activity = option.context.get()
                if (activity == null || TextUtils.isEmpty(url) || option.context.get() == null) {
                    return
                }
                ServiceManager.getInstance().getService(IHyActionService::class.java)?.jumpUrl(url!!, "webView", activity as? Activity)
            } else {
                openH5Fun(url, false)
            }
            }
        })

        // Logo clicks open gameUrl with isPre true, and hide the logo when the advertisement set
        // click-vanish.
        option.imageView.get()?.setOnClickListener { _ ->
            openH5Fun(gameUrl, true)
            if (clickVanish && option.imageView.get() != null) {
                option.imageView.get()?.setVisibility(View.GONE)
            }
        }
        startTimestamp = System.currentTimeMillis()
    }

    /**
     * Tears down the special entrances, empties the channel container, clears pinned repo state,
     * unregisters from ArkUtils, cancels a pending banner refresh and stops the banner.
     */
    override fun onDestroy() {
        super.onDestroy()
        onTvController?.hideEntrance()
        miroroController?.removeEntrance()
        lotteryController?.stopPresenter()
        option.channelContainer.get()?.removeAllViews()
        componentRepo.clearPinned()

        ArkUtils.unregister(this)
        // refreshTask may still be queued from handlePlayCenterData; removing it keeps setupBanner
        // from running after destroy.
        ArkValue.gMainHandler.removeCallbacks(refreshTask)
        resetBanner()
    }

    /**
     * The logo is shown only when a logo URL is present, and gameUrl and clickVanish are
     * overwritten only in that case.
     */
    @IASlot(executorID = 1)
    fun onGetAdvertisement(data: AdvertisementCallback.Result?) {
        val info = data?.advertisement ?: return
        val logo = option.imageView.get()
        if (!TextUtils.isEmpty(info.sMobileGameLogoUrl) && logo != null) {
            gameUrl = info.sGameUrl
            logo.setVisibility(View.VISIBLE)
            clickVanish = info.iClickVanish == 1
            ImageLoader.loadImage(logo.getContext(), logo, info.sMobileGameLogoUrl)
        }
    }

    /**
     * A response with a non-empty helper URL is shown; anything else, including a null event, is
     * logged and passed to the onH5ActivityEmpty hook.
     */
    @IASlot(executorID = 1)
    fun onGetH5ActivityInfo(data: H5ActivityCallback.GetH5ActivityInfo?) {
        val resp = data?.resp
        if (resp != null) {
            val helperInfo = resp.tHelperInfo
            if (helperInfo != null && !TextUtils.isEmpty(helperInfo.sUrl)) {
                showH5Activity(resp)
                return
            }
        }
        L.error("InteractManager", "getH5ActivityInfo == null || getH5ActivityInfo.resp == null")
        onH5ActivityEmpty()
    }

    /**
     * Recomputes the red dot and tool state each time the dynamic fragment is dismissed.
     */
    @IASlot(executorID = 1)
    fun onLivingDynamicFragmentDismissed(c: LiveComponentEvent.ComponentUpdateEvent?) {
        refreshRedPoint()
    }

    /**
     * Pauses the on-TV entrance and the entrances held by the factory; onResume resumes both.
     */
    override fun onPause() {
        super.onPause()
        onTvController?.pause()
        fastEntranceFactory.pauseAll()
    }

    /**
     * Rebinds the miroro callbacks on every resume while that container exists.
     */
    override fun onResume() {
        super.onResume()
        lotteryController?.bindViewsAndResume()
        onTvController?.onEnter()
        fastEntranceFactory.resumeAll()

        if (miroroController != null) {
            initMiroroContainer()
        }
    }

    /**
     * 主播通过SDK设置SDK出现的推送
     */
    @IASlot(executorID = 1)
    fun onShowComponent(showComponentItem: LiveComponentEvent.ComponentTypeEvent) {
        // Finds the first network component whose sExtContent carries the requested type flag and
        // re-sends it as a click event tagged "Interact"; non-network entries are skipped by type
        // before the cast.
        for (info in getComponentInfos()) {
            if (info.getType() != 2) {
                continue
            }
            val componentInfo = info as ComponentInfo
            if (InteractNetHelper.containsSpecialFlag(componentInfo.sExtContent, showComponentItem.type)) {
                ArkUtils.send(LiveComponentEvent.ComponentInfoEvent(componentInfo, "Interact"))
                break
            }
        }
    }

    /**
     * SDK位置数据
     *
     * @param functions 返回的SDK数据
     */
    private fun handlePlayCenterData(functions: ArrayList<FunctionEntity>?) {
        // Both callbacks must still be present; otherwise the response is discarded without
        // touching the repo.
        if (callbackRef.get() == null || interactCallback == null) {
            return
        }

        // The repo receives the list even when it is null or empty; only non-empty data refreshes
        // red points, weights and the banner.
        val inUseComponents = componentRepo.onFunctionEntryData(functions)

        if (functions != null && !functions.isEmpty()) {
            refreshRedPoint()
            applyComponentExtras(inUseComponents)

            // 距上次请求不足 8500ms 时，延迟刷新 banner
            val requestWaitTime = 8500L
            // The banner refresh waits until 8500 ms after the request: a response 2000 ms after
            // the request gives delayMs -6500 and a 6500 ms delay, while one arriving 9000 ms
            // after gives 500 and runs at once; coerceAtMost caps the wait at 8500 ms.
            val delayMs = System.currentTimeMillis() - lastRequestTime - requestWaitTime
            val requestDelay: Long = if (delayMs < 0) (-delayMs).coerceAtMost(requestWaitTime) else 0
            ArkValue.gMainHandler.postDelayed(refreshTask, requestDelay)

            RedDotRefresher.refreshRedDots(option.redDot?.get(), componentRepo.functionList, 306)
            return
        }

        // A null or empty response removes the "view all" entry.
        val container = option.channelContainer.get()
        container?.removeItemById(-1)
    }

    /**
     * Removes only the slot; activityMoreContainer keeps its container, so addActivityMore can
     * submit it again.
     */
    fun removeActivityMore() {
        val channelContainer = option.channelContainer.get() ?: return
        channelContainer.removeItemById(-1)
        L.info("InteractManager", "removeActivityMore 移除成功")
    }

    /**
     * A null manager makes this a no-op.
     */
    fun showActiveCenterDialog(components: ArrayList<BaseComponentInfo>, manager: FragmentManager?) {
        if (manager == null) {
            return
        }
        ActiveCenterDialogFragment.obtainInstance(manager, components).show(manager)
    }

    /**
     * 重设Banner
     */
    fun setupBanner(components: ArrayList<BaseComponentInfo>) {
        // Rebuilds the banner items: the adapter's first item is kept and must be a String,
        // followed by the icon URLs of components whose sExtContent has needCarousel 1. With the
        // first item plus two carousel icons the list has three entries and the banner starts at
        // item 1; with no icons it starts at 0.
        val bannerTemp = option.banner.get() ?: return
        // Returning to page 0, the kept first item, stops auto-looping through resetBanner.
        if (listenedBanner?.get() !== bannerTemp) {
        listenedBanner = WeakReference(bannerTemp)
        bannerTemp.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    resetBanner()
                }
            }
        })
        }
        // An adapter with no real items, or whose first item is not a String, leaves the banner
        // untouched.
        val bannerAdapter = bannerTemp.adapter ?: return

        if (bannerAdapter.getRealCount() <= 0) {
            return
        }

        val sFirstData = bannerAdapter.getData(0)
        if (sFirstData !is String) {
            return
        }

        val sBannerList = ArrayList<String?>()
        // 第一个数据保留原有内容
        SafeLists.add(sBannerList, sFirstData)

        for (info in components) {
            if (info is ComponentInfo) {
                if (info.sExtContent.isNullOrEmpty()) {
                    continue
                }

                // A component with malformed JSON is logged and skipped while the others still
                // contribute.
                try {
                    val extContent = info.sExtContent
                    val carousel = JSONObject(extContent)
                    if (carousel.has("needCarousel") && carousel.optInt("needCarousel", 0) == 1) {
                        SafeLists.add(sBannerList, info.sIconUrl)
                    }
                } catch (e: Exception) {
                    L.error("InteractManager", Log.getStackTraceString(e))
                }

            }
        }

        bannerTemp.setAutoLoop(true)
        bannerAdapter.setDatas(sBannerList as List<Any>)
        bannerAdapter.notifyDataSetChanged()

        bannerTemp.setCurrentItem(if (sBannerList.size < 2) 0 else 1, false)
        bannerTemp.start()

    }

    /**
     * 停止banner轮播
     */
    private fun resetBanner() {
        // Turns off auto-looping and stops the banner; used when page 0 is selected and on
        // destroy.
        val bannerTemp = option.banner.get()
        bannerTemp?.setAutoLoop(false)
        option.banner.get()?.stop()
    }

    open fun refreshRedPoint() {
        // The red tag is true when any network component has bRedIcon set and its iRedId is not
        // marked read; the tool callbacks then receive the full function list in either case.
        val callback = callbackRef.get() ?: return
        var hasRedTag = false
        for (info in componentRepo.functionList) {
            if (info.getType() != 2) {
                continue
            }

            val componentInfo = info as ComponentInfo
            if (componentInfo.bRedIcon && !ComponentReadState.isRead(componentInfo.iRedId)) {
                hasRedTag = true
                break
            }
        }

        callback.updateComponentPoint(hasRedTag)
        callback.updateRlToolInteractive(componentRepo.functionList)
        callback.updateToolBtnEnable(componentRepo.functionList)
    }

    /**
     * Runs the same fetch as onComponentDistribute, narrowing the Long with toInt; isH5Get also
     * requests H5 activity info.
     */
    override fun getComponentDistribute(distributeTime: Long, isPcClick: Boolean, isH5Get: Boolean) {
        requestFunctionEntries(distributeTime.toInt(), defaultWeight)
        if (isH5Get) {
            H5ActivityWupHelper.fetchH5ActivityInfo()
        }
    }

    /*竖屏全屏功能扩展打开 H5 */

    open fun openH5Fun(h5FunUrl: String?, isPre: Boolean) {
        // Orientation comes from the application context; landscape uses the land dialog and
        // ignores isPre.
        if (ArkValue.gContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandH5Fun(h5FunUrl)
        } else {
            showPortH5Fun(h5FunUrl, isPre)
        }
    }

    /**
     * Reuses or creates the landscape dialog through getInstance, sets the URL and shows it;
     * nothing happens without a live activity.
     */
    fun showLandH5Fun(h5FunUrl: String?) {
        val manager = activityRef.get()?.supportFragmentManager ?: return
        val landDialogFragment = LandH5FunDialogFragment.getInstance(manager)
        landDialogFragment.setUrl(h5FunUrl)
        landDialogFragment.show(manager)
    }

    /**
     * Shows the join dialog for info; its openMiroroExt callback opens the named target through
     * interactCallback with miroroId in the query map, provided the activity is still there.
     */
    private fun showMiroroJoinDialog(info: GatherInfo?) {
        if (info == null) {
            return
        }
        val fragmentManager = activityRef.get()?.supportFragmentManager ?: return
        val dialog = MiroroJoinDialogFragment.getInstance(fragmentManager, info) as MiroroJoinDialogFragment
        dialog.show(fragmentManager, "MiroroJoinDialogFragment")
        dialog.openMiroroExt = openExt@{ name, miroroId ->
            if (interactCallback == null) return@openExt
            val queryMap = HashMap<String, String>()
            SafeMaps.put(queryMap, "miroroId", miroroId.toString())
            val manager = activityRef.get()?.supportFragmentManager
            if (manager != null) {
                interactCallback?.openTalnoTo(name, manager, queryMap)
            }
        }
    }

    /**
     * isPre chooses setPreUrl over setUrl on the shared portrait dialog before it is shown.
     */
    fun showPortH5Fun(h5FunUrl: String?, isPre: Boolean) {
        val manager = activityRef.get()?.supportFragmentManager ?: return
        val portDialogFragment = PortH5FunDialogFragment.getInstance(manager)
        if (isPre) {
            portDialogFragment.setPreUrl(h5FunUrl)
        } else {
            portDialogFragment.setUrl(h5FunUrl)
        }
        portDialogFragment.show(manager)
    }

    companion object
}
