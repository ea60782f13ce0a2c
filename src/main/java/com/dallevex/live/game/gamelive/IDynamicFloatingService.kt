/*
 * Declares the dynamic floating contract: initialize, fetch entries through a callback, save the
 * fixed and more areas and report success, then release.
 */
package com.dallevex.live.game.gamelive

import app.floating.data.DynamicFloatingData

/**
 * 动态浮标
 */
interface IDynamicFloatingService {

    /**
     * 初始化
     */
    public fun initDynamicFloating()

    /**
     * 获取展示数据
     */
    public fun getFunctionEntryList(callback: IDynamicFloatingCallback?, useCache: Boolean)

    /**
     * 保存自定义的浮标功能
     * @param toolDatas 用于保存到固定区域的数据
     * @param itemList 用于保存到更多里面的数据
     */
    public fun saveToolData(toolDatas: MutableList<DynamicFloatingData>, itemList: List<DynamicFloatingData>):Boolean

    public fun onRealese()
}
