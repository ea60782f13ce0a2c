/*
 * Shows a paginated two-column grid of custom material videos, lets the user pick up to a maximum
 * number of them, downloads each pick, and moves on to the next screen only once every pick is on
 * disk. onCreate reads the intent extras, builds the views and the view model, subscribes to
 * results and then requests page 1. Later pages are requested from the scroll listener and
 * appended by the observer. The grid's check marks, the horizontal strip of selected videos, the
 * tip text and the next button all follow selectedVideos. Each change to that list is followed by
 * a refresh of these views.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.ui.material.view

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.CustomMaterialListActivityBinding
import app.download4.VideoAssetDownloader2
import app.download4.VideoAssetUtil
import app.feature.flags.FeatureFlags
import app.feature.flags.VideoNavigator
import app.material.CustomVideoData
import app.material.MaterialVideoItem
import app.util5.StatusBarUtil
import app.video.VideoDataManager
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.activity.LoadingBaseActivity
import com.duowan.live.anchor.uploadvideo.fragment.VideoPreviewDialogFragment
import com.duowan.live.anchor.uploadvideo.helper.VideoFileUtils
import com.duowan.live.anchor.uploadvideo.info.CropFromInfo
import com.duowan.live.anchor.uploadvideo.mvvm.data.api.ApiActivityMaterialServiceImpl
import com.duowan.live.anchor.uploadvideo.mvvm.data.api.ApiMaterialHelper
import com.duowan.live.anchor.uploadvideo.mvvm.ui.material.adapter.CustomMaterialVideoListAdapter
import com.duowan.live.anchor.uploadvideo.mvvm.ui.material.adapter.CustomVideoDownListAdapter
import com.duowan.live.anchor.uploadvideo.mvvm.utils.Status
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.dallevex.live.downloader.DownloadLoaderManager

import ui.AlternatingRowDecoration
import ui.resource.Resource
import util.SafeLists
import video.custom.CustomVideoViewModel
import viewmodel.MaterialViewModelFactory

class CustomMaterialListActivity : LoadingBaseActivity(), CustomMaterialVideoListAdapter.VideoClickListener,
        CustomVideoDownListAdapter.VideoDownClickListener {
    private var materialVideoAdapter: CustomMaterialVideoListAdapter? = null
    private var videoDownAdapter: CustomVideoDownListAdapter? = null
    /**
     * Set from each successful page as hasMore == 1; load-more requests are only made while it is
     * true.
     */
    private var hasMore = false
    private lateinit var mainViewModel: CustomVideoViewModel
    /**
     * Read from the intent extra, defaulting to 0, and passed unchanged to every search request.
     */
    var customVideoId: Long = 0
        private set
    /**
     * Read from the intent, defaulting to 0; with 0 every selection is refused, because
     * selectedVideos.size >= 0 always holds.
     */
    private var maxCount = 0
    /**
     * Not read here; only forwarded to VideoNavigator together with the selection.
     */
    private var cropFromInfo: CropFromInfo? = null

    //添加上传列表集合
    private var selectedVideos: MutableList<VideoModel> = ArrayList()
    private lateinit var binding: CustomMaterialListActivityBinding
    /**
     * One-based index of the last requested page; it is raised before each load-more request and
     * lowered again if that request fails.
     */
    var page = 1;
    val pageSize = 30
    /**
     * False while a load-more request is outstanding, so at most one extra page is requested at a
     * time; the observer sets it back to true.
     */
    private var loadMoreDone = true

    private fun observeMainViewModel() {
        mainViewModel.getResults().observe(this, object : Observer<Resource<CustomVideoData>> {
            override fun onChanged(resource: Resource<CustomVideoData>) {
                // An empty first page shows the empty view, while an empty later page leaves the
                // items already loaded on screen.
                if (resource.status == Status.SUCCESS) {
                    binding.pbVideoStickers.visibility = View.GONE
                    if (resource.data != null) {
                        if (resource.data!!.list.isEmpty()) {
                            if (resource.data!!.page == 1) {
                                binding.llDataEmpty.visibility = View.VISIBLE
                            }
                        } else {
                            binding.llDataEmpty.visibility = View.INVISIBLE
                            // Each returned detail is wrapped unchecked and appended with
                            // addDatas, so the grid accumulates pages rather than replacing them.
                            val data: MutableList<MaterialVideoItem?> = ArrayList()
                            val size = resource.data!!.list.size
                            for (i in 0 until size) {
                                val item = MaterialVideoItem()
                                item.detail = (resource.data!!.list[i])
                                item.checked = (false)
                                SafeLists.add(data, item)
                            }
                            materialVideoAdapter?.addDatas(data)
                        }
                        binding.tvTitle.text = "" + resource.data!!.total

                        hasMore = resource.data!!.hasMore == 1
                        // A successful first page leaves loadMoreDone alone, since it only goes
                        // false when a later page is requested.
                        if (resource.data!!.page != 1) {
                            loadMoreDone = true;
                        }
                    }
                } else if (resource.status == Status.ERROR) {
                    // A failed first page shows the empty state; a failed later page rolls page
                    // back, so the next scroll asks for the same page again, e.g. page 3 fails,
                    // page becomes 2, and the next request is for 3 again.
                    if (page == 1) {
                        binding.pbVideoStickers.visibility = View.GONE
                        binding.llDataEmpty.visibility = View.VISIBLE
                    } else {
                        loadMoreDone = true;
                        page--;
                        if (page <= 0) {
                            page = 1;
                        }
                    }
                } else if (resource.status == Status.LOADING && page == 1) {
                    binding.pbVideoStickers.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun initViewModel() {
        // ViewModelProviders.of(this) scopes the view model to this activity, and the factory
        // supplies the material API helper it needs.
        mainViewModel = ViewModelProviders.of(this, MaterialViewModelFactory(
                ApiMaterialHelper(
                        ApiActivityMaterialServiceImpl()
                ))
        ).get(CustomVideoViewModel::class.java)
    }

    /**
     * Handles the preview's download callback: it adds the previewed video to the selection, or
     * restarts its download if it is already selected. It then refreshes the strip, the tip and
     * the next button.
     */
    private fun onAddVideoFinish(videoModel: VideoModel) {
        L.info(TAG, "onAddVideoFinish...")
        val position: Int = indexOfVideo(videoModel)
        if (position == -1) {
            // The download was already started by onItemClick, so a refusal at the limit also
            // cancels it.
            if (selectedVideos.size >= maxCount) {
                cancelDownload(videoModel)
                ArkToast.show(getString(R.string.ve_select_max_tips, maxCount))
                return
            }
            SafeLists.add(selectedVideos, videoModel)
            val dataList: List<*>? = materialVideoAdapter?.dataList
            if (dataList != null) {
                // Grid items are matched to the model by detail.vid == id, and every match is
                // checked.
                for (model in dataList) {
                    if (model != null && (model as MaterialVideoItem).detail != null) {
                        if (videoModel.id == model.detail!!.vid) {
                            model.checked = (true)
                        }
                    }
                }
                materialVideoAdapter?.notifyDataSetChanged()
            }
        } else {
            // Already selected: a new downloader is only queued when the file is missing and no
            // loader is registered under the same key.
            if (!VideoAssetUtil.hasVideoDowned(videoModel)) {
                val loader = DownloadLoaderManager.getInstance().getLoader(videoModel.getVideoDownloaderKey())
                if (loader == null) {
                    val videoAssetDownloader = VideoAssetDownloader2(videoModel)
                    L.info(TAG, "onVideoClick,download begin :" + videoModel.videoUrl)
                    DownloadLoaderManager.getInstance().addLoader(videoAssetDownloader)
                } else {
                    L.info(TAG, "onVideoClick,downloading :" + videoModel.videoUrl)
                }
            }
        }
        if (selectedVideos.isEmpty()) {
            binding.rvDownload.visibility = View.GONE
            updateSelectTip(0)
        } else {
            binding.rvDownload.visibility = View.VISIBLE
            updateSelectTip(selectedVideos.size)
        }

        updateConfirmButton()
        videoDownAdapter?.notifyDataSetChanged()
    }


    private fun initData() {
        // Any failure while reading the extras shows a toast and finishes the activity.
        try {
            val intent = intent
            customVideoId = getIntent().getLongExtra("custom_video_id", 0)
            maxCount = getIntent().getIntExtra("custom_video_max_count", 0)
            cropFromInfo = intent.getParcelableExtra("crop_from_info")
        } catch (e: Exception) {
            L.info(TAG, "getParcelableExtra 出错")
            L.error(e.message)
            ArkToast.show(R.string.ve_draft_init_track_view_error)
            finish()
        }
    }

    private fun initView() {
        val videoTvEmptyTip = findViewById<TextView?>(R.id.video_tv_empty_tip)
        videoTvEmptyTip!!.setText(R.string.ve_no_video)
        materialVideoAdapter = CustomMaterialVideoListAdapter()
        materialVideoAdapter!!.setVideoClickListener(this)
        binding.rvList.setAdapter(materialVideoAdapter)
        val itemDecoration = AlternatingRowDecoration(12, 12, 15, 15)
        binding.rvList.addItemDecoration(itemDecoration)
        // GridLayoutManager extends LinearLayoutManager, which is why the scroll listener can cast
        // to LinearLayoutManager.
        val layoutManager = GridLayoutManager(getHostContext(), 2, GridLayoutManager.VERTICAL, false)
        binding.rvList.setLayoutManager(layoutManager)
        binding.tvBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // scroll direction of the last drag, only scrolling down triggers loading more
        var isScrollDown = false
        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val adapter: RecyclerView.Adapter<*> = recyclerView.adapter!!
                val totalItemCount = adapter.itemCount
                val lastVisibleItemPosition = layoutManager!!.findLastVisibleItemPosition()
                val visibleCount = recyclerView.childCount
                // A further page is only requested when the server reported more, the last drag
                // went downward and the list has come to rest.
                if (hasMore && isScrollDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The trigger point is within 15 items of the end, e.g. with 60 items loaded
                    // it fires once position 45 is visible.
                    if (lastVisibleItemPosition >= totalItemCount - 15 && visibleCount > 0) {
                        L.info("加载更多。。。。。");
                        if (!loadMoreDone) {
                            L.info("上一次加载更多没返回。。。。。")
                            return;
                        }
                        loadMoreDone = false;
                        // The page is raised before the request, so the observer can roll it back
                        // if the request fails.
                        page++;
                        mainViewModel.search(customVideoId, "", page, pageSize)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A dy of zero leaves the last direction in place.
                if (dy > 0) {
                    isScrollDown = true;
                }
                if (dy < 0) {
                    isScrollDown = false;
                }
            }
        })

        // The horizontal strip under the grid lists selectedVideos; it is hidden whenever the
        // selection is empty.
        videoDownAdapter = CustomVideoDownListAdapter()
        videoDownAdapter!!.setVideoDownloadListener2(this)
        binding.rvDownload.adapter = videoDownAdapter
        binding.rvDownload.layoutManager = LinearLayoutManager(this).apply {
            setOrientation(LinearLayoutManager.HORIZONTAL)
        }
        videoDownAdapter?.setDatas(selectedVideos)


        updateSelectTip(0)
        // Starts dimmed, matching updateConfirmButton's not-ready state for an empty selection.
        binding.tvNext.alpha = 0.3f;
        binding.tvNext.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The alpha only signals readiness, so the click handler repeats both checks
                // itself before navigating and closing this screen.
                if (selectedVideos.isEmpty()) {
                    ArkToast.show(R.string.ve_please_select_video)
                    return
                }

                if (!checkAllDownloaded()) {
                    ArkToast.show(R.string.ve_please_wait_download_complete)
                    return
                }

                if (!selectedVideos.isEmpty()) {
                    VideoNavigator.goVideoModels(this@CustomMaterialListActivity, selectedVideos, cropFromInfo)
                    finish()
                }
            }
        })
    }

    private fun showVideoPreview(videoData: VideoModel) {
        // Without a fragment manager no preview is shown.
        val fragmentManager = getFragmentManager() ?: return
        // The last argument tells the dialog whether this video is already in the selection.
        val instance = VideoPreviewDialogFragment.getInstance(fragmentManager, videoData, true, (indexOfVideo(videoData) != -1))
        instance.setiVideoPreviewDownload(object : VideoPreviewDialogFragment.IVideoPreviewDownload {
            override fun onDownload(videoModel: VideoModel) {
                // The callback's own argument is ignored; the model built for this preview is the
                // one added.
                onAddVideoFinish(videoData);
            }
        })
        instance.setVideoPreviewClose(object : VideoPreviewDialogFragment.IVideoPreviewClose {
            override fun onClose(videoModel: VideoModel) {
                // Downloads may have finished while the dialog was open, so the button and the
                // strip are refreshed on close.
                updateConfirmButton()
                videoDownAdapter?.notifyDataSetChanged()
            }
        })
        instance.show(fragmentManager)
    }

    /**
     * 下载完成
     */
    override fun onDownloadComplete(info: VideoModel) {
        L.info("onDownLoadFinish position" + info)
        // Only the next button's alpha is recomputed; the strip is not redrawn here.
        updateConfirmButton()
    }

    /**
     * adapter添加勾选后回调
     */
    override fun onItemCheckChanged(position: Int, info: MaterialVideoItem) {
        L.info("onVideoCheck")

        // The position argument is not used; the index into selectedVideos is found by matching
        // detail.vid against VideoModel.id.
        var position: Int = indexOfVideoDetail(info)
        // info.checked already holds the new state set by the adapter; a refused check at the
        // limit is reverted and the grid is redrawn.
        if (info.checked) {
            if (position == -1) {
                val selectedNum = selectedVideos.size
                if (selectedNum >= maxCount) {
                    ArkToast.show(getString(R.string.ve_select_max_tips, maxCount))
                    info.checked = false
                    materialVideoAdapter?.notifyDataSetChanged()
                    return
                }
                // A second check of an already selected video adds nothing, because position is
                // not -1 in that case.
                val videoModel: VideoModel = VideoDataManager.fromCustomVideoDetail(info.detail)
                SafeLists.add(selectedVideos, videoModel)

                if (!VideoAssetUtil.hasVideoDowned(videoModel)) {
                    val loader = DownloadLoaderManager.getInstance().getLoader(videoModel.getVideoDownloaderKey())
                    if (loader == null) {
                        val videoAssetDownloader = VideoAssetDownloader2(videoModel)
                        L.info(TAG, "onVideoClick,download begin :" + videoModel.videoUrl)
                        DownloadLoaderManager.getInstance().addLoader(videoAssetDownloader)
                    } else {
                        L.info(TAG, "onVideoClick,downloading :" + videoModel.videoUrl)
                    }
                }
            }
        } else {
            // Unchecking removes the entry at the found index and cancels its download if one is
            // running.
            if (position != -1) {
                val videoModel: VideoModel? = SafeLists.removeAt(selectedVideos, position)
                if (videoModel != null) {
                    cancelDownload(videoModel)
                }
            }
        }

        if (selectedVideos.isEmpty()) {
            binding.rvDownload.visibility = View.GONE
            updateSelectTip(0)
        } else {
            binding.rvDownload.visibility = View.VISIBLE
            updateSelectTip(selectedVideos.size)
        }
        updateConfirmButton()
        videoDownAdapter?.notifyDataSetChanged()
    }

    fun cancelDownload(videoModel: VideoModel) {
        // Loaders are looked up by the video's downloader key; with no loader registered nothing
        // happens.
        val loader = DownloadLoaderManager.getInstance().getLoader(videoModel.getVideoDownloaderKey())
        if (loader != null) {
            // The listener is detached even from finished loaders; cancel is only called while the
            // loader is still processing.
            loader.setLoaderListener(null)
        }
        if (loader != null && loader.isProcessing) {
            L.info("loaderByKey.isProcessing()")
            loader.cancel()
        }
    }

    /**
     * adapter视频item被点击回调
     */
    override fun onItemClick(position: Int, info: MaterialVideoItem) {
        L.info("onVideoClick")
        // Items without a detail or a url, or whose url suffix is not a supported video format,
        // open no preview; the format case also shows a toast.
        if (info.detail == null) {
            return;
        }
        if (TextUtils.isEmpty(info.detail?.url)) {
            L.error(TAG, "视频地址不能为空！");
            return;
        }

        if (!VideoFileUtils.isVideoOnlySuffix(VideoFileUtils.getSuffix(info.detail?.url))) {
            ArkToast.show(R.string.ve_no_support_the_video_format);
            return;
        }

        val videoModel: VideoModel = VideoDataManager.fromCustomVideoDetail(info.detail)
        if (videoModel.videoPath == null) {
            L.info("VideoMaterialFragment", "onVideoClick videoPath is null data:" + videoModel + " ")
            return
        }
        L.info("VideoMaterialFragment", "onVideoClick data:" + videoModel)
        // The download is started on click, before any selection, so the preview can use the file;
        // onAddVideoFinish cancels it if the selection turns out to be full.
        if (!VideoAssetUtil.hasVideoDowned(videoModel)) {
            val loader = DownloadLoaderManager.getInstance().getLoader(videoModel.getVideoDownloaderKey())
            if (loader == null) {
                val videoAssetDownloader = VideoAssetDownloader2(videoModel)
                L.info(TAG, "onVideoClick,download begin :" + videoModel.videoUrl)
                DownloadLoaderManager.getInstance().addLoader(videoAssetDownloader)
            } else {
                L.info(TAG, "onVideoClick,downloading :" + videoModel.videoUrl)
            }
        }

        showVideoPreview(videoModel)
    }

    /**
     * 下载关闭
     */
    override fun onCloseClick(position: Int, info: VideoModel) {
        L.info("onVideoClose")
        // Removal uses SafeLists.remove with the same instance, and grid items with a matching vid
        // are unchecked.
        if (SafeLists.contains(selectedVideos, info)) {
            SafeLists.remove(selectedVideos, info)
            val dataList: List<*>? = materialVideoAdapter?.dataList
            if (dataList != null) {
                for (model in dataList) {
                    if (model != null && (model as MaterialVideoItem).detail != null) {
                        if (info.id == model.detail!!.vid) {
                            model.checked = false
                        }
                    }
                }
                materialVideoAdapter?.notifyDataSetChanged()
            }
        }

        if (selectedVideos.isEmpty()) {
            binding.rvDownload.visibility = View.GONE
            updateSelectTip(0)
        } else {
            binding.rvDownload.visibility = View.VISIBLE
            updateSelectTip(selectedVideos.size)
        }
        updateConfirmButton()
        videoDownAdapter?.notifyDataSetChanged()

        // The download is cancelled even when the video was not in the selection.
        cancelDownload(info);
    }


    /**
     * 是否全部已经下载
     *
     */
    fun checkAllDownloaded(): Boolean {
        // An empty selection counts as not downloaded, e.g. with no videos the result is false and
        // the next button stays dimmed.
        var allDownloaded = !selectedVideos.isEmpty()
        for (model in selectedVideos) {
            if (!VideoAssetUtil.hasVideoDowned(model)) {
                allDownloaded = false
                break
            }
        }
        return allDownloaded
    }


    /**
     * 当前视频已经选择下载的位置
     */
    fun indexOfVideo(videoModel: VideoModel): Int {
        // Returns the first index whose id matches, or -1; null entries are skipped.
        val count = selectedVideos.size
        for (i in 0 until count) {
            val item: VideoModel = SafeLists.get(selectedVideos, i, null)
                    ?: continue
            if (videoModel.id == item.id) {
                return i
            }
        }
        return -1
    }

    /**
     * 当前视频已经选择下载的位置
     */
    fun indexOfVideoDetail(materialDetail: MaterialVideoItem): Int {
        // A missing detail is treated as not selected.
        if (materialDetail.detail == null) {
            return -1;
        }

        val count = selectedVideos.size
        for (i in 0 until count) {
            val item: VideoModel = SafeLists.get(selectedVideos, i, null)
                    ?: continue
            if (materialDetail.detail!!.vid == item.id) {
                return i
            }
        }
        return -1
    }

    fun updateConfirmButton() {
        // Only the alpha changes, between 1 and 0.3; the button stays clickable either way.
        if (checkAllDownloaded()) {
            binding.tvNext.alpha = 1f
        } else {
            binding.tvNext.alpha = 0.3f
        }
    }

    /**
     * Formats the tip with maxCount and currentNum, then colours the first occurrence of the
     * maximum and the last occurrence of the current count.
     */
    fun updateSelectTip(currentNum: Int) {
        try {
            var tips: String = resources.getString(R.string.ve_select_tips, maxCount, currentNum)
            // The plain text is set first, so it stays on screen if the spans fail.
            binding.tvTips.text = tips

            val NmaxCount = maxCount.toString()
            val NcurrentCount = currentNum.toString()

            // If a number's digits are not found, its index is -1 and setSpan throws; the catch
            // below keeps the uncoloured text.
            val startmaxCount = tips.indexOf(NmaxCount)
            val startcurrentCount = tips.lastIndexOf(NcurrentCount)

            val spannableString = SpannableStringBuilder(tips)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#ffd937")), startmaxCount, startmaxCount + NmaxCount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#ffd937")), startcurrentCount, startcurrentCount + NcurrentCount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvTips.text = spannableString


        } catch (e: Exception) {
            L.error(e.toString())
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the global context or the base API ready, the activity closes before any view is
        // built.
        if (ArkValue.gContext == null || !FeatureFlags.baseApiReady) {
            L.error("base api need init");
            finish();
            return;
        }
        StatusBarUtil.setTranslucent(this, true)
        // The binding must exist before initView, and the view model must exist before it is
        // observed and searched.
        binding = CustomMaterialListActivityBinding.inflate(layoutInflater);
        setContentView(binding.getRoot());
        initData()
        initView()
        initViewModel()
        observeMainViewModel()

        // The first page is requested only after the observer is attached.
        mainViewModel.search(customVideoId, "", page, pageSize);
    }

    companion object {
        private const val TAG = "CustomMaterialListActivity"
    }
}
