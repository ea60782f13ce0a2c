/*
 * A caption style panel lets the user pick a font, plus a colour and an opacity for three targets:
 * the caption text, its stroke and its background. Each choice goes to mCaptionListener, either as
 * onFontChanged with type 1, 2 or 3 or as onCaptionSelected with type 4. The three tabs share one
 * colour list, one colour adapter and one opacity seek bar. selectedColorType says which target
 * these controls drive, while separate index and progress fields keep each target's state while
 * another tab is shown. Outside state arrives through onCaptionUpdated, which stores it and then
 * re-derives the visible selections in refreshCaptionStyle.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.CaptionFontAdapter
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionColorItem
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionColors
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.dallevex.mtp.utils.FileUtil
import app.download4.VideoAssetUtil
import app.video.util.ColorUtil
import util.SafeArrays
import app.safe.SafeLists

class VideoFontStyleNormalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener,
    ICaptionListener {

    private var opacitySeekBar: SeekBar? = null
    private var opacityText: TextView? = null
    private var colorList = arrayListOf<CaptionColorItem>() // 颜色列表
    private var captionTextView: TextView? = null // 字幕
    private var captionStrokeView: TextView? = null // 描边
    private var captionBackgroundView: TextView? = null // 背景
    /**
     * Picks which target colour clicks and seek-bar drags apply to; bindViews sets it to 1 and
     * onClick switches it.
     */
    private var selectedColorType = 0 // 1 字幕 2 描边 3 背景

    /**
     * Each target keeps the position of its chosen colour in its own colour list, or -1 from the
     * lookup getters when the stored colour isn't there; onClick puts it back into the adapter
     * when that tab is opened.
     */
    private var captionColorIndex = 0
    private var strokeColorIndex = 0
    private var backgroundColorIndex = 0

    private var textProgress = 100 // 字体透明度
    private var strokeProgress = 100 // 描边透明度
    private var backgroundProgress = 100 // 背景透明度

    private var fontRecyclerView: RecyclerView? = null

    private var captionFontPath: String? = null
    private var captionFont: CaptionFont? = null

    /**
     * These hold the alpha-adjusted colour strings for each target; each is null until a colour
     * click, an alpha change or onCaptionUpdated sets it.
     */
    private var captionColor: String? = null
    private var strokeColor: String? = null
    private var backgroundColor: String? = null

    /**
     * Mirrors the seek bar and is kept in step by setProgressValue; the three colour-change
     * methods use it as the alpha of a newly picked colour, so a new colour keeps the active tab's
     * opacity.
     */
    private var alphaProgress = 100

    /**
     * Created only in loadCaptionFonts; refreshCaptionStyle and the font click listener read it,
     * so calling them first throws UninitializedPropertyAccessException.
     */
    private lateinit var fontAdapter: CaptionFontAdapter
    private lateinit var captionInfoList: ArrayList<CaptionInfo>

    /**
     * Receives every colour, opacity and font change; while null, changes are only logged.
     */
    var mCaptionListener: VideoCaptionPageAdapter.CaptionListener? = null


    private var colorRecyclerView: RecyclerView? = null
    private var colorAdapter: ColorAdapter? = null

    /**
     * Order matters: colorList must hold the text colours before initColorRecycler gives it to the
     * adapter, and the seek bar starts at 100 to match the default progress fields.
     */
    private fun initAll() {
        loadTextColors()
        loadCaptionFonts()
        initColorRecycler()
        initOpacitySeekBar()
        setProgressValue(100)
    }

    private fun bindClickListeners() {
        captionTextView?.setOnClickListener(this)
        captionStrokeView?.setOnClickListener(this)
        captionBackgroundView?.setOnClickListener(this)
    }

    private fun initColorRecycler() {
        colorRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        colorAdapter = ColorAdapter()
        colorAdapter!!.setDatas(colorList)
        colorRecyclerView?.adapter = colorAdapter
        colorAdapter?.setOnItemClickListener(object : SimpleRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                // Positions outside the current list are dropped.
                if (position >= 0 && position < colorList.size) {
                    // 重复选中同一颜色时不处理
                    if (colorAdapter != null && position == colorAdapter!!.getSelectedPosition()) {
                        return
                    }
                    val colorValue = colorList[position].colorValue
                    // Only the active target's index is saved; with the stroke tab shown, a click
                    // on position 4 sets strokeColorIndex to 4 and leaves the text and background
                    // indices unchanged.
                    if (selectedColorType == 1) {
                        captionColorIndex = position
                        changeTextColor(colorValue)
                    } else if (selectedColorType == 2) {
                        strokeColorIndex = position
                        changeStrokeColor(colorValue)
                    } else if (selectedColorType == 3) {
                        backgroundColorIndex = position
                        changeBackgroundColor(colorValue)
                    }
                    colorAdapter?.setSelectedPosition(position)
                }
            }
        })
    }

    /** 获取背景色的索引 */
    private val captionBackgroundColorSelectedIndex: Int
        /**
         * Rebuilds the palette that loadBackgroundColors shows and returns the first position
         * whose colour equals backgroundColor apart from alpha, so the match survives opacity
         * changes; if backgroundColor differs from palette entry 2 only in its alpha digits, the
         * result is 2.
         */
        private get() {
            if (backgroundColor == null) {
                return -1
            }
            val list: MutableList<CaptionColorItem> = arrayListOf()
            for (i in CaptionColors.colorPalette.indices) {
                SafeLists.safeAdd(list, CaptionColorItem(SafeArrays.getString(CaptionColors.colorPalette, i, "")))
            }
            for (i in list.indices) {
                val color = SafeLists.safeGet(list, i, null)
                if (ColorUtil.equalsIgnoreAlpha(color?.colorValue, backgroundColor)) {
                    return i
                }
            }
            return -1
        }

    /** 获取字体色的索引 */
    private val captionColorSelectedIndex: Int
        /**
         * Searches the text colours, ignoring alpha. Returns -1 when unset or not found.
         */
        private get() {
            if (captionColor == null) {
                return -1
            }
            // Searches textColors, the same list loadTextColors shows, so the index lines up with
            // the text tab.
            for (i in CaptionColors.textColors.indices) {
                val color = SafeArrays.getString(CaptionColors.textColors, i, "")
                if (ColorUtil.equalsIgnoreAlpha(color, captionColor)) {
                    return i
                }
            }
            return -1
        }

    /** 获取描边色的索引 */
    private val captionStrokeColorSelectedIndex: Int
        /**
         * Same search as the background getter, over the palette that loadStrokeColors shows.
         */
        private get() {
            if (strokeColor == null) {
                return -1
            }
            val list: MutableList<CaptionColorItem> = arrayListOf()
            for (i in CaptionColors.colorPalette.indices) {
                SafeLists.safeAdd(list, CaptionColorItem(SafeArrays.getString(CaptionColors.colorPalette, i, "")))
            }
            for (i in list.indices) {
                val color = SafeLists.safeGet(list, i, null)
                if (ColorUtil.equalsIgnoreAlpha(color?.colorValue, strokeColor)) {
                    return i
                }
            }
            return -1
        }

    /**
     * Every lookup casts to a nullable type, so a missing id leaves the field null and later safe
     * calls skip it.
     */
    private fun bindViews() {
        colorRecyclerView = findViewById<View>(R.id.caption_rv) as RecyclerView?
        opacitySeekBar = findViewById<View>(R.id.ve_opacity_seekbar) as SeekBar?
        opacityText = findViewById<View>(R.id.ve_opacity_tv) as TextView?
        captionTextView = findViewById<View>(R.id.tv_caption_text) as TextView?
        captionStrokeView = findViewById<View>(R.id.tv_caption_stroke) as TextView?
        captionBackgroundView = findViewById<View>(R.id.tv_caption_background) as TextView?
        fontRecyclerView = (findViewById<View>(R.id.rv_caption_font) as RecyclerView?)

        // Starts on the text tab, which matches the text colours that initAll loads first.
        captionTextView?.isSelected = true

        selectedColorType = 1 // 1 字幕 2 描边 3 背景
    }

    /** 设置背景色 背景色的透明度和背景色共同起作用 */
    private fun changeBackgroundColor(colorStr: String) {
        // An empty palette entry stores fully transparent black as backgroundColor, while the
        // notification carries newColorStr still empty; any other entry takes the current seek-bar
        // alpha. The reported progress is backgroundProgress, the background tab's own opacity.
        var newColorStr: String? = ""
        if (TextUtils.isEmpty(colorStr)) {
            backgroundColor = "#00000000"
        } else {
            val alphaStr = ColorUtil.alphaToHex(alphaProgress)
            newColorStr = ColorUtil.replaceAlpha(alphaStr, colorStr)
            backgroundColor = newColorStr
        }
        notifyCaptionColorChanged(3, newColorStr, backgroundProgress)
    }

    /** 设置背景色透明度 背景色的透明度和背景色共同起作用 */
    private fun changeBackgroundAlpha(progress: Int) {
        // With nothing stored, this falls back to transparent black. Only the notified string gets
        // the new alpha; backgroundColor keeps its previous alpha digits, which the lookup getters
        // ignore anyway.
        val colorStr = if (!backgroundColor.isNullOrEmpty()) backgroundColor else "#00000000"
        backgroundColor = colorStr
        val alphaStr = ColorUtil.alphaToHex(progress)
        val newColorStr = ColorUtil.replaceAlpha(alphaStr, colorStr)
        notifyCaptionColorChanged(3, newColorStr, progress)
    }

    /**
     * colorType is 1 for text, 2 for stroke and 3 for background; progress is that target's own
     * opacity value.
     */
    fun notifyCaptionColorChanged(colorType: Int, colorStr: String?, progress: Int) {
        L.debug(TAG, "changeCaptionColor type $colorType colorStr $colorStr progress $progress")
        if (mCaptionListener != null) {
            mCaptionListener!!.onFontChanged(colorType, colorStr, progress)
        }
    }

    /** 设置字体色 */
    private fun changeTextColor(colorStr: String?) {
        // The alpha-adjusted string is what gets stored, so a later changeTextAlpha starts from
        // it.
        val alphaStr = ColorUtil.alphaToHex(alphaProgress)
        captionColor = ColorUtil.replaceAlpha(alphaStr, colorStr)
        notifyCaptionColorChanged(1, captionColor, textProgress)
    }

    /**
     * Only the font click listener calls this, always with type 4.
     */
    private fun notifyCaptionFontChanged(type: Int, path: String?, captionFont: CaptionFont?) {
        L.debug(TAG, "changeCaptionFontBean type $type path $path")
        if (mCaptionListener != null) {
            mCaptionListener!!.onCaptionSelected(type, path, captionFont)
        }
    }

    /** 设置字体色 透明度 */
    private fun changeTextAlpha(progress: Int) {
        // With no text colour stored, this falls back to opaque white; as in the other alpha
        // methods, only the notified string carries the new alpha.
        val colorStr = if (!captionColor.isNullOrEmpty()) captionColor else "#ffffffff"
        captionColor = colorStr
        val alphaStr = ColorUtil.alphaToHex(progress)
        val newColorStr = ColorUtil.replaceAlpha(alphaStr, colorStr)
        notifyCaptionColorChanged(1, newColorStr, progress)
    }

    /** 设置描边色 描边色的透明度和描边色共同起作用 */
    private fun changeStrokeColor(colorStr: String) {
        var newColorStr: String? = ""
        if (TextUtils.isEmpty(colorStr)) {
            strokeColor = "#00000000"
        } else {
            val alphaStr = ColorUtil.alphaToHex(alphaProgress)
            newColorStr = ColorUtil.replaceAlpha(alphaStr, colorStr)
            strokeColor = newColorStr
        }
        notifyCaptionColorChanged(2, newColorStr, strokeProgress)
    }

    /** 设置描边色透明度 描边色的透明度和描边色共同起作用 */
    private fun changeStrokeAlpha(progress: Int) {
        // With no stroke colour stored, this falls back to transparent black before the new alpha
        // is applied.
        val colorStr = if (!strokeColor.isNullOrEmpty()) strokeColor else "#00000000"
        strokeColor = colorStr
        val alphaStr = ColorUtil.alphaToHex(progress)
        val newColorStr = ColorUtil.replaceAlpha(alphaStr, colorStr)
        notifyCaptionColorChanged(2, newColorStr, progress)
    }

    /**
     * Refills colorList in place; initColorRecycler hands this list to the adapter, and onClick
     * calls notifyDataSetChanged after each reload.
     */
    fun loadTextColors() {
        SafeLists.safeClear(colorList)
        for (i in CaptionColors.textColors.indices) {
            SafeLists.safeAdd(colorList, CaptionColorItem(SafeArrays.getString(CaptionColors.textColors, i, "")))
        }
    }

    /**
     * Stroke and background both show colorPalette, so switching between those two tabs refills
     * the same entries.
     */
    fun loadStrokeColors() {
        SafeLists.safeClear(colorList)
        for (i in CaptionColors.colorPalette.indices) {
            SafeLists.safeAdd(colorList, CaptionColorItem(SafeArrays.getString(CaptionColors.colorPalette, i, "")))
        }
    }

    fun loadBackgroundColors() {
        SafeLists.safeClear(colorList)
        for (i in CaptionColors.colorPalette.indices) {
            SafeLists.safeAdd(colorList, CaptionColorItem(SafeArrays.getString(CaptionColors.colorPalette, i, "")))
        }
    }

    override fun onCaptionUpdated(
        textProgress: Int,
        strokeProgress: Int,
        backgroundProgress: Int,
        captionFontPath: String?,
        captionColor: String?,
        strokeColor: String?,
        backgroundColor: String?,
        captionFont: CaptionFont?,
        fontPath: String?,
        bitmapPath: String?
    ) {
        // Replaces every stored style field with the incoming values, even nulls, then
        // refreshCaptionStyle re-derives list positions and the seek-bar value from them.
        L.debug(TAG, "onResetData")
        this.textProgress = textProgress
        this.strokeProgress = strokeProgress
        this.backgroundProgress = backgroundProgress
        this.captionFontPath = captionFontPath
        this.captionColor = captionColor
        this.strokeColor = strokeColor
        this.backgroundColor = backgroundColor
        this.captionFont = captionFont
        refreshCaptionStyle()
    }

    /**
     * Must run before refreshCaptionStyle or any font tap, since it is what creates fontAdapter.
     */
    fun loadCaptionFonts() {
        L.debug(TAG, "initCaptionFont")
        fontAdapter = CaptionFontAdapter()
        fontRecyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val datas: MutableList<CaptionFont> = arrayListOf()

        // 默认黑体
        val mCaptionFont = CaptionFont("caption_font_default", "黑体", "")
        // The built-in font starts selected only when no listed font is downloaded; with three
        // listed fonts and one downloaded, it starts unselected.
        var selectDefault = true
        mCaptionFont.setDownloaded(true)
        SafeLists.safeAdd(datas, mCaptionFont)
        // 其余字幕字体，已下载任一字体时默认字体不选中
        val sCaptionList = CaptionListHolder.getInstance().getCaptionList()
        if (sCaptionList != null && sCaptionList.size > 0) {
            for (resourceListBean in sCaptionList) {
                // Each font's directory is set before its download state is checked and before it
                // is added.
                resourceListBean.setFontDir(VideoAssetUtil.getCaptionFontDir(resourceListBean))
                if (resourceListBean.isDownloaded()) {
                    selectDefault = false
                }
                SafeLists.safeAdd(datas, resourceListBean)
            }
        }
        mCaptionFont.setSelected(selectDefault)
        fontAdapter.setDatas(datas)
        fontRecyclerView?.adapter = fontAdapter
        fontAdapter.notifyDataSetChanged()
        // The listener is given datas, the list just passed to the adapter, and changes the
        // selection flags on those items.
        fontAdapter.setListener(CaptionFontStickerClickListener(datas, this))
    }

    /**
     * On a font tap, it leaves just the font whose id matches the tapped one selected, records the
     * path and font on the view, and reports them as type 4; being nested, it can reach the view's
     * private fontAdapter and notify method.
     */
    internal class CaptionFontStickerClickListener(
        private val captionFonts: MutableList<CaptionFont>,
        private val view: VideoFontStyleNormalView
    ) : CaptionFontAdapter.OnClickStickerListener {
        override fun onStickerClick(resourceBean: CaptionFont?, path: String?) {
            for (info in captionFonts) {
                info.setSelected(false)
                if (resourceBean?.getId() == info.getId()) {
                    info.setSelected(true)
                }
            }
            view.fontAdapter.notifyDataSetChanged()
            view.captionFontPath = path
            view.captionFont = resourceBean
            L.info(TAG, "font path :%s, existed : %b", path, FileUtil.exists(path))
            // A tap with no path or no font still updates the flags and stored fields but sends
            // nothing.
            if (path != null && resourceBean != null) {
                view.notifyCaptionFontChanged(4, path, resourceBean)
            }
        }
    }

    /** 透明度滑动条事件 */
    fun initOpacitySeekBar() {
        opacitySeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags are handled; setProgressValue also sets the seek bar's progress,
                // and without this check that programmatic change would send an alpha update on
                // every tab switch or refresh.
                if (fromUser) {
                    // The drag value goes to the active target's progress field and, through
                    // setProgressValue, to alphaProgress, so a colour picked next keeps this
                    // opacity.
                    if (selectedColorType == 1) {
                        textProgress = progress
                        setProgressValue(progress)
                        changeTextAlpha(progress)
                    } else if (selectedColorType == 2) {
                        strokeProgress = progress
                        setProgressValue(progress)
                        changeStrokeAlpha(progress)
                    } else if (selectedColorType == 3) {
                        backgroundProgress = progress
                        setProgressValue(progress)
                        changeBackgroundAlpha(progress)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** 重新设置样式视图 */
    fun refreshCaptionStyle() {
        // All three indices are recomputed, -1 where unmatched, but only the active tab's index
        // reaches the adapter here; onClick applies the others when their tab is opened.
        captionColorIndex = captionColorSelectedIndex
        strokeColorIndex = captionStrokeColorSelectedIndex
        backgroundColorIndex = captionBackgroundColorSelectedIndex
        L.debug(
            TAG, "onResetCaptionStyle mSelectColorType " + selectedColorType
                    + " mSbProgressText " + textProgress + " mSbProgressStroke "
                    + strokeProgress + " mSbProgressBackground " + backgroundProgress
        )
        if (selectedColorType == 1) {
            colorAdapter?.setSelectedPosition(captionColorIndex)
            setProgressValue(textProgress)
        } else if (selectedColorType == 2) {
            colorAdapter?.setSelectedPosition(strokeColorIndex)
            setProgressValue(strokeProgress)
        } else if (selectedColorType == 3) {
            colorAdapter?.setSelectedPosition(backgroundColorIndex)
            setProgressValue(backgroundProgress)
        }
        fontAdapter.setSelectedFont(captionFont)
        // With a font stored, the item with the same id is marked selected and all others cleared;
        // with none, the flags stay as they were.
        if (captionFont != null) {
            val datas = fontAdapter.dataList as List<CaptionFont>
            for (font in datas) {
                font.setSelected(font.getId() == captionFont!!.getId())
                fontAdapter.notifyDataSetChanged()
            }
        }
    }

    /** 设置透明度进度值 */
    fun setProgressValue(alphaProgress: Int) {
        // Keeps the label, the seek bar and alphaProgress in step; a value of 60 shows "60%" and
        // makes later colour picks use that opacity.
        this.alphaProgress = alphaProgress
        opacityText?.text = "$alphaProgress%"
        opacitySeekBar?.progress = alphaProgress
    }

    /**
     * Each tab switch reloads that tab's colours and restores its saved index and its own opacity;
     * opening stroke after dragging text to 40 shows strokeProgress, not 40.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.tv_caption_text) {
            captionTextView?.isSelected = true
            captionStrokeView?.isSelected = false
            captionBackgroundView?.isSelected = false
            selectedColorType = 1
            loadTextColors()
            colorAdapter?.setSelectedPosition(captionColorIndex)
            colorAdapter?.notifyDataSetChanged()
            setProgressValue(textProgress)
        } else if (v.id == R.id.tv_caption_stroke) {
            captionTextView?.isSelected = false
            captionStrokeView?.isSelected = true
            captionBackgroundView?.isSelected = false
            selectedColorType = 2
            loadStrokeColors()
            colorAdapter?.setSelectedPosition(strokeColorIndex)
            colorAdapter?.notifyDataSetChanged()
            setProgressValue(strokeProgress)
        } else if (v.id == R.id.tv_caption_background) {
            captionTextView?.isSelected = false
            captionStrokeView?.isSelected = false
            captionBackgroundView?.isSelected = true
            selectedColorType = 3
            loadBackgroundColors()
            colorAdapter?.setSelectedPosition(backgroundColorIndex)
            colorAdapter?.notifyDataSetChanged()
            setProgressValue(backgroundProgress)
        }
    }

    companion object {
        val TAG: String = "VideoFontStyleNormalView"
    }

    /**
     * This block comes after every property initialiser, so colorList and the progress defaults
     * exist before initAll uses them.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_font_nomarl_view, this, true)
        captionInfoList = ProjectData.getInstance().captions
        bindViews()
        bindClickListeners()
        initAll()
    }
}
