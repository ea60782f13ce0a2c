/*
 * A dialog for picking a video channel: on creation it requests every channel set and channel from
 * IVideoWup, and separately fetches a list of default channel ids. When the response arrives, a
 * set list is filled, along with a list of channels belonging to the selected set. Text typed into
 * the search box filters channels by name or intro off the main thread, grouping hits under set
 * title rows, and falls back to the default channels when nothing matches. A choice is reported
 * through a weakly held VideoChannelImpl, and the dialog then dismisses itself. mSelectSet and
 * mSelectChannel are shared by every list and click handler, and setSelectChannel only takes
 * effect at the next initAdatper.
 */
package com.duowan.live.anchor.uploadvideo.fragment

import android.app.FragmentManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ChannelSearchBinding
import com.duowan.HUYAVIDEO.GetAllChannelsReq
import com.duowan.HUYAVIDEO.GetAllChannelsRsp
import com.duowan.HUYAVIDEO.VideoChannel
import com.duowan.HUYAVIDEO.VideoChannelSet
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.VideoChannelAdapter
import com.duowan.live.anchor.uploadvideo.adapter.VideoChannelSetAdapter
import com.duowan.live.anchor.uploadvideo.videoupload.RequestWhiteListHelper
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.framework.BaseDialogFragment
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.live.common.api.BaseApi
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.ThreadUtils
import com.rxjava.rxlife.RxLife
import java.lang.ref.WeakReference
import rxutil.EmptyObserver

class VideoChannelFragment : BaseDialogFragment() {

    /**
     * Weakly held so the dialog does not keep the listener's owner reachable; onSelectChannel
     * checks both the reference and its referent before calling.
     */
    private var mImpl: WeakReference<VideoChannelImpl>? = null
    /**
     * Replaced by setData from the server response; a channel belongs to the set whose id equals
     * the channel's setId.
     */
    private var mChannelSets = arrayListOf<VideoChannelSet>()
    private var mChannels = arrayListOf<VideoChannel>()
    private var mChannelSetAdatper: VideoChannelSetAdapter? = null
    private var mChannelAdatper: VideoChannelAdapter? = null
    private var mChannelResultAdapter: VideoChannelAdapter? = null
    /**
     * Current selection; setData fills mSelectSet with the first set only when nothing was preset
     * through setSelectChannel.
     */
    private var mSelectSet: VideoChannelSet? = null
    private var mSelectChannel: VideoChannel? = null
    /**
     * Channel ids compared against VideoChannel.id in showDefalutChannel; a null callback list
     * becomes empty.
     */
    private var mDefaultChannels = arrayListOf<String?>()

    private lateinit var binding: ChannelSearchBinding

    /**
     * Each list is replaced only when non-null, and sets must also be non-empty, so a partial
     * response keeps earlier data. For example, sets [A, B] with no preset selection make A
     * selected, while a preset selection is kept.
     */
    fun setData(
        mChannelSets: ArrayList<VideoChannelSet>?,
        mChannels: ArrayList<VideoChannel>?
    ) {

        binding.searchFrame.visibility = View.VISIBLE
        if (mChannelSets != null && mChannelSets.size > 0) {
            this.mChannelSets = mChannelSets
            if (mSelectSet == null) {
                mSelectSet = mChannelSets[0]
            }
        }

        if (mChannels != null) {
            for (channel in mChannels) {
                val category = channel.category
            }
            this.mChannels = mChannels
        }

    }

