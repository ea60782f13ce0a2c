/*
 * Turns progress values from the beauty panel into engine events, stored settings and statistics.
 * onBeautyItemValueChange sends style-tab changes to the throttled updateStyleValues and other
 * tabs to applyBeautyValue. applyBeautyValue first moves any preset style back to custom, then
 * sends one value event and records the level in styleValues for commitValues to report. Reset
 * paths send one map of every registered key's level and tell the callback to switch to the custom
 * style.
 */
package com.duowan.live.beauty.newui.manager

import android.util.Log
import app.beauty9.BeautyFilterState
import app.beauty8.BeautyKeyRegistry
import app.beauty6.BeautyLevels
import app.beauty6.BeautyReporter
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.newui.api.ICommCallback
import com.duowan.live.beauty.newui.data.BeautyTabType
import com.duowan.live.beauty.style.BeautyStyleHelper
import com.dallevex.live.beauty.base.bean.LiveBeautyKey
import com.dallevex.live.beauty.base.event.BeautyStreamEvent
import app.report4.ReportUtils2

/**
 * 风格与参数管理类
 *
 * 负责：
 *  - 美颜参数的变更处理（节流、应用到引擎）
 *  - 风格美颜值的更新
 *  - 参数上传至 SDK（通过 [IStyleValueCallback]）
 *  - 参数统计上报与持久化
 *  - 美颜/风格重置与复位为自定义状态
 *  - 手动调节后的参数状态变更
 */
