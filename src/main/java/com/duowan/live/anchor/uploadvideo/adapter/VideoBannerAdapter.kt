/*
 * Adapts a list of ProducerActivityInfo entries to banner pages, each showing a cover image, a
 * title and intro text. The base banner adapter calls onCreateItem and onBindItem, and binding
 * just forwards the entry to its holder.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.HUYAVIDEO.ProducerActivityInfo
import com.duowan.live.R
import banner.BaseBannerAdapter
import image.ImageLoader

class VideoBannerAdapter(list: List<ProducerActivityInfo>) :
    BaseBannerAdapter<ProducerActivityInfo, VideoBannerAdapter.BannerHolder>(list) {
    override fun onBindItem(holder: BannerHolder, info: ProducerActivityInfo?, realPosition: Int, size: Int) {
        holder.bind(info)
    }

    override fun onCreateItem(parent: ViewGroup, viewType: Int): BannerHolder {
        return BannerHolder.create(parent)
    }

    class BannerHolder private constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        /**
         * Each lazy lookup runs findViewById on first use and reuses that view for this holder
         * afterwards.
         */
        private val mIvIcon by lazy { view.findViewById<ImageView>(R.id.iv_icon) }
        private val mTvTitle by lazy { view.findViewById<TextView>(R.id.tv_title) }
        val mTvContent: TextView by lazy { view.findViewById<TextView>(R.id.tv_content) }

        fun bind(info: ProducerActivityInfo?) {
            // A null entry returns without touching the views.
            if (info == null) {
                return
            }
            ImageLoader.loadImage(mIvIcon, info.sCoverUrl)
            mTvTitle.setText(info.sTitle)
            mTvContent.setText(info.sIntro)
        }

        companion object {
            /**
             * The constructor is private, so holders are built only here, inflated against the
             * parent without being attached to it.
             */
            fun create(parent: ViewGroup): BannerHolder {
                return BannerHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.videoedit_item_banner, parent, false)
                )
            }
        }
    }
}
