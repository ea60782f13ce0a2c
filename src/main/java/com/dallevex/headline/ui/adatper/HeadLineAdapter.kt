/*
 * Shows a list of headline messages, each with an avatar, a cost amount and a ProgressBar that
 * tracks how long the message has been shown, and lets the user select at most one of them.
 * setData3 installs the items and a level-to-style map, then refreshTasks measures elapsed
 * wall-clock time for each item, removes expired ones and stores each survivor's progress in
 * proTime. ViewHolder reads proTime, the style map via getStyle and selectedId from the adapter to
 * pick colours and fill the bar. Selection changes, from a click or from the selected item
 * expiring, are reported through ICallback.
 */
package com.dallevex.headline.ui.adatper

import android.graphics.Paint
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.duowan.GameEventMessageBoard.MessageBoardShowStyle
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.dallevex.live.utils.DigitUtils
import headline.HeadlineInfo
import imageloader.ImageLoader

class HeadLineAdapter : BaseRecyclerAdapter<HeadlineInfo>() {


    /**
     * Keyed by the message level (iLevel). While null or missing a level, getStyle returns null
     * and those rows fall back to the transparent default colours.
     */
    var styleMap: Map<Int, MessageBoardShowStyle>? = null

    /**
     * Holds the id of the one selected item, with 0 meaning none. It changes only through
     * onItemClick and refreshTasks.
     */
    var selectedId: Long = 0
        private set

    override fun getLayoutResource(position: Int): Int {
        return R.layout.hyzs_live_head_line_item
    }

    override fun getViewHolder(view : View, position : Int) : ItemViewHolder<*, *> {
        return ViewHolder(view, position, this)
    }

    fun getStyle(level: Int): MessageBoardShowStyle? {
        return styleMap?.get(level)
    }

    /**
     * Toggles selection. Clicking the selected item clears it and redraws only that row. Clicking
     * another item redraws every row, because the row that was selected before must also drop its
     * highlight. The callback gets the clicked item and its new state.
     */
    override fun onItemClick(danmuItem: HeadlineInfo?, position: Int) {
        super.onItemClick(danmuItem, position)
        if (danmuItem == null) {
            return
        }
        val isSelect: Boolean
        if (selectedId == danmuItem.id) {
            selectedId = 0
            notifyItemChanged(position)
            isSelect = false
            L.info(TAG, "取消选中 ${danmuItem.id}")
        } else {
            selectedId = danmuItem.id
            notifyDataSetChanged()
            isSelect = true
            L.info(TAG, "选中 ${danmuItem.id}")
        }
        callback?.onSelectionChanged(danmuItem, isSelect)
    }

    class ViewHolder(itemView: View, position: Int, callback: HeadLineAdapter) :
        ItemViewHolder<HeadlineInfo, HeadLineAdapter>(itemView, position, callback) {

        private var defaultStrokeColor: Int = 0
        private var defaultStrokeWith: Int = 0

        private lateinit var pbTime: ProgressBar
        private lateinit var ivAvatar: ImageView
        private lateinit var tvCoin : TextView
        private lateinit var vStroke : View
        private lateinit var backgroundShape : ShapeDrawable
        private lateinit var progressShape : ShapeDrawable

        override fun initView(item: View) {
            pbTime = item.findViewById<ProgressBar>(R.id.pb_time)!!
            ivAvatar = item.findViewById<ImageView>(R.id.iv_avatar)!!
            tvCoin = item.findViewById<TextView>(R.id.tv_coin)!!
            vStroke = item.findViewById<View>(R.id.v_stroke)!!

            val resources = item.resources
            // Despite its name, this is a dimension value, used below for all 8 radius values (x
            // and y for each of the four corners) of both rounded shapes.
            val resId = resources.getDimension(R.dimen.hyzs_dp100)
            defaultStrokeColor = resources.getColor(R.color.hyzs_transparent)
            defaultStrokeWith = resources.getDimension(R.dimen.hyzs_dp1).toInt()
            val outerRect = FloatArray(8) { resId }
            val bs = RoundRectShape(outerRect, null, null)
            backgroundShape = ShapeDrawable(bs)
            backgroundShape.paint.color = defaultStrokeColor
            backgroundShape.paint.style = Paint.Style.FILL

            val ps = RoundRectShape(outerRect, null, null)
            progressShape = ShapeDrawable(ps)
            progressShape.paint.color = defaultStrokeColor
            progressShape.paint.style = Paint.Style.FILL

            // ProgressBar sets the level of its progress layer from progress/max. This
            // ClipDrawable turns that level into a horizontal fill from the start edge, showing
            // progressShape only up to the current progress.
            val clip = ClipDrawable(progressShape, Gravity.START, ClipDrawable.HORIZONTAL)

            val layers = arrayOf<Drawable>(backgroundShape, clip)
            val layerDrawable = LayerDrawable(layers)
            //顺序不能错
            layerDrawable.setId(0, android.R.id.background)
            // The ids tell ProgressBar which layer is the track and which is the clipped fill.
            // Index 0 must be the background and index 1 the ClipDrawable, or the wrong layer gets
            // clipped.
            layerDrawable.setId(1, android.R.id.progress)
            pbTime.progressDrawable = layerDrawable
        }

        /**
         * Holders are reused, so a null or hidden item collapses the row to GONE, and every shown
         * item must set VISIBLE again.
         */
        override fun setData(item: HeadlineInfo?, position: Int) {
            if (item == null) {
                itemView.visibility = View.GONE
                return
            }

            if (item.isHide) {
                itemView.visibility = View.GONE
                L.info(TAG, "setData 超时不显示 ${item.id}")
                return
            } else {
                itemView.visibility = View.VISIBLE
            }

            ImageLoader.loadImage(ivAvatar, item.msgBoradInfo.tMessageUser?.sAvatar)

            // The cost is divided by 100 before formatting, so 1250 becomes 12.5.
            tvCoin.text = DigitUtils.formatDecimal(item.msgBoradInfo.iCostPay / 100.0)

            // Four colour sets are chosen by two flags: selected (item id equals selectedId) and
            // isDarkLand. Only a selected row gets a coloured stroke. Unselected rows get the
            // transparent default stroke.
            val styleSetting = callback.getStyle(item.msgBoradInfo.iLevel)
            // When no style matches the level, the colours are reset to the defaults.
            if (styleSetting != null) {
                // The v_stroke view's background must be a GradientDrawable, or this cast throws.
                val stroke = vStroke.background as GradientDrawable
                if (item.id == callback.selectedId) {
                    //选中
                    if (item.isDarkLand) {
                        backgroundShape.paint.color = styleSetting.iDarkLandscapeSelectBgColor
                        progressShape.paint.color = styleSetting.iDarkLandscapeSelectPgColor
                        stroke.setStroke(defaultStrokeWith, styleSetting.iDarkLandscapeSelectSdColor)
                    } else {
                        //竖屏
                        backgroundShape.paint.color = styleSetting.iDarkSelectBgColor
                        progressShape.paint.color = styleSetting.iDarkSelectPgColor
                        stroke.setStroke(defaultStrokeWith, styleSetting.iDarkSelectSdColor)
                    }
                } else {
                    if (item.isDarkLand) {
                        //横屏
                        backgroundShape.paint.color = styleSetting.iDarkLandscapeNormalBgColor
                        progressShape.paint.color = styleSetting.iDarkLandscapeNormalPgColor
                        stroke.setStroke(defaultStrokeWith, defaultStrokeColor)
                    } else {
                        //竖屏
                        backgroundShape.paint.color = styleSetting.iDarkNormalBgColor
                        progressShape.paint.color = styleSetting.iDarkNormalPgColor
                        stroke.setStroke(defaultStrokeWith, defaultStrokeColor)
                    }
                }
            } else {
                backgroundShape.paint.color = defaultStrokeColor
                progressShape.paint.color = defaultStrokeColor
                (vStroke.background as GradientDrawable).setStroke(defaultStrokeWith, defaultStrokeColor)
            }

            // proTime is computed by refreshTasks. With iTotalSec 60, iCountDown 30 and 10 seconds
            // elapsed, the bar shows 40 of 60. It starts at iTotalSec − iCountDown, and the item
            // is removed once it would reach max.
            pbTime.max = item.msgBoradInfo.iTotalSec
            pbTime.progress = item.proTime

        }
    }


