/*
 * Tracks microphone capture volume during a live session and reports audio events through
 * Func.report, using a common map of live type and brand. Volume samples arrive through
 * onCaptureVolume(vol). At most once per second it updates the LiveData values and the
 * SampleWindow, then switches the audio-open flag by threshold. Every 10 s it also counts silent
 * windows, which can trigger a single no-sound report. Losing audio focus schedules a check 2 s
 * later that forces the silent state when samples have stopped. onAudioStateReset reloads the
 * thresholds from LiveProperties and clears the shared counters.
 */
package com.duowan.liveroom.audio

import android.os.Build
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.stats2.SampleWindow
import channel.ChannelTypeHelper
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.room.api.IAudioStateService
import com.dallevex.liveconfig.api.LiveProperties
import com.dallevex.live.service.BaseService
import util.SafeMaps
import java.util.HashMap

class AudioStateService : BaseService(), IAudioStateService {

    private val TAG = "AudioStateService"

    /**
     * Minimum gap in ms between evaluated samples; setCheckVal also divides the heartbeat time by
     * it to size the window.
     */
    private val CHECK_INTERVAL: Long = 1000

    private var mLiveType: String? = null
    /**
     * Period in ms of the silent-window counting in onCaptureVolume.
     */
    private val mInterval = 10 * 1000L
    private var mLastLogMillis: Long = 0
    /**
     * Counts silent one-second checks since audio last turned on and is compared with
     * MIN_WAIT_TIME.
     */
    private var mNoAudioCount: Int = 0
    private var mLastAudioChangeTime: Long = 0
    private var mAudioOpen = MutableLiveData(false)
    private var captureVolume = MutableLiveData(0)
    /**
     * Counts 10 s windows whose sampled volume was exactly 0.
     */
    private var mEmptyNum: Int = 0
    private var mAudioState: String? = null
    /**
     * Gates onAudioVolEmpty and is true unless isLChannel holds for the last label id.
     */
    private var needReport = true
    /**
     * Read from LiveProperties here, then overwritten by setCheckVal and onAudioStateReset.
     */
    private var MIN_VOLUME = LiveProperties.minMicVolCheck.get().toInt()
    private var MIN_WAIT_TIME = LiveProperties.minMicWaitTime.get()
    private var VOL_HEART_TIME = LiveProperties.IllegalHeartTime.get()

    private val mTimedQueue: SampleWindow = SampleWindow(30)
    /**
     * Builds a new map on each call so every report can add its own keys without affecting the
     * others.
     */
    private fun getComnMap(): Map<String, Any?> {
        val map = HashMap<String, Any?>()
        SafeMaps.put(map, "liveType", mLiveType)
        SafeMaps.put(map, "brand", SystemInfoUtils.getBrand())
        return map
    }

    /**
     * Audio turns on at once, but turning it off needs mNoAudioCount to reach MIN_WAIT_TIME. For
     * example, with MIN_WAIT_TIME 5 and one check per second, that is five silent checks.
     * postValue lets this run off the main thread.
     */
    private fun onAudioVolChange(curTime: Long, vol: Int) {
        onCaptureVolume(curTime, vol)
        val audio = vol > MIN_VOLUME
        if (!audio) {
            // Wrapping after 1800 checks, about 30 minutes at one per second, keeps the counter
            // bounded.
            if (mNoAudioCount > 30 * 60) {
                mNoAudioCount = 0
            }
            mNoAudioCount++
        }
        if (audio != mAudioOpen.value) {
            if (audio) {
                mAudioOpen.postValue(true)
                mLastAudioChangeTime = curTime
                mNoAudioCount = 0
                L.info(TAG, "captureVolume mAudioOpen:$audio,$vol")
            } else {
                if (mNoAudioCount >= MIN_WAIT_TIME) {
                    mAudioOpen.postValue(false)
                    mLastAudioChangeTime = curTime
                    L.info(TAG, "captureVolume mAudioOpen:$audio,$vol")
                }
            }
        }
    }

    // 焦点丢失后进行延迟检查
    private val mFocusDelay = Runnable {
        onFocusLostCheck()
    }

    /**
     * If no sample has been evaluated for more than a second, this sets mNoAudioCount to the wait
     * limit and mEmptyNum one below audioEmptyNum. The onCaptureVolume(0) call then closes audio
     * at once, when 0 is at or below MIN_VOLUME. If the 10 s window is also due, it reaches
     * audioEmptyNum and reports no sound.
     */
    private fun onFocusLostCheck() {
        val duration = SystemClock.uptimeMillis() - mCaptureMillis
        if (duration > 1000) {
            L.info(TAG, "onFocusLostCheck:$duration")
            mNoAudioCount = MIN_WAIT_TIME
            mEmptyNum = LiveProperties.audioEmptyNum.get().toInt() - 1
            onCaptureVolume(0)
        }
    }

    override fun getAudioOpen(): MutableLiveData<Boolean> {
        return mAudioOpen
    }

    override fun getCaptureVolume(): MutableLiveData<Int> {
        return captureVolume
    }

    override fun getLiveType(): String? {
        return mLiveType
    }

    override fun getVolRange(): Pair<Int, Int> {
        return mTimedQueue.getRange(30)
    }

    override fun isSupportAccessibility(): Boolean {
        // Requires both config flags and Android 10 (API 29) or later.
        val ability = LiveProperties.enableAccessibility.get() && LiveProperties.hasAccessibility.get() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        return ability
    }

