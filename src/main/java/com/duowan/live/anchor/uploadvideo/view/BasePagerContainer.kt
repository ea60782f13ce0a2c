/*
 * Base view container that hosts a ViewPager with a tab strip, whose pages come from a subclass's
 * BaseVideoPagerAdapter. init inflates the subclass layout, finds the pager and strip by id,
 * installs the adapter and then binds the strip, so the strip is bound to a pager that already has
 * its adapter. Page selections, video lists, data requests and teardown are all forwarded to that
 * adapter.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.viewpager.widget.ViewPager
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.BaseVideoPagerAdapter
import com.duowan.live.anchor.uploadvideo.adapter.ISetVideoData
import com.duowan.live.anchor.uploadvideo.info.VideoData
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.dallevex.astuetz.PagerSlidingTabStrip

abstract class BasePagerContainer : BaseViewContainer<BasePresenter>, ISetVideoData {

    var mViewPager: ViewPager? = null
    var mTabStrip: PagerSlidingTabStrip? = null
    var mPagerAdapter: BaseVideoPagerAdapter? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    protected abstract fun getPagerAdapter(): BaseVideoPagerAdapter

    override fun createPresenter(): BasePresenter? {
        return null
    }

    protected abstract fun getLayout(): Int

    private fun bindTabStrip() {
        mTabStrip?.run {
            setViewPager(mViewPager)
            setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Selecting a page goes through onPageChanged, which asks the adapter to create
                // that page's container; subclasses may override it.
                override fun onPageSelected(position: Int) {
                    onPageChanged(position)
                }
            })
        }
        mViewPager?.currentItem = 0
    }

    /**
     * getPagerAdapter is called once per init, and the result is kept in mPagerAdapter for every
     * later forwarding call.
     */
    private fun setupPagerAdapter() {
        mPagerAdapter = getPagerAdapter()
        mViewPager?.adapter = mPagerAdapter
    }

    /**
     * Lists are passed on only if the adapter also implements ISetVideoData; otherwise they are
     * dropped without notice.
     */
    override fun setVideos(list: List<VideoData>?, replace: Boolean) {
        (mPagerAdapter as? ISetVideoData)?.setVideos(list, replace)
    }

    open fun onPageChanged(position: Int) {
        mPagerAdapter?.createContainer(position)
    }

    fun selectPage(position: Int) {
        mViewPager?.currentItem = position
    }

    override fun init() {
        LayoutInflater.from(context).inflate(getLayout(), this, true)
        mViewPager = findViewById(R.id.view_pager)
        mTabStrip = findViewById(R.id.tab_strip)
        setupPagerAdapter()
        //viewpager
        bindTabStrip()
    }

    /**
     * The pager drops its views and its adapter before the adapter releases its containers. Only
     * after that does the base teardown run.
     */
    override fun onDestroy() {
        mViewPager?.removeAllViews()
        mViewPager?.adapter = null
        mPagerAdapter?.releaseContainers()
        super.onDestroy()
    }

    override fun requestData() {
        mPagerAdapter?.requestContainersData()
    }
}