    /**
     * Runs from onViewCreated and again after the channel response. Each init method builds its
     * adapter only once and otherwise just reloads data and selection, so calling it twice is
     * harmless.
     */
    fun initAdatper() {
        L.debug(TAG, "initAdatper")
        if (binding.channelSetList == null) {
            L.error(TAG, "view is null")
            return
        }
        initChannelSetAdatper()
        initChannelAdatper()
        initChannelSearchAdapter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        L.debug(TAG, "onActivityCreated")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            0,
            R.style.VeAddAssetDialog
        )
        initChannel()
        initDefaultChannel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        L.debug(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.fragment_video_channel, container, false)
        binding = ChannelSearchBinding.bind(view)
        return view
    }

    /**
     * Drops the callback so no selection can be delivered after the dialog is destroyed.
     */
    override fun onDestroy() {
        L.debug(TAG, "onDestroy")
        if (null != mImpl) {
            mImpl!!.clear()
        }
        mImpl = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        L.debug(TAG, "onDestroyView")
        // Nulling these makes the next initAdatper build fresh adapters wired to the new view's
        // binding.
        mChannelSetAdatper = null
        mChannelAdatper = null
        super.onDestroyView()
    }

    override fun onDetach() {
        L.debug(TAG, "onDestroy")
        super.onDetach()
    }

    override fun onStop() {
        L.debug(TAG, "onStop")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        L.debug(TAG, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // Adapters are built before listeners, so a search started from the listeners finds
        // mChannelResultAdapter present.
        initAdatper()
        initView()
        initSearch()
    }

    /**
     * Search results can span several sets, so a click derives the set from the channel itself,
     * falling back to the first set when no id matches.
     */
    private fun initChannelSearchAdapter() {
        if (mChannelResultAdapter == null) {
            mChannelResultAdapter = VideoChannelAdapter()
            binding.channelSearchList.layoutManager = LinearLayoutManager(activity)
            mChannelResultAdapter?.setChannelClickListener(object : VideoChannelAdapter.ChannelClickListener {
                override fun onChannelClick(data: VideoChannel) {
                    mSelectChannel = data
                    mSelectSet = getChannelSetByChannel(data)
                    mChannelResultAdapter?.selectedChannel = data
                    onSelectChannel(mSelectSet, data)
                }
            })
            binding.channelSearchList.adapter = mChannelResultAdapter
        }
    }

    /**
     * After the one-time creation, every call reloads mChannelSets and highlights mSelectSet.
     * Clicking a set highlights it and refills the channel list through updateChannel.
     */
    private fun initChannelSetAdatper() {
        L.debug(TAG, "initChannelSetAdatper")
        if (mChannelSetAdatper == null) {
            mChannelSetAdatper = VideoChannelSetAdapter()
            binding.channelSetList.layoutManager = LinearLayoutManager(activity)
            val adapter = mChannelSetAdatper
            if (adapter != null) {
                binding.channelSetList.adapter = mChannelSetAdatper
                adapter.setOnItemClick(object : BaseRecyclerAdapter.OnItemClick<VideoChannelSet> {
                        override fun onItemClick(data: VideoChannelSet?, position: Int) {
                            mSelectSet = data
                            val pos = getPos(mSelectSet)
                            adapter.selectSet(mSelectSet, pos)
                            if (null != mSelectSet) {
                                updateChannel(mSelectSet)
                            }
                        }
                    })
                L.debug(TAG, "initChannelAdatper setdata")
            }
        }
        mChannelSetAdatper?.setDatas(mChannelSets)
        val pos = getPos(mSelectSet)
        mChannelSetAdatper?.selectSet(mSelectSet, pos)
    }

    /**
     * Returns the index of the set with the same id, or 0 when the argument is null or not found.
     * For example, ids [3, 7, 9] with id 7 give 1, and id 5 gives 0.
     */
    private fun getPos(channelSet: VideoChannelSet?): Int {
        val size = mChannelSets.size
        var pos = 0
        for (i in 0 until size) {
            val data = mChannelSets[i]
            if (channelSet != null && channelSet.id == data.id) {
                pos = i
                break
            }
        }
        return pos
    }

    /**
     * The adapter is reattached on every call and filled from mSelectSet, with mSelectChannel
     * highlighted if it is one of those rows.
     */
    private fun initChannelAdatper() {
        L.debug(TAG, "initChannelAdatper")
        if (mChannelAdatper == null) {
            mChannelAdatper = VideoChannelAdapter()
            binding.channelList.layoutManager = LinearLayoutManager(activity)
            mChannelAdatper?.setChannelClickListener(object : VideoChannelAdapter.ChannelClickListener {
                override fun onChannelClick(data: VideoChannel) {
                    mSelectChannel = data
                    mChannelAdatper?.selectedChannel = data
                    onSelectChannel(mSelectSet, data)
                }
            })
        }
        binding.channelList.adapter = mChannelAdatper
        mChannelAdatper?.setDatas(getChannelBySet(mSelectSet))
        mChannelAdatper?.selectedChannel = mSelectChannel
    }

    /**
     * Wraps each channel whose setId equals the set's id as a type 1 row, keeping server order.
     * For example, set id 4 over channels with setIds [4, 2, 4] yields two rows. A null set or no
     * channels yields an empty list.
     */
    private fun getChannelBySet(channelSet: VideoChannelSet?): ArrayList<VideoChannelAdapter.ChannelItem> {
        val result = arrayListOf<VideoChannelAdapter.ChannelItem>()
        if (channelSet != null && mChannels.size > 0) {
            for (data in mChannels) {
                if (channelSet.id == data.setId) {
                    val item2 = VideoChannelAdapter.ChannelItem(1)
                    item2.channel = data
                    result.add(item2)
                }
            }
        }
        return result
    }

    /**
     * Acts only when both set and channel are known. It reports the pick with isClick true, then
     * closes; dismissAllowingStateLoss avoids the exception a plain dismiss raises after state has
     * been saved.
     */
    private fun onSelectChannel(select: VideoChannelSet?, channel: VideoChannel?) {
        if (null != select && null != channel) {
            if (null != mImpl && null != mImpl!!.get()) {
                mImpl!!.get()?.onChannelSelected(select, channel, true)
            }
            dismissAllowingStateLoss()
        }
    }

    private fun initDefaultChannel() {
        RequestWhiteListHelper.fetchDefaultChannels(object: RequestWhiteListHelper.GetDefaultChannelCallBack {
            override fun onChannels(list: ArrayList<String>?) {
                L.info("VideoChannelFragment", "list=$list")
                mDefaultChannels = ArrayList(list.orEmpty())
            }
        })
    }

    /**
     * Copies the signed-in user's identity fields from BaseApi into the request header. The call
     * runs on the io scheduler, delivers on the main thread, and is disposed with this fragment's
     * lifecycle through RxLife.
     */
    private fun initChannel() {
        val request = GetAllChannelsReq()
        val videoReqHeader = VideoReqHeader()

        val userId = BaseApi.getUserId()
        val headerUserId = com.duowan.HUYAVIDEO.UserId()
        headerUserId.lUid = userId.lUid
        headerUserId.sGuid = userId.sGuid
        headerUserId.sToken = userId.sToken
        headerUserId.sHuYaUA = userId.sHuYaUA
        headerUserId.sCookie = userId.sCookie
        headerUserId.iTokenType = userId.iTokenType

        videoReqHeader.userId = headerUserId
        request.reqHeader = videoReqHeader
        request.showType = 2
        NS.get(IVideoWup::class.java)
            .getAllChannels(request)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(object : EmptyObserver<GetAllChannelsRsp>() {
                override fun onNext(response: GetAllChannelsRsp) {
                    L.debug(TAG, "getAllChannels onNext:")
                    val respHeader = response.respHeader
                    // Without a header there is no result code to check, so the UI is left
                    // unchanged.
                    if (respHeader == null) {
                        L.error(TAG, "respHeader is null!")
                        return
                    }
                    // Code 0 means success: the data is stored, then lists are rebuilt. Any other
                    // code, or a transport error below, hides the search frame so searching over
                    // no data is not offered.
                    if (respHeader.code == 0) {
                        setData(response.channelSets, response.channels)
                        initAdatper()
                    } else {
                        binding.searchFrame.visibility = View.GONE
                        L.error(
                            TAG, "req error,code %d,msg %s", response.respHeader.code,
                            response.respHeader.msg
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    binding.searchFrame.visibility = View.GONE
                    L.error(TAG, e)
                }
            })
    }

    /**
     * A null impl is still wrapped; the null referent is caught later in onSelectChannel.
     */
    fun setVideoChannelImpl(impl: VideoChannelImpl?) {
        mImpl = WeakReference(impl)
    }

    /**
     * Only stores the selection; lists reflect it once initAdatper runs, which happens on view
     * creation and after the response.
     */
    fun setSelectChannel(mSelectSet: VideoChannelSet?, mSelectChannel: VideoChannel?) {
        this.mSelectSet = mSelectSet
        this.mSelectChannel = mSelectChannel
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    interface VideoChannelImpl {
        fun onChannelSelected(set: VideoChannelSet, channel: VideoChannel, isClick: Boolean)
    }

    private fun updateChannel(set: VideoChannelSet?) {
        mChannelAdatper?.setDatas(getChannelBySet(set))
    }

    companion object {
        private val TAG = VideoChannelFragment::class.java.simpleName

        /**
         * Reuses a dialog already registered under TAG; a new instance is not added until show is
         * called.
         */
        fun getOrCreate(manager: FragmentManager): VideoChannelFragment {
            val tagFrag = manager.findFragmentByTag(TAG)
            return if (tagFrag is VideoChannelFragment) tagFrag else {
                VideoChannelFragment()
            }
        }
    }

    private fun initView() {
        // Tapping the outer container or the down arrow closes the dialog without a selection.
        binding.container.setOnClickListener { dismissAllowingStateLoss() }
        // Clearing the text also fires afterTextChanged with empty content, which calls
        // switchSearchUI(false) a second time.
        binding.cleanInput.setOnClickListener {
            binding.searchInput.clearFocus()
            binding.searchInput.setText("")
            switchSearchUI(false)
        }

        binding.downArrow.setOnClickListener { dismissAllowingStateLoss() }
    }

    private fun initSearch() {
        binding.searchFrame.setOnClickListener {
            switchSearchUI(true)
        }

        // Searches once per Enter press by acting only on ACTION_DOWN. Returning false lets the
        // key event continue to default handling.
        binding.searchInput.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        if (binding.searchInput.text != null && binding.searchInput.text.isNotEmpty()) {
                            doSearch(binding.searchInput.text.toString().trim())
                        }
                    }
                }
                return false
            }
        })

        // Every edit re-runs the search, so results follow typing. Blank input restores the browse
        // view, and the clear button shows only while text is present.
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val content = s.toString().trim()
                if (content.isNullOrEmpty() || content.isBlank()) {
                    switchSearchUI(false)
                } else {
                    doSearch(content)
                }
                binding.cleanInput.visibility = if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Showing search keeps the browse lists visible under the input until results arrive. The
     * keyboard is requested 50 ms after focus is asked for. Hiding search empties the result
     * adapter and restores the hint.
     */
    private fun switchSearchUI(show: Boolean) {
        if (show) {
            binding.channelLayout.visibility = View.VISIBLE
            binding.channelSearchList.visibility = View.GONE
            binding.searchHint.visibility = View.GONE

            binding.searchLayout.visibility = View.VISIBLE
            binding.searchInput.isFocusableInTouchMode = true
            binding.searchInput.requestFocus()
            binding.searchInput.postDelayed({
                if (binding.searchInput != null) {
                    UIUtils.showKeyBoard(binding.searchInput)
                }
            }, 50L)
        } else {
            binding.channelLayout.visibility = View.VISIBLE
            binding.channelSearchList.visibility = View.GONE
            mChannelResultAdapter?.setDatas(arrayListOf<VideoChannelAdapter.ChannelItem>())

            binding.searchHint.visibility = View.VISIBLE

            binding.searchLayout.visibility = View.GONE
            binding.noDataText.visibility = View.GONE
            if (binding.searchLayout != null) {
                UIUtils.hideKeyboard(binding.searchLayout)
            }
        }

    }

    /**
     * Builds results on a background thread and applies them on the main thread. Only channels
     * whose set is present in mChannelSets are considered, and matching is a case-sensitive
     * substring test on name or intro. For example, "ab" matching c1 and c2, both in set X, gives
     * [title X, c1, c2]. An empty result falls through to the default channels.
     */
    private fun doSearch(content: String) {
        ThreadUtils.runAsync {
            val channelTitles = hashSetOf<String>()
            val channels = arrayListOf<VideoChannelAdapter.ChannelItem>()
            if (mChannels.isNotEmpty()) {
                mChannels.forEach {
                    val set = isChannelInSet(it.setId)
                    if (set != null) {
                        if (it.name.contains(content) || it.intro.contains(content)) {
                            // Item type 0 is a set title row, 1 is a channel row
                            if (!channelTitles.contains(it.setName)) {
                                channelTitles.add(it.setName)
                                val titleItem = VideoChannelAdapter.ChannelItem(0)
                                titleItem.title = it.setName
                                channels.add(titleItem)
                            }

                            val item = VideoChannelAdapter.ChannelItem(1)
                            item.channel = it
                            channels.add(item)
                        }
                    }
                }
            }
            ThreadUtils.runOnMainThread {
                mChannelResultAdapter?.let {
                    it.setDatas(channels)
                }
                // Hits replace the browse lists with the result list; otherwise showDefalutChannel
                // decides what appears.
                if (channels.isNotEmpty()) {
                    binding.channelLayout.visibility = View.GONE
                    binding.channelSearchList.visibility = View.VISIBLE
                    binding.noDataText.visibility = View.GONE
                } else {
                    showDefalutChannel(channels)
                }
            }
        }
    }

    /**
     * Lists default channels in the order of mDefaultChannels. A channel whose set is known gets
     * its own title row, without the per-set dedupe of doSearch. A channel whose set is unknown is
     * still listed, just without a title.
     */
    private fun showDefalutChannel(channelList: ArrayList<VideoChannelAdapter.ChannelItem>?) {
        if (mDefaultChannels != null && !mDefaultChannels.isNullOrEmpty()) {
            binding.channelLayout.visibility = View.GONE
            binding.channelSearchList.visibility = View.VISIBLE
            val channels = arrayListOf<VideoChannelAdapter.ChannelItem>()
            mDefaultChannels.forEach{ channelId ->
                mChannels.forEach {
                    if (it.id == channelId) {
                        val set = isChannelInSet(it.setId)
                        if (set != null) {
                            val titleItem = VideoChannelAdapter.ChannelItem(0)
                            titleItem.title = it.setName

                            channels.add(titleItem)
                        }
                        val item = VideoChannelAdapter.ChannelItem(1)
                        item.channel = it
                        channels.add(item)

                    }

                }
            }

            // No default id matched any channel. doSearch passes an empty list here, so the
            // no-data text is shown.
            if (channels.isEmpty()) {
                binding.noDataText.visibility = if (channelList == null || channelList.isEmpty()) View.VISIBLE else View.GONE
            } else {
                mChannelResultAdapter?.setDatas(channels)
                mChannelResultAdapter?.notifyDataSetChanged()
            }
        } else {
            binding.noDataText.visibility = if (channelList == null || channelList.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Linear lookup by set id; returns null when no set has that id.
     */
    private fun isChannelInSet(setId: Int) : VideoChannelSet? {
        mChannelSets.forEach{
            if (it.id == setId) {
                return it
            }
        }
        return null
    }

    /**
     * Same lookup as isChannelInSet, but falls back to the first set, so with an empty
     * mChannelSets the final indexing throws.
     */
    fun getChannelSetByChannel(mChannel: VideoChannel): VideoChannelSet {
        if (mChannelSets.isNotEmpty()) {
            mChannelSets.forEach {
                if (mChannel.setId == it.id) {
                    return it
                }
            }
        }
        return mChannelSets[0]
    }
}
