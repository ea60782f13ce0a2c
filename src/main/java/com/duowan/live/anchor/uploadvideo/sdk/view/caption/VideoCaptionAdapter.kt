/*
 * Binds downloadable caption assets to item views and shows for each whether it is downloaded,
 * downloading or not yet fetched. That state lives in each VideoModel's stickerDownloadStatus and
 * is written only by updateDownloadState. bindItem works out the first state from VideoAssetUtil
 * or from an existing loader's task, then hooks that loader so its events update the holder. A tap
 * on a ready item hands its unzipped folder to OnClickStickerListener. Otherwise the tap starts or
 * rejoins a download through DownloadLoaderManager.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.anchor.uploadvideo.widget.AnimatableView
import com.duowan.live.one.util.NetworkUtil2
import com.duowan.live.one.util.ToastUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.downloader.TaskEntity
import app.download4.VideoAssetDownloader
import app.download4.VideoAssetUtil
import app.util5.VeReportUtil
import androidx.core.content.ContextCompat
import ui.ColoredDrawable
import ui.SpinnerDrawable

// Sticker download status: 0 = not downloaded, 1 = downloading, 2 = downloaded
class VideoCaptionAdapter : SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, VideoModel>() {
    /**
     * Receives taps on ready items and on items with id 0 or below; when it is null, downloads
     * still start on tap.
     */
    private var mStickerListener: OnClickStickerListener? = null
    /**
     * When true, getItemCount drops the trailing partial group; it is set through setGroupEnabled.
     */
    private var groupEnabled = false
    private var groupSize = 4

    // With grouping enabled only complete groups of groupSize items are shown
    override fun getItemCount(): Int {
        val size = if (groupEnabled) {
            if (data == null || data.size == 0) {
                0
            } else {
                // For example, 10 items with groupSize 4 give 10 - 2 = 8 rows, so the last 2 items
                // are not shown.
                data.size - data.size % groupSize
            }
        } else {
            data?.size ?: 0
        }
        return size
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup, i: Int): SimpleRecyclerAdapter.BaseViewHolder {
        val view = inflater.inflate(R.layout.item_view_sticker, group, false)
        return StickerViewHolder(view)
    }

    /**
     * Sets a listener on loader that turns its events into states: start and progress give 1,
     * cancel gives 0, finish gives 2. Each event first passes isLoaderForModel, so a loader keyed
     * to another path changes nothing.
     */
    fun bindDownloadListener(videoModel: VideoModel, loader: AbstractLoader, viewHolder: StickerViewHolder?) {
        loader.setLoaderListener(object : AbstractLoader.LoaderListener {
            override fun onProgressUpdate(progress: Float) {
                if (isLoaderForModel(videoModel, loader)) {
                    // Progress at 95 or more is not shown, which leaves the final state to
                    // onFinish.
                    if (progress >= 95) {
                        return
                    }
                    // viewHolder may be null here; updateDownloadState then does nothing.
                    updateDownloadState(1, viewHolder, videoModel)
                }
            }

            override fun onStart(downloadTask: AbstractLoader) {
                if (isLoaderForModel(videoModel, loader)) {
                    if (viewHolder != null) {
                        updateDownloadState(1, viewHolder, videoModel)
                    }
                }
            }

            override fun onQueue(downloadTask: AbstractLoader) {

            }

            override fun onCancel(downloadTask: AbstractLoader) {
                if (isLoaderForModel(videoModel, loader)) {
                    if (viewHolder != null) {
                        updateDownloadState(0, viewHolder, videoModel)
                    }
                }
            }

            override fun onFinish(downloadTask: AbstractLoader) {
                if (isLoaderForModel(videoModel, loader)) {
                    if (viewHolder != null) {
                        updateDownloadState(2, viewHolder, videoModel)
                    }
                }
            }
        })
    }

    /**
     * True only when the asset is ready and the state is 0 or 2; state 1 or any other value gives
     * false.
     */
    fun canApplySticker(data: VideoModel): Boolean {
        return (VideoAssetUtil.isAssetReady(data) && data.stickerDownloadStatus == 2) ||
                (VideoAssetUtil.isAssetReady(data) && data.stickerDownloadStatus == 0)
    }

    /**
     * Matches a loader to a model by comparing the model's filePath with the loader key.
     */
    fun isLoaderForModel(videoModel: VideoModel, loader: AbstractLoader): Boolean {
        return videoModel.filePath == loader.key
    }

    override fun bindItem(baseViewHolder: SimpleRecyclerAdapter.BaseViewHolder, position: Int, data: VideoModel?) {
        // The cast relies on every holder coming from createViewHolder.
        val holder = baseViewHolder as StickerViewHolder
        if (data == null) {
            return
        }
        holder.stickerImage.setBackgroundResource(R.drawable.ve_bg_black_2_radius)
        if (data.isSelected) {
            holder.selectedIcon.visibility = View.VISIBLE
        } else {
            holder.selectedIcon.visibility = View.INVISIBLE
        }
        // Id -1 is the entry with no asset: it gets no image, and the cancel icon is shown instead
        // of the download icon.
        if (data.id == -1L) {
            holder.stickerImage.setImageResource(0)
            holder.downloadIcon.visibility = View.GONE
            holder.cancelIcon.visibility = View.VISIBLE
        } else {
            holder.cancelIcon.visibility = View.GONE
            holder.stickerImage.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            val controller = Fresco.newDraweeControllerBuilder()
                .setUri(data.iconUrl)
                .setAutoPlayAnimations(true)
                .build()
            holder.stickerImage.controller = controller
            val drawable: ColoredDrawable = SpinnerDrawable()
            drawable.setColor(ContextCompat.getColor(ArkValue.gContext, R.color.ve_white))
            holder.loadingView.setImageDrawable(drawable)
            // A ready asset shows state 2. Without a loader for getFileUrlDir the state is 0. With
            // a loader, task status 3 maps to 1, status 8 maps to 2 and anything else to 0, and
            // the loader is then bound to this holder.
            if (VideoAssetUtil.isAssetReady(data)) {
                updateDownloadState(2, holder, data)
            } else {
                val path = VideoAssetUtil.getFileUrlDir(data)
                val loader = DownloadLoaderManager.getInstance().getLoader(path)
                if (loader == null) {
                    updateDownloadState(0, holder, data)
                } else {
                    val entity: TaskEntity = loader.taskEntity
                    if (entity.taskStatus == 3) {
                        updateDownloadState(1, holder, data)
                    } else if (entity.taskStatus == 8) {
                        updateDownloadState(2, holder, data)
                    } else {
                        updateDownloadState(0, holder, data)
                    }
                    bindDownloadListener(data, loader, holder)
                }
            }
        }
        // Ids above 0 either apply or download; id 0 and below, including -1, go to the listener
        // with an empty folder.
        holder.itemView.setOnClickListener { view ->
            if (data.id > 0) {
                if (canApplySticker(data)) {
                    val path = VideoAssetUtil.getUnzippedDir(data)
                    if (mStickerListener != null) {
                        mStickerListener?.onStickerClick(position, data, path)
                    }
                } else {
                    // Without a network a toast is shown and the tap ends here, before any report
                    // is sent.
                    if (!NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
                        ToastUtil.showResToastShort(R.string.ve_no_network)
                        return@setOnClickListener
                    }
                    // A loader already keyed by filePath is reused and rebound, so repeated taps
                    // add no second loader. A new VideoAssetDownloader gets its listener before
                    // addLoader hands it to the manager.
                    var loader = DownloadLoaderManager.getInstance().getLoader(data.filePath)
                    if (loader == null) {
                        loader = VideoAssetDownloader(data)
                        bindDownloadListener(data, loader, holder)
                        DownloadLoaderManager.getInstance().addLoader(loader)
                    } else {
                        bindDownloadListener(data, loader, holder)
                    }
                }
                // Type 5 and type 6 taps are reported whether the tap applied the asset or started
                // a download; other types are not reported.
                when (data.videoSourceType) {
                    5 -> {
                        VeReportUtil.reportColorFontClick(data.id, position)
                    }
                    6 -> {
                        VeReportUtil.reportTextBubbleItemClick(data.id, position)
                    }
                }
            } else {
                if (mStickerListener != null) {
                    mStickerListener?.onStickerClick(position, data, "")
                }

            }
        }
    }

    fun setStickerListener(stickerListener: OnClickStickerListener?) {
        mStickerListener = stickerListener
    }

    fun setGroupEnabled(enabled: Boolean) {
        groupEnabled = enabled
    }

    /**
     * With a null holder neither the model nor the views change. Otherwise the state is stored and
     * the icons are set: 2 hides both, 0 shows the download icon, 1 shows the spinner. Any other
     * value is stored but changes no view.
     */
    fun updateDownloadState(
        status: Int, viewHolder: StickerViewHolder?,
        data: VideoModel
    ) {
        if (viewHolder != null) {
            data.stickerDownloadStatus = status
            when (status) {
                2 -> {
                    viewHolder.loadingView.visibility = View.GONE
                    viewHolder.downloadIcon.visibility = View.GONE
                }
                0 -> {
                    viewHolder.downloadIcon.visibility = View.VISIBLE
                    viewHolder.loadingView.visibility = View.GONE
                }
                1 -> {
                    viewHolder.loadingView.visibility = View.VISIBLE
                    viewHolder.downloadIcon.visibility = View.GONE
                }
                else -> {

                }
            }
        }
    }

    /**
     * Looks up each child view once per holder, so bindItem can reuse the views when rows are
     * rebound.
     */
    class StickerViewHolder(view: View) : SimpleRecyclerAdapter.BaseViewHolder(view) {
        val stickerImage: SimpleDraweeView
        val cancelIcon: ImageView
        val selectedIcon: ImageView
        val downloadIcon: ImageView
        val loadingView: AnimatableView

        init {
            stickerImage = findView(R.id.item_sticker_img) as SimpleDraweeView
            selectedIcon = findView(R.id.iv_selected) as ImageView
            downloadIcon = findView(R.id.item_download_img) as ImageView
            loadingView = findView(R.id.loading_img) as AnimatableView
            cancelIcon = findView(R.id.item_cancel_img) as ImageView
        }
    }

    /**
     * folder is the unzipped asset directory for ready items and an empty string for items with id
     * 0 or below.
     */
    interface OnClickStickerListener {
        fun onStickerClick(position: Int, videoModel: VideoModel, folder: String?)
    }
}
