/*
 * Displays a list of VideoModel items, each with a thumbnail, a close button and overlays that
 * show download progress or failure. ItemHolder.setData chooses the overlay state from
 * VideoAssetUtil.hasVideoDowned. When a loader for the item's downloader key is registered in
 * DownloadLoaderManager, it also uses that loader's task status and attaches a listener through
 * bindLoaderListener, so later loader events update the row and the model. Clicks on the fail
 * overlay start a new VideoAssetDownloader2 when the item is not downloaded and no loader is
 * registered, and close clicks go to VideoDownClickListener. Clicked views give back their row
 * position through view tags written in setData.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.ui.material.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoStickerInInfo
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.common.widget.CircleProgressView
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager

import app.download4.VideoAssetDownloader2
import app.download4.VideoAssetUtil

import app.util5.StickerExportUtil

import image.ImageLoader

import util.SafeLists

class CustomVideoDownListAdapter : BaseRecyclerAdapter<VideoModel>() {

    /**
     * This listener is copied into each ItemHolder only when the holder is created, so it must be
     * set through setVideoDownloadListener2 before rows are created; holders made earlier keep
     * whatever listener they had.
     */
    private var videoDownloadListener: VideoDownClickListener? = null

    /**
     * onDownloadComplete is called through the holder's copy of this listener, both when a bind
     * finds a finished loader and from the loader listener's onFinish; onCloseClick receives the
     * row position and model read from the close button.
     */
    interface VideoDownClickListener {
        fun onDownloadComplete(videoModel: VideoModel)
        fun onCloseClick(position: Int, videoModel: VideoModel)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * Every holder routes thumbnail, close and fail-overlay clicks to this adapter's onClick,
     * which tells them apart by view id.
     */
    override fun getViewHolder(itemView: View, viewType: Int): ItemViewHolder<*, *> {
        val vh = ItemHolder(itemView, viewType, this)
        vh.mIvImg?.setOnClickListener(this)
        vh.mIvClose?.setOnClickListener(this)
        vh.mFailView?.setOnClickListener(this)
        videoDownloadListener?.let {vh.videoDownloadListener = it }
        return vh
    }

    override fun getLayoutResource(viewType: Int): Int {
        return ItemHolder.getLayoutId()
    }

    /**
     * Returns null when the data source is null (its size then counts as 0) or when position is at
     * or past its size; for example, with 3 items, position 3 gives null.
     */
    fun getVideoModel(position: Int): VideoModel? {
        return if ((mDataSource?.size ?: 0) > position) {
            SafeLists.get(mDataSource, position, null)
        } else {
            null
        }
    }

    fun setVideoDownloadListener2(videoDownloadListener: VideoDownClickListener?) {
        this.videoDownloadListener = videoDownloadListener
    }

    /**
     * The position comes from the plain tag that setData wrote. If the tag is not an Int or the
     * item is gone, the method returns before super.onClick runs. Thumbnail clicks match neither
     * branch and only reach super.onClick.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ll_download_fail) {
            val position = if (v.tag is Int) v.tag as Int else return
            val videoModel = getVideoModel(position) ?: return
            // Already downloaded items are ignored. A registered loader for the same key means a
            // download is still running, so only a log line is written.
            if (!VideoAssetUtil.hasVideoDowned(videoModel)) {
                if (DownloadLoaderManager.getInstance().getLoader(videoModel.getVideoDownloaderKey()) != null) {
                    L.info("CustomVideoDownListAdapter", "ll_download_fail,downloading :${videoModel.videoUrl}")
                } else {
                    val downloadApi = VideoAssetDownloader2(videoModel)
                    L.info("CustomVideoDownListAdapter", "ll_download_fail,re download begin :${videoModel.videoUrl}")
                    DownloadLoaderManager.getInstance().addLoader(downloadApi)
                    // Rebinding the row lets setProgressStatus find the new loader and attach the
                    // listener that drives its overlays.
                    notifyItemChanged(position)
                }
            }
        } else if (v.id == R.id.iv_close) {
            val position = if (v.tag is Int) v.tag as Int else return
            val videoModel = getVideoModel(position) ?: return
            videoDownloadListener?.onCloseClick(position, videoModel)
        }
        super.onClick(v)
    }

    class ItemHolder(itemView: View, viewType: Int, adapter: BaseRecyclerAdapter<*>) :
        ItemViewHolder<VideoModel, BaseRecyclerAdapter<*>>(itemView, viewType, adapter) {

        var mIvImg: ImageView? = null
        var mIvClose: ImageView? = null
        var mProgressView: CircleProgressView? = null
        var mFailView: View? = null
        var mShapeView: View? = null
        var videoDownloadListener: VideoDownClickListener? = null
        /**
         * Holds the model from the latest setData; the loader listener compares this model's key
         * with the loader's key to decide whether this holder still shows that download.
         */
        var boundModel: VideoModel? = null

        companion object {
            fun getLayoutId(): Int {
                return R.layout.custom_material_down_item
            }
        }

        override fun initView(item: View) {
            mIvImg = findItemView(item, R.id.iv_img)
            mIvClose = findItemView(item, R.id.iv_close)
            mProgressView = findItemView(item, R.id.cpv_downloading_progress)
            mFailView = findItemView(item, R.id.ll_download_fail)
            mShapeView = findItemView(item, R.id.v_shape_bg)
        }

        /**
         * Runs on every bind and changes the model. For a downloaded item with an empty filePath,
         * filePath becomes "" when fileUrl is empty, and otherwise the config json path from
         * VideoAssetUtil.
         */
        override fun setData(info: VideoModel, position: Int) {
            L.info("setData = CustomVideoDetail")
            boundModel = info
            ImageLoader.load(mIvImg, info.iconUrl)
            // The position is stored under a keyed tag on the thumbnail and as the plain tag on
            // the fail overlay and close button; onClick reads the plain tags.
            mIvImg?.setTag(R.id.ve_vd_tab_id, position)
            mFailView?.tag = position
            mIvClose?.tag = position
            if (VideoAssetUtil.hasVideoDowned(info)) {
                mProgressView?.visibility = View.GONE
                mFailView?.visibility = View.GONE
                mShapeView?.visibility = View.GONE
                if (TextUtils.isEmpty(info.filePath)) {
                    if (TextUtils.isEmpty(info.fileUrl)) {
                        info.filePath = ""
                    } else {
                        info.filePath = VideoAssetUtil.findConfigJson(info)
                    }
                }
            } else {
                setProgressStatus(info)
            }
        }

        /**
         * When no loader is registered, the isDownloadVideoFail flag alone decides between the
         * failure overlay and no overlay.
         */
        private fun setProgressStatus(data: VideoModel) {
            val loaderTask = DownloadLoaderManager.getInstance().getLoader(data.getVideoDownloaderKey())
            if (loaderTask == null) {//如果没有这个下载任务
                if (data.isDownloadVideoFail) {
                    mShapeView?.visibility = View.VISIBLE
                    mFailView?.visibility = View.VISIBLE
                    mProgressView?.visibility = View.GONE
                } else {
                    mProgressView?.visibility = View.GONE
                    mShapeView?.visibility = View.GONE
                    mFailView?.visibility = View.GONE
                }
            } else {
                // Any status other than the two handled below leaves the fail overlay visible and
                // the progress hidden, as set just before the when.
                val status = loaderTask.taskEntity.getTaskStatus()
                // The listener is attached again on every bind that finds a loader, so it refers
                // to the holder that shows this row now.
                bindLoaderListener(data, loaderTask, this)
                mProgressView?.visibility = View.GONE
                mFailView?.visibility = View.VISIBLE
                L.info("CustomVideoDownListAdapter", "setProgressStatus name=${data.videoName}-- status=$status")
                when (status) {
                    // still downloading: show the progress
                    3 -> {
                        mProgressView?.visibility = View.VISIBLE
                        mShapeView?.visibility = View.VISIBLE
                        mFailView?.visibility = View.GONE
                    }
                    // finished: hide the overlays and report completion
                    8 -> {
                        mProgressView?.visibility = View.GONE
                        mFailView?.visibility = View.GONE
                        mShapeView?.visibility = View.GONE
                        // This callback fires on each bind that finds the loader in this status.
                        videoDownloadListener?.onDownloadComplete(data)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The listener captures the model and holder from the bind. Each callback first checks
         * that the model's downloader key still matches the loader's key and does nothing
         * otherwise.
         */
        private fun bindLoaderListener(videoModel: VideoModel, loader: AbstractLoader, holder: ItemHolder?) {
            loader.setLoaderListener(object : AbstractLoader.LoaderListener {
                // The holder's views are updated only while it is still bound to this download;
                // the model and the completion callback are updated either way.
                val row: ItemHolder? get() = holder?.takeIf { isSameDownloadKey(it.boundModel ?: videoModel, loader) }

                override fun onStart(downloadTask: AbstractLoader) {
                    if (isSameDownloadKey(videoModel, loader)) {
                        row?.mProgressView?.visibility = View.VISIBLE
                        row?.mShapeView?.visibility = View.VISIBLE
                        row?.mProgressView?.setPercent(0)
                        setProgressPercent(0f, row)
                        // Clearing the failure flag means a later bind without a loader does not
                        // show the failure overlay.
                        videoModel.isDownloadVideoFail = false
                    }
                }

                // Success is decided only after filePath is filled in: "" for an empty fileUrl,
                // otherwise the config json path, which is set to null when parseStickerInfo
                // rejects it.
                override fun onFinish(downloadTask: AbstractLoader) {
                    if (isSameDownloadKey(videoModel, loader)) {
                        L.info("CustomVideoDownListAdapter", "onFinish...")
                        videoModel.videoPath = VideoAssetUtil.getVideoPath(videoModel)
                        if (TextUtils.isEmpty(videoModel.fileUrl)) {
                            videoModel.filePath = ""
                        } else {
                            videoModel.filePath = VideoAssetUtil.findConfigJson(videoModel)
                            //下载完成校验一下贴纸信息是不是对的
                            val parseStickerInfo = parseStickerInfo(videoModel.filePath)
                            if (parseStickerInfo == null) {
                                videoModel.filePath = null
                                L.error("CustomVideoDownListAdapter", "贴纸信息有误： \${data.id}")
                            }
                        }
                        // Both outcomes run inside holder?.let, so the completion callback and the
                        // isDownloadVideoFail update happen only when a holder was passed, as
                        // setProgressStatus always does. If row is null, only the view changes are
                        // skipped. The callback uses the holder's listener, not the adapter's.
                        if (VideoAssetUtil.hasVideoDowned(videoModel)) {
                            holder?.let {
                                row?.mFailView?.visibility = View.GONE
                                row?.mProgressView?.visibility = View.GONE
                                row?.mShapeView?.visibility = View.GONE

                                it.videoDownloadListener?.onDownloadComplete(videoModel)
                                videoModel.isDownloadVideoFail = false
                            }
                        } else {
                            holder?.let {
                                row?.mFailView?.visibility = View.VISIBLE
                                row?.mProgressView?.visibility = View.GONE
                                row?.mShapeView?.visibility = View.VISIBLE
                                videoModel.isDownloadVideoFail = true
                            }
                        }
                    }
                }

                // A cancelled download is shown like a failure and sets isDownloadVideoFail, so
                // tapping the fail overlay can start a new download.
                override fun onCancel(downloadTask: AbstractLoader) {
                    if (isSameDownloadKey(videoModel, loader)) {
                        holder?.let {
                            row?.mFailView?.visibility = View.VISIBLE
                            row?.mShapeView?.visibility = View.VISIBLE
                            row?.mProgressView?.visibility = View.GONE
                            videoModel.isDownloadVideoFail = true
                        }
                    }
                }

                // Updates for other keys are ignored, and views change only through row.
                override fun onProgressUpdate(progress: Float) {
                    if (isSameDownloadKey(videoModel, loader)) {
                        setProgressPercent(progress, row)
                    }
                }

                override fun onQueue(downloadTask: AbstractLoader) {
                    if (isSameDownloadKey(videoModel, loader)) {

                    }
                }
            })
        }

        /**
         * The keys are compared with ==, so two null keys also count as the same.
         */
        private fun isSameDownloadKey(videoModel: VideoModel, loader: AbstractLoader): Boolean {
            return videoModel.getVideoDownloaderKey() == loader.key
        }

        /**
         * The return null inside let returns from parseStickerInfo itself, giving null when
         * parsing yields null or a result without a stickerList.
         */
        private fun parseStickerInfo(stickInInfoPath: String): VideoStickerInInfo? {
            return StickerExportUtil.parseVideoStickerInInfo(stickInInfoPath).let {
                if (it?.stickerList == null) {
                    L.error("VideoMaterialFragment", "sticker in null!")
                    return null
                }
                it
            }
        }

        /**
         * The value is truncated toward zero, so 57.9f shows as 57.
         */
        private fun setProgressPercent(progress: Float, holder: ItemHolder?) {
            holder?.let {
                it.mProgressView?.setPercent(progress.toInt())
            }
        }
    }

}
