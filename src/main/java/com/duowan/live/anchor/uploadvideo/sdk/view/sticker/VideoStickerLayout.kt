/*
 * Shows the second-level sticker list as tabbed pages, each backed by a VeStickerAdapter that
 * StickerPageAdapter builds with four columns. A normal sticker click travels from the adapter
 * back through its listener reference to onStickerSelected, which hands the icon path to
 * iVideoSticker and records stats. A mosaic click goes straight to the adapter's mosaicSticker.
 * Tab clicks update mCurrentPosition, which refreshAdapter uses to redraw the current page.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.sticker

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.BaseMoreLayout
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.BaseMorePageAdapter
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.dallevex.astuetz.PagerSlidingTabStrip
import app.download4.VideoAssetUtil
import app.tracking2.TrackingPaths
import app.util5.StatsReporter

/**
 * 视频贴纸二级列表
 */
class VideoStickerLayout(context: Context) : BaseMoreLayout<VideoModel>(context) {

    var iVideoSticker: IVideoSticker? = null
    var iMosaicSticker: IMosaicSticker? = null
    var iIOnLocalClickListener: IOnLocalClickListener? = null

    var mCurrentPosition = 0

    init {
        // Passed to StickerPageAdapter as its column count.
        mItemCount = 4
    }

    override fun createTabClickListener(): PagerSlidingTabStrip.OnTabClickListener? {
        return object : PagerSlidingTabStrip.OnTabClickListener {
            override fun onTabClick(view: View?, position: Int) {
                mCurrentPosition = position

                // A missing title is reported as an empty category.
                val cat = mPageAdatper?.getPageTitle(position)?:""
                StatsReporter.reportStickyTabClick(cat.toString(), TrackingPaths.secondLevelTabLabel);
            }
        }
    }


    override fun createPageAdapter(layout: BaseMoreLayout<*>): BaseMorePageAdapter<VideoModel> {
        val stickerAdapter: StickerPageAdapter = StickerPageAdapter(this,mItemCount)
        // Copied once here, so iMosaicSticker must be set before the adapter is created; if it is
        // null, mosaic clicks do nothing.
        iMosaicSticker?.let {
            stickerAdapter.mosaicSticker = it
        }
        return stickerAdapter
    }

    override fun getType(): PresenterVideoMaterial2 {
        return PresenterVideoMaterial2.EPresenterVideoMaterial_PASTER
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_video_sticker
    }

    override fun onDetachedFromWindow() {
        // Once this is cleared, later sticker clicks notify no one; the adapter cache is cleared
        // before the base class detaches.
        iVideoSticker = null
        mPageAdatper?.clearAdapterCache()
        super.onDetachedFromWindow()
    }

    class StickerPageAdapter(callback: BaseMorePageAdapter.IMoreListener, columnCount: Int) : BaseMorePageAdapter<VideoModel>(callback, columnCount) {

        var mosaicSticker : IMosaicSticker? = null


        override fun createAdapter(subInfo:PageSubInfo<VideoModel>, pagePosition: Int) : RecyclerView.Adapter<*> {
            val adapterST: VeStickerAdapter = VeStickerAdapter()

            val mVideoStickerList = subInfo.list
            // Grid mode follows whether the section has more items.
            adapterST.setGridMode(subInfo.hasMore)
            adapterST.setDatas(mVideoStickerList)
            adapterST.setClickListener(object : VeStickerAdapter.OnClickStickerListener {

                override fun onStickerClick(
                    position: Int,
                    presenterVideoMaterial2: VideoModel?,
                    sourceType: String?
                ) {
                    val listener = listenerRef?.get()
                    val pageTitle = getPageTitle(pagePosition)
                    // Forwards only when the listener is this layout type and both the model and
                    // the source type are present; otherwise the click is dropped.
                    if (listener is VideoStickerLayout && presenterVideoMaterial2 != null && sourceType != null) {
                        listener.onStickerSelected(
                            position,
                            presenterVideoMaterial2,
                            sourceType,
                            pageTitle as String?
                        )
                    }
                }

            })
            adapterST.setMosaicListener(object : VeStickerAdapter.OnMosaicStickerListener {
                override fun onMosaicStickerClick(
                    position: Int,
                    presenterVideoMaterial: VideoModel?,
                    sourceType: String?
                ) {
                    presenterVideoMaterial?.let{
                        StatsReporter.reportStickyMosaicClick(position)
                        // Stats are reported before the mosaic callback, which receives the icon
                        // and file paths.
                        mosaicSticker?.onMosaicSticker(it.iconPath, it.filePath)
                    }
                }

            })
            return adapterST
        }

    }

    private fun onStickerSelected(position: Int, videoModel:VideoModel, sourceType:String, pageTitle: String?) {
        // sourceType is passed as the path argument. Stats use the tab name when the page title is
        // null or empty, and a 1-based rank, so position 0 records rank 1.
        iVideoSticker?.onVideoSticker(VideoAssetUtil.getIconPath(videoModel), sourceType)
        StatsReporter.startRecord(if(pageTitle.isNullOrEmpty()) mTabName else pageTitle, position + 1, "" + videoModel.id)
    }

    interface IOnLocalClickListener {
        fun onLocalClick()
    }

    interface IVideoSticker {
        fun onVideoSticker(iconPath: String?, path: String?)
    }

    interface IMosaicSticker {
        fun onMosaicSticker(iconPath: String?, path: String?)
    }

    fun refreshAdapter() {
        // Only the current tab's cached adapter is refreshed; nothing happens if none is cached.
        val adapterST = mPageAdatper?.getCachedAdapter(mCurrentPosition)
        adapterST?.notifyDataSetChanged()
    }
}
