/*
 * Builds one RecyclerView per second-level category for a ViewPager and watches for a page's list
 * being scrolled to its end. instantiateItem picks a grid or a vertical list from columnCount,
 * caches the item adapter by position, tags the view with its position and gives it an id from
 * getViewId. When scrolling stops on the last item, it passes that position to the listener's
 * loadPage.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.pagelist

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.duowan.live.one.util.DisplayUtil
import ui.ColumnSpacingDecoration
import util.SafeMaps
import java.lang.ref.WeakReference

/**
 * 通用的二级自动拉取视频列表页面tab适配器
 */
abstract class BaseMorePageAdapter<T : Any>(listener: IMoreListener, columnCount : Int) : PagerAdapter() {
    // 页面位置 -> ADAPTER，便于缓存
    private val adapterCache: MutableMap<Int, RecyclerView.Adapter<*>> = LinkedHashMap()
    /**
     * A value above 1 gives a grid with column spacing; 1 or less gives a single vertical list.
     */
    private val columnCount: Int
    var pageInfos: List<PageSubInfo<T>> = ArrayList<PageSubInfo<T>>()
    private var itemSpacing = DisplayUtil.dpToPx(20f)
    /**
     * Held weakly: once the listener has been garbage-collected, end-of-list scrolls no longer
     * trigger any load.
     */
    val listenerRef: WeakReference<IMoreListener>

    init {
        listenerRef = WeakReference(listener)
        this.columnCount = columnCount
    }


    abstract fun createAdapter(subInfo: PageSubInfo<T>, position: Int): RecyclerView.Adapter<*>


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return pageInfos.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Returns null past the end and "" for a missing title; with 3 pages, position 3 gives
        // null.
        return if (pageInfos.size > position) pageInfos.get(position).title ?: "" else null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val recyclerView = RecyclerView(container.getContext())
        if (columnCount > 1) {
            val gm = GridLayoutManager(ArkValue.gContext, columnCount)
            recyclerView.layoutManager = gm
            recyclerView.addItemDecoration(ColumnSpacingDecoration(columnCount, itemSpacing, 0))
        } else {
            recyclerView.setLayoutManager(
                LinearLayoutManager(
                    container.getContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
        }
        recyclerView.adapter = createAdapter(pageInfos.get(position), position)
        // Re-instantiating a position replaces its cached adapter; destroyItem leaves entries in
        // place, so off-screen pages keep theirs.
        SafeMaps.put(adapterCache, position, recyclerView.adapter)
        // The scroll listener reads this tag back as an Int to know which category to load.
        recyclerView.setTag(R.id.ve_vd_tab_id, position)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.getLayoutManager() ?: return
                val totalCount = layoutManager.itemCount
                val visibleCount = recyclerView.getChildCount()
                val lastPosition: Int
                if (layoutManager is GridLayoutManager) {
                    lastPosition = layoutManager.findLastVisibleItemPosition()
                } else {
                    lastPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                }

                //接近最后一项就拉取下一页
                if (newState == 0 && lastPosition >= totalCount - 1 && visibleCount > 0) {
                    val position = recyclerView.getTag(R.id.ve_vd_tab_id) as Int
                    // Skips a page whose category has been removed from pageInfos since this view
                    // was created.
                    if (pageInfos.size <= position) return
                    if (listenerRef != null) {
                        val listener = listenerRef.get()
                        if (listener != null) {
                            listener.loadPage(position)
                        }
                    }
                }
            }
        })
        // BaseMoreLayout.refreshPage looks pages up by this id, and consecutive positions get
        // consecutive ids.
        recyclerView.setId(getViewId(position))
        container.addView(recyclerView)
        return recyclerView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page object is the RecyclerView itself, so pages are matched by identity.
        return view === obj
    }

    /**
     * 获取指定页面已缓存的适配器
     */
    fun getCachedAdapter(position: Int): RecyclerView.Adapter<*>? {
        if (SafeMaps.containsKey(adapterCache, position, false)) {
            return SafeMaps.get(adapterCache, position, null)
        }
        return null
    }

    fun getViewId(position: Int): Int {
        // Adds the position to a fixed base; refreshPage uses the same sum when no adapter exists
        // yet.
        return position + 2131297836
    }

    fun clearAdapterCache() {
        // Clears only the map; existing RecyclerViews keep their adapters.
        SafeMaps.clear(adapterCache)
    }

    /**
     * 回调接口，二级分类PAGE的回调，用于拉取更多数据的时候
     */
    interface IMoreListener {
        /**
         * Called with the page position when that page's list stops scrolling at its last item.
         */
        fun loadPage(position: Int)
    }

    fun setItemSpacing(spacingDp: Float) {
        // The value is converted to pixels at once, but it only affects pages instantiated after
        // this call.
        itemSpacing = DisplayUtil.dpToPx(spacingDp)
    }
}
