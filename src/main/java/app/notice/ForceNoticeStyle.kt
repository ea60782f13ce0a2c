/*
 * Colors default to white and resource ids to -1. Only settingResId is read-only.
 */
package app.notice

import android.graphics.Color

data class ForceNoticeStyle(
    var titleColor: Int = Color.WHITE,
    var msgColor: Int = Color.WHITE,
    var bgResId: Int = -1,
    val settingResId: Int = -1,
    var functionResId: Int = -1
)
