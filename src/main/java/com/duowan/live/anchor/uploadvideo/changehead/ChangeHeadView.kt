/*
 * Slide-in panel that shows a horizontal RecyclerView of VideoMsgInfo items through a
 * ChangeHeadListAdapter. Tapping the panel slides it out. The adapter's callback can only be
 * supplied after construction.
 */
package com.duowan.live.anchor.uploadvideo.changehead

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.changehead.adapter.ChangeHeadListAdapter
import com.duowan.live.anchor.uploadvideo.changehead.info.VideoMsgInfo
import com.duowan.live.anchor.uploadvideo.changehead.adapter.ChangeHeadAdapter.IChangeHeadAdapterCallback
import app.util5.ViewAnimations
import app.feature.flags.FeatureFlags

/**
 * Change head view.
 *
 */
class ChangeHeadView : FrameLayout {
    private var recyclerView: RecyclerView? = null
    /**
     * Kept so that initViews can pass it on, though it is still null during construction.
     */
    private var callback: IChangeHeadAdapterCallback? = null
    private val listAdapter = ChangeHeadListAdapter()

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initViews(context)
    }

    fun hide() {
        ViewAnimations.slideOut(this)
    }

    fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.ve_view_change_head, this)
        recyclerView = findViewById(R.id.rv_list)
        if (recyclerView != null) {
            recyclerView!!.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        }
        if (recyclerView != null) {
            recyclerView!!.setAdapter(listAdapter)
        }
        // Runs from the constructor while callback is null, so the adapter gets its real callback
        // from setChangeHeadAdapterCallback.
        listAdapter.setCallback(callback)
        // A tap anywhere on the panel itself slides it out.
        setOnClickListener { hide() }
    }

    fun setData(list: ArrayList<VideoMsgInfo>) {
        // Replaces the list shown by the adapter.
        listAdapter.setDatas(list)
    }

    fun show() {
        // Clears the global editorOpen flag before the slide-in starts.
        FeatureFlags.editorOpen = false
        ViewAnimations.slideIn(this)
    }

    /**
     * Stored and passed straight to the adapter, which replaces the null callback set during
     * construction.
     */
    fun setChangeHeadAdapterCallback(callback: IChangeHeadAdapterCallback) {
        this.callback = callback
        listAdapter.setCallback(callback)
    }
}