class BeautyStyleValueManager(
    @JvmField val mCache: BeautyFilterState,
    @JvmField val callback: IStyleValueCallback
) {

    companion object {
    }

    /**
     * Milliseconds of the last call that passed the throttle; starting at 0 lets the first call
     * through.
     */
    @JvmField
    var lastUpdateTime: Long = 0
    @JvmField
    val throttleInterval = 10
    /**
     * Last engine level per face key, set by applyBeautyValue; a repeated key overwrites, and
     * commitValues reports each entry.
     */
    @JvmField
    val styleValues = HashMap<String, Int>()

    /**
     * 停止调节时提交参数统计
     */
    fun commitValues() {
        if (styleValues.isNotEmpty()) {
            for ((key, value) in styleValues) {
                BeautyReporter.reportBeautyItemValue(key, value, mCache.locked)
            }
            // The Off event needs the current face key to be face_none; locked picks the
            // Preview-path event, otherwise the Live2-path one.
            if (mCache.faceName !== mCache.faceKey && mCache.faceKey == "face_none") {
                if (mCache.locked) {
                    ReportUtils2.reportEventWithValue(
                        "Status/Preview/Beautify/Beauty/Off",
                        "\u70b9\u51fb/\u9884\u89c8\u9875/\u7f8e\u5316/\u65e0"
                    )
                } else {
                    ReportUtils2.reportEventWithValue(
                        "Status/Live2/More/Beautify/Beauty/Off",
                        "\u70b9\u51fb/\u76f4\u64ad\u95f4/\u66f4\u591a/\u7f8e\u5316\u8bbe\u7f6e/\u65e0"
                    )
                }
            }
        }
    }

    /**
     * 切换风格时应用风格到引擎
     */
    fun applyStyle(progress: Int, styleInfo: BeautyStyleInfo, filterId: String) {
        BeautyStyleHelper.updateStyle(styleInfo, progress, filterId)
    }

    /**
     * 单独调节美颜参数时更新风格美颜值（手动调节时适用）
     */
    fun notifyStyleValues(progress: Int, styleInfo: BeautyStyleInfo) {
        // Recomputes the style's per-key values at this progress and hands them to the callback
        // instead of the engine.
        val values = BeautyStyleHelper.getBeautyValues(styleInfo, true, progress, true)
        callback.onStyleValuesChanged(values)
    }

    /**
     * 应用美颜参数：向 SDK 发送单个美颜算法事件 + 同步数值事件
     */
    fun applyBeautyValue(progress: Int) {
        // 重置前拦截：如果当前不是自定义风格，手动调节美颜应重置为自定义
        if ("none_style_id" == mCache.styleKey) {
            // 无风格模式下，直接重置美颜
            resetBeauty(true)
        } else if (mCache.styleKey != "custom_style_id") {
            // 其他风格模式下，需要重置为自定义
            notifyResetStyleToCustom()
        }

        // An unregistered face key returns here, after any reset above has already run.
        val beautyName = mCache.faceKey
        val beautyKey = BeautyKeyRegistry.getKey(beautyName) ?: return
        val value = BeautyLevels.toEngineLevel(beautyName, progress)
        // Exposure compensation takes the engine level as is; other keys are converted to a float
        // by the config manager.
        if (beautyName == "exposure_compensation") {
            ArkUtils.send(BeautyStreamEvent.ExposureCompensationEvent(value))
        } else {
            val beautyValue = BeautyConfigManager.getInstance().getFloatValueByName(beautyName, value)
            ArkUtils.send(BeautyStreamEvent.SingleBeautyValueEvent(beautyKey, beautyValue))
        }
        // face_none is kept out of styleValues so commitValues never reports a value for it.
        if (beautyName != "face_none") {
            styleValues[beautyName] = value
        }
        callback.uploadBeautyParam(beautyName, value)
        BeautyConfigStore.setBeautyPercentValue(beautyName, value)
    }

    /**
     * 美颜/风格参数值变化统一入口
     * @param progress           调节百分比
     * @param fromSbAdjustValue  true = 来自 SeekBar 用户拖动调整
     * @param report             true = 上报点击统计
     */
    fun onBeautyItemValueChange(progress: Int, fromSbAdjustValue: Boolean, report: Boolean) {
        if (mCache.selectedItem == null) {
            L.info("BeautyItemValueHelper", "onProgressChanged mCache.mCurrentBeautySelect is null")
            return
        }

        val currentTab = mCache.selectedItem?.tabType
        // Style-tab changes go to updateStyleValues whatever their source; other tabs apply only
        // SeekBar changes, reporting the click only if report is true.
        if (currentTab == BeautyTabType.STYLE) {
            updateStyleValues(progress, fromSbAdjustValue)
        } else {
            if (fromSbAdjustValue) {
                applyBeautyValue(progress)
                if (report) {
                    BeautyReporter.reportBeautyItemClick(mCache.faceKey, mCache.locked)
                }
            } else {
                Log.i("BeautyItemValueHelper",
                    "onBeautyItemValueChange $mCache.mCurrentBeautySelect?.tabType ,fromSbAdjustValue $fromSbAdjustValue")
            }
        }
    }

    /**
     * 更新风格美颜值
     */
    fun updateStyleValues(progress: Int, fromSbAdjustValue: Boolean) {
        // Calls under throttleInterval apart are dropped: after an accepted call at 1000, one at
        // 1005 returns and one at 1012 proceeds. The timestamp moves before the styleInfo check,
        // so a call with no style still restarts the window.
        if (System.currentTimeMillis() - lastUpdateTime < throttleInterval) return
        lastUpdateTime = System.currentTimeMillis()

        val styleInfo = mCache.styleInfo ?: return

        // With no filter and no makeup, style progress is saved and values go to the callback.
        // Otherwise SeekBar drags save makeup progress and reapply the whole style to the engine,
        // and other sources take the first path.
        if (styleInfo.getFilter() == null && styleInfo.getMakeup() == null) {
            saveBeautyValue(progress, false)
            notifyStyleValues(progress, styleInfo)
        } else if (fromSbAdjustValue) {
            saveBeautyValue(progress, true)
            applyStyle(progress, styleInfo, mCache.filterId)
        } else {
            saveBeautyValue(progress, false)
            notifyStyleValues(progress, styleInfo)
        }
    }

    /**
     * 重置美颜（含风格重置）
     */
    fun resetBeauty(record: Boolean) {
        L.info("BeautyItemValueHelper", "resetBeautyWithoutThinBody on:$record")
        resetBeautyValues(record)
        notifyResetStyleToCustom()
    }

    /**
     * 重置美颜值
     */
    fun resetBeautyValues(record: Boolean) {
        val valueMap = zeroAllBeautyValues()
        ArkUtils.send(BeautyStreamEvent.BeautyValueMapEvent( valueMap))
        // record additionally sends a SwitchBeautyEvent with true after the value map.
        if (record) {
            ArkUtils.send(BeautyStreamEvent.SwitchBeautyEvent( true))
        }
    }

    /**
     * 重置风格为自定义风格
     */
    fun notifyResetStyleToCustom() {
        callback.onResetStyleToCustom()
    }

    /**
     * 保存美颜/风格参数变化
     */
    fun saveBeautyValue(progress: Int, beauty: Boolean) {
        // Progress is keyed by the last style name in the store; beauty picks makeup progress over
        // style progress.
        val styleName = BeautyConfigStore.getLastStyleNew()
        if (beauty) {
            BeautyConfigStore.setMakeupProgress(styleName, progress)
        } else {
            BeautyConfigStore.setStyleProgress(styleName, progress)
        }
    }

    /**
     * 清零所有美颜值
     */
    fun zeroAllBeautyValues(): Map<LiveBeautyKey, Float> {
        L.info("BeautyItemValueHelper", "setBeautyZero,美颜参数设为0")
        // Each key in the registry's filtered list gets the config manager's level, which is
        // stored, uploaded through the callback and converted to a float for the map; no keys
        // gives an empty map.
        val allKeys = BeautyKeyRegistry.getFilteredKeys(false)
        val valueMap = HashMap<LiveBeautyKey, Float>()
        for (key in allKeys) {
            val defaultValue = BeautyConfigManager.getInstance().getLevel(key)
            BeautyConfigStore.setBeautyPercent(key, defaultValue)
            callback.uploadBeautyParam(key.value, defaultValue)
            val value = BeautyConfigManager.getInstance().getFloatValue(key, defaultValue)
            valueMap[key] = value
        }
        return valueMap
    }

    /**
     * 风格值变化回调接口
     */
    interface IStyleValueCallback : ICommCallback {
        fun onStyleValuesChanged(styleValues: Map<LiveBeautyKey, Int>)
    }
}
