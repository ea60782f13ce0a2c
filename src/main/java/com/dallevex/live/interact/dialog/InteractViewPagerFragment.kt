/*
 * Shows a list of BaseComponentInfo as pages in a ViewPager, with a sliding tab strip, inside a
 * dialog fragment. obtainFragment reuses the instance found under TAG and hands it the list, and
 * showByTag records which page to open before showing. initViews binds the views and adds a
 * listener that swaps the tab background for each page's third icon URL, then calls initPage.
 * initPage attaches the lazily built adapter, closes the dialog when there are no pages and jumps
 * to the tagged page. onStart docks the window at the right in landscape and at the bottom in
 * portrait, and any configuration change dismisses it.
 */
package com.dallevex.live.interact.dialog

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import app.component2.ComponentPagerAdapter
import app.live.dialog.DialogViewUtil2
import common.util.StatusBarUtils

import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.common.widget.SlidingTabLayout
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.ui.CommonDialogFragment
import com.dallevex.live.utils.DensityUtil
import com.dallevex.live.utils.image.ImageLoaderListener

import imageloader.ImageLoader2

class InteractViewPagerFragment : CommonDialogFragment() {

    companion object {

        private const val TAG = "InteractViewPagerFragment"

        /**
         * The list is replaced even on an instance already found by tag, but it only reaches the
         * pages if that instance has not built its adapter yet.
         */
        fun obtainFragment(fragmentManager: FragmentManager, infos: ArrayList<BaseComponentInfo>?): InteractViewPagerFragment {
            var fragment = fragmentManager.findFragmentByTag(TAG) as InteractViewPagerFragment?
            if (fragment == null) {
                fragment = InteractViewPagerFragment()
            }
            fragment.data = infos
            return fragment
        }
    }

    private var data: ArrayList<BaseComponentInfo>? = null

    lateinit var mViewPage: ViewPager

    lateinit var mTabBackground: FrameLayout

    lateinit var mTabLayout: SlidingTabLayout

    /**
     * Built on first access from whatever data holds at that moment; later assignments to data are
     * not seen.
     */
    private val mAdapter by lazy {
        initAdapter(data)
    }

    /**
     * Set by showByTag and read once in initPage to choose the opening page.
     */
    private var mStartTag: String? = null

    private fun initAdapter(data: ArrayList<BaseComponentInfo>?): ComponentPagerAdapter {
        return ComponentPagerAdapter(childFragmentManager).apply {
            // Copies the list into the nullable-element type the adapter expects; null data stays
            // null.
            updateComponents(data?.let { ArrayList<BaseComponentInfo?>(it) }, activity, isLandscape())
        }
    }

    override fun getFragmentTag(): String? {
        return TAG
    }

    override fun getWindowHeight(): Int {
        return DialogViewUtil2.getPortraitDialogWidth()
    }

    override fun getWindowWidth(): Int {
        return DialogViewUtil2.getLandDialogWidth()
    }

    fun initPage() {
        mViewPage.apply {
            // ViewPager raises limits below 1 to its default of 1, so neighbouring pages are still
            // created.
            offscreenPageLimit = 0
            adapter = mAdapter
        }

        mTabLayout.apply {
            setViewPager(mViewPage)
        }

        mAdapter.notifyDataSetChanged()

        // Execution continues after this call, so the start-tag lookup below still runs on an
        // empty adapter.
        if (mAdapter.count == 0) {
            dismissAllowingStateLoss()
        }

        // -1 means no page matched the tag, so the pager stays on page 0.
        mStartTag?.let { tagStr ->
            var startPage = mAdapter.indexOfSpecialFlag(tagStr)
            if (startPage != -1) {
                mViewPage.setCurrentItem(startPage)
                // Index 2 of mIconList is the tab background URL: a list of size 2, or an empty
                // string, leaves the current background unchanged.
                mAdapter.getComponentInfos()[startPage]?.let {
                    if (it is ComponentInfo) {
                        (if (it.mIconList.size < 3) null else {it.mIconList[2]})?.let { taskBgUrl ->
                            if (taskBgUrl.isNotEmpty())
                                // A failed load is ignored and the previous background stays.
                                ImageLoader2.getInstance().loadImage(context, taskBgUrl, DensityUtil.dp2px(ArkValue.gContext, 12f), object : ImageLoaderListener<Drawable> {
                                    override fun onLoadSuccess(target: Drawable) {
                                        mTabBackground.background = target
                                    }

                                    override fun onFail() {
                                    }
                                })
                        }
                    }
                }
            }
        }
    }

    override fun initViews() {
        mTabBackground = findViewById(R.id.task_tab_bg)

        mTabLayout = findViewById(R.id.task_tab_layout)

        mViewPage = findViewById(R.id.task_pager)

        // Registered before initPage, so setCurrentItem there fires onPageSelected when the page
        // actually changes.
        mViewPage.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Unlike the start-page path, a missing or empty URL here resets the background to the
            // transparent drawable.
            override fun onPageSelected(position: Int) {
                mAdapter.getComponentInfos()[position]?.let {
                    if (it is ComponentInfo) {
                        val taskBgUrl = if (it.mIconList.size < 3) null else {it.mIconList[2]}
                        if (!taskBgUrl.isNullOrEmpty())
                            ImageLoader2.getInstance().loadImage(context, taskBgUrl, DensityUtil.dp2px(ArkValue.gContext, 12f), object : ImageLoaderListener<Drawable> {
                                override fun onLoadSuccess(target: Drawable) {
                                    mTabBackground.background = target
                                }

                                override fun onFail() {
                                }
                            })
                        else
                            mTabBackground.background = resources.getDrawable(R.drawable.hyzs_drawable_transparent)
                    }
                }
            }
        })

        initPage()
    }

    override fun landLayout(): Int {
        return R.layout.hyzs_interact_view_page_fragment_layout
    }

    /**
     * Size and gravity are only set in onStart, so rotating dismisses the dialog instead of laying
     * it out again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the child fragments the adapter created; touching mAdapter here builds it if it
        // was never built.
        mAdapter.destroyFragments()
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog or its window there is nothing to size.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        if (isLandscape()) {
            window.setLayout(windowWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            window.setGravity(Gravity.END)
            // The status bar mode is changed only in landscape, with false as its flag.
            StatusBarUtils.setWindowStatusBarMode(window, false)
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight)
            window.setGravity(Gravity.BOTTOM)
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun portLayout(): Int {
        return R.layout.hyzs_interact_view_page_fragment_layout
    }

    override fun show(manager: FragmentManager?) {
        super.show(manager)
    }

    /**
     * The tag is stored before show so that it is already set when initPage reads it.
     */
    fun showByTag(manager: FragmentManager?, tag: String?) {
        mStartTag = tag
        show(manager)
    }
}
