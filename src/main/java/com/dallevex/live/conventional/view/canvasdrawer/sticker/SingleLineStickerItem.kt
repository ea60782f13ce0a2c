/*
 * Renders all of pluginInfo.text through a single ScrollingTextDrawer, limited to 12 lines, and
 * falls back to getHintText when the text is empty. getContentSize replaces the drawer on each
 * call and returns its content width and total height. drawContent dereferences the drawer with
 * !!, so getContentSize must have run first.
 */
package com.dallevex.live.conventional.view.canvasdrawer.sticker

import android.graphics.Canvas
import android.graphics.PointF
import com.duowan.live.one.util.DisplayUtil
import app.sticker7.StickerFileUtils
import live.overlay.drawer.ScrollingTextDrawer

class SingleLineStickerItem(windowWidth: Int, windowHeight: Int) : IStickerItem(windowWidth, windowHeight) {
    companion object {
        private val DEFAULT_SPACING: Int = DisplayUtil.dpToPx(10F)
    }

    private var drawer: ScrollingTextDrawer? = null

    override fun getContentSize(): PointF {
        // Destroys the previous drawer before its replacement is stored, so only one is kept at a
        // time.
        drawer?.destroy()
        val textDrawer = ScrollingTextDrawer(this).apply {
            drawer = this
        }
        textDrawer.setPaddingAll(DEFAULT_SPACING)
        textDrawer.setTypeface(StickerFileUtils.loadTypeface(pluginInfo.typefacePath))
        textDrawer.setTextSize(pluginInfo.textSize)
        textDrawer.setText(pluginInfo.text)
        textDrawer.setFallbackText(getHintText())
        textDrawer.setMaxLines(12)
        textDrawer.setTextColor(pluginInfo.color)
        textDrawer.setOutlined(true)
        textDrawer.setStrokeColor(pluginInfo.strokeColor)
        return PointF(textDrawer.contentWidth, textDrawer.totalHeight)
    }

    override fun isAnimating(): Boolean {
        // Reports false until getContentSize has created a drawer.
        return drawer?.isAnimating ?: false
    }

    override fun onAttach() {
        drawer?.let {
            if (it.isAnimating) {

            }
        }
    }

    override fun drawContent(canvas: Canvas) {
        drawer!!.draw(canvas)
    }
}
