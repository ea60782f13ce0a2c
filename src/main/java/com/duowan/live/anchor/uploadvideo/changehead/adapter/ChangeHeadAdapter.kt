/*
 * Shows one thumbnail per VideoMsgInfo and tracks a single selected row. Thumbnails come from the
 * frame generator's cache. A cache miss starts a request whose task id is stored on the item, and
 * onIconLoaded matches that id to refresh the row. A tap on a row's button calls selectItem with
 * the position stored in its tag, which updates selectedPosition, optionally notifies callback and
 * redraws every row.
 */
package com.duowan.live.anchor.uploadvideo.changehead.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoMsgInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.timelineEditor.VideoFrameGenerator
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder

open class ChangeHeadAdapter :
    BaseRecyclerAdapter<VideoMsgInfo>(),
    VideoFrameGenerator.IconCallback {

    /**
     * Row 0 starts selected; setData compares each row's position against this value.
     */
    var selectedPosition = 0


    interface IChangeHeadAdapterCallback {
        fun onItemSelected(position: Int, info: VideoMsgInfo)
    }
    fun setCallback(call: IChangeHeadAdapterCallback?) {
        callback = call
    }
    private var callback: IChangeHeadAdapterCallback? = null

    val frameGenerator = VideoFrameGenerator()


    init {
        initFrameGenerator()
    }

    private fun initFrameGenerator() {
        // Registering here makes onIconLoaded fire for frames requested by generateIcon.
        frameGenerator.setIconCallback(this)
    }


    override fun onIconLoaded(bitmap: Bitmap?, path: String?, timestamp: Long, taskId: Long) {
        // Only the first row with a matching taskId is refreshed; the return exits onIconLoaded
        // itself, and an unmatched id changes nothing.
        mDataSource.forEachIndexed { index, videoMsgInfo ->
            if (videoMsgInfo.taskId == taskId) {
                notifyItemChanged(index)
                return
            }
        }
    }

    override fun getLayoutResource(position: Int): Int = R.layout.video_item_change_head

    override fun getViewHolder(view: View?, position: Int): ItemViewHolder<*, *> {
        val holder = ItemHolder(view, position, this)

        // Clicks on the row button go to this adapter's onClick.
        holder.mVwForce?.setOnClickListener(this)

        return holder
    }


    class ItemHolder(
        view: View?, position: Int,
        adapter: ChangeHeadAdapter,
    ) : ItemViewHolder<VideoMsgInfo, ChangeHeadAdapter>(view, position, adapter) {

        private var mIvIcon: ImageView? = null
        var mVwForce: View? = null


        override fun initView(item: View) {
            mIvIcon = findItemView(item, R.id.iv_icon)
            mVwForce = findItemView(item, R.id.vw_force)
        }


        override fun setData(info: VideoMsgInfo, position: Int) {
            val ctx = getCallback()

            if (ctx != null) {

                val bitmap = ctx.generateIcon(info)
                mIvIcon?.setImageBitmap(bitmap)

                // 摁钮选中状态
                mVwForce?.isSelected = position == ctx.selectedPosition
                // 记录位置，点击时使用
                mVwForce?.tag = position

            }
        }

    }


    fun generateIcon(info: VideoMsgInfo): Bitmap? {
        val thiz = info

        // The item timestamp is multiplied by 1000 for both the lookup and the request; 3, for
        // example, becomes 3000.
        val bitmap = frameGenerator.getCachedIcon(
            thiz.videoPath,
            thiz.timestamp * 1000,
            true
        )

        if (bitmap == null) {
            // A value of -1 marks an item with no request yet, so a row rebound before its frame
            // arrives returns null without asking again. After a cache hit taskId becomes 0, which
            // is not -1, so a later miss will not request again.
            if (thiz.taskId == -1L) {
                // 等待回调，并在回调中通知刷新
                thiz.taskId = frameGenerator.requestFrame(
                    thiz.videoPath,
                    thiz.timestamp * 1000,
                    true,
                    false
                )
            }
        } else {
            // 已有缓存图标，taskId 置 0
            thiz.taskId = 0
        }

        return bitmap
    }

    open fun selectItem(position: Int, safe: Boolean) {
        thiz@ when {
            // Positions at or beyond the list size are ignored. safe decides whether callback
            // hears about the change, and notifyDataSetChanged rebinds all rows so both the old
            // and the new selection redraw.
            mDataSource.size > position -> {
                this.selectedPosition = position

                if (safe) {
                    val info = mDataSource[position]

                    callback?.onItemSelected(position, info)
                }

                notifyDataSetChanged()
            }
        }
    }


    override fun onClick(v: View) {
        super.onClick(v)

        val id = v.id

        when (id) {

            R.id.vw_force -> {
                val view = v

                val tag = view.tag

                // The tag holds the position that setData bound to this row.
                selectItem(tag as Int, true)
            }

        }
    }

}
