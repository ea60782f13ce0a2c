/*
 * Implements IMicRemixTracker by turning remix and mic callbacks into Func.report events tagged
 * with liveIndex and micIndex. It also keeps isMicRemixing in step with broadcast FlagState
 * events. reportMicRemixStart begins a session: it resets the counters, sends the Recording
 * report, and through enableMicRemix registers this tracker with MonitorTrackerHub only when the
 * start came from live on a supported device. When supportState reports audioFeatureSupported, the
 * tracker also pairs voice-recording requests and releases on HuaweiMicRemixHelper. onLiveEnd
 * unregisters the tracker and destroys the kit.
 */
package com.dallevex.live.helper

import android.os.Build
import app.core.LiveConfigManager
import app.live.model2.FlagState
import app.obvitra.RecordMode
import app.monitor.MonitorTrackerHub
import app.report4.ReportUtils2
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mint.common.apm.IMicRemixTracker
import org.json.JSONObject
import util.SafeMaps

class MicRemixTracker : IMicRemixTracker {
    companion object {
    }

     /**
      * liveIndex marks the session and is set by reportMicRemixStart. micIndex counts
      * onMicDisconnected calls since that start and is reset to 0 by it.
      */
     private var liveIndex = 0
     private var  micIndex =0
     private var  liveType = ""
    /**
     * Created on first use, so sessions that never touch the Huawei path never build the helper.
     */
    private val huaWeiHelper: HuaweiMicRemixHelper by lazy {
        HuaweiMicRemixHelper()
    }

    /**
     * Readable from outside but changed only by this tracker's callbacks.
     */
    var   isMicRemixing = false
        private set
    private var   liveStart = false;
    /**
     * Set by reportMicRemixStart and consumed by the first onMicMuteChanged(false), so each start
     * sends the accompaniment event once. liveStart selects that event's src value.
     */
    private var  mReport = false;
    /**
     * Keeps requests and releases paired: a request happens only while this is false, and a
     * release only while it is true.
     */
    private var   mIsNeedRequestRecord = false;
    /**
     * onRemixStart, onRemixStop, onRemixPause, onMicError and onMicMuted share one pattern:
     * release any recording request, report a fixed RecordMode, and broadcast inactive.
     */
    override fun onRemixStart() {
       releaseHuaWeiRecording();
        Func.report(RecordMode.AudioNotInitialized,buildReportParams());
       markMicRemixInactive();
    }


    override fun onRemixStop() {
        releaseHuaWeiRecording();
        Func.report(RecordMode.StartFailed,buildReportParams());
       markMicRemixInactive();
    }

    override fun onRemixPause() {
        releaseHuaWeiRecording();
        Func.report(RecordMode.Unauthorized,buildReportParams());
        markMicRemixInactive();
    }

    /**
     * Clears isMicRemixing without broadcasting FlagState. It reports false under the label of the
     * first true support flag, checked in the order huaweiSupported, audioFeatureSupported,
     * captureSupported.
     */
    override fun onRemixResume() {
        L.info("[MicRemix]", "onMicRemixStop liveIndex " + liveIndex + ",micIndex " + micIndex)
        isMicRemixing = false
        releaseHuaWeiRecording();
        BaseApi.getApi(
            FeaturesReportApi::class.java
        )
            ?.let {
                val supportState = MicRemixStateHelper.supportState
                if (supportState.huaweiSupported) {
                    BaseApi.getApi(
                        FeaturesReportApi::class.java
                    ).report("VNL", false);
                } else if (supportState.audioFeatureSupported) {
                    BaseApi.getApi(
                        FeaturesReportApi::class.java
                    ).report("HWNL", false);
                } else if (supportState.captureSupported) {
                    BaseApi.getApi(FeaturesReportApi::class.java
                    ).report("OTHERNL", false);
                }
            }
    }

    override fun onMicConnected() {
        Func.report(RecordMode.ParamsCreated,buildReportParams());
    }

     /**
      * Increments micIndex before reporting, so the first disconnect after a start reports
      * micIndex 1.
      */
     override fun onMicDisconnected() {
         isMicRemixing = false
         requestHuaWeiRecording();
        micIndex++
         L.info("[MicRemix]", "onMicRemixStart liveIndex " + liveIndex + ",micIndex " + micIndex)
        Func.report(RecordMode.Start,buildReportParams());
    }

    /**
     * Builds a fresh map on each call, so callers can add keys without affecting other reports.
     */
    fun buildReportParams ():MutableMap<String,Any?> {
        var  map = HashMap<String,Any?>()
        SafeMaps.put(map,"liveIndex",liveIndex);
        SafeMaps.put(map,"micIndex",micIndex);
        return map
    }
    override fun onMicError() {
        releaseHuaWeiRecording()
        Func.report(RecordMode.ProjectionFailed,buildReportParams());
        markMicRemixInactive()
    }

    /**
     * The kit is initialized with no callback, so its result is only logged by the helper.
     */
    fun startHuaWeiKit() {
        if (MicRemixStateHelper.supportState.audioFeatureSupported) {
            huaWeiHelper.initialize(ArkValue.gContext, null)
        }
        this.isMicRemixing = false
    }


    /**
     * Unregisters first, so no callbacks arrive while recording is released and the kit is
     * destroyed.
     */
    fun onLiveEnd() {
        MonitorTrackerHub.getInstance().setMicRemixTracker(null)
        releaseHuaWeiRecording()
        if (MicRemixStateHelper.supportState.audioFeatureSupported) {
            huaWeiHelper.destroy()
        }
    }

