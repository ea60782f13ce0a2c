/*
 * Tracks which live-preparation template (camera, game, voice chat or none) matches the chosen
 * channel category, and rebuilds the fragment's page container when a new choice maps to a
 * different template. Category picks arrive through the selection-list listener callbacks. Allowed
 * picks go through applyChannelType; the rest are sent by action type to a web page, a VR start or
 * a helper app. The fragment and the active container are held through weak references, so calls
 * into them are skipped once either is collected. While resumed, a timer polls the user's own live
 * info, and the companion flag marks a template switch in progress.
 */
package com.dallevex.live.channelsetting.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.ArrayMap
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.apm.report.PreviewEvent
import app.core.LiveConfigManager
import app.qrscan.QrScanConfig
import app.report4.ReportUtils2
import com.duowan.auk.share.ThirdAppUtil
import carousel.MultiDeviceHelper
import channel.ChannelTypeHelper
import com.duowan.HUYA.GameLiveInfo
import com.duowan.HUYA.LiveInfoReq
import com.duowan.HUYA.LiveInfoRsp
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.channelsetting.entities.ChannelType
import com.duowan.live.one.util.EasyTimer
import com.duowan.live.qrscan.api.IQRScanService
import com.duowan.live.room.api.ILiveService
import com.duowan.live.thirdpush.api.IThirdPushService
import com.duowan.live.webview.api.IWebViewService
import com.duowan.liveroom.channelsetting.ChannelConfig
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.pridator.wup.ILiveWup
import com.dallevex.live.channel.ChannelTypeSelectContainer
import com.dallevex.live.channelinfo.api.ChannelInfoApi
import com.dallevex.live.channelsetting.ChannelSettingFragment
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer
import com.dallevex.live.channelsetting.view.RenvaVikView
import com.dallevex.live.channelsetting.view.ChannelLiveSetView
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.FP
import liveinfo.SelfLiveInfoEvent
import live.share.ShareAppChecker
import util.SafeMaps
import presenter.PresenterConfigLoader
import rxutil.EmptyObserver
import rx.schedulers.SchedulerTransformers
import java.lang.ref.WeakReference

class ChannelTypeManager(channelSettingFragment: ChannelSettingFragment) : LifecycleHandlerManager(), ChannelTypeSelectContainer.Listener, RotateTipsManager.RotateTipsCallback {

    /**
     * Weak so the manager does not keep the fragment alive; once it is collected, container
     * rebuilds and change notifications are skipped.
     */
    private val fragmentRef: WeakReference<ChannelSettingFragment> = WeakReference(channelSettingFragment)
    /**
     * Null until setContainer or a template switch sets it, so container callbacks before then do
     * nothing.
     */
    private var containerRef: WeakReference<BaseChannelSettingContainer?>? = null
    /**
     * Nullable so onDestroy can drop it; an onResume after destroy then starts no polling.
     */
    private var timer: EasyTimer? = EasyTimer()
    /**
     * Cached result of requestSelfLiveInfo, starting as an empty instance; each newly built
     * container receives it.
     */
    private var gameLiveInfo = GameLiveInfo()

    enum class TemplateType {
        CAMERA,
        GAME,
        VOICECHAT,
        NONE
    }

    /**
     * Seeded from the stored last label, so a first applyChannelType that resolves to the same
     * template does not rebuild the container.
     */
    private var templateType: TemplateType = resolveTemplateType(ChannelInfoConfig.getLastLabelType(), ChannelInfoConfig.getLastLabelId())
    /**
     * Set from outside through setPendingReset and consumed at most once per set in
     * onSelectionStateChanged.
     */
    private var pendingReset = false
    /**
     * Stamped on each template switch; reportChannelTypeEvent sends it and then zeroes it, so a
     * second report with no new switch sends 0.
     */
    var changeTimeMillis: Long = 0

    init {
        L.info(TAG, "init $this")
    }

    /**
     * 根据频道类型与标签 ID 计算对应的模板类型。
     */
    fun resolveTemplateType(labelType: Int, labelId: Int): TemplateType {
        // Order matters: an id of -1 gives NONE whatever the type, and the game check runs before
        // the camera check. For example, labelId 5 with a game labelType gives GAME, while labelId
        // -1 with the same type gives NONE.
        return when {
            labelId == -1 -> TemplateType.NONE
            ChannelTypeHelper.isGameId(labelType) -> TemplateType.GAME
            ChannelTypeHelper.isNotGameAndNotFriendById(labelType, labelId.toLong()) -> TemplateType.CAMERA
            ChannelTypeHelper.isFriendChannel(labelId.toLong()) -> TemplateType.VOICECHAT
            else -> TemplateType.NONE
        }
    }

