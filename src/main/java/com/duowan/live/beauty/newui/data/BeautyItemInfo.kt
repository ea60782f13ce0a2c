/*
 * Holds one entry of the beauty panel: its id, tab, display name, remote icon or local icon
 * resource, selection flag and an untyped payload, plus a hasNext flag set after construction. The
 * primary constructor takes everything but hasNext, and the other constructors leave select false
 * and data null unless these are given.
 */
package com.duowan.live.beauty.newui.data

import com.duowan.auk.NoProguard

/**
 * 美颜条目数据类
 *
 * 说明:
 *   - 表示美颜面板中的一个条目
 */
class BeautyItemInfo(
    /**
     * 条目类型
     */
    var itemType: Int,
    
    /**
     * 条目 ID
     * 使用: 唯一标识，用于查找和比较
     */
    var id: String,
    
    /**
     * 所属分类标签
     */
    var tabType: BeautyTabType,
    
    /**
     * 显示名称
     */
    var name: String?,
    
    /**
     * 图标地址
     */
    var icon: String?,
    
    /**
     * 图标资源 ID（本地资源）
     */
    var iconResId: Int?,
    
    /**
     * 是否被选中
     */
    var select: Boolean,
    
    /**
     * 扩展数据字段
     */
    var data: Any?
) : NoProguard {
    
    /**
     * 标记是否有下一级
     */
    var hasNext: Boolean = false
    
    /**
     * 完整构造函数（包含 select、data 和 hasNext）
     */
    constructor(
        id: String,
        tabType: BeautyTabType,
        name: String?,
        icon: String?,
        iconRes: Int?,
        select: Boolean,
        data: Any?,
        hasNext: Boolean
    ) : this(
        itemType = 0,  // 未指定类型
        id = id,
        tabType = tabType,
        name = name,
        icon = icon,
        iconResId = iconRes,
        select = select,
        data = data,
    ) {
        // hasNext is a body property outside the primary parameter list, so it can only be set
        // here after delegation; this constructor also fixes itemType at 0.
        this.hasNext = hasNext
    }
    
    /**
     * 构造函数（不含 select 和 data）
     */
    constructor(
        type: Int,
        id: String,
        tabType: BeautyTabType,
        name: String?,
        icon: String?,
        iconRes: Int?
    ) : this(
        itemType = type,
        id = id,
        tabType = tabType,
        name = name,
        icon = icon,
        iconResId = iconRes,
        select = false,
        data = null
    )
    
    /**
     * 构造函数（最小参数）
     */
    constructor(type: Int, key: String, tabType: BeautyTabType) : this(
        itemType = type,
        id = key,
        tabType = tabType,
        name = null,
        icon = null,
        iconResId = null,
        select = false,
        data = null
    )
    
    /**
     * Only id, itemType, tabType and name are printed; icon, iconResId, select, data and hasNext
     * are left out.
     */
    override fun toString(): String {
        return "BeautyItemInfo(id='$id', itemType=$itemType, tabType=$tabType, name=$name)"
    }
}
