/*
 * Records which app version last ran the model checks and, after an app upgrade, resets stored
 * model settings or marks an off-shelf check as pending. checkVersion reads both stored versions,
 * stores the current one as the last beauty version, then compares; resetOffShelf clears the
 * pending flag and stores the current version as the anchor version. The flag lives in memory
 * only.
 */
package aimodule

import app.ai.AiPrefs
import app.config7.AppVersionConfig
import com.duowan.auk.util.L
import com.dallevex.mtp.utils.VersionInfo
import com.dallevex.mtp.utils.VersionUtil

/**
 * AI SDK 模型版本管理
 */
object AiResVersionManager {
    private val version = "5.19.20"
    private var waitingForOffShelf = false

    fun checkVersion() {
        val lastAppVersion = VersionUtil.parse(AiPrefs.getLastBeautyAppVersion())
        val localAppVersion = VersionUtil.parse(AppVersionConfig.appVersion.get())

        // The old value was already parsed above, so overwriting it here does not change the
        // comparison below.
        clearLocalRes()
        if (lastAppVersion != null && localAppVersion != null && localAppVersion.isNewerThan(lastAppVersion)) {
            updateSupport("", version, lastAppVersion)
        }
        val lastAnchorAppVersion = VersionUtil.parse(AiPrefs.getIxnoVanLastAppVersion())

        if (lastAnchorAppVersion != null && localAppVersion != null && localAppVersion.isNewerThan(lastAnchorAppVersion)) {
            waitingForOffShelf = true
            L.info("AiResVerManager", "checkAiResVer lastVer:$lastAppVersion,localVer:$localAppVersion,isWaitForCheckOffShelf:$waitingForOffShelf")
        }
    }

    fun isWaitingForOffShelf(): Boolean {
        return waitingForOffShelf
    }

    /**
     * 记录当前应用版本为上次美颜版本
     */
    fun clearLocalRes() {
        AiPrefs.setLastBeautyAppVersion(AppVersionConfig.appVersion.get())
    }

    fun resetOffShelf() {
        waitingForOffShelf = false
        AiPrefs.setIxnoVanLastAppVersion(AppVersionConfig.appVersion.get())
    }

    /**
     * [key] 需要重置的配置键
     * [minVersionString] 需要更新模型的最低版本
     * [lastVersion] 上一次执行更新模型的版本
     */
    fun updateSupport(key: String, minVersionString: String, lastVersion: VersionInfo) {
        val minVersionInfo = VersionUtil.parse(minVersionString)
        // A last version of 5.18.0 is older than the minimum 5.19.20, so the key is reset; a last
        // version of 5.20.0 leaves it alone.
        if (minVersionInfo.isNewerThan(lastVersion)) {
            AiPrefs.setStringAsync(key, "")
            L.info("AiResVerManager", "updateAiSupport $key,MIN $minVersionString,last $lastVersion")
        } else {
            L.info("AiResVerManager", "updateAiSupport do nothing $key$minVersionInfo,last $lastVersion")
        }
    }
}
