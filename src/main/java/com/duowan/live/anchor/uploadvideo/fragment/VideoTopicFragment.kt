/*
 * Shows a dialog that lets the user pick one video topic, either from a list fetched through
 * RequestTopicListHelper or from keyword search results. onCreate sends the first page request
 * before any view exists, and its reply rebuilds mTopicInfos and passes it to the main adapter if
 * that adapter is already built. onViewCreated builds two VideoTopicAdapter lists, one for the
 * full list and one for search results, and wires the search controls; switchSearchUI swaps which
 * set of views is visible. Tapping a row in either list marks it selected, forwards its TopicInfo
 * to the weakly held VideoTopicImpl and dismisses the dialog. The topic last passed to
 * setSelectTopicInfo decides which rows arrive pre-selected.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.FragmentManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.binding.VeFragmentVideoTopicsBinding

import com.duowan.HUYAVIDEO.TopicInfo
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoTopicAdapter
import com.duowan.live.anchor.uploadvideo.videoupload.RequestTopicListHelper
import com.duowan.live.common.framework.BaseDialogFragment

import java.lang.ref.WeakReference

class VideoTopicFragment : BaseDialogFragment() {

    private lateinit var binding: VeFragmentVideoTopicsBinding
    /**
     * Held weakly so this dialog does not keep the listener alive; it is cleared in onDestroy,
     * after which selections reach no one.
     */
    private var mImpl: WeakReference<VideoTopicImpl>? = null
    private var mTopicAdatper: VideoTopicAdapter? = null

    private var mTopicResultAdapter: VideoTopicAdapter? = null

    /**
     * Rows whose id equals this topic's id are marked selected when a reply arrives; only a
     * non-null value from setSelectTopicInfo replaces it.
     */
    private var mSelectTopic: TopicInfo? = null

    /**
     * Paging state for the main list: pageIndex is the zero-based page, isHasMore turns true once
     * a full page comes back, and isMoreRequestResponse blocks a second load-more while one is
     * pending.
     */
    var pageIndex = 0
    private var isHasMore = false
    private var isMoreRequestResponse = true
    var pageSize = 50

    /**
     * The same paging state, kept apart for the search list so the two lists page independently.
     */
    var pageIndexSearch = 0
    private var isHasSearchMore = false
    private var isMoreSearchRequestResponse = true
    var pageSizeSearch = 50

    /**
     * Rows for each list, cleared and rebuilt on every reply rather than appended to.
     */
    private var mTopicInfos: ArrayList<VideoTopicAdapter.TopicSelection> = ArrayList()

    private var mTopicSearchInfos: ArrayList<VideoTopicAdapter.TopicSelection> = ArrayList()

    interface VideoTopicImpl {
        fun onTopicSelected(info: TopicInfo)
    }

    /**
     * A null implementation still produces a WeakReference, so get() returns null rather than
     * mImpl being null.
     */
    fun setVideoTopicImpl(implementation: VideoTopicImpl?) {
        mImpl = WeakReference<VideoTopicImpl>(implementation)
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }


    /**
     * binding is assigned only when inflation yields a view, and the other methods all read
     * binding, so they rely on a non-null inflater.
     */
    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        L.debug(TAG, "onCreateView");
        val view = inflater?.inflate(R.layout.ve_fragment_video_topics, container, false)
        if (view != null) {
            binding = VeFragmentVideoTopicsBinding.bind(view)
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.VeAddAssetDialog)
        // The request goes out before the view exists, so its reply may come before or after
        // onViewCreated builds the adapters; before that point mTopicAdatper is null and the rows
        // are kept only in mTopicInfos.
        initTopics()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        L.debug(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        L.debug(TAG, "onDestroyView");
        // Adapters are dropped with the view so the next onViewCreated builds new ones attached to
        // the new RecyclerViews.
        mTopicAdatper = null
        mTopicResultAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        L.debug(TAG, "onDestroy");
        mImpl?.clear()
        mImpl = null
        super.onDestroy()
    }

    override fun onStop() {
        L.debug(TAG, "onStop");
        super.onStop()
    }

    override fun onDetach() {
        L.debug(TAG, "onDestroy");
        super.onDetach()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        L.debug(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Adapters are built first so a search started from the listeners set in initSearch finds
        // mTopicResultAdapter in place.
        initAdatper()
        initView()
        initSearch()
    }

    fun initAdatper() {
        L.debug(TAG, "initAdatper")
        initTopicInfoAdatper()
        initTopicSearchAdapter()

    }

    /**
     * Only toggles the main list's visibility, hidden for a null or empty list and shown
     * otherwise; the rows themselves are left untouched.
     */
    fun setData(topicInfoList: ArrayList<TopicInfo>?) {
        binding.mVideoTopicRv.visibility =
            if (topicInfoList.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setSelectTopicInfo(selectTopic: TopicInfo?) {
        // A null argument keeps the previous selection instead of clearing it.
        if (selectTopic != null) {
            mSelectTopic = selectTopic
        }
    }

    private fun initTopicInfoAdatper() {
        L.debug(TAG, "initChannelAdatper")
        if (null == mTopicAdatper) {
            mTopicAdatper = VideoTopicAdapter()
            binding.mVideoTopicRv.adapter = mTopicAdatper

            // Marks the tapped row, redraws the list, then onSelectTopic notifies the listener and
            // closes the dialog.
            mTopicAdatper?.onItemClick = { adapter, view, position ->
                mTopicAdatper?.getData(position)?.run {
                    if (null != this) {
                        mTopicAdatper?.setSelect(this.topicInfo)
                        mTopicAdatper?.notifyDataSetChanged()
                        onSelectTopic(this?.topicInfo)
                    }
                }
            }
            binding.mVideoTopicRv.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            // Returns early when the last page was short or a load is still pending; otherwise
            // claims the pending flag and advances pageIndex. For example, with pageSize 50,
            // moving pageIndex from 0 to 1 gives cockroachLimit (1 + 1) * 50 = 100, which is only
            // logged.
            binding.mVideoTopicRv.setOnLoadMoreListener({

                if (!isHasMore) {
                    L.info(TAG, "message list load has no more!")
                    return@setOnLoadMoreListener
                }

                if (!isMoreRequestResponse) {
                    // 上次的请求还没返回
                    return@setOnLoadMoreListener
                }
                // Set before anything else so repeated scroll callbacks stop at the pending check
                // above.
                isMoreRequestResponse = false
                ++pageIndex
                val cockroachLimit = (pageIndex + 1) * pageSize
                L.info(TAG, "message list again! + ${cockroachLimit}")
            }, 3)

        } else {
            // On a reused adapter only the attachment is renewed; the click and load-more handlers
            // stay as first set.
            binding.mVideoTopicRv.adapter = mTopicAdatper
        }
    }

    private fun initTopicSearchAdapter() {
        if (mTopicResultAdapter == null) {
            mTopicResultAdapter = VideoTopicAdapter()
            binding.mVideoSearchRv.adapter = mTopicResultAdapter
            binding.mVideoSearchRv.layoutManager = LinearLayoutManager(binding.mVideoSearchRv.context, RecyclerView.VERTICAL, false)
            // Mirrors the main list's load-more, but advances pageIndexSearch and still multiplies
            // by pageSize, e.g. pageIndexSearch 2 gives 3 * 50 = 150.
            binding.mVideoSearchRv.setOnLoadMoreListener({

                if (!isHasSearchMore) {
                    L.info(TAG, "search list load has no more!")
                    return@setOnLoadMoreListener
                }

                if (!isMoreSearchRequestResponse) {
                    // 上次的搜索请求还没返回
                    return@setOnLoadMoreListener
                }
                isMoreSearchRequestResponse = false
                ++pageIndexSearch
                val cockroachLimit = (pageIndexSearch + 1) * pageSize
                L.info(TAG, "search list again! + ${cockroachLimit}")
            }, 3)

            // Search rows follow the same select, redraw and dismiss flow as the main list.
            mTopicResultAdapter?.onItemClick = { adapter, view, position ->
                mTopicResultAdapter?.getData(position)?.run {
                    if (null != this) {
                        mTopicResultAdapter?.setSelect(this.topicInfo)
                        mTopicResultAdapter?.notifyDataSetChanged()
                        onSelectTopic(this?.topicInfo)
                    }
                }
            }
        } else {
            binding.mVideoSearchRv.adapter = mTopicResultAdapter
        }
    }

    private fun initTopics() {
        // Always asks for the page in pageIndex, which is 0 at creation, with an empty key.
        RequestTopicListHelper.getOpenTopicList(pageIndex, pageSize, "", object :
            RequestTopicListHelper.GetOpenTopicListReqCallBack {
            override fun onOpenTopicList(page: Int, topicLists: ArrayList<TopicInfo>?) {
                // A null reply is ignored, leaving the previous rows and isHasMore unchanged.
                topicLists?.run {
                    L.info(TAG, "page=$page" + "topicLists.size=" + topicLists.size)
                    mTopicInfos.clear()
                    for (item in topicLists) {
                        var selection = VideoTopicAdapter.TopicSelection()
                        // A row is selected only when its id matches, e.g. mSelectTopic id 7 marks
                        // just the row with id 7.
                        if (mSelectTopic != null) {
                            selection.selected = mSelectTopic!!.id == item.id
                        } else {
                            selection.selected = false
                        }
                        selection.topicInfo = item
                        mTopicInfos.add(selection)
                    }

                    mTopicAdatper?.setDatas(mTopicInfos)
                    // A full page, e.g. 50 items with pageSize 50, means more may exist; a shorter
                    // page leaves isHasMore as it was, false at start.
                    if (topicLists.size >= pageSize) {
                        isHasMore = true
                    }
                }
            }
        })

    }

    private fun initSearch() {
        binding.mVideoTopicSearchIv.setOnClickListener {
            switchSearchUI(true)
        }

        binding.mVideoTopicSearchIcon.setOnClickListener {
            // Searches with the field's current text, which may be empty.
            doSearch(binding.mVideoCreateTopicsSearch.getText().toString())

        }

        binding.mVideoCreateTopicsSearch.setOnEditorActionListener(object :
            TextView.OnEditorActionListener {
            override fun onEditorAction(
                v: TextView?,
                actionId: Int,
                event: KeyEvent?
            ): Boolean {
                // Accepts the keyboard's search or send action or a hardware Enter key-down;
                // returning true consumes it, and any other action falls through to default
                // handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId || actionId == EditorInfo.IME_ACTION_SEND || (event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && KeyEvent.ACTION_DOWN == event.action)) {
                    doSearch(binding.mVideoCreateTopicsSearch.getText().toString())

                    return true;
                }
                return false;
            }
        })

        // Back and close both leave search mode.
        binding.mVideoTopicSearchBack.setOnClickListener {
            switchSearchUI(false)
        }
        binding.mVideoTopicSearchClose.setOnClickListener {
            switchSearchUI(false)
        }

    }

    private fun switchSearchUI(isSwitch: Boolean) {
        // Entering search mode hides the header, title, rules, back button and main list and shows
        // the search bar with the no-result view until a search reply decides what to show.
        if (isSwitch) {
            binding.mVideoCreateTopicHeader.setVisibility(View.GONE)
            binding.mVideoTopicTitle.setVisibility(View.GONE)
            binding.mVideoTopicCreateRules.setVisibility(View.GONE)
            binding.mVideoTopicBack.setVisibility(View.GONE)
            binding.mVideoTopicSearchBack.setVisibility(View.VISIBLE)
            binding.mVideoTopicSearchRight.setVisibility(View.VISIBLE)
            binding.mVideoTopicSearchLayout.setVisibility(View.VISIBLE)
            binding.mVideoNoResultSearchView.setVisibility(View.VISIBLE)
            binding.mVideoTopicRv.setVisibility(View.GONE)

        } else {
            // restore the topic list layout once search mode is left
            binding.mVideoTopicSearchLayout.post {
                // Runs after the current event is handled; it also hides mVideoSearchRv, which a
                // search reply may have shown.
                binding.mVideoNoResultSearchView.setVisibility(View.GONE)
                binding.mVideoCreateTopicHeader.setVisibility(View.VISIBLE)
                binding.mVideoTopicTitle.setVisibility(View.VISIBLE)
                binding.mVideoTopicCreateRules.setVisibility(View.VISIBLE)
                binding.mVideoTopicBack.setVisibility(View.VISIBLE)
                binding.mVideoTopicSearchBack.setVisibility(View.INVISIBLE)
                binding.mVideoTopicSearchRight.setVisibility(View.GONE)
                binding.mVideoTopicSearchLayout.setVisibility(View.GONE)
                binding.mVideoSearchRv.setVisibility(View.GONE)
                binding.mVideoTopicRv.setVisibility(View.VISIBLE)
            }
        }
    }

    private fun initView() {
        binding.mVideoTopicBack.setOnClickListener {
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss()
        }
    }

    private fun doSearch(key: String?) {
        L.info(TAG, "doSearch,key" + key)
        // Search paging starts over at page 0 for every new key, and the reply replaces rather
        // than extends mTopicSearchInfos.
        pageIndexSearch = 0
        isHasSearchMore = false
        RequestTopicListHelper.getOpenTopicList(pageIndexSearch, pageSizeSearch, key, object :
            RequestTopicListHelper.GetOpenTopicListReqCallBack {
            override fun onOpenTopicList(page: Int, topicLists: ArrayList<TopicInfo>?) {
                topicLists?.run {

                    L.info(TAG, "doSearch page=$page" + "topicLists.size=" + topicLists.size)

                    mTopicSearchInfos.clear()
                    for (item in topicLists) {
                        var selection = VideoTopicAdapter.TopicSelection()
                        if (mSelectTopic != null) {
                            selection.selected = mSelectTopic!!.id == item.id
                        } else {
                            selection.selected = false
                        }
                        selection.topicInfo = item
                        mTopicSearchInfos.add(selection)
                    }

                    mTopicResultAdapter?.setDatas(mTopicSearchInfos)
                    // Views change only while the search layout is still visible, so a reply
                    // arriving after search mode ends does not show the search list over the main
                    // one; an empty reply shows the no-result view instead.
                    if (binding.mVideoTopicSearchLayout.visibility == View.VISIBLE) {
                        val hasResult = topicLists.isNotEmpty()
                        binding.mVideoSearchRv.setVisibility(if (hasResult) View.VISIBLE else View.GONE)
                        binding.mVideoNoResultSearchView.setVisibility(if (hasResult) View.GONE else View.VISIBLE)
                    }
                    mTopicResultAdapter?.notifyDataSetChanged()
                    // Compares against pageSize, so with 50 there, 50 results mark more as
                    // available.
                    if (topicLists.size >= pageSize) {
                        isHasSearchMore = true
                    }
                }
            }
        })
    }


    private fun onSelectTopic(info: TopicInfo?) {
        // A null topic is ignored and the dialog stays open; otherwise the listener, if still
        // alive, hears of it before the dialog closes.
        if (info != null) {
            mImpl?.get()?.onTopicSelected(info)
            dismissAllowingStateLoss()
        }
    }

    companion object {

        /**
         * Also used as the fragment tag by show, so the instance can be found under it.
         */
        private val TAG = VideoTopicFragment::class.java.simpleName
    }
}
