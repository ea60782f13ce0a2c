/*
 * Plays prop and gift animations on a shared RenderSurfaceView, using fixed render slots: 10 for
 * MP4 (VapRender), 11 for WebP, 12 for the sender-info banner and 13 for the load-failed
 * placeholder. A play call first cancels any pending cleanup, then creates its renderer on first
 * use, pushes normalized (0..1) rect data into its slot and calls showGiftInfo to draw the banner.
 * Renderer callbacks come back through the AnimationListener overrides, which report playback
 * results and forward them to the outer listener. After an animation ends, a main-thread task
 * drops all renderers 60 s later unless a new play cancels it first. currentNotify and animType
 * record the last play for reporting.
 */
package prop.anim

import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.webp.WebpAnimationView
import com.dallevex.anchor.framerender.RenderSurfaceView
import com.dallevex.anchor.render.AnimationListener
import com.dallevex.anchor.vap.VapRender
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import app.activity.content.ActivityContentHelper
import app.cover.BitmapCoverData
import app.cover.BitmapSurfaceCover
import app.customprop.CustomPropHelper
import app.customprop.CustomPropItem
import app.customprop.PropWebpAnimRender
import app.live.gift.GiftBannerDrawer
import mathutil.MathUtils
import model.AeItem
import item.model.BaseItem2
import item.model.BigGiftNotify
import item.model.StringItem
import report.ReportCodes
import app.render3.SendInfoRender
import app.render3.SizedRect
import app.render5.WebpAnimData
import app.render5.WebpAnimRender
import java.io.File
import util.SafeMaps

/**
 * Acts as the animation listener of its own renderers and as a render listener of the surface
 * view.
 */
