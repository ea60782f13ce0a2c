/*
 * Shows video tags as a wrapping grid whose span count equals the available width in pixels, so
 * each item's span size from the adapter works as its width and items flow onto new rows. Every
 * list the view builds ends with an entry of type 2 labelled customTagName; tapping it asks the
 * host to add a tag instead of toggling selection. Added and deleted tags are written back to the
 * per-uid list in VideoTagStore, while selection counts and tips go out through
 * VideoTagSelectImpl. The layout manager is attached only after the first layout with a non-zero
 * width.
 */
package com.duowan.live.anchor.uploadvideo.widget.selecttag

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.helper.VideoTagStore
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ScreenUtil2
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.common.speech.VideoTagInfo
import com.dallevex.mtp.utils.StringUtils2

/**
 * 选择标签的View, 主要用于展示选择
 * 展示选中，未选中状态，支持添加标签
 */
class VideoTagSelectView : RecyclerView {
    /**
     * Serves as the trailing entry's label and as the log tag; getTagList and setData recognise
     * that entry only by this text, so a real tag with the same text is treated as the entry.
     */
    private val customTagName = "自定义"

    private var videoTagSelectImpl: VideoTagSelectImpl? = null
    /**
     * In the click handler this is compared with the tapped item's index; in addTag it is compared
     * with the adapter's selected count.
     */
    private var maxSelectTag = 8
    private var maxTagCount = 15 //最多可以添加15个标签
    /**
     * Starts at 1000, becomes screen width minus 24dp in init, then the measured width once laid
     * out.
     */
    private var maxSpanSize = 1000
    private var showDelete = true

    private var adapter: VideoEditHorizonTagAdapter? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun addCustomTag(videoTags: ArrayList<VideoTagInfo>) {
        videoTags.add(VideoTagInfo(customTagName, false, 2))
    }

