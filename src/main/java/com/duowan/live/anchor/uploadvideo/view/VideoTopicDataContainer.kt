/*
 * Shows a scrollable list of video topics, either the open topic list or results for a typed
 * keyword, and passes the topic the user taps to a listener. loadOpenTopics and searchTopics each
 * restart paging at page 0, bump queryGeneration and refill the shared topicList that the adapter
 * displays. The scroll listener set up in initChannelAdapter then fetches further pages as the
 * user nears the end. The last row's title picks how paging continues: an empty title means open
 * topics, any other title means a search for that text. Taps go from the adapter's click listener
 * to a weakly held VideoTopicImpl.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.HUYA.SearchTopicData
import com.duowan.HUYAVIDEO.TopicInfo
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoTopicDataAdapter
import com.duowan.live.anchor.uploadvideo.videoupload.RequestTopicListHelper
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import java.lang.ref.WeakReference
import throttle.ClickThrottle

class VideoTopicDataContainer : BaseViewContainer<BasePresenter> {

    companion object {
        private val TAG = VideoTopicDataContainer::class.java.simpleName
    }

    /**
     * Row data. Open-topic rows carry viewCount 0 and showView false. custom is true only for the
     * row built from the typed search text when no result matches it exactly.
     */
    class TopicItem(val title: String?, val viewCount: Long, val showView: Boolean, val custom: Boolean)

    interface VideoTopicImpl {
        fun onTopicSelected(videoTopicWrapper: VideoTopicDataAdapter.VideoTopicWrapper)
    }

    private var rootLayout: FrameLayout? = null
    private var downButton: ImageView? = null
    private var topicRecycler: RecyclerView? = null
    /**
     * Held weakly so this view does not keep the listener alive; once it is collected or cleared
     * in onDestroy, notifyTopicSelected drops the event.
     */
    private var topicImplRef: WeakReference<VideoTopicImpl>? = null
    /**
     * Written both by a tap in the list and by setSelectTopicInfo.
     */
    private var selectedTopic: TopicItem? = null
    /**
     * Gates scroll-triggered loading. For open topics it is inferred from a full page; for
     * searches it comes from the server's flag.
     */
    private var hasMore: Boolean = false
    /**
     * Zero-based page index sent with each request. pageSize is passed only to open-topic
     * requests, not to searches.
     */
    var pageIndex: Int = 0
    var pageSize: Int = 50
    /**
     * False while a next-page request is in flight, so scrolling starts at most one at a time. A
     * new query sets it back to true so an unanswered request cannot block it.
     */
    private var canLoadMore: Boolean = true
    /**
     * Incremented by every new query. Next-page callbacks capture it and drop their result if a
     * newer query has started since.
     */
    private var queryGeneration: Int = 0
    /**
     * The same list object is handed to the adapter, so appending here and notifying is enough to
     * show new rows.
     */
    private var topicList: ArrayList<VideoTopicDataAdapter.VideoTopicWrapper> = arrayListOf()
    private var adapter: VideoTopicDataAdapter? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private fun initAdapter() {
        L.debug(TAG, "initAdapter")
        initChannelAdapter()
    }

    private fun bindViews() {
        rootLayout = findViewById(R.id.view_root)
        // A click listener makes the root clickable, so taps on empty space are consumed instead
        // of reaching views behind the container.
        rootLayout?.setOnClickListener { }

        downButton = findViewById(R.id.iv_down)
        downButton?.setOnClickListener { setVisibility(View.GONE) }
        topicRecycler = findViewById(R.id.ry_topic)
    }

    override fun createPresenter(): BasePresenter? = null

    override fun init() {
        // Inflating with attachToRoot true adds the children to this container, which bindViews
        // needs before its findViewById calls can succeed.
        LayoutInflater.from(getContext()).inflate(R.layout.video_topic_data_container_layout, this, true)
        bindViews()
        initAdapter()
    }

    /**
     * Returns false without requesting when ClickThrottle reports a click within 100 ms. count and
     * position are copied unchanged into every row, and paging later reuses them from the last
     * row.
     */
    fun loadOpenTopics(count: Int, position: Int): Boolean {
        if (ClickThrottle.isFastClick(100)) {
            return false
        }
        pageIndex = 0
        queryGeneration++
        canLoadMore = true
        RequestTopicListHelper.getOpenTopicList(pageIndex, pageSize, "", object :
            RequestTopicListHelper.GetOpenTopicListReqCallBack {
            override fun onOpenTopicList(hasMore: Int, topicLists: ArrayList<TopicInfo>) {
                if (topicLists == null) {
                    return
                }
                L.info(TAG, "topicLists.size=" + topicLists.size)
                // Replaces the previous query's rows rather than appending to them.
                topicList!!.clear()
                for (topicData in topicLists) {
                    val videoTopicWrapper = VideoTopicDataAdapter.VideoTopicWrapper()
                    // The empty title marks these rows as open topics, so the scroll listener
                    // continues with getOpenTopicList.
                    videoTopicWrapper.title = ""
                    videoTopicWrapper.dataContainer = VideoTopicDataContainer.TopicItem(topicData.title, 0, false, false)
                    videoTopicWrapper.count = count
                    videoTopicWrapper.position = position
                    topicList.add(videoTopicWrapper)
                }
                if (adapter != null) {
                    adapter!!.setDatas(topicList)
                }
                // The server's hasMore argument is ignored here. A full page of 50 sets hasMore to
                // true, while a page of 37 sets it to false.
                this@VideoTopicDataContainer.hasMore = topicLists.size >= pageSize
            }
        })
        return true
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Dropping the adapter makes later callbacks skip their adapter updates through the null
     * checks.
     */
    override fun onDestroy() {
        L.debug(TAG, "onDestroy")
        adapter = null
        topicImplRef?.clear()
        topicImplRef = null
        super.onDestroy()
    }

    override fun onStop() {
        L.debug(TAG, "onStop")
        super.onStop()
    }

    /**
     * The adapter and its click listener are created only when none exists. The recycler is then
     * bound to the current adapter and topicList.
     */
    fun initChannelAdapter() {
        L.debug(TAG, "initChannelAdatper")
        if (adapter == null) {
            adapter = VideoTopicDataAdapter()
            topicRecycler?.layoutManager = LinearLayoutManager(context)
            adapter!!.topicClickListener = object : VideoTopicDataAdapter.TopicClickListener {
                override fun onTopicDataSelected(videoTopicWrapper: VideoTopicDataAdapter.VideoTopicWrapper) {
                    // Remembers the tapped row before forwarding it to the listener.
                    selectedTopic = videoTopicWrapper.dataContainer
                    notifyTopicSelected(videoTopicWrapper)
                }
            }
        }

        topicRecycler?.adapter = adapter
        adapter?.setDatas(topicList)

        // A local captured by the listener below. onScrolled writes it and onScrollStateChanged
        // reads it.
        var isScrollingDown = false

        topicRecycler?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lastItem =
                    (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // totalItemCount is the adapter's count, while visibleItemCount is only the
                // children currently attached to the RecyclerView.
                val totalItemCount = recyclerView.adapter!!.itemCount
                val visibleItemCount = recyclerView.childCount
                // 向下滚动停止且接近列表末尾（剩余不足15条）时加载下一页
                if (hasMore && topicList.size != 0 && isScrollingDown && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 120 items, a last visible position of 105 or more triggers loading,
                    // since 105 >= 120 - 15. visibleItemCount > 0 requires the list to have been
                    // laid out.
                    if (lastItem >= totalItemCount - 15 && visibleItemCount > 0) {
                        L.info(TAG, "加载更多。。。。。")
                        if (!canLoadMore) {
                            L.info(TAG, "上一次加载更多没返回。。。。。")
                            return
                        }
                        // Cleared before the request so further idle events wait for this page.
                        canLoadMore = false
                        pageIndex += 1
                        // The last row's title chooses the request type, and its count and
                        // position are copied into the new rows.
                        val title = topicList[topicList.size - 1].title
                        val count = topicList[topicList.size - 1].count
                        val position = topicList[topicList.size - 1].position
                        // Captured so that a callback arriving after a new query can detect it is
                        // stale.
                        val generation = queryGeneration
                        if (title != null) {
                            if (title == "") {
                                RequestTopicListHelper.getOpenTopicList(pageIndex, pageSize, "", object :
                                    RequestTopicListHelper.GetOpenTopicListReqCallBack {
                                    override fun onOpenTopicList(hasMore: Int, topicLists: ArrayList<TopicInfo>) {
                                        if (topicLists == null || generation != queryGeneration) {
                                            return
                                        }
                                        L.info(TAG, "topicLists.size=" + topicLists.size)
                                        for (topicData in topicLists) {
                                            val videoTopicWrapper = VideoTopicDataAdapter.VideoTopicWrapper()
                                            videoTopicWrapper.title = ""
                                            videoTopicWrapper.dataContainer =
                                                TopicItem(topicData.title, 0, false, false)
                                            // New rows inherit count and position from the row
                                            // that was last when loading began.
                                            videoTopicWrapper.count = count
                                            videoTopicWrapper.position = position
                                            topicList.add(videoTopicWrapper)
                                        }
                                        // Set back to true only when a response arrives, so a
                                        // request that never answers stops further paging until a
                                        // new query resets it.
                                        canLoadMore = true
                                        // The adapter shows topicList itself (setDatas keeps the
                                        // list), so the new page is already in it.
                                        if (adapter != null) {
                                            adapter!!.notifyDataSetChanged()
                                        }
                                        // Same full-page rule as the first page.
                                        this@VideoTopicDataContainer.hasMore = topicLists.size >= pageSize
                                    }
                                })
                            } else {
                                // Continues a search with the same text at the next pageIndex. The
                                // new rows are built in a separate list and handed to
                                // adapter.addDatas rather than being added to topicList here.
                                RequestTopicListHelper.searchTopics(pageIndex, title!!, object :
                                    RequestTopicListHelper.GetTopicListReqCallBack {
                                    override fun onTopicList(hasMore: Int, topicLists: ArrayList<SearchTopicData>) {
                                        if (topicLists == null || generation != queryGeneration) {
                                            return
                                        }
                                        L.info(TAG, "hasMore=" + hasMore + "topicLists.size=" + topicLists.size)
                                        val searchTopicDataList = ArrayList<VideoTopicDataAdapter.VideoTopicWrapper>()
                                        for (topicData in topicLists) {
                                            val topicItem = TopicItem(topicData.sTitle, topicData.lTopicView, topicData.iShowView == 1, false)
                                            val videoTopicWrapper = VideoTopicDataAdapter.VideoTopicWrapper()
                                            videoTopicWrapper.dataContainer = topicItem
                                            // The title is kept as the search text so later pages
                                            // keep searching the same term.
                                            videoTopicWrapper.title = title
                                            videoTopicWrapper.count = count
                                            videoTopicWrapper.position = position
                                            searchTopicDataList.add(videoTopicWrapper)
                                        }
                                        canLoadMore = true
                                        if (adapter != null) {
                                            adapter!!.addDatas(searchTopicDataList)
                                        }
                                        // Search paging follows the server flag, where 1 means
                                        // more pages exist.
                                        this@VideoTopicDataContainer.hasMore = hasMore == 1
                                    }
                                })

                            }
                        }
                    }
                }
            }

            // Only the sign of dy matters. dy == 0 leaves the previous direction unchanged.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    isScrollingDown = true
                }
                if (dy < 0) {
                    isScrollingDown = false
                }
            }
        })
    }

    /**
     * Returns false when throttled or when searchTopic is null. A null term still resets pageIndex
     * to 0, since the reset comes before the null check.
     */
    fun searchTopics(searchTopic: String?, count: Int, position: Int): Boolean {
        if (ClickThrottle.isFastClick(100)) {
            return false
        }
        pageIndex = 0
        if (searchTopic == null) {
            return false
        }
        queryGeneration++
        canLoadMore = true
        RequestTopicListHelper.searchTopics(pageIndex, searchTopic!!, object :
            RequestTopicListHelper.GetTopicListReqCallBack {

            override fun onTopicList(hasMore: Int, topicLists: ArrayList<SearchTopicData>) {
                if (topicLists == null) {
                    return
                }
                L.info(TAG, "hasMore=" + hasMore + "topicLists.size=" + topicLists.size)
                // Replaces the previous query's rows with this search's first page.
                topicList!!.clear()
                var isContainSearchTopic = false
                for (topicData in topicLists) {
                    // Only an exact title match counts, so "cat" does not match a search for
                    // "cats".
                    if (searchTopic == topicData.sTitle) {
                        isContainSearchTopic = true
                    }
                    val topicItem = TopicItem(topicData.sTitle, topicData.lTopicView, topicData.iShowView == 1, false)
                    val videoTopicWrapper = VideoTopicDataAdapter.VideoTopicWrapper()
                    videoTopicWrapper.dataContainer = topicItem
                    // Each row keeps the search text as its title, which makes the scroll listener
                    // page with searchTopics.
                    videoTopicWrapper.title = searchTopic
                    videoTopicWrapper.count = count
                    videoTopicWrapper.position = position
                    topicList.add(videoTopicWrapper)
                }
                // When no result equals the typed text, a custom row with that text goes first.
                // For example, searching "cats" with results "cat" and "cats video" gives three
                // rows, with "cats" at index 0.
                if (!isContainSearchTopic) {
                    val videoTopicWrapper = VideoTopicDataAdapter.VideoTopicWrapper()
                    // viewCount 0 with showView true marks this row as typed by the user rather
                    // than returned by the server.
                    videoTopicWrapper.dataContainer = TopicItem(searchTopic, 0, true, true)
                    videoTopicWrapper.title = searchTopic
                    videoTopicWrapper.count = count
                    videoTopicWrapper.position = position
                    topicList.add(0, videoTopicWrapper)
                }
                if (adapter != null) {
                    adapter!!.setDatas(topicList)
                }
                this@VideoTopicDataContainer.hasMore = hasMore == 1
            }
        })
        return true
    }

    /**
     * Nothing happens if no listener was set or the weakly held one is gone.
     */
    private fun notifyTopicSelected(videoTopicWrapper: VideoTopicDataAdapter.VideoTopicWrapper?) {
        if (videoTopicWrapper != null && topicImplRef != null) {
            val topicImpl = topicImplRef!!.get()
            topicImpl?.onTopicSelected(videoTopicWrapper)
        }
    }

    fun setData(topics: ArrayList<TopicInfo>) {
        L.info(TAG, "setData")
    }

    /**
     * Reassigning layoutParams, not just mutating them, makes the RecyclerView lay out again at
     * the new height.
     */
    fun setListHeight(height: Int) {
        topicRecycler?.let {
            val layoutParams = it.layoutParams
            layoutParams.height = height
            it.layoutParams = layoutParams
        }
    }

    /**
     * A null argument keeps the previously selected topic.
     */
    fun setSelectTopicInfo(topicData: TopicItem?) {
        if (topicData == null) {
            return
        }
        selectedTopic = topicData
    }

    /**
     * Replaces any earlier listener. Only a weak reference is kept, so the caller must hold the
     * listener itself.
     */
    fun setVideoTopicImpl(videoTopicImpl: VideoTopicImpl) {
        topicImplRef = WeakReference(videoTopicImpl)
    }

}