    /**
     * 为新创建的模板容器视图填充频道数据。
     */
    private fun bindContainerView(channelType: ChannelType, containerView: View) {
        // The two view kinds get different data; any other view is left untouched.
        if (containerView is RenvaVikView) {
            val labelData = ChannelInfoConfig.getLastChannelLabelData()
            containerView.bindChannelLabel(labelData)
            containerRef?.get()?.requestPresenterInfo()
            // The encryption toggle starts selected when the stored config holds a non-empty new
            // hash.
            containerView.setRoomEncryptionSelected(!TextUtils.isEmpty(ChannelInfoConfig.liveConfigData.getNewHash()))
            containerView.resetExpandState()
        } else if (containerView is ChannelLiveSetView) {
            val labelData = ChannelInfoConfig.getLastChannelLabelData()
            if (templateType == TemplateType.GAME) {
                containerView.applyChannelName(channelType.getiGameId().toLong(), channelType.getsCustomGameName())
            }
            // mNoneChannelType may be null, in which case the flag is not set.
            containerView.mNoneChannelType?.set(templateType == TemplateType.NONE)
            // The last argument is true only when the category's screen type is 0.
            containerView.updateChannelLabel(true, channelType.getsChineseName(), channelType.getiScreenType() == 0)
            containerView.updateChannelSelection(labelData.labelId, labelData.labelType)
        }
    }

    /**
     * Acts only when the config sequence number is set (not -1) and differs from the label id; it
     * then clears the AI title flag, shows the join state with the stored package name for the
     * current uid and reloads the presenter config for the last label.
     */
    fun resetAiTitleIfChanged(labelData: ChannelInfoConfig.LastChannelLabel) {
        val norbeZaId = LiveConfigManager.getInstance().seqNo
        if (norbeZaId != -1L && labelData.labelId.toLong() != norbeZaId) {
            LiveProperties.hasAiTitle.set(false)
            containerRef?.get()?.showJoinState(true, false, ChannelInfoConfig.getLastPackageName(LoginApi.getUid()))
            PresenterConfigLoader.loadConfigWithFlags(ChannelInfoConfig.getLastLabelId(), 0, false, true)
        }
    }

    val templateTypeValue: TemplateType
        get() = templateType

    fun getTemplateType(): TemplateType = templateType

    /**
     * Requires the fragment to still exist and to implement SwitchTemplateCallback; otherwise the
     * cast throws.
     */
    val switchTemplateCallback: SwitchTemplateCallback
        get() = fragmentRef.get() as SwitchTemplateCallback

    /**
     * A null category is logged and ignored, leaving all state unchanged.
     */
    fun applyChannelType(channelType: ChannelType?) {
        if (channelType == null) {
            L.error(TAG, "channelType == null")
            return
        }
        L.info(TAG, " onChangeChannelType channelType actionId:%d,gameId %d", channelType.iActionType, channelType.getiGameId())
        val newTemplateType = resolveTemplateType(channelType.iActionType, channelType.getiGameId())
        // The container is rebuilt only when the template kind changes; moving between two game
        // categories keeps the current container and only notifies it below.
        if (templateType != newTemplateType) {
            changeTimeMillis = System.currentTimeMillis()
            channelTypeChanging = true
            val fragment = fragmentRef.get()
            val container = fragment?.initViewPageContainer(channelType.getiGameId().toLong(), channelType.iActionType) { view -> bindContainerView(channelType, view) }
            // If the fragment is gone the reference wraps null, and every later container call is
            // skipped.
            containerRef = WeakReference(container)
            templateType = newTemplateType
            // The new container gets the cached live info and is resumed straight away.
            containerRef?.get()?.setGameLiveInfo(gameLiveInfo)
            containerRef?.get()?.onResume()

            // Local sharing is turned off only when the stored label type and the new action type
            // differ in their game flag.
            if (!ChannelTypeHelper.isSameGameFlag(ChannelInfoConfig.getLastLabelType(), channelType.iActionType)) {
                ServiceManager.getInstance().getService(IReactService::class.java)?.setLocalShare(false)
            }
        }

        // The stored label is not updated in this method, so the comparison is against the
        // previous choice. For example, stored id 10 with type 1 against a new id 10 with type 2
        // gives needResetAi true through the type check.
        val labelData = ChannelInfoConfig.getLastChannelLabelData()
        // 频道 ID 或类型与上次的标签不同时为 true
        var needResetAi = channelType.getiGameId() != labelData.labelId
        if (!needResetAi && channelType.iActionType != labelData.labelType) {
            needResetAi = true
        }

        containerRef?.get()?.onChangeChannelType(channelType, needResetAi)

        val fragment = fragmentRef.get()
        fragment?.onChannelTypeChange()

        // Cleared on every exit after the null check, even when no switch happened.
        channelTypeChanging = false
    }

