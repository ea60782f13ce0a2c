/*
 * Describes one entry-notice option, pairing a FoldTypes id with its title string, and maps the
 * saved user level back to that title.
 */
package com.duowan.live.settingboard.enter

import app.gift.message.LoginSettings
import com.duowan.live.R
import com.dallevex.messageboard.adapter.FoldTypes

data class EnterOption(
    val id: Int,
    val titleRes: Int,
    val description: String = ""
) {
    companion object {
        /**
         * Branches are tried in order, so any level that matches none of the three listed types,
         * including the off type, falls to the auto-fold title.
         */
        fun getCurrentTitleRes(): Int {
            val level = LoginSettings.getUserLevel()
            return when (level) {
                FoldTypes.getTypeImmediate() -> R.string.hyzs_public_screen_enter_all
                FoldTypes.getTypeDelayed() -> R.string.hyzs_public_screen_enter_fixed_fold

                FoldTypes.getTypeSelective() -> R.string.hyzs_public_screen_enter_hide
                else -> R.string.hyzs_public_screen_enter_auto_fold
            }
        }
    }
}
