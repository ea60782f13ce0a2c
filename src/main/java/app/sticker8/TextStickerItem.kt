/*
 * Builds and draws a text sticker: a background image, possibly an animated webp, with scrolling
 * text drawn over it. getContentSize reads the sticker's plugin info, recreates both drawers, and
 * settles the sticker's pixel size from either the fixed image size or the measured text.
 * drawContent then paints the image and the text offset onto it. getContentSize must run before
 * drawContent, which dereferences both drawers unconditionally.
 */
package app.sticker8

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.text.TextUtils
import app.sticker7.StickerFileUtils
import app.sticker7.StickerUtils
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem
import com.dallevex.live.textwidget.bean.PluginStickerInfo
import live.overlay.drawer.AnimatedWebpDrawer
import live.overlay.drawer.ScrollingTextDrawer
import kotlin.math.max

class TextStickerItem internal constructor(windowWidth: Int, windowHeight: Int) :
    IStickerItem(windowWidth, windowHeight) {

    private var textDrawer: ScrollingTextDrawer? = null
    private var imageDrawer: AnimatedWebpDrawer? = null

    /**
     * Set by getContentSize; when positive, drawContent uses it as the text's y offset instead of
     * centering.
     */
    private var topMarginPx = 0

    /**
     * Each call destroys the previous drawers before building new ones, so repeated calls do not
     * keep old drawers alive. Color.parseColor throws IllegalArgumentException on a malformed
     * textColor.
     */
    override fun getContentSize(): PointF {
            val pluginStickerInfo = pluginInfo as PluginStickerInfo
            textDrawer?.let {
                it.destroy()
            }
            imageDrawer?.let {
                it.destroy()
            }
            var textWidth: Int
            var textHeight: Int
            var viewHeightPx: Int
            var viewWidthPx: Int
            textDrawer = ScrollingTextDrawer(this@TextStickerItem).apply {
                val text = pluginStickerInfo.text
                if (!TextUtils.isEmpty(pluginInfo.typefacePath)) {
                    setTypeface(StickerFileUtils.loadTypeface(pluginInfo.typefacePath))
                }
                setTextSize(pluginStickerInfo.textSize)
                setText(text)
                setTextColor(Color.parseColor(pluginStickerInfo.textColor))
                setFallbackText(this@TextStickerItem.hintText)
                val bgLeftMarginPx = DisplayUtil.dpToPx(pluginStickerInfo.leftMargin)
                // Older info derives the right margin from the left one: with a 20 px left margin
                // and coefficient 1.5, it is 20 * 1.5 - 20 = 10 px.
                val bgRightMarginPx = if (pluginStickerInfo.isVersionV2())
                    DisplayUtil.dpToPx(pluginStickerInfo.rightMargin)
                else {
                    (bgLeftMarginPx * pluginStickerInfo.leftMarginCoefficient - bgLeftMarginPx).toInt()
                }
                val textPaddingPx = DisplayUtil.dpToPx(pluginStickerInfo.textPadding)
                // Fixed-size stickers take the image size as their view size, keep the text
                // padding inside the margins, and cap the text width at the view width.
                if (pluginStickerInfo.notStretchable == 1) {
                    viewWidthPx = DisplayUtil.dpToPx(pluginStickerInfo.imageWidth)
                    viewHeightPx = DisplayUtil.dpToPx(pluginStickerInfo.imageHeight)
                    setPadding(bgLeftMarginPx + textPaddingPx, 0, bgRightMarginPx + textPaddingPx, 0)
                    setMaxWidth(viewWidthPx)
                } else {
                    // Stretchable stickers grow with the text, up to 12 lines, but never shrink
                    // below the configured image size.
                    setPadding(bgLeftMarginPx, 0, bgRightMarginPx, 0)
                    setMaxLines(12)
                    val displayText = displayText.toString()
                    // Long or empty texts get extra horizontal padding on both sides
                    val extra = if (TextUtils.isEmpty(displayText) || displayText.length > 8) textPaddingPx else 0
                    // Example: a content width of 200 px, text padding of 10 px and a
                    // nine-character text give 220 px, which wins unless imageWidth converts to
                    // more.
                    textWidth = max(
                        (contentWidth + extra * 2).toInt(),
                        DisplayUtil.dpToPx(pluginStickerInfo.imageWidth)
                    )
                    textHeight =
                        max(totalHeight.toInt(), DisplayUtil.dpToPx(pluginStickerInfo.imageHeight))
                    viewWidthPx = textWidth
                    viewHeightPx = textHeight
                }
            }
            imageDrawer = AnimatedWebpDrawer(this@TextStickerItem).apply {
                // The image drawer takes the size just settled, and drawContent later uses that
                // size as the frame for centering the text.
                setSize(viewWidthPx, viewHeightPx)
                setBitmap(StickerUtils.decodeBitmapWithOptions(pluginStickerInfo.imageFilePath))
                // Only paths ending in .webp are loaded for animation; for other files the decoded
                // bitmap set above is what gets drawn.
                if (pluginStickerInfo.imageFilePath.let { !TextUtils.isEmpty(it) } &&
                    pluginStickerInfo.imageFilePath.endsWith(".webp")
                ) {
                    loadWebp(pluginStickerInfo.imageFilePath)
                }
            }
            topMarginPx = DisplayUtil.dpToPx((pluginInfo as PluginStickerInfo).topMargin)
            return PointF(viewWidthPx.toFloat(), viewHeightPx.toFloat())
        }

    override fun isAnimating(): Boolean {
        // Only the text drawer's animation is reported; the image drawer is not consulted.
        return textDrawer?.isAnimating() ?: false
    }

    override fun onAttach() {
        textDrawer?.onAttach()
    }

    override fun drawContent(canvas: Canvas) {
        val imageDrawer = imageDrawer!!
        val textDrawer = textDrawer!!
        imageDrawer.draw(canvas)
        // Text is centered over the image; a positive top margin replaces vertical centering
        val textX = (imageDrawer.width - textDrawer.contentWidth) / 2f
        val textY = if (topMarginPx > 0) topMarginPx.toFloat() else (imageDrawer.height - textDrawer.totalHeight) / 2f
        // Save and restore keep the translation from carrying over into later drawing on the same
        // canvas.
        canvas.save()
        canvas.translate(textX, textY)
        textDrawer.draw(canvas)
        canvas.restore()
    }
}