    override fun onAccessibilityGuide(reset: Boolean) {
        val map = getComnMap()
        SafeMaps.put(map, "state", mAudioState)
        SafeMaps.put(map, "reset", if (reset) "1" else "0")
        val s = if (LiveProperties.enableAudioFocus.get()) "1" else "0"
        SafeMaps.put(map, "focusOn", s)
        Func.report(AudioState.accessibilityGuide, map)
    }



    override fun onAccessibilityService(isLiving: Boolean) {
        val map = getComnMap()
        SafeMaps.put(map, "isLiving", if (isLiving) "1" else "0")
        SafeMaps.put(map, "enableVoice", if (isSupportAccessibility()) "1" else "0")
        Func.report(AudioState.accessibilityStart, map)
    }

    override fun onAudioCaptureFail(code: String) {
        val map = getComnMap()
        SafeMaps.put(map, "errorCode", code)
        Func.report(AudioState.captureError, map)
        // needReport is recomputed after every capture result, success or failure.
        needReport = !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId().toLong())
    }

    override fun onAudioCaptureSuc() {
        val map = getComnMap()
        Func.report(AudioState.captureSuccess, map)
        needReport = !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId().toLong())
    }

    override fun onAudioFocus() {
        val map = getComnMap()
        val s = if (LiveProperties.enableAudioFocus.get()) "1" else "0"
        SafeMaps.put(map, "focusOn", s)
        Func.report(AudioState.focus, map)
    }

    override fun onAudioFocusChange(focusChange: String?) {
        mAudioState = focusChange
        val map = getComnMap()
        SafeMaps.put(map, "state", focusChange)
        Func.report(AudioState.focusChange, map)
        // Any state other than "gain" restarts a single 2 s timer, and removeCallbacks keeps only
        // the latest check pending.
        if (focusChange != "gain") {
            L.info(TAG, "onAudioFocusChange:$focusChange")
            ArkValue.gMainHandler.removeCallbacks(mFocusDelay)
            ArkValue.gMainHandler.postDelayed(mFocusDelay, 2 * 1000L)
        }
    }

    override fun onAudioSourceSet(sourceType: String?, update: Boolean) {
        val map = getComnMap()
        SafeMaps.put(map, "sourceType", sourceType)
        SafeMaps.put(map, "update", if (update) "1" else "0")
        Func.report(AudioState.audioSource, map)
    }

    /**
     * Uses setValue, so LiveData requires this to run on the main thread; setCheckVal also empties
     * the sample window.
     */
    override fun onAudioStateReset() {
        L.info(TAG, "onAudioStateReset")
        mLiveType = null
        mAudioState = null
        mEmptyNum = 0
        captureVolume.value = 0
        mAudioOpen.value = false
        mLastAudioChangeTime = 0
        needReport = !ChannelTypeHelper.isLChannel(ChannelInfoConfig.getLastLabelId().toLong())
        MIN_WAIT_TIME = LiveProperties.minMicWaitTime.get()
        val min = LiveProperties.minMicVolCheck.get().toInt()
        val time = LiveProperties.IllegalHeartTime.get().toLong()
        setCheckVal(min, time)
    }

    override fun onAudioVolEmpty() {
        if (!needReport) {
            return
        }
        val map = getComnMap()
        SafeMaps.put(map, "state", mAudioState)
        SafeMaps.put(map, "enableVoice", isSupportAccessibility())
        Func.report(AudioState.noSound, map)
    }

    private var mCaptureMillis = 0L

    var lastTime = 0L

    override fun onCaptureVolume(vol: Int) {
        val current = SystemClock.uptimeMillis()
        lastTime = current
        // Only a sample more than 1000 ms after the last evaluated one reaches onAudioVolChange,
        // which moves mCaptureMillis forward; samples in between only update lastTime.
        if (current - mCaptureMillis > CHECK_INTERVAL) {
            onAudioVolChange(current, vol)
        }
        // The empty-volume bookkeeping below runs at most once per 10 s.
        if (current - mLastLogMillis < mInterval) {
            return
        }
        mLastLogMillis = current
        // Negative volumes leave the counter unchanged.
        if (vol > 0) {
            mEmptyNum = 0
        } else if (vol == 0) {
            mEmptyNum++
            if (mEmptyNum == LiveProperties.audioEmptyNum.get()) {
                onAudioVolEmpty()
            }
            // After audioEmptyNum + 180 silent windows (180 × 10 s = 30 min) the count restarts,
            // so continued silence can report again after another audioEmptyNum windows.
            if (mEmptyNum > LiveProperties.audioEmptyNum.get() + 10 * 6 * 3) {
                L.info(TAG, "onCaptureVolume mEmptyNum $mEmptyNum")
                mEmptyNum = 0
            }
        }
    }


    /**
     * The window size is hearTime / 1000, e.g. 30000 ms gives 30 slots, and old samples are
     * cleared.
     */
    override fun setCheckVal(minVol: Int, hearTime: Long) {
        MIN_VOLUME = minVol
        VOL_HEART_TIME = hearTime
        mTimedQueue.setMaxSize((VOL_HEART_TIME / CHECK_INTERVAL).toInt())
        mTimedQueue.clear()
        L.info(TAG, "setCheckVal minVol $minVol,hearTime $hearTime")
    }

    override fun setLiveType(liveType: String?) {
        L.info(TAG, "setLiveType $liveType")
        mLiveType = liveType
    }

    /**
     * The time stored in mCaptureMillis both gates the next evaluation and is read by
     * onFocusLostCheck.
     */
    private fun onCaptureVolume(time: Long, vol: Int) {
        mCaptureMillis = time
        captureVolume.postValue(vol)
        mTimedQueue.addSample(vol, mCaptureMillis)
    }
}
