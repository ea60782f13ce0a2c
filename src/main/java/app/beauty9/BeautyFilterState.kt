/*
 * Mutable holder for the beauty and filter panel state: the on/off and lock flags, the current
 * filter id and config, the open page, the selected item and style, and makeup fields. It has no
 * logic of its own, and its fields start at the "none" or original-face defaults.
 */
package app.beauty9

import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.beauty.config.BeautyConfigManager
import com.duowan.live.beauty.data.BeautyStyleInfo
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.dallevex.live.beauty.base.bean.LiveBeautyFilterConfigBean

class BeautyFilterState {

    /**
     * 美颜开关 false：禁用
     */
    var beautyOn = false

    /**
     * 当前滤镜ID
     */
    var filterId = "filter_none"

    /**
     * 当前滤镜配置, 默认为原图滤镜配置
     */
    var filterConfig = LiveBeautyFilterConfigBean(
        ArkValue.gContext.resources.getString(R.string.hyzs_original_face),
        "filter_none"
    )

    /**
     * 美颜/滤镜是否锁定
     */
    var locked = false

    /**
     * Read once from BeautyConfigManager when this object is built, so later changes there do not
     * show up here.
     */
    var defaultLevel = BeautyConfigManager.getInstance().getDefaultLevel()

    /**
     * 当前面板: BaseBeautySetContainer.faceTabIndex, makeupTabIndex or filterTabIndex, -1 before
     * the first switchPage
     */
    var mCurrentPageId = -1

    /**
     * 当前选中的美颜美妆项
     */
    var selectedItem: BeautyItemInfo? = null

    /**
     * 当前选中的美颜套装
     */
    var styleInfo: BeautyStyleInfo? = null
    /* 美妆状态 */
    var styleKey = ""
    var faceKey = "face_none"
    var faceName = ""
    var stickerName = ""
    var faceLevel = 0
    var visible = true
}
