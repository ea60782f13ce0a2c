/*
 * Turns {digits/g} placeholders in text into gift icon ImageSpans, then measures, truncates and
 * draws such text. Icons are fetched from StickerManager's stickerGift by gift id and size. When
 * none comes back, a square default drawable of that size stands in. Every span built here covers
 * its whole placeholder, so the measure, cut and draw helpers can walk the string run by run with
 * nextSpanTransition and treat an image run as its drawable's width. getEmojiLength and
 * getTextIndexForWidth work on raw text instead, counting each placeholder as 2 units.
 */
package gift.emoji

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ImageSpan
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import java.util.Locale
import java.util.regex.Pattern
import beauty3.StickerManager

/**
 * 礼物emoji处理类，{gid/g}这个形式为礼物标识placeholder，结构使用的简单的正则
 *
 * **/
object GiftEmojiHelper {
    /**
     * Read by createScaledGiftSpan and applyScaledGiftSpans, which both cap the growth at 8 pixels
     * over the requested size.
     */
    private var scale = 1.3f

    fun getScale(): Float {
        return scale
    }

    /**
     * 创建礼物ImageSpan
     * @param giftId 礼物id
     * @param ImageSpans 礼物图标的尺寸
     */
    fun createGiftSpan(giftId: Int, ImageSpans: Int): SpannableString {
        var drawable =
            StickerManager.getInstance().stickerGift.getGiftDrawable(giftId, ImageSpans)
        if (drawable == null) {
            drawable = defaultGiftDrawable(ImageSpans)
        }
        // The span's text is the placeholder itself: gift 17 gives "{17/g}", which still matches
        // the pattern used by applyGiftSpans and the length helpers.
        val emojiSS =
            SpannableString(String.format(Locale.CHINA, "{%d/g}", giftId))
        val imageSpan = ImageSpan(drawable!!)
        emojiSS.setSpan(imageSpan, 0, emojiSS.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return emojiSS
    }

    fun createScaledGiftSpan(giftId: Int, spans: Int): SpannableString {
        var ImageSpans = spans
        var scaleSpans = (ImageSpans * scale).toInt()
        /**
         * 放大后的尺寸最多比原尺寸大8
         */
        if (scaleSpans - ImageSpans > 8) {
            ImageSpans += 8
        } else {
            ImageSpans = scaleSpans
        }
        return createGiftSpan(giftId, ImageSpans)
    }

    /**
     * 创建带有ImageSpan的Spannable文本
     */
    fun createImageSpan(giftId: Int, drawable: Drawable): SpannableString {
        val emojiSS =
            SpannableString(String.format(Locale.CHINA, "{%d/g}", giftId))
        val imageSpan = ImageSpan(drawable)
        emojiSS.setSpan(imageSpan, 0, emojiSS.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return emojiSS
    }

    /**
     * 在ImageSpan占位符中应用ImageSpan，图标尺寸按比例放大。
     *
     * @param text    待处理的文本
     * @param ImageSpans   礼物图标的尺寸
     * @return true:所有礼物图标都已找到 false：至少有一个使用了默认图标
     */
    fun applyScaledGiftSpans(
        text: SpannableString,
        ImageSpans: Int,
    ): Boolean {
        // The local scale shadows the field only after this line, so the right-hand side still
        // multiplies by the 1.3 field.
        val scale = (ImageSpans * scale).toInt()
        val vImageSpans =
            if (scale - ImageSpans > 8) ImageSpans + 8 else scale
        return applyGiftSpans(text, vImageSpans)
    }

    /**
     * 在ImageSpan占位符中应用ImageSpan。
     *
     * @param text    待处理的文本
     * @param ImageSpans   礼物图标的尺寸
     * @return true:所有礼物图标都已找到 false：至少有一个使用了默认图标
     */
    fun applyGiftSpans(
        text: SpannableString,
        ImageSpans: Int,
    ): Boolean {
        // Matches an opening brace, one or more digits, /g and a closing brace. Anything else,
        // such as {12/x} or {/g}, stays plain text.
        val pattern = Pattern.compile("\\{\\d+/g\\}")
        val matcher = pattern.matcher(text)
        var defaultDrawable: Drawable? = null
        var fully = true
        while (matcher.find()) {
            val start = matcher.start()
            val key = matcher.group()
            try {
                var gidPattern = Pattern.compile("\\{|/g\\}")
                // Stripping the braces and /g leaves only the digits. A number too large for Int
                // makes toInt throw; the catch logs it, and that placeholder gets no span.
                val gid = gidPattern.matcher(key).replaceAll("")
                val giftId = gid.toInt()
                var drawable =
                    StickerManager.getInstance().stickerGift.getGiftDrawable(giftId, ImageSpans)
                if (drawable == null) {
                    fully = false
                    // The fallback drawable is created at most once per call, and that one
                    // instance is shared by every missing gift in the text.
                    if (defaultDrawable == null) defaultDrawable = defaultGiftDrawable(ImageSpans)
                    drawable = defaultDrawable
                }
                val sp = ImageSpan(drawable!!)
                // Spans are set on the caller's text in place. The Boolean only reports whether
                // any fallback was used.
                text.setSpan(sp, start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } catch (e: Exception) {
                L.error("GiftEmoji", e)
            }
        }
        return fully
    }

    fun defaultGiftDrawable(ImageSpans: Int): Drawable {
        var drawable =
            ArkValue.gContext.resources.getDrawable(R.drawable.hyzs_default_gift_icon)
        // The square bounds start at 0,0, which drawImageSpan depends on when it treats
        // bounds.bottom as the height.
        drawable.setBounds(0, 0, ImageSpans, ImageSpans)
        return drawable
    }

    /** 获取文本长度，每个礼物标识按2计算
     */
    fun getEmojiLength(text: CharSequence): Int {
        var emojiSize = 2
        return getAdjustedLength(text, emojiSize)
    }

    /**
     * For example, "ab{12/g}c" has length 9. Its 6-character placeholder is replaced by emojiSize
     * 2, giving 5.
     */
    fun getAdjustedLength(text: CharSequence, emojiSize: Int): Int {
        val pattern = Pattern.compile("\\{\\d+/g\\}")
        val matcher = pattern.matcher(text)
        var altered = text.length
        while (matcher.find()) {
            val key = matcher.group()
            altered -= key.length
            altered += emojiSize
        }
        return altered
    }

    /**
     * 按照指定的宽度返回文本截取点位置，这个方法的目的需要将礼物标识的长度计算考虑在内
     */
    fun getTextIndexForWidth(text: String, width: Int): Int {
        // nullcount is the display width counted so far, with each placeholder counting 2, and
        // altered is the matching index in text. Example: "ab{1/g}cd" with width 5. The first
        // match sets both to 2, adding the placeholder gives 4, which fits, so altered moves to
        // its end at 7. There are no more matches, so the tail adds 5 - 4 = 1 character, and the
        // method returns 8.
        var nullcount = 0
        var altered = 0
        val pattern = Pattern.compile("\\{\\d+/g\\}")
        val matcher = pattern.matcher(text)
        while (matcher.find() && nullcount < width) {
            // This branch runs only before the first placeholder is counted. The plain text ahead
            // of it is counted, and if that alone reaches width, the cut is simply at width.
            if (nullcount == 0) {
                nullcount = matcher.start()
                if (nullcount >= width) {
                    altered = width
                    break
                } else {
                    altered = nullcount
                }
            }
            // Adds the plain gap since the previous placeholder ended, plus 2 for this
            // placeholder. On the first match the gap is 0, because altered was just set to this
            // match's start.
            nullcount += matcher.start() - altered + 2
            if (nullcount <= width) {
                altered = matcher.end()
            } else {
                // On overshoot, the cut goes before this placeholder if dropping it fits.
                // Otherwise the cut falls inside the gap, after as many gap characters as the
                // remaining width allows.
                val countWithoutEmoji = nullcount - 2
                if (countWithoutEmoji <= width) {
                    altered = matcher.start()
                } else {
                    altered += width - (countWithoutEmoji - (matcher.start() - altered))
                }
                break
            }
        }
        // Zero with nothing counted means no placeholder was reached, so width is treated as a
        // plain character count, capped at the text length.
        if (altered == 0 && nullcount == 0) altered = if (text.length <= width) text.length else width
        else if (!matcher.find() && nullcount < width && altered < text.length)
            // After the last placeholder, any width left over is spent on trailing characters,
            // capped at the end of the text.
            altered += (width - nullcount).coerceAtMost(text.length - altered)
        return altered
    }

    /**
     * 按照指定的宽度返回文本截取点位置，这个方法的目的需要将礼物标识的长度计算考虑在内
     */
    fun getSpanIndexForWidth(spanText: SpannableString, width: Int): Int {
        // Unlike getTextIndexForWidth, each ImageSpan run counts as 1 here, not 2. For example,
        // plain "abcdef" at width 4 is one run from 0 to 6; the count of 6 overshoots by 2, so the
        // index backs up to 4.
        var nullcount = 0
        var start = 0
        while (start < spanText.length && nullcount < width) {
            val end = spanText.nextSpanTransition(start, spanText.length, CharacterStyle::class.java)
            val imageSpans = spanText.getSpans(start, end, ImageSpan::class.java)
            val hasImageSpan = imageSpans != null && imageSpans.isNotEmpty()
            if (hasImageSpan) {
                val imgSpanLen = end - start
                if (imgSpanLen < 1) {
                    // hasImageSpan时 防止imgSpanLen <1,build InifnityLoop
                    break
                } else {
                    nullcount++
                }
            } else {
                nullcount += (end - start)
                if (nullcount > width) {
                    start = end - (nullcount - width)
                    break
                }
            }
            start = end
        }
        return start
    }

    fun measureWidth(spanText: SpannableString, paint: Paint): Float {
        return measureWidthRange(spanText, paint, 0, spanText.length)
    }

    fun measureWidthRange(
        spanText: SpannableString,
        paint: Paint,
        start: Int,
        end: Int,
    ): Float {
        var totalWidth = 0.0f
        var index = start
        while (index < end) {
            // An image run adds the bounds width of its first span's drawable, not the width of
            // the characters underneath it.
            val nextIndex = spanText.nextSpanTransition(index, end, CharacterStyle::class.java)
            val imageSpans = spanText.getSpans(index, nextIndex, ImageSpan::class.java)
            if (imageSpans != null && imageSpans.isNotEmpty())
                totalWidth += imageSpans[0].drawable.bounds.width().toFloat()
            else {
                totalWidth += paint.measureText(spanText, index, nextIndex)
            }
            index = nextIndex
        }
        return totalWidth
    }

    /**
     * 绘制一个SpannableString到Canvas中
     */
    fun drawSpannable(
        canvas: Canvas,
        paint: Paint,
        x: Float,
        y: Float,
        spanText: SpannableString,
    ) {
        var dx = x
        val fm: Paint.FontMetrics = paint.fontMetrics
        var currPosition = 0
        var totalLength = spanText.length
        // Images are centred between the font's top and bottom around baseline y, while text sits
        // on y itself. dx advances by each run's width, so the runs line up side by side.
        while (currPosition < totalLength) {
            var nextSpanTransition =
                spanText.nextSpanTransition(
                    currPosition,
                    totalLength,
                    CharacterStyle::class.java,
                )
            var imageSpans = spanText.getSpans(currPosition, nextSpanTransition, ImageSpan::class.java)
            if (imageSpans != null && imageSpans.isNotEmpty()) {
                drawImageSpan(
                    canvas,
                    dx,
                    y + fm.top,
                    y + fm.bottom,
                    imageSpans[0].drawable,
                ).let { dx = it }
            } else {
                val nextX = dx + paint.measureText(
                    spanText,
                    currPosition,
                    nextSpanTransition,
                )
                canvas.drawText(
                    spanText,
                    currPosition,
                    nextSpanTransition,
                    dx,
                    y,
                    paint,
                )
                dx = nextX
            }
            currPosition = nextSpanTransition
        }
    }

    /**
     * 在top和bottom之间垂直居中绘制图片，返回绘制后的x坐标
     */
    fun drawImageSpan(
        canvas: Canvas,
        dx: Float,
        top: Float,
        bottom: Float,
        drawable: Drawable,
    ): Float {
        canvas.save()
        // 计算y方向的画布位移量
        val transY = top + (bottom - top - drawable.bounds.bottom) / 2
        canvas.translate(dx, transY)
        drawable.draw(canvas)
        canvas.restore()
        return dx + drawable.bounds.width()
    }
}
