/*
 * Supplies the beauty panel's function entries and passes panel events on to the base presenter's
 * menuClick listener. Construction and every channel change fetch the entries for the current
 * channel. The callback turns them into sorted ComponentInfo items, stores them in functionList,
 * refreshes the red dot and pushes a filtered copy to an attached dialog. refreshBeautyUi shows
 * the dialog with the same filtered list and keeps only a weak reference to it.
 */
package com.duowan.liveroom.live.living.beauty

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.beautify.BeautyAction
import app.beautify.EffectAction
import app.beautify.Flag
import app.beautify.GestureMagicAction
import app.beautify.MaterialAction
import app.beautify.SmartAssistAction
import app.beautify.TemplateAction
import app.beautify.VirtualAction
import app.beauty12.BaseBeautyPresenter
import app.feature.FeatureSwitchChecker
import channel.ChannelTypeHelper
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.live.living.component.FunctionEntity
import com.duowan.live.live.living.component.ui.MenuCommDialogFragment
import com.duowan.live.room.api.IBeautyDataManager
import com.dallevex.live.beauty.provider.api.IBeautyCallback
import com.dallevex.live.beauty.provider.iinterface.IBeautyManagerCallback
import com.dallevex.live.game.gamelive.IGameLiveService
import com.dallevex.live.interact.InteractNetHelper
import com.dallevex.live.interact.RedDotRefresher
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.service.ServiceManager
import java.lang.ref.WeakReference
import live.reddot.RedDotButtonHolder
import org.json.JSONObject
import util.SafeLists

/**
 * 美颜面板功能入口
 */
