/*
 * A RelativeLayout that cycles text items through a ViewFlipper, one child per item. setItems
 * feeds refreshItems, which builds the children, and then startFlip posts FlipRunnable. Each tick
 * runs flipAndSchedule, which calls flipToNext; flipToNext uses nextIndex and showItem to pick and
 * display the next allowed item, then the tick is reposted. The delay is interval plus
 * animDuration plus marqueeDelay. The flipping and detached flags decide whether a tick may be
 * scheduled. marqueeDelay is shared state, overwritten by whichever text was most recently styled,
 * set or replaced. Attaching restarts the cycle and detaching stops it.
 */
package com.duowan.live.common.widget.textbanner

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ViewFlipper
import androidx.annotation.AnimRes
import androidx.core.view.children
import com.duowan.live.R
import com.duowan.live.common.widget.MarqueeTextView
import app.text.model.TextItem
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class ComnTextBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null until the first non-empty list arrives. It holds a copy, so later changes to the
     * caller's list are not seen here.
     */
    private var items: CopyOnWriteArrayList<TextItem>? = null

    /**
     * Number of leading items that are cycled. At the default of 1, the first item shown through
     * showItem stops flipping.
     */
    private var limitSize: Int = 1

    /**
     * Read from attribute index 0 (R.attr.length) and applied as maxEms on every item text view.
     */
    private var maxEms: Int = 15

    /**
     * Milliseconds, because it is added into the postDelayed delay.
     */
    private var interval = 2000

    @AnimRes
    private var inAnimRes: Int = R.anim.hyzs_text_banner_anim_right_in
    @AnimRes
    private var outAnimRes: Int = R.anim.hyzs_text_banner_anim_left_out
    private var inAnimation: Animation? = null
    private var outAnimation: Animation? = null

    /**
     * Set on each animation when it is loaded, and also added to the tick delay so a flip finishes
     * before the next one starts.
     */
    private var animDuration = 500

    private var singleLine: Boolean = false
    private var textColor = 0xFF000000.toInt()

    /**
     * Kept in sp, since assigning TextView.textSize a float is read as sp.
     */
    private var textSize = 16

    private var itemGravity = Gravity.START or Gravity.CENTER_VERTICAL
    private var marqueeEnabled = true

    private var textFlags: Int = Paint.ANTI_ALIAS_FLAG
    private var textStyle = Typeface.NORMAL

    /**
     * True while ticks are meant to keep running. startFlip and stopFlip use it to avoid double
     * posting.
     */
    private var flipping = false
    /**
     * Set while off-window, so startFlip and flipAndSchedule post nothing.
     */
    private var detached = false
    private var hasAnimDuration = false
    private var hasAnimType: Boolean = false
    private var animType: Int = 2

    private var itemListener: ITextBannerItemListener? = null
    private var customCallback: ICustomChildViewCallback? = null

    /**
     * The runnable holds the banner only weakly, so a queued post does not keep a dropped banner
     * alive.
     */
    private val flipRunnable = FlipRunnable(this)

    private val flipper: ViewFlipper = ViewFlipper(context).apply {
        layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
    }
    private var marqueeDelay = 0
    /**
     * 30 dp converted to pixels and used as pixels per second in the marquee delay. At density 3
     * this is 90.
     */
    private val marqueeSpeed = (context.resources.displayMetrics.density * 30).toInt()

    /**
     * Attributes are read before any child exists, so every item view is styled with them.
     * Flipping starts at once, and ticks simply repost until items are set.
     */
    init {
        readAttributes(context, attrs, defStyleAttr)
        addView(flipper)
        startFlip()
        // The listener sits on the flipper, not on the items, so a click reports whichever child
        // is displayed.
        flipper.setOnClickListener {
            onItemClick(this, it)
        }
    }

    private class FlipRunnable(banner: ComnTextBannerView) : Runnable {
        private val bannerRef = WeakReference(banner)

        override fun run() {
            bannerRef.get()?.let { tickFlip(it) }
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // the indices read below follow the order of this attribute array
        val arr: TypedArray = context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.length, R.attr.loop, R.attr.setAnimDuration, R.attr.setInterval, R.attr.setSingleLine,
                R.attr.setTextColor, R.attr.setTextSize, R.attr.set_direction, R.attr.set_flags, R.attr.set_gravity,
                R.attr.set_typeface
            ),
            defStyleAttr,
            0
        )
        try {
            interval = arr.getInt(3, 2000)
            singleLine = arr.getBoolean(4, false)
            textColor = arr.getColor(5, textColor)
            maxEms = arr.getInt(0, 15)
            if (arr.hasValue(6)) {
                // The dimension comes in pixels and is turned into sp. For example, 48 px at
                // scaledDensity 3 gives 48 / 3 + 0.5 = 16.5, which truncates to 16.
                textSize = pxToSp(context, arr.getDimension(6, textSize.toFloat()))
            }
            // 1 centres the text, 2 aligns it to the end, and any other value keeps start
            // alignment, all vertically centred.
            itemGravity = when (arr.getInt(9, 0)) {
                1 -> Gravity.CENTER
                2 -> Gravity.END or Gravity.CENTER_VERTICAL
                else -> Gravity.START or Gravity.CENTER_VERTICAL
            }
            hasAnimDuration = arr.hasValue(2)
            animDuration = arr.getInt(2, 500)
            hasAnimType = arr.hasValue(7)
            animType = arr.getInt(7, animType)

            // Animation resources change only when the direction attribute is present. Values
            // outside 0–3 keep the right-in/left-out default.
            if (hasAnimType) {
                when (animType) {
                    0 -> {
                        inAnimRes = R.anim.hyzs_text_banner_anim_bottom_in
                        outAnimRes = R.anim.hyzs_text_banner_anim_top_out
                    }
                    1 -> {
                        inAnimRes = R.anim.hyzs_text_banner_anim_top_in
                        outAnimRes = R.anim.hyzs_text_banner_anim_bottom_out
                    }
                    2 -> {
                        inAnimRes = R.anim.hyzs_text_banner_anim_right_in
                        outAnimRes = R.anim.hyzs_text_banner_anim_left_out
                    }
                    3 -> {
                        inAnimRes = R.anim.hyzs_text_banner_anim_left_in
                        outAnimRes = R.anim.hyzs_text_banner_anim_right_out
                    }
                }
            }
            // 0 adds strike-through, 1 adds underline; anti-aliasing is kept in every case.
            textFlags = when (arr.getInt(8, -1)) {
                0 -> {
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
                1 -> {
                    Paint.UNDERLINE_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }
                else -> Paint.ANTI_ALIAS_FLAG
            }
            textStyle = when (arr.getInt(10, 0)) {
                1 -> Typeface.BOLD
                2 -> Typeface.ITALIC
                3 -> Typeface.BOLD_ITALIC
                else -> Typeface.NORMAL
            }
        } finally {
            // Runs in finally so the TypedArray is released even if a read throws.
            arr.recycle()
        }
    }

    private fun refreshItems(itemList: List<TextItem>?) {
        // A null or empty list is ignored, keeping the old items and views.
        if (itemList.isNullOrEmpty()) {
            return
        }

        items = CopyOnWriteArrayList(itemList)
        // Views are rebuilt only when the new list is longer than the current child count.
        // Otherwise only the displayed child is updated, with the text of the item at its index
        // (the first child is shown when the new list ends before it); the other children get
        // their text when showItem displays them.
        if ((items?.size ?: 0) > flipper.childCount) {
            flipper.removeAllViews()
            items?.forEachIndexed { index, _ ->
                flipper.addView(createItemView(index), index)
            }
        } else {
            // With 3 children, a new 2-item list and child 2 showing, display falls back to child
            // 0, which is then given item 0's text.
            if (flipper.displayedChild >= (items?.size ?: 0)) {
                flipper.displayedChild = 0
            }
            val curChild = flipper.displayedChild
            val curView = flipper.getChildAt(curChild)
            if (curView is LinearLayout) {
                curView.children.forEach {
                    if (it is MarqueeTextView) {
                        val item = items?.getOrNull(curChild)
                        it.text = (item?.text ?: "")
                    }
                }
            }
        }
    }


    /**
     * An index without an item yields an empty View. The callback may wrap or replace the item
     * root, and a null result keeps the plain root.
     */
    private fun createItemView(i: Int): View {
        val item = items?.getOrNull(i) ?: return View(context)
        val itemRoot = LinearLayout(context)
        val vTxt = MarqueeTextView(context)
        styleItemView(vTxt, item.text)

        itemRoot.orientation = LinearLayout.HORIZONTAL
        itemRoot.gravity = itemGravity
        itemRoot.addView(vTxt, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

        return customCallback?.decorateItemView(item, itemRoot) ?: itemRoot
    }

    /**
     * Wraps at limitSize or at the item count, whichever comes first; with limitSize 3, index 2
     * goes to 0. An index with no item makes showItem return false.
     */
    private fun nextIndex(index: Int): Int {
        return if (index + 1 >= limitSize || index + 1 >= (items?.size ?: 0)) {
            0
        } else {
            index + 1
        }
    }

    /**
     * Each tick flips and then reposts. If showItem stopped flipping during the flip, the repost
     * still happens, and that next tick finds flipping false and ends the cycle.
     */
    private fun flipAndSchedule() {
        if (detached) {
            return
        }
        if (flipping) {
            flipToNext()
            // With the defaults and no marquee this is 2000 + 500 + 0 = 2500 ms.
            postDelayed(flipRunnable, (interval + animDuration + marqueeDelay).toLong())
        } else {
            stopFlip()
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest sp.
     */
    private fun pxToSp(context: Context, px: Float): Int {
        val scale = context.resources.displayMetrics.scaledDensity
        return (px / scale + 0.5f).toInt()
    }

    /**
     * Animations are cached and reloaded only when the resource id changes. Their duration is
     * fixed when they load, so a cached animation keeps its duration.
     */
    private fun setAnimations(@AnimRes inAnimRes: Int, @AnimRes outAnimRes: Int) {
        if (inAnimation == null || this.inAnimRes != inAnimRes) {
            inAnimation = AnimationUtils.loadAnimation(context, inAnimRes)
            inAnimation?.duration = animDuration.toLong()
            this.inAnimRes = inAnimRes
        }
        flipper.inAnimation = inAnimation

        if (outAnimation == null || this.outAnimRes != outAnimRes) {
            outAnimation = AnimationUtils.loadAnimation(context, outAnimRes)
            outAnimation?.duration = animDuration.toLong()
            this.outAnimRes = outAnimRes
        }

        flipper.outAnimation = outAnimation
    }

    /**
     * Sets the text and recomputes marqueeDelay from this view's own marquee flag. For 400 px of
     * text in a 250 px view at speed 90, the delay is 1000 + 150 * 1000 / 90 ≈ 2666 ms.
     */
    private fun setItemText(textView: MarqueeTextView, text: CharSequence?) {
        textView.text = (text)

        marqueeDelay = when {
            textView.marqueeEnabled -> {
                val tVWidth = textView.measuredWidth
                val outMetrics = textView.paint.measureText(text.toString())
                val len = outMetrics.toInt()
                if (len > tVWidth) {
                    (1000 + (len - tVWidth) * 1000f / marqueeSpeed).toInt()
                } else {
                    0
                }
            }
            else -> {
                0
            }
        }

    }

    /**
     * Uses the banner's marqueeEnabled field, not the view's. The view was just created and not
     * yet measured, so measuredWidth reads 0 and any text with width gives a nonzero marqueeDelay.
     */
    private fun styleItemView(textView: MarqueeTextView, text: CharSequence?) {
        textView.isSingleLine = singleLine
        textView.setTextColor(textColor)
        textView.textSize = textSize.toFloat()
        textView.gravity = itemGravity
        textView.paint.flags = textFlags
        textView.typeface = Typeface.create(textView.typeface, textStyle)
        textView.maxEms = maxEms
        textView.text = text
        textView.isFocusable = true
        textView.ellipsize = TextUtils.TruncateAt.MARQUEE
        textView.marqueeRepeatLimit = -1
        textView.setMarqueeEnable(marqueeEnabled)
        marqueeDelay = when {
            marqueeEnabled -> {
                val tVWidth = textView.measuredWidth
                val outMetrics = textView.paint.measureText(text.toString())
                val len = outMetrics.toInt()
                if (len > tVWidth) {
                    (1000 + (len - tVWidth) * 1000f / marqueeSpeed).toInt()
                } else {
                    0
                }
            }
            else -> {
                0
            }
        }
    }

    private fun showItem(idx: Int): Boolean {
        // Returns false when there is no item at idx or the listener refuses it; flipToNext then
        // tries the next index.
        val curItem = items?.getOrNull(idx) ?: return false
        if (itemListener?.canShowItem(curItem, idx) == false) {
            return false
        }
        val itemRoot: View? = flipper.getChildAt(idx)

        if (itemRoot is LinearLayout) {
            itemRoot.children.forEach {
                if (it is MarqueeTextView) {
                    // The item is stored as the tag on each text view it fills.
                    it.tag = curItem
                    setItemText(it, curItem.text)
                }
            }
        }

        // Only with more than one cycled item are animations applied and flipping kept on.
        // Otherwise the child is switched and flipping stops.
        if (limitSize > 1) {
            setAnimations(inAnimRes, outAnimRes)
            flipper.displayedChild = idx
            startFlip()
        } else {
            if (idx != flipper.displayedChild) {
                flipper.displayedChild = idx
            }
            stopFlip()
        }

        itemListener?.onItemShown(idx)

        return true
    }

    private fun flipToNext(): Boolean {
        if (items != null) {
            // A refused item is passed over for the next one, for at most one round.
            var idx = flipper.displayedChild
            repeat(items?.size ?: 0) {
                idx = nextIndex(idx)
                if (showItem(idx)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Has no effect while already flipping or detached. Removing the pending callback first keeps
     * at most one tick queued.
     */
    fun startFlip() {
        if (!flipping && !detached) {
            flipping = true
            removeCallbacks(flipRunnable)
            postDelayed(flipRunnable, (interval + animDuration + marqueeDelay).toLong())
        }
    }

    fun stopFlip() {
        if (flipping) {
            flipping = false
            removeCallbacks(flipRunnable)
        }
    }

    /**
     * If flipping is already on, startFlip does nothing and the existing schedule carries on with
     * the new items.
     */
    fun setItems(items: List<TextItem>?) {
        refreshItems(items)
        startFlip()
    }

    /**
     * An out-of-range index is ignored. Only the displayed child's text changes now; other
     * children show the new data when showItem reaches them.
     */
    fun replaceItem(data: TextItem, idx: Int) {
        if (items != null && idx in 0 until (items?.size ?: 0)) {
            items?.set(idx, data)
            if (flipper.displayedChild == idx) {
                val child = flipper.getChildAt(idx) as? LinearLayout
                child?.children?.forEach {
                    if (it is MarqueeTextView) {
                        it.text = data.text
                        updateMarqueeDelay(it, data.text)
                    }
                }
            }
        }
    }

    private fun updateMarqueeDelay(textView: MarqueeTextView, text: CharSequence?) {
        marqueeDelay = when {
            textView.marqueeEnabled -> {
                val tVWidth = textView.measuredWidth
                val outMetrics = textView.paint.measureText(text.toString())
                val len = outMetrics.toInt()
                if (len > tVWidth) {
                    (1000 + (len - tVWidth) * 1000f / marqueeSpeed).toInt()
                } else {
                    0
                }
            }
            else -> {
                0
            }
        }
    }

    fun setCustomCallback(callback: ICustomChildViewCallback?) {
        customCallback = callback
    }

    /**
     * Takes effect from the next scheduled tick; a tick already queued keeps its delay.
     */
    fun setInterval(interval: Int) {
        this.interval = interval
    }

    fun setItemOnClickListener(listener: ITextBannerItemListener?) {
        itemListener = listener
    }

    /**
     * Any value of 1 or less makes nextIndex always return 0, and showItem then stops flipping.
     */
    fun setLimitSize(limitSize: Int) {
        this.limitSize = limitSize
    }

    /**
     * Read only when item views are styled, so views built earlier keep their current marquee
     * setting.
     */
    fun setMarqueeEnable(enable: Boolean) {
        marqueeEnabled = enable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        detached = false
        // Clears the detached flag first, because startFlip posts nothing while it is set.
        startFlip()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The listener is dropped on detach, so it must be set again after the view is reattached.
        itemListener = null
        detached = true
        stopFlip()
    }

    interface ITextBannerItemListener {
        fun canShowItem(item: TextItem, index: Int): Boolean
        fun onItemClicked(item: TextItem, index: Int)
        fun onItemShown(index: Int)
    }

    interface ICustomChildViewCallback {
        fun decorateItemView(item: TextItem, container: View): View?
    }

    companion object {
        /**
         * Looks up the item at the displayed child's index. Nothing is reported when that index
         * has no item or no listener is set.
         */
        private fun onItemClick(banner: ComnTextBannerView, view: View) {
            val flipper = banner.flipper
            val displayedChild = flipper.displayedChild
            val item = banner.items?.getOrNull(displayedChild)
            item?.let {
                banner.itemListener?.onItemClicked(it, displayedChild)
            }
        }

        private fun tickFlip(banner: ComnTextBannerView) {
            // FlipRunnable calls through here, and it holds only a weak reference to the banner.
            banner.flipAndSchedule()
        }
    }
}
