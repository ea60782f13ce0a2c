/*
 * Shows one first-level tab's second-level categories as ViewPager pages with a tab strip, and
 * appends further result pages to a category when its list is scrolled to the end. A subclass
 * supplies the layout, request type, pager adapter and tab listener. applySubInfos or
 * updateSubInfos sets mTabId and mSubList, and setupPages binds them to the pager. loadPage marks
 * a category in pendingRequests and asks VideoMaterialPageHelper for its next page. onMoreNsRsp or
 * onMoreNsError then clears the mark, and replies for another mTabId are ignored.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.pagelist

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.videopage.VideoMaterialPageHelper
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.dallevex.astuetz.PagerSlidingTabStrip
import java.util.concurrent.atomic.AtomicInteger

/**
 * 通用的视频页面布局基类，支持不同的视频类型，封装了更多分类的加载逻辑
 *
 * @param <T> 列表项数据类型
 */
abstract class BaseMoreLayout<T : Any> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle), IMorePageNsCallback<T>, BaseMorePageAdapter.IMoreListener {

    // 核心成员变量
    private var context: Context? = null
    private var rootView: View? = null

    // 视图组件
    private var tabStrip : PagerSlidingTabStrip? = null
    private var emptyView : View? = null
    private var viewPager: ViewPager? = null

    // 对应的接口
    var mNsHelper: VideoMaterialPageHelper<T>? = null

    //用户切换了分类时存入当前分类的tabId，给拉页时区分用的，方便知道这次拉页是否有效的
    var mTabId : String? = null
    var mTabName : String? = null;

    // 数据管理
    var mPageAdatper : BaseMorePageAdapter<T>? = null
    /**
     * Used only as the monitor for synchronized blocks around pendingRequests; its numeric value
     * is never read.
     */
    private val lock = AtomicInteger(0)
    /**
     * Holds one entry per pager page, in tab order; the position passed to loadPage and
     * refreshPage indexes this list.
     */
    var mSubList : List<PageSubInfo<T>> =  ArrayList()
    // PageSubInfo 的 id -> position，便于快速匹配
    private val pendingRequests = HashMap<String?, Int>()

    var mItemCount = 4

    init {
        inflateLayout(context)
        bindViews()
    }

    /**
     * 加载布局文件
     */
    private fun inflateLayout(context: Context) {
        this.context = context
        // attachToRoot is true, so the inflated children become children of this FrameLayout and
        // rootView refers to this view itself.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutResId(), this, true)
    }

    /**
     * 绑定视图组件
     */
    private fun bindViews() {
        rootView?.apply {
            tabStrip = findViewById(R.id.tab_strip_sec)
            viewPager = findViewById(R.id.vp_sec)
            viewPager?.setOffscreenPageLimit(1)
            emptyView = findViewById(R.id.empty_view)
            findViewById<TextView>(R.id.video_tv_empty_tip)?.setText(R.string.ve_empty_video_material)
        }
    }

    // ==================== Abstract Methods ====================

    /**
     * 获取布局资源ID
     */
    @LayoutRes
    abstract fun getLayoutResId(): Int


    /**
     * 接口类型
     */
    abstract fun getType() : PresenterVideoMaterial2


    /**
     * 创建页面适配器
     */
    abstract fun createPageAdapter(layout : BaseMoreLayout<*>) : BaseMorePageAdapter<T>


    /**
     * 创建Tab点击监听器
     */
    abstract fun createTabClickListener(): PagerSlidingTabStrip.OnTabClickListener?


    @Synchronized
    override fun loadPage(position: Int) {
        if (mSubList.size <= position) return

        val subInfo = mSubList[position]
        val tabId = this.mTabId
        // No request is made once a category reports no more pages, or before a non-empty
        // first-level id is set, since replies are matched against mTabId.
        if(!subInfo.hasMore || tabId.isNullOrEmpty()) return

        //是否在拉取中
        if(pendingRequests.containsKey(subInfo.id)) return

        // 记录当前页面 ID
        pendingRequests[subInfo.id] = position

        // The helper is created on the first request and registers this layout for onMoreNsRsp and
        // onMoreNsError. The request then asks for subInfo.iPage + 1, e.g. page 3 when iPage is 2.
        if(mNsHelper == null) {
            mNsHelper = VideoMaterialPageHelper<T>()
            mNsHelper?.setMoreCallback(this)
        }
        // 拉取下一页
        mNsHelper?.loadMoreMaterials(getType(), 0, tabId, subInfo.id, subInfo.iPage + 1, false, null, null)

    }

