/*
 * Holds scene-permission settings as observable properties: the allow-all flag, which is persisted
 * through LiveSPConfig, and four rule-page URLs with built-in defaults. The allow-all property is
 * created lazily from the stored value, and setting it to a different value writes that value back
 * to the store.
 */
package com.dallevex.live.scene

import android.util.Log
import com.duowan.auk.asignal.BooleanProperty
import com.duowan.auk.asignal.StringProperty
import com.duowan.auk.util.L
import com.dallevex.liveconfig.api.LiveSPConfig

object SceneProperties {

    /**
     * Lazy, so the persisted flag is first read when authorizationAllowAll is accessed, not when
     * the object loads.
     */
    private val authorizationAllowAllLazy = lazy {
        AllowAllProperty(allowAll, "hyzs_authorization_allow_all")
    }

    val authorizationAllowAll: BooleanProperty
        get() = authorizationAllowAllLazy.value

    private val locationUrlProperty = StringProperty("https://app-agreements.example/238ddc81/mobile/index.html", "sceneLocationUrl")

    val locationUrl: StringProperty
        get() = locationUrlProperty

    private val cameraUrlProperty = StringProperty("https://app-agreements.example/84527a9d/mobile/index.html", "sceneCameraUrl")

    val cameraUrl: StringProperty
        get() = cameraUrlProperty

    private val storageUrlProperty = StringProperty("https://app-agreements.example/1dfb2b06/mobile/index.html", "sceneStroageUrl")

    val storageUrl: StringProperty
        get() = storageUrlProperty

    private val micUrlProperty = StringProperty("https://app-agreements.example/4cd69814/mobile/index.html", "sceneMicUrl")

    val micUrl: StringProperty
        get() = micUrlProperty

    var allowAll: Boolean
        get() {
            val value = LiveSPConfig.config().getBoolean(LiveSPConfig.getKey("hyzs_authorization_allow_all"), false)
            // Each read and each write logs the caller's stack trace at debug level.
            L.debug("SceneProperties", "getAllowAll $value->${Log.getStackTraceString(Throwable())}")
            return value
        }
        set(allowAll) {
            L.debug("SceneProperties", "setAllowAll->$allowAll ，${Log.getStackTraceString(Throwable())}")
            LiveSPConfig.config().setBoolean(LiveSPConfig.getKey("hyzs_authorization_allow_all"), allowAll)
        }

    class AllowAllProperty internal constructor(value: Boolean, key: String) : BooleanProperty(value, key) {
        override fun set(value: Boolean): Boolean {
            // Only a real change is persisted; the value still goes to super.set either way.
            if (mValue != value) {
                allowAll = value
            }
            return super.set(value)
        }
    }
}