    fun markMicRemixInactive() {
        isMicRemixing = false
        ArkUtils.send(FlagState(false))
    }

     fun markMicRemixActive() {
         isMicRemixing = true
         ArkUtils.send(FlagState(true))
     }

     /**
      * A null other keeps the previous liveType, and updateLiveStart false keeps the previous
      * liveStart. micVol is maxRemixVol minus remixVol, for example 100 − 30 = 70. changeAudio is
      * scaled by 100 and truncated, so 0.755 becomes 75.
      */
     fun reportMicRemixStart(micRemix: Boolean, fromLive: Boolean, other: String?, updateLiveStart: Boolean) {
        // milliseconds elapsed in the current day
        liveIndex = (System.currentTimeMillis() % 86400000).toInt()
         micIndex = 0
         if (other != null) {
             this.liveType = other
         }
         if (updateLiveStart) {
             liveStart = micRemix
         }
         mReport = true
         L.info("[MicRemix]", "reportMicRemix liveIndex " + liveIndex + ",micRemix " + micRemix)
         val buildReportParams = buildReportParams()
         val support = MicRemixStateHelper.isSupported
         SafeMaps.put(buildReportParams, "brand", SystemInfoUtils.getBrand())
         SafeMaps.put(buildReportParams, "osver", "" + Build.VERSION.RELEASE)
         SafeMaps.put(buildReportParams, "liveType", this.liveType)
         SafeMaps.put(buildReportParams, "micRemix", if (micRemix)  "1" else "0")
         SafeMaps.put(buildReportParams, "support", if (support) "1" else "0")
         if (micRemix) {
             val remixVol = LiveProperties.remixVol.get()
             SafeMaps.put(buildReportParams, "remixVol", remixVol)
             SafeMaps.put(
                 buildReportParams,
                 "micVol",
                 LiveProperties.maxRemixVol.get() - remixVol
             )
             SafeMaps.put(
                 buildReportParams,
                 "defRemixVol",
                 if (remixVol == LiveProperties.defRemixVol.get()) "1" else "0"
             )
         }
         SafeMaps.put(
             buildReportParams,
             "changeAudio",
             (LiveProperties.changeAudio.get() * 100).toInt()
         )
         Func.report(RecordMode.Recording, buildReportParams)
         // Registration and kit start happen only for a live start on a supported device;
         // otherwise the tracker is unregistered.
         enableMicRemix(fromLive && support)
     }

    fun requestHuaWeiRecording() {
        // A second request before a release does nothing.
        if (!this.mIsNeedRequestRecord && MicRemixStateHelper.supportState.audioFeatureSupported) {
            this.mIsNeedRequestRecord = true
            huaWeiHelper.requestVoiceRecording(ArkValue.gContext)
        }
    }

    override fun onMicMuted() {
        releaseHuaWeiRecording();
        Func.report(RecordMode.InitFailed,buildReportParams());
        markMicRemixInactive();
    }

    /**
     * Disabling only unregisters the tracker and leaves an initialized kit in place.
     */
    fun enableMicRemix(enable: Boolean) {
        MonitorTrackerHub.getInstance().setMicRemixTracker(if(enable) this else null)
        if (enable) {
            startHuaWeiKit()
        }
    }

    override fun onMicUnmuted() {
        Func.report(RecordMode.InitSuccess,buildReportParams())
    }

     /**
      * start false reports StartSuccess and the feature label with true, and sends the one-time
      * accompaniment event. start true only logs. Both cases end by broadcasting active.
      */
     override fun onMicMuteChanged(start: Boolean) {

     if(!start){
         L.info("[MicRemix]", "onMicRemixStartSuc isStarted:${start}")
             Func.report(RecordMode.StartSuccess,buildReportParams());
             BaseApi.getApi(
                 FeaturesReportApi::class.java
             )
                 ?.let {
                     val supportState = MicRemixStateHelper.supportState
                     if (supportState.huaweiSupported) {
                         BaseApi.getApi(
                             FeaturesReportApi::class.java
                         ).report("VNL", true);
                     } else if (supportState.audioFeatureSupported) {
                         BaseApi.getApi(
                             FeaturesReportApi::class.java
                         ).report("HWNL", true);
                     } else if (supportState.captureSupported) {
                         BaseApi.getApi(FeaturesReportApi::class.java
                         ).report("OTHERNL", true);
                     }
                 }
                 if (mReport) {
                     mReport = false
                     // Any failure while building or sending the event is logged, and the active
                     // broadcast below still runs.
                     try {
                         var data = JSONObject()
                         data.put("gid", LiveConfigManager.getInstance().getSeqNo())
                         data.put("src", if(liveStart) "livestart" else "live")
                         ReportUtils2.reportEventWithFields(
                             "sys/status/start/accompaniment",  "系统/状态/启动/伴奏", "",
                             data.toString())
                     }catch (  e: Exception) {
                         L.error(e.message)
                     }
         }
     }else {
         L.info("[MicRemix]", "onMicRemixStartSuc is started or starting")
     }
    markMicRemixActive();
    }

    /**
     * Calls through only when a request is outstanding, so repeated releases are harmless.
     */
    fun releaseHuaWeiRecording() {
        if (this.mIsNeedRequestRecord && MicRemixStateHelper.supportState.audioFeatureSupported) {
            this.mIsNeedRequestRecord = false
            huaWeiHelper.releaseVoiceRecording(ArkValue.gContext)
        }
    }
}
