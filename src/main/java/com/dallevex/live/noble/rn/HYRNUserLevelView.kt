/*
 * Wraps a level icon inflated from a layout and sets it from an integer level through
 * UserLevelUtils.
 */
package com.dallevex.live.noble.rn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.auk.ArkUtils
import com.duowan.live.R
import com.duowan.live.common.utils.UserLevelUtils
import databinding.UserLevelViewBinding

/**
 * 等级 view
 */
class HYRNUserLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    @JvmField
    var binding: UserLevelViewBinding = UserLevelViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.hyzs_user_level_view, this, true))

    fun setLevel(level: Int) {
        try {
            // Any exception from UserLevelUtils.setUserLevel is caught here instead of reaching
            // the caller. It is reported through ArkUtils.crashIfDebug with a fixed message.
            UserLevelUtils.setUserLevel(binding.levelIcon, level)
        } catch (e: Exception) {
            ArkUtils.crashIfDebug("setLevel resource not found")
        }
    }
}
