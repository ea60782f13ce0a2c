/*
 * Shared base of the filter and makeup managers. It holds the state cache, the settings view, the
 * callback and a last-update timestamp that subclasses use for throttling.
 */
package app.beauty11

import app.beauty9.BeautyFilterState
import com.duowan.live.beauty.newui.api.IBeautySettingView
import com.duowan.live.beauty.newui.api.ICommCallback

abstract class BeautyManagerBase(
    protected val mCache: BeautyFilterState,
    protected val mSettingView: IBeautySettingView,
    protected val setCallback: ICommCallback
) {
    protected var lastUpdateTime = 0L

    companion object {
        val minIntervalMs = 10
    }

    /**
     * Fires onResetStyleToCustom only while styleKey is not already custom_style_id.
     */
    protected fun resetStyleIfCustom() {
        if (mCache.styleKey != "custom_style_id") {
            setCallback.onResetStyleToCustom()
        }
    }
}
