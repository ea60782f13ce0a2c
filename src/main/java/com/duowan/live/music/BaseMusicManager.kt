/*
 * Provides the shared base for the live-stream music panel. Construction builds an atmosphere
 * effect manager and fetches the "music_setting_board" function entries, then filters them by JSON
 * flags and runtime config, sorts them and caches them. stop() reports a click and shows
 * MusicEffectDialogFragment with the cached entries, keeping a weak reference to it. A fetch that
 * finishes later is pushed into that dialog through updateMenuData, so either order of fetch and
 * display works. onCreate registers the @IASlot handlers with ArkUtils and onDestroy unregisters
 * them, and subclasses react to mute and audio-change events through the two abstract hooks.
 */
package com.duowan.live.music

import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.music.atmosphere.AtmosphereShortcutManager
import com.duowan.HUYA.PresenterFunctionEntry
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.audiokit.HeadSetUtils
import com.duowan.live.live.living.component.FunctionEntity
import com.duowan.live.live.living.component.ui.MenuCommDialogFragment
import com.duowan.live.music.atmosphere.AtmosphereCallback
import com.duowan.live.music.fragment.MusicEffectDialogFragment
import com.dallevex.live.action.ActionMarker
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.dynamicres.api.IDynamicResInterceptor
import com.dallevex.live.interact.InteractNetHelper
import com.dallevex.live.interact.RedDotRefresher
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import app.core.LiveConfigManager
import java.lang.ref.WeakReference
import app.menu2.MenuTextResolver
import app.menu2.MusicConfig2
import app.menu2.PlayerViewBuilder
import musicaction.MenuAtmosphereAction
import musicaction.ShowVolumeAction
import org.json.JSONObject
import app.report4.ReportUtils2
import util.SafeLists

