/*
 * Decides whether mic remix is on for a live session and stores each user's default preference in
 * Config. initEnableMicRemix combines device support with remote config flags, stores the outcome
 * in enabled, and returns it. isEnabled and setEnabled read or override that value later.
 * supportState is passed to the support check and read by MicRemixTracker to choose report labels
 * and the Huawei path.
 */
package com.dallevex.live.helper

import app.obvitra.MicRemixConfig
import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.dallevex.component.login.api.LoginApi

/**
 * <code>MicRemixStateHelper</code>
 * 处理仅直播中的混音录制相关配置
 */
object MicRemixStateHelper {

    @JvmStatic
    var supportState: MicRemixSupport.RemixState = MicRemixSupport.RemixState()
    private var enabled  = false

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    @JvmStatic
    fun getEnableMicRemixByConfig(): Boolean {
        // If the key has never been written, the default comes from
        // MicRemixConfig.liveMixRemixDefault.
        return Config.getInstance(ArkValue.gContext).getBoolean(
        formatKey(
            "mic_remix_default_%d_%d",
            LoginApi.getUid(),
            ArkValue.debuggable(),
        ), MicRemixConfig.liveMixRemixDefault.get())
    }

    @JvmStatic
    fun initEnableMicRemix(clickStart: Boolean): Boolean {
        val support: Boolean = MicRemixSupport.checkMicRemix(ArkValue.gContext, supportState)
        if (clickStart) {
            enabled =
            if (support && MicRemixConfig.enableMixRemix.get()  || MicRemixConfig.forceMixRemix.get() ) {
                true
            }else false
        } else {
            L.info("MicRemixStateHelper","initEnableMicRemix ${MicRemixConfig.enableLiveMixRemix.get()},getEnableMicRemixByConfig:${getEnableMicRemixByConfig()},forceMixRemix:${MicRemixConfig.forceMixRemix.get()}")
            enabled =
            if (support && MicRemixConfig.enableLiveMixRemix.get()  && getEnableMicRemixByConfig()) {
                true
            }else false
        }
        L.info("MicRemixStateHelper","initEnableMicRemix $enabled,enable:${support}")
        return enabled
    }

    /**
     * Each read runs the support check again and does not touch supportState.
     */
    @JvmStatic
    val isSupported: Boolean
        get() = MicRemixSupport.checkMicRemix(ArkValue.gContext)

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun setEnableMicRemixByConfig(enable: Boolean) {
        Config.getInstance(ArkValue.gContext).setBoolean(
            formatKey(
                "mic_remix_default_%d_%d",
                LoginApi.getUid(),
                ArkValue.debuggable()
            ),
            enable
        )
    }

    /**
     * The debug flag becomes 1 when not debuggable and 0 when debuggable. For example, uid 42 in a
     * release build gives "mic_remix_default_42_1", so debug and release builds keep separate
     * preferences.
     */
    fun formatKey(format: String, id: Long, debugEnable: Boolean): String {
        return String.format(format, id, if (!debugEnable) 1 else 0)
    }
}
