/*
 * Builds and caches outlined text-tag spans: each is a transparent rounded rectangle stroked in
 * the given color, with the label drawn inside. Padding, radius, stroke and width limit are read
 * from dimension resources once, when the object is first used. Spans stay in a map keyed by color
 * plus label until clearCache empties it.
 */
package app.message.board

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.style.DynamicDrawableSpan
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.dallevex.messageboard.widget.DrawableTextSpan
import com.dallevex.mtp.utils.FP
import util.SafeMaps
import java.util.HashMap

object TagBadgeHelper {
    private val textPadding = ArkValue.gContext.resources.getDimensionPixelSize(R.dimen.hyzs_dp2)
    private val cornerRadius = ArkValue.gContext.resources.getDimensionPixelSize(R.dimen.hyzs_dp2)
    private val strokeWidth = ArkValue.gContext.resources.getDimensionPixelSize(R.dimen.hyzs_dp0_half)
    private val maxTextWidth = ArkValue.gContext.resources.getDimensionPixelSize(R.dimen.hyzs_dp26)
    /**
     * Keyed only by color and label, so a span built with the first textPaint is also returned for
     * later calls with another paint.
     */
    private val drawableCache: MutableMap<String, DrawableTextSpan> = HashMap(10)

    @JvmStatic
    fun getTagDrawable(prefixKey: String, color: Int, textPaint: Paint): DrawableTextSpan? {
        // Color -65536 with label "VIP" gives the key "-65536VIP".
        val key = color.toString() + prefixKey
        var drawableTextSpan: DrawableTextSpan? = SafeMaps.get(drawableCache, key, null)
        if (drawableTextSpan == null) {
            //背景
            val background = GradientDrawable()
            background.shape = GradientDrawable.RECTANGLE
            background.setColor(Color.TRANSPARENT)
            background.cornerRadius = cornerRadius.toFloat()
            background.setStroke(strokeWidth, color)
            //限制两个汉字
            var gapText = prefixKey
            // Labels of one or two characters get a space on each side, but only if their measured
            // width plus padding on both sides stays under maxTextWidth; longer labels are used as
            // they are.
            if (FP.length(prefixKey) <= 2) {
                val textWidth = textPaint.measureText(prefixKey)
                if (textWidth + textPadding * 2 < maxTextWidth) {
                    gapText = " $prefixKey "
                }
            }
            drawableTextSpan =
                DrawableTextSpan(background, gapText, textPaint, DynamicDrawableSpan.ALIGN_CENTER, textPadding.toFloat())
            SafeMaps.put(drawableCache, key, drawableTextSpan)
        }
        return drawableTextSpan
    }

    @JvmStatic
    fun clearCache() {
        SafeMaps.clear(drawableCache)
    }
}
