/*
 * Hosts the video preview for head swapping: it hands the player window, timeline and draw layout
 * to a ChangeHeadStickerManager, feeds it sticker lists, and forwards every ChangeHeadListener
 * event to an outer mChangeHeadListener. Seeks go out through seekTimeline, and the player reports
 * back through onSeek, where two sentinel times decide whether to seek again or rebuild the
 * sticker rects. initData must run before any seek so that the manager is wired up and the seek
 * callback is registered.
 */
package com.duowan.live.anchor.uploadvideo.changehead

import android.view.ViewTreeObserver
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.fragment.HyVideoPreviewFragment
import com.duowan.live.anchor.uploadvideo.sdk.data.StickerInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.widget.DrawRect.MultipleRectLayout
import com.duowan.live.one.util.ScreenUtil2
import com.dallevex.live.utils.DensityUtil
import app.video.util.TimelineUtil

/**
 * Change head preview fragment.
 *
 */
class ChangeHeadPreviewFragment : HyVideoPreviewFragment(), ChangeHeadListener {
    /**
     * Outer receiver of the listener events this fragment gets; each forward is skipped while it
     * is null.
     */
    var mChangeHeadListener: ChangeHeadListener? = null
    private val mDrawLayout: MultipleRectLayout by lazy { mView.findViewById(R.id.draw_layout) as MultipleRectLayout }
    private val mStickerManager: ChangeHeadStickerManager
    /**
     * -1 means no selected time yet; the first setTimeLine stores it, and -2 marks it as used by
     * onSeek.
     */
    private var mSelectTime = -1L
    /**
     * Seek time at which sticker rects are rebuilt; -1 turns the rebuild off.
     */
    private var mResetTime = -1L
    override fun getLayoutViewId(): Int {
        return R.layout.video_fragment_change_head_preview
    }

    /**
     * The manager gets the window, timeline, layout and listener before super.initData, and the
     * seek callback is set last so that onSeek and onRender reach this fragment.
     */
    override fun initData() {
        mStickerManager.playerWindow = mLiveWindow
        mStickerManager.timeline = mTimeline
        mStickerManager.rectLayout = mView.findViewById(R.id.draw_layout) as MultipleRectLayout
        mStickerManager.listener = this
        super.initData()
        mPlayerContext?.setSeekCallBack(this)
    }

    override fun setLiveWindowRatio(width: Int, height: Int) {
        val size = ScreenUtil2.getScreenSize()
        val screenWidth = size.x
        // One-shot listener that gives the free height below the player, e.g. a 2000 px screen
        // with the player top at 200 and a height of 800 gives 1000.
        mPlayerLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mPlayerLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val locations = IntArray(2)
                mPlayerLayout.getLocationOnScreen(locations)
                onLiveWindowSize(size.y - locations[1] - mPlayerLayout.height)
            }
        })
        setLiveWindowLayoutParam(width, height, screenWidth)
    }

    val originalArray: ArrayList<StickerInfo>?
        get() = mStickerManager.backupStickers
    val stickerFromTimeline: ArrayList<StickerInfo>
        get() = mStickerManager.getStickersInClip()

    /**
     * The timeline copy is rebuilt from the new stickers, so it must be set again whenever the
     * stickers change.
     */
    fun setStickerArray(stickers: ArrayList<StickerInfo>, backupStickers: ArrayList<StickerInfo>) {
        mStickerManager.stickers = stickers
        mStickerManager.backupStickers = backupStickers
        mStickerManager.timelineStickers = TimelineUtil.rebuildStickers(mTimeline, stickers)
    }

    override fun clearLister() {
        super.clearLister()
        mStickerManager.reset()
    }

    fun addAnimateStickers(rcdSrcPath: String, rcdStickerPath: String) {
        mStickerManager.replaceStickerImage(rcdSrcPath, rcdStickerPath)
        L.info("ChangeHeadPreviewFragment", "addVideoSticker finish!")
    }

    /**
     * Example: a first call with 5000 stores mSelectTime=5000 and mResetTime=5000, and later calls
     * update only mResetTime.
     */
    fun setTimeLine(selectTime: Long) {
        if (mSelectTime == -1L) {
            mSelectTime = selectTime
        }
        mResetTime = selectTime
        seekTimeline(selectTime)
    }

    override fun onSeek(timeMs: Long, spendTime: Long) {
        L.info("hwl", "onSeek,timeMs=$timeMs" + "spendTime=" + spendTime)
        // Posted to the draw layout, so the body runs on the UI thread after the callback returns.
        mDrawLayout?.post(Runnable {
            // A seek that lands at 0 while a selected time is pending seeks once more to that
            // time; setting -2 stops this from repeating.
            if (timeMs == 0L && mSelectTime >= 0) {
                val selectTime = mSelectTime
                mSelectTime = -2L
                seekTimeline(selectTime)
                return@Runnable
            }
            // Rects are rebuilt only for the seek asked for by setTimeLine or by a refresh.
            if (timeMs == mResetTime) {
                mStickerManager.refreshRectsAtTime(timeMs)
            }
            if (mChangeHeadListener != null) {
                mChangeHeadListener!!.onSeekTime(timeMs)
            }
        })
    }

    override fun onRender(timeMs: Long, spendTime: Long) {
        L.info("hwl", "onRender,timeMs=$timeMs" + "spendTime=" + spendTime)
    }

    /**
     * Fixed 375 dp, converted to pixels.
     */
    override fun getLiveWindowHeight(): Int {
        return DensityUtil.dip2px(ArkValue.gContext, 375f)
    }

    override fun onShowStickerList(show: Boolean, height: Int) {
        if (mChangeHeadListener != null) {
            mChangeHeadListener!!.onShowStickerList(show, height)
        }
    }

    override fun onLiveWindowSize(size: Int) {
        if (mChangeHeadListener != null) {
            mChangeHeadListener!!.onLiveWindowSize(size)
        }
    }

    /**
     * With refresh true, the current position becomes mResetTime, so the onSeek for it rebuilds
     * the rects; with false, -1 skips the rebuild.
     */
    override fun onRefeshTime(refresh: Boolean) {
        if (mChangeHeadListener != null) {
            mChangeHeadListener!!.onRefeshTime(refresh)
        }
        val time = mPlayerContext.currentPosition
        mResetTime = if (refresh) time else -1
        seekTimeline(time)
    }

    /**
     * Ignored here; seek times go to the outer listener from onSeek instead.
     */
    override fun onSeekTime(time: Long) {}

    init {
        mStickerManager = ChangeHeadStickerManager()
    }
}