abstract class BaseMusicManager(
    activity: FragmentActivity,
    val option: PlayerViewBuilder,
    var width: Int,
    var height: Int
) : LifecycleHandlerManager(), IBaseMusic {
    
    interface AudioChangeCallBack {
        /**
         * 打开人声
         */
        fun onAudioChangeOn()

        /**
         * 关闭人声
         */
        fun onAudioChangeOff()
    }

    /**
     * The activity is held weakly, and every method that needs it returns early once it has been
     * cleared.
     */
    val activityRef = WeakReference(activity)

    /**
     * Each successful fetch replaces this list. A null or empty response leaves the previous list
     * in place.
     */
    private var componentInfos = arrayListOf<BaseComponentInfo>()
    
    /**
     * 音效管理器
     */
    val effectManager: AtmosphereShortcutManager

    /**
     * Set by stop() so that updateMenuData can refresh a dialog that is already open.
     */
    private var menuFragmentRef: WeakReference<MenuCommDialogFragment>? = null

    init {
        // The effect manager receives the fragment manager, the builder's layout and its hidden
        // flag at construction, so it must exist before onCreate forwards lifecycle calls to it.
        effectManager = AtmosphereShortcutManager(
            activity, activityRef.get()?.getSupportFragmentManager(), option.layout?.get(), 
            option.hidden
        )
        loadFunctionEntries(width, height)
    }

    private fun loadFunctionEntries(width: Int, height: Int) {
        // The width and height given at construction are sent with the request. Entries arrive
        // grouped, and each group's inner entries are filtered into one combined list.
        InteractNetHelper(null).fetchFunctionEntries("music_setting_board", width, height, this, object :
            InteractNetHelper.IFunctionEntryCallback {
            override fun onFunctionEntryData(entries: ArrayList<FunctionEntity>?) {
                if (entries.isNullOrEmpty()) return
                val list = arrayListOf<BaseComponentInfo>()

                entries.forEach {
                    filterComponents(list, it.entries)
                }

                // The sort uses BaseComponentInfo's natural ordering, so the menu order comes from
                // that comparison and not from the order of the response.
                list.sort()
                componentInfos = list
                // If no dialog has been opened yet this does nothing, and stop() passes the cached
                // list in when it opens one.
                updateMenuData()

                RedDotRefresher.refreshRedDots(
                    option.redDot.get(), list, 3
                )
            }

        })
    }

    /**
     * Each entry is wrapped as ComponentInfo with type 100. Entries without extra content are kept
     * as they are. Otherwise the JSON fills in the portrait and landscape flags, the special flag
     * and the titles, and the special flag decides whether the entry is kept.
     */
    fun filterComponents(list: ArrayList<BaseComponentInfo>, entries: ArrayList<PresenterFunctionEntry>?) {
        if (entries.isNullOrEmpty()) return
        val service = ServiceManager.getInstance().getService(IMicRemixService::class.java)
        // This is computed once for the whole batch. It is false when the mic remix service is not
        // registered.
        val remixEnter = service != null && service.isSupportMicRemix() && service.isMicRemixEnter()
        entries.forEach {
            val data = ComponentInfo(100, it)
            

            if (it.sExtContent.isNullOrEmpty()) {
                SafeLists.add(list, data)
                // return@forEach skips to the next entry, so the unconditional add at the end is
                // not reached twice.
                return@forEach
            }
            var json: JSONObject
            try {
                json = JSONObject(data.sExtContent)
                if (json.has("disablePortrait")) {
                    data.disablePortrait = json.optInt("disablePortrait")
                }
                if (json.has("disableLandscape")) {
                    data.disableLandscape = json.optInt("disableLandscape")
                }
                if (json.has("specialFlag")) {
                    data.mSpecialFlag = json.optString("specialFlag")
                }
                data.mTitleList = MenuTextResolver.parseTitleList(json)

                // Each recognized special flag either adds the entry or drops it, then returns.
                // Example: a "HYLMMicRemix" entry is dropped unless the remix service both
                // supports and has entered remix.
                if ("HYLMMicRemix" == data.mSpecialFlag) {
                    if (remixEnter) {
                        SafeLists.add(list, data)
                    }
                    return@forEach
                }

                if ("HYLMNoiseReduction" == data.mSpecialFlag) {
                    if (MusicConfig2.enableDenoise.get()) {
                        SafeLists.add(list, data)
                    }
                    return@forEach
                }

                if ("HYLMChange" == data.mSpecialFlag) {
                    // A voice-change strategy of 0 hides the voice-change entry. Any other value
                    // shows it.
                    if (0 != MusicConfig2.voiceChangeStrategy.get()) {
                        SafeLists.add(list, data)
                    }
                    return@forEach
                }

                if ("HYLMusic" == data.mSpecialFlag) {
                    // The music entry is hidden when music is disabled or the model level equals
                    // 3.
                    if (!(MusicConfig2.disableMusic.get() ||
                        3 == LiveProperties.modelLevel.get())
                    ) {
                        SafeLists.add(list, data)
                    }
                    return@forEach
                }


            } catch (e: Exception) {
                // Parse errors are only logged. Execution falls through to the add below, so the
                // entry is kept with whatever fields were set before the failure.
                L.info("BaseMusicManager", Log.getStackTraceString(e))
            }
            // This add is reached by entries with no recognized special flag and by entries whose
            // JSON failed to parse.
            SafeLists.add(list, data)
        }
    }


    fun reportAudioClick() {
        try {
            val json = JSONObject().apply {
                // "H" is sent when option.enabled is true, otherwise "V".
                put("rotate", if (option.enabled) "H" else "V")
                put("gid", LiveConfigManager.getInstance().seqNo)
            }
            ReportUtils2.reportEventWithFields(
                "usr/click/audio/live",
                "用户/点击/音频按钮/开播中",
                "",
                json.toString()
            )
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    /**
     * 设置音效回调
     */
    fun setAtmosphereCallback(callback: AtmosphereCallback): BaseMusicManager {
        effectManager.setCallback2(callback)
        // Returns this so the call can be chained after construction.
        return this
    }

    fun updateMenuData() {
        val fragment = menuFragmentRef?.get() ?: return
        // The dialog is updated only while it is attached and the list is non-empty, so an empty
        // cache never overwrites its contents.
        if (fragment.isAdded && componentInfos.size > 0) {
            fragment.setData(componentInfos)
        }
    }

    /**
     * 开启/关闭人声
     */
    fun applyAudioChange() {
        when (LiveConfigManager.getInstance().isDualStream) {
            false -> {
                // The stored level is read from the headset-specific setting when a headset is
                // plugged in, otherwise from the general setting.
                val changeAudio = if (HeadSetUtils.isHeadsetPlugged()) LiveSPConfig.getAudioChangeWithHeadSet()
                else LiveSPConfig.getAudioChange()
                // A stored 0f is replaced by 1f, and any other value is used as is; for example 0f
                // becomes 1f and 0.5f stays 0.5f. Dual-stream mode always forces 0f.
                LiveProperties.changeAudio.set(if (changeAudio == 0f) 1f else changeAudio)
            }

            true -> LiveProperties.changeAudio.set(0f)
        }
    }

    override fun stop() {
        // The click is reported even if the activity is gone and no dialog is shown.
        reportAudioClick()

        val context = activityRef.get() ?: return
        val fm = context.supportFragmentManager ?: return

        // getOrCreate receives the current cache, which may still be empty if the fetch has not
        // returned yet.
        val fragment = MusicEffectDialogFragment.getOrCreate(
            fm, componentInfos
        )
        fragment.show(fm)
        menuFragmentRef = fragment.let { WeakReference(it) }
    }

    override fun onCreate() {
        super.onCreate()
        // Registration lets ArkUtils deliver actions to the @IASlot methods below. onDestroy
        // undoes it before tearing down the parent and the effect manager.
        ArkUtils.register(this)
        effectManager.onCreate()
    }

    override fun onDestroy() {
        ArkUtils.unregister(this)
        super.onDestroy()
        effectManager.onDestroy()
    }

    /**
     * 打开音效/特效列表
     */
    @IASlot(executorID = 1)
    fun onMenuAtmosphere(action: MenuAtmosphereAction) {
        // Without an interceptor, resources are downloaded directly. With one, the download starts
        // only if its callback reports true, and any other value leaves them undownloaded.
        val provider = ServiceManager.getInstance().getService(IDynamicResInterceptor::class.java)
        val activity = activityRef.get() ?: return

        when (provider != null) {
            false -> effectManager.downloadResources()
            true -> provider.goToMusic({ show ->
                when (show) {
                    true -> effectManager.downloadResources()
                    else -> {}
                }
            }, activity)
        }
    }

    /**
     * 静音改变
     */
    @IASlot(executorID = 1)
    fun onMuteChangeAction(action: ActionMarker) {
        // The audio-change level is applied before the subclass hook runs, so the hook sees the
        // updated value.
        applyAudioChange()
        onMuteStateChanged()
    }

    abstract fun onMuteStateChanged()

    /**
     * 开启/关闭人声
     */
    @IASlot(executorID = 1)
    fun showVolume(action: ShowVolumeAction) {
        val fragmentManager = activityRef.get()?.supportFragmentManager ?: return
        // Each choice in the audio control toggles auto bitrate and then forwards the same boolean
        // to the subclass.
        MusicFragmentLauncher.showAudioControl(fragmentManager, object :
            AudioChangeCallBack {
            override fun onAudioChangeOn() {
                LiveConfigManager.getInstance().setAutoBitrate(true)
                onAudioChangeEnabled(true)
            }

            override fun onAudioChangeOff() {
                LiveConfigManager.getInstance().setAutoBitrate(false)
                onAudioChangeEnabled(false)
            }
        })

        try {
            // Unlike reportAudioClick, this report carries no rotate field.
            val json = JSONObject().apply {
                put("gid", LiveConfigManager.getInstance().seqNo)
            }
            ReportUtils2.reportEventWithFields(
                "usr/click/audio/live",
                "用户/点击/音频按钮/开播中",
                "",
                json.toString()
            )
        } catch (e: Exception) {
            L.error(e.message)
        }
    }

    abstract fun onAudioChangeEnabled(isChecked: Boolean)

    override fun setPaused(paused: Boolean) {
        // Pause state is forwarded only to the effect manager's view.
        effectManager.refreshView(paused)
    }

    companion object
}
