/*
 * Hosts the published tab: a pager of three video lists (published, under review, other), where
 * each page change triggers reporting or a refresh for that tab. The pager adapter is created once
 * and kept in publishAdapter, so refreshVideoList can reach its containers later. Each list
 * reports results back to that adapter. The adapter hands video data to the container whose data
 * type matches the request type, or else sends a StateInfo event through ArkUtils.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.util.AttributeSet
import com.duowan.auk.ArkUtils
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.BaseVideoPagerAdapter
import com.duowan.live.anchor.uploadvideo.adapter.ISetVideoData
import com.duowan.live.anchor.uploadvideo.adapter.IVideoRequestCallback
import app.videodata.StateInfo
import java.util.ArrayList

class PublishedContainer : BasePagerContainer, ISetVideoData {

    /**
     * Set on the first getPagerAdapter call; refreshVideoList does nothing while it is null.
     */
    var publishAdapter: PublishedPagerAdapter? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayout(): Int {
        return R.layout.ve_published_container
    }

    /**
     * Creates the adapter lazily and returns the same instance on later calls.
     */
    override fun getPagerAdapter(): BaseVideoPagerAdapter {
        if (publishAdapter == null) {
            publishAdapter = PublishedPagerAdapter(context)
        }
        return publishAdapter!!
    }

    /**
     * Each branch acts on the first container of the matching type, and the return inside forEach
     * leaves onPageChanged entirely. The indices match the order in initContainers.
     */
    override fun onPageChanged(index: Int) {
        super.onPageChanged(index)
        when (index) {
            0 -> {
                mPagerAdapter?.containers?.forEach { container ->
                    if (container is VideoPublishedContainer) {
                        container.reportItemCount()
                        return
                    }
                }
            }

            // Index 1 is the checking tab; its refreshList only reports the current item count.
            1 -> {
                mPagerAdapter?.containers?.forEach { container ->
                    if (container is VideoCheckingContainer) {
                        container.refreshList()
                        return
                    }
                }
            }

            2 -> {
                mPagerAdapter?.containers?.forEach { container ->
                    if (container is VideoOtherContainer) {
                        container.logItemCount()
                        return
                    }
                }
            }
        }
    }

    /**
     * Requests no data itself; it immediately posts StateInfo(false, 3) through ArkUtils.
     */
    override fun requestData() {
        ArkUtils.send(StateInfo(false, 3))
    }

    class PublishedPagerAdapter(
        mContext: Context
    ) : BaseVideoPagerAdapter(mContext), IVideoRequestCallback {
        override fun initContainers(
            context: Context,
            mViewList: ArrayList<BaseVideoContainer<*>>
        ) {
            // Tab order is 0 published, 1 checking, 2 other; every container reports to this
            // adapter and is resumed on creation.
            mViewList.add(VideoPublishedContainer(context).apply {
                setCallback(this@PublishedPagerAdapter)
                onResume()
            })
            mViewList.add(VideoCheckingContainer(context).apply {
                setCallback(this@PublishedPagerAdapter)
                onResume()
            })
            mViewList.add(VideoOtherContainer(context).apply {
                setCallback(this@PublishedPagerAdapter)
                onResume()
            })
        }

        /**
         * Containers load nothing when their page is created.
         */
        override fun createContainer(position: Int) {}

        /**
         * Data goes to the first BaseVideoMineContainer whose getDataType equals requestType; for
         * example, requestType 102 reaches VideoCheckingContainer. Failed or empty results send
         * StateInfo(false, requestType). Non-empty data with no matching container is dropped
         * without an event.
         */
        override fun onRequestResult(hasResult: Boolean, requestType: Int) {
            if (hasResult) {
                if (!videoDataList.isNullOrEmpty()) {
                    containers.forEach { container ->
                        if (container is BaseVideoMineContainer) {
                            if (container.getDataType() == requestType) {
                                container.setVideos(videoDataList, true)
                                return
                            }
                        }
                    }
                    return
                }
            }
            ArkUtils.send(StateInfo(false, requestType))
        }

    }

    /**
     * Index 1 refreshes the checking tab, and every other index refreshes the published tab.
     * return@refreshVideoList stops after the first match.
     */
    fun refreshVideoList(index: Int) {
        publishAdapter?.let { adapter ->
            val containers = adapter.containers
            if (index != 1) {
                containers?.forEach { container ->
                    if (container is VideoPublishedContainer) {
                        container.autoRefresh()
                        return@refreshVideoList
                    }
                }
            } else {
                containers?.forEach { container ->
                    if (container is VideoCheckingContainer) {
                        container.autoRefresh()
                        return@refreshVideoList
                    }
                }
            }

        }
    }

    /**
     * Page 1 is the VideoCheckingContainer, added second in initContainers.
     */
    fun selectCheckingTab() {
        selectPage(1)
    }
}
