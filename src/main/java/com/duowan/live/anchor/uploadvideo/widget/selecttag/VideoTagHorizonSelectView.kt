/*
 * A horizontally scrolling RecyclerView that shows video tags through VideoEditHorizonTagAdapter
 * and always keeps an "添加更多" entry of type 2 at the end of the lists it sets. Taps on that entry
 * are forwarded to the host as an add-more request. Taps on other tags toggle selection, limited
 * by list position. Deleting a tag removes its stored copy from VideoTagStore and then its row.
 * setData and updateTags rebuild the list (updateTags can carry over earlier selections), and each
 * path that changes selection reports the count through VideoTagSelectImpl. Layout setup follows
 * the same pattern as the forum view: the layout manager is attached after the first non-zero
 * measured width.
 */
package com.duowan.live.anchor.uploadvideo.widget.selecttag

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.helper.VideoTagStore
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ScreenUtil2
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.common.speech.VideoTagInfo

class VideoTagHorizonSelectView : RecyclerView {

    private var tagAdapter: VideoEditHorizonTagAdapter? = null
    private var selectImpl: VideoTagSelectImpl? = null
    private val emptyTag = "添加更多"
    private var maxSelectTag = 8
    private var maxTagCount = 15

    private var maxWidth = 1000

    private var showDelete = true

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context?) {
        L.info(emptyTag, "init。。")
        if (context == null) return
        initAdapter()
        adapter = tagAdapter
        maxWidth = ScreenUtil2.getScreenSize().x - DisplayUtil.dpToPx(24f)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits for a real measurement, then unregisters so the layout manager is attached
                // once.
                if (measuredWidth == 0) return
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                maxWidth = measuredWidth
                setLayoutManager(layoutManager)
            }
        })
    }

    private fun initAdapter() {
        val adapter = VideoEditHorizonTagAdapter(context)
        tagAdapter = adapter
        adapter.setDeletable(showDelete)
        adapter.setOnItemClickListener(object : VideoEditHorizonTagAdapter.OnItemClickListener {
            override fun onItemClick(tag: VideoTagInfo?, position: Int) {
                // 点击了“添加更多”的按钮
                tag?.let {
                    // Type 2 marks the entry built by appendAddMoreTag, so this tap never changes
                    // selection.
                    if (2 == it.type) {
                        notifyAddMore()
                        return
                    }
                }

                // 提示已经选中了最大数目，没有选的情况下
                if (position >= maxSelectTag && tag != null && !tag.selected) {
                    val max = ArkValue.gContext.getString(R.string.ve_max_tag_tips)
                    notifyMaxTagTips(max)
                    return
                }
                // 更新选中状态
                val selectedCount = adapter.toggleSelect(tag)
                adapter.notifyDataSetChanged()
                notifySelectChanged(selectedCount)
            }
        })
        adapter.setOnDeleteClickListener(object : VideoEditHorizonTagAdapter.OnDeleteClickListener {
            override fun onDeleteClick(tag: VideoTagInfo?, position: Int) {
                // 1.删除已选择的本地
                val localTagInfos = VideoTagStore.loadVideoTags(LoginApi.getUid())
                if (localTagInfos != null) {
                    val iterator = localTagInfos.iterator()
                    while (iterator.hasNext()) {
                        val info = iterator.next()
                        // Stored tags are matched by tag text, and only the first match is removed
                        // before the list is saved back.
                        if (info.tag == tag?.tag) {
                            iterator.remove()
                            break
                        }
                    }
                    VideoTagStore.saveVideoTags(LoginApi.getUid(), localTagInfos)
                }
                // 2.删除view
                adapter.removeAt(position)
                notifySelectChanged(adapter.getSelectedCount())
            }
        })
    }

    private fun notifyAddMore() {
        selectImpl?.onAddMoreClicked()
    }

    private fun notifyMaxTagTips(max: String) {
        selectImpl?.onMaxTagTips(max)
    }

    private fun notifySelectChanged(selectedCount: Int) {
        selectImpl?.onSelectedCountChanged(selectedCount)
    }

    fun appendAddMoreTag(tagInfo: ArrayList<VideoTagInfo>) {
        // Mutates the given list by appending an unselected entry named emptyTag with type 2.
        tagInfo.add(VideoTagInfo(emptyTag, false, 2))
    }

    /**
     * Includes the trailing add-more entry, unlike getTagList.
     */
    fun getData(): ArrayList<VideoTagInfo> {
        return tagAdapter?.getTags() ?: ArrayList()
    }

    fun getSelectList(): ArrayList<VideoTagInfo>? {
        return tagAdapter?.getSelectedTags() ?: ArrayList()
    }

    fun getTagList(): ArrayList<VideoTagInfo> {
        val data = ArrayList<VideoTagInfo>()
        tagAdapter?.getTags()?.let { data.addAll(it) }
        if (!data.isEmpty()) {
            val lastTag = data[data.size - 1]
            // The add-more entry is recognised by its text and only when it is last.
            if (emptyTag == lastTag.tag) {
                data.remove(lastTag)
            }
        }
        return data
    }

    /**
     * 刷新本地所有的标签
     */
    fun updateTags(serverTas: ArrayList<VideoTagInfo>, localTags: ArrayList<VideoTagInfo>, isRefresh: Boolean) {
        val videoTags = ArrayList<VideoTagInfo>()
        if (localTags.isNotEmpty()) {
            videoTags.addAll(localTags)
        } else {
            if (serverTas.isNotEmpty()) {
                val subList = ArrayList<VideoTagInfo>()
                for (item in serverTas) {
                    subList.add(item)
                    if (subList.size >= 4) {
                        break
                    }
                }
                videoTags.addAll(subList)
            }
        }
        // 先插入“添加更多”
        appendAddMoreTag(videoTags)
        tagAdapter?.let {
            // 中途刷新不是第一次获取标签的情况下，保留之前选中的状态
            if (!isRefresh && null != it.getTags()) {
                for (selected in it.getTags()) {
                    if (TextUtils.isEmpty(selected.tag)) {
                        continue
                    }
                    for (item in videoTags) {
                        if (item.tag == selected.tag && selected.selected) {
                            item.selected = true
                            break
                        }
                    }
                }
            }
            // With no adapter, nothing is shown and no count is reported.
            it.setTags(videoTags)
            it.getSelectedCount().let { count ->
                notifySelectChanged(count)
            }
        }
    }

    fun setData(serverTags: ArrayList<VideoTagInfo>?) {
        val tabs = ArrayList<VideoTagInfo>()
        // A null or empty input still yields a one-entry list holding only add-more.
        if (serverTags == null || serverTags.isEmpty()) {
            appendAddMoreTag(tabs)
        } else {
            tabs.addAll(serverTags)
            // 如果不是”添加更多"，则追加
            if (emptyTag != serverTags.last().tag) {
                appendAddMoreTag(tabs)
            }
        }
        tagAdapter?.let {
            it.setTags(tabs)
            notifySelectChanged(it.getSelectedCount())
        }

    }

    fun setMaxSelectTag(maxSelectTag: Int) {
        this.maxSelectTag = maxSelectTag
    }

    fun setMaxTagCount(maxTagCount: Int) {
        this.maxTagCount = maxTagCount
    }

    fun setShowDelete(showDelete: Boolean) {
        this.showDelete = showDelete
        // Applies to the existing adapter too, not only to the stored flag.
        tagAdapter?.setDeletable(showDelete)
    }

    fun setVideoTagSelectImpl(selectImpl: VideoTagSelectImpl?) {
        this.selectImpl = selectImpl
    }

    /**
     * The host receives add-more taps, selected-count updates and the text of the max-selection
     * tip.
     */
    interface VideoTagSelectImpl {
        fun onAddMoreClicked()
        fun onSelectedCountChanged(selectedCount: Int)
        fun onMaxTagTips(max: String)
    }
}
