/*
 * On each heartbeat, checks whether the anchor's camera looks closed or the microphone level is
 * below a server-configured floor, and sends a detail report to the anchor service when either
 * holds. Construction starts two asynchronous fetches. One loads the microphone rule config, whose
 * minimum volume goes into LiveProperties.minMicVolCheck and the audio state service. The other
 * loads the anchor's game profile, cached in profile. reportIllegalDetail uses the threshold for
 * the microphone check and the profile for the sign-game fields, and refetches the profile while
 * it is missing. Audio state goes out through Func whenever a volume range is available, whether
 * or not a detail report follows.
 */
package illegal

import android.content.Context
import android.media.AudioManager
import android.text.format.DateFormat
import android.util.Log
import avatar.AvatarConfig
import app.core.LiveConfigManager
import app.norbeza.LiveConfig
import channel.ChannelTypeHelper
import com.duowan.CPPAnchorContent.AnchorGameLiveProfile
import com.duowan.CPPAnchorContent.GetAnchorGameLiveProfileReq
import com.duowan.CPPAnchorContent.GetAnchorGameLiveProfileRsp
import com.duowan.CPPAnchorContent.IllegalRuleExtCfgReq
import com.duowan.CPPAnchorContent.IllegalRuleExtCfgRsp
import com.duowan.CPPAnchorContent.ReportIllegalDetailReq
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.api.IMicRemixService
import com.dallevex.live.pridator.wup.ICppAnchorWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.room.api.IAudioStateService
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.mtp.hyns.NS
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject
import rxutil.EmptyObserver
import schedulers.RxSchedulers
import util.SafeMaps
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class IllegalReportHelper {
    companion object {
        private const val TAG = "IllegalReportHelper"
    }

    /**
     * Written only by the fetch callback on the main thread. It stays null until the first
     * response arrives, and reportIllegalDetail retries the fetch while it is null.
     */
    @JvmField
    var profile: AnchorGameLiveProfile? = null

    /**
     * Both requests only start here and their results arrive later. A report made before they
     * finish sees whatever minMicVolCheck and profile held beforehand.
     */
    init {
        L.info(TAG, "IllegalReportHelper init")
        fetchRuleConfig()
        fetchAnchorProfile()
    }

    fun fetchAnchorProfile() {
        val uid = UserApi.getUserId()
        val req = GetAnchorGameLiveProfileReq()
        req.tId = uid
        // The request runs on the io scheduler and its result is delivered on the main thread.
        // Errors are only logged; the retry comes from reportIllegalDetail.
        NS.get(ICppAnchorWup::class.java).getAnchorGameLiveProfile(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : EmptyObserver<GetAnchorGameLiveProfileRsp>() {
                    override fun onNext(r: GetAnchorGameLiveProfileRsp) {
                        L.info(TAG, "getAnchorGameLiveProfile iRetCode=" + r.iRet + ",msg=" + r.sMsg)
                        profile = r.tAnchorGameLiveProfile
                    }

                    override fun onError(throwable: Throwable) {
                        L.error(TAG, Log.getStackTraceString(throwable))
                    }
                })
    }

    fun formatTime(time: Long): String {
        // DateFormat formats in the device's time zone, and HH gives hours from 0 to 23.
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", Date(time)).toString()
    }

    fun fetchRuleConfig() {
        val req = IllegalRuleExtCfgReq()
        // Only the microphone rule set is requested, so only the volume threshold is configured
        // from here.
        req.sDetectType = "microphone"
        NS.get(ICppAnchorWup::class.java).getIllegalRuleExtCfg(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : EmptyObserver<IllegalRuleExtCfgRsp>() {
            override fun onNext(ruleCfgRsp: IllegalRuleExtCfgRsp) {
                handleRuleConfig(ruleCfgRsp)
            }

            override fun onError(throwable: Throwable) {
                L.error(TAG, Log.getStackTraceString(throwable))
            }
        })
    }

    /**
     * While mic remix runs, the value is the headroom maxRemixVol minus remixVol; for example, 100
     * and 70 give 30. Otherwise it is LiveConfigManager's encodeQuality.
     */
    fun getRemixVolume(): Int {
        val microphoneMonitoringVolume: Int
        val remixService = ServiceManager.getInstance().getService<IMicRemixService>(IMicRemixService::class.java)
        if (remixService != null && remixService.isMicRemixRunning()) {
            microphoneMonitoringVolume = LiveProperties.maxRemixVol.get() - LiveProperties.remixVol.get()
        } else {
            microphoneMonitoringVolume = LiveConfigManager.getInstance().encodeQuality
        }
        return microphoneMonitoringVolume
    }

    /**
     * Can return true only when both ChannelTypeHelper checks pass. The camera then counts as
     * closed if the app is in the background, or if neither surfaceCreate nor zennoRioRunning is
     * set. Every other channel gets false.
     */
    fun isCameraClosed(): Boolean {
        if (!ChannelTypeHelper.isCurrentNotTypeZ()) {
            if (ChannelTypeHelper.isNotGameAndNotFriend()) {
                val isAppForeground = BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground
                if (!isAppForeground) {
                    L.info(TAG, "isCameraClose->true, isAppForeground false")
                    return true
                }
                val surfaceCreate = LiveProperties.surfaceCreate.get()
                val zennoRioRunning = LiveProperties.zennoRioRunning.get()
                if (!surfaceCreate && !zennoRioRunning) {
                    L.info(TAG, "isCameraClose,isAppForeground,surfaceCreate:$surfaceCreate" + ",zennoRioRunning:" + zennoRioRunning)
                    return true
                }
            }
        }
        return false
    }

    fun handleRuleConfig(ruleCfgRsp: IllegalRuleExtCfgRsp) {
        L.info(TAG, "getIllegalRuleExtCfg iRetCode=" + ruleCfgRsp.iRet + ",msg=" + ruleCfgRsp.sMsg + ",sRuleExtCfg=" + ruleCfgRsp.sRuleExtCfg)
        // A non-zero return code or a null config leaves the current threshold unchanged.
        if (ruleCfgRsp.iRet == 0) {
            val cfg = ruleCfgRsp.sRuleExtCfg
            if (cfg != null) {
                val jsonObject = JSONObject(cfg)
                try {
                    // If the key is missing or not numeric, the threshold falls back to 15.
                    val minVolume = jsonObject.optInt("min_microphone_volume", 15)
                    LiveProperties.minMicVolCheck.set(minVolume)
                    val appAudioService = ServiceManager.getInstance().getService<IAudioStateService>(IAudioStateService::class.java)
                    if (appAudioService != null) {
                        // The audio service gets the same threshold, plus the heartbeat interval
                        // converted to a long.
                        appAudioService.setCheckVal(minVolume, LiveProperties.IllegalHeartTime.get().toLong())
                    }
                } catch (e: Exception) {
                    L.error(TAG, Log.getStackTraceString(e))
                }
            }
        }
    }

    fun reportAudioState(volRange: Pair<Int, Int>) {
        val arrayMap = HashMap<String, String>()
        // The first value of the range goes under microphoneMax and the second under
        // microphoneMin.
        SafeMaps.put(arrayMap, "microphoneMax", volRange.first.toString())
        SafeMaps.put(arrayMap, "microphoneMin", volRange.second.toString())
        val isDualStream = LiveConfigManager.getInstance().isDualStream
        // Dual stream maps to "0" and everything else to "1".
        SafeMaps.put(arrayMap, "microphoneMute", if (isDualStream) "0" else "1")
        SafeMaps.put(arrayMap, "settingMicrophoneVolume", getRemixVolume().toString())
        // The speaker keys are added only when AudioManager is available. speakerMute is "1" only
        // in silent ringer mode (vibrate counts as not muted), and the speaker volume is the music
        // stream's index.
        val audioManager = ArkValue.gContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager != null) {
            val ringNode = audioManager.ringerMode
            val isSpeakerMute = ringNode == AudioManager.RINGER_MODE_SILENT
            val speakerVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            SafeMaps.put(arrayMap, "speakerMute", if (isSpeakerMute) "1" else "0")
            SafeMaps.put(arrayMap, "settingSpeakerVolume", speakerVolume.toString())
        }
        // Sent under MicVolumeCommand's shared instance.
        Func.report(MicVolumeCommand.instance, arrayMap)
    }

    /**
     * Reports a closed camera or a too quiet microphone; does nothing when neither applies.
     */
    fun reportIllegalDetail(wupBody: ReportIllegalDetailReq?) {
        // detectTypes gathers "camera" and/or "microphone". needReport becomes true exactly when
        // something is added.
        val detectTypes = ArrayList<String>()
        var needReport = false
        if (isCameraClosed()) {
            needReport = true
            detectTypes.add("camera")
        }
        var microphoneMinVolume = 0
        val appAudioService = ServiceManager.getInstance().getService<IAudioStateService>(IAudioStateService::class.java)
        // Without the service or a range, the microphone check and the audio-state report are both
        // skipped, and microphoneMinVolume stays 0.
        val volRange = appAudioService?.getVolRange()
        if (volRange != null) {
            L.info(TAG, "reportIllegalDetail volRange=$volRange")
            // The comparison is strict: with a threshold of 15, a value of 14 triggers the report
            // and 15 does not.
            if (volRange.first < LiveProperties.minMicVolCheck.get()) {
                needReport = true
                detectTypes.add("microphone")
                microphoneMinVolume = volRange.first
            }
            // Audio state is reported on every call that has a range, including calls that end
            // below at needReport=false.
            reportAudioState(volRange)
        }
        if (!needReport) {
            L.debug(TAG, "reportIllegalDetail needReport=false")
            return
        }
        var hasProfile = false
        val uid = UserApi.getUserId()
        // The heartbeat's request object is reused, so each send overwrites the fields set here.
        // Sign-game fields set by an earlier send keep their values while profile is null.
        val req = wupBody ?: ReportIllegalDetailReq()
        req.tId = uid
        req.sSignalSource = "live"
        req.sCreatedTime = formatTime(System.currentTimeMillis())
        req.lLiveId = LiveConfigManager.getInstance().refreshInterval.toLong()
        req.lRoomId = AvatarConfig.roomId.get().toLong()
        req.lLiveGameId = LiveConfigManager.getInstance().seqNo.toLong()
        req.sLiveGameName = LiveConfigManager.getInstance().streamAddress
        req.sNick = AvatarConfig.nick.get()
        // liveStartTime is treated as epoch milliseconds and converted to a long before
        // formatting.
        req.sStartLiveTime = formatTime(LiveConfig.liveStartTime.get().toLong())
        req.sStreamName = LiveProperties.liveStreamName.get()
        req.lMicrophoneVolume = microphoneMinVolume.toLong()

        profile?.let {
            hasProfile = true
            req.lSignGameId = it.lSignGameId
            req.sSignGameName = it.sSignGameName
            req.sSignType = it.sSignType
            req.sGameEcoValue = it.sGameEcoValue
        }
        // This report still goes out without fresh sign-game fields. A later report can carry them
        // once the fetch finishes.
        if (!hasProfile) {
            fetchAnchorProfile()
        }
        req.vDetectType = detectTypes
        L.debug(TAG, "reportIllegalDetail req:$req")
        // The response is only logged by IllegalReportSubscriber, and nothing retries a failed
        // send.
        NS.get(ICppAnchorWup::class.java).reportIllegalDetail(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(IllegalReportSubscriber())
    }
}
