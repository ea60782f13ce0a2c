/*
 * Queues animation stream items and plays them one at a time on a shared RenderSurfaceView,
 * drawing pet animations as MP4 through VapRender or as WebP through WebpAnimRender. Items enter
 * mWaitingList through posted add or insert calls. startNext moves the head into mRunningList only
 * when nothing is running, and parks VipStream items whose resources are not ready until
 * onResourceReady requeues them. An item's onEnd frees the slot for the next item. Render
 * callbacks are forwarded to the current item, and an ended animation schedules renderer removal a
 * minute later unless another play call cancels it.
 */
package com.duowan.live.webp.time

import android.content.res.Configuration
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.duowan.HUYA.UserRidePetInfo
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.anchor.framerender.RenderSurfaceView
import com.dallevex.anchor.render.AnimationListener
import com.dallevex.anchor.vap.VapRender
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import mathutil.MathUtils2
import channel.ChannelTypeHelper
import brirolio.BriroLioResources
import app.render5.WebpAnimData
import app.render5.WebpAnimRender
import util.SafeLists
import util.SafeMaps
import java.io.File
import java.util.LinkedList

class VipTimeManager : StreamBase.Listener, VipStream.IAnimPlayer, AnimationListener,
    RenderSurfaceView.RenderListener {
    companion object {
        /**
         * Additions are refused only once the waiting list already holds more than this many
         * items, and the size is checked before the post, so pending posts are not counted.
         */
        private const val MAX_VIP_TIME_QUEUE_SIZE = 50
        private const val TAG = "VipTimeManager"
        /**
         * Slot ids under which the two renderers are registered on the surface view.
         */
        private const val PET_ANIM_MP4 = 0
        private const val PET_ANIM_WEBP = 1
    }

    /**
     * startNext only starts an item when this list is empty, so it holds at most one item at a
     * time.
     */
    private val mRunningList = LinkedList<StreamBase>()
    private val mWaitingList = LinkedList<StreamBase>()
    /**
     * VipStream items taken off the waiting queue before their resources were ready; they leave
     * only through onResourceReady or clean.
     */
    private val mWaitingResList = LinkedList<StreamBase>()

    private var mCurrentItem: StreamBase? = null
    private var mVapRender: VapRender? = null
    private var mWebpAnimRender: WebpAnimRender? = null
    private var mRenderSurfaceView: RenderSurfaceView? = null

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Clearing both fields makes the next play call build and register fresh renderers; nothing is
     * released if no surface view is set.
     */
    private val mReleaseRunnable = Runnable {
        L.info(TAG, "release render")
        mRenderSurfaceView?.let {
            it.removeRender(PET_ANIM_MP4)
            it.removeRender(PET_ANIM_WEBP)
            mVapRender = null
            mWebpAnimRender = null
        }
    }

    /**
     * The listener is set before start so the item's onEnd reaches this manager; startNext always
     * passes hookId 0.
     */
    private fun startItem(item: StreamBase?, hookId: Int): Boolean {
        if (item != null) {
            item.setListener(this)
            item.start(hookId)
            mCurrentItem = item
            return true
        }
        return false
    }

    /**
     * Returns early while an item is running, which keeps playback strictly sequential.
     */
    private fun startNext() {
        if (mWaitingList.isEmpty()) {
            return
        }
        if (mRunningList.isNotEmpty()) {
            return
        }
        val item = mWaitingList.first
        mWaitingList.removeFirst()
        // The item gets this manager as its player so it can call back into playMp4 or playWebp.
        if (item is VipStream) {
            item.setAnimPlayer(this)
            // Park the item until its resources are ready
            if (!item.isResourceReady()) {
                SafeLists.add(mWaitingResList, item)
                return
            }
        }
        item?.let {
            SafeLists.add(mRunningList, it)
            startItem(it, 0)
        }
    }

    fun addAnimationItem(item: StreamBase) {
        if (mWaitingList.size > MAX_VIP_TIME_QUEUE_SIZE) {
            return
        }
        // The list change and startNext run on the main handler, so queue changes are serialized
        // on the main thread.
        ArkValue.gMainHandler.post {
            SafeLists.add(mWaitingList, item)
            startNext()
        }
    }

    fun clean() {
        SafeLists.clear(mWaitingList)
        SafeLists.clear(mRunningList)
        SafeLists.clear(mWaitingResList)
        mHandler.removeCallbacks(mReleaseRunnable)
        mRenderSurfaceView?.let {
            it.removeRenderListener(this)
            mRenderSurfaceView = null
        }
    }

    /**
     * Puts the item at the head so it plays next, but it does not interrupt the running item.
     */
    fun insertAnimationItem(item: StreamBase) {
        if (mWaitingList.size > MAX_VIP_TIME_QUEUE_SIZE) {
            return
        }
        ArkValue.gMainHandler.post {
            SafeLists.insert(mWaitingList, 0, item)
            startNext()
        }
    }

    override fun onAnimEnd() {
        if (mCurrentItem is AnimationListener) {
            (mCurrentItem as AnimationListener).onAnimEnd()
        }
        // Release the renderers if nothing else plays within a minute
        mHandler.postDelayed(mReleaseRunnable, 60 * 1000L)
        // Reports false here and true in onAnimStart, bracketing each played animation.
        BaseApi.getApi(FeaturesReportApi::class.java)
            ?.report("ZJ", false)
    }

    override fun onAnimLoadFailed(error: String?) {
        if (mCurrentItem is AnimationListener) {
            (mCurrentItem as AnimationListener).onAnimLoadFailed(error)
        }
    }

    override fun onAnimPrepare() {
        if (mCurrentItem is AnimationListener) {
            (mCurrentItem as AnimationListener).onAnimPrepare()
        }
    }


    override fun onAnimStart() {
        if (mCurrentItem is AnimationListener) {
            (mCurrentItem as AnimationListener).onAnimStart()
        }
        BaseApi.getApi(FeaturesReportApi::class.java)
            ?.report("ZJ", true)
    }

    override fun onEnd(target: StreamBase) {
        SafeLists.remove(mRunningList, target)
        startNext()
    }

    /**
     * Drops the renderer references without removing them from the surface view, and tells the
     * current item its animation ended.
     */
    override fun onRenderReady() {
        mWebpAnimRender = null
        mVapRender = null
        if (mCurrentItem is AnimationListener) {
            (mCurrentItem as AnimationListener).onAnimEnd()
        }
    }

    override fun onRenderSurfaceDestroy() {
    }

    override fun onResourceReady(item: StreamBase) {
        // Items that were never parked are ignored.
        if (!mWaitingResList.contains(item)) {
            return
        }
        SafeLists.remove(mWaitingResList, item)
        // Requeued at the tail, so items added while this one waited for resources play first.
        SafeLists.add(mWaitingList, item)
        if (mRunningList.isEmpty()) {
            startNext()
        }
    }

    override fun playMp4(mp4File: File?, ws: Int, hs: Int, isTV: Boolean, petInfo: UserRidePetInfo?) {
        val renderSurfaceView = mRenderSurfaceView ?: return
        L.debug(TAG, "playMp4:webp ${mp4File?.path}")
        // Cancels any pending release so the renderer is not removed while it plays.
        mHandler.removeCallbacks(mReleaseRunnable)
        // 定义坐标和size
        val surfaceWidth = renderSurfaceView.width
        val surfaceHeight = renderSurfaceView.height
        val landscape = ArkValue.gContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isFriend = ChannelTypeHelper.isFriendChannel(ChannelInfoConfig.getLastLabelId())
        // Created and registered on the surface only once until the release runnable clears it.
        if (mVapRender == null) {
            val vapRender = VapRender()
            vapRender.setAnimListener(this)
            mVapRender = vapRender
            renderSurfaceView.addRenderObject(PET_ANIM_MP4, vapRender)
        }
        val vapRender = mVapRender
        // Level and score from the pet detail map are passed to the resources setup only when both
        // keys are present.
        if (vapRender != null && petInfo != null) {
            petInfo.mPetDetail?.let {
                if (SafeMaps.containsKey(it, "score", false) && SafeMaps.containsKey(it, "level", false)) {
                    BriroLioResources.setupVapResources(vapRender, it.toString(),
                        SafeMaps.get(it, "level", ""), SafeMaps.get(it, "score", ""))
                }
            }
        }
        val x = 0
        // Example, portrait, non-TV, non-friend, surface height 2000 px, ws 600, 3 px per dp: y =
        // 2000 - 600 + 45 = 1445 and bottom = 1445 + 546 = 1991, with the box spanning the full
        // width.
        val y = if (isTV) {
            surfaceHeight - ws - DisplayUtil.dpToPx(if (landscape) 50f else 150f)
        } else {
            surfaceHeight - ws + if (!landscape && !isFriend) DisplayUtil.dpToPx(15f) else 0
        }
        val bottom = if (isTV) surfaceHeight else y + DisplayUtil.dpToPx(182f)
        val widthDp = if (isTV) 219f else 450f

        val left = if (landscape) surfaceWidth - DisplayUtil.dpToPx(widthDp) else x
        val right = if (landscape) {
            left + DisplayUtil.dpToPx(widthDp)
        } else {
            surfaceWidth
        }

        // Edges are divided by the surface size so the rect is in 0 to 1 units; atLeast keeps the
        // divisor at 1 or more when the view is not yet measured.
        val rect = RectF(left / MathUtils2.atLeast(surfaceWidth.toFloat(), 1f),
            y / MathUtils2.atLeast(surfaceHeight.toFloat(), 1f),
            right / MathUtils2.atLeast(surfaceWidth.toFloat(), 1f),
            bottom / MathUtils2.atLeast(surfaceHeight.toFloat(), 1f))

        // The last two arguments are the box size in pixels, not normalized.
        val renderData = VapRender.RenderData(rect, mp4File!!.path, false,
            ArkValue.gContext, right - left, bottom - y)
        renderSurfaceView.updateRenderData(PET_ANIM_MP4, renderData)

        Log.d(TAG, "playPetAnimation:mp4")
    }

    override fun playWebp(webpFile: File?, ws: Int) {
        val renderSurfaceView = mRenderSurfaceView ?: return
        mHandler.removeCallbacks(mReleaseRunnable)
        // 定义坐标和size
        val surfaceWidth = renderSurfaceView.width
        val surfaceHeight = renderSurfaceView.height
        val configuration = ArkValue.gContext.resources.configuration
        val isFriend = ChannelTypeHelper.isFriendChannel(ChannelInfoConfig.getLastLabelId())
        val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        L.debug(TAG, "playPetAnimation:webp ${webpFile?.path}")
        if (mWebpAnimRender == null) {
            mWebpAnimRender = WebpAnimRender(ArkValue.gContext, DisplayUtil.dpToPx(186f), DisplayUtil.dpToPx(140f)).also { animRender ->
                animRender.setAnimationListener(this)
                renderSurfaceView.addRenderObject(PET_ANIM_WEBP, animRender)
            }
        }
        // In portrait outside friend channels the box is pushed down by the status bar height
        // rather than the fixed 15 dp used for MP4.
        val y = surfaceHeight - ws + if (!landscape && !isFriend) DisplayUtil.getStatusBarHeight() else 0
        val h = y + DisplayUtil.dpToPx(182f)
        // The box is 186 dp wide and right-aligned, so right is fixed at 1.
        val left = (surfaceWidth - DisplayUtil.dpToPx(186f)) / MathUtils2.atLeast(surfaceWidth.toFloat(), 1f)
        val top = y / MathUtils2.atLeast(surfaceHeight.toFloat(), 1f)
        val right = 1f
        val bottom = h / MathUtils2.atLeast(surfaceHeight.toFloat(), 1f)
        val rect = RectF(left, top, right, bottom)
        val renderData = WebpAnimData(rect, webpFile!!.path)
        renderSurfaceView.updateRenderData(PET_ANIM_WEBP, renderData)
    }

    fun setRenderSurfaceView(surfaceView: RenderSurfaceView?) {
        // A null view is ignored and the previous view, if any, stays in use.
        if (surfaceView == null) {
            return
        }
        mRenderSurfaceView = surfaceView
        surfaceView.addRenderListener(this)
    }
}
