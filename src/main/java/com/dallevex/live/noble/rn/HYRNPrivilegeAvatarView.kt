/*
 * Draws an avatar image framed by a level-dependent background, with a noble icon on top, for use
 * from React Native. The layout is inflated into this ConstraintLayout once, in init. setAvatar
 * then pads the avatar, sizes the icon, picks both drawables by level and loads the image URL.
 * Touches pass through, because getPointerEvents returns NONE.
 */
package com.dallevex.live.noble.rn

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.duowan.live.R
import com.facebook.react.uimanager.PointerEvents
import com.facebook.react.uimanager.ReactPointerEventsView
import databinding.PrivilegeAvatarViewBinding
import image.load
import util.getInt

/**
 * 头像贵族 view
 */
class HYRNPrivilegeAvatarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr),
        ReactPointerEventsView {

    @JvmField
    var binding: PrivilegeAvatarViewBinding
    companion object {
        /**
         * BG_DRAWABLES and ICON_DRAWABLES are read with the same index, level - 1. setAvatar
         * checks that index against BG_DRAWABLES only, so both arrays must keep the same length.
         */
        @JvmField
        val BG_DRAWABLES = intArrayOf(
            R.drawable.hyzs_bg_noble_level_jianshi,//剑士
            R.drawable.hyzs_bg_noble_level_qishi,//骑士
            R.drawable.hyzs_bg_noble_level_lingzhu,//领主
            R.drawable.hyzs_bg_noble_level_gongjue,//公爵
            R.drawable.hyzs_bg_noble_level_junwang,//君王
            R.drawable.hyzs_bg_noble_level_dadi//大帝
        )
        @JvmField
        val ICON_DRAWABLES = intArrayOf(
            R.drawable.hyzs_ic_noble_level_jianshi,//剑士
            R.drawable.hyzs_ic_noble_level_qishi,//骑士
            R.drawable.hyzs_ic_noble_level_lingzhu,//领主
            R.drawable.hyzs_ic_noble_level_gongjue,//公爵
            R.drawable.hyzs_ic_noble_level_junwang,//君王
            R.drawable.hyzs_ic_noble_level_dadi//大帝
        )
        @JvmField
        val CHAOSHEN_BG_DRAWABLE = R.drawable.hyzs_bg_noble_level_chaoshen//超神
        @JvmField
        val CHAOSHEN_ICON_DRAWABLE = R.drawable.hyzs_ic_noble_level_chaoshen//超神
    }

    init {
        // Inflated with attachToRoot true, so the layout's views become children of this view and
        // the binding is made on the returned root.
        binding = PrivilegeAvatarViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.hyzs_privilege_avatar_view, this, true))
    }

    override fun getPointerEvents(): PointerEvents {
        // NONE tells React Native that neither this view nor its children are touch targets.
        return PointerEvents.NONE
    }

    fun setAvatar(url: String, level: Int, type: Int, iconSize: Int) {
        // One dp of padding, using the system display density and truncated by toInt. For example,
        // density 1.5 gives 1 px and density 3.0 gives 3 px. The padding lets the avatar's
        // background show around the image as a frame.
        val bgStrokeWidth: Int = (1 * Resources.getSystem().displayMetrics.density).toInt()
        binding.avatar.setPadding(bgStrokeWidth, bgStrokeWidth, bgStrokeWidth, bgStrokeWidth)

        binding.nobleIcon.let {
            it.layoutParams = it.layoutParams.also {
                // iconSize is taken as dp. For example, iconSize 16 at density 3.0 gives a 48 px
                // square.
                it.width = (iconSize * Resources.getSystem().displayMetrics.density).toInt()
                it.height = (iconSize * Resources.getSystem().displayMetrics.density).toInt()
            }
        }

        val levelIndex = level - 1
        // For a level outside 1..6, neither the background nor the icon is set, so whatever an
        // earlier call set stays in place.
        if (levelIndex >= 0 && levelIndex < BG_DRAWABLES.size) {
            if (level == 6 && type == 66) {
                binding.avatar.setBackgroundResource(CHAOSHEN_BG_DRAWABLE)
                binding.nobleIcon.setImageResource(CHAOSHEN_ICON_DRAWABLE)
            } else {
                val bgResId = BG_DRAWABLES.getInt(levelIndex, 0)
                binding.avatar.setBackgroundResource(bgResId)
                val iconResId = ICON_DRAWABLES.getInt(levelIndex, 0)
                binding.nobleIcon.setImageResource(iconResId)
            }
        }
        // The URL is loaded whatever the level.
        binding.avatar.load(url)
    }
}
