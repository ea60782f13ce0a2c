/*
 * Reuses the parent's thumbnail loading and selection for a list layout in which the icon itself
 * is tapped. Each row also shows its clip's trimmed playback duration.
 */
package com.duowan.live.anchor.uploadvideo.changehead.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.video.util.TimeFormatUtil
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoMsgInfo
import com.duowan.live.common.adapter.ItemViewHolder

class ChangeHeadListAdapter : ChangeHeadAdapter() {

    override fun getLayoutResource(position: Int): Int = R.layout.video_item_change_head_video

    override fun getViewHolder(view: View?, position: Int): ItemViewHolder<*, *> {
        val holder = VideoItemHolder(view, position, this)
        // Icon taps go to onClick below, which reads the position from the icon's tag.
        holder.mIvIcon?.setOnClickListener(this)
        return holder
    }

    class VideoItemHolder(
        view: View?, position: Int,
        adapter: ChangeHeadListAdapter
    ) : ItemViewHolder<VideoMsgInfo, ChangeHeadListAdapter>(view, position, adapter) {

        var mIvIcon: ImageView? = null
        private var mTvDuration: TextView? = null

        override fun initView(item: View) {
            mIvIcon = findItemView(item, R.id.iv_icon)
            mTvDuration = findItemView(item, R.id.tv_duration)
        }

        override fun setData(info: VideoMsgInfo, position: Int) {
            val ctx = getCallback()

            if (ctx != null) {


                // Unlike the parent's rows, no selected state is drawn here; only the icon, its
                // tag and the duration are set.
                val bitmap = ctx.generateIcon(info)
                mIvIcon?.setImageBitmap(bitmap)
                mIvIcon?.tag = position

                // The trimmed length is divided by speed and rounded by adding 0.5 before
                // truncation: trimIn 0, trimOut 10 and speed 4 give 2.5, which becomes 3.
                val realDuration = (info.trimOut - info.trimIn) / info.speed
                mTvDuration?.text = TimeFormatUtil.formatElapsedTime((realDuration + 0.5f).toLong())

            }
        }

    }

    override fun onClick(v: View) {
        super.onClick(v)

        val id = v.id

        when (id) {

            R.id.iv_icon -> {
                val view = v

                val tag = view.tag

                selectItem(tag as Int, true)
            }

        }
    }

}
