package com.dallevex.live.game.gamelive

import app.floating.data.DynamicFloatingData

/**
 * All three lists arrive in one call, so the fixed and common areas are updated together.
 */
interface IDynamicFloatingCallback {

    /**
     * Tool表示固定区域
     * item表示常用区域
     * @param toolList
     * @param itemList
     * @param dynamicList
     */
    public fun onFloatingData(toolList: MutableList<DynamicFloatingData>?, itemList: MutableList<DynamicFloatingData>?, dynamicList: MutableList<DynamicFloatingData>?)
}
