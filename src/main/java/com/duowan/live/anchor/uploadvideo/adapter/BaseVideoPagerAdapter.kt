/*
 * A ViewPager adapter whose pages are a fixed list of container views, built once by the subclass
 * while the adapter is being constructed. The page count, titles and attaching or detaching pages
 * all index into containers. setVideos copies the incoming list into videoDataList and forwards it
 * to each container that implements ISetVideoData. releaseContainers and requestContainersData
 * pass a lifecycle call on to each container in page order.
 */
package com.duowan.live.anchor.uploadvideo.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.anchor.uploadvideo.view.BaseVideoContainer

abstract class BaseVideoPagerAdapter(context: Context) :
    PagerAdapter(), ISetVideoData {
    /**
     * Filled by initContainers from the init block; the order of insertion sets each page's
     * position.
     */
    val containers: ArrayList<BaseVideoContainer<*>> = ArrayList()
    val videoDataList: ArrayList<VideoData> = ArrayList()

    /**
     * Containers receive videoDataList itself, which the next setVideos clears and refills.
     */
    private fun notifyContainers(videoData: List<VideoData>, isLoading: Boolean) {
        for (container in containers) {
            if (container is ISetVideoData) {
                (container as ISetVideoData).setVideos(videoData, isLoading)
            }
        }
    }

    /**
     * This runs during superclass construction, so an initContainers override executes before the
     * subclass's own property initializers and cannot rely on them.
     */
    init {
        initContainers(context, containers)
    }

    abstract fun initContainers(context: Context, containers: ArrayList<BaseVideoContainer<*>>)

    abstract fun createContainer(position: Int)

    /**
     * Positions past the list are ignored, and the view is removed by reference, so the object
     * argument is not used.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (containers.size > position) {
            container.removeView(containers[position])
        }
    }

    /**
     * A null list is treated as empty: the stored list is cleared and the containers are notified
     * with an empty list.
     */
    override fun setVideos(videoData: List<VideoData>? ,isLoading: Boolean) {
        videoDataList.clear()
        videoDataList.addAll(videoData ?: emptyList())
        notifyContainers(videoDataList, isLoading)
    }

    override fun getCount(): Int {
        return containers.size
    }

    /**
     * A position out of range yields an empty title instead of throwing.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        if (containers.size > position) {
            return containers[position].titleName
        }

        return ""
    }

    /**
     * Container views are reused, not recreated. A view still attached elsewhere is detached
     * first, because adding a child that already has a parent throws. Each view is inserted at
     * index 0, exceptions are printed and swallowed, and the view itself is returned as the page
     * key.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        try {
            if (containers[position].parent == null) {
                container.addView(containers[position], 0)
            } else {
                val viewGroup = containers[position].parent as ViewGroup
                viewGroup.removeView(containers[position])
                container.addView(containers[position], 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return containers[position]
    }

    /**
     * Compares by identity because instantiateItem returns the page view itself as its key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    fun releaseContainers() {
        for (container in containers) {
            container.releaseView()
        }
    }

    fun requestContainersData() {
        for (container in containers) {
            container.requestData()
        }
    }
}
