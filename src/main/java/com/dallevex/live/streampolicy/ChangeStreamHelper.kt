/*
 * Carries out a latency-mode change notice in stages. changeLatencyModel checks the notice against
 * the logged-in uid, the config delegate and the listener's permission. It then asks
 * HydtStreamManager for publish info, with misc info that carries the new mode. On success it
 * stores the returned param, hands the stream id to the caller and sends a ModifyLiveMiscInfo
 * request. Only when that request succeeds does SwitchSuccessCallback update the stream type and
 * tell the listener to switch. Each stage reports to StreamMode, and a failure stops the chain
 * with a report and a debug toast.
 */
package com.dallevex.live.streampolicy

import app.core.LiveConfigManager
import app.live2.LiveTypeHelper
import app.stream.report.StreamMode
import com.duowan.HUYA.ChangeLatencyModelNotice
import com.duowan.HUYA.ModifyLiveMiscInfoReq
import com.duowan.HUYA.ModifyLiveMiscInfoRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.one.util.ToastHelper
import com.dallevex.component.login.api.LoginApi
import com.dallevex.component.user.api.UserApi
import com.dallevex.hydt.modules.StreamManagement.HydtStreamManager
import com.dallevex.live.streampolicy.api.IStreamPolicyListener
import com.dallevex.live.streampolicy.wup.UpStreamWup
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.liveconfig.api.LiveSPConfig
import com.dallevex.mtp.hyns.NS
import io.reactivex.android.schedulers.AndroidSchedulers
import schedulers.RxSchedulers
import rxutil.EmptyObserver
import util.SafeLists
import util.SafeMaps
import java.util.ArrayList
import java.util.HashMap

object ChangeStreamHelper {
    @JvmStatic
    fun changeLatencyModel(liveMode: ChangeLatencyModelNotice, listener: IStreamPolicyListener?, changeStreamCb: ChangeStreamCb) {
        // A null listener drops the notice silently, before anything is logged or reported.
        if (listener != null) {
            L.info("ChangeStreamHelper", "changeLatencyModel: " + liveMode.lUid + " mode:" + liveMode.iMode)
            // A notice for another uid returns before the switch request is reported.
            if (liveMode.lUid != LoginApi.getUid()) {
                L.error("ChangeStreamHelper", "changeLiveMode: luid != " + LoginApi.getUid())
                return
            }
            StreamMode.reportSwitchRequest(liveMode.iMode)
            val mode: Int = liveMode.iMode
            val config = LiveConfigManager.getInstance()
            if (!config.hasDelegate()) {
                L.error("ChangeStreamHelper", "changeMode createHuyaUploadConfig, isConfigValid so return")
                return
            }
            if (!listener.canChangeLiveMode()) {
                showDebugToast(1, "不能切模式 $mode")
                return
            }
            // onError only reports and toasts, so the misc info and the listener are left
            // untouched on failure.
            val callback: HydtStreamManager.IGetPublishInfoCallBack = object : HydtStreamManager.IGetPublishInfoCallBack {
                override fun onSuccess(streamName: String, streamId: Long, param: String, index: Int, upUrl: String, miscInfo: Map<String, String>) {
                    StreamMode.reportSwitchSuccess(mode, streamName, streamId, param, index, upUrl)
                    config.setAdditionParam(param)
                    // The stream id is handed over before the misc-info request, so the caller
                    // gets it even if that later request fails.
                    changeStreamCb.onStreamReady(streamId)
                    modifyLiveMiscInfo(mode, SwitchSuccessCallback(listener, mode))
                }

                override fun onError(code: Int) {
                    StreamMode.reportSwitchFailed(mode, code)
                    showDebugToast(1, "切模式失败 $code")
                }
            }
            val params = config.getLivingParams()
            // The uid goes in as a string, and bitrate, size and frame rate come from the current
            // living params. The misc info comes from makeMiscInfo, with the new mode added.
            HydtStreamManager.getInstance().getPublishInfo("" + LoginApi.getUid(), LiveProperties.liveStreamName.get(), "", params.getVideoBitrate(),
                    params.getVideoWidth(), params.getVideoHeight(), params.getVideoFrameRate(), 0, 1, "", 0, 1,
                    makeMiscInfo(mode), 0, 1, callback)
        }
    }