class PropAnimManager(renderSurfaceView: RenderSurfaceView?) : AnimationListener,
    RenderSurfaceView.RenderListener {

    /**
     * Receives prepare, start, end and load-failure events forwarded from the renderers.
     */
    var listener: AnimationListener? = null

    private var renderView: RenderSurfaceView? = null
    private var webpAnim: WebpAnimRender? = null
    private var mp4Anim: VapRender? = null
    private var giftAnim: SendInfoRender? = null
    private var effectAnim: BitmapSurfaceCover? = null
    /**
     * Either "mp4" or "webp" after a play; stays empty before the first play and is sent as "type"
     * in reports.
     */
    private var animType: String = ""

    /**
     * The item of the last play, read when a start or load failure is reported; playWebp sets it
     * only after the resource check passes.
     */
    private var currentNotify: BaseItem2? = null

    /**
     * Runs on the main looper; release() sets it to null, and after that every post and remove
     * through it is skipped.
     */
    var handler: Handler? = null
    // Drops all renderers once no animation has been played for a while
    private val releaseTask = Runnable { releaseRender(this) }
    // Ends the load-failed placeholder once it has been shown for a while
    private val placeholderEndTask = Runnable { finishAnim(this) }

    /**
     * Supplies the banner title for BigGiftNotify items; while it is null the title passed on is
     * null.
     */
    var webpViewBind: WebpAnimationView.DefaultWebpViewBind? = null

    companion object {
        /**
         * Builds the failure report for an item whose title (used as the resource path) is empty;
         * returns null for types other than AeItem, BigGiftNotify and StringItem.
         */
        fun emptyPathReport(notify: BaseItem2): Map<String, Any?>? {
            when (notify) {
                is AeItem -> {
                    val params = mutableMapOf<String, Any?>()
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "AE")
                    SafeMaps.put(params, "err", "path is empty")
                    return params
                }
                is BigGiftNotify -> {
                    val params = HashMap<String, Any?>()
                    SafeMaps.put(params, "sender", notify.sender)
                    SafeMaps.put(params, "propid", notify.propId)
                    SafeMaps.put(params, "count", notify.giftCount)
                    SafeMaps.put(params, "group", notify.group)
                    SafeMaps.put(params, "err", "path is empty")
                    SafeMaps.put(params, "effectType", "PE")
                    return params
                }
                is StringItem -> {
                    val params = mutableMapOf<String, Any?>()
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "DE")
                    SafeMaps.put(params, "err", "path is empty")
                    return params
                }
            }
            return null
        }

        /**
         * Same as emptyPathReport but for a path that does not exist on disk; only the
         * BigGiftNotify variant also records the path.
         */
        fun fileMissingReport(notify: BaseItem2): Map<String, Any?>? {
            when (notify) {
                is AeItem -> {
                    val params = mutableMapOf<String, Any?>()
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "AE")
                    SafeMaps.put(params, "err", "file is not exist")
                    return params
                }
                is BigGiftNotify -> {
                    val params = HashMap<String, Any?>()
                    SafeMaps.put(params, "sender", notify.sender)
                    SafeMaps.put(params, "propid", notify.propId)
                    SafeMaps.put(params, "count", notify.giftCount)
                    SafeMaps.put(params, "group", notify.group)
                    SafeMaps.put(params, "path", notify.title)
                    SafeMaps.put(params, "err", "file is not exist")
                    SafeMaps.put(params, "effectType", "PE")
                    return params
                }
                is StringItem -> {
                    val params = mutableMapOf<String, Any?>()
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "DE")
                    SafeMaps.put(params, "err", "file is not exist")
                    return params
                }
            }
            return null
        }

        /**
         * Removes the four render slots from the view and clears the renderer fields, so the next
         * play creates and adds its renderers again.
         */
        fun releaseRender(manager: PropAnimManager) {
            L.info("PropAnimManager", "release render")
            val renderView = manager.renderView
            if (renderView != null) {
                renderView.removeRender(10)
                renderView.removeRender(11)
                renderView.removeRender(13)
                renderView.removeRender(12)
            }
            manager.mp4Anim = null
            manager.webpAnim = null
            manager.effectAnim = null
            manager.giftAnim = null
        }

        /**
         * Collects the fields reported when playback starts; returns null if nothing has been
         * played yet.
         */
        fun buildAnimStartParams(manager: PropAnimManager): Map<String, Any?>? {
            val notify = manager.currentNotify ?: return null
            val params = mutableMapOf<String, Any?>()
            when (notify) {
                is AeItem -> {
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "AE")
                }
                is BigGiftNotify -> {
                    SafeMaps.put(params, "sender", notify.sender)
                    SafeMaps.put(params, "propid", notify.propId)
                    SafeMaps.put(params, "count", notify.giftCount)
                    SafeMaps.put(params, "group", notify.group)
                    SafeMaps.put(params, "effectType", "PE")
                    // The guard avoids dividing by zero; for example totalPay 1000 with giftCount
                    // 10 reports pay 100.
                    if (notify.giftCount != 0) {
                        SafeMaps.put(params, "pay", notify.totalPay / notify.giftCount)
                        params["pay"] = notify.totalPay / notify.giftCount
                    }
                }
                is StringItem -> {
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "DE")
                }
                else -> {
                    SafeMaps.put(params, "propid", notify.count)
                }
            }
            SafeMaps.put(params, "type", manager.animType)
            SafeMaps.put(params, "path", notify.title)
            return params
        }

        /**
         * Ends the placeholder the same way onAnimEnd ends a real animation, but sends no feature
         * report.
         */
        fun finishAnim(manager: PropAnimManager) {
            manager.giftAnim?.clearRender()
            manager.effectAnim?.clearCanvas()
            manager.listener?.onAnimEnd()
            manager.handler?.postDelayed(manager.releaseTask, 60000L)
        }
    }

    init {
        renderView = renderSurfaceView
        renderView?.addRenderListener(this)
        // Sets the frame rate for every renderer drawn on this surface.
        this@PropAnimManager.renderView?.setFPS(24)
        // The main looper makes the delayed release and placeholder tasks run on the UI thread.
        handler = Handler(Looper.getMainLooper())
    }

    override fun onAnimEnd() {
        giftAnim?.clearRender()
        effectAnim?.clearCanvas()
        listener?.onAnimEnd()
        // Renderers are kept for 60 s so a quick follow-up play can reuse them; playing again
        // cancels this task.
        handler?.postDelayed(releaseTask, 60000L)
        if (BaseApi.getApi(FeaturesReportApi::class.java) != null) {
            BaseApi.getApi(FeaturesReportApi::class.java)
                .report("LWDH", false)
        }
    }

    /**
     * Renderer references are dropped without removing slots, so each play method builds new ones;
     * the outer listener is told the animation ended.
     */
    override fun onRenderReady() {
        webpAnim = null
        mp4Anim = null
        effectAnim = null
        giftAnim = null
        listener?.onAnimEnd()
    }

    override fun onAnimPrepare() {
        listener?.onAnimPrepare()
    }

    override fun onAnimStart() {
        listener?.onAnimStart()
        if (BaseApi.getApi(FeaturesReportApi::class.java) != null) {
            BaseApi.getApi(FeaturesReportApi::class.java)
                .report("LWDH", true)
        }
        // The parameters are given as a lambda that builds the map from currentNotify and
        // animType.
        Func.report(ReportCodes.GiftAnimationCodes.playSuccess) { buildAnimStartParams(this) }
    }

    override fun onAnimLoadFailed(msg: String) {
        // With no current item, only the outer listener is told of the failure.
        currentNotify?.let { notify ->
            val params = LinkedHashMap<String, Any?>()
            when (notify) {
                is AeItem -> {
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "AE")
                }
                is BigGiftNotify -> {
                    SafeMaps.put(params, "propid", notify.propId)
                    SafeMaps.put(params, "effectType", "PE")
                }
                is StringItem -> {
                    SafeMaps.put(params, "propid", notify.count)
                    SafeMaps.put(params, "effectType", "DE")
                }
                else -> {
                    SafeMaps.put(params, "propid", notify.count)
                }
            }
            SafeMaps.put(params, "path", notify.title)
            SafeMaps.put(params, "type", animType)
            SafeMaps.put(params, "err", msg)
            Func.report(ReportCodes.GiftAnimationCodes.playFailure, params)
            L.error("PropAnimManager", "onAnimLoadFailed failed," + notify.title)
            // The placeholder replaces the failed animation and ends itself after 3 s through
            // placeholderEndTask.
            showPlaceholder(notify)
        }
        listener?.onAnimLoadFailed(msg)
    }

    override fun onRenderSurfaceDestroy() {
    }

    /**
     * Cancels both pending tasks and detaches from the view; renderers already added to the view
     * are not removed here.
     */
    fun release() {
        handler?.removeCallbacks(releaseTask)
        handler?.removeCallbacks(placeholderEndTask)
        handler = null
        renderView?.removeRenderListener(this)
        renderView = null
    }

    /**
     * Draws a 150 dp load-failed bitmap centered in the view in slot 13, with the banner above it
     * in non-full-screen layout. Coordinates are fractions of the view size; for example, with a
     * 1080 px wide view and 150 dp = 450 px, left = (1080 - 450) / 2 = 315, which is about 0.29.
     */
    fun showPlaceholder(notify: BaseItem2) {
        renderView?.let {
            if (this.effectAnim == null) {
                this.effectAnim = BitmapSurfaceCover().also { anim ->
                    it.addRenderObject(13, anim)
                }
            }
            val placeholder = GiftBannerDrawer.createLoadFailedBitmap(
                ArkValue.gContext, it.width, it.height
            )
            val left = (it.width - DisplayUtil.dpToPx(150f)) / 2
            val right = left + DisplayUtil.dpToPx(150f)
            val top = (it.height - DisplayUtil.dpToPx(150f)) / 2
            val bottom = top + DisplayUtil.dpToPx(150f)
            // Each divisor is at least 1, so a view that has not been laid out yet (size 0) cannot
            // cause a division by zero.
            val rectF = RectF(
                left / MathUtils.coerceAtLeast(it.width.toFloat(), 1f),
                top / MathUtils.coerceAtLeast(it.height.toFloat(), 1f),
                right / MathUtils.coerceAtLeast(it.width.toFloat(), 1f),
                bottom / MathUtils.coerceAtLeast(it.height.toFloat(), 1f)
            )
            it.updateRenderData(13, BitmapCoverData(rectF, placeholder))
            // effectAnim is already set, so showGiftInfo passes its check that a renderer exists.
            showGiftInfo(notify, false)
            // Restarts the 3 s timer, so a second failure within it extends the placeholder
            // instead of ending it early.
            handler?.removeCallbacks(placeholderEndTask)
            handler?.postDelayed(placeholderEndTask, 3000L)
        }
    }

    /**
     * Treats the item's title as a file path; it reports and returns false when that path is empty
     * or the file is missing.
     */
    fun checkResourceReady(notify: BaseItem2): Boolean {
        if (TextUtils.isEmpty(notify.title)) {
            Func.report(ReportCodes.GiftAnimationCodes.playFailure) { emptyPathReport(notify) }
            return false
        }
        if (!File(notify.title).exists()) {
            Func.report(ReportCodes.GiftAnimationCodes.playFailure) { fileMissingReport(notify) }
            return false
        }
        return true
    }

    /**
     * Returns false if there is no item or no view; currentNotify and animType are set even when
     * the view is missing.
     */
    fun playMp4(notify: BaseItem2?): Boolean {
        if (notify == null) return false
        currentNotify = notify
        animType = "mp4"
        val renderView = renderView ?: return false
        L.info("PropAnimManager", "play mp4 anim, path=%s", notify.title)
        handler?.removeCallbacks(releaseTask)
        handler?.removeCallbacks(placeholderEndTask)
        if (mp4Anim == null) {
            mp4Anim = VapRender().also {
                it.setAnimListener(this)
                mp4Anim = it
                renderView.addRenderObject(10, it)
            }
        }
        // Only AeItem entries with index 1 get a fetch resource built from the item.
        if (notify.index == 1 && notify is AeItem) {
            mp4Anim?.setFetchResource(ActivityContentHelper.createFetchResource(notify))
        }
        // Orientation value 2 is landscape: the video is then limited to 276 dp wide at the left
        // edge; in portrait it spans the full width.
        val width = if (ArkValue.gContext.resources.configuration.orientation == 2) {
            DisplayUtil.dpToPx(276f)
        } else {
            renderView.width
        }
        // The x extent is the width as a fraction of the view; for example, 828 px in a 2340 px
        // view gives about 0.354. The height always spans the whole view.
        val rectF = RectF(
            0f, 0f,
            width / MathUtils.coerceAtLeast(renderView.width.toFloat(), 1f), 1f
        )
        renderView.updateRenderData(
            10,
            VapRender.RenderData(
                rectF, notify.title, false, ArkValue.gContext,
                width, renderView.height
            )
        )
        // Must come after the renderer is created, because showGiftInfo returns false while no
        // animation renderer exists.
        showGiftInfo(notify, true)
        return true
    }

    /**
     * Unlike playMp4, this checks that the file exists first and shows the placeholder if it does
     * not; the flag selects the full-screen layout.
     */
    fun playWebp(notify: BaseItem2?, showNickName: Boolean) {
        if (renderView == null) {
            L.error("PropAnimManager", "showWebpAnim mRenderView == NULL")
            return
        }
        if (notify == null) {
            L.error("PropAnimManager", "showWebpAnim notify == NULL")
            return
        }
        handler?.removeCallbacks(releaseTask)
        handler?.removeCallbacks(placeholderEndTask)
        if (!checkResourceReady(notify)) {
            L.error("PropAnimManager", "checkPropResourceReady is false," + notify.count + ",path:" + notify.title)
            showPlaceholder(notify)
            return
        }
        currentNotify = notify
        animType = "webp"
        L.info("PropAnimManager", "play webp anim, path=%s, fullScreen=%b", notify.title, showNickName)
        val isLandscape = ArkValue.gContext.resources.configuration.orientation == 2
        // In landscape without the flag, the area is the middle 8/14 of the width and 3/5 of the
        // height; for example, a 1400 px width gives 300..1100 px, i.e. 0.214..0.786. With the
        // flag it is 226 dp wide from the top-left corner.
        val rect = if (isLandscape) {
            renderView?.let {
                val left = if (showNickName) 0 else it.width * 3 / 14
                val right = if (showNickName) DisplayUtil.dpToPx(226f) else it.width * 11 / 14
                val bottom = if (showNickName) {
                    it.height
                } else {
                    it.height * 4 / 5
                }
                val top = if (showNickName) {
                    0
                } else {
                    it.height / 5
                }
                RectF(
                    left / MathUtils.coerceAtLeast(it.width.toFloat(), 1f),
                    top / MathUtils.coerceAtLeast(it.height.toFloat(), 1f),
                    right / MathUtils.coerceAtLeast(it.width.toFloat(), 1f),
                    bottom / MathUtils.coerceAtLeast(it.height.toFloat(), 1f)
                )
            }!!
        } else {
            // In portrait the animation uses the full width and either the whole height or only
            // its top half.
            RectF(0f, 0f, 1f, if (showNickName) 1f else 0.5f)
        }
        // For BigGiftNotify, the custom prop views (if CustomPropHelper finds them) are filled
        // with the sender's nickname, message and avatar before they are drawn.
        val data = if (notify is BigGiftNotify) {
            val customProp = CustomPropHelper.loadCustomProp(notify.propId)
            customProp?.let {
                it.nickname.text = notify.senderNick
                it.diyContent.text = notify.diyContent
                it.avatar.setImageUrl(notify.avatarUrl)
            }
            CustomPropItem(rect, notify.title, customProp)
        } else {
            WebpAnimData(rect, notify.title)
        }
        renderView?.run {
            if (webpAnim == null) {
                // The renderer's size is fixed when it is first created: in portrait it is half
                // the view height, matching the 0.5 rect. Later calls reuse it until releaseRender
                // or onRenderReady clears it.
                PropWebpAnimRender(
                    context, width, if (isLandscape) height else height / 2
                ).let { renderer ->
                    webpAnim = renderer
                    addRenderObject(11, renderer)
                }
            }
            // Set on every call, so an existing renderer also reports back to this manager.
            webpAnim?.setAnimationListener(this@PropAnimManager)
            updateRenderData(11, data)
            showGiftInfo(notify, showNickName)
        }
    }

    /**
     * Places the 75 dp sender-info banner in slot 12 and fills it by item type; returns false if
     * there is no item, no view, or no animation renderer to go with it.
     */
    fun showGiftInfo(notify: BaseItem2?, showFullScreen: Boolean): Boolean {
        if (notify == null) return false
        val renderView = renderView ?: return false
        if (webpAnim == null && mp4Anim == null && effectAnim == null) return false
        // Only the release task is cancelled; a running placeholder timer is left as it is.
        handler?.removeCallbacks(releaseTask)
        val isLandscape = ArkValue.gContext.resources.configuration.orientation == 2
        val top: Int
        val bottom: Int
        val width: Int
        // Landscape puts the banner 22..92 dp from the top, 276 dp wide in full-screen mode to
        // match the MP4 width. Portrait uses full width, at 64..134 dp in full screen or 44..114
        // dp otherwise.
        if (isLandscape) {
            top = DisplayUtil.dpToPx(22f)
            bottom = DisplayUtil.dpToPx(92f)
            width = if (showFullScreen) {
                DisplayUtil.dpToPx(276f)
            } else {
                renderView.width
            }
        } else {
            top = DisplayUtil.dpToPx(if (showFullScreen) 64f else 44f)
            bottom = DisplayUtil.dpToPx(if (showFullScreen) 134f else 114f)
            width = renderView.width
        }
        val rect = RectF(
            0f,
            top / MathUtils.coerceAtLeast(renderView.height.toFloat(), 1f),
            width / MathUtils.coerceAtLeast(renderView.width.toFloat(), 1f),
            bottom / MathUtils.coerceAtLeast(renderView.height.toFloat(), 1f)
        )
        // The banner height is fixed at 75 dp, while the rect band is 70 dp tall.
        val data = SizedRect(rect, width, DisplayUtil.dpToPx(75f))
        // The banner renderer is created with the width of the first call and reused after that;
        // SizedRect carries the current width.
        if (this.giftAnim == null) {
            SendInfoRender(width, DisplayUtil.dpToPx(75f)).also {
                this.giftAnim = it
                renderView.addRenderObject(12, it)
            }
        }
        // Draw mode 0 is used for StringItem and BigGiftNotify and 1 for AeItem's styled text; for
        // other types the slot is updated without setting new content.
        when (notify) {
            is StringItem -> {
                this.giftAnim?.setImageUrl(notify.imageUrl)
                this.giftAnim?.setDrawMode(0)
                this.giftAnim?.setTitle(notify.detail)
            }
            is BigGiftNotify -> {
                // The info type is the group number times the group size.
                this.giftAnim?.setInfoType(notify.group * notify.groupSize)
                this.giftAnim?.setImageUrl(notify.avatarUrl)
                this.giftAnim?.setMargin(notify.margin)
                this.giftAnim?.setDrawMode(0)
                this.giftAnim?.setTitle(webpViewBind?.getGiftInfo(notify))
            }
            is AeItem -> {
                val spans = notify.vDiyContent
                this.giftAnim?.setImageUrl(notify.iconUrl)
                this.giftAnim?.setStyledText(ActivityContentHelper.buildColoredContent(spans))
                this.giftAnim?.setInfoType(notify.infoType)
                this.giftAnim?.setDrawMode(1)
            }
        }
        renderView.updateRenderData(12, data)
        return true
    }
}
