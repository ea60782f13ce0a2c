/*
 * Shows the given avatar URLs as overlapping circular images inside a FrameLayout, each shifted
 * right by size minus overlap. Size and overlap start at 40dp and 12dp and can be replaced by
 * styled attributes. setAvatars rebuilds every child on each call.
 */
package com.dallevex.live.anchor.integral.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import com.duowan.live.R
import image.loadImage

class AvatarGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var avatarSize: Int = dpToPx(40)
    private var avatarOverlap: Int = dpToPx(12)

    init {
        attrs?.let {
            // The indices 0 and 1 read below follow this array's order: overlap first, then size.
            val a = context.obtainStyledAttributes(
                it,
                intArrayOf(R.attr.avatarOverlap, R.attr.avatarSize),
                0, 0
            )
            avatarSize = a.getDimensionPixelSize(1, avatarSize)
            avatarOverlap = a.getDimensionPixelSize(0, avatarOverlap)
            a.recycle()
        }
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density + 0.5f).toInt()

    fun setAvatars(urls: List<String>) {
        removeAllViews()

        // 从后往前添加，保证第一个头像在最上层
        for (i in urls.indices.reversed()) {
            val url = urls[i]
            val imageView = ImageView(context).apply {
                // At index 2 with the defaults, the left margin is 2 × (40 − 12) = 56dp.
                val params = LayoutParams(avatarSize, avatarSize).apply {
                    // Each avatar starts index × (avatarSize - avatarOverlap) from the left. With
                    // the 40dp size and 12dp overlap defaults, neighbours share 12dp.
                    setMargins(i * (avatarSize - avatarOverlap), 0, 0, 0)
                }
                layoutParams = params
                scaleType = ImageView.ScaleType.CENTER_CROP
                // Together with the oval outline below, this crops the square image to a circle.
                clipToOutline = true
                outlineProvider = OvalOutlineProvider()
                loadImage(url)
            }
            addView(imageView)
        }
    }

    /** 圆形裁剪 */
    class OvalOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Uses the view's full bounds, so the square avatar views become circles.
            outline.setOval(0, 0, view.width, view.height)
        }
    }
}
