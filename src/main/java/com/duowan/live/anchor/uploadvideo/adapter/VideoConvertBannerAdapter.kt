/*
 * Feeds a banner with plain strings, one text row per entry. onCreateHolder inflates a holder from
 * video_convert_item_banner, and onBindView passes each entry to bindTitle.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R
import adapter.BaseBannerAdapter

class VideoConvertBannerAdapter(list: MutableList<String>) : BaseBannerAdapter<String?, VideoConvertBannerAdapter.BannerHolder>(list) {

    override fun onBindView(holder: BannerHolder, data: String?, position: Int, itemPosition: Int) {
        holder.bindTitle(data)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        return BannerHolder.create(parent)
    }

    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * The view is inflated with attachToRoot false, because the RecyclerView adds the view
             * itself.
             */
            fun create(parent: ViewGroup): BannerHolder = BannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.video_convert_item_banner, parent, false))
        }

        /**
         * The view is looked up on the first bindTitle call. The !! throws if the layout has no
         * tv_banner view.
         */
        private val mTvTitle: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_banner)!! }

        fun bindTitle(text: String?) {
            // Null or empty text shows an empty title.
            if (!text.isNullOrEmpty()) {
                mTvTitle.text = text
            } else {
                mTvTitle.text = ""
            }
        }
    }
}
