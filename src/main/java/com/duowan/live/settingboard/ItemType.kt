package com.duowan.live.settingboard

/**
 * SettingAdapter shows a switch for SWITCH rows and a clickable value text for TEXT rows.
 */
enum class ItemType {
    SWITCH,  // 开关类型
    TEXT     // 文本类型
}