    /**
     * Receives selection changes from clicks and from refreshTasks.
     */
    var callback: ICallback? = null


    /**
     * Replaces the style map and the data, then refreshes right away. The result is refreshTasks'
     * answer: whether any item is still live.
     */
    fun setData3(items: List<HeadlineInfo>, styleMap: Map<Int, MessageBoardShowStyle>): Boolean {
        L.debug(TAG, "--------setData---------")
        this.styleMap = styleMap
        this.mDataSource = items
        return refreshTasks()
    }

    /**
     * Synchronized on the adapter because it removes items from mDataSource in place and rewrites
     * selectedId and proTime.
     */
    @Synchronized
    fun refreshTasks(): Boolean {
        val now = System.currentTimeMillis()
        val source = this.mDataSource

        val it = source.iterator()
        val tmpSelectedId = selectedId
        var finalSelectedId = 0L
        while (it.hasNext()) {
            val headlineInfo = it.next()
            // Whole seconds since the item started, truncated. For example, 2500 ms gives 2.
            val iTime = ((now - headlineInfo.startTime) / 1000).toInt()
            // An item expires once its elapsed seconds reach iCountDown. It is removed in place
            // through the iterator.
            if (iTime >= headlineInfo.msgBoradInfo.iCountDown) {
                L.debug(TAG, "updateByTask remove ${headlineInfo.id}，" +
                        "iTotalSec ${headlineInfo.msgBoradInfo.iTotalSec}," +
                        "${headlineInfo.msgBoradInfo.iCountDown}," +
                        "time ${iTime}")
                // finalSelectedId starts at 0, so the selection survives only if the selected id
                // is found among the live items. This also clears an id that is no longer in the
                // list.
                if (tmpSelectedId == headlineInfo.id) {
                    finalSelectedId = 0
                }
                it.remove()
            } else {
                if (tmpSelectedId == headlineInfo.id) {
                    finalSelectedId = headlineInfo.id
                }
                headlineInfo.proTime = iTime + (headlineInfo.msgBoradInfo.iTotalSec - headlineInfo.msgBoradInfo.iCountDown)
            }
        }
        selectedId = finalSelectedId
        notifyDataSetChanged()
        // The callback fires, with a null item, only when the selection was actually dropped, not
        // on every refresh.
        if (finalSelectedId != tmpSelectedId) {
            callback?.onSelectionChanged(null, false)
        }
        // True while at least one unexpired item remains.
        return source.isNotEmpty()
    }

    /**
     * 响应item点击回调
     */
    interface ICallback {
        /**
         * item is null when the selection was cleared by expiry in refreshTasks rather than by a
         * click.
         */
        fun onSelectionChanged(item: HeadlineInfo?, selected: Boolean)
    }

    companion object {
        private const val TAG = "HeadLineAdapter"
    }

}
