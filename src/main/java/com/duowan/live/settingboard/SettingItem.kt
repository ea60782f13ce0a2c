/*
 * Holds one settings row: its key, its title resource, its kind, and either a mutable text value
 * or a switch state.
 */
package com.duowan.live.settingboard

import androidx.annotation.StringRes

data class SettingItem(
    val id: Int,
    @StringRes val titleRes: Int,
    val type: ItemType,
    var value: String? = null,  // 用于显示文本类型的值
    var checked: Boolean = false  // 用于开关类型的状态
)
