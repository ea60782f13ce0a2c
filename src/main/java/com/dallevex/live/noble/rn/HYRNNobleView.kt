/*
 * Shows a noble-level icon as an ImageView, with the drawable and visibility chosen by
 * setNobleLevel from a level and a type.
 */
package com.dallevex.live.noble.rn

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.duowan.live.R
import util.getInt

/**
 * 贵族等级view
 */
class HYRNNobleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ImageView(context, attrs, defStyleAttr) {

    /**
     * Index i holds the icon for level i + 1, so the array covers levels 1 to 6.
     */
    companion object {
        //贵族等级icon
        @JvmField
        val LEVEL_DRAWABLES = intArrayOf(
            R.drawable.hyzs_ic_noble_level_jianshi,//剑士
            R.drawable.hyzs_ic_noble_level_qishi,//骑士
            R.drawable.hyzs_ic_noble_level_lingzhu,//领主
            R.drawable.hyzs_ic_noble_level_gongjue,//公爵
            R.drawable.hyzs_ic_noble_level_junwang,//君王
            R.drawable.hyzs_ic_noble_level_dadi//大帝
        )
        @JvmField
        val CHAOSHEN_DRAWABLE = R.drawable.hyzs_ic_noble_level_chaoshen//超神
    }

    fun setNobleLevel(nobleLevel: Int, nobleType: Int) {
        val nobleLevelIndex = nobleLevel - 1
        // Levels outside 1..6 hide the view with INVISIBLE, which keeps its layout space. For
        // example, level 0 gives index -1 and level 7 gives index 6, and both are hidden.
        if (nobleLevelIndex < 0 || nobleLevelIndex >= LEVEL_DRAWABLES.size) {
            setVisibility(View.INVISIBLE)
        } else {
            setVisibility(View.VISIBLE)
            // Only level 6 with type 66 uses CHAOSHEN_DRAWABLE. Level 6 with any other type uses
            // the last array entry.
            if (nobleLevel == 6  && nobleType ==66) {
                setImageResource(CHAOSHEN_DRAWABLE)
            } else {
                val nobleLevelResId = LEVEL_DRAWABLES.getInt(nobleLevelIndex, 0)
                setImageResource(nobleLevelResId)
            }
        }
    }
}
