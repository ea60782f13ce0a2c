/*
 * A BaseMoreLayout page for audio material whose second-level tabs each show a list built by a
 * private page adapter around a MusicListAdapter. Item events travel from the list adapter through
 * the page adapter's listener reference back to this layout, which forwards them to IVideoMusic
 * and reports stats. mPageTabPop remembers the selected sub-tab so that refreshCurrentPage can
 * redraw its list. Detaching drops the listener and clears the cached adapters.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.music

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tracking2.TrackingPaths
import app.util5.StatsReporter
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.sdk.data.MusicInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.BaseMoreLayout
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.BaseMorePageAdapter
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.dallevex.astuetz.PagerSlidingTabStrip

class VideoMusicLayout(context: Context) : BaseMoreLayout<MusicInfo>(context) {
    var iVideoMusic: IVideoMusic? = null
    var mPageTabPop = 0

    init {
        // This value is handed to VideoMusicPageAdapter in createPageAdapter.
        mItemCount = 1
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_video_music
    }

    override fun getType(): PresenterVideoMaterial2 {
        return PresenterVideoMaterial2.EPresenterVideoMaterial_AUDIO
    }

    override fun createPageAdapter(layout: BaseMoreLayout<*>): BaseMorePageAdapter<MusicInfo> {
        return VideoMusicPageAdapter(this, mItemCount)
    }

    override fun createTabClickListener(): PagerSlidingTabStrip.OnTabClickListener {
        return object : PagerSlidingTabStrip.OnTabClickListener {
            override fun onTabClick(v: View?, position: Int) {
                // Records the sub-tab for refreshCurrentPage, then redraws the cached list adapter
                // for that tab if one exists.
                mPageTabPop = position
                val tabName = mPageAdatper?.getPageTitle(position)?.toString() ?: ""
                mPageAdatper?.getCachedAdapter(position)?.notifyDataSetChanged()
                StatsReporter.reportSoundTabClick(tabName, TrackingPaths.secondLevelTabLabel)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The listener is cleared first so that no item events reach the owner after detach.
        iVideoMusic = null
        mPageAdatper?.clearAdapterCache()
        super.onDetachedFromWindow()
    }

    fun refreshCurrentPage() {
        // Does nothing when no adapter is cached for the remembered sub-tab.
        mPageAdatper?.getCachedAdapter(mPageTabPop)?.notifyDataSetChanged()
    }

    private class VideoMusicPageAdapter(listener: BaseMorePageAdapter.IMoreListener, itemCount: Int)
        : BaseMorePageAdapter<MusicInfo>(listener, itemCount) {
        override fun createAdapter(subInfo: PageSubInfo<MusicInfo>, pageIndex: Int): RecyclerView.Adapter<*> {
            val listAdapter = MusicListAdapter()
            listAdapter.setDatas(subInfo.list)
            listAdapter.setItemListener(object : MusicListAdapter.OnMusicItemListener {
                override fun onItemSelected(musicInfo: MusicInfo) {
                    // If the reference is empty or is not a VideoMusicLayout, the event is
                    // dropped.
                    listenerRef.get()?.let {
                        if (it is VideoMusicLayout) {
                            it.notifySelected(musicInfo)
                        }
                    }
                }

                override fun onItemUse(position: Int, musicInfo: MusicInfo) {
                    // The selection is cleared before the use event is forwarded.
                    listAdapter.clearSelection()
                    // The page title is used as the stats name in notifyClicked.
                    val pageName = getPageTitle(pageIndex) as String?
                    listenerRef.get()?.let {
                        if (it is VideoMusicLayout) {
                            it.notifyClicked(position, musicInfo, pageName)
                        }
                    }
                }
            })
            return listAdapter
        }
    }

    private fun notifySelected(musicInfo: MusicInfo) {
        iVideoMusic?.onMusicSelected(musicInfo)
    }

    private fun notifyClicked(position: Int, musicInfo: MusicInfo, pageName: String?) {
        iVideoMusic?.onMusicClicked(musicInfo)
        // An empty or null page title falls back to mTabName. Positions are reported counting from
        // 1, so the third item reports 3, and the id is sent as a string.
        StatsReporter.reportAddSoundShow(if (pageName.isNullOrEmpty()) mTabName else pageName, position + 1, "" + musicInfo.id)
    }


    /**
     * Implemented by the owner of the music panel: onMusicSelected fires on item selection, and
     * onMusicClicked fires when an item is used.
     */
    interface IVideoMusic {
        fun onMusicSelected(musicInfo: MusicInfo)
        fun onMusicClicked(musicInfo: MusicInfo)
    }
}
