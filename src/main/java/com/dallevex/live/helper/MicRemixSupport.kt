/*
 * Decides whether microphone remix can be turned on for the current device. checkMicRemix runs one
 * ROM-specific probe chosen by RomUtils: EMUI uses a config switch plus RomHelper, vivo uses
 * checkAudioFeature, and Black Shark uses a reflective AudioManager call. If that probe yields
 * false, or no ROM matches, it falls back to the version and force flags in MicRemixConfig.
 * Besides logging, the only writes go to an optional RemixState passed in by the caller and to
 * MicRemixConfig.needVoiceCommunication.
 */
package com.dallevex.live.helper

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.Build
import com.duowan.auk.util.L
import com.dallevex.live.api.CaptureIntentCache
import app.obvitra.MicRemixConfig
import screencapture.RomUtils

object MicRemixSupport {
    private const val TAG = "MicRemixHelper"

    /**
     * Filled by checkMicRemix when a caller passes one in. Fields start false, and each one is set
     * only by the branches that touch it.
     */
    class RemixState {
        var audioFeatureSupported: Boolean = false
        var huaweiSupported: Boolean = false
        var captureSupported: Boolean = false
    }

    /**
     * 检查当前设备是否支持混音特性.
     */
    fun checkMicRemix(context: Context, state: RemixState? = null): Boolean {
        // Only the first matching ROM branch runs. For EMUI and vivo the state flag records that
        // the branch was taken, not its result. For Black Shark, captureSupported holds the probe
        // result.
        var isOpen = false
        if (RomUtils.isEmui()) {
            isOpen = isHuaweiRemixSupported()
            state?.huaweiSupported = true
        } else if (RomUtils.isVivo()) {
            isOpen = checkAudioFeature(context)
            state?.audioFeatureSupported = true
        } else if (RomUtils.isBlackShark()) {
            isOpen = isCaptureMediaRecordSupported()
            state?.captureSupported = isOpen
        }
        // Reached both when the ROM probe returned false and when no ROM matched. Example: on EMUI
        // with huaweiRemix off, isOpen is false here. Mixing still turns on if SDK_INT meets
        // micRemixMinVer with enableAllMicRemix set, or if forceMixRemix is set, and
        // captureSupported is then overwritten with that answer.
        if (!isOpen) {
            // 手动开启混音
            val forceRemix = isMicRemixEnabledByVersion() || MicRemixConfig.forceMixRemix.get()
            isOpen = forceRemix
            state?.captureSupported = forceRemix
            // needVoiceCommunication is cleared every time the fallback runs, whether or not
            // forcing turned mixing on.
            if (MicRemixConfig.needVoiceCommunication.get()) {
                MicRemixConfig.needVoiceCommunication.set(false)
            }
        }
        L.info(TAG, "checkMicRemix isOpen $isOpen")
        return isOpen
    }

    /**
     * 判断vivo手机是否支持混音(不包括规则方式)
     */
    @Suppress("DEPRECATION")
    fun isVivoMicRemixSupported(context: Context): Boolean {
        // Looks up android.media.AudioFeatures by reflection, builds it with the context and two
        // nulls, and asks for get_livecapture_support; only the exact string true counts. Any
        // failure yields false after logging, including a missing class or method, a throwing
        // constructor, or a null result failing the String cast.
        var boolean = false
        try {
            val audioFeatures = Class.forName("android.media.AudioFeatures")
            val getAudioFeature = audioFeatures.getMethod("getAudioFeature", *arrayOf(String::class.java, Any::class.java))
            val cons = audioFeatures.getConstructor(*arrayOf(Context::class.java, String::class.java, Any::class.java))
            val newInstance = cons.newInstance(context, null, null)
            val status = getAudioFeature.invoke(newInstance, "get_livecapture_support", null) as String
            boolean = status == "true"
            L.info(TAG, "checkMicRemixByVivo getAudioFeature:$status")
        } catch (e: Exception) {
            e.printStackTrace()
            L.error(TAG, e)
        }
        return boolean
    }

    fun checkAudioFeature(context: Context): Boolean {
        // Modes below 2 ask AudioManager for the RemoteSubmixSupp parameter; higher modes use the
        // reflective vivo query.
        val captureMode = getCaptureMode(context)
        val boolean = if (captureMode < 2) {
            L.info(TAG, "getAudioFeature:$captureMode")
            isRemoteSubmixSupported(context)
        } else {
            isVivoMicRemixSupported(context)
        }
        return boolean
    }

    fun isRemoteSubmixSupported(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val remoteSubmixSupp = audioManager.getParameters("RemoteSubmixSupp")
        // Support is reported only when the returned parameter string equals true exactly; any
        // other reply counts as unsupported.
        return "true" == remoteSubmixSupp
    }

    /**
     * 获取混音模式
     */
    @JvmStatic
    @SuppressLint("LiveAvoidJavaCollection")
    fun getCaptureMode(context: Context): Int {
        // Returns 2 when CaptureIntentCache says a media projection is needed, otherwise 3.
        return if (CaptureIntentCache.isNeedMediaProjection()) {
            2
        } else {
            3
        }
    }

    fun isHuaweiRemixSupported(): Boolean {
        val isAdv = MicRemixConfig.huaweiRemix.get()
        // Both the huaweiRemix switch and the EMUI capability check must hold. The switch is read
        // first, so RomHelper is not queried when it is off.
        return isAdv && RomHelper.isEmuiSupportMicRemix()
    }

    fun isCaptureMediaRecordSupported(): Boolean {
        var boolean = false
        // Looks up isSupportCaptureMediaRecord by reflection and calls it on an AudioManager built
        // through a no-argument constructor. If the method is absent, construction fails or the
        // result is not a Boolean, the exception is logged and false is returned.
        try {
            val audioFeatures = Class.forName("android.media.AudioManager")
            val getAudioFeature = audioFeatures.getMethod("isSupportCaptureMediaRecord")
            getAudioFeature.isAccessible = true
            val newInstance = audioFeatures.newInstance()
            val invoke = getAudioFeature.invoke(newInstance) as Boolean
            boolean = invoke
            L.info(TAG, "isSupportCaptureMediaRecord   method：$getAudioFeature   isSupportCapture:$boolean")
        } catch (e: Exception) {
            L.error(TAG, "no isSupportCaptureMediaRecord() e:$e")
        }
        return boolean
    }

    /** 是否根据Android系统版本决定是否混音；[micRemixMinVer] 开始以及以上的版本开启混音模式*/
    fun isMicRemixEnabledByVersion(): Boolean {
        // Both the minimum SDK and enableAllMicRemix must hold. Example: with micRemixMinVer 29, a
        // device on SDK 30 qualifies only if enableAllMicRemix is true, and SDK 28 never
        // qualifies.
        return Build.VERSION.SDK_INT >= MicRemixConfig.micRemixMinVer.get()
            && MicRemixConfig.enableAllMicRemix.get()
    }
}
