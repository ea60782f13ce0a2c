/*
 * Shows local album videos in a horizontal list, at most the first ten, and reports how many were
 * shown. A click on a non-null Photo goes to onLocalVideoSelectListener and is reported with its
 * position; the more text opens the materials album page. It inflates its own layout but reuses
 * the RecordListBinding type for its views.
 */
package com.duowan.live.anchor.uploadvideo.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecordListBinding
import app.feature.flags.VideoNavigator
import app.util5.StatsReporter
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoLocalAdapter
import com.duowan.live.anchor.uploadvideo.albums.entity.Photo
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import ui.HorizontalSpacingDecoration

class VideoLocalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private lateinit var binding: RecordListBinding

    var adapter: VideoLocalAdapter? = null
    var onLocalVideoSelectListener: OnLocalVideoSelectListener? = null

    init {
        initView()
    }

    private fun initView() {
        binding = RecordListBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.ve_view_video_local, this, true)
        )

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.recordList.layoutManager = layoutManager

        adapter = VideoLocalAdapter()
        binding.recordList.adapter = adapter

        binding.recordList.addItemDecoration(
            HorizontalSpacingDecoration(12, context)
        )

        binding.moreText.setOnClickListener {
            StatsReporter.endT()
            VideoNavigator.goMaterialsWithAlbum(
                context,
                8,
                false,
                true
            )
        }

        adapter?.setOnItemClick(object : BaseRecyclerAdapter.OnItemClick<Photo?> {
            override fun onItemClick(o: Photo?, pos: Int) {
                if (o == null) {
                    return
                }
                L.info(TAG, "onItemClick VideoData:$o")
                // The listener is notified before the stats report, and the click is still
                // reported when no listener is set.
                onLocalVideoSelectListener?.onLocalVideoSelected(o)
                StatsReporter.reportLocalVideoTabVideoClick(o.position)
            }
        })

    }

    /**
     * Empty input leaves the adapter untouched. With 15 photos the adapter gets the first 10 and
     * the show report says 10; with 6 it gets all 6 and the report says 6.
     */
    fun setVideoData(videoDatas: List<Photo>) {
        try {
            if (videoDatas.isNotEmpty()) {
                L.info("AlbumModel", "albumModel=datas=$videoDatas")
                if (videoDatas.size > 10) {
                    adapter?.setDatas(videoDatas.subList(0, 10))
                    StatsReporter.reportLocalVideoTabShow(10)
                } else {
                    adapter?.setDatas(videoDatas)
                    StatsReporter.reportLocalVideoTabShow(videoDatas.size)
                }
            }
        } catch (e: Exception) {
            L.error(e.message)
        }

    }

    interface OnLocalVideoSelectListener {
        fun onLocalVideoSelected(photo: Photo?)
    }

    companion object {
        /**
         * Logs from this view appear under the same tag as LiveRecordView.
         */
        private const val TAG = "LiveRecordView"
    }
}
