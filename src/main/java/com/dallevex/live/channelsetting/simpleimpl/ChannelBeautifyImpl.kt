/*
 * Handles taps from the beauty menu on the camera channel preview. Each handler runs its gates,
 * such as the virtual-model tip, LiveBeautyInteractHelper.canOpen or the sticker state, and makes
 * sure camera permission is held through requestCameraThen. It then asks the container to show a
 * panel or launches another module. The container is held weakly, so steps that need it or its
 * activity are skipped once it is gone. pendingFeatureOpen and suppressDismiss are read by
 * onMenuDismiss, which swallows one menu close after a handler has opened something instead of
 * making the channel content visible again.
 */
package com.dallevex.live.channelsetting.simpleimpl

import android.Manifest
import androidx.fragment.app.FragmentActivity
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.one.util.ToastHelper
import com.duowan.live.room.api.ILiveService
import com.duowan.live.room.api.LiveBeautyInteractHelper
import com.duowan.live.virtual.api.IVirtualService
import com.dallevex.live.assist.api.ISmartAssistApi
import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant
import com.dallevex.live.channelsetting.container.CameraChannelContainer
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.gesture.api.IGestureDismissListener
import com.dallevex.live.service.ServiceManager
import app.gesture4.GestureMagicLauncher
import app.permission9.PermissionHelper2
import app.report4.ReportUtils2
import app.sticker7.StickerRepository
import aimodule.AiModuleManager
import channel.ChannelTypeHelper
import event.CameraPermissionGrantedEvent
import carousel.MultiDeviceHelper
import sticker.StickerEditChecker
import util.SafeLists
import java.lang.ref.WeakReference

class ChannelBeautifyImpl(container: CameraChannelContainer) : IBeautyMenuClick {

    /**
     * A weak reference keeps this handler from holding the container and its context alive, so
     * every use reads it again and tolerates null.
     */
    private val containerRef: WeakReference<CameraChannelContainer> = WeakReference(container)

    // Set while a feature panel is being opened, so the next close callback does not restore the channel content
    private var pendingFeatureOpen = false
    /**
     * When true, the next onMenuDismiss call only resets it and returns; it is checked before
     * pendingFeatureOpen.
     */
    private var suppressDismiss = false

