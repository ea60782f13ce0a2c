/*
 * Manages the HwAudioKit lifecycle for mic remix recording. initialize creates the kit once,
 * starts its initialization, and forwards the kit's first result to the caller's callback.
 * requestVoiceRecording stores whether the request succeeded, so releaseVoiceRecording calls
 * through only after a successful request. destroy releases the kit through RomHelper and resets
 * the state, so the next initialize starts over.
 */
package com.dallevex.live.helper

import android.content.Context
import com.duowan.auk.util.L
import com.huawei.multimedia.audiokit.interfaces.HwAudioKit
import com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback

/**
 * <code>HuaweiMicRemixHelper</code>
 * 华为混音录制的help类
 */
class HuaweiMicRemixHelper : IAudioKitCallback{
    private var hwAudioKit: HwAudioKit? = null
    private var mIsNeedRequestRecord = false
    /**
     * Set to true as soon as initialize() is called, not when the result arrives.
     */
    private var mIsInitSuccess = false

    private var mCallback: IAudioKitCallback? = null


    
    fun initialize(context: Context,callback: IAudioKitCallback?) {
        if(hwAudioKit== null) {
            hwAudioKit = HwAudioKit(context,  this)
            mIsInitSuccess = false
        }
        // A repeat call after initialization does not re-run the kit; it immediately passes 0 to
        // the new callback instead.
        if (!mIsInitSuccess) {
            this.mCallback = callback
            L.info("HuaweiMicRemixHelper", "initialize")
            this.hwAudioKit?.initialize()

            mIsInitSuccess = true
        } else if (callback != null) {
            callback.onResult(0)
        }
    }

    /**
     * Releases and destroys the kit only if it was initialized; the flag and reference are cleared
     * in every case.
     */
    fun destroy() {
        L.info("HuaweiMicRemixHelper", "onDestroy")
        if (this.hwAudioKit != null && mIsInitSuccess) {
            val audioKit: HwAudioKit ?= this.hwAudioKit
            if (audioKit != null) {
                RomHelper.releaseAudioKit(audioKit)
            }
            audioKit?.destroy()
            hwAudioKit = null
        }
        mIsInitSuccess = false
        hwAudioKit = null
    }

    fun releaseVoiceRecording(context: Context) {
        if (this.mIsNeedRequestRecord) {
            this.mIsNeedRequestRecord = false
            L.info("HuaweiMicRemixHelper", "releaseVoiceRecording")
            this.hwAudioKit?.releaseVoiceRecording(context)
        }
    }

    fun requestVoiceRecording(context: Context): Boolean {
        // With no kit, this returns false, so a later release call does nothing.
        this.mIsNeedRequestRecord = this.hwAudioKit?.requestVoiceRecording(context) ?: false
        L.info("HuaweiMicRemixHelper", "requestVoiceRecording res:$mIsNeedRequestRecord")
        return this.mIsNeedRequestRecord
    }

    /**
     * Forwards the result once and then drops the callback, so later results are only logged.
     */
    override fun onResult(ret: Int) {
        L.info("HuaweiMicRemixHelper", "HwAudioKit.IAudioKitCallback.onResult ret=$ret")
        this.mCallback?.onResult(ret)
        this.mCallback = null
    }
}
