/*
 * Supplies one VideoMaterialFragment page per tab, with only the current page resumed. Pages are
 * obtained through getItem, which asks VideoMaterialFragment.getOrCreate for a fragment under a
 * per-position tag. Every page the pager instantiates is kept in fragments by position until it is
 * destroyed. refreshFragments then uses that registry to push the current tabs and activity id
 * into pages already on screen.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.annotation.SuppressLint
import android.os.Parcelable
import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.duowan.live.anchor.uploadvideo.fragment.VideoMaterialFragment
import com.duowan.live.anchor.uploadvideo.info.MateralVideo
import com.duowan.live.anchor.uploadvideo.listener.MaterialItemListener
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo
import java.lang.ref.WeakReference
import util.SafeLists

/**
 * Video Material PagerAdapter
 */
@SuppressLint("WrongConstant")
class VideoMaterialPagerAdapter(private val fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Held weakly, so a page created after the listener has been collected gets a null listener.
     */
    private var itemListener: WeakReference<MaterialItemListener>? = null
    /**
     * Read only when a page is created or refreshed. Changing it has no effect on live pages until
     * refreshFragments runs.
     */
    private var activityId: Long = 0L
    private val tabs = ArrayList<PageTabInfo<MateralVideo>>()
    private val fragments = SparseArray<Fragment>()

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Drops the page from the registry so refreshFragments no longer updates it.
        fragments.remove(position)
        super.destroyItem(container, position, item)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getItem(pos: Int): Fragment {
        return createFragment(pos)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position < tabs.size) {
            tabs[position].title
        } else null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val frag = super.instantiateItem(container, position) as Fragment
        fragments.put(position, frag)
        return frag
    }

    fun createFragment(pos: Int): Fragment {
        // The tag depends only on position, so a page rebuilt at the same position reuses the same
        // tag.
        val tag = "VideoMaterialFragment$pos"
        // A position past the end of tabs yields a page with null title, list and id.
        val item = if (pos < tabs.size) tabs[pos] else null
        val dataList = item?.list
        val tabName = item?.title
        val tabId = item?.id
        val listener = itemListener?.get()
        return VideoMaterialFragment.getOrCreate(
            fragmentManager,
            tag,
            tabName,
            tabId,
            activityId,
            dataList,
            listener
        )
    }

    fun refreshFragments() {
        // Pages at positions no longer in tabs get null title, list and tab id. Every page is
        // reset and reloaded.
        if (fragments.size() > 0) {
            for (i in 0 until fragments.size()) {
                val item = SafeLists.get(tabs, fragments.keyAt(i), null)
                // Each stored key is read as a position. Every stored page is cast to
                // VideoMaterialFragment.
                val frag = fragments.valueAt(i) as VideoMaterialFragment
                frag.mTitle = item?.title
                frag.mList = item?.list
                frag.mTabId = item?.id
                frag.mActivityId = activityId
                frag.resetFirstCount()
                frag.updateData()
            }
        }
    }

    fun updateActivityId(activityId: Long) {
        this.activityId = activityId
    }

    fun setTabs(tabs: ArrayList<PageTabInfo<MateralVideo>>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        // The incoming list is copied, and the pager is told to recount. Pages already on screen
        // keep their old data until refreshFragments is called.
        notifyDataSetChanged()
    }

    fun setItemListener(listener: MaterialItemListener) {
        itemListener = WeakReference(listener)
    }

    override fun restoreState(parcelable: Parcelable?, loader: ClassLoader?) {
        super.restoreState(parcelable, loader)
    }
}
