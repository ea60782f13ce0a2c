/*
 * Supplies the caption editor's ViewPager pages: a font style page at position 0, then box, fancy
 * font and animation pages, chosen by matching the tab title. instantiateItem builds each page,
 * hands it the listeners held at that moment, adds it to the container and records it in
 * pageLayouts by position. dispatchCaptionParams, updateAnimLayouts and stopAnimations then walk
 * pageLayouts to reach the pages created so far. Because listeners are copied only at creation,
 * setOnCaptionListener and setOnCaptionAnimListener must run before pages are instantiated.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo
import com.dallevex.svkit.edit.SvTimelineEnhanceCaption
import util.SafeLists
import util.SafeMaps

class VideoCaptionPageAdapter : PagerAdapter() {

    /**
     * List order sets page positions. instantiateItem compares titles with string equality, so if
     * two resource strings were equal, the earlier when branch would win.
     */
    private var tabTitles = listOf(
        ArkValue.gContext.getString(R.string.ve_style),
        boxTitle,
        fancyFontTitle,
        animTitle
    )

    companion object {
        @JvmStatic
        val fancyFontTitle: String =
            ArkValue.gContext.getString(R.string.ve_font_fancy)
        @JvmStatic
        val boxTitle: String =
            ArkValue.gContext.getString(R.string.ve_font_box)
        val animTitle: String =
            ArkValue.gContext.getString(R.string.ve_font_anim)
    }

    private var captionListener: CaptionListener? = null
    private var captionAnimListener: CaptionAnimListener? = null
    /**
     * Keyed by position, so creating a page again replaces its entry. destroyItem does not remove
     * entries, so broadcasts still reach pages that have left the container.
     */
    private val pageLayouts = hashMapOf<Int, ICaptionListener>()



    override fun getCount(): Int = tabTitles.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getPageTitle(position: Int): CharSequence? = SafeLists.get(tabTitles, position, null)

    /**
     * The box and fancy font branches add and record their view themselves and then return early.
     * The shared addView at the end therefore runs only for the style, animation and fallback
     * pages, and no view is added twice.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val view = when(position) {
            0 -> {
                VideoFontStyleNormalView(container.context)
                    .apply {
                        mCaptionListener = captionListener
                    }
            }
            else -> {
                when(SafeLists.get(tabTitles, position, null)) {
                    boxTitle -> {
                        return VideoCaptionLayout(container.context).apply {
                            // The material is set before setupPages, because setupPages loads tabs
                            // for whatever material is set at that point.
                            this.mEPresenterVideoMaterial = PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_BUBBLE
                            applySubInfos(null, boxTitle, boxTitle)
                            setupPages()
                            mCaptionListener = this@VideoCaptionPageAdapter.captionListener
                        }.also {
                            container.addView(it)
                            SafeMaps.put(pageLayouts, position, it)
                        }
                    }
                    fancyFontTitle -> {
                        return VideoCaptionLayout(container.context).apply {
                            this.mEPresenterVideoMaterial = PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_COLOR
                            applySubInfos(null, fancyFontTitle, fancyFontTitle)
                            setupPages()
                            mCaptionListener = this@VideoCaptionPageAdapter.captionListener
                        }.also {
                            container.addView(it)
                            SafeMaps.put(pageLayouts, position, it)
                        }
                    }
                    animTitle -> {
                        VideoCaptionAnimLayout(container.context).apply {
                            // The material is set before loadData so that the load uses it.
                            videoSourceInfo = PresenterVideoMaterial2.EPresenterVideoMaterial_TEXT_ANIMATION
                            loadData()
                            setCaptionAnimListener(this@VideoCaptionPageAdapter.captionAnimListener)
                        }
                    }
                    else -> VideoCaptionLayout(container.context).apply {
                        setupPages()
                        mCaptionListener = this@VideoCaptionPageAdapter.captionListener
                    }
                }
            }
        }


        container.addView(view)
        SafeMaps.put(pageLayouts, position, view)
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    fun getTitleAt(position: Int): String? {
        return SafeLists.get(tabTitles, position, null)
    }

    /**
     * Only animation pages react; other recorded pages are skipped by the safe cast.
     */
    fun updateAnimLayouts(
        captions: SvTimelineEnhanceCaption?,
        selectedCaption: CaptionInfo?
    ) {
        pageLayouts.forEach {
            (it.value as? VideoCaptionAnimLayout)?.resetCaption(captions, selectedCaption)
        }
    }

    fun dispatchCaptionParams(
        id: Int,
        size: Int,
        color: Int,
        fontName: String?,
        path: String?,
        selectTextColor: String?,
        selectEdgingColor: String?,
        info: CaptionFont?,
        fancyFontConfigPath: String?,
        captionBoxConfigPath: String?
    ) {
        // Every recorded page gets the update, including the style page at position 0.
        pageLayouts.forEach {
            it.value.onCaptionUpdated(id, size, color, fontName, path, selectTextColor, selectEdgingColor, info, fancyFontConfigPath, captionBoxConfigPath)
        }
    }

    fun setOnCaptionAnimListener(listener: CaptionAnimListener?) {
        this.captionAnimListener = listener
    }

    fun setOnCaptionListener(listener: CaptionListener?) {
        this.captionListener = listener
    }

    /**
     * Resets the current animation on each recorded animation page and skips all other pages.
     */
    fun stopAnimations() {
        pageLayouts.forEach {
            when(val layout = it.value) {
                is VideoCaptionAnimLayout -> {
                    layout.resetCurrentAnim()
                }
            }
        }
    }

    interface CaptionListener {
        /**
         * VideoCaptionLayout sends type 6 for type-6 materials and 5 for every other non-animation
         * pick.
         */
        fun onCaptionSelected(type: Int, path: String?, info: CaptionFont? = null)
        fun onFontChanged(id: Int, path: String?, type: Int)
    }

    interface CaptionAnimListener {
        /**
         * VideoCaptionLayout sends 81, 82 or 83 depending on whether the tab is an enter, exit or
         * loop tab.
         */
        fun onAnimSelected(type: Int, path: String)
    }
}
