/*
 * Holds the beauty panel's choices: a tab, five integer levels, a chosen style, two on/off flags
 * and a map of item states by key. getItemState creates a state the first time a key is asked for,
 * and getSelectedKey looks through those states for one that is enabled.
 */
package app.beauty9

import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.newui.data.BeautyTabType

class BeautyConfig {

    var tabType: BeautyTabType = BeautyTabType.STYLE
    var smoothLevel = 0
    var whitenLevel = 0
    var ruddyLevel = 0
    var contourLevel = 0
    var eyeLevel = 0

    /**
     * 当前选择的美颜风格
     */
    var styleInfo: BeautyStyleInfo? = null

    var beautyEnabled = false

    var filterEnabled = false

    /**
     * 美颜类型状态集合
     */
    private val itemStates = hashMapOf<String, BeautyItemState>()


    fun getItemState(key: String): BeautyItemState {
        var itemState = itemStates[key]
        if (itemState == null) {
            itemState = BeautyItemState()
            itemStates[key] = itemState
        }
        return itemState
    }

    /**
     * @return 若返回null则表示没有选中的美颜项
     */
    fun getSelectedKey(): String? {
        // HashMap order is not defined, so if several items are enabled, which of their keys comes
        // back is not fixed.
        for ((key, state) in itemStates) {
            if (state.enabled) {
                return key
            }
        }
        return null
    }
}
