/*
 * Draws one line of text, with gift emoji spans handled by GiftEmojiHelper, clipped to the padded
 * area. When the text is wider than that area it scrolls left in an endless loop. Setters change
 * the paint or text, then recompute width, scroll cycle and the line-based width cap in that
 * order. Redraws come from posting scrollRunnable, which invalidates: every 41 ms while scrolling,
 * or on a growing refresh interval while scrollable is set but the text fits.
 */
package live.overlay.drawer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import com.duowan.auk.ArkValue
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.IDrawer
import com.duowan.auk.util.DensityUtil
import gift.emoji.GiftEmojiHelper

class ScrollingTextDrawer : IDrawer {
    private var fontMetrics: Paint.FontMetrics
    private var lastRefreshTime: Long = 0
    private var maxLines: Int = 0
    /**
     * A value of zero or below means withPadding applies no cap.
     */
    private var maxWidth = -1f
    /**
     * Reset to 500 ms by each setText call.
     */
    private var refreshInterval: Long = 500
    /**
     * The scroll distance after which the offset wraps to zero: text width plus SCROLL_GAP, never
     * 0, so the modulo in draw is defined.
     */
    private var scrollCycle: Float = 1f
    private var scrollOffset: Long = 0
    private var scrollable: Boolean = true
    private val scrollRunnable = object : Runnable {
        override fun run() {
            this@ScrollingTextDrawer.removePost(this)
            this@ScrollingTextDrawer.invalidate()
        }
    }
    /**
     * Pixels per second: after 2000 ms the offset is 2000 * 80 / 1000 = 160 px before wrapping.
     */
    private var scrollSpeed = 80
    private var startTime: Long = 0
    private var strokeColor = -1
    private var text: SpannableString? = null
    private var textColor = -16777216
    private var textHeight: Float = 0.toFloat()
    private val textPaint: Paint
    private var textWidth: Float = 0.toFloat()
    private var fallbackText: SpannableString? = null
    private var outlined: Boolean = false

    /**
     * The width must be measured before the scroll cycle is derived from it.
     */
    private fun updateTextWidth() {
        val string = displayText
        textWidth = if (!TextUtils.isEmpty(string)) {
            GiftEmojiHelper.measureWidth(string!!, textPaint)
        } else {
            0f
        }
        updateScrollCycle()
        updateMaxWidth()
    }

    override fun isAnimating(): Boolean {
        return scrollable
    }

    /** The drawn width: the text plus horizontal padding, capped by maxWidth. */
    val contentWidth: Float
        get() = withPadding

    private val withPadding: Float
        get() {
            // Example: 100 px text with 10 px padding on each side gives 120, and a maxWidth of 90
            // caps it to 90.
            val f = textWidth + paddingLeft.toFloat() + paddingRight.toFloat()
            return if (maxWidth <= 0 || f <= maxWidth) f else maxWidth
        }


    private fun updateMaxWidth() {
        // Only a maxLines above 1 sets a cap. The cap is 0 (none) if the text has at most maxLines
        // characters; otherwise it is the width of the prefix up to GiftEmojiHelper's span index,
        // plus padding.
        if (maxLines > 1) {
            maxWidth = 0f
            val string = displayText
            if (string != null && string.length > maxLines) {
                val i = GiftEmojiHelper.getSpanIndexForWidth(string, maxLines)
                maxWidth = GiftEmojiHelper.measureWidthRange(string, textPaint, 0, i) + paddingLeft.toFloat() + paddingRight.toFloat()
            }
        }
    }

