/*
 * Builds and holds the Paint objects for name text: a white semi-bold fill with an optional
 * colored outline, each in a normal 10dp and a small 8dp size. Each Paint is created lazily on
 * first request and then shared. A change made to a returned Paint therefore affects every later
 * caller of the same instance. The outline color is chosen from the level passed to
 * getOuterStrokePaint.
 */
package com.duowan.live.common.utils

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import com.duowan.auk.ArkValue
import com.dallevex.live.utils.DensityUtil

class NamePaintCache {

    /**
     * 文字大小 (正常字体大小)
     */
    private val textSize: Float = DensityUtil.dp2px(ArkValue.gContext, 10.0f).toFloat()

    /**
     * 小字体大小
     */
    private val smallTextSize: Float = DensityUtil.dp2px(ArkValue.gContext, 8.0f).toFloat()

    /**
     * 外描边宽度 (0.5dp)
     */
    private val strokeWidth: Float = DensityUtil.dp2px(ArkValue.gContext, 0.5f).toFloat()

    /**
     * Semi-Bold 字重 (600)
     * Android P+ 使用精确字重，低版本使用 Bold 近似
     */
    private val semiBoldTypeface: Typeface by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface.create(Typeface.DEFAULT, 600, false)
        } else {
            Typeface.DEFAULT_BOLD
        }
    }

    /**
     * 内圈填充画笔 (白色)
     */
    private val fillPaint: Paint by lazy {
        createFillPaint(textSize)
    }

    private val fillSmallPaint: Paint by lazy {
        createFillPaint(smallTextSize)
    }

    /**
     * 外圈描边画笔 42-50 级 (#FF4D00 橙色)
     */
    private val outerStroke42: Paint by lazy {
        createStrokePaint(textSize, "#FF4D00")
    }

    /**
     * 外圈描边画笔 51 级及以上 (#6b0013 深红)
     */
    private val outerStroke51: Paint by lazy {
        createStrokePaint(textSize, "#6b0013")
    }

    /**
     * 外圈描边画笔 42-50 级 小字体
     */
    private val outerStrokeSmall42: Paint by lazy {
        createStrokePaint(smallTextSize, "#FF4D00")
    }

    /**
     * 外圈描边画笔 51 级及以上 小字体
     */
    private val outerStrokeSmall51: Paint by lazy {
        createStrokePaint(smallTextSize, "#6b0013")
    }

    /**
     * 创建填充画笔
     */
    private fun createFillPaint(size: Float): Paint {
        return Paint().apply {
            textSize = size
            color = Color.WHITE
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            typeface = semiBoldTypeface
        }
    }

    /**
     * 创建描边画笔
     */
    private fun createStrokePaint(size: Float, colorHex: String): Paint {
        return Paint().apply {
            textSize = size
            color = Color.parseColor(colorHex)
            style = Paint.Style.STROKE
            // The qualifier is needed because inside apply a bare strokeWidth means the Paint's
            // own property. A stroke is centered on the glyph outline, so doubling 0.5dp to 1dp
            // leaves 0.5dp of stroke outside the letter edges.
            strokeWidth = this@NamePaintCache.strokeWidth * 2
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            typeface = semiBoldTypeface
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * 获取内圈填充画笔
     */
    fun getFillPaintBySize(small: Boolean): Paint {
        return if (small) fillSmallPaint else fillPaint
    }

    /**
     * 获取外圈描边画笔
     * 42-50 级使用 #FF4D00 橙色
     * 51 级及以上使用 #6b0013 深红
     * < 42 级不需要外描边
     */
    fun getOuterStrokePaint(small: Boolean, combatValue: Int): Paint? {
        // The branches are checked in order: combatValue 41 returns null, 45 returns the orange
        // paint, and 51 or 80 returns the dark red one, each in the small or normal size.
        return when {
            combatValue < 42 -> null  // < 42 级不需要外描边
            combatValue < 51 -> if (small) outerStrokeSmall42 else outerStroke42   // 42-50 级
            else -> if (small) outerStrokeSmall51 else outerStroke51               // 51 级及以上
        }
    }

    companion object {

    }
}
