/*
 * Watches two signals, the LiveConfig disabled flag (stored as faceDetected) and the capture
 * volume, and runs a timed state machine once both are absent. The state is -1 before onCreate and
 * after onDestroy, 0 while idle, 1 while the first timer runs, 2 once the warning alert is shown,
 * and 3 once the close popup and callback have fired. Observer changes and the delayed
 * CheckRunnable on the main handler both feed updateCheck, which moves the state forward, and any
 * signal that returns drops it back to 0. reportGb sends the "GB" feature report only when its
 * value changes.
 */
package live.check

import android.app.Activity
import android.os.SystemClock

import com.duowan.HUYA.PopupButtonInfo
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.widget.LiveAlert
import com.duowan.live.ordercover.report.IOrderReport
import com.duowan.liveroom.api.PopupData
import com.duowan.liveroom.live.living.livecheck.IPortCheck
import com.duowan.liveroom.live.living.livecheck.IPortCheckCallback
import com.dallevex.live.LiveConfig
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.live.room.api.IAudioStateService
import com.dallevex.live.service.LifecycleHandlerManager
import com.dallevex.live.service.ServiceManager
import app.overlay.PopupHelper
import util.SafeLists

import java.lang.ref.WeakReference
import java.util.ArrayList

class PortCheckManager(activity: Activity, callback: IPortCheckCallback?) : LifecycleHandlerManager(), IPortCheck {

    private var callback: IPortCheckCallback? = callback
    /**
     * Stays -1 until onCreate, so updateCheck does nothing before then.
     */
    private var state: Int
    /**
     * Counts below-threshold volume samples received while audio is still counted as open; this
     * delays marking audio as closed.
     */
    private var noAudioCount: Int

    private var audioOpen: Boolean
    private val audioVolumeThreshold: Long = LiveCheckConfig.minCheckVolume.get().toLong() //移播声音门限配置

    private var faceDetected: Boolean
    private var lastFaceChangeTime: Long = 0
    private var lastAudioChangeTime: Long = 0
    private var startTime: Long = 0
    private val faceCheckTimeoutMs: Long = LiveCheckConfig.cameraBeginCheckTime.get().toLong() * 1000    //移播开始发送消息间隔
    private val closeTimeoutMs: Long //移播关播配置
    private var alert: LiveAlert? = null
    private val checkRunnable: CheckRunnable
    private var isGb = false
    private val activityRef: WeakReference<Activity>

    init {
        this.activityRef = WeakReference(activity)
        this.checkRunnable = CheckRunnable(this)
        this.noAudioCount = 0
        this.state = -1
        faceDetected = LiveConfig.disabledFlagLiveData.value ?: false
        val curTime = SystemClock.uptimeMillis()
        val audioServer = ServiceManager.getInstance().getService(IAudioStateService::class.java)
        val volume = audioServer?.captureVolume?.value
        val volumeV = volume ?: 0
        audioOpen = volumeV > audioVolumeThreshold
        lastAudioChangeTime = curTime
        lastFaceChangeTime = curTime
        val beginCheckTime = LiveCheckConfig.cameraBeginCheckTime.get()
        val maxCheckTime = LiveCheckConfig.cameraMaxCheckTime.get()
        // For example, begin 60 and max 180 give faceCheckTimeoutMs 60000 and closeTimeoutMs
        // 180000. Begin 60 and max 30 fall back to 60000 + 30000 = 90000.
        closeTimeoutMs = if (maxCheckTime > beginCheckTime) (maxCheckTime.toLong() * 1000) else (faceCheckTimeoutMs + 30000)
    }

    private fun registerObservers() {
        // Only a real change restarts the check, so repeated values do not reset any timers.
        LiveConfig.disabledFlagLiveData.observe(this) { disabled ->
            if (faceDetected != disabled) {
                lastFaceChangeTime = SystemClock.uptimeMillis()
                faceDetected = disabled
                L.info(TAG, "faceDetectChange $disabled")
                updateCheck(lastFaceChangeTime)
            }
        }
        val audioServer = ServiceManager.getInstance().getService(IAudioStateService::class.java)
        audioServer?.captureVolume?.observe(this) { volume ->
            val curAudioOpen = volume > audioVolumeThreshold
            if (curAudioOpen != audioOpen) {
                // Audio opens on the first sample above the threshold. It closes only on the sixth
                // consecutive low sample, because the first five low samples just raise
                // noAudioCount from 0 to 5. The counter is reset only when audio opens again.
                if (volume > audioVolumeThreshold) {
                    audioOpen = true
                    noAudioCount = 0
                    lastAudioChangeTime = SystemClock.uptimeMillis()
                    L.info(TAG, "captureVolume mAudioOpen:true,$volume")

                    updateCheck(lastAudioChangeTime)
                } else if (noAudioCount >= 5) {
                    audioOpen = false
                    lastAudioChangeTime = SystemClock.uptimeMillis()
                    L.info(TAG, "captureVolume mAudioOpen:false,$volume")
                    updateCheck(lastAudioChangeTime)
                } else {
                    noAudioCount++
                    L.info(TAG, "captureVolume mNoAudioCount:$noAudioCount")
                }
            }
        }
    }

    /**
     * 弹框消失
     */
    private fun dismissAlert() {
        alert?.let { a ->
            alert = null
            if (a.isShowing) {
                a.dismiss()
            }
        }
    }