    fun requestSelfLiveInfo() {
        // No request is made without a logged-in uid (0 means none).
        if (LoginApi.getUid() == 0L) return

        val req = LiveInfoReq()
        req.tId = UserApi.getUserId()
        req.lLiveId = 0L
        req.lUid = LoginApi.getUid()

        // The response is moved to the main thread, so gameLiveInfo is written there.
        NS.get(ILiveWup::class.java).getLiveInfoByUid(req).compose(SchedulerTransformers.mainThreadTransformer()).subscribe(object : EmptyObserver<LiveInfoRsp>() {
            override fun onError(e: Throwable) {
                L.error(TAG, "onRequestSelfLiveInfo error:$e")
                // On error an empty info is broadcast, while the cached gameLiveInfo keeps its
                // earlier value.
                ArkUtils.send(SelfLiveInfoEvent(GameLiveInfo()))
            }

            override fun onNext(rsp: LiveInfoRsp) {
                // Treated as no live session when the info is missing, its live id is 0, or the id
                // equals ChannelConfig.formatTime for the uid; the cache is then cleared.
                if (rsp.tLiveInfo == null || rsp.tLiveInfo.lLiveId == 0L || ChannelConfig.formatTime(LoginApi.getUid()) == rsp.tLiveInfo.lLiveId) {
                    gameLiveInfo = GameLiveInfo()
                    L.info(TAG, "onRequestSelfLiveInfo lLiveId:" + rsp.tLiveInfo?.lLiveId + " is same,clear")
                } else {
                    gameLiveInfo = rsp.tLiveInfo
                    L.info(TAG, "onRequestSelfLiveInfo lLiveId:" + rsp.tLiveInfo.lLiveId)
                }
                // Listeners get the event in both branches.
                ArkUtils.send(SelfLiveInfoEvent(gameLiveInfo))
            }
        })
    }

    override fun onRotateTipsAction() {
        containerRef?.get()?.onResetState()
        ReportUtils2.reportEventWithValue("usr/click/rotate/livepre", "用户/点击/旋转按钮/开播准备页")
    }

    /**
     * Sends the given time and the category's package name together with changeTimeMillis.
     */
    fun reportChannelTypeEvent(channelType: ChannelType, time: Long) {
        val extMap = ArrayMap<String, Any>()
        SafeMaps.put(extMap, "resetCameraTime", time)
        SafeMaps.put(extMap, "gamePkgName", channelType.sMultiPacketName)
        PreviewEvent.PreviewReporter.reportSwitchCategory(extMap, changeTimeMillis)
        changeTimeMillis = 0L
    }

    fun setPendingReset(pendingReset: Boolean) {
        this.pendingReset = pendingReset
    }

    fun setContainer(view: BaseChannelSettingContainer) {
        containerRef = WeakReference(view)
    }

    /**
     * Throws if the container is gone or its context is not an Activity.
     */
    override fun onGoLive() {
        LiveProperties.outGoToLive.set(false)
        val activity = containerRef?.get()?.getmContext()
        (activity as Activity).finish()
    }

    override fun onSelectionStateChanged(isViewpagerSelected: Boolean) {
        // With no template and a section id of 0, nothing is refreshed.
        if (templateType == TemplateType.NONE && ChannelInfoApi.mHuyaSectionid == 0) {
            return
        }
        val labelData = ChannelInfoConfig.getLastChannelLabelData()
        val labelId: Long = labelData.labelId.toLong()
        // For section id 0, a valid named label and the view pager not selected, only a pending
        // reset is applied; every other case asks the container for the channel list.
        if (ChannelInfoApi.mHuyaSectionid == 0 && labelId != -1L && !TextUtils.isEmpty(labelData.labelName) && !isViewpagerSelected) {
            if (pendingReset) {
                PresenterConfigLoader.loadConfigWithFlags(ChannelInfoConfig.getLastLabelId(), 0, false, true)
                pendingReset = false
            }
        } else {
            containerRef?.get()?.requestChannelList()
        }
        // Runs in both branches.
        containerRef?.get()?.onSubViewsReady()
    }