    constructor(drawer: IDrawer?) : super(drawer) {
        textPaint = Paint(Paint.LINEAR_TEXT_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
        textPaint.color = textColor
        textPaint.textSize = DEFAULT_TEXT_SIZE.toFloat()
        textPaint.isAntiAlias = true
        textPaint.style = Paint.Style.FILL
        textPaint.strokeJoin = Paint.Join.ROUND
        textPaint.strokeCap = Paint.Cap.ROUND
        textPaint.strokeWidth = DEFAULT_STROKE_WIDTH.toFloat()
        // The cached metrics must be refreshed whenever the text size changes, as setTextSize
        // does.
        fontMetrics = textPaint.fontMetrics
    }

    fun setFallbackText(text: String?) {
        fallbackText = SpannableString(text)
        updateTextWidth()
    }

    fun setMaxLines(maxLines: Int) {
        this.maxLines = maxLines
        updateMaxWidth()
    }

    fun setMaxWidth(i: Int) {
        maxWidth = i.toFloat()
        // Clearing maxLines keeps later updateMaxWidth calls from replacing this explicit cap.
        maxLines = 0
    }

    fun setStrokeColor(i: Int) {
        strokeColor = i
        invalidate()
    }

    fun setText(text: String) {
        refreshInterval = 500
        updateText(text)
        updateTextWidth()
    }

    fun setTextColor(i: Int) {
        textColor = i
        invalidate()
    }

    fun setTextSize(size: Float) {
        textPaint.textSize = size
        fontMetrics = textPaint.fontMetrics
        updateTextWidth()
    }

    fun setOutlined(outlined: Boolean){
        this.outlined = outlined
    }

    fun setTypeface(typeface: Typeface?) {
        textPaint.typeface = typeface
        invalidate()
    }

    @Synchronized
    private fun updateText(obj: String) {
        val obj2 = SpannableString(obj)
        // scrollable is the negation of what applyScaledGiftSpans returns. It governs both the
        // animation and the periodic refresh.
        scrollable = !GiftEmojiHelper.applyScaledGiftSpans(obj2, textPaint.textSize.toInt())
        textHeight = textPaint.textSize * GiftEmojiHelper.getScale()
        this.text = obj2
    }

    private val zoomWidth: Float
        /**
         * The distance from the top of the line to the baseline, used as the baseline offset below
         * paddingTop.
         */
        private get() = -fontMetrics.ascent


    private fun updateScrollCycle() {
        scrollCycle = textWidth + SCROLL_GAP.toFloat()
        if (java.lang.Float.compare(scrollCycle, 0f) == 0) {
            scrollCycle = 1f
        }
    }

    override fun draw(canvas: Canvas) {
        val paddingLeft = getPaddingLeft()
        // Example: 300 px text, 10 px padding on each side and a width capped at 200 give right
        // 190 and visibleWidth 180, so the text scrolls.
        val right = (withPadding - getPaddingRight()).toInt()
        val visibleWidth = right - paddingLeft
        val f = SCROLL_GAP.toFloat()
        // Text that fits is drawn unshifted, and a later scroll starts again from offset 0
        if (textWidth <= visibleWidth) {
            startTime = 0
            scrollOffset = 0
        }
        // Text wider than the visible area scrolls in a loop, with a gap between copies
        if (textWidth > visibleWidth) {
            val currentTimeMillis = System.currentTimeMillis()
            if (startTime <= 0) {
                startTime = currentTimeMillis
                scrollOffset = 0
                lastRefreshTime = currentTimeMillis
            } else {
                scrollOffset = currentTimeMillis - startTime
                scrollOffset = scrollOffset * scrollSpeed.toLong() / 1000 % this.scrollCycle.toLong()
            }
            if (scrollable) {
                refreshText(currentTimeMillis)
            }
            // Keeps redrawing roughly every 41 ms for as long as the text overflows.
            postDelayed(scrollRunnable, 41)
        } else if (scrollable) {
            val currentTimeMillis2 = System.currentTimeMillis()
            if (lastRefreshTime <= 0) {
                lastRefreshTime = currentTimeMillis2
            }
            refreshText(currentTimeMillis2)
            // Checked again because refreshText may rerun updateText and clear scrollable.
            if (scrollable) {
                postDelayed(scrollRunnable, refreshInterval)
            }
        }
        canvas.save()
        // Clipping to the padded box keeps the shifted copies out of the padding.
        canvas.clipRect(
            paddingLeft.toFloat(),
            getPaddingTop().toFloat(),
            right.toFloat(),
            totalHeight - getPaddingBottom()
        )
        val text = displayText
        var n = paddingLeft - scrollOffset.toFloat()
        drawText(canvas, n, text)
        // A second copy follows the first after SCROLL_GAP once the first copy's tail leaves room.
        // With a 40 px gap and offset 200, 100 < 140, so it is drawn at 10 + 40 + 300 - 200 = 150.
        if (this.textWidth - scrollOffset.toFloat() < visibleWidth - f) {
            n = paddingLeft + f + this.textWidth - scrollOffset.toFloat()
            drawText(canvas, n, text)
        }
        canvas.restore()
    }

    /**
     * The outline is stroked first and the fill is drawn over it on the same baseline. The paint
     * is left in fill style with the text colour.
     */
    fun drawText(canvas: Canvas , texX : Float , string: SpannableString?){
        if (string == null) return
        if(outlined){
            textPaint.style = Paint.Style.STROKE
            textPaint.color = strokeColor
            val f = paddingTop.toFloat() + zoomWidth
            GiftEmojiHelper.drawSpannable(canvas, textPaint, texX, f , string!!)
        }
        textPaint.style = Paint.Style.FILL
        textPaint.color = textColor
        val f = paddingTop.toFloat() + zoomWidth
        GiftEmojiHelper.drawSpannable(canvas, textPaint, texX, f , string!!)
    }

    /**
     * The larger of the emoji-scaled text height and the font's line height plus vertical padding.
     */
    val totalHeight: Float
        get() = Math.max(
            textHeight,
            ((fontMetrics.descent - fontMetrics.ascent).toFloat() + getPaddingTop().toFloat() + getPaddingBottom().toFloat())
        )
    /**
     * The fallback text is shown only while the main text is empty.
     */
    val displayText: SpannableString?
        get() = if (TextUtils.isEmpty(text)) fallbackText else text

    override fun onAttach() {
        // Re-applies spans to the current text, recomputing scrollable and textHeight but not
        // textWidth.
        updateText(if (text?.toString() != null)text?.toString() as String else "")
    }

    // Re-applies the text once the interval has passed; the interval grows by 500 ms up to 5 s
    private fun refreshText(now: Long) {
        val offset = now - lastRefreshTime
        if (offset >= refreshInterval) {
            lastRefreshTime = now
            if (refreshInterval < 5000L) {
                refreshInterval += 500L
            }
            onAttach()
        }
    }

    companion object {
        private val DEFAULT_STROKE_WIDTH: Int = DisplayUtil.dpToPx(3f)
        private val DEFAULT_TEXT_SIZE = DensityUtil.sp2px(
            ArkValue.gContext,
            12f
        )
        private val SCROLL_GAP: Int = DisplayUtil.dpToPx(20f)
    }
}
