/*
 * Handles the makeup tab: it restores the seekbar for the stored makeup id and applies intensity
 * changes. Each accepted change is throttled, saved, sent to the stream for every makeup id, and
 * followed by a style reset to custom.
 */
package app.beauty11

import com.duowan.auk.ArkUtils
import com.duowan.live.bean.LiveBeautyMakeups
import com.duowan.live.beauty.config.BeautyConfigStore
import com.duowan.live.beauty.data.BeautyMakeupConfigBean
import com.duowan.live.beauty.makeup.MakeupStreamHelper
import com.duowan.live.beauty.newui.api.IBeautySettingView
import com.duowan.live.beauty.newui.api.ICommCallback
import com.dallevex.live.beauty.base.event.BeautyStreamEvent
import app.beauty9.BeautyFilterState

/** 美妆交互逻辑：强度调节、选中 */
class MakeupSelectManager(
    cache: BeautyFilterState,
    settingView: IBeautySettingView,
    setCallback: ICommCallback
) : BeautyManagerBase(cache, settingView, setCallback) {

    fun restoreMakeup() {
        val makeupName = BeautyConfigStore.getNoneMakeupId()
        mSettingView.setSbAdjustRange(0, 100, false)
        // id_makeup_none hides the seekbar. Otherwise the seekbar is shown only when makeup can be
        // used, but the stored percent is written either way.
        if ("id_makeup_none" == makeupName) {
            mSettingView.hideAllAdjustSb()
        } else {
            if (MakeupStreamHelper.canUseMakeup()) {
                mSettingView.onlyShowAdjustValue()
            } else {
                mSettingView.hideAllAdjustSb()
            }
            val percent = BeautyConfigStore.getPercentOrDefault(makeupName)
            mSettingView.setSbAdjustValue(percent, 70, true, false)
        }
    }
    fun onSwitchMakeup(makeup: BeautyMakeupConfigBean?) {
        resetStyleIfCustom()
    }

    fun applyMakeupValue(value: Int, isLocalChange: Boolean, fromUser: Boolean): Boolean {
        if (isLocalChange) {
            return setMakeupProgress(value)
        }
        return false
    }


    /**
     * Rejects an update that arrives less than minIntervalMs after the previous accepted one. For
     * example, calls 5 ms apart store only the first value.
     */
    private fun setMakeupProgress(progress: Int): Boolean {
        if (System.currentTimeMillis() - lastUpdateTime < minIntervalMs) {
            return false
        }
        lastUpdateTime = System.currentTimeMillis()
        BeautyConfigStore.setBeautyValue(BeautyConfigStore.getNoneMakeupId(), progress)

        // Every makeup id gets the same ratio, progress divided by 100. For example, 70 becomes
        // 0.7.
        val makeupIds = LiveBeautyMakeups.getMakeupIds()
        val makeupMaps = HashMap<Int, Float>()
        for (sBeautyMakeup in makeupIds) {
            makeupMaps[sBeautyMakeup] = progress / 100f
        }

        ArkUtils.send(BeautyStreamEvent.BeautyMakeupValueEvent(makeupMaps))

        resetStyleIfCustom()

        return true
    }
}
