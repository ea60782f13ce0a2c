/*
 * A ConstraintLayout that inflates a music panel with a tab strip, a ViewPager of music pages, a
 * search container, a local-music entry, a close button and loading and empty indicators.
 * Construction inflates the layout, builds the pager adapter and wires the click listeners.
 * fetchMusicData must then be called to request audio tabs through a VideoMaterialPageHelper,
 * whose callback either fills the adapter or shows the empty view. Setting iVideoMusic pushes the
 * listener into both the adapter and the search container. mCurrentPop tracks which first-level
 * tab to refresh when search closes, and detaching releases the adapter's page layouts.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.tracking2.TrackingPaths
import app.tracking2.UploadFlag
import app.util5.ActivityNavUtil
import app.util5.StatsReporter
import app.videopage.VideoMaterialPageHelper
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.auk.ArkUtils
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.MusicPageAdapter
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicItemBuilder
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IPageNsCallback
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo
import com.duowan.live.anchor.uploadvideo.search.IVideoSearchListener
import com.duowan.live.anchor.uploadvideo.search.VideoMusicSearchContainer
import com.dallevex.astuetz.PagerSlidingTabStrip

class MusicListView : ConstraintLayout {
    /**
     * Every constructor ends in initView, so each inflation path gets the same child views,
     * adapter and listeners.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private var viewPager: ViewPager? = null
    private var tabStrip: PagerSlidingTabStrip? = null
    private var localMusicView: View? = null
    private var emptyView: View? = null
    private var loadingView: View? = null
    private var pagerAdapter: MusicPageAdapter? = null
    /**
     * The setter reaches the adapter and search container that already exist; setupTabs also
     * passes the value current at the time it creates the adapter.
     */
    var iVideoMusic: VideoMusicLayout.IVideoMusic? = null
        set(value) {
            field = value
            pagerAdapter?.setMusicListener(value)
            searchContainer?.setIMusicListener(value)
        }
    /**
     * This is set only after a non-empty tab list arrives, so a failed or empty load lets a later
     * fetchMusicData call try again.
     */
    private var dataLoaded = false
    private var closeButton: View? = null
    private var searchLayout: View? = null
    private var searchContainer: VideoMusicSearchContainer? = null
    /**
     * This is created in fetchMusicData when nothing has been assigned from outside.
     */
    var mNsHelper: VideoMaterialPageHelper<MusicInfo>? = null

    /**
     * When true, the first successful load moves the pager to the tab titled
     * MusicItemBuilder.HOST_TAB_TITLE.
     */
    var toHostMusicTab = false
    /**
     * This is the first-level tab index whose layout is refreshed; tab clicks update it, and so
     * does closing search.
     */
    var mCurrentPop = 0

    private fun initView(context: Context) {
        // Inflating with this as the root attaches the children directly, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ve_view_music_lists, this)
        viewPager = findViewById(R.id.vp_music) as ViewPager?
        tabStrip = findViewById(R.id.tab_strip_music) as PagerSlidingTabStrip?
        localMusicView = findViewById(R.id.ve_local_music)
        emptyView = findViewById(R.id.ll_view_music_empty)
        loadingView = findViewById(R.id.pb_video_music)
        closeButton = findViewById(R.id.iv_music_close)
        searchLayout = findViewById(R.id.music_search_ly)
        searchContainer = findViewById(R.id.music_search_view) as VideoMusicSearchContainer?
        setupTabs()
        setListeners()
    }

    private fun setListeners() {
        localMusicView?.setOnClickListener {
            ActivityNavUtil.openLocalMusic(ActivityNavUtil.getActivity(context))
        }
        closeButton?.setOnClickListener(CloseClickListener())
        searchLayout?.setOnClickListener { updateSearchVisibility(true) }
        searchContainer?.setListener(object : IVideoSearchListener {
            override fun onCancel() {
                updateSearchVisibility(false)
            }
        })
    }

    fun fetchMusicData() {
        if (dataLoaded) return
        L.info("MusicListView", "start fetchMusicData")
        loadingView?.visibility = View.VISIBLE
        if (mNsHelper == null) {
            mNsHelper = VideoMaterialPageHelper()
        }
        // This requests the audio-type tabs, and the callback below decides between showing pages
        // and showing the empty view.
        mNsHelper?.loadPkgTabs(PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO, null, false, object : IPageNsCallback<MusicInfo> {
            override fun onRequestFailed() {
                emptyView?.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                L.error("MusicListView", "fetchMusicData onMaterialNsError")
            }

            override fun onTabsReceived(pageModel: ArrayList<PageTabInfo<MusicInfo>>?, redirectUrl: String?) {
                L.info("MusicListView", "fetchMusicData:$pageModel")
                // A null or empty list shows the same empty view as a failed request, but without
                // the error log.
                if (pageModel != null && pageModel.size > 0) {
                    loadingView?.visibility = View.INVISIBLE
                    pagerAdapter?.setPages(pageModel)
                    pagerAdapter?.notifyDataSetChanged()
                    dataLoaded = true
                    emptyView?.visibility = View.GONE
                    if (toHostMusicTab) {
                        // A missing adapter or an unknown title yields -1, which leaves the pager
                        // where it is; with titles [A, host, B] the index is 1.
                        val hostIndex = pagerAdapter?.indexOfTitle(MusicItemBuilder.HOST_TAB_TITLE) ?: -1
                        if (hostIndex > -1) {
                            viewPager?.setCurrentItem(hostIndex)
                        }
                    }
                } else {
                    loadingView?.visibility = View.GONE
                    emptyView?.visibility = View.VISIBLE
                }
            }
        })
    }

    fun setupTabs() {
        pagerAdapter = MusicPageAdapter().apply { setMusicListener(iVideoMusic) }
        // Keeps one page on each side of the current one alive.
        viewPager?.offscreenPageLimit = 1
        viewPager?.adapter = pagerAdapter
        tabStrip?.setViewPager(viewPager)
        // A click records the position, redraws that page's current sub-list and reports the
        // first-level tab name.
        tabStrip?.setOnTabClickListener { view, position ->
            val tabName = pagerAdapter?.getPageTitle(position)?.toString() ?: ""
            mCurrentPop = position
            pagerAdapter?.getLayout(position)?.refreshCurrentPage()
            StatsReporter.reportSoundTabClick(tabName, TrackingPaths.firstLevelTabLabel)
        }
    }

    fun updateSearchVisibility(show: Boolean) {
        if (show) {
            searchContainer?.visibility = View.VISIBLE
            searchContainer?.requestSearchFocus()
            searchContainer?.clearResults()
            searchContainer?.postDelayed(Runnable { UIUtils.showKeyBoard(context) }, 50)
        } else {
            searchContainer?.visibility = View.GONE
            // Takes the pager's page if there is one, otherwise keeps the last recorded tab, then
            // redraws that tab's list.
            mCurrentPop = viewPager?.currentItem ?: mCurrentPop
            pagerAdapter?.getLayout(mCurrentPop)?.refreshCurrentPage()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Frees the layouts the adapter holds once this view leaves the window.
        pagerAdapter?.releaseLayouts()
    }

    /**
     * The close action posts UploadFlag(true) through ArkUtils.send and does not touch this view
     * directly.
     */
    class CloseClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            ArkUtils.send(UploadFlag(true))
        }
    }
}