    override fun onBeautyClick() {
        // Special channel types skip beauty entirely: the container redraws for the last label,
        // and nothing is reported.
        if (ChannelTypeHelper.isSpecialChannelType(ChannelInfoConfig.getLastChannelLabelData().getLabelId().toLong())) {
            getContainer()?.showViewByChannel(ChannelInfoConfig.getLastChannelLabelData())
            return
        }
        ReportUtils2.reportEventWithValue(
            "zs/click/preview/beauty",
            "助手/点击/预览页/美颜"
        )
        val virtualService = ServiceManager.getInstance().getService(IVirtualService::class.java)
        val activity = findActivity()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (virtualService != null && virtualService.isVirtualModelLivingShowTip(activity)) return
            if (!LiveBeautyInteractHelper.canOpen("beauty", true)) return
            // The flag is set before the permission check, so the menu close that accompanies
            // opening the panel does not restore channel content.
            pendingFeatureOpen = true
            requestCameraThen { containerRef.get()?.showBeautyFilter() }
        }
    }

    override fun onEffectClick() {
        val virtualService = ServiceManager.getInstance().getService(IVirtualService::class.java)
        val activity = findActivity()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            if (virtualService != null && virtualService.isVirtualModelLivingShowTip(activity)) return
            // With a sticker background active, a toast is shown and the method returns before the
            // flag is set, so a later close still restores content.
            if (StickerRepository.hasStickerBg()) {
                ToastHelper.getToastApi().setType(1)
                    .showToast(ArkValue.gContext.getString(R.string.hyzs_img_live_open_tip))
                return
            }
            pendingFeatureOpen = true
            ReportUtils2.reportEventWithValue(
                "zs/click/preview/special effects/entrance",
                "助手/点击/预览页/特效/入口"
            )
            requestCameraThen { containerRef.get()?.showIxnoVanDialog() }
        }
    }

    override fun onMaterialClick() {
        L.info("ChannelBeautifyImpl", "onClickMaterial...")
        if (!LiveBeautyInteractHelper.canOpen("material", true)) {
            L.info("ChannelBeautifyImpl", "onClickMaterial RETURN...")
            return
        }
        // The flag follows what the container reports for the sticker click, and a missing
        // container counts as false.
        pendingFeatureOpen = getContainer()?.onStickerClicked() ?: false
        L.info("ChannelBeautifyImpl", "onClickMaterial FINISH...")
    }

    override fun onExtraEntranceClick() {}

    override fun onGestureMagicClick() {
        // Unlike beauty and effects, every gate here runs inside the permission callback, so it is
        // evaluated only after permission is granted.
        requestCameraThen {
            val virtualService =
                ServiceManager.getInstance().getService(IVirtualService::class.java)
            val activity = findActivity() ?: return@requestCameraThen
            if (virtualService != null && virtualService.isVirtualModelLivingShowTip(activity)) {
                return@requestCameraThen
            }
            if (!LiveBeautyInteractHelper.canOpen("gesture", true)) {
                return@requestCameraThen
            }
            pendingFeatureOpen = true
            GestureMagicLauncher.show(activity, object : IGestureDismissListener {
                override fun onDismiss() {
                    // Closing the gesture panel restores channel content itself, passing false as
                    // the second argument where onMenuDismiss passes true.
                    getContainer()?.setChannelContentVisible(true, false)
                }
            })
        }
    }

    override fun onSmartAssistClick() {
        if (!LiveBeautyInteractHelper.canOpen("material", true)) return
        val smartAssistService = ServiceManager.getInstance().getService(ISmartAssistApi::class.java)
        if (smartAssistService == null) {
            L.error("ChannelBeautifyImpl", "onClickSmartAssist, get smartAssist return null")
            return
        }
        val virtualService = ServiceManager.getInstance().getService(IVirtualService::class.java)
        // When the last label equals NO_TIP_LABEL_ID, null is passed to the 3D check instead of
        // the activity.
        val isNoTipLabel = ChannelInfoConfig.getLastLabelId() == ChannelTypeConstant.NO_TIP_LABEL_ID
        if (virtualService != null && virtualService.is3DVirtualModelLivingShowTip(
                if (isNoTipLabel) null else findActivity()
            )
        ) {
            return
        }
        // The smart assistant opens only if StickerEditChecker allows an edit to start under this
        // label.
        if (!StickerEditChecker.canStartEdit("智能助手")) return
        findActivity()?.let {
            smartAssistService.startLiveSmartAssistEntry(it) { }
        }
    }

    override fun onVirtualClick() {
        requestCameraThen {
            // With live disabled, the tap is handed to MultiDeviceHelper with the last label id
            // and a source tag, and the canOpen gate is never reached.
            if (!AppFeature.isLiveEnabled) {
                val liveService = ServiceManager.getInstance().getService(ILiveService::class.java)
                if (liveService != null) {
                    val activity = findActivity()
                    if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                        MultiDeviceHelper.openTelbeRa(
                            activity,
                            ChannelInfoConfig.getLastLabelId(),
                            "livepre-xunixingxiang"
                        )
                    }
                }
                return@requestCameraThen
            }
            if (!LiveBeautyInteractHelper.canOpen("virtual", true)) {
                return@requestCameraThen
            }
            // These two module types are the ones whose model paths VirtualLoaderListener reads
            // once the download finishes.
            val types = ArrayList<String>()
            SafeLists.add(types, "TYPE_GESTURE")
            SafeLists.add(types, "TYPE_EXPRESSION")
            val activity = findActivity()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                AiModuleManager.downloadModules(VirtualLoaderListener(activity), types)
            }
        }
    }

    /**
     * Each flag consumes exactly one close. For example, after onBeautyClick sets
     * pendingFeatureOpen, the first close clears it and returns, and the second close restores
     * content with (true, true).
     */
    override fun onMenuDismiss(showBead: Boolean) {
        if (suppressDismiss) {
            suppressDismiss = false
            return
        }
        if (pendingFeatureOpen) {
            pendingFeatureOpen = false
            return
        }
        getContainer()?.setChannelContentVisible(true, true)
    }

    private fun hasCameraPermission(): Boolean {
        return PermissionHelper2.createOptions().getPermissionOptions()
            .withKey("key_authorization_camera_openlive")
            .hasPermissions(false, Manifest.permission.CAMERA)
    }

    /**
     * If permission is already held, onSuccess runs at once on the caller's thread. Otherwise the
     * request shows a rationale; a grant broadcasts CameraPermissionGrantedEvent before running
     * onSuccess, and a denial shows a toast and runs the menu-dismiss logic.
     */
    private fun requestCameraThen(onSuccess: () -> Unit) {
        if (hasCameraPermission()) {
            onSuccess()
            return
        }
        PermissionHelper2.createOptions().getPermissionOptions()
            .withKey("key_authorization_camera_openlive")
            .permission(Manifest.permission.CAMERA)
            .showRationale(true)
            .onGranted {
                L.info("ChannelBeautifyImpl", "requestCameraPermission onGranted...")
                ArkUtils.send(CameraPermissionGrantedEvent())
                onSuccess()
            }
            .onDenied {
                L.info("ChannelBeautifyImpl", "requestCameraPermission onDenied...")
                ArkToast.show(R.string.hyzs_camera_permission_denied)
                onMenuDismiss(true)
            }
            .request()
    }

    /**
     * Returns null when the container is gone or its context is not a FragmentActivity.
     */
    private fun findActivity(): FragmentActivity? {
        val context = getContainer()?.context
        return context as? FragmentActivity
    }

    private fun getContainer(): CameraChannelContainer? = containerRef.get()
}
