/*
 * Keeps the live background sticker in sync with StickerPrefs and ArkUtils events. Once start or
 * reregister has registered the instance, the event slots addStickerBg, setPluginStickerEvent and
 * removeStickerBg all lead into setStickerBg. setStickerBg broadcasts TextValue and
 * StopRecordEvent, caches the path, and calls saveBg, which stores the path and the current
 * sticker and reports the switch source. loadBg reads the saved state back; it must run before
 * saveBg for a replaced background to be reported as "change".
 */
package com.dallevex.live.customer.action

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.dorvinor.DorviNorReporter
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.textwidget.bean.StickerBean
import app.device.AppConfig
import app.sticker.StickerPaths
import app.sticker.stats.DirPath
import app.sticker.stats.StickerWrapper
import app.sticker.stats.StopRecordEvent
import app.sticker.stats.TextChangeEvent
import app.sticker.stats.TextValue
import app.sticker7.StickerPrefs

class StickerBgManager {

    companion object {
        private val TAG = StickerBgManager::class.java.simpleName
    }

    /**
     * Sticker last set by setPluginStickerEvent or read by loadBg. saveBg stores it as the
     * background type, and its type decides which toast setPluginStickerEvent shows.
     */
    private var currentSticker: StickerBean? = null

    /**
     * 记录上次保存背景不为空的路径，用于区分替换和设置
     */
    private var savedFilePath: String? = null

    /**
     * Path of the applied background. A cleared background is stored as an empty string rather
     * than null, and removeStickerBg compares event text against it.
     */
    private var bgFilePath: String? = null

    /**
     * Created by start and nulled by stop, which first drops all of its pending callbacks and
     * messages.
     */
    private var handler: Handler? = null

    fun isAvailable(): Boolean {
        return true
    }


    @IASlot(executorID = 1)
    fun addStickerBg(event: DirPath) {
        setStickerBg(event.path)
        DorviNorReporter.reportCustomBackground(true)
    }

    /**
     * Stores a cleared state: an empty path, a bean with id 1 and type 1, and an empty cache. The
     * in-memory fields are left unchanged.
     */
    fun resetBg() {
        val stickerBean = StickerBean().apply {
            id = 1
            type = 1
        }
        StickerPrefs.saveLivingBg(isPluginReady(), "")
        StickerPrefs.saveLivingBgType(isPluginReady(), stickerBean)
        StickerPrefs.saveLivingBgCache(isPluginReady(), "")
    }

    /**
     * Every StickerPrefs call here passes this flag first, so each read or write uses the
     * orientation that is current when it is called.
     */
    fun isPluginReady(): Boolean {
        return AppConfig.getInstance().isLandscape()
    }

    /**
     * Event slots only receive events after this registration.
     */
    fun start() {
        handler = Handler(Looper.getMainLooper())
        ArkUtils.register(this)
    }

    fun stop() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        ArkUtils.unregister(this)
    }

    fun unregisterEvents() {
        ArkUtils.unregister(this)
    }

    fun reregister() {
        ArkUtils.unregister(this)
        ArkUtils.register(this)
    }

    fun saveBg() {
        if (StickerPaths.isStickerBgEnabled() && isAvailable()) {
            // "camera" when no background file is set. "dorvinor" when a file is set for the first
            // time. "change" when a file replaces one that loadBg read back.
            var from = if (TextUtils.isEmpty(bgFilePath)) "camera" else "dorvinor"
            if (from == "dorvinor" && !TextUtils.isEmpty(savedFilePath)) {
                from = "change"
            }
            StickerPrefs.saveLivingBg(isPluginReady(), bgFilePath)
            L.info(TAG, "save bg:$bgFilePath")
            StickerPrefs.saveLivingBgType(isPluginReady(), currentSticker)
            DorviNorReporter.reportDorviNorSwitch(from)
        }
        // Cleared even when saving is disabled. Later saves therefore report "dorvinor" rather
        // than "change" until loadBg reads the stored path again.
        savedFilePath = null
    }

    fun setStickerBg(path: String?) {
        if (StickerPaths.isStickerBgEnabled()) {
            L.info(TAG, "setStickerBg path:$path")
            // A null path becomes an empty string, which saveBg then reports as "camera".
            bgFilePath = path ?: ""
            if (!TextUtils.isEmpty(path)) {
                ArkUtils.send(TextValue(path))
            } else {
                ArkUtils.send(TextValue(null))
            }
            ArkUtils.send(StopRecordEvent())
            StickerPrefs.saveLivingBgCache(isPluginReady(), path)
            saveBg()
        }
    }

    fun loadBg() {
        savedFilePath = StickerPrefs.getLivingBg(isPluginReady())
        bgFilePath = savedFilePath
        currentSticker = StickerPrefs.getLivingBgType(isPluginReady())
    }

    @IASlot(executorID = 1)
    fun removeStickerBg(event: TextChangeEvent) {
        // PluginStickerBgContainer sends the deleted file's path in this event, so deleting the
        // applied background clears it.
        if (event.text == bgFilePath) {
            setStickerBg(null)
        }
    }

    @IASlot(executorID = 1)
    fun setPluginStickerEvent(event: StickerWrapper) {
        // The not_use toast appears only when the current sticker's type is not 1 and the incoming
        // type is 1. The use toast appears only when there is no current sticker, or its type is
        // 1, and the incoming type is not 1. For example, current null and incoming type 3 gives
        // the use toast.
        if (currentSticker != null && currentSticker!!.type != 1 || event.stickerBean.type == 1) {
            if (currentSticker != null && currentSticker!!.type != 1 && event.stickerBean.type == 1) {
                ArkToast.show(R.string.hyzs_sticker_bg_not_use)
            }
        } else {
            ArkToast.show(R.string.hyzs_sticker_bg_use)
        }
        currentSticker = event.stickerBean
        setStickerBg(event.stickerBean.filePath)
    }

}
