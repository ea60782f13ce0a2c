/*
 * Handles clicks on beauty menu items. Each handler checks the callbacks and the live-mode state,
 * then opens a dialog, an activity or a manager panel. menuEnabled records whether the menu stayed
 * usable, and onMenuDismiss later reports it to the manager. The activity is held weakly, so a
 * cleared reference simply ends a click.
 */
package app.beauty.menu

import androidx.fragment.app.FragmentActivity
import app.beauty12.ToggleFlags
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.one.util.ToastUtil
import com.dallevex.live.beauty.api.IFaceService
import com.dallevex.live.beauty.provider.api.IBeautyCallback
import com.dallevex.live.beauty.provider.iinterface.IBeautyManagerCallback
import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick
import com.dallevex.live.service.ServiceManager
import app.device.AppConfig
import app.report4.ReportUtils2
import java.lang.ref.WeakReference

/**
 * 菜单回调简单实现
 */
open class BeautyMenuHandler(activity: FragmentActivity?,
                        private var beautyParams: ToggleFlags?,
                        private val managerCallback: IBeautyManagerCallback?,
                        private val beautyCallback: IBeautyCallback?,
                        private val fromLive: Boolean) : IBeautyMenuClick {

    private val activityRef = WeakReference(activity)
    /**
     * Becomes false once a click opened something. onMenuDismiss ORs it with dismissed, so
     * dismissed=false with menuEnabled=true still reports true.
     */
    private var menuEnabled = true

    override fun onEffectClick() {
        // Reset first, so any early return below leaves the menu reported as still enabled.
        menuEnabled = true
        val activity = activityRef?.get() ?: return
        val callback = beautyCallback ?: return
        if (callback.isVirtualModelLiving) {
            return
        }
        if (callback.isImageLive) {
            ToastUtil.showToast(ArkValue.gContext.getString(R.string.hyzs_img_live_open_tip))
            return
        }
        // Cleared only after every guard has passed.
        menuEnabled = false
        ReportUtils2.reportEventWithValue("zs/click/live/special effects/entrance", "助手/点击/直播间/特效/入口")
        callback.showIxnoVanDialogFragment(activity)

    }

    override fun onExtraEntranceClick() {
        managerCallback?.let {
            // A true return from the manager sets menuEnabled to false. A null manager leaves the
            // flag as it was, since this handler does no reset.
            menuEnabled = !it.showThemeTemplate()
        }
    }

    override fun onSmartAssistClick() {
        managerCallback?.let {
            menuEnabled = !it.showSmartAssist()
        }
    }

    override fun onMaterialClick() {
        menuEnabled = true
        val callback = beautyCallback ?: return
        if (callback.is3DVirtualModelLiving(true)) {
            return
        }
        if (!callback.canOpen("material", true)) {
            return
        }
        menuEnabled = false
        ReportUtils2.reportEventWithValue("zs/click/live/material", "助手/点击/直播间/素材")
        callback.startTextWidgetActivity(activityRef.get(), fromLive);
    }

    override fun onGestureMagicClick() {
        menuEnabled = true
        val callback = beautyCallback ?: return
        if (callback.isVirtualModelLiving) {
            return
        }
        if (!callback.canOpen("gesture", true)) {
            return
        }
        // Unlike the other guarded handlers, this panel opens through the manager, and its return
        // value decides menuEnabled.
        managerCallback?.let {
            menuEnabled = !it.showGestureMagic()
        }
    }

    override fun onBeautyClick() {
        menuEnabled = true
        val activity = activityRef?.get() ?: return
        val beautyParams = this.beautyParams ?: return
        val callback = beautyCallback ?: return
        if (callback.isVirtualModelLiving) {
            return
        }
        if (!callback.canOpen("beauty", true)) {
            return
        }
        menuEnabled = false
        ReportUtils2.reportEventWithValue("zs/click/live/beauty", "助手/点击/直播间/美颜")
        ServiceManager.getInstance().getService(IFaceService::class.java).let {service ->
                    if (AppConfig.getInstance().isLandscape()) {
                        service?.showLandBeautyDialog(activity.supportFragmentManager, beautyParams.enabled, beautyParams.visible, beautyParams.active, beautyParams.ready)
                    } else {
                        service?.showPortBeautyDialog(activity.supportFragmentManager, beautyParams.enabled, beautyParams.active, beautyParams.ready)
                    }
                }
    }

    override fun onVirtualClick() {
        managerCallback?.let {
            menuEnabled = !it.showVirtual()
        }
    }

    override fun onMenuDismiss(dismissed: Boolean) {
        // Example: a beauty dialog opened, so menuEnabled=false, and then dismissed=false gives
        // false. With no successful open, menuEnabled=true gives true whatever dismissed is.
        managerCallback?.onBeautifyDismiss(dismissed || menuEnabled)
    }

    /**
     * Replaces the flags that onBeautyClick reads. Passing null makes that handler return early.
     */
    fun setBeautyParams(beautyParams: ToggleFlags?) {
        this.beautyParams = beautyParams
    }
}
