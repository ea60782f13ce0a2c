/*
 * Drives the game link lifecycle by relaying bus events and stream results to one IMultiLink
 * instance. onCreate registers the presenter on the ArkUtils bus and builds a MultiLinkManager.
 * onDestroy unregisters it and drops the manager, after which every forwarding call does nothing.
 * The shared LinkContext.gameLinking flag is set by the successful begin callback and by status
 * callbacks, and isLinking reads that flag. The projection client may be set before or after
 * onCreate, because both paths hand it to the link.
 */
package com.dallevex.live.game.link

import android.text.TextUtils
import app.velnofen.StreamNameManager
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.asignal.notify.PropertySet
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.module.live.link.LinkContext
import com.duowan.live.one.util.ToastHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.game.link.base.IMultiLink
import com.dallevex.live.sytavex.event.ServiceCallback
import com.dallevex.mint.client.screen.MediaProjectionClient
import app.priraria.MultiLinkManager
import app.mgg.data.StatusNoticeHolder
import app.mgg.data.StringFlags
import app.mgg.data.TimedText
import prefs.PresenterPrefs
import app.report4.ReportUtils2
import app.live2.StreamNames
import util.SafeMaps

class MultiLinkPresenter {

    private var multiLink: IMultiLink? = null
    private var listener: Listener? = null

    private var projectionClient: MediaProjectionClient? = null

    /**
     * Reads the shared flag rather than local state, so it reflects the last value written to
     * LinkContext.gameLinking.
     */
    val isLinking: Boolean
        get() = LinkContext.gameLinking.get()

    interface Listener {
        fun onLinkStarted(sceneId: String)
    }

    fun dispatchCaptureVolume(volume: Int) {
        multiLink?.onCaptureVolume(volume)
    }

    fun handleCloudStreamTaskRes(resMap: MutableMap<String, String>?) {
        if (resMap == null) {
            L.error(TAG, "onCloudStreamTaskRes, resJson is null")
            return
        }
        val json = resMap.toString()
        L.info(TAG, "onCloudStreamTaskRes, resJson=%s", json)
        // Only the exact value Success under the low latency mix key switches the link to the
        // mixed stream name. A missing key or any other result leaves the stream unchanged.
        val res = SafeMaps.get(resMap, "low_latency_cloud_mix_key", "") as String?
        if ("Success" == res) {
            val lowLatencyStreamName = StreamNameManager.getInstance()
                .getMixStreamName(false, StreamNames.getLiveStreamName())
            L.info(TAG, "onCloudStreamTaskRes, lowLatencyStreamName=%s", lowLatencyStreamName)
            multiLink?.onStreamNameChanged(lowLatencyStreamName)
        }
    }


    fun onCreate() {
        L.info(TAG, "onCreate")
        ArkUtils.register(this)

        // A new manager is built on each onCreate, and it receives whatever projection client was
        // stored earlier, which may be null.
        multiLink = MultiLinkManager().also {
            it.setClient(projectionClient)
        }
    }


    fun onDestroy() {
        L.info(TAG, "onDestroy")
        ArkUtils.unregister(this)

        multiLink?.onDestroy()
        multiLink = null
    }

    fun onHuyaPushSuccess() {
        L.info(TAG, "onHuyaPushSuccess")
        multiLink?.resumeLink()
    }

    public fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setProjectionClient(projectionClient: MediaProjectionClient?) {
        this.projectionClient = projectionClient
        multiLink?.setClient(projectionClient)
    }

    fun refreshLinkAudio() {
        multiLink?.stopLink()
    }

    @IASlot
    fun onMGGUStatusNotice(notice: ServiceCallback.StatusNoticeEvent) {
        multiLink?.onStatusNotice(notice.notice)
    }

    @IASlot
    fun onMgguCloseAllCallback(notice: StringFlags) {
        if (notice.enabled) {
            L.info(TAG, "onMgguCloseAllCallback")
            multiLink?.stopLink()
        }
    }

    @IASlot(executorID = 1)
    fun onMgguCruitBeginCallback(notice: TimedText) {
        // The client is passed to startLink, so without it the callback returns before checking
        // the flag, and neither the success path nor the failure path runs.
        if (projectionClient == null) {
            L.error(TAG, "onMgguCruitBeginCallback, mProjectionClient is null")
            return
        }
        if (notice.flag) {
            L.info(
                TAG, "开黑启动成功: mLinkMixWayType=%d, mEnableDecodedCallback=%s",
                LinkContext.mixWayType.get(),
                LinkContext.enableDecodedCallback.get()
            )
            // The flag is set and the listener is notified before startLink runs, so isLinking is
            // already true while the link starts.
            LinkContext.gameLinking.set(true)
            ToastHelper.showToastShort("开黑启动成功")
            listener?.onLinkStarted("gameLink")

            multiLink?.startLink(LoginApi.getUid(), notice.timestamp, projectionClient)

            ReportUtils2.reportEventWithValues(
                "SY/PV/Live/sytavex/start",
                "手游/PV/直播间/开黑/开黑成功",
                "ifneedtoapply：" + if (PresenterPrefs.isNeedToApply(LoginApi.getUid())) "yes" else "no"
            )
        } else {
            val text: String? = notice.text
            // An empty failure text falls back to the generic network retry string.
            ArkToast.show(if (TextUtils.isEmpty(text)) ArkValue.gContext.getString(R.string.hyzs_network_error_retry) else text)
            ReportUtils2.reportEventWithValues("SY/PV/Live/sytavex/fail", "手游/PV/直播间/开黑/开黑失败", notice.text)
        }
    }

    @IASlot
    fun onMgguGetStatusCallback(event: StatusNoticeHolder) {
        // Inactive events are ignored. For an active event, iStatus 0 clears the linking flag and
        // any other value, such as 1, sets it, while a null notice changes nothing.
        if (event.active) {
            event.notice?.let {
                if (it.iStatus != 0) {
                    LinkContext.gameLinking.set(true)
                } else {
                    LinkContext.gameLinking.set(false)
                }
            }
        }
    }

    @IASlot(mark = ["changeAudio"])
    fun onOpenAudio(set: PropertySet<Float>) {
        // Refreshes only when the volume crosses zero. Going from 0.5 to 0, or from 0 to 0.8,
        // calls stopLink through refreshLinkAudio, while going from 0.3 to 0.6 does nothing.
        if (set.oldValue != 0f && set.newValue == 0f || set.oldValue == 0f && set.newValue != 0f) {
            refreshLinkAudio()
        }
    }

    companion object {
        private const val TAG = "MultiLinkPresenter"
    }
}