    private fun init(context: Context?) {
        L.info(customTagName, "init。。")
        if (context == null) return

        initAdapter()
        setAdapter(adapter)
        // For example, a 1080px screen at density 3 gives 1080 - 72 = 1008 spans.
        maxSpanSize = ScreenUtil2.getScreenSize().x - DisplayUtil.dpToPx(24f)
        val layoutManager = GridLayoutManager(context, maxSpanSize)

        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A missing adapter gives span 0; an item wider than the row is capped to the
                // whole row, because a span larger than the span count is not allowed by
                // GridLayoutManager. The cap reads the field, so it follows the measured width set
                // later.
                var spanCount = adapter?.getItemSpanSize(position) ?: 0
                if (spanCount > maxSpanSize) {
                    spanCount = maxSpanSize
                }

                return spanCount
            }
        })

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Waits until the view has a real width; the listener then removes itself, so span
                // count and layout manager are set exactly once.
                if (measuredWidth == 0) return
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                maxSpanSize = measuredWidth
                layoutManager.setSpanCount(maxSpanSize)
                setLayoutManager(layoutManager)
            }
        })
    }

    private fun initAdapter() {
        val tagAdapter = VideoEditHorizonTagAdapter(context)
        adapter = tagAdapter
        tagAdapter.apply {
            setDeletable(showDelete)

            setOnItemClickListener(object : VideoEditHorizonTagAdapter.OnItemClickListener {
                override fun onItemClick(info: VideoTagInfo?, index: Int) {
                    // Type 2 marks the trailing add entry; its selection is never toggled.
                    if (info != null && 2 == info.type) {
                        onAddTagClicked()
                        return
                    }

                    // Only selecting is refused, so deselecting always works. With maxSelectTag 8,
                    // tapping an unselected item at index 8 shows the tip, while an item at index
                    // 3 toggles however many are already selected.
                    if (index >= maxSelectTag && info != null && !info.selected) {
                        showTip(ArkValue.gContext.getString(R.string.ve_max_tag_tips))
                    } else {
                        // Whatever toggleSelect returns is passed to the host as the selection
                        // value.
                        val selectPosition = toggleSelect(info)
                        notifyDataSetChanged()
                        notifySelectChanged(selectPosition)
                    }
                }
            })
            setOnDeleteClickListener(DeleteClickListener(this, this@VideoTagSelectView))

        }
    }

    private fun onAddTagClicked() {
        videoTagSelectImpl?.onAddTagRequested()
    }

    private fun showTip(tip: String) {
        videoTagSelectImpl?.onTip(tip)
    }

    private fun notifySelectChanged(selectPosition: Int) {
        videoTagSelectImpl?.onSelectChanged(selectPosition)
    }

    /**
     * Includes the trailing add entry, unlike getTagList; with no adapter a new empty list is
     * returned.
     */
    fun getData(): ArrayList<VideoTagInfo> {
        val data = adapter?.getTags()
        if (data == null) {
            return ArrayList<VideoTagInfo>()
        } else {
            return data
        }
    }

    fun getSelectList(): ArrayList<VideoTagInfo> {
        val data = adapter?.getSelectedTags()
        if (data == null) {
            return ArrayList<VideoTagInfo>()
        } else {
            return data
        }
    }

    /**
     * Copies the adapter's tags and drops the add entry, checking only the last element.
     */
    fun getTagList(): ArrayList<VideoTagInfo> {
        val tagList = ArrayList<VideoTagInfo>()
        adapter?.getTags()?.let {
            tagList.addAll(it)
        }
        if (tagList.isNotEmpty()) {
            val lastTagInfo = tagList[tagList.size - 1]
            if (customTagName == lastTagInfo.tag) {
                tagList.remove(lastTagInfo)
            }
        }

        return tagList
    }

    /**
     * 添加标签
     */
    fun addTag(tag: String) {
        // The stored count is checked before the input, so the limit tip appears even for blank
        // input. With maxTagCount 15 and 15 stored tags, nothing is added.
        val tagTemp = tag.trim()
        //拿最新
        val localTags = VideoTagStore.loadVideoTags(LoginApi.getUid())
        if ((localTags?.size ?: 0) >= maxTagCount) {
            showTip(context.getString(R.string.ve_video_tag_add_too_much_tip, maxTagCount))
            return
        }
        if (localTags == null || StringUtils2.isEmpty(tagTemp)) {
            return
        }

        // The duplicate check runs against the adapter's list, add entry included, not against the
        // store.
        var data = adapter?.getTags() ?: return
        for (tagInfo in data) {
            if (tagTemp == tagInfo.tag) {
                showTip("该标签已存在")
                return
            }
        }
        var newTag = VideoTagInfo(tagTemp, false)

        // A new tag starts selected only while fewer than maxSelectTag tags are selected.
        if ((adapter?.getSelectedCount() ?: 0) < maxSelectTag) {
            newTag.selected = true
        }

        localTags.add(newTag)

        // The store is saved before the adapter changes, so a later load already contains the tag.
        VideoTagStore.saveVideoTags(LoginApi.getUid(), localTags)

        adapter?.addTag(newTag)
        //更新列表计数
        val count = adapter?.getSelectedCount() ?: 0
        notifySelectChanged(count)
    }

    /**
     * 标签合并
     */
    fun mergeTags(serverTas: ArrayList<VideoTagInfo>, localTags: ArrayList<VideoTagInfo>, isReset: Boolean) {
        // Builds server tags in order, then local tags whose text is not among them, then the add
        // entry. With server [a, b] and local [b, c], the result is [a, b, c, add entry].
        val list = ArrayList<VideoTagInfo>()

        list.addAll(serverTas) //1.服务器请求回的

        //2.合并本地tag
        for (info in localTags) {
            var isInList = false
            for (asset in serverTas) {
                if (info.tag == asset.tag) {
                    isInList = true
                    break
                }
            }
            if (!isInList) {
                list.add(info)
            }
        }

        //自定义 始终在列表最后，右侧
        list.add(VideoTagInfo(customTagName, false, 2))

        //若用户有选中tag，补充选择状态
        adapter?.let {
            // On reset or with no previous list, the selection flags arriving with the new tags
            // are kept as they are.
            if (isReset || it.getTags() == null) {
                it.setTags(list)
            } else {
                // Each selected old tag marks the first new tag with the same text as selected.
                // The list holds the caller's objects, so those objects are changed too; old tags
                // with empty text are skipped.
                for (oldTag in it.getTags()) {
                    if (TextUtils.isEmpty(oldTag.tag)) {
                        continue
                    }

                    for (newTag in list) {
                        if (newTag.tag == oldTag.tag && oldTag.selected) {
                            newTag.selected = true
                            break
                        }
                    }
                }
                it.setTags(list)
            }
            // 刷新选中个数
            notifySelectChanged(it.getSelectedCount())
        }
    }

    /**
     * Null or empty input yields only the add entry; otherwise the entry is appended unless the
     * last item already carries its text.
     */
    fun setData(data: ArrayList<VideoTagInfo>?) {
        var newData = ArrayList<VideoTagInfo>()
        if (data == null || data.isEmpty()) {
            addCustomTag(newData)
        } else {
            newData.addAll(data)

            if (customTagName != data[data.size - 1].tag) {
                addCustomTag(newData)
            }
        }
        adapter?.let {
            it.setTags(newData)
            notifySelectChanged(it.getSelectedCount())
        }
    }

    fun setMaxSelectTag(maxSelectTag: Int) {
        this.maxSelectTag = maxSelectTag
    }

    fun setMaxTagCount(maxTagCount: Int) {
        this.maxTagCount = maxTagCount
    }

    /**
     * Applies at once to the existing adapter; at construction the adapter took the field's
     * default of true.
     */
    fun setShowDelete(showDelete: Boolean) {
        this.showDelete = showDelete
        adapter?.setDeletable(showDelete)
    }

    fun setVideoTagSelectImpl(videoTagSelectImpl: VideoTagSelectImpl?) {
        this.videoTagSelectImpl = videoTagSelectImpl
    }

    /**
     * 删除标签时同步本地记录并刷新选中个数
     */
    private class DeleteClickListener(private val adapter: VideoEditHorizonTagAdapter, private val view: VideoTagSelectView) : VideoEditHorizonTagAdapter.OnDeleteClickListener {

        /**
         * Removes the first stored tag with the same text and saves the store. The adapter row at
         * position is removed even when nothing matched, including when videoTagInfo is null.
         */
        override fun onDeleteClick(videoTagInfo: VideoTagInfo?, position: Int) {
            val localTags = VideoTagStore.loadVideoTags(LoginApi.getUid())

            localTags?.let {
                var iter: MutableIterator<VideoTagInfo> = it.iterator()
                while (iter.hasNext()) {
                    val localTag = iter.next()
                    if (localTag.tag == videoTagInfo?.tag) {
                        iter.remove()
                        break
                    }
                }
                VideoTagStore.saveVideoTags(LoginApi.getUid(), localTags)
            }
            adapter.removeAt(position)
            //刷新外部数据记录
            view.notifySelectChanged(adapter.getSelectedCount())
        }
    }

    /**
     * 回调
     */
    interface VideoTagSelectImpl {

        // 当前选中tag变化
        fun onSelectChanged(selectPosition: Int);

        // 点击弹出添加标签窗口
        fun onAddTagRequested();

        fun onTip(tip: String)
    }
}