class LiveBeautyManager @JvmOverloads constructor(
    activity: FragmentActivity,
    option: RedDotButtonHolder,
    beautyManagerCallback: IBeautyManagerCallback?,
    beautyCallback: IBeautyCallback? = null,
    private var channelId: Int,
    private var subChannelId: Int,
    private val enabled: Boolean = true
) : BaseBeautyPresenter(activity, option, beautyManagerCallback, beautyCallback),
    IBeautyDataManager {
    /**
     * Weak, so the manager does not keep a dismissed fragment alive; every use checks both get()
     * and isAdded.
     */
    private var dialogRef: WeakReference<MenuCommDialogFragment>? = null

    /**
     * Replaced as a whole by each successful fetch and never edited in place; a null or empty
     * fetch result leaves the previous list.
     */
    private var functionList = ArrayList<BaseComponentInfo>()

    init {
        getFunctionEntryList()
    }

    /**
     * Appends one ComponentInfo per entry to list; null or empty entries add nothing. Extension
     * JSON that fails to parse is logged, and the component is still added.
     */
    private fun buildComponents(
        list: ArrayList<BaseComponentInfo>,
        entries: ArrayList<PresenterFunctionEntry>?
    ) {
        if (entries == null || entries.isEmpty()) {
            return
        }
        for (entry in entries) {
            val component = ComponentInfo(
                100,
                entry
            )
            if (entry.sExtContent != null && entry.sExtContent.length != 0) {
                try {
                    val ext = JSONObject(component.sExtContent)
                    // Each field is set only behind has(), so keys missing from the JSON leave the
                    // component's defaults untouched.
                    if (ext.has("specialFlag")) {
                        component.mSpecialFlag = ext.optString("specialFlag")
                    }
                    if (ext.has("disablePortrait")) {
                        component.disablePortrait = ext.optInt("disablePortrait")
                    }
                    if (ext.has("disableLandscape")) {
                        component.disableLandscape = ext.optInt("disableLandscape")
                    }
                } catch (e: Exception) {
                    L.info(TAG, Log.getStackTraceString(e))
                }
            }
            SafeLists.add(
                list,
                component
            )
        }
    }

    private fun refreshDialogData() {
        val dialog = dialogRef?.get()
        if (dialog != null && dialog.isAdded) {
            // Before the first successful fetch there is nothing to push, so an open dialog keeps
            // the items it already has.
            if (functionList.size > 0) {
                dialog.setData(filterComponents())
            }
        }
    }

    override fun shouldReportApm(): Boolean {
        return enabled
    }

    override fun refreshBeautyUi() {
        val act = activityRef.get()
        val fm = act?.supportFragmentManager
        if (fm != null) {
            // getOrCreate reuses a fragment the FragmentManager still holds under its tag, so a
            // second call refreshes that instance instead of creating another.
            val dialog =
                LiveBeautyDialogFragment.getOrCreate(
                    fm,
                    filterComponents()
                )
            dialog.show(fm)
            dialogRef = WeakReference(dialog)
        }
    }

    /**
     * Returns a new list on each call. It keeps only ComponentInfo items whose mSpecialFlag passes
     * FeatureSwitchChecker for the current selectedItem and drops any other BaseComponentInfo
     * subtype, keeping the order of functionList.
     */
    fun filterComponents(): ArrayList<BaseComponentInfo> {
        val features: ArrayList<BaseComponentInfo> = ArrayList()
        for (featureDescriptor in functionList) {
            if (featureDescriptor is ComponentInfo) {
                if (FeatureSwitchChecker.isFeatureEnabled(
                        featureDescriptor.mSpecialFlag,
                        selectedItem
                    )
                ) {
                    SafeLists.add(
                        features,
                        featureDescriptor
                    )
                }
            }
        }
        return features
    }

    override fun dismissBeautyDialog() {
        // Dismisses only a dialog that is still referenced and attached; the state-loss variant
        // does not fail if state has already been saved.
        val dlg = if (dialogRef?.get() != null && dialogRef?.get()!!.isAdded) {
            dialogRef?.get()
        } else {
            null
        }
        dlg?.dismissAllowingStateLoss()
    }

    /**
     * The callback can arrive after the dialog is already open, which is why it ends by pushing
     * fresh data to any attached dialog.
     */
    override fun getFunctionEntryList() {
        // 拉取功能入口，并刷新红点
        InteractNetHelper(null).fetchFunctionEntries("beauty_setting_board", channelId, subChannelId,
            this, object : InteractNetHelper.IFunctionEntryCallback {
                override fun onFunctionEntryData(entityList: ArrayList<FunctionEntity>?) {
                    if (entityList == null || entityList.isEmpty()) {
                        L.error(TAG, "initItemList onFunctionEntryData: list is null or empty")
                        return
                    }
                    val list = ArrayList<BaseComponentInfo>()
                    for (entityInfo in entityList) {
                        buildComponents(list, entityInfo.entries)
                    }
                    // Sorting uses BaseComponentInfo's natural order, so the red dot and the panel
                    // both see items in that order.
                    list.sort()
                    functionList = list
                    // 刷新红点
                    RedDotRefresher.refreshRedDots(
                        option?.redDotView?.get(),
                        list,
                        1
                    )
                    // 刷新面板
                    refreshDialogData()
                }
            })

        // Whatever the fetch returns, a game channel (judged by the last saved label type) also
        // asks the game live service to set up its smart assist config. If the service is absent,
        // nothing happens.
        if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) {
            val service: IGameLiveService? =
                ServiceManager.getInstance().getService(IGameLiveService::class.java)
            service?.initSmartAssistGameConfig()
        }
    }


    /**
     * Each slot below ignores the contents of its action and forwards to menuClick only when one
     * is set; the dismiss slot is the only one that reads a value.
     */
    @IASlot(executorID = 1)
    fun onMaterialAction(action: MaterialAction) {
        menuClick?.onMaterialClick()
    }

    //dialog dismiss
    @IASlot(executorID = 1)
    fun onBeautyDialogDismiss(action: Flag) {
        // This Flag is the one LiveBeautyDialogFragment.dismiss sends, built from its byUser
        // value.
        menuClick?.onMenuDismiss(action.enabled)
    }

    @IASlot(executorID = 1)
    fun onTemplateAction(action: TemplateAction) {
        menuClick?.onExtraEntranceClick()
    }

    @IASlot(executorID = 1)
    fun onEffectAction(action: EffectAction) {
        menuClick?.onEffectClick()
    }

    @IASlot(executorID = 1)
    fun onSmartAssistAction(action: SmartAssistAction) {
        menuClick?.onSmartAssistClick()
    }

    @IASlot(executorID = 1)
    fun onVirtualAction(action: VirtualAction) {
        menuClick?.onVirtualClick()
    }

    @IASlot(executorID = 1)
    fun onGestureMagicAction(action: GestureMagicAction) {
        menuClick?.onGestureMagicClick()
    }

    @IASlot(executorID = 1)
    fun onBeautyAction(action: BeautyAction) {
        menuClick?.onBeautyClick()
    }


    /**
     * Synchronized and guarded by registered, so repeated onResume or onPause calls register or
     * unregister only when the state actually changes.
     */
    @Synchronized
    fun updateSignalRegistration(shouldRegister: Boolean) {
        if (shouldRegister) {
            if (!registered) {
                ArkUtils.register(this)
                registered = true
            }
        } else {
            if (registered) {
                ArkUtils.unregister(this)
                registered = false
            }
        }
    }

    /**
     * Starts false, so slots get no events until updateSignalRegistration(true) runs, which
     * onResume does.
     */
    private var registered = false

    override fun onPause() {
        updateSignalRegistration(false)
        super.onPause()
    }

    override fun onResume() {
        updateSignalRegistration(true)
        super.onResume()
    }

    /**
     * Refetching only on a real change avoids a network call when the same ids are set again. A
     * new fetch later replaces functionList and refreshes any attached dialog.
     */
    override fun updateChannel(channelId: Int, subChannelId: Int) {
        if (this.channelId != channelId || this.subChannelId != subChannelId) {
            this.channelId = channelId
            this.subChannelId = subChannelId
            getFunctionEntryList()
        }
    }

    companion object {
        private const val TAG = "LiveBeautyManager"
    }
}