    /**
     * Starts a new map from LiveProperties.sMiscInfo and then sets or drops the latencyModel key.
     * For example, 2 gives "latencyModel" = "2", and -1 removes the key even if sMiscInfo holds
     * it.
     */
    fun makeMiscInfo(latencyModel: Int): Map<String, String> {
        val map: MutableMap<String, String> = HashMap()
        SafeMaps.putAll(map, LiveProperties.sMiscInfo)
        if (latencyModel >= 0) {
            SafeMaps.put(map, "latencyModel", "" + latencyModel)
        } else {
            SafeMaps.remove(map, "latencyModel")
        }
        L.info("ChangeStreamHelper", "latencyModel:" + latencyModel + " makeMiscInfo: " + map)
        return map
    }

    /**
     * Sends only the change: a single added key for a value of 0 or more, otherwise a delete-key
     * list. The request runs on the io scheduler, and the result is delivered on the main thread.
     */
    fun modifyLiveMiscInfo(latencyModel: Int, callback: SuccessCallback?) {
        val req = ModifyLiveMiscInfoReq()
        req.tId = UserApi.getUserId()
        if (latencyModel >= 0) {
            val miscInfo: MutableMap<String, String> = HashMap()
            SafeMaps.put(miscInfo, "latencyModel", "" + latencyModel)
            req.mAddMiscInfo = miscInfo
        } else {
            val delMiscKey = ArrayList<String>()
            SafeLists.add(delMiscKey, "latencyModel")
            req.vDelMiscKey = delMiscKey
        }
        NS.get(UpStreamWup::class.java).modifyLiveMiscInfo(req)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ModifyMiscInfoSubscriber(latencyModel, callback))
    }

    // Toasts are only shown in debuggable builds.
    fun showDebugToast(type: Int, msg: String) {
        if (ArkValue.debuggable()) {
            // Posting to the main handler lets callers on any thread, such as network callbacks,
            // show the toast.
            ArkValue.gMainHandler.post(Runnable { ToastHelper.getToastApi().setType(type).showToast(msg) })
        }
    }

    /**
     * On success it reports and calls the callback; on error it only reports, so the listener is
     * never asked to switch.
     */
    class ModifyMiscInfoSubscriber(private val latencyModel: Int, private val callback: SuccessCallback?) : EmptyObserver<ModifyLiveMiscInfoRsp>() {
        override fun onNext(response: ModifyLiveMiscInfoRsp) {
            L.info("ChangeStreamHelper", "modifyLiveMiscInfo latencyModel:" + latencyModel + " rsp:" + response)
            StreamMode.reportMiscModifySuccess(latencyModel)
            callback?.onSuccess()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            L.error("ChangeStreamHelper", "modifyLiveMiscInfo error %s", e.toString())
            StreamMode.reportMiscModifyFailed(latencyModel)
        }
    }

    class SwitchSuccessCallback(private val listener: IStreamPolicyListener, private val mode: Int) : SuccessCallback {
        override fun onSuccess() {
            val config = LiveConfigManager.getInstance()
            // Stream type 5 is set and persisted only when LiveTypeHelper says the current type is
            // not already mode 5.
            if (!LiveTypeHelper.isMode5(config.getStreamType())) {
                config.setStreamType(5)
                LiveSPConfig.setLastScreenType(5)
            }
            listener.onSwitchPushStream(50, "liveMode")
            showDebugToast(0, "切模式成功 $mode")
        }
    }

    interface ChangeStreamCb {
        fun onStreamReady(streamId: Long)
    }

    interface SuccessCallback {
        fun onSuccess()
    }
}
