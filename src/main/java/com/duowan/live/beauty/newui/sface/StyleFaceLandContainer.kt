/*
 * Landscape form of the style-face container. The main items sit in a centered grid whose span
 * sizes come from the adapter, and vertical scrolling selects the tab at the middle of the visible
 * rows. Ids that BeautyKeys reports as face ids are served from a separate second-level panel with
 * its own adapter and recycler. That panel is built on the first showSecondList call and reused
 * afterwards. On resume the container registers itself with mBeautyChange as its landscape view.
 */
package com.duowan.live.beauty.newui.sface

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.beauty.ui.BeautyResources
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.beauty.common.CenterGridManager
import com.duowan.live.beauty.config.BeautyConfigConstants
import com.duowan.live.beauty.config.BeautyKeys
import com.duowan.live.beauty.newui.adapter.SFItemAdapter
import com.duowan.live.beauty.newui.api.IBeautyItemLandView
import com.duowan.live.beauty.newui.data.BeautyItemInfo
import com.duowan.live.beauty.newui.data.BeautyTabType

class StyleFaceLandContainer : StyleFaceBaseContainer, IBeautyItemLandView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleRes: Int) : super(context, attrs, defStyleRes)

    /**
     * These views are looked up on first access, so they must not be touched before the layout
     * named by resourcesLayoutId is inflated.
     */
    private val mSecView: View by lazy {
        findViewById(R.id.cl_sec_view)
    }

    private val mSecTitle: TextView by lazy {
        findViewById(R.id.tv_sec_title)
    }
    private val mSecBack: View by lazy {
        findViewById<View>(R.id.v_sec_back)
    }

    /**
     * Stays null until showSecondList is first called, so until then findItemAdapter returns null
     * for face ids.
     */
    private var secAdapter: SFItemAdapter? = null

    private val mRecyclerSec: RecyclerView by lazy {
        findViewById(R.id.recycler_sec)
    }

    override var secondTypeId: String = ""
        private set

    override val resourcesLayoutId: Int
        get() = R.layout.hyzs_land_beauty_item_container

    override fun getIsPort(): Boolean = false

    override fun hideSecondList() {
        mSecView.visibility = View.GONE
    }

    override fun initRecyclerView() {
        initItemAdapter()
        layoutManager = getRecyclerViewLayoutManager()
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // In this grid only vertical movement re-selects a tab.
                if (dy == 0)
                    return
                (recyclerView.layoutManager as? GridLayoutManager)?.let { layoutManager ->
                    val startPos = layoutManager.findFirstVisibleItemPosition()
                    val endPos = layoutManager.findLastVisibleItemPosition()
                    // Example: visible positions 4 through 12 give centerPos 8.
                    val centerPos = startPos + (endPos - startPos) / 2
                    selectTabByPosition(centerPos)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }
        })
    }

    override fun findItemAdapter(faceId: String): SFItemAdapter? {
        return if (BeautyKeys.isBeautyFaceId(faceId)) {
            secAdapter
        } else {
            mAdapter
        }
    }

    override fun findRecyclerView(faceId: String): RecyclerView {
        return if (BeautyKeys.isBeautyFaceId(faceId)) {
            mRecyclerSec
        } else {
            mRecyclerView
        }
    }

    override fun onResume() {
        L.info("BeautyItemContainer", "onResume")
        super.onResume()
        mBeautyChange.setLandView(this)
    }

    override fun getRecyclerViewLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = CenterGridManager(context, BeautyConfigConstants.spanCount)
        layoutManager.setSpanSizeLookup(object :
            GridLayoutManager.SpanSizeLookup() {
            // A null main adapter gives a span size of 0.
            override fun getSpanSize(position: Int): Int {
                // 返回该位置占据的宽度，对应横屏的span数
                return mAdapter?.getSpanSize(position) ?: 0
            }
        })
        return layoutManager
    }

    override fun showSecondList(
        tabType: BeautyTabType,
        typeId: String,
        list: ArrayList<BeautyItemInfo>
) {
        secondTypeId = typeId
        mSecTitle.text = BeautyResources.getLabel(typeId)

        // The back listener, adapter and layout manager are set up only once, and later calls just
        // swap the data.
        if (secAdapter == null) {
            mSecBack.setOnClickListener {
                // The listener reads the tab type stored on the back view at click time, so this
                // single listener follows the latest showSecondList call. An untagged view falls
                // back to FACE.
                val tableType = it.getTag(R.id.tag_id) as? BeautyTabType ?: BeautyTabType.FACE
                mBeautyChange.onBackItemSelected(tableType, mAdapter)
            }
            secAdapter = SFItemAdapter(false).also { adapter ->
                adapter.setOnItemClick(this)
                adapter.setDatas(list)
                val secLayoutManager = getRecyclerViewLayoutManager()
                (secLayoutManager as? GridLayoutManager)?.spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        // This replaces the lookup set in getRecyclerViewLayoutManager, so span
                        // sizes come from the second-level adapter rather than the main one.
                        override fun getSpanSize(position: Int): Int = adapter.getSpanSize(position)
                    }
                // From here on, the shared layoutManager field points at the second-level manager,
                // not the main grid's.
                layoutManager = secLayoutManager
                mRecyclerSec.layoutManager = secLayoutManager
                mRecyclerSec.adapter = adapter
            }
        } else {
            secAdapter?.setDatas(list)
        }
        // The tag is set on every call, because the click listener reads it rather than a captured
        // value.
        mSecBack.setTag(R.id.tag_id, tabType)
        mSecView.visibility = View.VISIBLE
    }
}
