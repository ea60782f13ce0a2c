/*
 * A horizontally scrolling RecyclerView that lists forum tabs through
 * VideoEditHorizonForumTagAdapter. Tapping a tab toggles its selection in the adapter. Deleting a
 * tab first removes the matching entry from the current user's tag list in VideoTagStore, then
 * drops the row and reports the new selected count through VideoTagSelectImpl. Each constructor
 * builds and attaches the adapter at once, but the layout manager is attached only after the first
 * global layout pass that reports a non-zero width.
 */
package com.duowan.live.anchor.uploadvideo.widget.selecttag

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.helper.VideoTagStore
import com.duowan.live.anchor.uploadvideo.info.ForumTab
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ScreenUtil2
import com.dallevex.component.login.api.LoginApi

class VideoForumHorizonSelectView : RecyclerView {

    private var tagAdapter: VideoEditHorizonForumTagAdapter? = null
    private var selectImpl: VideoTagSelectImpl? = null
    private val emptyTag = "添加更多"
    private var maxSelectTag = 8

    /**
     * Width estimate in pixels, replaced by the measured width once the view is first laid out.
     */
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
        // With a null context, neither the adapter nor the layout listener is set up.
        if (context == null) return
        initAdapter()
        adapter = tagAdapter
        // Screen width minus 24dp of margin: for example, a 1080px screen at density 3 gives 1080
        // - 72 = 1008.
        maxWidth = ScreenUtil2.getScreenSize().x - DisplayUtil.dpToPx(24f)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A zero width means layout has not happened yet, so the listener stays registered
                // and runs again on the next pass.
                if (measuredWidth == 0) return
                // Removing the listener first makes the width capture and the layout-manager
                // assignment happen only once.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                maxWidth = measuredWidth
                // Until this runs, the RecyclerView has no layout manager, so no rows are laid
                // out.
                setLayoutManager(layoutManager)
            }
        })
    }

    private fun notifySelectChanged(selectedCount: Int) {
        selectImpl?.onSelectedCountChanged(selectedCount)
    }

    fun initAdapter() {
        val adapter = VideoEditHorizonForumTagAdapter(context)
        tagAdapter = adapter
        // At construction time showDelete still holds its initializer value, true, because
        // property initializers run before the secondary constructor body.
        adapter.setDeletable(showDelete)
        adapter.setOnItemClickListener(object : VideoEditHorizonForumTagAdapter.OnItemClickListener {
            override fun onItemClick(tag: com.duowan.live.anchor.uploadvideo.info.ForumTab?, position: Int) {
                adapter.toggleSelect(tag)
                // Rebinds every row so the changed selection state is redrawn.
                adapter.notifyDataSetChanged()
            }
        })
        adapter.setOnDeleteClickListener(object : VideoEditHorizonForumTagAdapter.OnDeleteClickListener {
            override fun onDeleteClick(tag: com.duowan.live.anchor.uploadvideo.info.ForumTab?, position: Int) {
                // 1.删除已选择的本地
                val localTagInfos = VideoTagStore.loadVideoTags(LoginApi.getUid())
                if (localTagInfos != null) {
                    val iterator = localTagInfos.iterator()
                    while (iterator.hasNext()) {
                        val info = iterator.next()
                        if (info.tag == tag?.name) {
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

    val data: ArrayList<com.duowan.live.anchor.uploadvideo.info.ForumTab>
        get() {
            return tagAdapter?.getTabs() ?: ArrayList()
        }

    /**
     * Declared nullable, but the elvis fallback means it returns an empty list instead of null.
     */
    val selectList: ArrayList<com.duowan.live.anchor.uploadvideo.info.ForumTab>?
        get() {
            return tagAdapter?.getSelectedTabs() ?: ArrayList()
        }

    /**
     * Copy of the adapter's tabs with a trailing "添加更多" entry dropped, matched by name and only in
     * last place: [A, B, 添加更多] becomes [A, B], while [添加更多, A] is returned unchanged.
     */
    val tagList: ArrayList<com.duowan.live.anchor.uploadvideo.info.ForumTab>
        get() {
            val data = ArrayList<com.duowan.live.anchor.uploadvideo.info.ForumTab>()
            tagAdapter?.getTabs()?.let { data.addAll(it) }
            if (!data.isEmpty()) {
                val lastTag = data[data.size - 1]
                if (emptyTag == lastTag.name) {
                    data.remove(lastTag)
                }
            }
            return data
        }

    fun setData(serverTags: List<com.duowan.live.anchor.uploadvideo.info.ForumTab>?) {
        // A null list is ignored, and the current tabs and listener state are left as they were.
        serverTags ?: return
        val tabs = ArrayList<com.duowan.live.anchor.uploadvideo.info.ForumTab>()
        // The tabs are copied, so later changes to the caller's list do not reach the adapter's
        // list object.
        tabs.addAll(serverTags)
        if (tagAdapter != null) {
            tagAdapter?.setTabs(tabs)
            tagAdapter?.let {
                notifySelectChanged(it.getSelectedCount())
            }
        }
    }

    fun setMaxSelectTag(maxSelectTag: Int) {
        this.maxSelectTag = maxSelectTag
    }

    fun setShowDelete(showDelete: Boolean) {
        this.showDelete = showDelete
        // Also updates the already created adapter, so the change applies to rows bound after this
        // call.
        tagAdapter?.setDeletable(showDelete)
    }

    fun setVideoTagSelectImpl(selectImpl: VideoTagSelectImpl?) {
        this.selectImpl = selectImpl
    }

    interface VideoTagSelectImpl {
        fun onSelectedCountChanged(selectedCount: Int)
    }
}