    /**
     * Returns false on every path.
     */
    override fun onChannelTypeChosen(channelType: ChannelType?): Boolean {
        if (channelType == null) {
            containerRef?.get()?.resetChannelLabel()
            return false
        }
        LiveProperties.outGoToLive.set(false)
        val channelName = channelType.getsChineseName()
        if (channelType.isAllowCheck) {
            applyChannelType(channelType)
        } else {
            val context = containerRef?.get()?.getmContext()
            when (channelType.iActionType) {
                1 -> ServiceManager.getInstance().getService(IWebViewService::class.java)?.openWebViewActivity(context, channelType.sActionUrl, channelName, channelType.isLogin)
                2 -> if (!TextUtils.isEmpty(channelType.sCallType)) {
                    if (channelType.sCallType.startsWith("vrlive://")) {
                        ReportUtils2.reportEventWithValue("Click/LiveType/VRLive", "点击/直播类型页/VR全景直播")
                        // Under the "AudienceSdk" module the VR start goes through
                        // MultiDeviceHelper, and only when ILiveService is available; otherwise
                        // the third-push service handles it.
                        if ("AudienceSdk" == LiveProperties.mainModuleName.get()) {
                            ServiceManager.getInstance().getService(ILiveService::class.java)?.let { MultiDeviceHelper.startVrLive(context, ChannelInfoConfig.getLastLabelId(), "livepre-vr") }
                        } else {
                            ServiceManager.getInstance().getService(IThirdPushService::class.java)?.vrLive(context as FragmentActivity)
                        }
                    }
                }
                3 -> if (!TextUtils.isEmpty(channelType.sCallType)) {
                    when (channelType.sCallType) {
                        "com.dallevex.keke" -> {
                            ReportUtils2.reportEventWithValue("Click/LiveType/Games", "点击/直播类型页/手机游戏")
                            // This branch checks installation with ThirdAppUtil, while the next
                            // branch uses ShareAppChecker.
                            if (ThirdAppUtil.isAppInstalled(context, channelType.sCallType)) {
                                ServiceManager.getInstance().getService(IQRScanService::class.java)?.startMaiMaiHelper(context)
                            } else {
                                ServiceManager.getInstance().getService(IWebViewService::class.java)?.openWebViewActivity(context, channelType.sActionUrl, channelName)
                            }
                        }
                        "com.yy.huyaassist4game" -> {
                            ReportUtils2.reportEventWithValue("Click/LiveType/Games", "点击/直播类型页/手机游戏")
                            if (ShareAppChecker.isAppInstalled(context, channelType.sCallType)) {
                                ServiceManager.getInstance().getService(IQRScanService::class.java)?.startGameHelper(context as FragmentActivity)
                            } else {
                                // The context!! throws if the container is gone.
                                ServiceManager.getInstance().getService(IWebViewService::class.java)?.openWebViewActivity(context!!, "https://hd.streaming.example/handLive/index.html", context.getString(R.string.hyzs_phone_game))
                            }
                        }
                        else -> ServiceManager.getInstance().getService(IQRScanService::class.java)?.startOtherApp(context as FragmentActivity, channelType.sCallType, channelName, channelType.sActionUrl, channelType.isLogin)
                    }
                }
            }
        }
        return false
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onPanelStateChanged(opened: Boolean, isAnimating: Boolean, isAllowCheck: Boolean) {
        containerRef?.get()?.handleOrientationChange(opened, isAnimating, isAllowCheck)
    }

    override fun onGroupsUpdated(groups: List<ChannelType>?) {
        // A null or empty list resets the stored label to an empty name with id -1; otherwise each
        // category's screen orientation is stored under its Chinese name.
        if (FP.isCollectionEmpty(groups)) {
            ChannelInfoConfig.setLastChannelLabelInfo("", -1, false)
            L.error(TAG, " getGameNameInfo, gameNameInfos from server is empty.")
        } else {
            for (channelType in groups!!) {
                ChannelInfoConfig.setOrientationByKey(channelType.getsChineseName(), channelType.getiScreenType())
            }
        }
        // The container is refreshed in both cases.
        containerRef?.get()?.refreshChannelView()
    }


    override fun onTipsVisibilityChanged(visible: Boolean) {
        containerRef?.get()?.onLiveStateChanged(visible)
    }

    override fun onCreate() {
        super.onCreate()
        L.info(TAG, "onCreate $this")
    }

    override fun onDestroy() {
        super.onDestroy()
        L.info(TAG, "onDestroy $this")
        // Stopped before being dropped, so no poll fires after destroy.
        timer?.stop()
        timer = null
    }

    override fun onPause() {
        super.onPause()
        L.info(TAG, "onPause $this")
        // Stopped but kept, so onResume can restart it.
        timer?.stop()
    }

    override fun onResume() {
        super.onResume()
        L.info(TAG, "onResume $this")
        // Each resume restarts the 10000 ms schedule from zero.
        timer?.resetAndStart(10000) { pollQRScanLogin() }
    }

    private fun pollQRScanLogin() {
        // Polling needs both a logged-in uid and the scan-login flag.
        if (LoginApi.getUid() != 0L && QrScanConfig.enableQrScanLogin.get()) {
            requestSelfLiveInfo()
        }
    }

    interface SwitchTemplateCallback {
        fun switchLiveTemplate(channelType: ChannelType)
    }

    companion object {
        private val TAG = "ChannelTypeManager"
        /**
         * The setter is private, so only this class writes the flag.
         */
        var channelTypeChanging = false
            private set

        fun isChannelTypeChanging(): Boolean = channelTypeChanging
    }
}
