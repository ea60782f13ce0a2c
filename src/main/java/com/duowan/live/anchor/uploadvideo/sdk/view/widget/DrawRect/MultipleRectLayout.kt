/*
 * Hosts one MultipleDrawRect child per sticker and turns touches on those rects into sticker-level
 * callbacks for an OnMulRectListener. mStickerList and mDrawRectList are kept parallel, so the
 * sticker at index i belongs to the rect at index i. addSticker appends to both lists and
 * clearStickers empties both. A press or click on a rect records it in mSelectRect. Later move,
 * scale and delete events are then reported for the sticker at the selected rect's index.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo

/**
 * 多贴纸定位绘制、SDK贴纸管理列表
 */
class MultipleRectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MultipleDrawRect.OnMultipleTouchListener {

    var mListener: OnMulRectListener? = null

    var mSelectRect: MultipleDrawRect? = null
    private val mDrawRectList = ArrayList<MultipleDrawRect>()
    private val mStickerList = ArrayList<StickerInfo>()

    /**
     * Cleared by the first selectFirstRectOnce call, whether or not that call selected anything.
     */
    var firstInit = true

    init {
        init(context)
    }

    fun init(context: Context) {

    }

    fun selectFirstRectOnce() {
        // Only the first call can auto-select, so if the list is empty at that point, no later
        // call selects anything.
        if (firstInit && mStickerList.size > 0) {
            onRectClick(0)
        }
        firstInit = false
    }

    fun containsSticker(stickerInfo: StickerInfo): Boolean {
        return mStickerList.contains(stickerInfo)
    }

    fun updateStickerRect(data: StickerInfo, newList: List<PointF>) {
        // Matches by equality and updates the rect of every equal entry that has a rect at the
        // same index.
        for ((index, sticker) in mStickerList.withIndex()) {
            if (data == sticker && mDrawRectList.size > index) {
                mDrawRectList[index].setDrawRect(newList)
            }
        }
    }

    /**
     * Looks up the selected rect's index in mStickerList. It logs an error and returns null when
     * nothing is selected or the index is out of range, and the touch callbacks below then report
     * nothing.
     */
    private val currSticker: StickerInfo?
        get() {
            val index = mSelectRect?.index
            return if (index != null && index < mStickerList.size) {
                mStickerList[index]
            } else {
                L.error("MultipleRectLayout", "未选中贴纸！")
                null
            }
        }

    override fun onScale(scale: Float, anchor: PointF, rotation: Float) {
        currSticker?.let {
            mListener?.onStickerScaled(it, scale, anchor, rotation)
        }
    }

    override fun onRectDown(index: Int, point: PointF?) {
        // A press only records the selection; highlighting and onStickerSelected come from
        // onRectClick.
        mSelectRect = if (mDrawRectList.size > index) mDrawRectList[index] else null
    }

    override fun onRectMove(prePointF: PointF, nowPointF: PointF) {
        currSticker?.let {
            mListener?.onStickerMoved(it, prePointF, nowPointF)
        }
    }

    override fun onDelete() {
        // A delete gesture reaches the listener as onStickerTouchEnded.
        currSticker?.let {
            mListener?.onStickerTouchEnded(it)
        }
    }

    override fun onRectClick(index: Int) {
        var i = 0

        // Every other rect is unhighlighted, and an index with no rect leaves nothing highlighted
        // and mSelectRect unchanged. mStickerList[i] relies on the two lists having the same
        // length.
        for (rect in mDrawRectList) {
            if (i != index) {
                rect.setHighlighted(false, true)
            } else {
                mSelectRect = rect
                val stickerInfo = mStickerList[i]
                mListener?.onStickerSelected(stickerInfo)
                rect.setHighlighted(true, true)
            }
            i++
        }
    }


    fun addSticker(info: StickerInfo, newList: List<PointF>) {
        // Adding clears the selection, so touch callbacks report nothing until a rect is pressed
        // or clicked again.
        mSelectRect = null

        mStickerList.add(info)
        val drawRect = MultipleDrawRect(context)
        // The new rect's index is the rect count before appending, which is the position the
        // sticker was just given in mStickerList.
        val index = mDrawRectList.size
        drawRect.layoutParams = LayoutParams(100, 100)
        // A sticker without an image path is drawn as an empty rect.
        drawRect.setEmptyRect(info.imagePath.isNullOrEmpty())
        drawRect.updateDrawRect(index, info.stickerAnimItem.changeId, newList, 4)
        drawRect.setOnMultipleTouchListener(this)

        mDrawRectList.add(drawRect)
        addView(drawRect)
    }

    fun clearStickers() {
        // Both lists and all child views are cleared together, so the indexes stay aligned.
        mDrawRectList.clear()
        mStickerList.clear()
        removeAllViews()
    }

    fun getSelectStickerInfo(): StickerInfo? {
        // Uses the same lookup as currSticker but returns null without logging.
        val i = mSelectRect?.index
        if (i != null && mStickerList.size > i) {
            return mStickerList[i]
        }
        return null
    }

    companion object {

    }

    interface OnMulRectListener {
        fun onStickerSelected(sticker: StickerInfo)
        fun onStickerMoved(sticker: StickerInfo, prePoint: PointF, nowPoint: PointF)
        fun onStickerScaled(sticker: StickerInfo, scale: Float, anchor: PointF, deltaAngle: Float)
        fun onStickerTouchEnded(sticker: StickerInfo)
    }
}