    /**
     * 上报移播
     */
    private fun reportGb(isGb: Boolean) {
        // Does nothing when the value matches the stored one, so the false reports from onCreate
        // and onDestroy are sent only after a true was reported.
        if (this.isGb != isGb) {
            this.isGb = isGb
            L.info(TAG, "onGBChange isGb $isGb..")
            val api = BaseApi.getApi(FeaturesReportApi::class.java)
            api.report("GB", isGb)
        }
    }

    private fun showAlert() {
        val act = activityRef.get() ?: return
        dismissAlert()
        val builder: LiveAlert.Builder = LiveAlert.Builder(act)
                .setTitle(LiveCheckConfig.liveCheckTipsTitle.get())
                .setMessage(LiveCheckConfig.liveCheckWarnTips.get())
                .setNegativeButton(ArkValue.gContext.resources.getString(R.string.hyzs_port_check_warn_btn))
                .setCancelable(false)
        val liveAlert = builder.create()
        liveAlert.setOnDismissListener {
            // A dismiss coming from an older alert must not clear a newer one stored in the field.
            if (alert === liveAlert) {
                alert = null
            }
        }
        liveAlert.show()
        alert = liveAlert

        ServiceManager.getInstance().getService(IOrderReport::class.java)?.report(0L, "gbtips", "挂播提示") // 挂播提示
    }

    private fun handleTimeOut() {
        dismissAlert()
        val list = ArrayList<PopupButtonInfo>()
        SafeLists.add(list, PopupButtonInfo())
        PopupHelper.showPopup(2, PopupData(LiveCheckConfig.liveCheckTipsTitle.get(), LiveCheckConfig.liveCheckCloseTips.get(), list))
        callback?.onLiveCheckTimeOut(LiveCheckConfig.liveCheckCloseTips.get())
        L.info(TAG, "onTimeOut...")

        ServiceManager.getInstance().getService(IOrderReport::class.java)?.report(0L, "gbclose", "挂播关播")
    }

    @Synchronized
    private fun updateCheck(curTime: Long) {
        if (state == -1) {
            return
        }

        // This check comes before the state switch, so a signal that returns resets the state to 0
        // from 1, 2 or 3.
        if (audioOpen || faceDetected) {
            // 取消状态
            ArkValue.gMainHandler.removeCallbacks(checkRunnable)
            state = 0
            reportGb(false)
            L.info(TAG, "updateCheck state $state,removeCallbacks")
            return
        }

        when (state) {
            0 -> {
                // 开始挂播,开始计时
                ArkValue.gMainHandler.removeCallbacks(checkRunnable)
                state = 1
                ArkValue.gMainHandler.postDelayed(checkRunnable, faceCheckTimeoutMs)
                startTime = curTime

                L.info(TAG, "updateCheck:开始挂播计时")
            }
            1 -> {
                // With faceCheckTimeoutMs 60000, a tick at 61000 ms after startTime moves to state
                // 2; a tick at 40000 ms only logs.
                if (curTime - startTime > faceCheckTimeoutMs) {
                    // 计时完成，达到弹出提示时间
                    ArkValue.gMainHandler.removeCallbacks(checkRunnable)
                    state = 2
                    reportGb(true)
                    // The second delay runs from this point, so with 60000 and 180000 the closing
                    // tick comes about 180000 ms after startTime.
                    ArkValue.gMainHandler.postDelayed(checkRunnable, closeTimeoutMs - faceCheckTimeoutMs)
                    showAlert()

                    L.info(TAG, "updateCheck:无人脸，且无声音" + (curTime - startTime) + ",弹提示")
                } else {
                    L.info(TAG, "updateCheck无人脸，且无声音，但未够" + faceCheckTimeoutMs + ",不弹提示")
                }
            }
            2 -> {
                // Measured from the same startTime as state 1, so closeTimeoutMs is the total time
                // from the start of timing, not the time since the alert.
                if (curTime - startTime > closeTimeoutMs) {
                    // 计时完成,达到关播时间
                    ArkValue.gMainHandler.removeCallbacks(checkRunnable)
                    state = 3
                    handleTimeOut()
                    L.info(TAG, "updateCheck:已挂播" + (curTime - startTime) + ",关播")
                } else {
                    L.info(TAG, "updateCheck:已挂播，但未够" + closeTimeoutMs + ",不关播")
                }
            }
            else -> {
                L.info(TAG, "updateCheck state $state,不响应")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Must be set before updateCheck, which returns at once while the state is -1.
        state = 0
        registerObservers()
        reportGb(false)
        // Starts the timer immediately if neither signal is present at creation.
        updateCheck(lastFaceChangeTime)
        L.info(TAG, "PortCheckManager->onCreate")
    }

    override fun onDestroy() {
        L.info(TAG, "PortCheckManager->onDestroy")
        // Set first so that any observer callbacks or pending ticks that arrive later are ignored.
        state = -1
        reportGb(false)
        ArkValue.gMainHandler.removeCallbacks(checkRunnable)
        dismissAlert()
        callback = null
        super.onDestroy()
    }

    private class CheckRunnable(manager: PortCheckManager) : Runnable {

        /**
         * A weak reference, so a pending post on the main handler does not keep the manager alive;
         * if it has been collected, the tick does nothing.
         */
        private val managerRef: WeakReference<PortCheckManager> = WeakReference(manager)

        override fun run() {
            L.info(TAG, "CheckRun...")
            val curTime = SystemClock.uptimeMillis()
            managerRef.get()?.updateCheck(curTime)
        }
    }

    companion object {
        private const val TAG: String = "PortCheckManager"
    }
}
