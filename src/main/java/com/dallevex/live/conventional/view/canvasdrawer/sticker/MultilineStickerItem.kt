/*
 * Lays out sticker text as a vertical stack of ScrollingTextDrawer objects, one per
 * newline-separated line of pluginInfo.text, or a single hint drawer when the text is empty.
 * getContentSize rebuilds the stack on every call and reports the widest line and the summed
 * heights. drawContent paints the lines top to bottom using those same heights, so getContentSize
 * has to run before anything is drawn.
 */
package com.dallevex.live.conventional.view.canvasdrawer.sticker

import android.graphics.Canvas
import android.graphics.PointF
import android.text.TextUtils
import com.duowan.live.one.util.DisplayUtil
import app.sticker7.StickerFileUtils
import live.overlay.drawer.ScrollingTextDrawer

class MultilineStickerItem(windowWidth: Int, windowHeight: Int) : IStickerItem(windowWidth, windowHeight) {
    companion object {
        private val DEFAULT_SPACING: Int = DisplayUtil.dpToPx(10F)
    }

    private val lines: MutableList<ScrollingTextDrawer> = mutableListOf()

    /**
     * Destroys and clears the previous drawers first, so repeated measuring neither leaks them nor
     * duplicates lines.
     */
    override fun getContentSize(): PointF {
        for (textDrawer in lines) {
            textDrawer.destroy()
        }
        lines.clear()
        if (!TextUtils.isEmpty(pluginInfo.text)) {
            // split keeps empty segments, so "a\n\nb" yields three drawers, and the empty middle
            // one still adds its padded height.
            val lines = pluginInfo.text.split("\n")
            for (line in lines) {
                val textDrawer = ScrollingTextDrawer(this)
                textDrawer.setPaddingAll(DEFAULT_SPACING)
                textDrawer.setTextSize(pluginInfo.textSize)
                textDrawer.setOutlined(true)
                textDrawer.setText(line)
                this.lines.add(textDrawer)
            }
        } else {
            val textDrawer = ScrollingTextDrawer(this)
            textDrawer.setFallbackText("请输入文字内容")
            textDrawer.setPaddingAll(DEFAULT_SPACING)
            textDrawer.setTextSize(pluginInfo.textSize)
            textDrawer.setOutlined(true)
            lines.add(textDrawer)
        }
        var contentWidth = 0F
        var contentHeight = 0F
        for (textDrawer in this.lines) {
            // The typeface, colours and stroke are applied to every drawer, including the hint,
            // before measuring.
            textDrawer.setTypeface(StickerFileUtils.loadTypeface(pluginInfo.typefacePath))
            textDrawer.setTextColor(pluginInfo.color)
            textDrawer.setStrokeColor(pluginInfo.strokeColor)
            // For widths 120 and 90 with heights 40 and 40, the result is (120, 80).
            contentWidth = contentWidth.coerceAtLeast(textDrawer.contentWidth)
            contentHeight += textDrawer.totalHeight
        }
        return PointF(contentWidth, contentHeight)
    }

    override fun isAnimating(): Boolean {
        return lines.any { it.isAnimating }
    }

    override fun onAttach() {
        for (textDrawer in lines) {
            // Only drawers that report isAnimating receive onAttach.
            if (textDrawer.isAnimating) {
                textDrawer.onAttach()
            }
        }
    }

    override fun drawContent(canvas: Canvas) {
        if (lines.isEmpty()) {
            return
        }
        canvas.save()
        for (textDrawer in lines) {
            textDrawer.draw(canvas)
            // Moves the canvas down by this line's height so the next line starts below it;
            // restore undoes the accumulated shifts.
            canvas.translate(0F, textDrawer.totalHeight)
        }
        canvas.restore()
    }
}
