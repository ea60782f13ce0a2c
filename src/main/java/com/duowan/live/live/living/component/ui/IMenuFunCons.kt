/*
 * Lets a host override the title and icon URL the menu grid shows for each component, and opt in
 * to its unread badge, which is off by default.
 */
package com.duowan.live.live.living.component.ui

import com.dallevex.live.interact.game.api.bean.ComponentInfo

interface IMenuFunCons {
    /**
     * 获取原始title,如果需要自定义显示，复写此方法
     */
    fun getTitle(info: ComponentInfo): String

    /**
     * 获取原始icon url,如果需要自定义显示，复写此方法
     */
    fun getIconUrl(info: ComponentInfo): String

    /**
     * 是否显示未读数量
     */
    fun isUnreadShown(info: ComponentInfo): Boolean {
        return false
    }

}