    /**
     * 隐藏空视图
     */
    fun hideEmptyView() {
        emptyView?.visibility = GONE
    }

    /**
     * Call this after applySubInfos so the adapter starts with the current mSubList. The tab strip
     * is attached only after the pager has its adapter, because setViewPager reads page titles
     * from it.
     */
    open fun setupPages() {
        mPageAdatper = createPageAdapter(this)
        mPageAdatper?.pageInfos = mSubList
        viewPager?.setAdapter(mPageAdatper)

        tabStrip?.setViewPager(viewPager)
        tabStrip?.setOnTabClickListener(createTabClickListener())
    }

    /**
     * Replaces the categories and, if setupPages has already created the adapter, pushes the new
     * list to it and redraws the pages.
     */
    fun updateSubInfos(infos: List<PageSubInfo<T>>?, firstId: String?, firstName: String?) {
        applySubInfos(infos, firstId, firstName)
        mPageAdatper?.apply {
            pageInfos = mSubList
            notifyDataSetChanged()
        }
    }

    fun applySubInfos(
        infos: List<PageSubInfo<T>>?,
        firstId: String?,
        firstName: String?
    ) {
        // A new first-level id drops the pending markers, so requests for the old tab cannot block
        // loadPage for the new one.
        if (firstId != mTabId) synchronized(lock) { pendingRequests.clear() }
        mTabId = firstId
        mTabName = firstName
        mSubList = infos ?: ArrayList()
        // 如果只有一个分页且名字为空，则隐藏tab
        if (mSubList.size == 1 && TextUtils.isEmpty(mSubList.first().title)) {
            tabStrip?.visibility = GONE
        }
    }


    /**
     * 显示空视图
     */
    fun showEmptyView() {
        emptyView?.visibility = VISIBLE
    }

    /**
     * Finds the page's RecyclerView by the id the adapter gave it and redraws it; a page not
     * currently instantiated has no such view, so nothing happens.
     */
    fun refreshPage(position: Int) {
        // 没有适配器时按页面 RecyclerView 的 id 基数计算
        val viewId = mPageAdatper?.getViewId(position) ?: ( position + 2131297836)
        val view = findViewById<View>(viewId)
        if (view is RecyclerView) view.adapter?.notifyDataSetChanged()
    }

    override fun onDetachedFromWindow() {
        // Stops helper callbacks and forgets all pending markers, so a later scroll can request
        // again.
        mNsHelper?.clearCallbacks()
        pendingRequests.clear()
        super.onDetachedFromWindow()
    }


    // ==================== IMorePageNsCallback Implementation ====================



    override fun onMoreNsError(sFirstClassId: String, subId: String?) {
        // Only a failure for the current first-level tab clears the marker, which lets the next
        // scroll retry that category.
        if (sFirstClassId != mTabId || mSubList.isEmpty()) return
        synchronized(lock) {
            pendingRequests.remove(subId)
        }
    }

    override fun onMoreNsRsp(newSubInfo: PageSubInfo<T>, sFirstClassId: String, subId: String?) {
        if (sFirstClassId != mTabId || mSubList.isEmpty())  return
        synchronized(lock) {
            // A reply with no marker, e.g. one whose marker was cleared by a tab change, is
            // dropped without touching the list.
            val position = pendingRequests[subId] ?: run {
                pendingRequests.remove(subId)
                return@synchronized
            }

            // Uses the position recorded at request time; if mSubList has since shrunk below it,
            // oldSubInfo is null and nothing is appended.
            val oldSubInfo = if(mSubList.size > position) mSubList[position] else null
            pendingRequests.remove(subId)

            val newList = newSubInfo.list
            // An empty page leaves iPage and hasMore unchanged, so the next scroll asks for the
            // same page again.
            if (newList.isNullOrEmpty()) return@synchronized

            // Appends in place, so 20 items plus a 20-item page gives 40. hasMore and iPage are
            // then copied from the reply, so the next loadPage asks for the page after it.
            oldSubInfo?.list?.let {
                it.addAll(newList)
                oldSubInfo.hasMore = newSubInfo.hasMore
                // 更新页数
                oldSubInfo.iPage = newSubInfo.iPage
                refreshPage(position)
            }
        }
    }

}
